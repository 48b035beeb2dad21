/*
 * Drives a Sony camera (vendor 0x054C) over PTP on top of PtpCamera. openSession queues a
 * Sony-specific open action. When the session opens, the class reports success through EventBus,
 * collects the property codes, maps them to virtual properties and queues descriptor reads.
 * queueSonyEventCheck starts a thread that polls the USB interrupt endpoint and raises
 * SonyEventAction.count, which queueEventCheck reads to decide when to queue a SonyEventAction.
 * onSessionClosed stops that thread and resets the static SonyEventAction state.
 */
package com.camera.photo.upload.rycusboss.ptp;

import android.util.Log;

import com.camera.photo.upload.camera.CameraManager;
import com.camera.photo.upload.event.CameraStateEvent;
import com.camera.photo.upload.rycusboss.ptp.commands.GetDevicePropDescCommand;
import com.camera.photo.upload.rycusboss.ptp.commands.sony.SonyEventAction;
import com.camera.photo.upload.rycusboss.ptp.commands.sony.SonyOpenSessionAction;
import com.camera.photo.upload.rycusboss.ptp.model.DevicePropDesc;
import com.camera.photo.upload.rycusboss.ptp.model.LiveViewData;
import com.camera.photo.upload.state.CameraState;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SonyCamera extends PtpCamera {

    /**
     * Null until onOperationCodesReceived runs, so hasSupportForOperation must only be called
     * after the operation codes have arrived.
     */
    private Set<Integer> supportedOperations;
    /**
     * Volatile because the polling thread reads it while session callbacks on another thread clear
     * it.
     */
    private volatile boolean startEvent = true;
    /**
     * Starts empty; any codes here are merged with the device-reported properties when the session
     * opens.
     */
    private int[] vendorPropCodes = new int[0];
    /**
     * Kept as the concrete connection type because the polling thread needs its interrupt transfer
     * and packet-size methods.
     */
    private PtpUsbConnection ptpUsbConnection;

    public SonyCamera(PtpUsbConnection connection, Camera.CameraListener cameraListener) {
        super(connection, cameraListener, false);
        this.ptpUsbConnection = connection;
    }

    @Override
    public void driveLens(int speed, int direction) {

    }

    @Override
    public void focus() {

    }

    @Override
    public List<FocusPoint> getFocusPoints() {
        return null;
    }

    @Override
    public Integer getVendorId() {
        return 0x054C;
    }

    @Override
    public boolean hasSupportForOperation(int opcode) {
        return supportedOperations.contains(opcode);
    }

    @Override
    public boolean isSettingPropertyPossible(int propertyCode) {
        return false;
    }

    @Override
    protected boolean isBulbCurrentShutterSpeed() {
        return false;
    }

    @Override
    public void onDeviceBusy(PtpAction action, boolean requeue) {
        super.onDeviceBusy(action, requeue);
    }

    @Override
    protected void onOperationCodesReceived(Set<Integer> supportedOperations) {
        this.supportedOperations = supportedOperations;
    }

    @Override
    public void onPropertyChanged(int propertyCode, int oldValue, int newValue) {
        super.onPropertyChanged(propertyCode, oldValue, newValue);
    }

    @Override
    public void onPropertyDescChanged(int propertyCode, DevicePropDesc desc) {
        super.onPropertyDescChanged(propertyCode, desc);
    }

    @Override
    public void onSessionClosed() {
        super.onSessionClosed();
        // Ends the polling loop, but the thread still finishes its current transfer, which can
        // block for up to 500 ms.
        startEvent = false;
        // These fields are static, so they are shared by every SonyCamera and must be reset for
        // the next session to start clean.
        SonyEventAction.readPhoto = false;
        SonyEventAction.notRequest = false;
        SonyEventAction.count = 0;
    }

    @Override
    public void onSessionOpened() {
        super.onSessionOpened();
        Log.d("SonyCamera", "索尼相机即拍即传开启成功");
        CameraManager.getInstance().setCameraProductName("索尼");
        EventBus.getDefault().post(new CameraStateEvent(CameraState.CAMERA_CONNECT_SUCCESS_SONY));
        // A set, so a code listed both by the device and in vendorPropCodes is requested only
        // once.
        Set<Integer> propertyCodes = new HashSet<>();
        if (this.deviceInfo != null && this.deviceInfo.devicePropertiesSupported != null) {
            for (int i = 0; i < this.deviceInfo.devicePropertiesSupported.length; i++) {
                propertyCodes.add(this.deviceInfo.devicePropertiesSupported[i]);
            }
        }

        for (int i = 0; i < this.vendorPropCodes.length; i++) {
            propertyCodes.add(this.vendorPropCodes[i]);
        }
        this.onPropertyCodesReceived(propertyCodes);
    }

    private void onPropertyCodesReceived(Set<Integer> propertyCodes) {
        // Queued ahead of the mapped properties; the loop below may queue it again if it is also
        // an internal property.
        if (propertyCodes.contains(0x500d)) {
            this.queue.add(new GetDevicePropDescCommand(this, 0x500d));
        }
        // Mappings must exist before the loop, because the loop filters on ptpToVirtualProperty.
        this.addPropertyMapping(2, 0x5007);
        this.addPropertyMapping(3, 0x500f);
        this.addPropertyMapping(4, 0x5005);
        this.addPropertyMapping(5, 0x500e);
        this.addPropertyMapping(6, 0x5001);
        this.addPropertyMapping(9, 0x500a);
        this.addPropertyMapping(11, 0x500b);
        this.addPropertyMapping(12, 0x501c);
        this.addPropertyMapping(16, 0x5010);

        for (int propertyCode : propertyCodes) {
            // For codes {0x5007, 0x5011}, 0x5007 is mapped above and gets a descriptor read, while
            // 0x5011 is skipped unless it is an internal property.
            if (!this.ptpToVirtualProperty.containsKey(propertyCode) && !this.ptpInternalProperties.contains(propertyCode)) {
                continue;
            }
            this.queue.add(new GetDevicePropDescCommand(this, propertyCode));
        }
    }

    @Override
    protected void openSession() {
        queue.add(new SonyOpenSessionAction(this));
    }

    @Override
    protected void queueEventCheck() {
        // The count rises once per poll, so an event action is queued only after six or more polls
        // since the last reset.
        if (SonyEventAction.count > 5) {
            this.queue.add(new SonyEventAction(this));
        }
    }

    public void onEventObjectAdded(int objectHandle) {

    }

    @Override
    public void queueSonyEventCheck() {
        // Clearing the count here means queueEventCheck waits for fresh polls before queuing an
        // event action.
        startEvent = true;
        SonyEventAction.count = 0;
        // Polls the interrupt endpoint for Sony event packets until the session is closed.
        new Thread() {
            @Override
            public void run() {
                while (startEvent) {
                    // Reads up to one inbound packet; the buffer is sized to the larger of the in
                    // and out packet sizes, so it always holds length bytes.
                    int length = ptpUsbConnection.getMaxPacketInSize();
                    ByteBuffer readBuffer = ByteBuffer.allocate(Math.max(
                            ptpUsbConnection.getMaxPacketInSize(),
                            ptpUsbConnection.getMaxPacketOutSize()));

                    readBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    ((Buffer) readBuffer).position(0);
                    // Waits up to 500 ms, and a positive result means bytes arrived; only the
                    // first 16 bytes are logged.
                    int nums = ptpUsbConnection
                            .interruptTransferIn(readBuffer.array(), length, 500);
                    if (nums > 0) {
                        PacketUtil.logHexdump("SonyInfo", readBuffer.array(), 16);
                    }
                    // Counted on every pass, timeouts included, so the count measures polls rather
                    // than received events.
                    SonyEventAction.count++;
                }
            }
        }.start();
    }

    @Override
    public void getLiveViewPicture(LiveViewData data) {
    }

    @Override
    public void setLiveView(boolean on){

    }

    @Override
    public void setLiveViewAfArea(float x, float y){

    }

}
