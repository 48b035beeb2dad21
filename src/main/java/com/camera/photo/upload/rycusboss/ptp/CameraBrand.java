/*
 * Four camera brand constants, NONE included, in fixed declaration order.
 */
package com.camera.photo.upload.rycusboss.ptp;

public enum CameraBrand {
    EOS,NIKON,SONY,NONE
}
