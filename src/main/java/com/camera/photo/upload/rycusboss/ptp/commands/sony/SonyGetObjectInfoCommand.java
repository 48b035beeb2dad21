package com.camera.photo.upload.rycusboss.ptp.commands.sony;

import android.mtp.MtpConstants;

import com.camera.photo.upload.rycusboss.ptp.PtpCamera;
import com.camera.photo.upload.rycusboss.ptp.commands.SimpleCommand;
import com.camera.photo.upload.rycusboss.ptp.model.ObjectInfo;

/**
 * GetObjectInfo (0x1008), here of Sony's fixed handles 0xFFFFC001 (the new shot) and 0xFFFFC002
 * (the live view image).
 */
public class SonyGetObjectInfoCommand extends SimpleCommand {

    public SonyGetObjectInfoCommand(PtpCamera camera, int objectHandle) {
        super(camera, MtpConstants.OPERATION_GET_OBJECT_INFO, objectHandle);
    }

    /**
     * null when the camera sent no ObjectInfo.
     */
    public ObjectInfo getObjectInfo() {
        return getData() == null ? null : new ObjectInfo(getData());
    }
}
