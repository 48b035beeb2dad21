/*
 * Runs CameraOTGModule through Host as the uni-app host would, with an AlbumServer started before
 * each test and stopped after. The call helper clears the recorded payloads, calls by name, waits
 * up to five seconds for one callback and returns its payload or null. Tests cover the
 * notification set up by the proxy hook, saving page settings and opening the index screen,
 * listing and clearing the photo cache, and reading the phone's camera pictures with and without
 * permission.
 */
package com.cyrelia.camera_otg;

import static com.caldatix.xkqun.host.Host.picture;
import static com.cyrelia.camera_otg.CameraOTGScreensTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.caldatix.xkqun.host.Host;
import com.cyrelia.camera_otg.http.ApiGo;
import com.cyrelia.camera_otg.module.index.CameraOTGActivity;
import com.cyrelia.camera_otg.module.index.CameraOTGFragment;
import com.cyrelia.framework.utils.MMKVUtils;
import com.hjq.permissions.XXPermissions;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import stubs.media.MediaStoreProvider;
import stubs.server.AlbumServer;

/** The CameraOTGModule jobs as the uni-app host calls them, against the album server replacement. */
@RunWith(RobolectricTestRunner.class)
public class CameraOTGModuleTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AlbumServer server;

    @Before
    public void startServer() throws IOException {
        server = new AlbumServer();
        server.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Object call(Host host, String method, Object... args) throws Exception {
        // Clearing first makes the result this call's first callback; when nothing arrives within
        // 5 seconds the result is null, the same as a null payload.
        host.payloads.clear();
        host.call(host.module("CameraOTGModule"), method, (JSONArray) JSON.toJSON(args));
        host.await(1, 5000);
        return host.payloads.isEmpty() ? null : host.payloads.get(0);
    }

    private String settings(String... leftOut) {
        // Each named key is removed so a test can see how a missing setting is handled, as with
        // groupId below.
        JSONObject json = JSON.parseObject("{token:'t-1', albumId:7, groupId:2, truing:true, cosPath:'live/7'}")
                .fluentPut("baseUrl", server.baseUrl());
        for (String key : leftOut) {
            json.remove(key);
        }
        return json.toJSONString();
    }

    @Test
    public void hookSetsUpTheServiceNotification() throws Exception {
        Host host = Host.start(true);
        // The hook's onCreate runs before the service starts; the first notification is then
        // expected to carry this title and text.
        new CameraOTGProxy().onCreate(host.app);
        host.app.startService(new Intent(host.app, com.camera.photo.upload.camera.CameraService.class));
        // Settling 200 ms lets the service start on the main looper before notifications are read.
        host.settle(200);
        NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("示例照片直播", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("照片直播服务正在运行", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void openCameraOTGPageSavesTheSettingsAndOpensTheIndexScreen() throws Exception {
        Host host = Host.start(true);
        host.call(host.module("CameraOTGModule"), "openCameraOTGPage", (JSONArray) JSON.toJSON(new Object[]{settings()}));
        // Each setting from the JSON is expected in MMKV under the same key and with its own type:
        // strings, ints and a boolean.
        assertEquals("t-1", MMKVUtils.INSTANCE.getMMKVString("token", ""));
        assertEquals(7, MMKVUtils.INSTANCE.getMMKVInt("albumId", 0));
        assertEquals(2, MMKVUtils.INSTANCE.getMMKVInt("groupId", 0));
        assertTrue(MMKVUtils.INSTANCE.getMMKVBoolean("truing", false));
        assertEquals("live/7", MMKVUtils.INSTANCE.getMMKVString("cosPath", ""));
        assertEquals(server.baseUrl(), ApiGo.getInstance().getBaseUrl());

        Intent started = shadowOf(host.app).getNextStartedActivity();
        assertEquals(CameraOTGActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started intent, so the screen is launched by hand; the
        // second of settling lets the server answer before the view is read.
        ActivityController<CameraOTGActivity> screen = Robolectric.buildActivity(CameraOTGActivity.class, started).setup();
        host.settle(1000);
        CameraOTGFragment index = (CameraOTGFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(index.requireView().getWidth() > 0);
        // the group name comes from the server at baseUrl
        assertTrue(texts(index.requireView()).contains("照片分组：嘉宾合影"));
        screen.destroy();

        host.call(host.module("CameraOTGModule"), "openCameraOTGPage", (JSONArray) JSON.toJSON(new Object[]{settings("groupId")}));
        // The first intent was already taken by getNextStartedActivity above, so null here means
        // the call without groupId started no screen.
        assertNull(shadowOf(host.app).getNextStartedActivity());
    }

    @Test
    public void cacheListAndClearing() throws Exception {
        Host host = Host.start(true);
        File albums = new File(host.app.getFilesDir(), "CameraPhoto");
        // Album 7 holds 300 + 20 = 320 bytes across its original and thumb folders and album 8
        // holds 500, the sizes the loop below expects.
        Files.write(new File(mkdirs(albums, "7/original"), "1$1700000000000$A.JPG").toPath(), new byte[300]);
        Files.write(new File(mkdirs(albums, "7/thumb"), "1.jpg").toPath(), new byte[20]);
        Files.write(new File(mkdirs(albums, "8/original"), "2$1700000000000$B.JPG").toPath(), new byte[500]);

        JSONArray list = JSON.parseArray((String) call(host, "getCacheList"));
        assertEquals(2, list.size());
        for (Object entry : list) {
            JSONObject album = (JSONObject) entry;
            assertEquals("7".equals(album.getString("name")) ? 320 : 500, album.getLongValue("size"));
        }
        assertEquals(true, call(host, "clearCache", "7"));
        assertEquals(JSON.parseArray("[{name:'8', size:500}]"), JSON.parseArray((String) call(host, "getCacheList")));
        // An empty name clears every album, after which getCacheList answers a null payload rather
        // than an empty list.
        assertEquals(true, call(host, "clearCache", ""));
        assertNull(call(host, "getCacheList"));

        // clearNativeDir is expected to remove CameraPhoto both under the cache dir and under the
        // external files dir.
        File nativeCache = mkdirs(host.app.getCacheDir(), "CameraPhoto/x");
        File nativeFiles = mkdirs(host.app.getExternalFilesDir(null), "CameraPhoto/y");
        assertEquals(true, call(host, "clearNativeDir"));
        assertFalse(nativeCache.exists());
        assertFalse(nativeFiles.exists());
    }

    @Test
    public void getAlbumsListsTheCameraPicturesNewestFirst() throws Exception {
        File phone = tmp.newFolder("phone");
        long now = System.currentTimeMillis();
        // Two camera pictures a day apart and a newer screenshot; only the DCIM/Camera ones are
        // expected, newest first, with dates in seconds, so (now − 1000) / 1000 precedes (now − 86
        // 400 000) / 1000.
        picture(new File(phone, "DCIM/Camera"), "old.jpg", 40, 30, now - 86_400_000L);
        picture(new File(phone, "DCIM/Camera"), "new.jpg", 40, 30, now - 1000);
        picture(new File(phone, "Pictures/Screenshots"), "shot.png", 20, 40, now);
        MediaStoreProvider.install(phone);

        Host host = Host.start(true);
        JSONArray albums = (JSONArray) JSON.toJSON(call(host, "getAlbums"));
        assertEquals(2, albums.size());
        assertEquals((now - 1000) / 1000, albums.getJSONObject(0).getLongValue("date"));
        assertEquals((now - 86_400_000L) / 1000, albums.getJSONObject(1).getLongValue("date"));
        for (int i = 0; i < 2; i++) {
            String url = (String) albums.getJSONObject(i).get("url");
            // Each url is a media-store content URI, not a file path.
            assertTrue(url, url.startsWith("content://media/external/images/media/"));
        }
    }

    @Test
    public void getAlbumsWithoutThePermissionAnswersNull() throws Exception {
        Host host = Host.start(false);
        host.call(host.module("CameraOTGModule"), "getAlbums", new JSONArray());
        // Settling lets XXPermissions add its request fragment to the page before the test looks
        // it up by tag.
        host.settle(100);
        // the user refuses what Android asks
        XXPermissions.RequestFragment ask = (XXPermissions.RequestFragment) host.page.getFragmentManager().findFragmentByTag("XXPermissions");
        // Denying the one permission asked for must answer JS with a single null payload and show
        // a toast.
        ask.onRequestPermissionsResult(1024, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{PackageManager.PERMISSION_DENIED});
        host.await(1, 5000);
        assertEquals(1, host.payloads.size());
        assertNull(host.payloads.get(0));
        assertEquals("读取相册需要访问文件权限\n请先授权所需权限", ShadowToast.getTextOfLatestToast());
    }

    private static File mkdirs(File parent, String path) {
        File dir = new File(parent, path);
        dir.mkdirs();
        return dir;
    }
}
