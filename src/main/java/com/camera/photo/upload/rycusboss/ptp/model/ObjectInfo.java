package com.camera.photo.upload.rycusboss.ptp.model;

import com.camera.photo.upload.rycusboss.ptp.PacketUtil;

import java.nio.ByteBuffer;

/**
 * The ObjectInfo dataset (answer to GetObjectInfo 0x1008) of a file on the camera.
 */
public class ObjectInfo {

    public final int storageId;
    public final int objectFormat;
    public final long objectCompressedSize;
    public final String filename;
    /**
     * yyyyMMdd'T'HHmmss, possibly followed by tenths of a second (".0") or a time zone.
     */
    public final String captureDate;

    public ObjectInfo(ByteBuffer b) {
        storageId = b.getInt();
        objectFormat = b.getShort() & 0xffff;
        b.getShort(); // ProtectionStatus
        objectCompressedSize = b.getInt() & 0xffffffffL;
        // ThumbFormat, ThumbCompressedSize, ThumbPixWidth, ThumbPixHeight, ImagePixWidth,
        // ImagePixHeight, ImageBitDepth, ParentObject, AssociationType, AssociationDesc,
        // SequenceNumber
        b.position(b.position() + 40);
        filename = PacketUtil.readString(b);
        captureDate = PacketUtil.readString(b);
    }
}
