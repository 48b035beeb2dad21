package com.camera.photo.upload.rycusboss.ptp;

/**
 * One step of work on the camera's thread: a command, or several commands in a row.
 */
public interface PtpAction {

    void exec(PtpCamera.PtpIO io);

    /**
     * Makes the action ready to run again (see PtpCamera.onDeviceBusy).
     */
    default void reset() {
    }
}
