/*
 * Deletes a file or a whole directory tree depth first, and sums file lengths under a directory
 * recursively; both treat a null listFiles result as empty and skip paths that do not exist.
 */
package com.cyrelia.framework.utils

import java.io.File

object FileUtils {

    /**
     * 删除目录及其所有子文件和子目录
     *
     * @param file 要删除的文件或目录
     */
    fun removeAll(file: File?) {
        // A null file does nothing.
        val data = file ?: return

        if (data.exists()) {
            if (data.isDirectory) {
                val files: Array<File>? = data.listFiles()
                if (files != null) {
                    for (file in files) {
                        if (file.isDirectory) {
                            removeAll(file)
                        } else {
                            file.delete()
                        }
                    }
                }
            }
            // Children are deleted first because a non-empty directory cannot be deleted.
            data.delete()
        }
    }


    // 递归计算目录下所有文件的总大小
    fun File.directorySize(): Long {
        var size: Long = 0
        if (exists()) {
            if (isDirectory) {
                val files = listFiles()
                if (files != null) {
                    for (f in files) {
                        size += if (f.isDirectory) {
                            f.directorySize()
                        }else{
                            f.length()
                        }
                    }
                }
            }
        }
        // Called on a regular file rather than a directory this returns 0, since only the entries
        // of a directory are summed.
        return size
    }
}
