package com.camera.photo.upload.rycusboss.ptp;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;

/**
 * Finds the camera on USB, connects it and reports to the CameraListener.
 */
public interface PtpService {

    void setCameraListener(Camera.CameraListener listener);

    /**
     * The camera is shut down when owner is destroyed.
     */
    void setLifecycleOwner(LifecycleOwner owner);

    /**
     * Connects the still-image device named by intent (UsbManager.EXTRA_DEVICE) or else the first
     * one attached, asking the user's permission first when needed.
     */
    void initialize(Context context, Intent intent);

    /**
     * Closes the session and stops the camera.
     */
    void shutdown();

    /**
     * Stops the camera at once, without closing the session.
     */
    void shutdownHard();

    void unregisterPermissionReceiver(Context context);

    class Singleton {
        private static PtpService instance;

        /**
         * One service for the process; USB is reached through the context given to initialize.
         */
        public static synchronized PtpService getInstance(Context context) {
            if (instance == null) {
                instance = new PtpUsbService();
            }
            return instance;
        }
    }
}
