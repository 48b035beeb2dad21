/*
 * Sends opcode 0x90c7 and walks the returned event list. It passes the value of each object-added
 * event to the camera, and every other event is read and dropped.
 */
package com.camera.photo.upload.rycusboss.ptp.commands.nikon;

import android.mtp.MtpEvent;

import com.camera.photo.upload.rycusboss.ptp.NikonCamera;
import com.camera.photo.upload.rycusboss.ptp.PtpCamera;

import java.nio.ByteBuffer;

public class NikonEventCheckCommand extends NikonCommand
{
	@SuppressWarnings("unused")
	private static final String	TAG	= "NikonEventCheckCommand";

	public NikonEventCheckCommand(NikonCamera camera)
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
		encodeCommand(buff, 0x90c7);
	}

	@Override
	protected void decodeData(ByteBuffer buff, int size)
	{
		int cnt = buff.getShort();

		while (cnt-- > 0)
		{
			// Each entry is 6 bytes, a 2-byte code and then a 4-byte value. Both are read even
			// when the entry is ignored, so the next entry stays aligned.
			short code = buff.getShort();
			int v = buff.getInt();

			// 0x4002: object added
			if (code == MtpEvent.EVENT_OBJECT_ADDED)
			{
				camera.onEventObjectAdded(v);
			}
		}
	}
}
