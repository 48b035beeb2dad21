/*
 * Sends opcode 0x90c2 with a single 0 parameter. exec only performs the exchange and ignores the
 * response code, so a busy or failed reply gets no handling here.
 */
package com.camera.photo.upload.rycusboss.ptp.commands.nikon;

import com.camera.photo.upload.rycusboss.ptp.NikonCamera;
import com.camera.photo.upload.rycusboss.ptp.PtpCamera;

import java.nio.ByteBuffer;

public class NikonChangeCameraModeCommand extends NikonCommand
{
	public NikonChangeCameraModeCommand(NikonCamera camera)
	{
		super(camera);
	}

	@Override
	public void exec(PtpCamera.PtpIO io)
	{
		io.handleCommand(this);
	}

	@Override
	public void encodeCommand(ByteBuffer buff)
	{
		encodeCommand(buff, 0x90c2, 0);
	}
}
