package com.camera.photo.upload.rycusboss.ptp;

import com.camera.photo.upload.rycusboss.ptp.commands.nikon.NikonEventCheckCommand;
import com.camera.photo.upload.rycusboss.ptp.model.LiveViewData;
import com.camera.photo.utils.log.XLog;

/**
 * A Nikon camera: its events are asked for with Nikon's CheckEvent (0x90C7).
 */
public class NikonCamera extends PtpCamera {

    private boolean liveViewOpen;

    public NikonCamera(PtpUsbConnection connection, Camera.CameraListener listener) {
        super(connection, listener, false);
    }

    @Override
    protected void queueEventCheck() {
        queue.add(new NikonEventCheckCommand(this));
    }

    public void onFocusStarted() {
        XLog.d("Nikon focus started");
    }

    public void onFocusEnded(boolean hasFocused) {
        XLog.d("Nikon focus ended, focused: " + hasFocused);
    }

    public boolean isLiveViewOpen() {
        return liveViewOpen;
    }

    public void onLiveViewStarted() {
        liveViewOpen = true;
    }

    public void onLiveViewRestarted() {
        liveViewOpen = true;
    }

    /**
     * data is null when the frame could not be read.
     */
    public void onLiveViewReceived(LiveViewData data) {
        XLog.v("Nikon live view frame: " + (data != null));
    }

    /**
     * The USB product id: it tells the model (NikonGetLiveViewImageCommand).
     */
    public int getProductId() {
        return connection.getProductId();
    }
}
