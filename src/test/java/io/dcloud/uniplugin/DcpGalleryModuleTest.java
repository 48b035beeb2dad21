/*
 * Robolectric tests of the DcpGalleryModule, driven through Host with a fake phone folder
 * installed by MediaStoreProvider. phone() builds three pictures with set ages and sizes plus an
 * empty clip. call() sends a JSON argument array and returns the last payload, and names() reduces
 * an answer to its filenames in order. The tests cover paging, ordering and filtering of gallery
 * images and thumbnails for the internal volume. They also cover the 401 answers and permission
 * request without permission, videos, reverse geocoding, opening the app's settings page and
 * directory listing.
 */
package io.dcloud.uniplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.caldatix.xkqun.host.Host;

import static com.caldatix.xkqun.host.Host.picture;

import io.dcloud.feature.uniapp.common.UniModule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubs.media.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class DcpGalleryModuleTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * One day in milliseconds, used to age the fixture files.
     */
    private static final long DAY = 86400_000L;

    private File phone() throws IOException {
        File root = tmp.newFolder("phone");
        long now = System.currentTimeMillis();
        // Timestamps of now minus 3 days, now minus 1 second and now minus 2 days set the
        // newest-first order the tests expect: new, Screenshot_1, old. The distinct sizes let
        // width and height checks tell the items apart.
        picture(new File(root, "DCIM/Camera"), "old.jpg", 64, 48, now - 3 * DAY);
        picture(new File(root, "DCIM/Camera"), "new.jpg", 32, 24, now - 1000);
        picture(new File(root, "Pictures/Screenshots"), "Screenshot_1.png", 20, 40, now - 2 * DAY);
        new File(root, "Movies").mkdirs();
        // An empty mp4 file is enough for getGalleryVideos to list one clip.
        new FileOutputStream(new File(root, "Movies/clip.mp4")).close();
        return root;
    }

    private JSONObject call(Host host, String method, String args) throws Exception {
        UniModule module = host.module("DcpGalleryModule");
        // Clearing the payloads first keeps last() from returning the answer to an earlier call.
        host.payloads.clear();
        host.call(module, method, JSON.parseArray(args));
        host.await(1, 5000);
        return host.last();
    }

    /**
     * The filename field, as the asserts show, comes without its extension: new.jpg is reported as
     * new.
     */
    private static String names(JSONObject answer) {
        StringBuilder names = new StringBuilder();
        for (Object item : answer.getJSONArray("data")) {
            names.append(((JSONObject) item).getString("filename")).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void getGalleryImagesPagesNewestFirst() throws Exception {
        MediaStoreProvider.install(phone());
        Host host = Host.start(true);
        // Three images with count 2 give page 1 the two newest, new and Screenshot_1, and page 2
        // the remaining one, old. With asc the order reverses.
        JSONObject first = call(host, "getGalleryImages", "[{\"count\":2,\"page\":1}]");
        assertEquals(200, first.getIntValue("status"));
        assertEquals(3, first.getIntValue("total"));
        assertEquals("new Screenshot_1", names(first));
        JSONObject item = first.getJSONArray("data").getJSONObject(0);
        assertEquals(32, item.getIntValue("width"));
        assertEquals(24, item.getIntValue("height"));
        assertTrue(item.getString("thumb").startsWith("file://"));
        JSONObject second = call(host, "getGalleryImages", "[{\"count\":2,\"page\":2}]");
        assertEquals(2, second.getIntValue("current"));
        assertEquals("old", names(second));
        assertEquals("old Screenshot_1 new", names(call(host, "getGalleryImages", "[{\"asc\":true}]")));
    }

    @Test
    public void getGalleryImagesFilters() throws Exception {
        File phone = phone();
        // a screenshot whose path names the folder but whose title does not
        picture(new File(phone, "Pictures/Screenshots"), "capture.png", 20, 40, System.currentTimeMillis() - 5 * DAY);
        MediaStoreProvider.install(phone);
        Host host = Host.start(true);
        // imageType 1 keeps only screenshots, including capture found by its folder; imageType 2
        // keeps the other pictures, newest first.
        assertEquals("Screenshot_1 capture", names(call(host, "getGalleryImages", "[{\"imageType\":1}]")));
        assertEquals("new old", names(call(host, "getGalleryImages", "[{\"imageType\":2}]")));
        // A time of -216000 seconds, two and a half days, keeps new (1 second old) and
        // Screenshot_1 (2 days). It drops old (3 days) and capture (5 days).
        assertEquals("new Screenshot_1", names(call(host, "getGalleryImages", "[{\"time\":-" + (5 * 86400 / 2) + "}]")));
        long now = System.currentTimeMillis() / 1000;
        // The window from 4 days ago to 1 day ago with imageType 2 holds only old. new is too
        // recent, and total counts the filtered items, 1, not all pictures.
        JSONObject range = call(host, "getGalleryImages",
                "[{\"startTime\":" + (now - 4 * 86400) + ",\"endTime\":" + (now - 86400) + ",\"imageType\":2}]");
        assertEquals("old", names(range));
        assertEquals(1, range.getIntValue("total"));
        JSONObject exif = call(host, "getGalleryImages", "[{\"exif\":true,\"count\":1}]");
        // The EXIF values come as strings, so the newest picture's width reads "32".
        assertEquals("32", exif.getJSONArray("data").getJSONObject(0).getJSONObject("exif").getString("ImageWidth"));
    }

    @Test
    public void internalImagesGetTheirOwnThumbnail() throws Exception {
        // The external store is left empty and the phone folder is indexed as the internal volume,
        // so the single item must come from there.
        MediaStoreProvider store = MediaStoreProvider.install(tmp.newFolder("empty"));
        store.index(phone(), MediaStore.VOLUME_INTERNAL);
        JSONObject answer = call(Host.start(true), "getGalleryImages", "[{\"internal\":true,\"count\":1}]");
        assertNotNull(answer.getJSONArray("data").getJSONObject(0).getString("thumb"));
    }

    @Test
    public void withoutPermissionAnswers401AndAsks() throws Exception {
        MediaStoreProvider.install(phone());
        Host host = Host.start(false);
        // Each of the three listing calls must answer 401 with an empty data array rather than
        // fail.
        for (String method : new String[]{"getGalleryImages", "getGalleryVideos", "getFiles"}) {
            JSONObject answer = call(host, method, "[{}]");
            assertEquals(401, answer.getIntValue("status"));
            assertEquals(0, answer.getJSONArray("data").size());
        }
        assertEquals(401, call(host, "checkPermission", "[]").getIntValue("status"));
        // checkPermission also answers 401, and the page's last permission request must be for
        // READ_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(host.page).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void getGalleryVideosAndCheckPermission() throws Exception {
        MediaStoreProvider.install(phone());
        Host host = Host.start(true);
        JSONObject videos = call(host, "getGalleryVideos", "[{}]");
        assertEquals(200, videos.getIntValue("status"));
        assertEquals("clip", names(videos));
        assertEquals(200, call(host, "checkPermission", "[]").getIntValue("status"));
    }

    @Test
    public void parseLocationNamesTheNearestPlace() throws Exception {
        Host host = Host.start(true);
        // Coordinates are passed as strings; 31.22, 121.48 must resolve to Huangpu district of
        // Shanghai, while 0, 0 gives status 201.
        JSONObject found = call(host, "parseLocation", "[{\"latitude\":\"31.22\",\"longitude\":\"121.48\"}]");
        assertEquals(200, found.getIntValue("status"));
        JSONObject data = found.getJSONObject("data");
        assertEquals("上海市", data.getString("city"));
        assertEquals("黄浦区", data.getString("area"));
        assertEquals(201, call(host, "parseLocation", "[{\"latitude\":\"0\",\"longitude\":\"0\"}]").getIntValue("status"));
    }

    @Test
    public void openSettingsStartsTheAppDetails() throws Exception {
        Host host = Host.start(true);
        assertEquals(200, call(host, "openSettings", "[]").getIntValue("status"));
        Intent intent = shadowOf(host.page).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The data URI names this app's own package.
        assertEquals("package:com.caldatix.xkqun", intent.getDataString());
    }

    @Test
    public void getFilesSortsPagesAndFilters() throws Exception {
        // The folder holds new.jpg (1 second old), old.jpg (3 days), notes.txt (5 days) and sub
        // (10 days), four entries in all.
        File dir = new File(phone(), "DCIM/Camera");
        new File(dir, "sub").mkdir();
        new File(dir, "sub").setLastModified(System.currentTimeMillis() - 10 * DAY);
        new FileOutputStream(new File(dir, "notes.txt")).close();
        new File(dir, "notes.txt").setLastModified(System.currentTimeMillis() - 5 * DAY);
        Host host = Host.start(true);
        JSONObject page = call(host, "getFiles", "[{\"directory\":\"" + dir + "\",\"count\":2}]");
        assertEquals(4, page.getIntValue("total"));
        JSONArray data = page.getJSONArray("data");
        assertEquals("new.jpg", data.getJSONObject(0).getString("name"));
        assertEquals("image/jpeg", data.getJSONObject(0).getString("mimeType"));
        // With count 2, newest first, page 2 holds notes.txt then sub, so item 1 is the directory,
        // which has an empty mimeType.
        JSONObject last = call(host, "getFiles", "[{\"directory\":\"" + dir + "\",\"count\":2,\"page\":2}]")
                .getJSONArray("data").getJSONObject(1);
        assertEquals("sub", last.getString("name"));
        assertTrue(last.getBooleanValue("isDirectory"));
        assertEquals("", last.getString("mimeType"));
        // Only notes.txt is dropped by the .jpg filter, leaving 3: the directory sub passes it
        // along with the two pictures.
        assertEquals(3, call(host, "getFiles", "[{\"directory\":\"" + dir + "\",\"fileType\":\".jpg\",\"asc\":true}]").getIntValue("total"));
        // A directory that does not exist answers 404.
        assertEquals(404, call(host, "getFiles", "[{\"directory\":\"" + dir + "/none\"}]").getIntValue("status"));
    }
}
