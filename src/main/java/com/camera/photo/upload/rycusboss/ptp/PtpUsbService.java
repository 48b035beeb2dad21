/*
 * Connects a USB camera that has a still-image interface and builds the camera object for its
 * vendor id. initialize picks the device, then connects at once when permission is held, or asks
 * for it and lets a broadcast receiver call connect with the answer. connect records brand,
 * manufacturer and product name in CameraManager. It then either hands a Sony camera outside
 * auto-upload to the listener for MTP, or claims the interface and starts a SonyCamera,
 * NikonCamera or PtpCamera on its endpoints. The current camera and the MTP flag are shared with
 * stop, reached from shutdown, shutdownHard and the owner's destruction.
 */
package com.camera.photo.upload.rycusboss.ptp;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.camera.photo.upload.camera.CameraManager;

/**
 * PtpService over Android's USB host API. The brand is told by the vendor id: Sony 0x054C, Nikon
 * 0x04B0, Canon 0x04A9 (CameraBrand.EOS). A Sony camera is handed to the listener for MTP
 * (onSony), or in auto-upload mode driven as a SonyCamera; Nikon is a NikonCamera; any other
 * camera a plain PtpCamera.
 */
public class PtpUsbService implements PtpService {

    /**
     * True while Android's USB permission dialog is up, so that it is not asked twice.
     */
    public static boolean iShowUsbPermissionDialog = false;

    /**
     * Shared by the receiver's filter and the pending intent, so the answer reaches that receiver.
     */
    private static final String ACTION_USB_PERMISSION = "com.camera.photo.USB_PERMISSION";

    private Camera.CameraListener listener;
    private LifecycleOwner lifecycleOwner;
    private BroadcastReceiver permissionReceiver;
    /**
     * The camera that connect started; null when none runs or a Sony camera went to MTP.
     */
    private PtpCamera camera;
    /**
     * True while the listener holds a Sony MTP connection, so stop can report it.
     */
    private boolean mtpStarted;

    @Override
    public void setCameraListener(Camera.CameraListener listener) {
        this.listener = listener;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (owner == lifecycleOwner) {
            return;
        }
        lifecycleOwner = owner;
        // Destroying the owner calls shutdown, which closes the session.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                shutdown();
            }
        });
    }

    @Override
    public void initialize(Context context, Intent intent) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // Without a device in the intent, the first attached device with a still-image interface
        // is taken, in getDeviceList's order.
        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        if (device == null) {
            for (UsbDevice attached : usbManager.getDeviceList().values()) {
                if (stillImageInterface(attached) != null) {
                    device = attached;
                    break;
                }
            }
        }
        if (device == null || stillImageInterface(device) == null) {
            listener.onError("未找到可兼容的相机");
            return;
        }
        if (usbManager.hasPermission(device)) {
            connect(usbManager, device);
            return;
        }
        // A dialog is already up: no second request is made, and the receiver registered then
        // handles the answer.
        if (iShowUsbPermissionDialog) {
            return;
        }
        iShowUsbPermissionDialog = true;
        // Any earlier receiver is dropped before a new one is registered.
        unregisterPermissionReceiver(context);
        permissionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent result) {
                // On any answer the flag is cleared and the receiver removed, so a later
                // initialize can ask again.
                iShowUsbPermissionDialog = false;
                unregisterPermissionReceiver(context);
                UsbDevice granted = result.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // The device named in the answer is connected; a refusal or a missing device gives
                // onPermissionAuth(1).
                if (granted != null && result.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    connect(usbManager, granted);
                } else {
                    listener.onPermissionAuth(1);
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        // From Android 13 (TIRAMISU) the receiver is registered as not exported, and the answer
        // intent is limited to this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(permissionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(permissionReceiver, filter);
        }
        // Android fills in the device and the answer, so the intent must stay mutable.
        Intent answer = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
        usbManager.requestPermission(device, PendingIntent.getBroadcast(context, 0, answer, PendingIntent.FLAG_MUTABLE));
    }

    private void connect(UsbManager usbManager, UsbDevice device) {
        // A camera from an earlier connect is stopped without CloseSession and without
        // onCameraStopped.
        if (camera != null) {
            camera.stop(false);
            camera = null;
        }
        UsbDeviceConnection connection = usbManager.openDevice(device);
        if (connection == null) {
            listener.onError("Error in USB communication: the device could not be opened");
            return;
        }
        int vendorId = device.getVendorId();
        CameraManager manager = CameraManager.getInstance();
        // For example, vendor 0x04B0 gives NIKON; a vendor outside the three gives NONE.
        manager.setCameraBrand(vendorId == 0x054C ? CameraBrand.SONY : vendorId == 0x04B0 ? CameraBrand.NIKON
                : vendorId == 0x04A9 ? CameraBrand.EOS : CameraBrand.NONE);
        manager.setCameraProductName(device.getManufacturerName());
        manager.setCameraModel(device.getProductName());
        // For Sony outside auto-upload the interface is not claimed here: the listener opens MTP
        // itself, and camera stays null either way.
        if (manager.getCameraBrand() == CameraBrand.SONY && !manager.isAutoUpload()) {
            mtpStarted = listener.onSony(device, connection);
            if (!mtpStarted) {
                connection.close();
                listener.onError("索尼相机MTP连接失败");
            }
            return;
        }
        UsbInterface usbInterface = stillImageInterface(device);
        // Claimed with force, so Android detaches a kernel driver holding it.
        if (!connection.claimInterface(usbInterface, true)) {
            connection.close();
            listener.onError("Error in USB communication: the interface could not be claimed");
            return;
        }
        UsbEndpoint bulkIn = null;
        UsbEndpoint bulkOut = null;
        UsbEndpoint interruptIn = null;
        // When an interface lists several endpoints of a kind, the last one wins; one that is
        // absent stays null, and a null interrupt endpoint makes interruptTransferIn return -1.
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(i);
            boolean in = endpoint.getDirection() == UsbConstants.USB_DIR_IN;
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (in) {
                    bulkIn = endpoint;
                } else {
                    bulkOut = endpoint;
                }
            } else if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_INT && in) {
                interruptIn = endpoint;
            }
        }
        PtpUsbConnection ptpConnection = new PtpUsbConnection(connection, bulkIn, bulkOut, interruptIn, vendorId, device.getProductId());
        // SONY reaches here only in auto-upload mode; EOS and NONE get a plain PtpCamera that
        // reads interrupt events.
        switch (manager.getCameraBrand()) {
            case SONY:
                camera = new SonyCamera(ptpConnection, listener);
                break;
            case NIKON:
                camera = new NikonCamera(ptpConnection, listener);
                break;
            default:
                camera = new PtpCamera(ptpConnection, listener, true);
        }
        camera.start();
    }

    /**
     * The first interface of the still-image class, or null.
     */
    private static UsbInterface stillImageInterface(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_STILL_IMAGE) {
                return device.getInterface(i);
            }
        }
        return null;
    }

    @Override
    public void shutdown() {
        stop(true);
    }

    @Override
    public void shutdownHard() {
        stop(false);
    }

    /**
     * The listener's MtpDevice keeps the Sony MTP connection: it is only reported stopped here.
     */
    private void stop(boolean closeSession) {
        // Either way mtpStarted is cleared, so a second stop reports nothing more.
        if (camera != null) {
            camera.stop(closeSession);
            listener.onCameraStopped(camera);
            camera = null;
        } else if (mtpStarted) {
            listener.onCameraStopped(null);
        }
        mtpStarted = false;
    }

    @Override
    public void unregisterPermissionReceiver(Context context) {
        if (permissionReceiver != null) {
            try {
                // Throws IllegalArgumentException when the receiver is not registered on this
                // context; the reference is dropped anyway.
                context.unregisterReceiver(permissionReceiver);
            } catch (IllegalArgumentException ignored) {
                // registered with another context
            }
            permissionReceiver = null;
        }
    }
}
