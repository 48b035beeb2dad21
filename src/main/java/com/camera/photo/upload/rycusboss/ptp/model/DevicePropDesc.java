package com.camera.photo.upload.rycusboss.ptp.model;

import com.camera.photo.upload.rycusboss.ptp.PacketUtil;

import java.nio.ByteBuffer;

/**
 * The DevicePropDesc dataset (answer to GetDevicePropDesc 0x1014) of one camera property, up to its
 * current value. Integer values are read (64-bit ones cut to 32 bits); other types give 0.
 */
public class DevicePropDesc {

    public final int code;
    public final int dataType;
    public final int factoryDefault;
    public final int currentValue;

    public DevicePropDesc(ByteBuffer b) {
        code = b.getShort() & 0xffff;
        dataType = b.getShort() & 0xffff;
        b.get(); // GetSet
        factoryDefault = readValue(b);
        currentValue = readValue(b);
    }

    private int readValue(ByteBuffer b) {
        switch (dataType) {
            case 1: // INT8
                return b.get();
            case 2: // UINT8
                return b.get() & 0xff;
            case 3: // INT16
                return b.getShort();
            case 4: // UINT16
                return b.getShort() & 0xffff;
            case 5: // INT32
            case 6: // UINT32
                return b.getInt();
            case 7: // INT64
            case 8: // UINT64
                return (int) b.getLong();
            case 0xffff: // STR
                PacketUtil.readString(b);
                return 0;
            default: // 128-bit and array types are not read
                return 0;
        }
    }
}
