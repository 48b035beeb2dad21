/*
 * Compresses photos before they are handed on, either one at a time through a queue or as a whole
 * list, and records the result in each photo's compressPath and size. init clears the compressor
 * cache and builds the pool whose handler runs compress and then the callback. addTask and release
 * use that pool, so init must come first. addAllTask runs in its own coroutine scope instead.
 */
package com.cyrelia.camera_otg.manager

import android.content.Context
import android.util.Log

import com.cyrelia.camera_otg.module.vo.ItemPhotoList
import com.cyrelia.camera_otg.vo.PhotoVo
import com.cyrelia.framework.utils.FileUtils
import com.cyrelia.framework.utils.MMKVUtils

import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.size

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

object CompressManager {

    /**
     * Read once when the object loads: when true, the limit is 10 MB with quality steps of 1;
     * otherwise it is 3 MB with steps of 9.
     */
    private val _truing = MMKVUtils.getMMKVBoolean("truing", false)

    private lateinit var _pool: ThreadPool<Pair<ItemPhotoList, (ItemPhotoList) -> (Unit)>>

    fun init(context: Context, maxConcurrent: Int = 5) {
        clearCompressCache(context)
        _pool = ThreadPool(maxConcurrent, Dispatchers.IO)
        _pool.run { (item: ItemPhotoList, callback: (ItemPhotoList) -> (Unit)) ->
            try {
                compress(context, item)
            } finally {
                // A photo that cannot be compressed is handed on too: it has no compressed file,
                // so its upload fails and ends it.
                callback(item)
            }
        }
    }

    /**
     * Compressor writes its output under cacheDir/compressor, so files from an earlier run are
     * removed before new ones are written.
     */
    private fun clearCompressCache(context: Context) {
        FileUtils.removeAll(File(context.cacheDir.absolutePath + File.separator + "compressor" + File.separator))
    }

    /**
     * 压缩图片
     */
    internal suspend fun compress(context: Context, item: ItemPhotoList) {
        // A photo that needs no compression uses its own file as compressPath, so later steps can
        // always read that field.
        if (!PhotoVo.Builder.needCompress(item.data, _truing)) {
            Log.d("CompressManager", "${item.data.fileName} ${item.sizeFormat} 无需压缩")
            item.data.compressPath = item.data.absolutePath
            return
        }
        item.compressing()
        val t1 = System.nanoTime()
        val file = Compressor.compress(context, File(item.data.absolutePath)) {
            // Quality drops by the step on each pass until the file is at or under the limit, for
            // at most 5 passes; for example, 3L * 1024 * 1024 = 3145728 bytes.
            size(if (_truing) 10L * 1024 * 1024 else 3L * 1024 * 1024, if (_truing) 1 else 9, 5)
        }
        Log.d(
            "CompressManager",
            "${item.data.fileName} ${item.sizeFormat} -> ${String.format("%.2f", file.length() / ItemPhotoList.MB)}MB " +
                    " [${String.format("%.3f", (System.nanoTime() - t1) / 1000000000.0)}s]"
        )
        item.data.compressPath = file.absolutePath
        item.data.size = file.length()
    }

    fun addTask(item: ItemPhotoList, callback: (ItemPhotoList) -> Unit) {
        _pool.addQueue(Pair(item, callback))
    }

    fun addAllTask(context: Context, list: List<ItemPhotoList>, callback: (ItemPhotoList) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            // At most five compressions run at once.
            val s = Semaphore(5)
            list.map {
                async {
                    s.acquire()
                    try {
                        compress(context, it)
                    } catch (e: Exception) {
                        // A photo that cannot be compressed ends alone and is still handed on.
                        e.printStackTrace()
                    } finally {
                        s.release()
                    }
                    it
                }
            }.map { callback(it.await()) }
        }
    }

    fun release() {
        _pool.release()
    }
}
