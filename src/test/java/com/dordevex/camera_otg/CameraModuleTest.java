/*
 * Runs the CameraModule jobs by name through Host, as the uni-app host would. call() wraps the
 * arguments in a JSON array, each callback result is appended to host.payloads, and host.last() is
 * the latest. Tests attach a FakeCamera of one vendor serving a copy of three card photos, and
 * register their callbacks and save directory before initSDK. They then wait with waitFor, which
 * settles the main looper until a payload matches. tearDown turns Sony auto-upload off, releases
 * the SDK and detaches a camera that is still current.
 */
package com.dordevex.camera_otg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.caldatix.xkqun.host.Host;
import com.camera.photo.upload.camera.CameraManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import io.dcloud.feature.uniapp.common.UniModule;
import stubs.usb.FakeCamera;

/**
 * The CameraModule jobs as the uni-app host calls them, against the camera stand-in serving a copy of
 * stubs/camera/card (DSC00001..3.JPG, 640x480; handles 1..3).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraModuleTest {
    /**
     * Holds the card copies; attach always uses the folder name "card", so a test can attach only
     * once.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Host host;
    private UniModule module;
    private FakeCamera camera;

    @Before
    public void setUp() throws Exception {
        host = Host.start(true);
        module = host.module("CameraModule");
    }

    @After
    public void tearDown() throws Exception {
        // Puts back the Sony auto-upload status that sonyAutoUploadDeliversANewShot sets to 1, and
        // releases the SDK each test may have started.
        call("setSonyAutouploadStatus", 0);
        call("releaseSdk");
        // Only a camera that is still current is detached, since some tests detach theirs already.
        if (camera != null && FakeCamera.current() == camera) {
            camera.detach();
        }
        host.settle(100);
    }

    @Test
    public void hookSetsUpTheCameraManager() {
        // The CameraManager singleton already has its context and photo paths, each ending in "/",
        // once the host has started and the module is looked up, before any initSDK.
        CameraManager manager = CameraManager.getInstance();
        assertEquals(host.app, manager.getContext());
        assertEquals(new File(host.app.getExternalFilesDir(null), "CameraPhoto") + "/", manager.getFilePathPhoto());
        assertEquals(new File(host.app.getCacheDir(), "CameraPhoto") + "/", manager.getFilePathPhotoCache());
    }

    @Test
    public void initStartsTheServiceOnceAndReleaseStopsIt() throws Exception {
        // Release before init and a second init each report their own msg.
        call("releaseSdk");
        assertEquals("尚未初始化", host.last().getString("msg"));
        call("initSDK");
        assertEquals("初始化成功", host.last().getString("msg"));
        // Settling lets the started service post its notification, id 1001; after release the
        // manager holds none.
        host.settle(200);
        NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(1001);
        assertEquals("示例应用", notification.extras.getString(Notification.EXTRA_TITLE));
        call("initSDK");
        assertEquals("请勿重复初始化", host.last().getString("msg"));
        call("releaseSdk");
        assertEquals("释放SDK成功", host.last().getString("msg"));
        host.settle(200);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void statesFollowTheCameraInAndOut() throws Exception {
        attach(FakeCamera.CANON);
        call("setCameraStatesCallback");
        call("initSDK");
        // Code 0 with this msg marks the open session; after detach, code 7 arrives and
        // getConnected turns false.
        waitFor(x -> x.getIntValue("code") == 0 && "相机会话已打开".equals(x.getString("msg")));
        assertEquals(true, call("getConnected"));
        assertEquals("Canon Inc.: Canon EOS 5D Mark IV", call("getCameraProductName"));
        camera.detach();
        waitFor(x -> x.getIntValue("code") == 7);
        assertEquals(false, call("getConnected"));
    }

    @Test
    public void readsTheCardNewestFirst() throws Exception {
        attach(FakeCamera.NIKON);
        call("setReadThumbnailEventCallback");
        call("initSDK");
        // The payloads with codes of 100 and up come as 102, 105, then 100, whose data lists the
        // handles newest first: 3, 2, 1.
        JSONObject handles = waitFor(x -> x.getIntValue("code") == 100);
        assertEquals(Arrays.asList(102, 105, 100), codes(x -> x.getIntValue("code") >= 100));
        assertEquals(Arrays.asList(3, 2, 1), handles.getJSONArray("data").toJavaList(Integer.class));
        assertEquals(3, call("getPhotoCount"));
        assertEquals(Arrays.asList(3, 2, 1), call("getAllPhotoHandle"));
    }

    @Test
    public void thumbnailIsSavedOnceItsInfoIsRead() throws Exception {
        // Without a camera, getThumbnail answers with the msg "相机未连接", and it does so again after
        // detach.
        call("getThumbnail", 2);
        assertEquals("相机未连接", host.last().getString("msg"));
        attach(FakeCamera.SONY);
        call("setCameraStatesCallback");
        call("setReadThumbnailEventCallback");
        call("setSaveDirectory", "album");
        call("initSDK");
        waitFor(x -> x.getIntValue("code") == 100);
        // The first request for handle 2 reads its info (code 103, data 2); only the second one
        // saves and returns the thumbnail.
        call("getThumbnail", 2);
        waitFor(x -> x.getIntValue("code") == 103 && x.getIntValue("data") == 2);
        call("getThumbnail", 2);
        JSONObject data = waitFor(x -> "图片加载成功".equals(x.getString("msg"))).getJSONObject("data");
        // The 640x480 photo gives a 160x120 thumbnail, a quarter on each side.
        assertEquals(160, data.getIntValue("width"));
        assertEquals(120, data.getIntValue("height"));
        assertEquals("DSC00002.JPG", data.getString("imageName"));
        // Thumbnails go under temp/<save directory>/ThumbnailPhoto, named by their handle and then
        // "$".
        assertTrue(data.getString("path").contains("/temp/album/ThumbnailPhoto/2$"));
        assertTrue(new File(data.getString("path")).isFile());
        camera.detach();
        waitFor(x -> x.getIntValue("code") == 7);
        call("getThumbnail", 2);
        assertEquals("相机未连接", host.last().getString("msg"));
    }

    @Test
    public void thumbnailWithoutACaptureDateFailsCleanly() throws Exception {
        attach(FakeCamera.NIKON);
        call("setReadThumbnailEventCallback");
        call("setSaveDirectory", "album");
        call("initSDK");
        waitFor(x -> x.getIntValue("code") == 100);
        call("getThumbnail", 2);
        waitFor(x -> x.getIntValue("code") == 103 && x.getIntValue("data") == 2);
        // as a camera that leaves the CaptureDate of the object empty
        CameraManager.getInstance().getPhotoInfos().get(2).setCaptureDate("");
        // With that capture date empty, the second request fails instead of saving.
        call("getThumbnail", 2);
        assertEquals("图片加载失败", host.last().getString("msg"));
    }

    /** A Canon plugged in and its session open, big photos saved under the album "album". */
    private void openForBigPhotos() throws Exception {
        // The extra 200 ms settle lets the work that follows the session opening run before the
        // test goes on.
        attach(FakeCamera.CANON);
        call("setCameraStatesCallback");
        call("setSaveDirectory", "album");
        call("setReadBigPhotoCallback");
        call("initSDK");
        waitFor(x -> x.getIntValue("code") == 0 && "相机会话已打开".equals(x.getString("msg")));
        host.settle(200);
    }

    @Test
    public void bigPhotoIsSavedOriginalOrCompressed() throws Exception {
        // A first argument of -1 keeps the original (640 wide), while 50 gives a file smaller than
        // the card's; both land in CameraBigPhoto as <handle>$<name>.
        call("getBigPhoto", -1, 1);
        assertEquals("相机未连接", host.last().getString("msg"));
        openForBigPhotos();
        call("getBigPhoto", -1, 1);
        // Payloads pile up, so each wait picks its answer by the handler in data.
        JSONObject original = waitFor(x -> x.get("data") instanceof JSONObject && x.getJSONObject("data").getIntValue("handler") == 1).getJSONObject("data");
        assertTrue(original.getString("path").endsWith("/temp/album/CameraBigPhoto/1$DSC00001.JPG"));
        assertEquals(640, original.getIntValue("width"));
        call("getBigPhoto", 50, 3);
        JSONObject compressed = waitFor(x -> x.get("data") instanceof JSONObject && x.getJSONObject("data").getIntValue("handler") == 3).getJSONObject("data");
        File file = new File(compressed.getString("path"));
        assertTrue(file.getPath().endsWith("/temp/album/CameraBigPhoto/3$DSC00003.JPG"));
        assertTrue(file.length() < new File(camera.dir, "DSC00003.JPG").length());
        // After releaseSdk the camera counts as not connected.
        call("releaseSdk");
        call("getBigPhoto", -1, 1);
        assertEquals("相机未连接", host.last().getString("msg"));
    }

    @Test
    public void bigPhotoToAFullDiskFails() throws Exception {
        openForBigPhotos();
        // clearCache returns the album's directory in data; the CameraBigPhoto folder for the
        // links is made under it.
        call("clearCache", "album");
        File big = new File(host.last().getString("data"), "CameraBigPhoto");
        big.mkdirs();
        // the copies go to a full disk (the _doc folder is kept for the whole run: the links go at the end)
        Files.createSymbolicLink(new File(big, "3$DSC00003.JPG").toPath(), new File("/dev/full").toPath());
        Files.createSymbolicLink(new File(big, "1$DSC00001.JPG").toPath(), new File("/dev/full").toPath());
        try {
            call("getBigPhoto", 50, 3);
            waitFor(x -> "压缩图片失败".equals(x.getString("msg")));
            // The photo was still copied to the preview folder, so only the write into
            // CameraBigPhoto failed.
            assertTrue(new File(CameraManager.getInstance().getFilePathPhotoPreview(), "DSC00003.JPG").isFile());
            call("getBigPhoto", -1, 1);
            waitFor(x -> "大图加载失败".equals(x.getString("msg")));
        } finally {
            call("clearCache", "album");
        }
    }

    @Test
    public void sonyAutoUploadDeliversANewShot() throws Exception {
        // Auto-upload is switched on before the camera comes in, and getSonyAutouploadStatus reads
        // back true.
        call("setSonyAutouploadStatus", 1);
        call("getSonyAutouploadStatus");
        assertEquals(true, host.last().getBoolean("data"));
        attach(FakeCamera.SONY);
        call("setCameraStatesCallback");
        call("setSaveDirectory", "album");
        call("setSonyNewPhotoCallback");
        call("initSDK");
        // A Sony session with auto-upload on answers with code 8; the product name reads "<maker>:
        // <model>".
        waitFor(x -> x.getIntValue("code") == 8);
        assertEquals("索尼: ILCE-7M3", call("getCameraProductName"));
        // A new shot gets the next handle, 4, and arrives with both originalUrl and path pointing
        // at files.
        camera.addShot(new File("stubs/camera/DSC00004.JPG"));
        JSONObject shot = waitFor(x -> x.get("data") instanceof JSONObject && x.getJSONObject("data").containsKey("originalUrl")).getJSONObject("data");
        assertEquals("DSC00004.JPG", shot.getString("imageName"));
        assertEquals(4, shot.getIntValue("handle"));
        assertTrue(new File(shot.getString("originalUrl")).isFile());
        assertTrue(new File(shot.getString("path")).isFile());
    }

    @Test
    public void cacheIsReadAndCleared() throws Exception {
        call("initSDK");
        call("clearCache", "album");
        // clearCache's data is the album's directory; the big and thumbnail files are planted in
        // it, and a downloaded file is placed under getFilePathPhoto.
        File doc = new File(host.last().getString("data"));
        File big = new File(doc, "CameraBigPhoto/7$DSC00001.JPG");
        File thumb = new File(doc, "ThumbnailPhoto/7$1700000000000$DSC00001.JPG");
        big.getParentFile().mkdirs();
        thumb.getParentFile().mkdirs();
        Files.copy(new File("stubs/camera/card/DSC00001.JPG").toPath(), big.toPath());
        Files.copy(new File("stubs/camera/card/DSC00001.JPG").toPath(), thumb.toPath());
        File downloaded = new File(CameraManager.getInstance().getFilePathPhoto(), "DSC00002.JPG");
        downloaded.getParentFile().mkdirs();
        Files.copy(new File("stubs/camera/card/DSC00002.JPG").toPath(), downloaded.toPath());
        call("setReadCachePhotoEventCallback");
        // Only the payloads after this index belong to the cache read.
        int before = host.payloads.size();
        call("getReadCachePhoto", "album");
        List<Object> read = host.payloads.subList(before, host.payloads.size());
        // One photo payload comes, then a done payload, so the big copy adds none of its own. The
        // photo comes from the thumbnail: its handler "7" matches the name's leading 7, and its
        // width is the card photo's 640.
        assertEquals(2, read.size());
        JSONObject photo = ((JSONObject) JSON.toJSON(read.get(0))).getJSONObject("data");
        assertEquals("7", photo.getString("handler"));
        assertEquals(thumb.getPath(), photo.getString("path"));
        assertEquals(640, photo.getIntValue("width"));
        assertEquals("读取已完成", ((JSONObject) JSON.toJSON(read.get(1))).getString("msg"));
        // clearCache removes the whole directory; clearDirectoryRecursively answers code 0 and
        // removes the downloaded file too.
        call("clearCache", "album");
        assertFalse(doc.exists());
        call("clearDirectoryRecursively");
        assertEquals(0, host.last().getIntValue("code"));
        assertFalse(downloaded.exists());
    }

    /**
     * Copies the three card photos into a fresh folder so the camera works on copies, then plugs
     * in a FakeCamera of that vendor.
     */
    private void attach(int vendor) throws Exception {
        File card = tmp.newFolder("card");
        for (String name : new String[]{"DSC00001.JPG", "DSC00002.JPG", "DSC00003.JPG"}) {
            Files.copy(new File("stubs/camera/card", name).toPath(), new File(card, name).toPath());
        }
        camera = FakeCamera.attach(host.app, card, vendor);
    }

    /**
     * Returns what host.call returns, which for the getters is their value.
     */
    private Object call(String method, Object... args) throws Exception {
        return host.call(module, method, new JSONArray(Arrays.asList(args)));
    }

    /**
     * The codes of every payload so far that matches, in arrival order.
     */
    private List<Integer> codes(Predicate<JSONObject> which) {
        return host.payloads.stream().map(p -> (JSONObject) JSON.toJSON(p)).filter(which)
                .map(x -> x.getIntValue("code")).collect(java.util.stream.Collectors.toList());
    }

    /** Runs the main looper until a payload matches; that payload. */
    private JSONObject waitFor(Predicate<JSONObject> which) throws InterruptedException {
        // Each round rescans all payloads from the start, so an earlier match also counts, which
        // is why the predicates pin handlers or messages. After 10 s it fails, listing every
        // payload.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Object payload : host.payloads) {
                JSONObject x = (JSONObject) JSON.toJSON(payload);
                if (which.test(x)) {
                    return x;
                }
            }
            host.settle(20);
        }
        throw new AssertionError("no such payload among " + JSON.toJSONString(host.payloads));
    }
}
