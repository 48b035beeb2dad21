/*
 * Uploads photos to a Tencent COS bucket through the SDK's TransferManager, using temporary keys
 * fetched from the app's own API. init must run first, to build the transfer manager and size the
 * upload thread pool. Each upload goes through createTask, which builds a hashed object key,
 * registers the task in a shared list and passes state and progress changes on to the photo item.
 * The two uploadPhoto forms deliver the result by callback or by resuming a coroutine, and both
 * store the returned access URL on the item.
 */
package com.cyrelia.camera_otg.manager

import android.content.Context
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.cyrelia.camera_otg.base.BaseResp
import com.cyrelia.camera_otg.global.Constant
import com.cyrelia.camera_otg.http.ApiGo
import com.cyrelia.camera_otg.http.api.ApiParam
import com.cyrelia.camera_otg.module.vo.ItemPhotoList
import com.cyrelia.camera_otg.vo.OSSToken
import com.cyrelia.framework.utils.MD5Utils
import com.cyrelia.framework.utils.MMKVUtils
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.COSXMLTask
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.cos.xml.transfer.TransferState
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import com.tencent.qcloud.core.common.QCloudClientException
import com.tencent.qcloud.core.task.TaskExecutors
import java.util.Collections
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.sync.Mutex
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

object OSSUploadManager {
    /**
     * Read from MMKV once, when the object is first used; later changes to the stored value aren't
     * seen here.
     */
    private var _cosPath: String? = MMKVUtils.getMMKVString("cosPath")
    private const val _bucket = "card-YOUR_APP_ID"

    /**
     * Set only by init; an upload started before init throws UninitializedPropertyAccessException
     * when createTask reads this.
     */
    private lateinit var transferManager: TransferManager

    /**
     * Tasks still running: createTask adds each one and the result listeners remove it, so
     * cancelAllUpload only reaches unfinished uploads.
     */
    internal val _tasks = Collections.synchronizedList(mutableListOf<COSXMLTask>())
    private val credentialProvider = MySessionCredentialProvider()
    private val _mutex: Mutex = Mutex()
    fun init(context: Context, maxConcurrentUploads: Int = 1) {
        val executor = TaskExecutors.UPLOAD_EXECUTOR
        // Core and maximum sizes get the same value, so with the default of 1 uploads run one
        // after another.
        executor.maximumPoolSize = maxConcurrentUploads
        executor.corePoolSize = maxConcurrentUploads
        transferManager = TransferManager(
            CosXmlSimpleService(
                context, // 上下文
                CosXmlServiceConfig.Builder()
                    .setRegion("ap-guangzhou")
                    .isHttps(true)
                    .builder(),
                credentialProvider
            ),
            TransferConfig.Builder()
                .setDivisionForUpload(2 * 1024 * 1024) // 文件大于该阈值会使用分块传输
                .setSliceSizeForUpload(1024 * 1024) // 默认1MB
                .build()
        )
    }

    /**
     * Gets temporary COS keys from the app's backend whenever the SDK asks for fresh credentials.
     */
    class MySessionCredentialProvider : BasicLifecycleCredentialProvider() {
        override fun fetchNewCredentials(): QCloudLifecycleCredentials? {
            val jsonObject = JSONObject(ApiParam.toSign(mapOf(), Constant.API.GET_OSS_TOKEN))
            val client = ApiGo.getInstance().okHttpClient
            val mediaType = "application/json".toMediaType()
            val body = jsonObject.toString().toRequestBody(mediaType)
            val request = Request.Builder()
                .url("${ApiGo.getInstance().baseUrl}${Constant.API.GET_OSS_TOKEN}")
                .post(body)
                .build()
            // Blocks the thread the SDK uses for the credential refresh until the response
            // arrives.
            val response = client.newCall(request).execute()
            val jsonStr = response.body?.string() ?: ""
            val resp = JSON.parseObject(jsonStr, object : TypeReference<BaseResp<OSSToken>>() {})

            if (resp.success) {
                val ossToken = resp.data
                if (ossToken != null) {
                    // The start time is in epoch seconds; ExpiredTime from the token is passed
                    // through as given.
                    val currentTs = Date().time / 1000L  // 当前时间（单位：秒）
                    return SessionQCloudCredentials(
                        ossToken.TmpSecretId,
                        ossToken.TmpSecretKey,
                        ossToken.XCosSecurityToken,
                        currentTs,
                        ossToken.ExpiredTime
                    )
                }
            }
            // Reached when the response isn't successful or carries no token.
            return null
        }
    }

    /**
     * Reports through both item.uploaded and callback, except on a user cancel, which only marks
     * the item.
     */
    fun uploadPhoto(item: ItemPhotoList, callback: (success: Boolean) -> Unit) {
        val task = createTask(item)
        task.setCosXmlResultListener(object : CosXmlResultListener {
            override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
                _tasks.remove(task)
                val accessUrl = (result as COSXMLUploadTask.COSXMLUploadTaskResult).accessUrl
                if (!accessUrl.isNullOrBlank()) {
                    item.data.url = accessUrl
                    item.uploaded(true)
                    callback(true)
                } else {
                    item.uploaded(false)
                    callback(false)
                }
            }

            override fun onFail(request: CosXmlRequest, e1: CosXmlClientException?, e2: CosXmlServiceException?) {
                _tasks.remove(task)
                // Prints whichever of the client or service exception is present, client first.
                e1?.printStackTrace() ?: e2!!.printStackTrace()
                val msg = e1?.message ?: ""
                // A user cancel is kept from the caller: callback isn't run, but the item is still
                // marked not uploaded.
                if (msg != "canceled by user") {
                    callback(false)
                }
                item.uploaded(false)
            }
        })
    }

    /**
     * Suspends until the result listener fires and returns true only for a non-blank access URL;
     * unlike the callback form it never calls item.uploaded, and a cancel also returns false.
     */
    suspend fun uploadPhoto(item: ItemPhotoList): Boolean {
        return suspendCoroutine { continuation ->
            val task = createTask(item)
            task.setCosXmlResultListener(object : CosXmlResultListener {
                override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
                    _tasks.remove(task)
                    val accessUrl = (result as COSXMLUploadTask.COSXMLUploadTaskResult).accessUrl
                    if (!accessUrl.isNullOrBlank()) {
                        item.data.url = accessUrl
                        continuation.resume(true)
                    } else {
                        continuation.resume(false)
                        Log.d("OSSUploadManager", "[${item.id}] 获取链接失败")
                    }
                }

                override fun onFail(request: CosXmlRequest, e1: CosXmlClientException?, e2: CosXmlServiceException?) {
                    _tasks.remove(task)
                    e1?.let {
                        it.printStackTrace()
                        Log.d("OSSUploadManager", "[${item.id}] e1: ${it.message}")
                    } ?: kotlin.run {
                        e2!!.printStackTrace()
                        Log.d("OSSUploadManager", "[${item.id}] e2: ${e2.message}")
                    }
                    continuation.resume(false)
                }
            })
        }
    }

    fun cancelAllUpload(now: Boolean = true) {
        // The list is locked for the whole loop because a synchronized list doesn't guard its
        // iterator.
        synchronized(_tasks) {
            for (task in _tasks) {
                task.cancel()
            }
        }
    }

    private fun createTask(item: ItemPhotoList): COSXMLUploadTask {
        // The photo's own path is hashed with the time: uploads that start in the same
        // millisecond get keys of their own.
        val id = MD5Utils.md5(System.currentTimeMillis().toString() + item.data.absolutePath)
        // Example: with _cosPath "photos" the key is "photos/<hash>.jpg".
        val cosPath = "$_cosPath/$id.jpg"
        // The compressed file is what gets sent; absolutePath only feeds the key.
        val localPath = item.data.compressPath
        val task = transferManager.upload(_bucket, cosPath, localPath, null)
        _tasks.add(task)

        // IN_PROGRESS marks the item uploading, CANCELED, FAILED and UNKNOWN reset it, and every
        // other state leaves it unchanged.
        task.setTransferStateListener { state ->
            when (state) {
                TransferState.IN_PROGRESS -> {
                    item.uploading()
                }
                TransferState.CANCELED, TransferState.FAILED, TransferState.UNKNOWN -> {
                    item.reset()
                }
                else -> {}
            }
        }
        // The SDK's progress and target byte counts go straight to the item.
        task.setCosXmlProgressListener { progress, target ->
            item.updateProgress(progress, target)
        }
        return task
    }
}
