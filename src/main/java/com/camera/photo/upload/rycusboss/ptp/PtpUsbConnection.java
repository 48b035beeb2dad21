package com.camera.photo.upload.rycusboss.ptp;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

/**
 * The claimed still-image interface of a camera: bulk-out carries command (and data) containers to
 * the camera, bulk-in brings data and response containers back, the interrupt endpoint brings
 * event containers.
 */
public class PtpUsbConnection {

    private final UsbDeviceConnection connection;
    private final UsbEndpoint bulkIn;
    private final UsbEndpoint bulkOut;
    private final UsbEndpoint interruptIn;
    private final int vendorId;
    private final int productId;

    public PtpUsbConnection(UsbDeviceConnection connection, UsbEndpoint bulkIn, UsbEndpoint bulkOut, UsbEndpoint interruptIn, int vendorId, int productId) {
        this.connection = connection;
        this.bulkIn = bulkIn;
        this.bulkOut = bulkOut;
        this.interruptIn = interruptIn;
        this.vendorId = vendorId;
        this.productId = productId;
    }

    public int getVendorId() {
        return vendorId;
    }

    public int getProductId() {
        return productId;
    }

    public int getMaxPacketInSize() {
        return bulkIn.getMaxPacketSize();
    }

    public int getMaxPacketOutSize() {
        return bulkOut.getMaxPacketSize();
    }

    public int bulkTransferOut(byte[] buffer, int length, int timeout) {
        return connection.bulkTransfer(bulkOut, buffer, 0, length, timeout);
    }

    /**
     * Reads at most length bytes into buffer at offset; one read never goes past the end of the
     * container the camera is sending.
     */
    public int bulkTransferIn(byte[] buffer, int offset, int length, int timeout) {
        return connection.bulkTransfer(bulkIn, buffer, offset, length, timeout);
    }

    /**
     * Reads one event container from the interrupt endpoint: -1 when none came within timeout ms.
     * SonyCamera's event thread polls it.
     */
    public int interruptTransferIn(byte[] buffer, int length, int timeout) {
        if (interruptIn == null) {
            return -1;
        }
        return connection.bulkTransfer(interruptIn, buffer, 0, length, timeout);
    }

    public void close() {
        connection.close();
    }
}
