package com.camera.photo.upload.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotographHomeUtils {

    /**
     * Writes data over the file. Returns false when data is null or the write fails.
     */
    public static boolean writeToFile(byte[] data, File file) {
        if (data == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
