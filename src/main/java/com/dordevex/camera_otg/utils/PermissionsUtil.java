/*
 * Wraps XXPermissions runtime requests behind a small listener with granted, denied,
 * forever-denied and final callbacks. Convenience methods pass fixed permission sets to the
 * varargs Activity overload, which flattens them into a list and calls the core request with
 * opening the app settings enabled. When the settings screen returns, onPermissionResult rechecks
 * the given permissions and reports through the same listener.
 */
package com.dordevex.camera_otg.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.camera.photo.utils.log.XLog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {

    /**
     * 通过Fragment所在的Activity申请权限
     *
     * @param fg  fg
     * @param pl  pl
     * @param permissions permissions
     */
    public static void requestPermission(Fragment fg, PermissionListener pl, String... permissions) {
        requestPermission(fg.getActivity(), pl, true, asArrayLists(permissions));
    }

    public static void requestPermission(Activity ac, PermissionListener pl, String... permissions) {
        // asArrayLists receives the varargs array as its single element and copies it into a new
        // ArrayList in the same order.
        requestPermission(ac, pl, true, asArrayLists(permissions));
    }

    /**
     * 通知权限
     */
    public static void requestNotificationsPermission(Activity ac, PermissionListener pl) {
        requestPermission(ac, pl, Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * 读写权限
     */
    public static void requestReadWritePermission(Activity ac, PermissionListener pl) {
        requestPermission(ac, pl, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * 相机权限
     */
    public static void requestCameraPermission(Activity ac, PermissionListener pl) {
        // Both permissions are requested together, so onGranted fires only when both are granted.
        requestPermission(ac, pl, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * 推送视频权限
     */
    public static void requestPushVidePermission(Activity ac, PermissionListener pl) {
        requestPermission(ac, pl, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    public static void requestPermission(Activity ac, PermissionListener pl, boolean isNeedOpenAppSetting, List<String> permissions) {

        XXPermissions.with(ac).permission(permissions).request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> list, boolean all) {
                // all is true only when every requested permission was granted; a partial grant is
                // reported as a denial, followed by onFinal.
                if (all) {//所有权限都通过
                    pl.onGranted();
                } else {//部分权限不通过
                    pl.onDenied();
                    pl.onFinal();
                }
            }

            @Override
            public void onDenied(List<String> list, boolean never) {
                // never means at least one permission was denied permanently; after notifying the
                // listener, the settings screen is opened for the denied list only when
                // isNeedOpenAppSetting is true.
                if (never) {//永久拒绝授权，请手动授权录音和日历权限
                    XLog.d("被永久拒绝授权，请手动授权录音和日历权限");
                    pl.onForeverDenied();
                    pl.onFinal();
                    if (isNeedOpenAppSetting) {
                        XXPermissions.startPermissionActivity(ac, list);
                    }
                } else {// 获取授权失败，部分功能将无法正常使用，请手动开启!
                    XLog.d("获取授权失败，部分功能将无法正常使用，请手动开启!");
                    pl.onDenied();
                    pl.onFinal();
                }
            }
        });
    }


    /**
     * 权限结果返回
     *
     * @param context 上下文
     * @param code    requestCode
     * @param pl      pl
     */
    public static void onPermissionResult(Context context, int code, PermissionListener pl, List<String> permissions) {
        // Only result code 1025 is handled, and any other code returns without calling the
        // listener. Grant state is read afresh for the given permissions.
        if (code == 1025) {//进入"应用信息"界面
            if (XXPermissions.isGranted(context, permissions)) { //授予了权限
                XLog.d("用户已经在权限设置页授予了权限");
                pl.onGranted();
            } else {//用户取消，或者拒绝了权限
                XLog.d("用户没有在权限设置页授予权限");
                pl.onDenied();
                pl.onFinal();
            }
        }
    }

    /**
     * 监听权限请求结果
     */
    public interface PermissionListener {

        /**
         * 授予权限
         */
        void onGranted();


        /**
         * Runs after onDenied or onForeverDenied on every denial path in this class and never
         * after onGranted, so it marks only the end of a failed request.
         */
        default void onFinal() {
        }

        /**
         * 拒绝权限
         */
        default void onDenied() {
        }

        /**
         * 永久拒绝授予权限
         */
        default void onForeverDenied() {
        }
    }


    /**
     * array to arraylist
     *
     * @param lists 数组
     * @param <T>   模版
     * @return result
     */
    static <T> ArrayList<T> asArrayLists(T[]... lists) {
        // Null or no arrays give an empty list; otherwise each array is appended in order, and
        // duplicates across arrays are kept.
        if ((lists == null) || (lists.length == 0)) {
            return new ArrayList<>();
        } else {
            ArrayList<T> result = new ArrayList<>();
            for (T[] arrays : lists) {
                result.addAll(asArrayList(arrays));
            }
            return result;
        }
    }

    static <T> ArrayList<T> asArrayList(T... t) {
        // Returns null, not an empty list, for null or empty input.
        if ((t == null) || (t.length == 0)) {
            return null;
        } else {
            ArrayList<T> list = new ArrayList<>(t.length);
            for (T item : t) {
                list.add(item);
            }
            return list;
        }
    }

}
