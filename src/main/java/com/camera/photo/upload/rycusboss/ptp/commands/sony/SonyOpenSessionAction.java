package com.camera.photo.upload.rycusboss.ptp.commands.sony;

import android.mtp.MtpConstants;

import com.camera.photo.upload.rycusboss.ptp.PtpAction;
import com.camera.photo.upload.rycusboss.ptp.PtpCamera;
import com.camera.photo.upload.rycusboss.ptp.SonyCamera;
import com.camera.photo.upload.rycusboss.ptp.commands.SimpleCommand;

/**
 * Opens the session, then Sony's remote-control handshake: SDIO connect (0x9201) phases 1 and 2,
 * the extended device info (0x9202, protocol version 0xC8), phase 3. Only then does the camera
 * answer the event check (0x9209). The handshake's answers are not checked.
 */
public class SonyOpenSessionAction implements PtpAction {

    private final SonyCamera camera;

    public SonyOpenSessionAction(SonyCamera camera) {
        this.camera = camera;
    }

    @Override
    public void exec(PtpCamera.PtpIO io) {
        SimpleCommand open = new SimpleCommand(camera, MtpConstants.OPERATION_OPEN_SESSION, 1);
        io.handleCommand(open);
        if (open.getResponseCode() != PtpCamera.RESPONSE_OK && open.getResponseCode() != 0x201E) {
            camera.onSessionFailed(open.getResponseCode());
            return;
        }
        io.handleCommand(new SimpleCommand(camera, 0x9201, 1, 0, 0));
        io.handleCommand(new SimpleCommand(camera, 0x9201, 2, 0, 0));
        io.handleCommand(new SimpleCommand(camera, 0x9202, 0xC8));
        io.handleCommand(new SimpleCommand(camera, 0x9201, 3, 0, 0));
        camera.onSessionOpened();
    }
}
