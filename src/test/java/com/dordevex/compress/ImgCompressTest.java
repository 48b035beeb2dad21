/*
 * Robolectric tests of the ImgCompress module, driven through Host: compress() calls a module
 * method with positional arguments and returns the last payload as its answer. The first test
 * checks where the compressed copy lands under apps/doc of the files dir, its dimensions and size,
 * and its JPEG header. The second expects success false for a non-image, for quality 101 and for
 * folders that climb out with ../..
 */
package com.dordevex.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.caldatix.xkqun.host.Host;

import io.dcloud.feature.uniapp.common.UniModule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static com.caldatix.xkqun.host.Host.picture;

@RunWith(RobolectricTestRunner.class)
public class ImgCompressTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Clearing the payloads before the call keeps last() from handing back an earlier call's
     * answer; JSON.toJSON turns the varargs array into a JSONArray in the same order.
     */
    private JSONObject compress(Host host, String method, Object... args) throws Exception {
        UniModule module = host.module("ImgCompress");
        host.payloads.clear();
        host.call(module, method, (com.alibaba.fastjson.JSONArray) JSON.toJSON(args));
        host.await(1, 10000);
        return host.last();
    }

    @Test
    public void compressWritesAJpegUnderDoc() throws Exception {
        String source = picture(tmp.getRoot(), "shot.png", 400, 300, System.currentTimeMillis()).getPath();
        Host host = Host.start(true);
        File doc = new File(host.instance.getContext().getFilesDir(), "apps/doc");

        JSONObject result = compress(host, "compress", source, "out", 60);
        assertTrue(result.getBooleanValue("success"));
        JSONObject data = result.getJSONObject("data");
        // The output keeps the source name shot.png under doc/out, though the header check below
        // shows its bytes are JPEG.
        assertEquals(new File(doc, "out/shot.png").getPath(), data.getString("path"));
        assertEquals(400, data.getIntValue("imageWidth"));
        assertEquals(300, data.getIntValue("imageHeight"));
        byte[] bytes = Files.readAllBytes(new File(data.getString("path")).toPath());
        assertEquals(bytes.length, data.getLongValue("imageSize"));
        // FF D8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);

        // An empty folder argument sends the output to temp/imgCache instead of a folder under
        // doc.
        JSONObject scaled = compress(host, "compressAndWH", source, "", 60, 100, 100).getJSONObject("data");
        assertEquals(new File(doc, "temp/imgCache/shot.png").getPath(), scaled.getString("path"));
        // The width is checked only loosely: with a delta of 34 around 134, any width from 100 to
        // 168 passes for the 100x100 target.
        assertEquals(134, scaled.getIntValue("imageWidth"), 34);
    }

    @Test
    public void compressFails() throws Exception {
        String source = picture(tmp.getRoot(), "shot.jpg", 40, 30, System.currentTimeMillis()).getPath();
        File broken = tmp.newFile("broken.jpg");
        new FileOutputStream(broken).write("not a picture".getBytes());
        Host host = Host.start(true);
        assertFalse(compress(host, "compress", broken.getPath(), "out", 60).getBooleanValue("success"));
        // Quality 101 is out of range and fails even for a valid picture.
        assertFalse(compress(host, "compress", source, "out", 101).getBooleanValue("success"));
        assertFalse(compress(host, "compress", source, "../../escape", 60).getBooleanValue("success"));
        assertFalse(compress(host, "compressAndWH", source, "../../escape", 60, 10, 10).getBooleanValue("success"));
        assertEquals("fail", host.last().getString("msg"));
    }
}
