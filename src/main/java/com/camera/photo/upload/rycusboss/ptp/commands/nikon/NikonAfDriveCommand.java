/*
 * Starts Nikon autofocus with opcode 0x90c1. On an OK reply it reports that focus has started and
 * queues a NikonAfDriveDeviceReadyCommand, which polls until focusing finishes.
 */
package com.camera.photo.upload.rycusboss.ptp.commands.nikon;

import com.camera.photo.upload.rycusboss.ptp.NikonCamera;
import com.camera.photo.upload.rycusboss.ptp.PtpCamera;

import java.nio.ByteBuffer;

public class NikonAfDriveCommand extends NikonCommand {
	public NikonAfDriveCommand(NikonCamera camera) {
		super(camera);
	}

	@Override
	public void exec(PtpCamera.PtpIO io) {
		io.handleCommand(this);
		if (getResponseCode() == PtpCamera.RESPONSE_OK) {
			camera.onFocusStarted();

			// The delay argument of 200 spaces out the first readiness poll.
			camera.enqueue(new NikonAfDriveDeviceReadyCommand(camera), 200);
		}
	}

	@Override
	public void encodeCommand(ByteBuffer buff) {
		encodeCommand(buff, 0x90c1);
	}

}
