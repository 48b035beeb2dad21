/*
 * Re-encodes an image file as JPEG at a given quality in three ways: as decoded, after turning it
 * upright by its EXIF orientation through FileUtils.rotateBitmap, or after downsampling toward a
 * maximum size. Each overload decodes the whole source, writes to the destination path, and
 * flushes and closes the stream in finally. Success is reported as a boolean, with decode, open
 * and encode failures returning false instead of throwing.
 */
package com.dordevex.camera_otg.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DarkOtgImageUtils {
    // srcFile: 源图片路径
    // dstFile: 目标文件路径
    // quality: 压缩质量
    // return: 压缩成功返回true，失败返回false
    public static boolean compressImage(String srcFile, String dstFile, int quality) {
        // A missing or undecodable source yields null, which is reported as false before any
        // destination file is created.
        Bitmap originBitmap = BitmapFactory.decodeFile(srcFile);
        if (originBitmap == null) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(dstFile);
            // compress returning false means the encoder could not write; this early return still
            // runs the finally block, so the stream is flushed and closed.
            if (!originBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)) {
                return false;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        originBitmap.recycle();
        return true;
    }

    /**
     * 压缩图片
     *
     * @param srcFile  源图片路径
     * @param dstFile  目标文件路径
     * @param quality  压缩质量
     * @param rotation 是否按EXIF方向旋转
     * @return 压缩成功返回true，失败返回false
     */
    public static boolean compressImage(String srcFile, String dstFile, int quality, boolean rotation) {

        Bitmap originBitmap = BitmapFactory.decodeFile(srcFile);
        if (originBitmap == null) {
            return false;
        }

        FileOutputStream fos = null;
        try {
            if (rotation) {
                // 读取原始图片EXIF信息
                ExifInterface exif = new ExifInterface(srcFile);
                // ExifInterface throws IOException for an unreadable source, caught below; with no
                // orientation tag the NORMAL default makes rotateBitmap return the same bitmap
                // unchanged.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // 旋转Bitmap对象
                originBitmap = FileUtils.rotateBitmap(originBitmap, orientation);
            }
            fos = new FileOutputStream(dstFile);
            if (!originBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)) {
                return false;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            // Reached for EXIF read errors; FileNotFoundException from opening the destination is
            // a subclass of IOException and is caught by the clause above first.
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Here recycling sits in finally, so it also runs on the false returns; after a
            // rotation the recycled object is the rotated copy.
            originBitmap.recycle();
        }

        return true;
    }

    public static boolean compressImage(String srcFile, String dstFile, int quality, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode fills only outWidth and outHeight and
        // allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcFile, options);
        // Integer division gives the shrink factor of the tighter side: a 4000x3000 source with a
        // 1000x1000 limit gives min(4, 3) = 3, which the decoder rounds down to a power of two, so
        // 2 and a 2000x1500 bitmap. A source smaller than the limit gives 0, which the decoder
        // treats as 1.
        int inSampleSize = Math.min(options.outWidth / maxWidth, options.outHeight / maxHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap originBitmap = BitmapFactory.decodeFile(srcFile, options);
        if (originBitmap == null) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(dstFile);
            if (!originBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)) {
                return false;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        originBitmap.recycle();
        return true;
    }
}
