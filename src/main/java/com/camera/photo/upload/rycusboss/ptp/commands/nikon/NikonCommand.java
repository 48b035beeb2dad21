/*
 * Gives Nikon vendor operations their camera as a NikonCamera, so no cast is needed, while
 * Command's camera holds the same object.
 */
package com.camera.photo.upload.rycusboss.ptp.commands.nikon;

import com.camera.photo.upload.rycusboss.ptp.NikonCamera;
import com.camera.photo.upload.rycusboss.ptp.commands.Command;

/**
 * A Nikon vendor operation: camera is the NikonCamera.
 */
public abstract class NikonCommand extends Command {

    protected final NikonCamera camera;

    public NikonCommand(NikonCamera camera) {
        super(camera);
        this.camera = camera;
    }
}
