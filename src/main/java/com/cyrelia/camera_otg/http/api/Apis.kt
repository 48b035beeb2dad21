/*
 * Declares album-service endpoints as form-encoded POSTs: each sends its field map as form fields
 * and returns an ObservableCall wrapping a BaseResp of the expected payload.
 */
package com.cyrelia.camera_otg.http.api

import com.cyrelia.camera_otg.base.BaseResp
import com.cyrelia.camera_otg.global.Constant
import com.cyrelia.camera_otg.http.ObservableCall
import com.cyrelia.camera_otg.vo.AlbumGroupVo
import com.cyrelia.camera_otg.vo.PhotoVo
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * JvmSuppressWildcards keeps Map<String, Any> free of wildcards in the Java signature, so Retrofit
 * sees the parameter type as written.
 */
@Suppress("UndocumentedPublicClass")
@JvmSuppressWildcards
interface Apis {

    @FormUrlEncoded
    @POST(Constant.API.ADD_ALBUM_PHOTO)
    fun addAlbumPhoto(@FieldMap body: Map<String, Any>): ObservableCall<BaseResp<Any>>

    @FormUrlEncoded
    @POST(Constant.API.GET_ALBUM_GROUP)
    fun getAlbumGroup(@FieldMap body: Map<String, Any>): ObservableCall<BaseResp<List<AlbumGroupVo>>>

    @FormUrlEncoded
    @POST(Constant.API.GET_GROUP_ALL_PHOTO_NAME)
    fun getGroupAllPhotoName(@FieldMap body: Map<String, Any>): ObservableCall<BaseResp<List<Map<String, String>>>>

    @FormUrlEncoded
    @POST(Constant.API.GET_UPLOAD_PHOTO_LIST)
    fun getUploadPhotoList(@FieldMap body: Map<String, Any>): ObservableCall<BaseResp<List<PhotoVo>>>
}
