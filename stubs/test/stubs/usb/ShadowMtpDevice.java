// Stands in for android.mtp.MtpDevice (MTP over USB, native on Android) reading a FakeCamera's card.
package stubs.usb;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.mtp.MtpDevice;
import android.mtp.MtpObjectInfo;
import android.mtp.MtpStorageInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.List;

/**
 * The MTP session over the camera that the MtpDevice was made for: storages, JPEG handles, object info,
 * thumbnails and (partial) objects of its card. null / false once the camera is gone or the device is closed,
 * as the platform answers when a transfer fails.
 */
@Implements(MtpDevice.class)
public class ShadowMtpDevice {
    @RealObject
    private MtpDevice real;
    private FakeCamera camera;

    private FakeCamera camera() {
        return camera != null && camera.online() ? camera : null;
    }

    @Implementation
    protected boolean open(UsbDeviceConnection connection) {
        // The connection argument is ignored and the camera is looked up from the device the
        // MtpDevice was built with, whereas the platform opens the session through the
        // connection's file descriptor.
        camera = FakeCamera.of(ReflectionHelpers.<UsbDevice>getField(real, "mDevice"));
        if (camera() == null) return false;
        camera.openSession(true);
        return true;
    }

    @Implementation
    protected void close() {
        if (camera() != null) camera.openSession(false);
        camera = null;
    }

    @Implementation
    protected int[] getStorageIds() {
        return camera() == null ? null : new int[]{FakeCamera.STORAGE};
    }

    @Implementation
    protected MtpStorageInfo getStorageInfo(int storageId) {
        if (camera() == null || storageId != FakeCamera.STORAGE) return null;
        MtpStorageInfo info = ReflectionHelpers.callConstructor(MtpStorageInfo.class);
        ReflectionHelpers.setField(info, "mStorageId", storageId);
        ReflectionHelpers.setField(info, "mMaxCapacity", camera.dir.getTotalSpace());
        ReflectionHelpers.setField(info, "mFreeSpace", camera.dir.getUsableSpace());
        // The description and volume identifier are fixed values here, not read from a device.
        ReflectionHelpers.setField(info, "mDescription", "SD");
        ReflectionHelpers.setField(info, "mVolumeIdentifier", "CARD1");
        return info;
    }

    @Implementation
    protected int[] getObjectHandles(int storageId, int format, int objectHandle) {
        if (camera() == null || storageId != FakeCamera.STORAGE && storageId != 0xFFFFFFFF) return null;
        if (format != 0 && format != FakeCamera.JPEG || objectHandle != 0 && objectHandle != 0xFFFFFFFF) {
            return new int[0];
        }
        List<Integer> handles = camera.scan();
        return handles.stream().mapToInt(Integer::intValue).toArray();
    }

    @Implementation
    protected MtpObjectInfo getObjectInfo(int objectHandle) {
        File f = camera() == null ? null : camera.file(objectHandle);
        if (f == null) return null;
        int[] size = FakeCamera.size(f);
        return new MtpObjectInfo.Builder().setObjectHandle(objectHandle).setStorageId(FakeCamera.STORAGE)
                .setFormat(FakeCamera.JPEG).setName(f.getName()).setCompressedSize(f.length())
                .setDateCreated(f.lastModified() / 1000 * 1000).setDateModified(f.lastModified() / 1000 * 1000)
                .setImagePixWidth(size[0]).setImagePixHeight(size[1]).setImagePixDepth(24)
                .setThumbFormat(0x3808).build();
    }

    @Implementation
    protected byte[] getThumbnail(int objectHandle) {
        File f = camera() == null ? null : camera.file(objectHandle);
        try {
            return f == null ? null : camera.thumb(f);
        } catch (IOException e) {
            return null;
        }
    }

    @Implementation
    protected byte[] getObject(int objectHandle, int objectSize) {
        File f = camera() == null ? null : camera.file(objectHandle);
        try {
            // objectSize is ignored and the whole file is returned, whereas the platform reads
            // that many bytes.
            return f == null ? null : Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    @Implementation
    protected long getPartialObject(int objectHandle, long offset, long size, byte[] buffer) throws IOException {
        File f = camera() == null ? null : camera.file(objectHandle);
        if (f == null) throw new IOException("Failed to read the object " + objectHandle);
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            in.seek(offset);
            int n = in.read(buffer, 0, (int) Math.min(size, buffer.length));
            return Math.max(n, 0);
        }
    }
}
