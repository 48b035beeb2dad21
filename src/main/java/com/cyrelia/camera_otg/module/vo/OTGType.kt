/*
 * Names the kinds of connected device the code tells apart, plus None.
 */
package com.cyrelia.camera_otg.module.vo

enum class OTGType {
    Storage,
    Camera,
    USB_SONY,
    None
}
