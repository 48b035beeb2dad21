/*
 * Collects shared string constants: a key name and the relative service paths that the Retrofit
 * @POST annotations in Apis resolve against the client base URL.
 */
package com.cyrelia.camera_otg.global

object Constant {

    object Key {
        const val URL = "URL"
    }

    /**
     * With the leading slash, Retrofit resolves each path from the host root.
     */
    object API {
        /**
         * 新增图集图片
         */
        const val ADD_ALBUM_PHOTO = "/album-service/albumPhoto/addAlbumPhoto"

        /**获取OSS Token*/
        const val GET_OSS_TOKEN = "/common-service/upload/getAuthorization"

        /**获取相机图集*/
        const val GET_ALBUM_GROUP = "/album-service/albumGroup/getAlbumGroup"

        /**获取待上传的图片列表*/
        const val GET_UPLOAD_PHOTO_LIST = "/album-service/albumPhoto/getCameraUploadPhotoNewList"

        /**获取图集包含的所有图片名称*/
        const val GET_GROUP_ALL_PHOTO_NAME = "/album-service/albumPhoto/getGroupAllPhotoName"
    }
}
