/*
 * Sends opcode 0x9201, then polls opcode 0x90c8 until the camera stops answering 0x2019. On an OK
 * reply it reports a live view restart and fetches one frame into the reused LiveViewData.
 */
package com.camera.photo.upload.rycusboss.ptp.commands.nikon;

import com.camera.photo.upload.rycusboss.ptp.NikonCamera;
import com.camera.photo.upload.rycusboss.ptp.PtpAction;
import com.camera.photo.upload.rycusboss.ptp.PtpCamera;
import com.camera.photo.upload.rycusboss.ptp.commands.SimpleCommand;
import com.camera.photo.upload.rycusboss.ptp.model.LiveViewData;

public class NikonGetLiveViewImageAction implements PtpAction {
	private final NikonCamera camera;
	private final LiveViewData reuse;

	public NikonGetLiveViewImageAction(NikonCamera camera, LiveViewData reuse) {
		super();
		this.camera = camera;
		this.reuse = reuse;
	}

	@Override
	public void exec(PtpCamera.PtpIO io) {
		SimpleCommand cmd = new SimpleCommand(camera, 0x9201);
		io.handleCommand(cmd);
		if (cmd.getResponseCode() == PtpCamera.RESPONSE_OK) {
			cmd = new SimpleCommand(camera, 0x90c8);

			// There are at most 10 polls 300 ms apart, about 3 seconds in all. If every reply is
			// 0x2019, the loop ends with no callback.
			for (int i = 0; i < 10; i++) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}
				// The same command object serves every poll, so it is reset before each send.
				cmd.reset();
				io.handleCommand(cmd);
				if (cmd.getResponseCode() == 0x2019) {
					continue;
				} else {
					if (cmd.getResponseCode() == PtpCamera.RESPONSE_OK) {
						camera.onLiveViewRestarted();
						io.handleCommand(new NikonGetLiveViewImageCommand(camera, reuse));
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
