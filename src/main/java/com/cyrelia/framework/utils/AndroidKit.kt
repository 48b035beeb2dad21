/*
 * Wraps Android system services, settings screens and intents in one-off checks and launchers that
 * the rest of the app calls without holding any state. The one exception is the device ID pair:
 * realDeviceID and deviceID share the cached uniqueID field and one private preferences file. Many
 * queries return a fallback (false, null, "1.0.0", 0) when a service, adapter or package lookup is
 * missing. The file-sharing, opening and install helpers build content URIs through a FileProvider
 * whose authority is the package name plus ".fileProvider". The Bluetooth and GPS requests only
 * launch the caller's ActivityResultLauncher, so the caller reads the outcome in that launcher's
 * callback.
 */
package com.cyrelia.framework.utils

import android.app.Activity
import android.app.ActivityManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import java.io.File
import java.util.UUID

import kotlin.math.sqrt

object AndroidKit {

    private val TAG = "AndroidKit"

    /**
     * PREF_UNIQUE_ID names both the preferences file and the key of the generated UUID inside it,
     * and PREF_DEVICE_ID is a second key in that same file, holding the ID that deviceID saved.
     */
    private const val PREF_UNIQUE_ID = "PREF_UNIQUE_ID"
    private const val PREF_DEVICE_ID = "PREF_DEVICE_ID"

    /**
     * In-memory cache shared by realDeviceID and deviceID; once either call fills it with a
     * non-blank value, both return it for the rest of the process, whatever arguments they are
     * given.
     */
    private var uniqueID: String? = null

    /**
     * 实时获取设备ID
     */
    fun realDeviceID(context: Context, useUUIDIfNull: Boolean): String? {
        if (uniqueID != null && uniqueID!!.isNotBlank()) {
            return uniqueID!!
        }
        // ANDROID_ID comes first; the stored or generated UUID is only a fallback when it is null
        // or blank.
        uniqueID = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (uniqueID != null && uniqueID!!.isNotBlank()) {
            return uniqueID!!
        }

        // 如果不用UUID 则直接返回NULL
        if (!useUUIDIfNull) {
            // Here uniqueID is null or blank, and the caller gets that value as it is.
            return uniqueID
        }

        val sharedPrefs =
            context.getSharedPreferences(PREF_UNIQUE_ID, Context.MODE_PRIVATE) //获取共享偏好
        // A UUID generated by an earlier run is reused, so the fallback ID stays the same across
        // restarts.
        uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null)
        if (uniqueID != null && uniqueID!!.isNotBlank()) {
            return uniqueID!!
        }

        val uuid = UUID.randomUUID().toString()
        // A random UUID string has 36 characters, so only the last 16 are kept: for
        // 123e4567-e89b-12d3-a456-426614174000 that is 456-426614174000, including its hyphen.
        if (uuid.length > 16) {
            uniqueID = uuid.substring(uuid.length - 16, uuid.length)
        } else {
            uniqueID = uuid
        }
        // apply() writes asynchronously, and the cache field already holds the value for later
        // calls in this process.
        sharedPrefs.edit().putString(PREF_UNIQUE_ID, uniqueID).apply()
        return uniqueID!!
    }


    /**
     * 获取DeviceID
     */
    fun deviceID(context: Context, useUUIDIfNull: Boolean = true): String? {
        if (uniqueID != null && uniqueID!!.isNotBlank()) {
            return uniqueID!!
        }
        val sharedPrefs =
            context.getSharedPreferences(PREF_UNIQUE_ID, Context.MODE_PRIVATE) //获取共享偏好
        // A value saved by an earlier deviceID call wins over a fresh ANDROID_ID lookup, so the ID
        // returned stays fixed once stored.
        uniqueID = sharedPrefs.getString(PREF_DEVICE_ID, null)
        if (uniqueID != null && uniqueID!!.isNotBlank()) {
            return uniqueID!!
        }
        uniqueID = realDeviceID(context, useUUIDIfNull)
        // When realDeviceID returns null, putString with null removes the PREF_DEVICE_ID key, so
        // nothing is saved and the next call looks the ID up again.
        sharedPrefs.edit().putString(PREF_DEVICE_ID, uniqueID).apply()
        return uniqueID
    }


    /**
     * 判断权限集合
     */
    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        // Always return true for SDK < M, let the system deal with the permissions
        for (perm in permissions) {
            // Below Android 6.0 every permission counts as granted; the loop stops at the first
            // missing one, and an empty argument list returns true.
            val hasPerm = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                    ActivityCompat.checkSelfPermission(
                        context,
                        perm
                    ) == PackageManager.PERMISSION_GRANTED
            if (!hasPerm) {
                return false
            }
        }
        return true
    }


    /**
     * check whether allow to install the unknown source
     */
    fun isAllowInstallUnknownSource(context: Context): Boolean {
        return try {
            // Reads the global unknown-sources setting; a value other than 1, or any exception
            // such as a missing setting, gives false.
            Settings.Secure.getInt(context.contentResolver, "install_non_market_apps") == 1
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 安装 apk
     */
    fun installApk(context: Context, apkFile: File) {
        val i = Intent(Intent.ACTION_VIEW)
        try {
            // Owner read and write only: the installer reads the file through the content URI
            // below.
            val command = arrayOf("chmod", "600", apkFile.toString())
            val builder = ProcessBuilder(*command)
            builder.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The read grant lets the installer open the content URI; getUriForFile throws
        // IllegalArgumentException when the file lies outside the provider's configured paths.
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        i.setDataAndType(
            FileProvider.getUriForFile(
                context,
                context.packageName + ".fileProvider",
                apkFile
            ), "application/vnd.android.package-archive"
        )
        // NEW_TASK is needed when the context is not an activity, for example the application
        // context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(i)
    }

    /**
     * 指定包名的应用是否安装
     */
    fun checkApkInstalled(context: Context, packageName: String?): Boolean {
        // Null or empty names return false without asking the package manager.
        if (packageName.isNullOrEmpty()) {
            return false
        }
        try {
            // Only the throw matters: NameNotFoundException means not installed, and any return
            // counts as installed.
            context.packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        return true
    }


    /**
     * 是否已经加入电池优化白名单
     */
    fun isBatteryWithList(context: Context): Boolean {
        val pm = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        // False when there is no PowerManager or on Android below 6.0, where the whitelist check
        // is not called.
        return pm?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isIgnoringBatteryOptimizations(context.packageName) //忽略电池优化
            } else {
                false
            }
        } ?: false
    }

    /**
     * 加入电池优化白名单、需要 <uses-permission android:name="android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS" />
     */
    fun requestJoinToBatteryWithList(context: Context) {
        //请求将我们应用加入电池优化白名单中
        try {
            // Opens the system prompt for this package; a missing permission or a device without
            // this screen ends up in the catch and only prints the stack trace.
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            intent.data = Uri.parse("package:${context.packageName}")
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 应用是否在前台
     */
    fun isForeground(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        am?.run {
            // Only the app's own process is inspected (the task list holds the app's own tasks even
            // in the background); a missing entry counts as not in the foreground.
            val list = runningAppProcesses?.filter { it.pid == Process.myPid() } ?: emptyList()
            if (list.isNotEmpty()) {
                return list[0].importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            }
        }

        return false
    }


    /**
     * 定位服务是否开启
     *
     * @param context
     */
    fun isLocServiceEnable(context: Context): Boolean {
        // True if either the GPS or the network location provider is enabled.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager // 定位管理器

        // 判断是否开启GPS定位服务
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER
        )

    }


    /**
     * 启动定位设置界面
     *
     * @param context
     */
    fun gotoLocServiceSettings(context: Context) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }


    /**
     * 分享文件
     */
    fun shareFile(activity: Activity, filePath: String) {
        val shareFile = File(filePath)

        // The uri is built through the FileProvider, so the receiving app gets a content URI
        // rather than a file path.
        val uri: Uri = FileProvider.getUriForFile(
            activity,
            activity.packageName + ".fileProvider", shareFile
        )
        val shareIntent = Intent(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .setType("application/*")
        // The chooser lets the user pick the target each time, with "分享到" as its title.
        activity.startActivity(
            Intent.createChooser(
                shareIntent,
                "分享到"
            )
        )
    }


    /**
     * 通过第三方打开文件
     */
    fun openFile(activity: Activity, filePath: String, type: String? = null) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addCategory(Intent.CATEGORY_DEFAULT)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        val openFile = File(filePath)
        // URI不能直接使用文件路径，必须是通过FileProvider 获取的路径
        val uri: Uri = FileProvider.getUriForFile(
            activity,
            activity.packageName + ".fileProvider", openFile
        )
        // A null type leaves the MIME type unset, so the system resolves handlers from the URI
        // alone.
        intent.setDataAndType(uri, type)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            //没有安装第三方的软件会提示
            ToastUtils.show(
                activity,
                "没有可打开此文件的应用",
                Toast.LENGTH_SHORT,
                true
            )
        }

    }


    /**
     * 调起系统发email界面
     *
     * @param email 邮件发送到的地址
     */
    fun sendEmail(activity: Activity, email: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        // The mailto URI with ACTION_SENDTO limits the choice to email apps and fills in the
        // recipient.
        intent.data = Uri.parse(
            "mailto:$email"
        )
        activity.startActivity(intent)
    }

    /**
     * 蓝牙是否已开启
     *
     * @return 手机蓝牙已开启则为true
     */
    fun bluetoothEnabled(context: Context): Boolean {
        val bluetoothManager = ContextCompat.getSystemService(context, BluetoothManager::class.java)
        // A missing manager or adapter, as on devices without Bluetooth, falls through to false.
        bluetoothManager?.run {
            val bluetoothAdapter: BluetoothAdapter? = bluetoothManager.adapter
            bluetoothAdapter?.run {
                return isEnabled
            }
        }
        return false
    }

    /**
     * 从设备请求打开蓝牙
     *
     * @param context
     * @param launcher
     */
    fun requestOpenBluetooth(context: Context, launcher: ActivityResultLauncher<Intent>) {
        val bluetoothManager = ContextCompat.getSystemService(context, BluetoothManager::class.java)
        bluetoothManager?.run {
            val bluetoothAdapter: BluetoothAdapter? = bluetoothManager.adapter
            bluetoothAdapter?.run {
                // The request intent is launched only when an adapter exists and is off, so an
                // enabled adapter or a missing one gives the launcher no result at all.
                if (!isEnabled) {
                    launcher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                }
            }
        }
    }

    /**
     * 打开GPS
     */
    fun requestOpenGPS(launcher: ActivityResultLauncher<Intent>) {
        // Opens the location settings screen; the user, not this call, turns GPS on, so the caller
        // should check gpsOpened again in the launcher callback.
        launcher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    /**
     * gps是否开启了
     */
    fun gpsOpened(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        locationManager?.run {
            return isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
        return false
    }


    /**
     * 网络连接是否可用
     *
     * @param context Context对象
     * @return true连接
     */
    fun hasNetworkUsable(
        context: Context
    ): Boolean {
        val connMgr =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, activeNetwork is null and getNetworkCapabilities returns null,
        // which gives false.
        val activeNetwork = connMgr.activeNetwork
        val networkCapabilities = connMgr.getNetworkCapabilities(activeNetwork)
        // NET_CAPABILITY_INTERNET means the network is set up to reach the internet, not that
        // access has been validated.
        if (networkCapabilities != null
            && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        ) {
            return true
        }
        return false
    }

    /**
     * 监听网络状态
     */
    fun registerNetworkStateListener(context: Context, callback: ConnectivityManager.NetworkCallback?) {
        // A null callback does nothing; the callback then follows the system default network until
        // it is unregistered.
        callback?.run {
            val connMgr =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connMgr.registerDefaultNetworkCallback(callback)
        }
    }

    /**
     * 取消网络状态监听
     */
    fun unRegisterNetworkStateListener(context: Context, callback: ConnectivityManager.NetworkCallback?) {
        callback?.run {
            val connMgr =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // The callback must be the same instance that was registered.
            connMgr.unregisterNetworkCallback(callback)
        }
    }

    /**
     * 获取手机屏幕大小，单位：px
     */
    fun getDeviceSize(context: Context): String {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        // getRealMetrics includes the system bars, so the size is the full panel rather than the
        // app window.
        wm.defaultDisplay?.getRealMetrics(dm)
        val width = dm.widthPixels
        val height = dm.heightPixels
        val x = width / dm.xdpi
        val y = height / dm.ydpi
        // Diagonal in inches from pixels over dpi on each axis: 1080 x 2400 at 400 dpi gives 2.7
        // and 6.0 inches, so about 6.58.
        val screenInch: Float = sqrt((x * x + y * y).toDouble()).toFloat()
        return "$width x $height (${FormatUtils.decimalBit(screenInch, 2)}inch)"
    }


    /**
     * 获取应用版本信息
     */
    fun getAppVer(context: Context): String {
        // A null versionName or a failed lookup both give "1.0.0".
        return try {
            context.packageManager.getPackageInfo(
                context.packageName,
                0
            ).versionName ?: "1.0.0"
        } catch (e: Exception) {
            "1.0.0"
        }
    }

    /**
     * 获取应用版本信息
     */
    fun getAppCode(context: Context): Int {
        // A failed lookup gives 0.
        return try {
            context.packageManager.getPackageInfo(
                context.packageName,
                0
            ).versionCode
        } catch (e: Exception) {
            0
        }
    }

    /**
     * 获取文件扩展名
     *
     * @param file java.io.File
     * @return 扩展名
     */
    private fun getFileExtension(file: File): String {
        return getFileExtension(Uri.fromFile(file))
    }

    /**
     * 获取文件扩展名
     *
     * @param uri android.net.Uri
     * @return 扩展名
     */
    private fun getFileExtension(uri: Uri): String {
        // The extension comes from the last path segment of the URI string.
        return MimeTypeMap.getFileExtensionFromUrl(uri.toString())
    }


    /**
     * 当前手机系统版本号是否大于等于12（Android 12）
     */
    fun isAndroid12(): Boolean {
        // Each isAndroidN check below is inclusive: true on that version and on every later one.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }

    /**
     * 当前手机系统版本号是否大于等于11（Android 11.0）
     */
    fun isAndroid11(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

    /**
     * 当前手机系统版本号是否大于等于10（Android 10.0）
     */
    fun isAndroid10(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    /**
     * 当前手机系统版本号是否大于等于9（Android 9.0）
     */
    fun isAndroid9(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    }

    /**
     * 当前手机系统版本号是否大于等于8（Android 8.0）
     */
    fun isAndroid8(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    /**
     * 当前手机系统版本号是否大于等于7（Android 7.0）
     */
    fun isAndroid7(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

    /**
     * 当前手机系统版本号是否大于等于13（Android 13）
     */
    fun isAndroid13(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }
}
