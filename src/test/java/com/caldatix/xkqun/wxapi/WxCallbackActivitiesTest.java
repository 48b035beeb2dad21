/*
 * Checks, for each WeChat callback activity, that the manifest resolves an explicit intent to it
 * in the app's package, that the entry is exported, and that Robolectric can build and set up the
 * activity.
 */
package com.caldatix.xkqun.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WxCallbackActivitiesTest {
    @Test
    public void weChatStartsBothFromTheManifest() {
        for (Class<? extends Activity> type : new Class[]{WXEntryActivity.class, WXPayEntryActivity.class}) {
            Intent intent = new Intent().setClassName("com.caldatix.xkqun", type.getName());
            // resolveActivity returns null for a class the manifest lacks, so a dropped entry
            // fails on the next line with a NullPointerException rather than an assertion.
            ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            ActivityInfo info = resolved.activityInfo;
            assertTrue(info.exported);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            assertEquals(type, activity.getClass());
        }
    }
}
