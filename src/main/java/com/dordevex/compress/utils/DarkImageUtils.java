/*
 * Re-encodes an image file as a JPEG at a given quality, and can decode it at a reduced size
 * first. Both methods decode the file with BitmapFactory and write it through a FileOutputStream.
 * They return false when the source cannot be decoded or the target cannot be opened, while errors
 * from flush and close are only printed.
 */
package com.dordevex.compress.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DarkImageUtils {

    /**
     * Decodes the image at full size. The quality value goes straight to Bitmap.compress, which
     * expects a value from 0 to 100.
     */
    public static boolean compressImage(String filePath, String targetPath, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            return false;
        }
        try {
            FileOutputStream fos = new FileOutputStream(targetPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            try {
                fos.flush();
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        bitmap.recycle();
        return true;
    }

    public static boolean compressImage(String filePath, String targetPath, int quality, int maxPixelX, int maxPixelY){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // The factor uses integer division. For example, a 4000x3000 image with a 1000x1000 limit
        // gives min(4, 3) = 3, which the decoder lowers to a power of two, here 2. An image
        // smaller than the limit gives 0, which decodes at full size, and a zero limit throws
        // ArithmeticException.
        int inSampleSize = Math.min(options.outWidth/maxPixelX,options.outHeight/maxPixelY);
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return false;
        }
        try {
            FileOutputStream fos = new FileOutputStream(targetPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            try {
                fos.flush();
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        bitmap.recycle();
        return true;
    }
}
