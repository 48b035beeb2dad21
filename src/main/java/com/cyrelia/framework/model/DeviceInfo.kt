/*
 * Collects a snapshot of device, OS and app details into mutable fields. Each field keeps its
 * "Unknown" default until newInstance fills it from Build constants and AndroidKit helpers.
 * toString gives a labelled multi-line summary and toMap a key/value map. Neither of them includes
 * supportedABIs or cpuABI.
 */
package com.cyrelia.framework.model

import android.content.Context
import android.os.Build
import com.cyrelia.framework.utils.AndroidKit

class DeviceInfo {
    var model = "Unknown";//型号 HUAWEI PAR-AL00 (HUAWEI)
    var appVer = "Unknown";//应用版本 1.0
    var sysVer = "Unknown";//系统版本 Android 8.0.0,level 26
    var deviceId = "Unknown";//设备ID
    /**
     * Stays empty until newInstance fills it from Build.SUPPORTED_ABIS.
     */
    var supportedABIs = listOf<String>()
    var cpuABI = "Unknown";//cpu abi
    var resolution = "Unknown";//resolution
    var fingerprint = "Unknown";//指纹

    companion object {
        fun newInstance(context: Context): DeviceInfo {
            return DeviceInfo().apply {
                // Produces text such as "Android 8.0.0,level 26" from the release name and API
                // level.
                sysVer = "Android ${Build.VERSION.RELEASE},level ${Build.VERSION.SDK_INT}"
                appVer = "${AndroidKit.getAppVer(context)}(${AndroidKit.getAppCode(context)})"
                model =
                    "${Build.BRAND} (${Build.MANUFACTURER}) ${Build.MODEL}"
                fingerprint = Build.FINGERPRINT
                // A null device ID keeps the "Unknown" placeholder.
                deviceId = AndroidKit.deviceID(context) ?: "Unknown";
                supportedABIs = Build.SUPPORTED_ABIS.toList()
                // Build.SUPPORTED_ABIS lists the most preferred ABI first, so cpuABI takes that
                // one; with an empty list it stays "Unknown".
                if (supportedABIs.isNotEmpty()) {
                    cpuABI = supportedABIs[0]
                }
                resolution = AndroidKit.getDeviceSize(context)
            }
        }
    }

    override fun toString(): String {
        return "型号: $model" +
            "\n系统版本: $sysVer" +
            "\n应用版本: $appVer" +
            "\n设备ID: $deviceId" +
            "\n分辨率尺寸: $resolution" +
            "\n指纹: $fingerprint"
    }

    /**
     * Keys match the property names, and the six entries follow the same order as toString.
     */
    fun toMap(): Map<String, String> {
        return mapOf(
            "model" to model,
            "sysVer" to sysVer,
            "appVer" to appVer,
            "deviceId" to deviceId,
            "resolution" to resolution,
            "fingerprint" to fingerprint,
        )
    }
}
