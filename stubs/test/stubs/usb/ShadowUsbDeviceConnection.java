// Stands in for android.hardware.usb.UsbDeviceConnection's transfers to a FakeCamera (the USB wire of the camera stand-in).
package stubs.usb;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Replaces Robolectric's own shadow: bulk out goes to the camera as PTP containers, bulk in and interrupt in
 * take what it answers (one container a transfer at most, -1 on timeout), control transfers carry the PTP
 * class requests. Without a FakeCamera behind the device, or after close or detach, every transfer gives -1.
 */
@Implements(UsbDeviceConnection.class)
public class ShadowUsbDeviceConnection {
    @RealObject
    private UsbDeviceConnection real;
    private boolean closed;

    private FakeCamera camera() {
        FakeCamera camera = closed ? null : FakeCamera.of(ReflectionHelpers.<UsbDevice>getField(real, "mDevice"));
        return camera != null && camera.online() ? camera : null;
    }

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        FakeCamera camera = camera();
        if (camera == null) return -1;
        if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) return camera.write(buffer, offset, length);
        return camera.read(endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_INT, buffer, offset, length, timeout);
    }

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }

    @Implementation
    protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int offset,
            int length, int timeout) {
        FakeCamera camera = camera();
        return camera == null ? -1 : camera.control(request, buffer, offset, length);
    }

    @Implementation
    protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length,
            int timeout) {
        return controlTransfer(requestType, request, value, index, buffer, 0, length, timeout);
    }

    @Implementation
    protected boolean claimInterface(UsbInterface intf, boolean force) {
        FakeCamera camera = camera();
        // a new host: what an earlier one left half sent or unread is dropped
        return camera != null && camera.control(0x64, null, 0, 0) == 0;
    }

    @Implementation
    protected boolean releaseInterface(UsbInterface intf) {
        return camera() != null;
    }

    @Implementation
    protected void close() {
        closed = true;
    }
}
