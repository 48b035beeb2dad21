/*
 * Runs image compression for uni-app JavaScript callers on a background pool and reports the
 * outcome through the JS callback. Each call resolves the app's _doc/ directory and builds a
 * target file from outPath (or temp/imgCache) plus the source file name. It rejects targets whose
 * canonical path leaves _doc/, creates the folder, and calls DarkImageUtils.compressImage. On
 * success it returns the written file's pixel size, byte length and path as JSON; a false return
 * or any exception yields a fail result.
 */
package com.dordevex.compress;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.camera.photo.thread.ThreadPool;
import com.camera.photo.thread.ThreadTask;
import com.dordevex.compress.utils.DarkImageUtils;
import com.dordevex.compress.vo.Result;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.File;
import java.io.IOException;

public class ImgCompress extends UniModule {

    @UniJSMethod(uiThread = true)
    public void compress(String path, String outPath, int quality, UniJSCallback callback) {
        // Resolves the uni-app _doc/ virtual directory to a local file path; every output must
        // stay under it.
        File docDir = new File(mUniSDKInstance.rewriteUri(Uri.parse("_doc/"), "file").getPath());
        // One-element array so the anonymous Runnable can assign the folder, since captured locals
        // must be effectively final.
        File[] parentDirFile = new File[]{null};
        // Last path segment, reused as the output file name: for a/b/c.jpg it is c.jpg, and with
        // no slash lastIndexOf gives -1 so the whole path is kept. A null path throws here, on the
        // calling thread, before any callback.
        String name = path.substring(path.lastIndexOf("/") + 1);
        Runnable compressTask = new Runnable() {
            @Override
            public void run() {
                Result<JSONObject> result;
                try {
                    // A null or empty outPath falls back to temp/imgCache under _doc/.
                    if (outPath != null && !outPath.equals("")) {
                        parentDirFile[0] = new File(docDir, outPath);
                    } else {
                        parentDirFile[0] = new File(docDir, "temp/imgCache");
                    }
                    File cacheImageFile = new File(parentDirFile[0], name);
                    // The file is checked as well as the folder because a name of .. (a path
                    // ending in /..) would point above the folder. The thrown IOException lands in
                    // the catch and becomes a fail result.
                    if (!isWithin(docDir, parentDirFile[0]) || !isWithin(docDir, cacheImageFile)) {
                        throw new IOException("Output path is outside the document directory");
                    }
                    //创建缓存文件夹
                    parentDirFile[0].mkdirs();
                    // The helper writes straight to the final file path, and its boolean alone
                    // decides success.
                    boolean compress = DarkImageUtils.compressImage(path, cacheImageFile.getAbsolutePath(), quality);
                    if (compress) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Decodes only the header, so outWidth and outHeight are filled without
                        // loading pixels; both are -1 if the file cannot be decoded.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(cacheImageFile.getAbsolutePath(), options);
                        int imageHeight = options.outHeight;
                        int imageWidth = options.outWidth;
                        long imageSize = cacheImageFile.length();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("imageHeight", imageHeight);
                        jsonObject.put("imageWidth", imageWidth);
                        jsonObject.put("imageSize", imageSize);
                        jsonObject.put("path", cacheImageFile.getAbsolutePath());
                        result = new Result<>(true, "success", jsonObject);
                    } else {
                        result = new Result<>(false, "fail");
                    }
                } catch (Exception e) {
                    // Any exception, including a failed path check, produces the same fail result,
                    // so callers cannot tell causes apart.
                    result = new Result<>(false, "fail");
                }
                // Invoked once per task, from the pool thread.
                callback.invoke(result);
            }
        };
        // Queues the work so the call returns at once; the task name joins a prefix with the file
        // name.
        ThreadPool.getInstance().addTask(compressTask, "compressPhoto" + name, ThreadTask.THREAD_PRORITY_NORMAL);

    }

    /**
     * Same flow as compress, except width and height are also passed to the helper, which decides
     * how to apply them.
     */
    @UniJSMethod(uiThread = true)
    public void compressAndWH(String path, String outPath, int quality, int width, int height, UniJSCallback callback) {
        File docDir = new File(mUniSDKInstance.rewriteUri(Uri.parse("_doc/"), "file").getPath());
        File[] parentDirFile = new File[]{null};
        String name = path.substring(path.lastIndexOf("/") + 1);
        Runnable compressTask = new Runnable() {
            @Override
            public void run() {
                Result<JSONObject> result;
                try {
                    if (outPath != null && !outPath.equals("")) {
                        parentDirFile[0] = new File(docDir, outPath);
                    } else {
                        parentDirFile[0] = new File(docDir, "temp/imgCache");
                    }
                    File cacheImageFile = new File(parentDirFile[0], name);
                    if (!isWithin(docDir, parentDirFile[0]) || !isWithin(docDir, cacheImageFile)) {
                        throw new IOException("Output path is outside the document directory");
                    }
                    //创建缓存文件夹
                    parentDirFile[0].mkdirs();
                    boolean compress = DarkImageUtils.compressImage(path, cacheImageFile.getAbsolutePath(), quality,
                            width, height);
                    if (compress) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(cacheImageFile.getAbsolutePath(), options);
                        int imageHeight = options.outHeight;
                        int imageWidth = options.outWidth;
                        long imageSize = cacheImageFile.length();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("imageHeight", imageHeight);
                        jsonObject.put("imageWidth", imageWidth);
                        jsonObject.put("imageSize", imageSize);
                        jsonObject.put("path", cacheImageFile.getAbsolutePath());
                        result = new Result<>(true, "success", jsonObject);
                    } else {
                        result = new Result<>(false, "fail");
                    }
                } catch (Exception e) {
                    result = new Result<>(false, "fail");
                }
                callback.invoke(result);
            }
        };
        ThreadPool.getInstance().addTask(compressTask, "compressAndWH" + name, ThreadTask.THREAD_PRORITY_NORMAL);
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links: with base /d, target
     * /d/x/../../y becomes /y and fails. Appending the separator stops a sibling like /d2 from
     * matching /d, while the equals case accepts the base itself. Canonicalising can throw
     * IOException, which callers turn into a fail result.
     */
    private static boolean isWithin(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }
}
