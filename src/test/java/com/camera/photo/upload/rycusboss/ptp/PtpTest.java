/*
 * Drives the PTP command classes directly with hand-built little-endian containers, each a 12-byte
 * header (length, type, code, transaction id) and a payload. Most tests feed receivedRead bytes
 * and check the parsed fields or the flags of SonyEventAction; one attaches a fake Canon camera
 * and watches listener calls through a proxy, and one answers commands through a lambda PtpIO.
 * SonyEventAction keeps its flags in static fields shared across tests, so each Sony test resets
 * readPhoto first.
 */
package com.camera.photo.upload.rycusboss.ptp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.camera.photo.upload.camera.CameraManager;
import com.camera.photo.upload.rycusboss.ptp.commands.SimpleCommand;
import com.camera.photo.upload.rycusboss.ptp.commands.nikon.NikonEventCheckCommand;
import com.camera.photo.upload.rycusboss.ptp.commands.sony.SonyCheckEventCommand;
import com.camera.photo.upload.rycusboss.ptp.commands.sony.SonyEventAction;
import com.camera.photo.upload.rycusboss.ptp.commands.sony.SonyGetObjectInfoCommand;
import com.camera.photo.upload.rycusboss.ptp.model.ObjectInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.usb.FakeCamera;

/**
 * The PTP rules the camera jobs rest on: containers, a response other than OK, Sony's and Nikon's events.
 */
@RunWith(RobolectricTestRunner.class)
public class PtpTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void containersAreEncodedAndDecoded() {
        PtpCamera camera = new PtpCamera(null, null, false);
        ByteBuffer out = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        new SimpleCommand(camera, 0x1001).encodeCommand(out);
        new SimpleCommand(camera, 0x1007, 0x00010001, 0x3801, 0).encodeCommand(out);
        // First container: length 12, type 1, code 0x1001, transaction 0, no parameters. Second:
        // length 24 = 12 + 3 × 4, type 1, code 0x1007, transaction 1, then its three parameters as
        // 4 little-endian bytes each.
        assertArrayEquals(new byte[]{12, 0, 0, 0, 1, 0, 0x01, 0x10, 0, 0, 0, 0,
                24, 0, 0, 0, 1, 0, 0x07, 0x10, 1, 0, 0, 0, 1, 0, 1, 0, 0x01, 0x38, 0, 0, 0, 0, 0, 0},
                Arrays.copyOf(out.array(), out.position()));

        SonyGetObjectInfoCommand info = new SonyGetObjectInfoCommand(camera, 5);
        // Storage id, format, a zero short and the compressed size 123456; the 40 skipped bytes
        // stay zero up to the file name.
        ByteBuffer dataset = le(128).putInt(0x00010001).putShort((short) 0x3801).putShort((short) 0).putInt(123456);
        dataset.position(dataset.position() + 40);
        // Each string is a count byte then UTF-16LE characters and a NUL, so DSC00005.JPG takes 1
        // + 12 × 2 + 2 = 27 bytes.
        string(dataset, "DSC00005.JPG");
        string(dataset, "20240102T030405.0");
        // Type 2 carries the dataset; the command is not yet answered until a type 3 response
        // container arrives.
        info.receivedRead(container(2, 0x1008, Arrays.copyOf(dataset.array(), dataset.position())));
        assertFalse(info.hasResponseReceived());
        info.receivedRead(container(3, PtpCamera.RESPONSE_OK, new byte[0]));
        assertTrue(info.hasResponseReceived());
        assertEquals(PtpCamera.RESPONSE_OK, info.getResponseCode());
        ObjectInfo objectInfo = info.getObjectInfo();
        assertEquals("DSC00005.JPG", objectInfo.filename);
        assertEquals("20240102T030405.0", objectInfo.captureDate);
        assertEquals(123456, objectInfo.objectCompressedSize);
        assertEquals(0x3801, objectInfo.objectFormat);
    }

    @Test
    public void aResponseOtherThanOkFailsTheRequest() throws Exception {
        File card = tmp.newFolder();
        Files.copy(new File("stubs/camera/card/DSC00001.JPG").toPath(), new File(card, "DSC00001.JPG").toPath());
        FakeCamera.attach(RuntimeEnvironment.getApplication(), card, FakeCamera.CANON);
        BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();
        // One proxy serves as all three listeners and queues each call's name and arguments;
        // methods returning boolean get false, others null.
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Camera.CameraListener.class,
                Camera.StorageInfoListener.class, Camera.RetrieveImageInfoListener.class}, (proxy, method, args) -> {
            calls.add(new Object[]{method.getName(), args});
            return method.getReturnType() == boolean.class ? false : null;
        });
        PtpService service = PtpService.Singleton.getInstance(RuntimeEnvironment.getApplication());
        service.setCameraListener((Camera.CameraListener) listener);
        service.initialize(RuntimeEnvironment.getApplication(), new Intent());
        Object[] started = next(calls, "onCameraStarted");
        Camera camera = (Camera) ((Object[]) started[1])[0];
        // Handle 99 is not on the card, so the request ends in onImageInfoRetrievedFailed with
        // false as its first argument.
        camera.retrieveImageInfo((Camera.RetrieveImageInfoListener) listener, 99, false);
        assertEquals(false, ((Object[]) next(calls, "onImageInfoRetrievedFailed")[1])[0]);
        // Storage 0x00020001 is not the card's, so the handle array is null; the card's storage
        // 0x00010001 then lists the single JPEG as handle 1.
        camera.retrieveImageHandles((Camera.StorageInfoListener) listener, 0x00020001, 0x3801, 0);
        assertNull(((Object[]) next(calls, "onImageHandlesRetrieved")[1])[0]);
        camera.retrieveImageHandles((Camera.StorageInfoListener) listener, 0x00010001, 0x3801, 0);
        assertArrayEquals(new int[]{1}, (int[]) ((Object[]) next(calls, "onImageHandlesRetrieved")[1])[0]);
        service.shutdownHard();
    }

    @Test
    public void sonyEventCheckTellsWhenAShotWaits() {
        SonyCamera camera = new SonyCamera(null, null);
        SonyEventAction.readPhoto = false;
        // Objects in memory 0x8001 with shot-ready 1: notRequest is expected to clear and
        // readPhoto to set; with both at 0 the flags go the other way.
        new SonyCheckEventCommand(camera).receivedRead(container(2, 0x9209, sonyProperties(0x8001, 1)));
        assertFalse(SonyEventAction.notRequest);
        assertTrue(SonyEventAction.readPhoto);

        SonyEventAction.readPhoto = false;
        new SonyCheckEventCommand(camera).receivedRead(container(2, 0x9209, sonyProperties(0, 0)));
        assertTrue(SonyEventAction.notRequest);
        assertFalse(SonyEventAction.readPhoto);
    }

    @Test
    public void sonyEventCheckWithoutTheObjectCountStillDecodes() {
        SonyEventAction.readPhoto = false;
        // Count 1 and only the shot-ready property, current value 1; the reply must still decode,
        // and the test expects both flags false.
        ByteBuffer b = le(20).putInt(1).putInt(0)
                .putShort((short) 0xD221).putShort((short) 2).put((byte) 0).put((byte) 1).put((byte) 0).put((byte) 1).put((byte) 0);
        new SonyCheckEventCommand(new SonyCamera(null, null)).receivedRead(container(2, 0x9209, Arrays.copyOf(b.array(), b.position())));
        assertFalse(SonyEventAction.notRequest);
        assertFalse(SonyEventAction.readPhoto);
    }

    @Test
    public void aSonyShotThatCannotBeWrittenIsAskedForAgain() throws Exception {
        File cache = tmp.newFolder();
        CameraManager.getInstance().setFilePathPhotoCache(cache + "/");
        // The cache entry links to /dev/full, where every write fails for lack of space, so saving
        // the image fails.
        Files.createSymbolicLink(new File(cache, "4~~0~~DSC00004.JPG").toPath(), new File("/dev/full").toPath());
        ByteBuffer dataset = le(128).putInt(0x00010001).putShort((short) 0x3801).putShort((short) 0).putInt(1000);
        dataset.position(dataset.position() + 40);
        string(dataset, "DSC00004.JPG");
        string(dataset, "20240102T030405");
        List<Integer> asked = new ArrayList<>();
        // Each command is encoded into a scratch buffer to read its code at offset 6, after the
        // 4-byte length and 2-byte type, then answered at once with a data container and an OK
        // response.
        PtpCamera.PtpIO io = command -> {
            ByteBuffer out = le(64);
            command.encodeCommand(out);
            int code = out.getShort(6) & 0xffff;
            asked.add(code);
            // The event check gets a waiting shot, the info request the dataset above, and any
            // other request 1000 zero bytes, matching the size 1000.
            byte[] data = code == 0x9209 ? sonyProperties(0x8001, 1)
                    : code == 0x1008 ? Arrays.copyOf(dataset.array(), dataset.position()) : new byte[1000];
            command.receivedRead(container(2, code, data));
            command.receivedRead(container(3, PtpCamera.RESPONSE_OK, new byte[0]));
        };
        SonyEventAction.readPhoto = false;
        new SonyEventAction(new SonyCamera(null, null)).exec(io);
        // One event check, one info request and one image request, in this order; readPhoto stays
        // true after the failed write, so the shot is asked for again.
        assertEquals(Arrays.asList(0x9209, 0x1008, 0x1009), asked);
        assertTrue(SonyEventAction.readPhoto);
    }

    @Test
    public void nikonEventCheckReportsObjectsAdded() {
        List<Integer> added = new ArrayList<>();
        NikonCamera camera = new NikonCamera(null, null) {
            @Override
            public void onEventObjectAdded(int objectHandle) {
                added.add(objectHandle);
            }
        };
        // A count of 3, then three events of a 2-byte code and a 4-byte parameter, 2 + 3 × 6 = 20
        // bytes; only the two 0x4002 events report handles 7 and 8.
        ByteBuffer events = le(20).putShort((short) 3).putShort((short) 0x4006).putInt(0x5001)
                .putShort((short) 0x4002).putInt(7).putShort((short) 0x4002).putInt(8);
        new NikonEventCheckCommand(camera).receivedRead(container(2, 0x90C7, Arrays.copyOf(events.array(), events.position())));
        assertEquals(Arrays.asList(7, 8), added);
    }

    /** Sony's 0x9209 answer: a count, then 0xD215 (UINT16, objects in memory) and 0xD221 (UINT8, shot ready). */
    private static byte[] sonyProperties(int objectsInMemory, int shotReady) {
        // Count 2 and a zero int, then each property as code, data type, bytes 0 and 1, a zero
        // default of the type's width, the current value and a closing zero: 8 + 11 + 9 = 28
        // bytes.
        ByteBuffer b = le(40).putInt(2).putInt(0)
                .putShort((short) 0xD215).putShort((short) 4).put((byte) 0).put((byte) 1).putShort((short) 0)
                .putShort((short) objectsInMemory).put((byte) 0)
                .putShort((short) 0xD221).putShort((short) 2).put((byte) 0).put((byte) 1).put((byte) 0)
                .put((byte) shotReady).put((byte) 0);
        return Arrays.copyOf(b.array(), b.position());
    }

    private static Object[] next(BlockingQueue<Object[]> calls, String method) throws InterruptedException {
        // One 10-second deadline covers the whole search, not each poll.
        long end = System.currentTimeMillis() + 10000;
        Object[] call;
        do {
            call = calls.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        } while (call != null && !method.equals(call[0]));
        // poll returns null once the deadline passes, which becomes a failure naming the missing
        // callback.
        if (call == null) {
            throw new AssertionError("no " + method);
        }
        return call;
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static void string(ByteBuffer b, String s) {
        b.put((byte) (s.length() + 1));
        for (char c : s.toCharArray()) {
            b.putChar(c);
        }
        b.putChar((char) 0);
    }

    private static ByteBuffer container(int type, int code, byte[] payload) {
        // Header: total length including its own 12 bytes, container type, code and transaction id
        // 1, then the payload.
        return le(12 + payload.length).putInt(12 + payload.length).putShort((short) type)
                .putShort((short) code).putInt(1).put(payload);
    }
}
