/*
 * Gives a uni-app JavaScript layer access to the device's images, videos and files through
 * UniModule methods. Each method answers by invoking a UniJSCallback with a JSON object holding a
 * numeric status, a message and usually a data array. Image and video listing query MediaStore
 * twice: a first query with only the filter and sort order counts the matching rows for "total",
 * then a Bundle query with LIMIT and OFFSET fetches one page. getGalleryImages, getGalleryVideos,
 * getFiles and checkPermission ask for READ_EXTERNAL_STORAGE with the shared REQUEST_CODE when it
 * is missing. The listing methods then reply at once with status 401 and an empty array, so the
 * caller must call again after the grant. getFiles pages an in-memory listing of one directory
 * level with the help of listFilesInDirectory and getMimeType, while parseLocation and
 * openSettings wrap Geocoder and the app-details settings screen.
 */
package io.dcloud.uniplugin;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.util.Size;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A stateless module apart from the shared REQUEST_CODE: every call builds its own queries and
 * JSON reply, so calls do not depend on one another.
 */
public class DcpGalleryModule extends UniModule {

    /**
     * Request code passed to every permission request in this class; onRequestPermissionsResult
     * reacts only to results carrying this value. It is a non-final static, so changing it affects
     * every instance.
     */
    public static int REQUEST_CODE = 1001;
    /**
     * Log tag shared by most log calls in this class.
     */
    String TAG = "DcpGalleryModule";

    /**
     * Replies with one page of images plus "current" and "total", filtered by the options
     * imageType, time and startTime/endTime and sorted by date added. When callback is null
     * nothing runs at all, not even the permission request; when the context is null no reply is
     * ever sent.
     */
    @UniJSMethod(uiThread = true)
    public void getGalleryImages(JSONObject options, UniJSCallback callback) {
        Log.e(TAG, "getGalleryImages--" + options);
        // fastjson's getIntValue and getBooleanValue yield 0 and false for missing keys, which is
        // why 0 means "not set" for count, time, startTime and endTime below.
        int count = options.getIntValue("count");
        int page = options.getIntValue("page");
        // Offset in seconds from now; a negative value looks back, for example -3600 keeps images
        // added within the last hour.
        int time = options.getIntValue("time");
        int startTime = options.getIntValue("startTime");
        int endTime = options.getIntValue("endTime");
        boolean asc = options.getBooleanValue("asc");
        boolean internal = options.getBooleanValue("internal");
        boolean exif = options.getBooleanValue("exif");
        int imageType = options.getIntValue("imageType"); // 0-全部，1-仅截图，2-排除截图
        
        // A missing count or a count of 0 falls back to pages of 20 rows.
        if (count == 0) {
            count = 20;
        }
        // Page numbers are 1-based; 0 or any negative value is treated as the first page.
        if (page < 1) {
            page = 1;
        }

        String sortColumn = MediaStore.Images.Media.DATE_ADDED;
        // The same order string goes to both the count query and the page query, so OFFSET counts
        // rows in the same sequence the total was taken from.
        String order = asc ? sortColumn + " ASC" : sortColumn + " DESC";
        if (callback != null) {
            // The external volume is the default; internal=true switches to the internal media
            // collection.
            Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            if (internal) {
                contentUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            }

            JSONArray items = new JSONArray();
            Context context = mUniSDKInstance.getContext();
            if (context != null) {
                int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // requestPermissions only shows the system prompt; it does not wait. The 401
                    // reply below is sent before the user answers, and the outcome only reaches
                    // onRequestPermissionsResult.
                    ActivityCompat.requestPermissions((Activity) mUniSDKInstance.getContext(),
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_CODE);
                    JSONObject info = new JSONObject();
                    info.put("status", 401);
                    info.put("data", items);
                    info.put("msg", "暂无权限获取相册图片");
                    callback.invoke(info);
                } else {
                    // 构建查询条件
                    String selection = null;
                    // Fragments are appended to selectionBuilder, and their values go to args in
                    // the same order as the "?" placeholders, so the two must stay in step when a
                    // filter is added.
                    String[] selectionArgs = null;
                    List<String> args = new ArrayList<>();
                    StringBuilder selectionBuilder = new StringBuilder();
                    
                    // 根据imageType过滤截图
                    if (imageType == 1 || imageType == 2) {
                        // 1-仅截图，2-排除截图
                        String likeOperator = imageType == 1 ? "LIKE" : "NOT LIKE";
                        // With imageType 1 a row is kept when its path or its title contains
                        // "Screenshot". With 2 it is kept only when neither does (NOT LIKE joined
                        // by AND). LIKE in SQLite ignores ASCII case.
                        selectionBuilder.append("(").append(MediaStore.Images.Media.DATA)
                            .append(" ").append(likeOperator).append(imageType == 1 ? " ? OR " : " ? AND ")
                            .append(MediaStore.Images.Media.TITLE).append(" ").append(likeOperator).append(" ?)");
                        // One value per placeholder: the first is matched against DATA and the
                        // second against TITLE.
                        args.add("%Screenshot%");
                        args.add("%Screenshot%");
                    }
                    
                    // 时间过滤
                    if (time != 0) {
                        // " AND " is only inserted when an earlier filter already wrote something,
                        // so the clause never starts with a dangling operator.
                        if (selectionBuilder.length() > 0) {
                            selectionBuilder.append(" AND ");
                        }
                        // DATE_ADDED is stored in seconds, so the millisecond clock is divided by
                        // 1000. Example: now = 10,000 s and time = -3600 give targetTime 6,400,
                        // keeping rows with DATE_ADDED > 6400.
                        long currentTime = System.currentTimeMillis() / 1000;
                        long targetTime = currentTime + time;
                        selectionBuilder.append(MediaStore.Images.Media.DATE_ADDED).append(" > ?");
                        args.add(String.valueOf(targetTime));
                    }
                    
                    // 时间范围过滤
                    if (startTime != 0 && endTime != 0) {
                        if (selectionBuilder.length() > 0) {
                            selectionBuilder.append(" AND ");
                        }
                        selectionBuilder.append(MediaStore.Images.Media.DATE_ADDED).append(" > ? AND ")
                            .append(MediaStore.Images.Media.DATE_ADDED).append(" < ?");
                        args.add(String.valueOf(startTime));
                        args.add(String.valueOf(endTime));
                    }
                    
                    // A null selection means no WHERE clause, and null args avoid passing an empty
                    // array when there are no placeholders.
                    selection = selectionBuilder.length() > 0 ? selectionBuilder.toString() : null;
                    selectionArgs = args.isEmpty() ? null : args.toArray(new String[0]);
                    
                    // 构建分页查询
                    int offset = (page - 1) * count;
                    
                    // 首先查询总数
                    Cursor countCursor = context.getContentResolver().query(contentUri, null, selection, selectionArgs, order);
                    int total = 0;
                    if (countCursor != null) {
                        total = countCursor.getCount();
                        countCursor.close();
                    }
                    
                    // 执行分页查询
                    Bundle queryArgs = new Bundle();
                    queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
                    if (selectionArgs != null) {
                        queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
                    }
                    queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, order);
                    queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, count);
                    queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
                    
                    // The returned cursor starts before the first row; each loop pass advances it
                    // once with moveToNext.
                    Cursor cursor = context.getContentResolver().query(contentUri, null, queryArgs, null);
                    Log.e(TAG, "走这里--");
                    
                    if (cursor != null) {
                        int rowCount = cursor.getCount();
                        // Each row has its own try block, so one bad row is logged and dropped
                        // while the rest of the page is still returned.
                        for (int i = 0; i < rowCount; i++) {
                            try {
                                cursor.moveToNext();
                                int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                                long id = cursor.getLong(idColumn);
                                // Width and height are read as strings and parsed later, so a null
                                // or non-numeric value falls back to 0 instead of aborting the
                                // row.
                                String filename = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
                                String width = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
                                String height = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
                                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                                String creationDate = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
                                
                                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                                
                                // 验证文件路径是否有效
                                if (path != null && new File(path).exists()) {
                                    cursor.getColumnIndexOrThrow("longitude");
                                    cursor.getColumnIndexOrThrow("latitude");
                                    // 解析宽高
                                    int widthInt = 0, heightInt = 0;
                                    // Integer.parseInt throws NumberFormatException on null or
                                    // text. If width fails, both stay 0; if only height fails, the
                                    // parsed width is kept.
                                    try {
                                        widthInt = Integer.parseInt(width);
                                        heightInt = Integer.parseInt(height);
                                    } catch (NumberFormatException e) {
                                        Log.e("parseInt", "Error: " + e.getMessage());
                                    }
                                    
                                    JSONObject data = new JSONObject();
                                    data.put("id", id);
                                    data.put("filename", filename);
                                    data.put("creationDate", creationDate);
                                    // DATE_ADDED is in seconds and "add_time" is in milliseconds:
                                    // "1500" becomes 1,500,000. If creationDate is null, parseLong
                                    // throws and the per-row catch drops the image.
                                    long addTime = Long.parseLong(creationDate);
                                    data.put("add_time", addTime * 1000);
                                    data.put("size", size);
                                    data.put("path", path);
                                    data.put("width",widthInt);
                                    data.put("height",heightInt);
                                    
                                    // 获取图片缩略图
                                    try {
                                        // The row's _ID appended to the same collection Uri
                                        // addresses this single image for loadThumbnail and for
                                        // the EXIF stream below.
                                        Uri imageUri = ContentUris.withAppendedId(contentUri, id);

                                        ContentResolver resolver = context.getContentResolver();
                                        // ContentResolver.loadThumbnail needs API 29 or later; the
                                        // 320x320 Size is a target the platform scales toward.
                                        Bitmap bitmap = resolver.loadThumbnail(imageUri, new Size(320, 320), null);

                                        if (bitmap != null) {
                                            // 将Bitmap保存到缓存目录
                                            File cacheDir = context.getCacheDir();
                                            // Files are named by media ID, so a later call for the
                                            // same image overwrites the earlier thumbnail instead
                                            // of adding a new file.
                                            File thumbFile = new File(cacheDir, "thumb_" + id + ".jpg");
                                            FileOutputStream fos = new FileOutputStream(thumbFile);
                                            // Quality 80 on a 0-100 scale; the stream is closed
                                            // before its path is published in "thumb".
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                                            fos.close();
                                            data.put("thumb", "file://" + thumbFile.getAbsolutePath());

                                            // recycle comes after compress, since the pixel data
                                            // is no longer needed once the JPEG is written.
                                            bitmap.recycle(); // 释放Bitmap内存
                                        }
                                    } catch (Exception e) {
                                        Log.e(TAG, "Error getting thumbnail: " + e.getMessage());
                                    }
                                    
                                    // EXIF is read only on request, since it opens each image file
                                    // a second time.
                                    if (exif) {
                                        JSONObject exifData = new JSONObject();
                                        
                                        // 使用ContentResolver创建输入流
                                        ContentResolver contentResolver = context.getContentResolver();
                                        ExifInterface exifInterface = null;
                                        // Try-with-resources closes the stream when the block
                                        // ends; an IOException only leaves exifInterface null.
                                        try (InputStream inputStream = contentResolver.openInputStream(ContentUris.withAppendedId(contentUri, id))) {
                                            if (inputStream != null) {
                                                exifInterface = new ExifInterface(inputStream);
                                            }
                                        } catch (IOException e) {
                                            // 记录异常
                                            System.out.println(e);
                                        }

                                        // Only tags that are present go into exifData. When the
                                        // image cannot be opened, "exif" is still set, as an empty
                                        // object.
                                        if (exifInterface != null) {
                                            String[] attributes = {
                                                    ExifInterface.TAG_F_NUMBER, // 光圈值
                                                    ExifInterface.TAG_DATETIME, // 拍摄时间
                                                    ExifInterface.TAG_EXPOSURE_TIME, // 曝光时间
                                                    ExifInterface.TAG_FLASH, // 是否使用闪光灯
                                                    ExifInterface.TAG_FOCAL_LENGTH, // 焦距
                                                    ExifInterface.TAG_GPS_ALTITUDE, // GPS高度
                                                    ExifInterface.TAG_GPS_ALTITUDE_REF, // GPS高度参考
                                                    ExifInterface.TAG_GPS_DATESTAMP, // GPS日期
                                                    ExifInterface.TAG_GPS_LATITUDE, // GPS纬度
                                                    ExifInterface.TAG_GPS_LATITUDE_REF, // GPS纬度参考
                                                    ExifInterface.TAG_GPS_LONGITUDE, // GPS经度
                                                    ExifInterface.TAG_GPS_LONGITUDE_REF, // GPS经度参考
                                                    ExifInterface.TAG_GPS_PROCESSING_METHOD, // GPS处理方法
                                                    ExifInterface.TAG_GPS_TIMESTAMP, // GPS时间戳
                                                    ExifInterface.TAG_IMAGE_LENGTH, // 图片高度
                                                    ExifInterface.TAG_IMAGE_WIDTH, // 图片宽度
                                                    ExifInterface.TAG_MAKE, // 设备制造商
                                                    ExifInterface.TAG_MODEL, // 设备型号
                                                    ExifInterface.TAG_ORIENTATION, // 图片方向
                                                    ExifInterface.TAG_WHITE_BALANCE,
                                                    ExifInterface.TAG_DATETIME_DIGITIZED,
                                                    ExifInterface.TAG_ISO_SPEED_RATINGS,
                                                    ExifInterface.TAG_SUBSEC_TIME,
                                                    ExifInterface.TAG_SUBSEC_TIME_DIGITIZED,
                                                    ExifInterface.TAG_SUBSEC_TIME_ORIGINAL
                                            };

                                            // Keys are the ExifInterface tag names themselves, for
                                            // example "FNumber" or "GPSLatitude", with the raw
                                            // string values.
                                            for (String attribute : attributes) {
                                                String attributeValue = exifInterface.getAttribute(attribute);
                                                if (attributeValue != null) {
                                                    exifData.put(attribute, attributeValue);
                                                }
                                            }
                                        } else {
                                            Log.d(TAG, "ExifInterface could not be created.");
                                        }
                                        data.put("exif", exifData);
                                    }

                                    items.add(data);
                                } else {
                                    Log.w(TAG, "Skip invalid image file: " + path);
                                }
                            } catch (Exception e) {
                                // Any exception from a row, including a missing column or a failed
                                // parseLong, lands here, and the loop moves on to the next index.
                                Log.e(TAG, "Error processing image at index " + i + ": " + e.getMessage());
                                // 继续处理下一个图片，不中断整个循环
                            }
                        }
                        // The cursor is closed only after every row has been read, because each
                        // pass reads it by position.
                        cursor.close();
                    }
                    
                    // "current" echoes the page after clamping, so a request for page 0 reports
                    // page 1.
                    JSONObject info = new JSONObject();
                    info.put("status", 200);
                    info.put("data", items);
                    info.put("current", page);
                    info.put("total", total);
                    info.put("msg", "获取图片成功");
                    callback.invoke(info);
                }
            }
        }
    }

    /**
     * Video counterpart of getGalleryImages with the same count, page, asc, internal and time
     * options, but with no imageType, date range or EXIF. Each item adds the duration and a base64
     * JPEG thumbnail in place of a file path.
     */
    @UniJSMethod(uiThread = true)
    public void getGalleryVideos(JSONObject options, UniJSCallback callback) {
        Log.e(TAG, "getGalleryVideos--" + options);
        // Same defaults as the image listing: count 0 becomes 20, and a page below 1 becomes 1.
        int count = options.getIntValue("count");
        int page = options.getIntValue("page");
        int time = options.getIntValue("time");
        boolean asc = options.getBooleanValue("asc");
        boolean internal = options.getBooleanValue("internal");
        if (count == 0) {
            count = 20;
        }
        if (page < 1) {
            page = 1;
        }
        String sortColumn = MediaStore.Video.Media.DATE_ADDED;
        String order = asc ? sortColumn + " ASC" : sortColumn + " DESC";
        if (callback != null) {
            Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            if (internal) {
                contentUri = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
            }

            JSONArray items = new JSONArray();
            Context context = mUniSDKInstance.getContext();

            if (context != null) {
                ContentResolver cr = context.getContentResolver();
                int permission = ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) mUniSDKInstance.getContext(),
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_CODE);
                    JSONObject info = new JSONObject();
                    info.put("status", 401);
                    info.put("data", items);
                    info.put("msg", "暂无权限获取相册视频");
                    callback.invoke(info);
                } else {
                    // 构建查询条件
                    String selection = null;
                    if (time != 0) {
                        // The time bound is written straight into the selection text with no
                        // placeholders. Example: now = 10,000 s and time = -600 give
                        // "date_added>9400".
                        selection = MediaStore.Images.Media.DATE_ADDED + ">" + ((long) Integer.parseInt(String.valueOf(new Date().getTime() / 1000)) + time);
                    }
                    // 构建分页查询
                    int offset = (page - 1) * count;
                    // 首先查询总数
                    Cursor countCursor = context.getContentResolver().query(contentUri, null, selection, null, order);
                    int total = 0;
                    if (countCursor != null) {
                        total = countCursor.getCount();
                        countCursor.close();
                    }
                    // 执行分页查询
                    Bundle queryArgs = new Bundle();
                    queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
                    queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, order);
                    queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, count);
                    queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
                    // Same Bundle paging as the image query, without selection args since the
                    // selection has no placeholders.
                    Cursor cursor = cr.query(contentUri, null, queryArgs, null);

                    if (cursor != null) {
                        int rowCount = cursor.getCount();
                        // Unlike the image loop, rows are not checked for an existing file and
                        // have no per-row try block.
                        for (int i = 0; i < rowCount; i++) {
                            cursor.moveToNext();
                            int idColumn = cursor.getColumnIndexOrThrow(
                                    MediaStore.Video.Media._ID);
                            long id = cursor.getLong(idColumn);
                            String filename = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                            String width = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
                            String height = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
                            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                            String creationDate = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                            // MediaStore stores DURATION in milliseconds, and the value is passed
                            // through unchanged.
                            long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

                            int widthInt = 0;
                            int heightInt = 0;

                            try {
                                widthInt = Integer.parseInt(width);
                                heightInt = Integer.parseInt(height);
                            } catch (NumberFormatException e) {
                                Log.e("parseInt", "Error: " + e.getMessage());
                            }

                            Bitmap bitmap = null;

                            String thumb = "";

                            try {
                                // Builds the thumbnail from the file path with MINI_KIND. A null
                                // return or a caught exception leaves thumb as the empty string.
                                bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                            } catch (Exception e) {
                                Log.e("createVideoThumbnail", "Error getting thumbnail: " + e.getMessage());
                            }

                            if (bitmap != null) {
                                // 将Bitmap转换为字节数组
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                // Quality 100 gives the largest JPEG; every byte is then carried
                                // inline in the JSON reply.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                                byte[] byteArray = byteArrayOutputStream.toByteArray();

                                // 将字节数组encode base 64
                                thumb = Base64.encodeToString(byteArray, Base64.DEFAULT);
                            }

                            JSONObject data = new JSONObject();
                            data.put("id", id);
                            data.put("filename", filename);
                            data.put("creationDate", creationDate);
                            data.put("width", widthInt);
                            data.put("height", heightInt);
                            data.put("size", size);
                            data.put("duration", duration);
                            data.put("path", path);
                            // "thumb" is always present: either the base64 text or "" when no
                            // thumbnail could be made.
                            data.put("thumb", thumb);

                            items.add(data);

                        }
                        cursor.close();
                    }

                    JSONObject info = new JSONObject();
                    info.put("status", 200);
                    info.put("data", items);
                    info.put("current", page);
                    info.put("total", total);
                    info.put("msg", "获取视频成功");
                    callback.invoke(info);
                }
            }
        }
    }

    @UniJSMethod(uiThread = true)
    public void checkPermission(UniJSCallback callback) {
        JSONObject info = new JSONObject();
        // 检查是否已经拥有权限
        int permission = ContextCompat.checkSelfPermission(mUniSDKInstance.getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mUniSDKInstance.getContext(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_CODE);
            info.put("status", 401);
            info.put("msg", "未获得相册读取权限");
        } else {
            info.put("status", 200);
            info.put("msg", "已获得相册读取权限");
        }
        if (callback != null) {
            callback.invoke(info);
        }
    }

    /**
     * Receives the answer to any prompt started with REQUEST_CODE. It only logs the outcome from
     * the first entry of grantResults; no pending listing is resumed, so the JavaScript side has
     * to call again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // An empty grantResults array, as when the request is cancelled, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限已经授予，执行相应操作
                Log.e(TAG, "权限已授予，执行相应操作");
            } else {
                // 权限被拒绝，执行相应操作
                Log.e(TAG, "权限被拒绝，执行相应操作");
            }
        }
    }

    @UniJSMethod(uiThread = true)
    public void parseLocation(JSONObject options, UniJSCallback callback) {
        JSONObject result = new JSONObject();
        String latitude = options.getString("latitude");
        String longitude = options.getString("longitude");
        // Parsing happens outside the try block, so only IOException from the Geocoder is turned
        // into a 201 reply.
        double lat = Double.parseDouble(latitude);
        double lon = Double.parseDouble(longitude);

        try {
            Context context = mUniSDKInstance.getContext();

            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            // maxResults is 1, so at most one Address comes back and only index 0 is read.
            List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);

            if (addresses != null && !addresses.isEmpty()) {

                Address address = addresses.get(0);
                // Any of these getters can return null when the geocoder does not know that part;
                // the null value is still put into "data".
                String country = address.getCountryName();
                String province = address.getAdminArea();
                String city = address.getLocality();
                String area = address.getSubAdminArea();
                String street = address.getThoroughfare();
                String text = address.getAddressLine(0);
                JSONObject data = new JSONObject();

                data.put("country", country);
                data.put("province", province);
                data.put("city", city);
                data.put("area", area);
                data.put("street", street);
                data.put("address", text);
                result.put("status",200);
                result.put("data", data);
                result.put("msg", "地理位置解析成功");
            } else {
                result.put("status",201);
                result.put("msg", "地理位置解析失败");
            }
        } catch (IOException e) {
            Log.e("parseInt", "Error: " + e.getMessage());
            result.put("status",201);
            result.put("msg", "地理位置解析失败");
        }
        if (callback != null) {
            callback.invoke(result);
        }
    }

    @UniJSMethod(uiThread = true)
    public void openSettings(UniJSCallback callback) {
        Log.e(TAG, "openSettings");
        
        try {
            Context context = mUniSDKInstance.getContext();
            
            // 创建打开应用设置页面的Intent
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package:<name>" data Uri makes ACTION_APPLICATION_DETAILS_SETTINGS open this
            // app's page rather than a general list.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            
            // 启动设置页面
            context.startActivity(intent);
            
            if (callback != null) {
                JSONObject result = new JSONObject();
                result.put("status", 200);
                result.put("msg", "已打开权限设置页面");
                callback.invoke(result);
            }
            
        } catch (Exception e) {
            if (callback != null) {
                JSONObject result = new JSONObject();
                result.put("status", 500);
                result.put("msg", "打开权限设置页面失败");
                callback.invoke(result);
            }
        }
    }

    @UniJSMethod(uiThread = true)
    public void getFiles(JSONObject options, UniJSCallback callback) {
        Log.e(TAG, "getFiles--" + options);
        String directory = options.getString("directory");
        String fileType = options.getString("fileType");
        int count = options.getIntValue("count");
        int page = options.getIntValue("page");
        boolean asc = options.getBooleanValue("asc");
        
        if (count == 0) {
            count = 20;
        }
        if (page < 1) {
            page = 1;
        }
        
        if (callback != null) {
            JSONArray items = new JSONArray();
            Context context = mUniSDKInstance.getContext();
            
            if (context != null) {
                // 检查读取存储权限
                int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) mUniSDKInstance.getContext(),
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_CODE);
                    JSONObject info = new JSONObject();
                    info.put("status", 401);
                    info.put("data", items);
                    info.put("msg", "暂无权限获取文件");
                    callback.invoke(info);
                } else {
                    try {
                        // 构建目录对象
                        File targetDir;
                        // A null or empty directory falls back to the external storage root.
                        if (directory != null && !directory.isEmpty()) {
                            targetDir = new File(directory);
                        } else {
                            // 如果没有指定目录，使用默认存储目录
                            targetDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                        }
                        
                        // 检查目录是否存在
                        if (!targetDir.exists() || !targetDir.isDirectory()) {
                            JSONObject info = new JSONObject();
                            info.put("status", 404);
                            info.put("data", items);
                            info.put("msg", "指定目录不存在");
                            callback.invoke(info);
                            return;
                        }
                        
                        // 获取文件列表
                        List<File> fileList = new ArrayList<>();
                        // The helper appends matching children to fileList; for an unreadable
                        // directory it adds nothing, giving total 0.
                        listFilesInDirectory(targetDir, fileList, fileType);
                        
                        // 按时间排序
                        if (asc) {
                            // Long.compare orders by timestamp without the overflow that
                            // subtracting two longs could cause. Directories and files are sorted
                            // together.
                            fileList.sort((f1, f2) -> Long.compare(f1.lastModified(), f2.lastModified()));
                        } else {
                            fileList.sort((f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));
                        }
                        
                        // 计算总数和分页
                        int total = fileList.size();
                        // Example: 45 entries, count 20 and page 3 give startIndex 40 and endIndex
                        // 45, so five items; page 4 gives startIndex 60, which is not below 45, so
                        // "data" is empty while the status stays 200.
                        int startIndex = (page - 1) * count;
                        int endIndex = Math.min(startIndex + count, total);
                        
                        // 分页获取文件
                        if (startIndex < total) {
                            for (int i = startIndex; i < endIndex; i++) {
                                File file = fileList.get(i);
                                JSONObject fileData = new JSONObject();
                                fileData.put("name", file.getName());
                                fileData.put("path", file.getAbsolutePath());
                                fileData.put("size", file.length());
                                fileData.put("lastModified", file.lastModified());
                                fileData.put("isDirectory", file.isDirectory());
                                
                                // 获取文件类型（MIME type）
                                String mimeType = "";
                                if (!file.isDirectory()) {
                                    String fileName = file.getName();
                                    // lastDotIndex > 0 means a name starting with a dot, such as
                                    // ".nomedia", or a name without a dot, gets an empty mimeType.
                                    // Directories get one too.
                                    int lastDotIndex = fileName.lastIndexOf(".");
                                    if (lastDotIndex > 0) {
                                        // Example: "Report.PDF" yields ".pdf", which getMimeType
                                        // maps to "application/pdf".
                                        String extension = fileName.substring(lastDotIndex).toLowerCase();
                                        // 根据扩展名设置MIME类型
                                        mimeType = getMimeType(extension);
                                    }
                                }
                                fileData.put("mimeType", mimeType);
                                
                                items.add(fileData);
                            }
                        }
                        
                        JSONObject info = new JSONObject();
                        info.put("status", 200);
                        info.put("data", items);
                        info.put("current", page);
                        info.put("total", total);
                        info.put("msg", "获取文件成功");
                        callback.invoke(info);
                        
                    } catch (Exception e) {
                        // Any exception in listing, sorting or paging becomes a 500 reply whose
                        // message includes the exception text.
                        Log.e(TAG, "Error getting files: " + e.getMessage());
                        JSONObject info = new JSONObject();
                        info.put("status", 500);
                        info.put("data", items);
                        info.put("msg", "获取文件失败: " + e.getMessage());
                        callback.invoke(info);
                    }
                }
            }
        }
    }
    
    /**
     * 获取指定目录下的文件和子目录（不递归）
     */
    private void listFilesInDirectory(File directory, List<File> fileList, String fileType) {
        // listFiles returns null when the path is not a directory or cannot be read; the list is
        // then left unchanged.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // 不递归，只添加目录本身
                    fileList.add(file);
                } else {
                    // 如果是文件，根据类型过滤
                    if (fileType == null || fileType.isEmpty() || 
                        file.getName().toLowerCase().endsWith(fileType.toLowerCase())) {
                        fileList.add(file);
                    }
                }
            }
        }
    }
    
    /**
     * 根据文件扩展名获取MIME类型
     */
    private String getMimeType(String extension) {
        switch (extension.toLowerCase()) {
            case ".jpg":
            case ".jpeg":
                return "image/jpeg";
            case ".png":
                return "image/png";
            case ".gif":
                return "image/gif";
            case ".mp4":
                return "video/mp4";
            case ".mp3":
                return "audio/mpeg";
            case ".pdf":
                return "application/pdf";
            case ".doc":
                return "application/msword";
            case ".docx":
                return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case ".xls":
                return "application/vnd.ms-excel";
            case ".xlsx":
                return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            case ".ppt":
                return "application/vnd.ms-powerpoint";
            case ".pptx":
                return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            case ".txt":
                return "text/plain";
            case ".html":
            case ".htm":
                return "text/html";
            default:
                return "application/octet-stream";
        }
    }
}
