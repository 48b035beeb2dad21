/*
 * Asks the camera for one property's description. The data phase is decoded into a DevicePropDesc
 * and passed to camera.onPropertyDescChanged.
 */
package com.camera.photo.upload.rycusboss.ptp.commands;

import android.mtp.MtpConstants;

import com.camera.photo.upload.rycusboss.ptp.PtpCamera;
import com.camera.photo.upload.rycusboss.ptp.model.DevicePropDesc;

import java.nio.ByteBuffer;

/**
 * GetDevicePropDesc (0x1014): hands the property's description to the camera.
 */
public class GetDevicePropDescCommand extends Command {

    private final int propertyCode;

    public GetDevicePropDescCommand(PtpCamera camera, int propertyCode) {
        super(camera);
        this.propertyCode = propertyCode;
    }

    @Override
    public void encodeCommand(ByteBuffer buff) {
        encodeCommand(buff, MtpConstants.OPERATION_GET_DEVICE_PROP_DESC, propertyCode);
    }

    @Override
    protected void decodeData(ByteBuffer buff, int size) {
        // Decoding starts at the payload, which receivedRead positions at 12; the requested
        // propertyCode is passed on, not the code read from the dataset.
        camera.onPropertyDescChanged(propertyCode, new DevicePropDesc(buff));
    }
}
