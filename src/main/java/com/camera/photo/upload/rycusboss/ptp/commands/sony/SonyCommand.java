/*
 * Base for Sony vendor operations; its constructor only narrows the camera it accepts to a
 * SonyCamera.
 */
package com.camera.photo.upload.rycusboss.ptp.commands.sony;

import com.camera.photo.upload.rycusboss.ptp.SonyCamera;
import com.camera.photo.upload.rycusboss.ptp.commands.Command;

/**
 * A Sony vendor operation.
 */
public abstract class SonyCommand extends Command {

    public SonyCommand(SonyCamera camera) {
        super(camera);
    }
}
