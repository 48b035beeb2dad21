package com.camera.photo.upload.rycusboss.ptp.commands;

import android.mtp.MtpConstants;

import com.camera.photo.upload.rycusboss.ptp.PtpAction;
import com.camera.photo.upload.rycusboss.ptp.PtpCamera;

import java.nio.ByteBuffer;

/**
 * One PTP operation. Containers are little-endian: u32 length, u16 type (1 command, 2 data,
 * 3 response, 4 event), u16 code, u32 transaction id, then u32 parameters or the data.
 */
public abstract class Command implements PtpAction {

    protected final PtpCamera camera;
    protected int responseCode;
    private boolean hasResponseReceived;

    public Command(PtpCamera camera) {
        this.camera = camera;
    }

    @Override
    public void exec(PtpCamera.PtpIO io) {
        io.handleCommand(this);
    }

    /**
     * Writes the command container at the buffer's position.
     */
    public abstract void encodeCommand(ByteBuffer buff);

    /**
     * GetDeviceInfo and OpenSession go with transaction id 0, as they are (or open) no session.
     */
    protected void encodeCommand(ByteBuffer buff, int code, int... params) {
        buff.putInt(12 + 4 * params.length);
        buff.putShort((short) 1);
        buff.putShort((short) code);
        buff.putInt(code == MtpConstants.OPERATION_GET_DEVICE_INFO || code == MtpConstants.OPERATION_OPEN_SESSION ? 0 : camera.nextTransactionId());
        for (int param : params) {
            buff.putInt(param);
        }
    }

    /**
     * The data phase: buff holds the whole data container from index 0 (buff.array() too), its
     * position at the payload (12); size is the container's length.
     */
    protected void decodeData(ByteBuffer buff, int size) {
    }

    /**
     * One container the camera sent back (little-endian buffer, container from index 0): data is
     * decoded, a response ends the operation.
     */
    public void receivedRead(ByteBuffer buff) {
        int type = buff.getShort(4) & 0xffff;
        if (type == 2) {
            buff.position(12);
            decodeData(buff, buff.getInt(0));
        } else if (type == 3) {
            responseCode = buff.getShort(6) & 0xffff;
            hasResponseReceived = true;
        }
    }

    public boolean hasResponseReceived() {
        return hasResponseReceived;
    }

    /**
     * 0x2001 OK, 0x2019 device busy, other codes per the PTP standard; 0 when no response came.
     */
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public void reset() {
        responseCode = 0;
        hasResponseReceived = false;
    }
}
