/*
 * Deletes directory trees, reads an image's upright size from EXIF tags, and saves photos as
 * upright JPEG files. The four savePhoto overloads take either a source file or a Bitmap, and
 * either a folder plus a name or a target file. Each reads the EXIF orientation, turns the pixels
 * upright with rotateBitmap, and writes them through writeJpeg at quality 100. Each returns a
 * SavePhotoVo holding the path, the rotated dimensions and the bitmap's in-memory byte count.
 */
package com.dordevex.camera_otg.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Size;

import com.camera.photo.utils.log.XLog;
import com.dordevex.camera_otg.vo.SavePhotoVo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    /**
     * Recurses depth first so each directory is emptied before its own delete; delete results are
     * ignored, so a file that cannot be removed leaves its parent in place without any signal. A
     * plain file passed in is simply deleted.
     */
    public static void deleteAllFiles(File targetDirectory) {
        if (targetDirectory == null || !targetDirectory.exists()) {
            return;
        }
        if (targetDirectory.isDirectory()) {
            // listFiles returns null on an I/O error or when the path cannot be listed, and then
            // only the final delete is attempted.
            File[] files = targetDirectory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteAllFiles(file); // 递归删除文件夹中的文件
                    } else {
                        file.delete(); // 删除文件
                    }
                }
            }
        }
        targetDirectory.delete(); // 删除目标文件夹本身
    }

    /**
     * 获取图片的尺寸
     *
     * @param path 图片路径
     * @return 图片尺寸
     */
    public static Size getImageSize(String path) throws IOException {
        // Only tags are read, so no pixels are decoded; an unreadable path throws IOException to
        // the caller.
        ExifInterface exifInterface = new ExifInterface(path);
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        int realWidth;
        int realHeight;
        // 竖着的图片
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            // Only the two quarter-turn orientations swap the tags: a 4000x3000 image tagged
            // ROTATE_90 is reported as 3000x4000. A missing size tag yields 0 for that side.
            realWidth = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0); // 取出高为宽
            realHeight = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
        } else {
            realWidth = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
            realHeight = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
        }
        return new Size(realWidth, realHeight);
    }

    /**
     * 将图片文件从源文件路径保存到目标文件路径。
     * 图片按照EXIF信息中的旋转角度进行旋转，最终保存为JPEG格式的文件。
     *
     * @param targetFolder 目标文件夹，用于保存图片文件的路径。
     * @param targetName   目标文件名，用于指定保存的图片文件名。
     * @param srcFile      源图片文件，用于读取图片数据和EXIF信息。
     * @return SavePhotoVo对象，包含保存图片的URL、宽度、高度和大小信息。
     * @throws IOException 如果发生I/O错误，则抛出IOException。
     */
    public static SavePhotoVo savePhoto(File targetFolder, String targetName, File srcFile) throws IOException {
        // 创建SavePhotoVo对象，用于存储保存图片的相关信息
        SavePhotoVo photo = new SavePhotoVo();

        // 如果目标文件夹不存在，则创建
        if (!targetFolder.exists()) {
            // The result of mkdirs is not checked; if the folder still does not exist, opening the
            // file in writeJpeg fails with FileNotFoundException.
            targetFolder.mkdirs();
        }

        // 创建目标文件对象，指定保存的文件路径和文件名
        File file = new File(targetFolder, targetName);

        // 创建ExifInterface对象，用于读取原始图片的EXIF信息
        ExifInterface exifInterface = new ExifInterface(srcFile.getAbsolutePath());

        // 获取原始图片的旋转角度
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        // 读取原始图片数据，并通过旋转角度对图片进行旋转
        Bitmap bitmap = BitmapFactory.decodeFile(srcFile.getAbsolutePath());
        // A source that cannot be decoded leaves null here, which surfaces later as
        // NullPointerException, not IOException.
        bitmap = FileUtils.rotateBitmap(bitmap, orientation);

        // 将旋转后的图片数据压缩为JPEG格式，并写入目标文件
        writeJpeg(bitmap, file);

        // 设置保存图片的URL
        photo.setUrl(file.getAbsolutePath());

        // 设置保存图片的宽度和高度
        photo.setWidth(bitmap.getWidth());
        // Dimensions are read after rotation, so they describe the saved file: a 4000x3000 bitmap
        // rotated 90 degrees is stored and reported as 3000x4000.
        photo.setHeight(bitmap.getHeight());

        // 设置保存图片的大小（字节数）
        // The size set next is the bitmap's in-memory pixel byte count, not the JPEG file length.
        // For example, 3000x4000 at 4 bytes per pixel (ARGB_8888) gives 48,000,000.
        photo.setSize(bitmap.getByteCount());

        // 记录日志，表示保存操作结束
        XLog.d("-----------------保存结束：", file.getAbsolutePath());

        // 返回保存图片的相关信息
        return photo;
    }

    /**
     * Same flow as the folder overload, except that the target's parent folder is not created, so
     * it must already exist.
     */
    public static SavePhotoVo savePhoto(File targetFile, File srcFile) throws IOException {
        // 创建SavePhotoVo对象，用于存储保存图片的相关信息
        SavePhotoVo photo = new SavePhotoVo();

        // 创建ExifInterface对象，用于读取原始图片的EXIF信息
        ExifInterface exifInterface = new ExifInterface(srcFile.getAbsolutePath());

        // 获取原始图片的旋转角度
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        // 读取原始图片数据，并通过旋转角度对图片进行旋转
        Bitmap bitmap = BitmapFactory.decodeFile(srcFile.getAbsolutePath());
        bitmap = FileUtils.rotateBitmap(bitmap, orientation);

        // 将旋转后的图片数据压缩为JPEG格式，并写入目标文件
        writeJpeg(bitmap, targetFile);

        // 设置保存图片的URL
        photo.setUrl(targetFile.getAbsolutePath());

        // 设置保存图片的宽度和高度
        photo.setWidth(bitmap.getWidth());
        photo.setHeight(bitmap.getHeight());

        // 设置保存图片的大小（字节数）
        photo.setSize(bitmap.getByteCount());

        // 记录日志，表示保存操作结束
        XLog.d("-----------------保存结束：", targetFile.getAbsolutePath());

        // 返回保存图片的相关信息
        return photo;
    }

    public static SavePhotoVo savePhoto(File targetFolder, String targetName, Bitmap bit) throws IOException {
        // 创建SavePhotoVo对象，用于存储保存图片的相关信息
        SavePhotoVo photo = new SavePhotoVo();

        // 如果目标文件夹不存在，则创建
        if (!targetFolder.exists()) {
            targetFolder.mkdirs();
        }

        // 创建目标文件对象，指定保存的文件路径和文件名
        File file = new File(targetFolder, targetName);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is encoded to JPEG in memory and decoded back so EXIF can be read from bytes,
        // so the saved file is encoded twice at quality 100. If those bytes carry no orientation
        // tag, the NORMAL default leaves the decoded copy unrotated.
        bit.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] byteArray = baos.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

        // 创建ExifInterface对象，用于读取原始图片的EXIF信息
        ExifInterface exifInterface = new ExifInterface(new ByteArrayInputStream(byteArray));

        // 获取原始图片的旋转角度
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        // 通过旋转角度对图片进行旋转
        bitmap = FileUtils.rotateBitmap(bitmap, orientation);

        // 将旋转后的图片数据压缩为JPEG格式，并写入目标文件
        writeJpeg(bitmap, file);

        // 设置保存图片的URL
        photo.setUrl(file.getAbsolutePath());

        // 设置保存图片的宽度和高度
        photo.setWidth(bitmap.getWidth());
        photo.setHeight(bitmap.getHeight());

        // 设置保存图片的大小（字节数）
        photo.setSize(bitmap.getByteCount());

        // 记录日志，表示保存操作结束
        XLog.d("-----------------保存结束：", file.getAbsolutePath());

        // 返回保存图片的相关信息
        return photo;
    }

    /**
     * 保存照片到文件
     *
     * @param file 目标文件
     * @param bit  图片
     * @return 保存照片的相关信息
     * @throws IOException 文件操作异常
     */
    public static SavePhotoVo savePhoto(File file, Bitmap bit) throws IOException {
        // 创建SavePhotoVo对象，用于存储保存图片的相关信息
        SavePhotoVo photo = new SavePhotoVo();

        // 将bitmap转换为字节数组
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Same in-memory round trip as the folder-and-Bitmap overload; the caller's bitmap is only
        // read, and the copy decoded from the bytes is what gets rotated and saved.
        bit.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] byteArray = baos.toByteArray();

        // 将字节数组转换为bitmap
        Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

        // 创建ExifInterface对象，用于读取原始图片的EXIF信息
        ExifInterface exifInterface = new ExifInterface(new ByteArrayInputStream(byteArray));

        // 获取原始图片的旋转角度
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        // 通过旋转角度对图片进行旋转
        bitmap = FileUtils.rotateBitmap(bitmap, orientation);

        // 将旋转后的图片数据压缩为JPEG格式，并写入目标文件
        writeJpeg(bitmap, file);

        // 设置保存图片的URL
        photo.setUrl(file.getAbsolutePath());

        // 设置保存图片的宽度和高度
        photo.setWidth(bitmap.getWidth());
        photo.setHeight(bitmap.getHeight());

        // 设置保存图片的大小（字节数）
        photo.setSize(bitmap.getByteCount());

        // 记录日志，表示保存操作结束
        XLog.d("-----------------保存结束：", file.getAbsolutePath());

        // 返回保存图片的相关信息
        return photo;
    }

    /**
     * Writes the bitmap to file as a JPEG at quality 100; a bitmap that cannot be written throws.
     */
    private static void writeJpeg(Bitmap bitmap, File file) throws IOException {
        // 创建FileOutputStream对象，用于将旋转后的图片数据写入目标文件
        FileOutputStream fos = new FileOutputStream(file);

        // 将旋转后的图片数据压缩为JPEG格式，并写入目标文件
        boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

        // 关闭FileOutputStream对象，结束写入操作
        fos.close();
        // The stream is closed before the result is checked, so the handle is released even when
        // encoding fails; the file may then be left with partial content.
        if (!written) {
            throw new IOException("写入图片失败: " + file);
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        // Only ROTATE_90, ROTATE_180 and ROTATE_270 rotate; every other value, including NORMAL,
        // UNDEFINED and the mirrored ones, returns the same instance, so callers cannot assume a
        // new bitmap.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            default:
                return bitmap;
        }
        // createBitmap applies the matrix with filtering and returns a new bitmap; for 90 and 270
        // the width and height swap, for example 4000x3000 becomes 3000x4000. The input bitmap is
        // not recycled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
