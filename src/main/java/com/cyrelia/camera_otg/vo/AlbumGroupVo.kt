/*
 * An album group given by its id and name, which default to 0 and empty.
 */
package com.cyrelia.camera_otg.vo

/**
 * 相册分组。
 */
class AlbumGroupVo {
    var id = 0
    var name = ""
}
