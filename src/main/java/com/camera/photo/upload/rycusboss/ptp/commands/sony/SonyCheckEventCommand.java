package com.camera.photo.upload.rycusboss.ptp.commands.sony;

import com.camera.photo.upload.rycusboss.ptp.PacketUtil;
import com.camera.photo.upload.rycusboss.ptp.PtpCamera;
import com.camera.photo.upload.rycusboss.ptp.SonyCamera;

import java.nio.ByteBuffer;

public class SonyCheckEventCommand extends SonyCommand
{
	public SonyCheckEventCommand(SonyCamera sonyCamera)
	{
		super(sonyCamera);
	}
	
	@Override
	protected void decodeData(ByteBuffer buff, int size)
	{
		// properties are located by searching their byte patterns in the hex dump
		String dump = PacketUtil.hexDumpDataOnlyToString(buff.array(), 0, size);
		
		// notRequest is cleared only when the fourth token after this pattern is 01. A missing
		// pattern sets it.
		String[] dumps = dump.split("21 d2 02 00 ");
		
		if (dumps.length > 1) {
			String event = dumps[1].split(" ")[3];
			
			if (event.equals("01")) {
				SonyEventAction.notRequest = false;
			} else {
				SonyEventAction.notRequest = true;
			}
		} else {
			SonyEventAction.notRequest = true;
		}
		
		// readPhoto is set to true only here, when the second token after the pattern is 80.
		// Clearing it is left to SonyEventAction. A missing pattern leaves it as it is.
		dumps = dump.split("15 d2 04 00 00 01 00 00 ");
		
		if (dumps.length < 2) {
			return;
		}
		
		String filecount = dumps[1].split(" ")[1];
		
		if (filecount.equals("80")) {
			SonyEventAction.readPhoto = true;
		}
	}
	
	@Override
	public void encodeCommand(ByteBuffer buff)
	{
		encodeCommand(buff, 0x9209);
	}
	
	@Override
	public void exec(PtpCamera.PtpIO io)
	{
		io.handleCommand(this);

		if (responseCode == 0x2019)
		{
			camera.onDeviceBusy(this, false);
		}
	}
}
