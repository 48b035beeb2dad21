// Stands in for a USB still-image camera (PTP over USB, Sony/Nikon/Canon) with its memory card: a folder of JPEG files.
package stubs.usb;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsbManager;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The camera: a still-image UsbDevice (interface class 6/1/1, bulk in 0x81, bulk out 0x02, interrupt in 0x83)
 * attached through ShadowUsbManager with permission granted. ShadowUsbDeviceConnection carries its bulk and
 * interrupt transfers; the answers (PTP containers: u32 length, u16 type, u16 code, u32 transaction id, u32
 * params) come from here. Vendor operations by vendor id: Sony 0x054C (SDIO 0x9201/0x9202/0x9205/0x9207/0x9209,
 * shot handles 0xFFFFC001/0xFFFFC002), Nikon 0x04B0 (GetEvent 0x90C7, live view, AF), Canon 0x04A9 (standard only).
 */
public class FakeCamera {
    public static final int SONY = 0x054C, NIKON = 0x04B0, CANON = 0x04A9;
    static final int STORAGE = 0x00010001, JPEG = 0x3801, SHOT = 0xFFFFC001, LIVE = 0xFFFFC002;
    static final int OK = 0x2001, GENERAL_ERROR = 0x2002, SESSION_NOT_OPEN = 0x2003, NOT_SUPPORTED = 0x2005,
            INVALID_STORAGE = 0x2008, INVALID_HANDLE = 0x2009, PROP_NOT_SUPPORTED = 0x200A,
            INVALID_PARENT = 0x201A, INVALID_PARAMETER = 0x201D, SESSION_ALREADY_OPEN = 0x201E;
    private static final int[] STANDARD_OPS = {0x1001, 0x1002, 0x1003, 0x1004, 0x1005, 0x1006, 0x1007, 0x1008,
            0x1009, 0x100A, 0x1014, 0x1015, 0x101B};
    private static final Map<String, FakeCamera> attached = new HashMap<>();
    private static int serial;
    private static FakeCamera current;

    public final UsbDevice device;
    public final File dir;
    public final int vendorId;
    private final Context context;
    private final Map<Integer, File> handles = new LinkedHashMap<>();
    private final Map<File, byte[]> thumbs = new HashMap<>();
    private int nextHandle = 1;
    private boolean online = true, sessionOpen;
    /** bulk-in and interrupt-in transfers waiting for the host; each entry is one container */
    private final Deque<byte[]> bulkIn = new ArrayDeque<>(), interruptIn = new ArrayDeque<>();
    private ByteBuffer outgoing = ByteBuffer.allocate(0);
    private byte[] dataOutCommand;
    /** Nikon GetEvent list: code, param pairs */
    private final List<int[]> nikonEvents = new ArrayList<>();
    /** Sony: shots not yet taken through 0xFFFFC001, oldest first */
    private final List<File> sonyShots = new ArrayList<>();
    private File lastShot;

    private FakeCamera(Context context, File dir, int vendorId, String productName) {
        this.context = context.getApplicationContext();
        this.dir = dir;
        this.vendorId = vendorId;
        dir.mkdirs();
        UsbInterface ptp = new UsbInterface(0, 0, "PTP", UsbConstants.USB_CLASS_STILL_IMAGE, 1, 1);
        ptp.setEndpoints(new UsbEndpoint[]{
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0),
                new UsbEndpoint(0x83, UsbConstants.USB_ENDPOINT_XFER_INT, 64, 8)});
        UsbConfiguration configuration = new UsbConfiguration(1, null, 0xC0, 1);
        configuration.setInterfaces(new UsbInterface[]{ptp});
        String serialNumber = String.format("%08d", ++serial);
        device = new UsbDevice.Builder("/dev/bus/usb/001/" + String.format("%03d", serial), vendorId,
                productId(vendorId), 0, 0, 0, manufacturer(), productName, "1.00",
                new UsbConfiguration[]{configuration}, serialNumber, false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return serialNumber;
                    }
                });
    }

    /** Plugs in a camera of that vendor serving dir, with its usual product name. */
    public static FakeCamera attach(Context context, File dir, int vendorId) {
        return attach(context, dir, vendorId, vendorId == SONY ? "ILCE-7M3" : vendorId == NIKON ? "D850" : "Canon EOS 5D Mark IV");
    }

    /** Plugs in a camera: the USB permission is granted and USB_DEVICE_ATTACHED is broadcast. */
    public static FakeCamera attach(Context context, File dir, int vendorId, String productName) {
        FakeCamera camera = new FakeCamera(context, dir, vendorId, productName);
        synchronized (attached) {
            attached.put(camera.device.getDeviceName(), camera);
            current = camera;
        }
        usbManager(context).addOrUpdateUsbDevice(camera.device, true);
        camera.context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, camera.device));
        return camera;
    }

    /** The camera attached last, or null. */
    public static FakeCamera current() {
        synchronized (attached) {
            return current;
        }
    }

    static FakeCamera of(UsbDevice device) {
        synchronized (attached) {
            return device == null ? null : attached.get(device.getDeviceName());
        }
    }

    private static ShadowUsbManager usbManager(Context context) {
        return Shadow.extract(context.getSystemService(Context.USB_SERVICE));
    }

    /** Unplugs: transfers fail from now on and USB_DEVICE_DETACHED is broadcast. */
    public void detach() {
        synchronized (this) {
            online = false;
            sessionOpen = false;
            bulkIn.clear();
            interruptIn.clear();
            notifyAll();
        }
        synchronized (attached) {
            attached.remove(device.getDeviceName());
            if (current == this) current = null;
        }
        usbManager(context).removeUsbDevice(device);
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
    }

    /**
     * A new shot: copies picture onto the card and tells the host, with an ObjectAdded event 0x4002 on the
     * interrupt endpoint (Sony: 0xC201 for 0xFFFFC001, which then holds the shot; Nikon: in the 0x90C7 list).
     */
    public synchronized File addShot(File picture) throws IOException {
        File copy = new File(dir, picture.getName());
        Files.copy(picture.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        copy.setLastModified(System.currentTimeMillis());
        int handle = handleOf(copy);
        if (online && sessionOpen) {
            if (vendorId == SONY) {
                sonyShots.add(copy);
                interruptIn.add(container(4, 0xC201, 0xFFFFFFFF, null, SHOT));
            } else if (vendorId == NIKON) {
                nikonEvents.add(new int[]{0x4002, handle});
            } else {
                interruptIn.add(container(4, 0x4002, 0xFFFFFFFF, null, handle));
            }
            notifyAll();
        }
        return copy;
    }

    // ---- the card ----

    /** Refreshes the handle table from the folder: every JPEG gets a handle, oldest first. */
    synchronized List<Integer> scan() {
        File[] files = dir.listFiles((d, name) -> name.toLowerCase().matches(".*\\.jpe?g"));
        if (files == null) files = new File[0];
        Arrays.sort(files, (a, b) -> a.lastModified() != b.lastModified()
                ? Long.compare(a.lastModified(), b.lastModified()) : a.getName().compareTo(b.getName()));
        handles.values().removeIf(f -> !f.isFile());
        for (File f : files) handleOf(f);
        return new ArrayList<>(handles.keySet());
    }

    private int handleOf(File file) {
        for (Map.Entry<Integer, File> e : handles.entrySet()) {
            if (e.getValue().equals(file)) return e.getKey();
        }
        handles.put(nextHandle, file);
        return nextHandle++;
    }

    /** The file behind a handle (Sony 0xFFFFC001: the oldest shot not yet taken), or null. */
    synchronized File file(int handle) {
        if (handle == SHOT) return sonyShots.isEmpty() ? null : sonyShots.get(0);
        if (handle == LIVE) return lastShot;
        File f = handles.get(handle);
        return f != null && f.isFile() ? f : null;
    }

    synchronized boolean online() {
        return online;
    }

    synchronized void openSession(boolean open) {
        sessionOpen = open && online;
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date(millis));
    }

    /** Width and height of a JPEG, read from its header. */
    static int[] size(File file) {
        try (javax.imageio.stream.ImageInputStream in = ImageIO.createImageInputStream(file)) {
            javax.imageio.ImageReader reader = ImageIO.getImageReaders(in).next();
            reader.setInput(in);
            return new int[]{reader.getWidth(0), reader.getHeight(0)};
        } catch (Exception e) {
            return new int[]{0, 0};
        }
    }

    /** A small JPEG (160 px wide) made from the picture. */
    synchronized byte[] thumb(File file) throws IOException {
        byte[] thumb = thumbs.get(file);
        if (thumb == null) {
            BufferedImage image = ImageIO.read(file);
            if (image == null) throw new IOException("not a picture: " + file);
            int w = Math.min(160, image.getWidth()), h = Math.max(1, image.getHeight() * w / image.getWidth());
            BufferedImage small = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = small.createGraphics();
            g.drawImage(image, 0, 0, w, h, null);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(small, "jpg", out);
            thumbs.put(file, thumb = out.toByteArray());
        }
        return thumb;
    }

    // ---- USB transfers (called by ShadowUsbDeviceConnection) ----

    /** Host to camera on bulk out: containers are put together and answered when whole. */
    synchronized int write(byte[] data, int offset, int length) {
        if (!online) return -1;
        ByteBuffer joined = ByteBuffer.allocate(outgoing.remaining() + length).order(ByteOrder.LITTLE_ENDIAN);
        joined.put(outgoing).put(data, offset, length).flip();
        outgoing = joined;
        while (outgoing.remaining() >= 12) {
            int size = outgoing.getInt(outgoing.position());
            if (size < 12) {
                outgoing = ByteBuffer.allocate(0);
                break;
            }
            if (outgoing.remaining() < size) break;
            byte[] c = new byte[size];
            outgoing.get(c);
            receive(c);
        }
        notifyAll();
        return length;
    }

    /** Camera to host on bulk in or interrupt in: at most one container a transfer; -1 after timeoutMs. */
    synchronized int read(boolean interrupt, byte[] data, int offset, int length, int timeoutMs) {
        Deque<byte[]> queue = interrupt ? interruptIn : bulkIn;
        long end = System.currentTimeMillis() + (timeoutMs <= 0 ? Long.MAX_VALUE / 2 : timeoutMs);
        while (online && queue.isEmpty()) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) return -1;
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return -1;
            }
        }
        if (!online) return -1;
        byte[] head = queue.poll();
        int n = Math.min(length, head.length);
        System.arraycopy(head, 0, data, offset, n);
        if (n < head.length) queue.addFirst(Arrays.copyOfRange(head, n, head.length));
        return n;
    }

    /** PTP class requests on the control pipe: Cancel 0x64, Device Reset 0x66, Get Device Status 0x67. */
    synchronized int control(int request, byte[] data, int offset, int length) {
        if (!online) return -1;
        if (request == 0x64 || request == 0x66) {
            bulkIn.clear();
            outgoing = ByteBuffer.allocate(0);
            dataOutCommand = null;
            if (request == 0x66) sessionOpen = false;
            return 0;
        }
        // Get Device Status always answers OK in a 4-byte block with no endpoint list, whatever
        // the camera is doing; a real PTP device reports that it is busy while it cannot take
        // commands.
        if (request == 0x67 && data != null && length >= 4) {
            ByteBuffer.wrap(data, offset, 4).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 4).putShort((short) OK);
            return 4;
        }
        return -1;
    }

    private void receive(byte[] c) {
        ByteBuffer b = ByteBuffer.wrap(c).order(ByteOrder.LITTLE_ENDIAN);
        int type = b.getShort(4) & 0xFFFF, code = b.getShort(6) & 0xFFFF;
        if (type == 1 && dataOutPhase(code)) {
            dataOutCommand = c;
        } else if (type == 1) {
            answer(c, null);
        } else if (type == 2 && dataOutCommand != null) {
            byte[] command = dataOutCommand;
            dataOutCommand = null;
            answer(command, Arrays.copyOfRange(c, 12, c.length));
        }
    }

    private boolean dataOutPhase(int code) {
        return code == 0x1016 || vendorId == SONY && (code == 0x9205 || code == 0x9207);
    }

    private void answer(byte[] command, byte[] dataOut) {
        ByteBuffer b = ByteBuffer.wrap(command).order(ByteOrder.LITTLE_ENDIAN);
        int code = b.getShort(6) & 0xFFFF, tid = b.getInt(8);
        int[] p = new int[5];
        for (int i = 0; i < 5 && 12 + 4 * i + 4 <= command.length; i++) p[i] = b.getInt(12 + 4 * i);
        Answer a = new Answer();
        try {
            if (!sessionOpen && code != 0x1001 && code != 0x1002) {
                a.code = SESSION_NOT_OPEN;
            } else {
                handle(code, p, dataOut, a);
            }
        } catch (IOException e) {
            a.code = GENERAL_ERROR;
            a.data = null;
        }
        if (a.data != null && a.code == OK) bulkIn.add(container(2, code, tid, a.data));
        bulkIn.add(container(3, a.code, tid, null, a.params));
    }

    static byte[] container(int type, int code, int tid, byte[] payload, int... params) {
        int n = payload != null ? payload.length : 4 * params.length;
        ByteBuffer b = ByteBuffer.allocate(12 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(12 + n).putShort((short) type).putShort((short) code).putInt(tid);
        if (payload != null) b.put(payload);
        else for (int v : params) b.putInt(v);
        return b.array();
    }

    private static class Answer {
        int code = OK;
        byte[] data;
        int[] params = new int[0];
    }

    private void handle(int code, int[] p, byte[] dataOut, Answer a) throws IOException {
        Data d = new Data();
        switch (code) {
            case 0x1001: // GetDeviceInfo
                d.u16(100).u32(vendorId == SONY ? 0x11 : vendorId == NIKON ? 0x0A : 0x0B).u16(100).str("")
                        .u16(0).u16s(operations()).u16s(events()).u16s(new int[]{0x5001}).u16s(new int[]{JPEG})
                        .u16s(new int[]{JPEG}).str(manufacturer()).str(device.getProductName()).str("1.00")
                        .str(device.getSerialNumber());
                break;
            case 0x1002: // OpenSession
                if (p[0] == 0) a.code = INVALID_PARAMETER;
                else if (sessionOpen) a.code = SESSION_ALREADY_OPEN;
                else sessionOpen = true;
                return;
            case 0x1003: // CloseSession
                sessionOpen = false;
                return;
            case 0x1004: // GetStorageIDs
                d.u32s(new int[]{STORAGE});
                break;
            case 0x1005: { // GetStorageInfo
                if (p[0] != STORAGE) {
                    a.code = INVALID_STORAGE;
                    return;
                }
                // Capacity and free space come from the disk that holds dir, not from a memory
                // card, and capacity is raised to at least the free space.
                long free = dir.getUsableSpace();
                d.u16(0x0004).u16(0x0002).u16(0).u64(Math.max(free, dir.getTotalSpace())).u64(free)
                        .u32(0xFFFFFFFF).str("SD").str("CARD1");
                break;
            }
            case 0x1006: // GetNumObjects
            case 0x1007: { // GetObjectHandles
                if (p[0] != STORAGE && p[0] != 0xFFFFFFFF) {
                    a.code = INVALID_STORAGE;
                    return;
                }
                // PTP lets a host list the children of a folder object, but this card has no
                // folders, so any parent other than 0 or 0xFFFFFFFF is refused.
                if (p[2] != 0 && p[2] != 0xFFFFFFFF) {
                    a.code = file(p[2]) == null ? INVALID_HANDLE : INVALID_PARENT;
                    return;
                }
                List<Integer> list = p[1] == 0 || p[1] == JPEG ? scan() : new ArrayList<>();
                if (code == 0x1006) {
                    a.params = new int[]{list.size()};
                    return;
                }
                d.u32s(list.stream().mapToInt(Integer::intValue).toArray());
                break;
            }
            case 0x1008: { // GetObjectInfo
                File f = file(p[0]);
                if (f == null) {
                    a.code = INVALID_HANDLE;
                    return;
                }
                int[] size = size(f);
                byte[] thumb = thumb(f);
                String date = date(f.lastModified());
                d.u32(STORAGE).u16(JPEG).u16(0).u32((int) f.length()).u16(0x3808).u32(thumb.length).u32(Math.min(160, size[0]))
                        .u32(Math.min(160, size[0]) * size[1] / Math.max(1, size[0])).u32(size[0]).u32(size[1]).u32(24).u32(0)
                        .u16(0).u32(0).u32(0).str(f.getName()).str(date).str(date).str("");
                break;
            }
            case 0x1009: // GetObject
            case 0x100A: // GetThumb
            case 0x101B: { // GetPartialObject
                File f = file(p[0]);
                if (f == null) {
                    a.code = INVALID_HANDLE;
                    return;
                }
                // Thumbnails are not read from data stored with the shot: they are scaled from the
                // picture itself, at most 160 px wide, and cached per file.
                byte[] bytes = code == 0x100A || p[0] == LIVE ? thumb(f) : Files.readAllBytes(f.toPath());
                if (code == 0x101B) {
                    int from = (int) Math.min(p[1] & 0xFFFFFFFFL, bytes.length);
                    bytes = Arrays.copyOfRange(bytes, from, (int) Math.min(bytes.length, from + (p[2] & 0xFFFFFFFFL)));
                    a.params = new int[]{bytes.length};
                }
                if (p[0] == SHOT && code == 0x1009) {
                    lastShot = sonyShots.remove(0);
                }
                a.data = bytes;
                return;
            }
            case 0x1014: // GetDevicePropDesc: 0x5001 battery level, UINT8 0..100
            case 0x1015: // GetDevicePropValue
                if (p[0] != 0x5001) {
                    a.code = PROP_NOT_SUPPORTED;
                    return;
                }
                // Battery level is the only device property, and it always reads 100, whereas a
                // real camera reports its actual charge; SetDevicePropValue below never changes
                // it.
                if (code == 0x1014) d.u16(0x5001).u16(0x0002).u8(0).u8(100).u8(100).u8(1).u8(0).u8(100).u8(1);
                else d.u8(100);
                break;
            case 0x1016: // SetDevicePropValue: the battery level is read-only
                a.code = p[0] == 0x5001 ? 0x2013 : PROP_NOT_SUPPORTED;
                return;
            default:
                if (!vendor(code, p, d, a)) a.code = NOT_SUPPORTED;
                if (a.code != OK || d.size() == 0) return;
        }
        a.data = d.toByteArray();
    }

    /** Vendor operations; false when this vendor has none with that code. */
    private boolean vendor(int code, int[] p, Data d, Answer a) throws IOException {
        if (vendorId == SONY) {
            switch (code) {
                // These succeed and do nothing: no setting changes and ControlDevice takes no
                // picture, although a real camera acts on them; pictures appear only through
                // addShot.
                case 0x9201: // SDIO Connect, phases 1..3
                case 0x9205: // SDIO SetExtDevicePropValue
                case 0x9207: // SDIO ControlDevice
                    return true;
                case 0x9202: // SDIO GetExtDeviceInfo: version, property codes, control codes
                    d.u16(200).u16s(new int[]{0xD215, 0xD221}).u16s(new int[0]);
                    return true;
                case 0x9209: { // SDIO GetAllExtDevicePropInfo
                    int shots = sonyShots.size();
                    d.u32(2).u32(0);
                    // 0xD215 objects in memory, UINT16: 0x8000 + count while shots wait
                    d.u16(0xD215).u16(0x0004).u8(0).u8(1).u16(0).u16(shots > 0 ? 0x8000 + shots : 0).u8(0);
                    // 0xD221 shot ready, UINT8: 1 while a shot waits to be taken
                    d.u16(0xD221).u16(0x0002).u8(0).u8(1).u8(0).u8(shots > 0 ? 1 : 0).u8(0);
                    return true;
                }
            }
        } else if (vendorId == NIKON) {
            switch (code) {
                case 0x90C7: // GetEvent: u16 count, then u16 code + u32 param each
                    d.u16(nikonEvents.size());
                    for (int[] e : nikonEvents) d.u16(e[0]).u32(e[1]);
                    nikonEvents.clear();
                    return true;
                // These succeed without effect: no focusing or mode change happens, live view has
                // no state to start or stop, and DeviceReady never reports the camera as busy.
                case 0x90C1: // AfDrive
                case 0x90C2: // ChangeCameraMode
                case 0x90C8: // DeviceReady
                case 0x9201: // StartLiveView
                case 0x9202: // EndLiveView
                case 0x9435: // ChangeApplicationMode
                    return true;
                // Each live view frame is not a sensor image but the thumbnail of the newest file
                // on the card, behind a header that holds only fixed sizes and zeros.
                case 0x9203: { // GetLiveViewImage: 384-byte big-endian header (product 0x0428), then a JPEG
                    List<Integer> list = scan();
                    File f = list.isEmpty() ? null : file(list.get(list.size() - 1));
                    if (f == null) {
                        a.code = 0x200F; // access denied: nothing to show
                        return true;
                    }
                    ByteBuffer h = ByteBuffer.allocate(384);
                    h.putShort((short) 640).putShort((short) 480).putShort((short) 640).putShort((short) 480);
                    h.position(16);
                    h.putShort((short) 64).putShort((short) 48).putShort((short) 320).putShort((short) 240);
                    d.write(h.array(), 0, 384);
                    byte[] thumb = thumb(f);
                    d.write(thumb, 0, thumb.length);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * CANON cameras here offer only the standard operations and none of their vendor's own.
     */
    private int[] operations() {
        int[] vendor = vendorId == SONY ? new int[]{0x9201, 0x9202, 0x9205, 0x9207, 0x9209}
                : vendorId == NIKON ? new int[]{0x90C1, 0x90C2, 0x90C7, 0x90C8, 0x9201, 0x9202, 0x9203, 0x9435}
                : new int[0];
        int[] all = Arrays.copyOf(STANDARD_OPS, STANDARD_OPS.length + vendor.length);
        System.arraycopy(vendor, 0, all, STANDARD_OPS.length, vendor.length);
        return all;
    }

    private int[] events() {
        return vendorId == SONY ? new int[]{0x4002, 0xC201} : new int[]{0x4002};
    }

    private String manufacturer() {
        return vendorId == SONY ? "Sony Corporation" : vendorId == NIKON ? "Nikon Corporation" : "Canon Inc.";
    }

    private static int productId(int vendorId) {
        return vendorId == SONY ? 0x0C33 : vendorId == NIKON ? 0x0428 : 0x3350;
    }

    /** A PTP dataset being written: little-endian numbers, arrays with a u32 count, strings as u8 count + UTF-16. */
    private static class Data extends ByteArrayOutputStream {
        Data u8(int v) {
            write(v);
            return this;
        }

        Data u16(int v) {
            return u8(v).u8(v >> 8);
        }

        Data u32(int v) {
            return u16(v).u16(v >> 16);
        }

        Data u64(long v) {
            return u32((int) v).u32((int) (v >> 32));
        }

        Data u16s(int[] values) {
            u32(values.length);
            for (int v : values) u16(v);
            return this;
        }

        Data u32s(int[] values) {
            u32(values.length);
            for (int v : values) u32(v);
            return this;
        }

        Data str(String s) {
            if (s == null || s.isEmpty()) return u8(0);
            u8(s.length() + 1);
            for (char c : s.toCharArray()) u16(c);
            return u16(0);
        }
    }
}
