/*
 * Starts live view by sending opcode 0x9201, then polls opcode 0x90c8 until the reply is not
 * 0x2019. It calls onLiveViewStarted only when that final reply is OK.
 */
package com.camera.photo.upload.rycusboss.ptp.commands.nikon;

import com.camera.photo.upload.rycusboss.ptp.NikonCamera;
import com.camera.photo.upload.rycusboss.ptp.PtpAction;
import com.camera.photo.upload.rycusboss.ptp.PtpCamera;
import com.camera.photo.upload.rycusboss.ptp.commands.SimpleCommand;

public class NikonStartLiveViewAction implements PtpAction {
	private final NikonCamera camera;

	public NikonStartLiveViewAction(NikonCamera camera) {
		this.camera = camera;
	}

	@Override
	public void exec(PtpCamera.PtpIO io) {
		SimpleCommand cmd = new SimpleCommand(camera, 0x9201);
		io.handleCommand(cmd);
		if (cmd.getResponseCode() == PtpCamera.RESPONSE_OK) {
			cmd = new SimpleCommand(camera, 0x90c8);

			// There are up to 10 polls 300 ms apart. An interrupted sleep is swallowed and polling
			// continues, and ten busy replies end the action with no callback.
			for (int i = 0; i < 10; i++) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}
				cmd.reset();
				io.handleCommand(cmd);
				if (cmd.getResponseCode() == 0x2019) {
					continue;
				} else {
					if (cmd.getResponseCode() == PtpCamera.RESPONSE_OK) {
						camera.onLiveViewStarted();
					}

					return;
				}
			}
		}
	}

	@Override
	public void reset() {
	}
}
