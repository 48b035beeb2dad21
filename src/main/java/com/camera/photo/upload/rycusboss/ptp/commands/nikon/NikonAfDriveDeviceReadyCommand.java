/*
 * Polls the camera with opcode 0x90c8 after an autofocus drive. It queues itself again while the
 * reply is 0x2019 and otherwise ends the focus cycle.
 */
package com.camera.photo.upload.rycusboss.ptp.commands.nikon;

import com.camera.photo.upload.rycusboss.ptp.NikonCamera;
import com.camera.photo.upload.rycusboss.ptp.PtpCamera;

import java.nio.ByteBuffer;

public class NikonAfDriveDeviceReadyCommand extends NikonCommand {
	public NikonAfDriveDeviceReadyCommand(NikonCamera camera) {
		super(camera);
	}

	@Override
	public void exec(PtpCamera.PtpIO io) {
		io.handleCommand(this);
		if (getResponseCode() == 0x2019) {
			// reset() runs before this same instance is queued again for another poll.
			reset();
			camera.enqueue(this, 200);
		} else {
			// Any code other than 0x2019 ends polling, and only RESPONSE_OK counts as success.
			camera.onFocusEnded(getResponseCode() == PtpCamera.RESPONSE_OK);
		}
	}

	@Override
	public void encodeCommand(ByteBuffer buff) {
		encodeCommand(buff, 0x90c8);
	}

}
