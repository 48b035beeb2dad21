/*
 * Fetches one live view frame with opcode 0x9203, parses the AF frame header, decodes the JPEG
 * that follows into a bitmap and reports the result to the camera. The constructor moves any old
 * bitmap into BitmapFactory's inBitmap for reuse and then clears it. As a result, exec reports
 * null unless decodeData produced a new bitmap.
 */
package com.camera.photo.upload.rycusboss.ptp.commands.nikon;

import android.graphics.BitmapFactory;

import com.camera.photo.upload.rycusboss.ptp.NikonCamera;
import com.camera.photo.upload.rycusboss.ptp.PtpCamera;
import com.camera.photo.upload.rycusboss.ptp.model.LiveViewData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NikonGetLiveViewImageCommand extends NikonCommand
{
	/**
	 * This decode scratch buffer is static, so every instance shares it.
	 */
	private static byte[]			tmpStorage	= new byte[16384];
	private LiveViewData			data;

	private final BitmapFactory.Options	options;

	public NikonGetLiveViewImageCommand(NikonCamera camera, LiveViewData data)
	{
		super(camera);
		if (data == null) this.data = new LiveViewData();
		else this.data = data;

		options = new BitmapFactory.Options();
		options.inBitmap = this.data.bitmap;
		options.inSampleSize = 1;
		options.inTempStorage = tmpStorage;
		this.data.bitmap = null;
	}

	@Override
	public void exec(PtpCamera.PtpIO io)
	{
		if (camera.isLiveViewOpen())
		{
			io.handleCommand(this);
			// A 0x2019 reply passes the command to onDeviceBusy instead of reporting a frame.
			if (responseCode == 0x2019)
			{
				camera.onDeviceBusy(this, true);
			}
			else
			{
				data.hasHistogram = false;
				if (data.bitmap != null && responseCode == PtpCamera.RESPONSE_OK)
				{
					camera.onLiveViewReceived(data);
				}
				else camera.onLiveViewReceived(null);
			}
		}

	}

	@Override
	public void encodeCommand(ByteBuffer buff)
	{
		encodeCommand(buff, 0x9203);
	}

	@Override
	protected void decodeData(ByteBuffer buff, int size)
	{
		// Payloads of 128 bytes or less are ignored, which leaves bitmap null.
		if (size > 128)
		{
			data.hasAfFrame = false;
			int id = camera.getProductId();
			int start = buff.position();
			int offs;

			// header length before the JPEG data depends on the camera model
			switch (id)
			{
			case 1050:
			case 1052:
			case 1056:
			case 1058:
			case 1061:
				offs = 64;
				break;
			case 1057:
			case 1059:
			case 1062:
				offs = 128;
				break;
			case 1064:
			case 1065:
				offs = 384;
				break;
			default:
				// Unlisted product IDs skip parsing, which leaves hasAfFrame false and bitmap
				// null.
				return;
			}

			buff.order(ByteOrder.BIG_ENDIAN);

			data.hasAfFrame = true;

			// store whole frame size
			int scrW = buff.getShort() & 0xFFFF;
			int scrH = buff.getShort() & 0xFFFF;

			// calc row and col scaler
			float colScale = (float)(buff.getShort() & 0xFFFF) / scrW;
			float rowScale = (float)(buff.getShort() & 0xFFFF) / scrH;

			// store AF frame
			buff.position(start + 16);

			data.nikonWholeWidth = scrW;
			data.nikonWholeHeight = scrH;
			data.nikonAfFrameWidth = (int)((buff.getShort() & 0xFFFF) * colScale);
			data.nikonAfFrameHeight = (int)((buff.getShort() & 0xFFFF) * rowScale);
			data.nikonAfFrameCenterX = (int)((buff.getShort() & 0xFFFF) * colScale);
			data.nikonAfFrameCenterY = (int)((buff.getShort() & 0xFFFF) * rowScale);

			// Little-endian order is restored after the big-endian header reads.
			buff.order(ByteOrder.LITTLE_ENDIAN);

			buff.position(start + offs);
			if (buff.remaining() > 128)
			{
				try
				{
					// If decoding throws a RuntimeException, bitmap stays null.
					data.bitmap = BitmapFactory.decodeByteArray(buff.array(), buff.position(), size - buff.position(),
							options);
				}
				catch (RuntimeException e)
				{
					// image discarded
				}
			}
			else
			{
				data.bitmap = null;
			}
		}
	}

}
