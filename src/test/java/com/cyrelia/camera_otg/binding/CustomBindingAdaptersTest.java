/*
 * Calls the Kotlin binding adapters directly on bare TextViews and checks the text, visibility,
 * selection, enabled state and color each sets for every state value.
 */
package com.cyrelia.camera_otg.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The labels the photo rows bind to a photo's upload state and open state. */
@RunWith(RobolectricTestRunner.class)
public class CustomBindingAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void uploadStateLabels() {
        TextView status = new TextView(context);
        TextView desc = new TextView(context);
        // idle 0, queued 1, compressing 2, waiting 3, uploading 4, uploaded 5, failed 6
        String[] statusText = {"未上传", "", "", "", "", "已上传", "未上传"};
        // Both arrays are indexed by state; an empty label means the view must not be visible.
        String[] descText = {"", "排队中", "压缩中", "等待上传", "", "", "上传失败"};
        for (int state = 0; state <= 6; state++) {
            CustomBindingAdaptersKt.bindUploadStatus(status, state);
            CustomBindingAdaptersKt.bindUploadStatusDesc(desc, state);
            assertEquals(statusText[state], status.getText().toString());
            assertEquals("status " + state, !statusText[state].isEmpty(), status.getVisibility() == View.VISIBLE);
            // Only the uploaded state, 5, selects the status label.
            assertEquals(state == 5, status.isSelected());
            assertEquals(descText[state], desc.getText().toString());
            assertEquals("desc " + state, !descText[state].isEmpty(), desc.getVisibility() == View.VISIBLE);
        }
        // Read after the loop, so this is the color state 6, the failure, leaves.
        assertEquals(context.getColor(android.R.color.holo_red_dark), desc.getCurrentTextColor());
    }

    @Test
    public void openStateLabel() {
        TextView open = new TextView(context);
        // State 0 reads 已公开 and stays enabled; state 1 reads 未公开 and is disabled.
        CustomBindingAdaptersKt.bindPhotoStatus(open, 0);
        assertEquals("已公开", open.getText().toString());
        assertTrue(open.isEnabled());
        CustomBindingAdaptersKt.bindPhotoStatus(open, 1);
        assertEquals("未公开", open.getText().toString());
        assertFalse(open.isEnabled());
    }
}
