/*
 * Downloads the object at a given handle with the standard GetObject operation. For handle
 * 0xFFFFC001 it saves the payload into the photo cache under a name built from the ObjectInfo
 * filename, sets filePath and posts a SonyPhotoEvent on the EventBus. Data for any other handle is
 * received but not stored, and a 0x2019 reply hands the command to onDeviceBusy.
 */
package com.camera.photo.upload.rycusboss.ptp.commands.sony;

import android.mtp.MtpConstants;
import android.text.TextUtils;
import android.util.Log;

import com.camera.photo.upload.camera.CameraManager;
import com.camera.photo.upload.event.SonyPhotoEvent;
import com.camera.photo.upload.rycusboss.ptp.PtpCamera;
import com.camera.photo.upload.rycusboss.ptp.commands.Command;
import com.camera.photo.upload.rycusboss.ptp.model.ObjectInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.greenrobot.eventbus.EventBus;

public class SonyGetObjectCommand extends Command
{
	private static final String	TAG	= SonyGetObjectCommand.class.getSimpleName();

	private final int	objectHandle;
	/**
	 * This field is non-null only after a successful write, and SonyEventAction treats null as a
	 * failed download.
	 */
	public String		filePath;

	/**
	 * This field is required for 0xFFFFC001, because decodeData reads its filename and size. It
	 * may be null for other handles.
	 */
	public ObjectInfo	objectInfo;

	public SonyGetObjectCommand(PtpCamera camera, int objectHandle, ObjectInfo objectInfo)
	{
		super(camera);
		this.objectHandle = objectHandle;
		this.objectInfo = objectInfo;
	}

	@Override
	protected void decodeData(ByteBuffer buff, int size)
	{
		if (objectHandle == 0xFFFFC001)
		{
			// Clearing filePath first means any early return below leaves the download marked as
			// failed.
			filePath = null;

			String filename = objectInfo.filename;

			// Names containing a slash, backslash or NUL are rejected, so the built file name
			// stays a single path component.
			if (filename.indexOf('/') >= 0 || filename.indexOf('\\') >= 0 || filename.indexOf('\0') >= 0)
			{
				Log.d(TAG, "照片解析异常");
				return;
			}

			String[] nameParts = filename.split("\\.");

			if (nameParts == null || nameParts.length == 0)
			{
				Log.d(TAG, "照片解析异常");
				return;
			}

			// Example: DSC01234.JPG splits to DSC01234, which keeps the digits 01234 and parses to
			// 1234, giving the file 1234~~0~~DSC01234.JPG in the cache directory. parseInt throws
			// if the digits exceed the int range.
			String id = nameParts[0].replaceAll("[^0-9]", "").trim();

			if (TextUtils.isEmpty(id))
			{
				Log.d(TAG, "照片解析异常");
				return;
			}

			int photoHandle = Integer.parseInt(id);

			File imageFile = new File(CameraManager.getInstance().getFilePathPhotoCache() + photoHandle + "~~0~~"
					+ objectInfo.filename);

			File cacheDir = new File(CameraManager.getInstance().getFilePathPhotoCache());

			if (!cacheDir.exists())
			{
				cacheDir.mkdirs();
			}

			// If the directory still does not exist after mkdirs, nothing is written and filePath
			// stays null.
			if (cacheDir.isDirectory())
			{
				FileOutputStream out = null;

				try
				{
					out = new FileOutputStream(imageFile);

					BufferedOutputStream bos = null;

					try
					{
						bos = new BufferedOutputStream(out);

						// skip the 12-byte container header
						bos.write(buff.array(), 12, size - 12);
						bos.flush();

						// filePath is set only after write and flush succeed. An IOException above
						// leaves it null, and no event is posted.
						filePath = imageFile.getAbsolutePath();

						SonyPhotoEvent event = new SonyPhotoEvent(filePath, objectInfo.filename,
								objectInfo.objectCompressedSize, photoHandle);

						EventBus.getDefault().post(event);
					}
					catch (IOException e)
					{
						e.printStackTrace();
						try
						{
							out.close();
							bos.close();
						}
						catch (IOException e1)
						{
							e1.printStackTrace();
						}
					}
					finally
					{
						if (bos != null)
						{
							try
							{
								bos.close();
							}
							catch (IOException e)
							{
								e.printStackTrace();
							}
						}
					}

				}
				catch (FileNotFoundException e1)
				{
					e1.printStackTrace();
				}
				finally
				{
					if (out != null)
					{
						try
						{
							out.close();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	@Override
	public void encodeCommand(ByteBuffer buff)
	{
		encodeCommand(buff, MtpConstants.OPERATION_GET_OBJECT, objectHandle);
	}

	@Override
	public void exec(PtpCamera.PtpIO io)
	{
		io.handleCommand(this);
		if (responseCode == 0x2019)
		{
			camera.onDeviceBusy(this, true);
		}
	}

	@Override
	public void reset()
	{
		super.reset();

	}
}
