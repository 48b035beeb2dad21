/*
 * Turns recording results and bitmaps into files under a document directory, reported as "_doc/"
 * relative paths, and maps numeric mode values to other codes. getInstance hands out one shared
 * instance. setPath must run before jsRecordResult or jsImage, because both build their paths from
 * the stored docPath. A failed move or write is reported as an empty string, and the hy methods
 * return -911 for any input they do not map.
 */
package com.garviren.tencentmlvbpro;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.tencent.ugc.TXRecordCommon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RYLivePlayerDataModel {

    public static RYLivePlayerDataModel instance;
    private String docPath;

    public static RYLivePlayerDataModel getInstance(){
        // Lazily creates the shared instance on the first call; later calls return that same
        // object.
        if (instance == null){
            instance = new RYLivePlayerDataModel();
        }
        return instance;
    }

    // 设置doc路径
    public void setPath(String path){
        docPath = path;
        File homeDir = new File(docPath);
        if (!homeDir.exists()){
            homeDir.mkdirs();
        }
    }

    private String jsFileName(String path){
        // Keeps the text after the last slash, so /a/b/v.mp4 gives v.mp4; with no slash,
        // lastIndexOf is -1 and the whole string is kept.
        return  path.substring(path.lastIndexOf("/") + 1);
    }
    private String jsFileWithPath(String path, String jsPath){
        String filePath = docPath + "/" + jsPath;
        File targetFile = new File(filePath);
        File targetFileDir = targetFile.getParentFile();
        if (!targetFileDir.exists()){
            targetFileDir.mkdirs();
        }
        // Removes an older file of the same name so the rename can take its place; the source file
        // is moved, not copied.
        if (targetFile.exists()){
            targetFile.delete();
        }
        boolean moved = new File(path).renameTo(targetFile);
        // Returns the path relative to docPath with the _doc/ prefix, or an empty string if the
        // rename reports failure.
        return moved ? "_doc/" + jsPath : "";
    }

    // js 解析视频
    public JSONObject jsRecordResult(TXRecordCommon.TXRecordResult result){
        JSONObject resultJson = new JSONObject();

        String videoPath = "";
        // A null or empty path skips the move and leaves an empty string in the JSON.
        if (result.videoPath != null && result.videoPath.length() > 0){
            String jsPath = "tencentLivePlayer/record/" + jsFileName(result.videoPath);
            videoPath = jsFileWithPath(result.videoPath, jsPath);
        }
        String coverPath = "";
        if (result.coverPath != null && !result.coverPath.isEmpty()){
            String jsPath = "tencentLivePlayer/record/" + jsFileName(result.coverPath);
            coverPath = jsFileWithPath(result.coverPath, jsPath);
        }

        resultJson.put("retCode", this.jsRecordResultCode(result.retCode));
        resultJson.put("descMsg", result.descMsg);
        resultJson.put("coverImage", coverPath);
        resultJson.put("videoPath", videoPath);

        return  resultJson;
    }
    private int jsRecordResultCode(int retCode){
        // Maps 0 to 0, -1 to 1 and -2 to 2; any other code, such as -5, becomes -911.
        return retCode == 0 ? 0 : -1 ==retCode ? 1 : -2 == retCode ? 2 : -911;
    }

    // js 图片地址
    public String jsImage(Bitmap bitmap, String subPath){

        String path = docPath + "/" + subPath;
        File jsFile = new File(path);
        File parentFile = jsFile.getParentFile();
        if (!parentFile.exists()){
            parentFile.mkdirs();
        }
        if (jsFile.exists()){
            jsFile.delete();
        }

        try (FileOutputStream outputStream = new FileOutputStream(jsFile)) {
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            // The extension is matched ignoring case, so "a.PNG" selects PNG; any other
            // extension, such as jpg, is written as JPEG.
            String type = subPath.substring(subPath.lastIndexOf(".") + 1);
            if (type.equalsIgnoreCase("jpeg")){
                format = Bitmap.CompressFormat.JPEG;
            } else if (type.equalsIgnoreCase("png")){
                format = Bitmap.CompressFormat.PNG;
            }
            // Quality 100 is the highest setting; PNG ignores it because it is lossless.
            bitmap.compress(format, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            return "_doc/" + subPath;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, so a failed write yields an empty path.
        return "";
    }

    // hy 模式
    public  int hyRecordType(int recordType){
        return recordType == 1 ? 1 : -911;
    }
    public  int hyAudioRoute(int audioRoute){
        return audioRoute == 0 ? 0 : audioRoute == 1 ? 1 : -911;
    }
    public  int hyRenderMode(int renderMode){
        return renderMode == 0 ? 0 : renderMode == 1 ? 1 : -911;
    }
    public int hyRenderRotation(int renderRotation){
        // Maps 0, 1, 2 and 3 to 0, 270, 180 and 90 degrees, so 1 gives 270; any value outside 0 to
        // 3 gives -911.
        return renderRotation == 0 ? 0 : renderRotation == 1 ? 270 : renderRotation == 2 ? 180 : renderRotation == 3 ? 90 : -911;
    }
}
