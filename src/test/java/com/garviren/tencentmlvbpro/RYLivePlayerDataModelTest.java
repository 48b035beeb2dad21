/*
 * Robolectric tests of RYLivePlayerDataModel's conversions for the JS side. Record results are
 * moved under the path given to setPath and reported as _doc/ paths with remapped return codes.
 * Bitmaps are written as PNG or JPEG by extension, and the hy mappers turn option numbers into
 * other values, giving -911 for the inputs asserted as unknown.
 */
package com.garviren.tencentmlvbpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.tencent.ugc.TXRecordCommon;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RYLivePlayerDataModelTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void jsRecordResultMovesTheFilesUnderDoc() throws Exception {
        File doc = new File(tmp.getRoot(), "doc");
        RYLivePlayerDataModel model = RYLivePlayerDataModel.getInstance();
        model.setPath(doc.getPath());
        TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        // Return code -1 is expected back as 1, as the retCode assertion below shows.
        result.retCode = -1;
        result.descMsg = "done";
        result.videoPath = tmp.newFile("v.mp4").getPath();
        result.coverPath = tmp.newFile("c.jpg").getPath();
        JSONObject json = model.jsRecordResult(result);
        // The reported paths replace the doc folder with the _doc prefix, with the files placed
        // under tencentLivePlayer/record.
        assertEquals("_doc/tencentLivePlayer/record/v.mp4", json.getString("videoPath"));
        assertEquals("_doc/tencentLivePlayer/record/c.jpg", json.getString("coverImage"));
        assertEquals(1, json.getIntValue("retCode"));
        assertTrue(new File(doc, "tencentLivePlayer/record/v.mp4").exists());
        // The source file is gone afterwards, so the record files are moved rather than copied.
        assertFalse(new File(result.videoPath).exists());

        int[] codes = new int[4];
        int i = 0;
        // Each code is passed with a null video path and an empty cover path; traced through the
        // asserts, 0 stays 0, -1 becomes 1, -2 becomes 2 and 7 becomes -911.
        for (int code : new int[]{0, -1, -2, 7}) {
            result.retCode = code;
            result.videoPath = null;
            result.coverPath = "";
            codes[i++] = model.jsRecordResult(result).getIntValue("retCode");
        }
        assertArrayEquals(new int[]{0, 1, 2, -911}, codes);
        // A null videoPath is reported as an empty string rather than left out.
        assertEquals("", model.jsRecordResult(result).getString("videoPath"));
    }

    @Test
    public void jsImageWritesPngAndJpeg() throws Exception {
        RYLivePlayerDataModel model = RYLivePlayerDataModel.getInstance();
        model.setPath(tmp.getRoot().getPath());
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The upper-case .PNG still yields PNG bytes, and the shot folder, absent before the call,
        // must exist after it.
        assertEquals("_doc/shot/a.PNG", model.jsImage(bitmap, "shot/a.PNG"));
        assertEquals("_doc/b.jpeg", model.jsImage(bitmap, "b.jpeg"));
        assertEquals("_doc/c.jpg", model.jsImage(bitmap, "c.jpg"));
        byte[] png = Files.readAllBytes(new File(tmp.getRoot(), "shot/a.PNG").toPath());
        byte[] jpeg = Files.readAllBytes(new File(tmp.getRoot(), "b.jpeg").toPath());
        byte[] jpg = Files.readAllBytes(new File(tmp.getRoot(), "c.jpg").toPath());
        // PNG files begin with 0x89 followed by the letters PNG; .jpeg and .jpg must both produce
        // the JPEG marker FF D8.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpg, 2));
    }

    @Test
    public void hyMappers() {
        RYLivePlayerDataModel model = RYLivePlayerDataModel.getInstance();
        // Read in pairs: record type 1 gives 1 and 0 gives -911; audio routes 0, 1 and 2 give 0, 1
        // and -911; render modes 0, 1 and 5 give 0, 1 and -911.
        assertArrayEquals(new int[]{1, -911, 0, 1, -911, 0, 1, -911},
                new int[]{model.hyRecordType(1), model.hyRecordType(0), model.hyAudioRoute(0), model.hyAudioRoute(1),
                        model.hyAudioRoute(2), model.hyRenderMode(0), model.hyRenderMode(1), model.hyRenderMode(5)});
        // Rotation codes 1 and 3 map to 270 and 90, not to plain multiples of ninety, while 4 has
        // no mapping and gives -911.
        assertArrayEquals(new int[]{0, 270, 180, 90, -911},
                new int[]{model.hyRenderRotation(0), model.hyRenderRotation(1), model.hyRenderRotation(2),
                        model.hyRenderRotation(3), model.hyRenderRotation(4)});
    }
}
