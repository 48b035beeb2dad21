package com.cyrelia.camera_otg.vo

/**
 * 相册分组。Properties in the body: fastjson builds it through the no-argument constructor.
 */
class AlbumGroupVo {
    var id: Int = 0
    var name: String = ""
}
