/*
 * Lets uni-app JavaScript open the OTG recording screen, list cached items, read gallery photos
 * and clear caches. Every method first takes the context from mUniSDKInstance and stops if it is
 * null. getAlbums and clearNativeDir still answer their callback in that case, with null or false;
 * the other methods return without answering. openCameraOTGPage writes its session values to MMKV
 * before it initializes ApiGo and starts CameraOTGActivity.
 */
package com.cyrelia.camera_otg

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.cyrelia.camera_otg.http.ApiGo
import com.cyrelia.camera_otg.manager.CameraOTGManager
import com.cyrelia.camera_otg.module.index.CameraOTGActivity
import com.cyrelia.framework.utils.MMKVUtils
import com.cyrelia.framework.utils.PermissionUtils
import com.tencent.mmkv.MMKV

import io.dcloud.feature.uniapp.annotation.UniJSMethod
import io.dcloud.feature.uniapp.bridge.UniJSCallback
import io.dcloud.feature.uniapp.common.UniModule

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class CameraOTGModule : UniModule() {

	private val tag = "CameraOtgSDK"

	/**
	 * 打开OTG录像界面
	 */
	@UniJSMethod
	fun openCameraOTGPage(jsonStr: String) {
		Log.d(tag, "openCameraOTGPage: ${jsonStr}")
		val context = mUniSDKInstance?.context ?: return
		MMKV.initialize(context)
		val json = JSON.parseObject(jsonStr)
		// All three keys must be present or nothing is stored and no screen opens. cosPath and
		// baseUrl are not checked, so a missing one is passed on as null.
		if (json.containsKey("token") && json.containsKey("albumId") && json.containsKey("groupId")) {
			MMKVUtils.saveMMKV("token" to json.getString("token"))
			MMKVUtils.saveMMKV("albumId" to json.getInteger("albumId"))
			MMKVUtils.saveMMKV("groupId" to json.getInteger("groupId"))
			// getBoolean yields null when "truing" is absent, so the stored value falls back to
			// false.
			MMKVUtils.saveMMKV("truing" to (json.getBoolean("truing") ?: false))
			MMKVUtils.saveMMKV("cosPath" to json.getString("cosPath"))
			ApiGo.getInstance().init(context, json.getString("baseUrl"))
			context.startActivity(
				Intent(context, CameraOTGActivity::class.java)
			)
		} else Log.e(tag, "缺少必传参数，请检查...")
	}

	/**
	 * 获取缓存列表
	 */
	@UniJSMethod
	fun getCacheList(callback: UniJSCallback) {
		Log.d(tag, "getCacheList()")
		val context = mUniSDKInstance?.context ?: return
		CameraOTGManager.initDir(context)
		// The callback gets the result's string form, or null when the result is null.
		CameraOTGManager.getCacheList {
			callback.invoke(
				it?.toString()
			)
		}
	}

	/**
	 * 获取相机两用手机拍摄相册
	 */
	@UniJSMethod(uiThread = false)
	fun getAlbums(callback: UniJSCallback) {
		Log.d(tag, "getCameraList()")
		val context = mUniSDKInstance?.context ?: return callback.invoke(null)
		// The context is cast to Activity, so a non-Activity context throws here rather than
		// reaching the callback.
		PermissionUtils.requestPermission(
			permissions = listOf(android.Manifest.permission.READ_MEDIA_IMAGES),
			activity = context as Activity, checkPermission = false
		) {
			if (it) {
				val cameraList = JSONArray()
				val mProjection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_ADDED)
				val mUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
				// Only images in the bucket named "Camera" are returned, newest first. A null
				// cursor skips the loop and yields an empty array.
				val mCursor: Cursor? = context.contentResolver.query(
					mUri,
					mProjection,
					MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?",
					arrayOf("Camera"),
					"${MediaStore.Images.Media.DATE_ADDED} DESC"
				)
				mCursor?.use { cursor ->
					val index = cursor.getColumnIndexOrThrow(mProjection[0])
					val dateIndex = cursor.getColumnIndexOrThrow(mProjection[1])
					while (cursor.moveToNext()) {
						// The row id is appended to the collection URI, so id 42 gives the images
						// URI ending in "/42".
						val imgUri: Uri = ContentUris.withAppendedId(mUri, cursor.getLong(index))
						val json = JSONObject()
						json.put("url", imgUri.toString())
						//添加图片时间
						// DATE_ADDED is in seconds since the epoch, not milliseconds.
						json.put("date", cursor.getLong(dateIndex))
						cameraList.add(json)
					}
				}
				callback.invoke(cameraList)
			} else {
				// A denied permission shows a toast and answers null rather than an empty array.
				Toast.makeText(
					context,
					"读取相册需要访问文件权限\n请先授权所需权限",
					Toast.LENGTH_SHORT
				).show()
				callback.invoke(null)
			}
		}
	}

	/**
	 * 清除缓存
	 */
	@UniJSMethod(uiThread = false)
	fun clearCache(albumId: String? = "", callback: UniJSCallback) {
		Log.d(tag, "clearCache(${albumId})")
		val context = mUniSDKInstance?.context ?: return
		CameraOTGManager.initDir(context)
		// runBlocking holds this non-UI call until the clear finishes, and the callback is invoked
		// from the IO dispatcher.
		runBlocking(Dispatchers.IO) {
			CameraOTGManager.clearCache(albumId)
			callback.invoke(true)
		}
	}

	@UniJSMethod(uiThread = false)
	fun clearNativeDir(callback: UniJSCallback) {
		Log.d(tag, "clearNativeDir()")
		// Unlike clearCache, this reports false when there is no context.
		val context = mUniSDKInstance?.context ?: return callback.invoke(false)
		runBlocking(Dispatchers.IO) {
			CameraOTGManager.clearNativeDir(context)
			callback.invoke(true)
		}
	}

}
