package com.camera.photo.upload.rycusboss.ptp.model;

import com.camera.photo.upload.rycusboss.ptp.PacketUtil;

import java.nio.ByteBuffer;

/**
 * The DeviceInfo dataset (answer to GetDeviceInfo 0x1001): what the camera can do.
 */
public class DeviceInfo {

    public final int vendorExtensionId;
    public final int[] operationsSupported;
    public final int[] eventsSupported;
    public final int[] devicePropertiesSupported;

    public DeviceInfo(ByteBuffer b) {
        b.getShort(); // StandardVersion
        vendorExtensionId = b.getInt();
        b.getShort(); // VendorExtensionVersion
        PacketUtil.readString(b); // VendorExtensionDesc
        b.getShort(); // FunctionalMode
        operationsSupported = PacketUtil.readU16Array(b);
        eventsSupported = PacketUtil.readU16Array(b);
        devicePropertiesSupported = PacketUtil.readU16Array(b);
    }
}
