/*
 * Drives the index screen through OtgScreens as a user would: setUp creates a new one, which takes
 * the next album number and starts a host, and tearDown's close shuts its screens and unplugs the
 * camera it attached. Photos reach the screen in three ways: files copied into the album cache
 * before opening (cached), a FakeCamera attached with a card folder (card), or a removable volume
 * mounted with a DCIM folder. Each test waits with until, reads counters by id and rows by file
 * name, and checks what the AlbumServer recorded through photos(album).
 */
package com.cyrelia.camera_otg.module.index;

import static com.caldatix.xkqun.host.Host.picture;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.camera.photo.upload.camera.CameraManager;
import com.cyrelia.camera_otg.OtgScreens;
import com.cyrelia.camera_otg.R;
import com.cyrelia.camera_otg.global.ActionEvent;
import com.cyrelia.camera_otg.module.vo.ItemPhotoList;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stubs.usb.FakeCamera;

/**
 * The index screen's jobs, tapped as a person would, against the album server stand-in, the camera stand-in
 * (a copy of stubs/camera/card) and a removable volume on the phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class CameraOTGFlowsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * A new OtgScreens per test, so each test records to and caches under its own album number.
     */
    private OtgScreens s;

    @Before
    public void setUp() throws Exception {
        s = new OtgScreens();
    }

    @After
    public void tearDown() throws Exception {
        // Observers and the FakeCamera do not carry into the next test.
        s.close();
    }

    /** A card in folder: the named sample pictures, oldest first (the camera's handles 1, 2, ...). */
    private File card(File folder, String... names) throws IOException {
        // mkdirs also makes nested card folders such as DCIM/100MSDCF.
        folder.mkdirs();
        for (int i = 0; i < names.length; i++) {
            File copy = new File(folder, names[i]);
            // Samples come from stubs/camera/card, resolved against the working directory.
            Files.copy(new File("stubs/camera/card", names[i]).toPath(), copy.toPath());
            // Modification times one second apart, oldest first, in the order the names are given.
            copy.setLastModified(1700000000000L + i * 1000);
        }
        return folder;
    }

    /** A picture an earlier visit left in the album cache. */
    private void cached(int handle, String name) throws IOException {
        s.cache().mkdirs();
        // Named handle$timestamp$name: handle 2 gives 2$1700000020000$DSC00002.JPG.
        Files.copy(new File("stubs/camera/card", name).toPath(), new File(s.cache(), handle + "$17000000" + handle + "0000$" + name).toPath());
    }

    private CameraOTGViewModel viewModel() {
        // Takes the first fragment of the newest open screen, which is the index fragment only
        // while the index screen is that screen.
        return ((CameraOTGFragment) ((FragmentActivity) s.screen()).getSupportFragmentManager().getFragments().get(0)).getViewModel();
    }

    private boolean rowShows(String name, String text) {
        // row sees only the list's attached children, so a row scrolled out of view reads as
        // absent.
        View row = s.row(name);
        return row != null && OtgScreens.find(row, text) != null;
    }

    @Test
    public void connectionFollowsTheCameraAndPhotosOnTheServerAreNotImportedAgain() throws Exception {
        // DSC00001.JPG is recorded on the server first, so the import must skip it: only
        // DSC00002.JPG gets a row and tv_val1 reads 1.
        s.record(1, new JSONArray().fluentAdd(new JSONObject().fluentPut("fileName", "DSC00001.JPG").fluentPut("url", "u")
                .fluentPut("captureTime", "2023:11:15 06:13:20").fluentPut("handleId", 1)));
        s.openIndex();
        assertEquals("● 未连接", s.text(R.id.tv_connect_status));

        // Attaching alone brings the import question, and the connection labels change before it
        // is answered.
        s.camera = FakeCamera.attach(s.host.app, card(tmp.newFolder(), "DSC00001.JPG", "DSC00002.JPG"), FakeCamera.NIKON);
        assertTrue(s.until(() -> s.find("相机已连接，是否导入相机中的照片？") != null));
        assertEquals("● 已连接", s.text(R.id.tv_connect_status));
        assertEquals("Nikon Corporation-D850", s.text(R.id.tv_device_name));
        s.tap("确定");
        assertTrue(s.until(() -> s.row("DSC00002.JPG") != null));
        assertEquals("1", s.text(R.id.tv_val1));
        assertNull(s.row("DSC00001.JPG"));

        s.camera.detach();
        // The unplug is seen asynchronously, so the test waits; the device name is then cleared.
        assertTrue(s.until(() -> "● 未连接".equals(s.text(R.id.tv_connect_status))));
        assertEquals("", s.text(R.id.tv_device_name));
    }

    @Test
    public void aClosedIndexScreenLeavesTheUploadEventAndStopsWaitingForACardVolume() throws Exception {
        s.openIndex();
        s.camera = FakeCamera.attach(s.host.app, card(tmp.newFolder(), "DSC00001.JPG"), FakeCamera.NIKON);
        assertTrue(s.until(() -> "● 已连接".equals(s.text(R.id.tv_connect_status))));
        // Kept past close to see whether the closed screen's view model still reacts.
        CameraOTGViewModel closed = viewModel();
        s.close();
        // Closing must remove the screen's observer of the app-wide upload finish event.
        assertFalse(ActionEvent.INSTANCE.getUploadFinishEvent().hasObservers());

        File volume = tmp.newFolder("sdcard");
        new File(volume, "DCIM").mkdirs();
        OtgScreens.mount(s.host.app, volume); // a card in the phone later on
        s.host.settle(2500);
        // The name stays the camera's, not the volume's ABCD-1234, so the closed screen ignored
        // the later card.
        assertEquals("Nikon Corporation-D850", closed.getCameraName().getValue());
    }

    @Test
    public void cameraImportListsEachPhotoWithItsThumbnailAndANewShotIsUploadedAutomatically() throws Exception {
        s.openIndex();
        s.camera = FakeCamera.attach(s.host.app, card(tmp.newFolder(), "DSC00001.JPG", "DSC00002.JPG"), FakeCamera.CANON);
        assertTrue(s.until(() -> s.find("相机已连接，是否导入相机中的照片？") != null));
        s.tap("确定");
        // A row shows before its thumbnail, so the wait also needs the image's drawable.
        assertTrue(s.until(() -> s.row("DSC00001.JPG") != null && s.row("DSC00002.JPG") != null
                && ((ImageView) s.row("DSC00001.JPG").findViewById(R.id.iv_img)).getDrawable() != null));
        assertEquals("2", s.text(R.id.tv_val2));

        s.tap("上传设置");
        // Auto upload is on before the new shot arrives, so no tap uploads it.
        s.tap("自动上传");
        s.camera.addShot(new File("stubs/camera/DSC00004.JPG"));
        assertTrue(s.until(() -> rowShows("DSC00004.JPG", "已上传")));
        List<JSONObject> recorded = s.server.photos(s.album);
        // The first record must be the new shot, stored under the endpoint the OtgScreens
        // constructor set in cos.endpoint.
        assertEquals("DSC00004.JPG", recorded.get(0).getString("fileName"));
        assertTrue(recorded.get(0).getString("url").startsWith(s.server.cosEndpoint() + "/"));
    }

    @Test
    public void cardImportCopiesTheDcimPicturesIntoTheAlbumCache() throws Exception {
        s.openIndex();
        File volume = tmp.newFolder("sdcard");
        card(new File(volume, "DCIM/100MSDCF"), "DSC00001.JPG", "DSC00002.JPG");
        // Registers a removable volume with fsUuid ABCD-1234 and broadcasts ACTION_MEDIA_MOUNTED;
        // the screen shows that fsUuid as the device name.
        OtgScreens.mount(s.host.app, volume);

        assertTrue(s.until(() -> s.find("检测到存储卡，是否导入其中的照片？") != null));
        assertEquals("ABCD-1234", s.text(R.id.tv_device_name));
        s.tap("确定");
        assertTrue(s.until(() -> s.row("DSC00001.JPG") != null && s.row("DSC00002.JPG") != null));
        String[] cached = s.cache().list();
        // Sorted from the last $, the file name, so the order does not depend on timestamps.
        Arrays.sort(cached, Comparator.comparing(name -> name.substring(name.lastIndexOf('$'))));
        assertEquals(2, cached.length);
        // Card copies get handle 0 and any timestamp, unlike camera handles.
        assertTrue(cached[0].matches("0\\$\\d+\\$DSC00001.JPG") && cached[1].matches("0\\$\\d+\\$DSC00002.JPG"));
    }

    @Test
    public void uploadOneAndAllCompressRecordAndShowAFailure() throws Exception {
        s.cache().mkdirs();
        // over 10 MB, so it is compressed in either quality setting ("truing", read once per process)
        Bitmap noise = Bitmap.createBitmap(3300, 2600, Bitmap.Config.ARGB_8888);
        // Random colors with alpha forced opaque, from Random(1), so even quality 100 JPEG stays
        // large.
        int[] pixels = new int[3300 * 2600];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | random.nextInt();
        }
        noise.setPixels(pixels, 0, 3300, 0, 0, 3300, 2600);
        File big = new File(s.cache(), "1$1700000000000$BIG.JPG");
        try (FileOutputStream out = new FileOutputStream(big)) {
            noise.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        cached(2, "DSC00002.JPG");
        cached(3, "DSC00003.JPG");
        s.openIndex();
        assertTrue(s.until(() -> s.row("BIG.JPG") != null));

        // The row's own button uploads BIG.JPG alone.
        s.tap(s.row("BIG.JPG").findViewById(R.id.tv_upload));
        assertTrue(s.until(() -> rowShows("BIG.JPG", "已上传")));
        JSONObject recorded = s.server.photos(s.album).get(0);
        byte[] stored = new URL(recorded.getString("url")).openStream().readAllBytes();
        // Smaller than the file, so it was compressed first; the recorded size is the stored byte
        // count.
        assertTrue(stored.length > 0 && stored.length < big.length());
        assertEquals(stored.length, recorded.getIntValue("size"));
        assertEquals("1", s.text(R.id.tv_val3));

        // The next addAlbumPhoto call fails once; the test expects the batch to record
        // DSC00002.JPG first, so it takes the failure.
        s.server.failNext("/album-service/albumPhoto/addAlbumPhoto", 1);
        s.tap("全部上传");
        s.tap("确定");
        // tv_val4 counts the one failure, tv_val3 the two uploads: BIG.JPG and DSC00003.JPG.
        assertTrue(s.until(() -> "1".equals(s.text(R.id.tv_val4)) && "2".equals(s.text(R.id.tv_val3))));
        assertTrue(rowShows("DSC00002.JPG", "上传失败"));
        assertTrue(rowShows("DSC00003.JPG", "已上传"));
        // The failed photo left no record on the server.
        assertEquals(2, s.server.photos(s.album).size());
    }

    @Test
    public void aPhotoTheCompressorCannotReadEndsAloneAndLaterUploadsGoOn() throws Exception {
        s.cache().mkdirs();
        byte[] noPicture = new byte[11 * 1024 * 1024]; // over 10 MB: compressed in either quality setting
        new Random(1).nextBytes(noPicture);
        Files.write(new File(s.cache(), "1$1700000000000$BAD.JPG").toPath(), noPicture);
        cached(2, "DSC00002.JPG");
        s.openIndex();
        assertTrue(s.until(() -> s.row("BAD.JPG") != null));
        // Taken from the view model's list rather than the row, so its pending state can be
        // polled.
        ItemPhotoList bad = (ItemPhotoList) viewModel().getResource().getValue().data.stream()
                .filter(item -> item instanceof ItemPhotoList && "BAD.JPG".equals(((ItemPhotoList) item).getData().getFileName()))
                .findFirst().get();
        s.tap(s.row("BAD.JPG").findViewById(R.id.tv_upload));
        File copy = new File(s.host.app.getCacheDir(), "compressor/1$1700000000000$BAD.JPG"); // its copy: compression began
        // The copy shows compression began; pending() turning false shows that photo's job ended.
        assertTrue(s.until(() -> copy.exists() && !bad.pending()));

        s.tap(s.row("DSC00002.JPG").findViewById(R.id.tv_upload));
        assertTrue(s.until(() -> rowShows("DSC00002.JPG", "已上传")));
        // The later upload still goes through, and the unreadable photo returns to not uploaded.
        assertTrue(rowShows("BAD.JPG", "未上传"));
    }

    @Test
    public void uploadAllPutsEachPhotoUnderAnObjectOfItsOwn() throws Exception {
        Map<String, byte[]> pictures = new HashMap<>(); // small, each its own: handed on together, uncompressed
        for (int i = 1; i <= 12; i++) {
            // Handles 1 to 12 give names such as 12$17000000120000$P12.JPG.
            File picture = picture(s.cache(), i + "$17000000" + i + "0000$P" + i + ".JPG", 40 + i, 30, 0);
            pictures.put("P" + i + ".JPG", Files.readAllBytes(picture.toPath()));
        }
        s.openIndex();
        // tv_val1 reads 12 once every cached picture is listed.
        assertTrue(s.until(() -> "12".equals(s.text(R.id.tv_val1))));
        s.tap("全部上传");
        s.tap("确定");
        assertTrue(s.until(() -> "12".equals(s.text(R.id.tv_val3))));
        List<JSONObject> recorded = s.server.photos(s.album);
        // Twelve distinct URLs: no two photos share an object.
        assertEquals(12, recorded.stream().map(photo -> photo.getString("url")).distinct().count());
        for (JSONObject photo : recorded) {
            // Each object holds exactly its own file's bytes, so these small pictures go up
            // uncompressed and none is swapped.
            assertArrayEquals(pictures.get(photo.getString("fileName")), new URL(photo.getString("url")).openStream().readAllBytes());
        }
    }

    @Test
    public void previewUploadRecordsThePhotoOrShowsTheRefusal() throws Exception {
        cached(1, "DSC00001.JPG");
        cached(2, "DSC00002.JPG");
        Activity index = s.openIndex();
        assertTrue(s.until(() -> s.row("DSC00001.JPG") != null));
        // Tapping the row's name starts the preview, which launch builds.
        s.tap("DSC00001.JPG");
        Activity preview = s.launch();
        s.tap("上传");
        // Waits for one record and a shown 已上传 label on the preview.
        assertTrue(s.until(() -> s.server.photos(s.album).size() == 1 && s.find("已上传") != null && s.find("已上传").isShown()));
        JSONObject recorded = s.server.photos(s.album).get(0);
        assertEquals("DSC00001.JPG", recorded.getString("fileName"));
        // Identical to the sample's bytes, so this upload was not compressed.
        assertArrayEquals(Files.readAllBytes(new File("stubs/camera/card/DSC00001.JPG").toPath()),
                new URL(recorded.getString("url")).openStream().readAllBytes());
        // The index screen, still open under the preview, counts the upload.
        assertTrue(s.until(() -> "1".equals(((TextView) index.findViewById(R.id.tv_val3)).getText().toString())));

        s.server.failNext("/album-service/albumPhoto/addAlbumPhoto", 1);
        ((ViewPager2) preview.findViewById(R.id.page_view)).setCurrentItem(0, false);
        assertTrue(s.until(() -> s.find("上传") != null));
        s.tap("上传");
        // The preview is finished straight after the tap, so the refusal must reach the index row
        // once the preview is gone.
        preview.finish();
        assertTrue(s.until(() -> rowShows("DSC00002.JPG", "上传失败")));
        assertEquals("1", s.text(R.id.tv_val4));
        assertEquals(1, s.server.photos(s.album).size());

        s.close();
        s.openIndex(); // the next visit does not count the refusal again
        assertTrue(s.until(() -> s.row("DSC00002.JPG") != null));
        // The refusal counter starts at 0 on the new visit.
        assertEquals("0", s.text(R.id.tv_val4));
    }

    @Test
    public void changeGroupListsTheServersGroupsAndTheNextUploadUsesTheChoice() throws Exception {
        cached(1, "DSC00001.JPG");
        s.openIndex();
        // 主会场 at first, for groupId 1 in openIndex's options.
        assertTrue(s.until(() -> s.find("照片分组：主会场") != null));
        s.tap("照片分组：主会场");
        assertNotNull(s.find("待审核"));
        s.tap("嘉宾合影");
        assertNotNull(s.find("照片分组：嘉宾合影"));
        // The choice is kept in MMKV's default store under groupId.
        assertEquals(2, MMKV.defaultMMKV().decodeInt("groupId"));

        s.tap(s.row("DSC00001.JPG").findViewById(R.id.tv_upload));
        assertTrue(s.until(() -> s.server.photos(s.album).size() == 1));
        // The next upload is recorded with the chosen groupId 2.
        assertEquals(2, s.server.photos(s.album).get(0).getIntValue("groupId"));
    }

    @Test
    public void uploadConfigSetsTheModeAndTheSonySwitchWithItsTips() throws Exception {
        s.openIndex();
        s.tap("上传设置");
        s.tap("自动上传");
        // The two mode entries set and clear the view model's autoUpload flag.
        assertTrue(viewModel().getAutoUpload());
        s.tap("点击上传");
        assertFalse(viewModel().getAutoUpload());

        // The switch shows no text, so it is found from the root of the view showing its label.
        s.tap(s.find("索尼相机实时传输").getRootView().findViewById(R.id.sb_sony));
        assertNotNull(s.find("修改后请断开并重新连接相机，新的设置才会生效"));
        // Switching on turns on the camera manager's auto upload and shows the reconnect tip,
        // which is closed before the second tap.
        assertTrue(CameraManager.getInstance().isAutoUpload());
        s.tap("我知道了");
        s.tap(s.find("索尼相机实时传输").getRootView().findViewById(R.id.sb_sony));
        assertFalse(CameraManager.getInstance().isAutoUpload());
    }

    @Test
    public void clearCacheAfterConfirmRemovesRowsCountersAndFiles() throws Exception {
        cached(1, "DSC00001.JPG");
        cached(2, "DSC00002.JPG");
        s.openIndex();
        assertTrue(s.until(() -> "2".equals(s.text(R.id.tv_val1))));
        s.tap("清除缓存");
        s.tap("确定");
        // 暂无数据 is the empty list's label.
        assertTrue(s.until(() -> s.find("暂无数据") != null));
        assertEquals("0", s.text(R.id.tv_val1));
        assertEquals("0", s.text(R.id.tv_val2));
        // The cache folder itself is deleted, not only emptied.
        assertFalse(s.cache().exists());
    }
}
