/*
 * Sends opcode 0x9435 with a 1 or 0 parameter and reports progress through property 0x0001. The
 * value is 1 before sending, 2 after the exchange, and 0 once the reply is OK or 0x200F.
 */
package com.camera.photo.upload.rycusboss.ptp.commands.nikon;

import com.camera.photo.upload.rycusboss.ptp.PtpCamera;
import com.camera.photo.upload.rycusboss.ptp.commands.Command;

import java.nio.ByteBuffer;

public class NikonChangeApplicationCommand extends Command
{
	private int	switchOn;

	public NikonChangeApplicationCommand(PtpCamera camera, boolean switchOn)
	{
		super(camera);
		this.switchOn = switchOn ? 1 : 0;
	}


	@Override
	public void exec(PtpCamera.PtpIO io)
	{
		camera.onPropertyChanged(0x0001, 1, 1);

		io.handleCommand(this);

		camera.onPropertyChanged(0x0001, 1, 2);

		// A 0x2019 reply hands the command to onDeviceBusy. Any code not tested here leaves the
		// property at 2.
		if (responseCode == 0x2019)
		{
			camera.onDeviceBusy(this, true);
		}
		else if (responseCode == PtpCamera.RESPONSE_OK)
		{
			camera.onPropertyChanged(0x0001, 1, 0);
		}
		else if (responseCode == 0x200F)
		{
			camera.onPropertyChanged(0x0001, 1, 0);
		}
	}


	@Override
	public void encodeCommand(ByteBuffer buff)
	{
		encodeCommand(buff, 0x9435, switchOn);
	}
}
