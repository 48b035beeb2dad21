/*
 * Drives a PTP camera over USB from one worker thread that takes actions from a deque. start
 * queues GetDeviceInfo and OpenSession before starting the thread, and the retrieve methods queue
 * further actions. Each action sends commands through handleCommand, which reads containers until
 * the response arrives. When nothing arrives within EVENT_CHECK_MS and the session is open, the
 * worker checks events instead. Clearing running ends the loop, after which the session is marked
 * closed and the connection closed; listener calls run on the worker, except errors, which are
 * posted to the main thread.
 */
package com.camera.photo.upload.rycusboss.ptp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.mtp.MtpConstants;
import android.mtp.MtpEvent;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ImageUtils;
import com.camera.photo.entity.CompressSize;
import com.camera.photo.upload.been.StorageInfoBean;
import com.camera.photo.upload.been.UploadPhotoInfoBeen;
import com.camera.photo.upload.camera.CameraManager;
import com.camera.photo.upload.rycusboss.ptp.commands.Command;
import com.camera.photo.upload.rycusboss.ptp.commands.SimpleCommand;
import com.camera.photo.upload.rycusboss.ptp.model.DeviceInfo;
import com.camera.photo.upload.rycusboss.ptp.model.DevicePropDesc;
import com.camera.photo.upload.rycusboss.ptp.model.LiveViewData;
import com.camera.photo.upload.rycusboss.ptp.model.ObjectInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * A PTP camera on USB. One thread of its own runs the queued actions in order, one operation at a
 * time; when the queue stays empty for EVENT_CHECK_MS it checks the camera's events. Brands with
 * their own events and handshake extend it (SonyCamera, NikonCamera); any other camera is this
 * class.
 */
public class PtpCamera implements Camera {

    /**
     * PTP's OK response code; actions read a command's data only after comparing its response code
     * with this.
     */
    public static final int RESPONSE_OK = 0x2001;
    private static final int TIMEOUT_MS = 5000;
    private static final int EVENT_CHECK_MS = 500;
    /**
     * Bytes asked for by one bulk-in read.
     */
    private static final int READ_SIZE = 16384;
    /**
     * One daemon timer thread shared by all cameras; enqueue uses it to add actions after a delay.
     */
    private static final Timer DELAYS = new Timer("PtpCamera-delays", true);

    /**
     * The bulk-in, bulk-out and interrupt endpoints of the camera.
     */
    public interface PtpIO {
        /**
         * Sends the command and reads what comes back until its response (nothing when the
         * camera has stopped).
         */
        void handleCommand(Command command);
    }

    protected final PtpUsbConnection connection;
    protected final Camera.CameraListener listener;
    /**
     * A deque so that a download with priority above 1 goes to the head (see add); everything else
     * goes to the tail.
     */
    protected final LinkedBlockingDeque<PtpAction> queue = new LinkedBlockingDeque<>();
    /**
     * Null until GetDeviceInfo succeeds; hasSupportForOperation answers false until then.
     */
    protected DeviceInfo deviceInfo;
    protected final Map<Integer, Integer> ptpToVirtualProperty = new HashMap<>();
    protected final Set<Integer> ptpInternalProperties = new HashSet<>();

    /**
     * Whether the idle thread reads standard events (ObjectAdded) from the interrupt endpoint.
     */
    private final boolean readInterruptEvents;
    /**
     * The only thread that runs actions; start makes it a daemon after queuing the handshake.
     */
    private final Thread worker = new Thread(this::work, "PtpCamera");
    private final PtpIO io = this::handleCommand;
    /**
     * Cleared by stop, a USB error or a failed OpenSession; handleCommand sends nothing once it is
     * false.
     */
    private volatile boolean running;
    /**
     * Set when OpenSession succeeds and cleared when the worker ends; it gates idle event checks
     * and the CloseSession sent by stop.
     */
    private volatile boolean sessionOpen;
    private int transactionId;

    public PtpCamera(PtpUsbConnection connection, Camera.CameraListener listener, boolean readInterruptEvents) {
        this.connection = connection;
        this.listener = listener;
        this.readInterruptEvents = readInterruptEvents;
    }

    /**
     * Starts the camera's thread: GetDeviceInfo, then the session is opened.
     */
    public void start() {
        running = true;
        worker.setDaemon(true);
        // Queued before OpenSession, and both are queued before the worker polls, so they run in
        // this order; on a response other than OK no device info is kept and OpenSession is still
        // tried.
        queue.add(io -> {
            SimpleCommand command = new SimpleCommand(this, MtpConstants.OPERATION_GET_DEVICE_INFO);
            io.handleCommand(command);
            if (command.getResponseCode() == RESPONSE_OK) {
                deviceInfo = new DeviceInfo(command.getData());
                Set<Integer> operations = new HashSet<>();
                for (int operation : deviceInfo.operationsSupported) {
                    operations.add(operation);
                }
                onOperationCodesReceived(operations);
            }
        });
        openSession();
        worker.start();
    }

    /**
     * Ends the thread after what it is doing: with closeSession, CloseSession is sent first.
     */
    public void stop(boolean closeSession) {
        // Drops every action not yet started; the one being executed runs to its end.
        queue.clear();
        // With closeSession and a live worker, a last action sends CloseSession if the session
        // opened, then clears running so the loop exits; otherwise running is cleared now and the
        // interrupt wakes the worker out of poll.
        if (closeSession && running) {
            queue.add(io -> {
                if (sessionOpen) {
                    io.handleCommand(new SimpleCommand(this, MtpConstants.OPERATION_CLOSE_SESSION));
                }
                running = false;
            });
        } else {
            running = false;
            worker.interrupt();
        }
    }

    private void work() {
        while (running) {
            PtpAction action;
            try {
                action = queue.poll(EVENT_CHECK_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                break;
            }
            // stop may have cleared running during the wait; the action just polled is then
            // dropped unrun.
            if (!running) {
                break;
            }
            if (action != null) {
                action.exec(io);
            } else if (sessionOpen) {
                queueEventCheck();
            }
        }
        // However the loop ended, the session is marked closed before the USB connection is
        // closed.
        running = false;
        onSessionClosed();
        connection.close();
    }

    /**
     * Sends one command container, then feeds each container read back to the command until it has
     * its response; a failed transfer ends the worker through onUsbError.
     */
    private void handleCommand(Command command) {
        if (!running) {
            return;
        }
        // The encoded command must fit these 64 bytes; its position afterwards is the length sent.
        ByteBuffer out = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        command.encodeCommand(out);
        // A short write or a negative result from bulkTransfer counts as a USB error.
        if (connection.bulkTransferOut(out.array(), out.position(), TIMEOUT_MS) != out.position()) {
            onUsbError();
            return;
        }
        while (!command.hasResponseReceived()) {
            ByteBuffer in = readContainer();
            if (in == null) {
                onUsbError();
                return;
            }
            command.receivedRead(in);
        }
    }

    /**
     * One whole container from bulk-in, read in as many transfers as its length needs.
     */
    private ByteBuffer readContainer() {
        // A fresh buffer for each container: when the first read holds the whole container, the
        // bytes past its length stay zero.
        byte[] buffer = new byte[READ_SIZE];
        int read = connection.bulkTransferIn(buffer, 0, READ_SIZE, TIMEOUT_MS);
        if (read == 0) {
            // the zero-length packet that ends a data phase of whole packets
            read = connection.bulkTransferIn(buffer, 0, READ_SIZE, TIMEOUT_MS);
        }
        // Fewer bytes than the 12-byte container header, or a failed transfer, gives null.
        if (read < 12) {
            return null;
        }
        // The header's first u32 is the total length: for 40000, after a first read of 16384, the
        // buffer grows to 40000 and the loop reads 16384 and then 7232 more.
        int length = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt(0);
        if (length > read) {
            buffer = Arrays.copyOf(buffer, length);
            while (read < length) {
                int n = connection.bulkTransferIn(buffer, read, Math.min(READ_SIZE, length - read), TIMEOUT_MS);
                // A zero or negative read before the container is complete gives null.
                if (n <= 0) {
                    return null;
                }
                read += n;
            }
        }
        return ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Only the first failure is reported, since running is cleared before the message.
     */
    private void onUsbError() {
        if (running) {
            running = false;
            reportError("Error in USB communication");
        }
    }

    /**
     * On the main thread: the listener shows toasts.
     */
    private void reportError(String error) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
    }

    public int nextTransactionId() {
        return ++transactionId;
    }

    /**
     * Queues action after delayMs.
     */
    public void enqueue(PtpAction action, int delayMs) {
        DELAYS.schedule(new TimerTask() {
            @Override
            public void run() {
                queue.add(action);
            }
        }, delayMs);
    }

    protected void openSession() {
        queue.add(io -> {
            SimpleCommand command = new SimpleCommand(this, MtpConstants.OPERATION_OPEN_SESSION, 1);
            io.handleCommand(command);
            // A response of 0x201E is treated like OK; any other code goes to onSessionFailed.
            if (command.getResponseCode() == RESPONSE_OK || command.getResponseCode() == 0x201E) {
                onSessionOpened();
            } else {
                onSessionFailed(command.getResponseCode());
            }
        });
    }

    /**
     * Runs on the worker; from here idle event checks start, and the listener learns of the camera
     * on this thread.
     */
    public void onSessionOpened() {
        sessionOpen = true;
        listener.onCameraStarted(this);
        queueSonyEventCheck();
    }

    public void onSessionClosed() {
        sessionOpen = false;
    }

    /**
     * OpenSession was refused (responseCode 0 when the camera did not answer).
     */
    public void onSessionFailed(int responseCode) {
        // Reports once and ends the worker, like onUsbError; %04x pads the code, so 5 shows as
        // 0x0005.
        if (running) {
            running = false;
            reportError(String.format("相机会话打开失败 0x%04x", responseCode));
        }
    }

    /**
     * Runs on the idle thread: reads one standard event from the interrupt endpoint.
     */
    protected void queueEventCheck() {
        // Called by the idle worker; returns at once when readInterruptEvents is false, as
        // NikonCamera passes.
        if (!readInterruptEvents) {
            return;
        }
        ByteBuffer event = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        // Waits at most 100 ms; -1 when the connection has no interrupt endpoint.
        int read = connection.interruptTransferIn(event.array(), 64, 100);
        // Needs the 12-byte header plus one parameter: container type 4 (event) at offset 4, the
        // event code at offset 6, and the object handle at offset 12.
        if (read >= 16 && event.getShort(4) == 4 && event.getShort(6) == MtpEvent.EVENT_OBJECT_ADDED) {
            onEventObjectAdded(event.getInt(12));
        }
    }

    /**
     * Sony's event thread; other cameras have none.
     */
    public void queueSonyEventCheck() {
    }

    /**
     * A new file on the camera (ObjectAdded): its format is asked for, then the listener is told.
     */
    public void onEventObjectAdded(int objectHandle) {
        // Queued rather than run here, so GetObjectInfo waits behind the actions already queued;
        // if it fails the listener is not told.
        queue.add(io -> {
            ObjectInfo info = getObjectInfo(io, objectHandle);
            if (info != null) {
                listener.onObjectAdded(objectHandle, info.objectFormat);
            }
        });
    }

    /**
     * Busy (0x2019): with requeue the action runs again 200 ms later.
     */
    public void onDeviceBusy(PtpAction action, boolean requeue) {
        // The reset action goes to the tail 200 ms later through the shared timer; without requeue
        // it is dropped.
        if (requeue) {
            action.reset();
            enqueue(action, 200);
        }
    }

    protected void onOperationCodesReceived(Set<Integer> operations) {
    }

    /**
     * Property values are only reported here; no job reads them.
     */
    public void onPropertyChanged(int propertyCode, int oldValue, int newValue) {
    }

    public void onPropertyDescChanged(int propertyCode, DevicePropDesc desc) {
    }

    protected void addPropertyMapping(int virtualProperty, int ptpProperty) {
        ptpToVirtualProperty.put(ptpProperty, virtualProperty);
    }

    public Integer getVendorId() {
        return connection.getVendorId();
    }

    public boolean hasSupportForOperation(int operation) {
        if (deviceInfo == null) {
            return false;
        }
        for (int supported : deviceInfo.operationsSupported) {
            if (supported == operation) {
                return true;
            }
        }
        return false;
    }

    public boolean isSettingPropertyPossible(int propertyCode) {
        return false;
    }

    protected boolean isBulbCurrentShutterSpeed() {
        return false;
    }

    public void driveLens(int speed, int direction) {
    }

    public void focus() {
    }

    public List<FocusPoint> getFocusPoints() {
        return new ArrayList<>();
    }

    public void getLiveViewPicture(LiveViewData data) {
    }

    public void setLiveView(boolean on) {
    }

    public void setLiveViewAfArea(float x, float y) {
    }

    @Override
    public void retrieveStorage(StorageInfoListener listener) {
        // One action: GetStorageIDs, then GetStorageInfo for each id with a card; a storage whose
        // info fails is left out, and onAllStorageFound comes even when GetStorageIDs fails.
        queue.add(io -> {
            SimpleCommand ids = new SimpleCommand(this, MtpConstants.OPERATION_GET_STORAGE_I_DS);
            io.handleCommand(ids);
            if (ids.getResponseCode() == RESPONSE_OK) {
                for (int storageId : PacketUtil.readU32Array(ids.getData())) {
                    // the lower half 0: a slot without a card
                    if ((storageId & 0xffff) == 0) {
                        continue;
                    }
                    SimpleCommand info = new SimpleCommand(this, MtpConstants.OPERATION_GET_STORAGE_INFO, storageId);
                    io.handleCommand(info);
                    if (info.getResponseCode() == RESPONSE_OK) {
                        ByteBuffer data = info.getData();
                        // StorageType, FilesystemType, AccessCapability, MaxCapacity,
                        // FreeSpaceInBytes, FreeSpaceInImages; then StorageDescription
                        data.position(data.position() + 26);
                        listener.onStorageFound(new StorageInfoBean(storageId, PacketUtil.readString(data)));
                    }
                }
            }
            listener.onAllStorageFound();
        });
    }

    @Override
    public void retrieveImageHandles(StorageInfoListener listener, int storageId, int format, int associationHandle) {
        queue.add(io -> {
            SimpleCommand command = new SimpleCommand(this, MtpConstants.OPERATION_GET_OBJECT_HANDLES, storageId, format, associationHandle);
            io.handleCommand(command);
            listener.onImageHandlesRetrieved(command.getResponseCode() == RESPONSE_OK ? PacketUtil.readU32Array(command.getData()) : null);
        });
    }

    @Override
    public void retrieveImageInfo(RetrieveImageInfoListener listener, int handle, boolean isAdded) {
        // GetThumb is sent only after GetObjectInfo succeeded; a thumbnail response other than OK
        // gives onImageInfoRetrievedFailed with isAdded.
        queue.add(io -> {
            ObjectInfo info = getObjectInfo(io, handle);
            SimpleCommand thumb = new SimpleCommand(this, MtpConstants.OPERATION_GET_THUMB, handle);
            if (info != null) {
                io.handleCommand(thumb);
            }
            if (thumb.getResponseCode() != RESPONSE_OK) {
                listener.onImageInfoRetrievedFailed(isAdded);
                return;
            }
            ByteBuffer data = thumb.getData();
            // BitmapFactory returns null for bytes it cannot decode, so the listener may get a
            // null thumbnail.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data.array(), data.position(), data.remaining());
            listener.onImageInfoRetrieved(handle, info.captureDate, info.filename, info.storageId, bitmap, isAdded);
        });
    }

    @Override
    public void retrieveImage(RetrieveImageListener listener, int handle, int priority, CompressSize resolution, UploadPhotoInfoBeen uploadPhotoInfoBeen) {
        // Rotation is read from the saved file, and is 0 when the download gave null.
        add(io -> {
            String path = download(io, handle, CameraManager.getInstance().getFilePathPhoto());
            listener.onImageRetrieved(handle, path, path == null ? 0 : ImageUtils.getRotateDegree(path), resolution, uploadPhotoInfoBeen);
        }, priority);
    }

    @Override
    public void retrieveImageForLookBigPhoto(RetrieveImageListener listener, int handle, int priority, CompressSize resolution) {
        add(io -> {
            String path = download(io, handle, CameraManager.getInstance().getFilePathPhotoPreview());
            listener.onImageRetrievedForLookBigPhoto(handle, path, path == null ? 0 : ImageUtils.getRotateDegree(path), resolution);
        }, priority);
    }

    private void add(PtpAction action, int priority) {
        // Priority above 1 goes to the head: of two such calls the later one runs first, and both
        // run before anything already queued.
        if (priority > 1) {
            queue.addFirst(action);
        } else {
            queue.add(action);
        }
    }

    private ObjectInfo getObjectInfo(PtpIO io, int handle) {
        SimpleCommand command = new SimpleCommand(this, MtpConstants.OPERATION_GET_OBJECT_INFO, handle);
        io.handleCommand(command);
        return command.getResponseCode() == RESPONSE_OK ? new ObjectInfo(command.getData()) : null;
    }

    /**
     * GetObject into folder under the file's own name (its last path segment); the path, or null.
     */
    private String download(PtpIO io, int handle, String folder) {
        ObjectInfo info = getObjectInfo(io, handle);
        // Only the last path segment of the camera's name is kept, so the file lands directly in
        // folder; an empty name or ".." gives null before GetObject is sent.
        String name = info == null ? "" : new File(info.filename).getName();
        if (name.isEmpty() || name.equals("..")) {
            return null;
        }
        SimpleCommand command = new SimpleCommand(this, MtpConstants.OPERATION_GET_OBJECT, handle);
        io.handleCommand(command);
        if (command.getResponseCode() != RESPONSE_OK) {
            return null;
        }
        ByteBuffer data = command.getData();
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        // Writes the data from position to limit, replacing any file of the same name.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.array(), data.position(), data.remaining());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
