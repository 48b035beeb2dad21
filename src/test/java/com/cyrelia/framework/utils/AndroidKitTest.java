/*
 * Checks two AndroidKit methods: isForeground against the task and process lists set through
 * Robolectric's ActivityManager shadow, and the change installApk makes to a downloaded file's
 * mode.
 */
package com.cyrelia.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Process;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.List;
import java.util.Set;

/** The app's foreground state and the install of a downloaded package. */
@RunWith(RobolectricTestRunner.class)
public class AndroidKitTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void foregroundFollowsTheAppsProcess() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, "Screen");
        shadowOf(am).setTasks(List.of(task)); // the app's own task, kept in the background
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                context.getPackageName(), Process.myPid(), null);
        // The process entry has the app's package name and pid; with importance CACHED the app is
        // not in the foreground, although its task is listed.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(List.of(process));
        assertFalse(AndroidKit.INSTANCE.isForeground(context));

        // Changing the same entry to FOREGROUND flips the answer, so the result follows the
        // process importance.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        assertTrue(AndroidKit.INSTANCE.isForeground(context));
    }

    @Test
    public void downloadedPackageStaysTheApps() throws Exception {
        File apk = tmp.newFile("update.apk");
        // The mode as created, so the loop can tell when it changes.
        Set<PosixFilePermission> asCreated = Files.getPosixFilePermissions(apk.toPath());
        // The IllegalArgumentException installApk throws here is swallowed, since the file's mode
        // is what gets checked.
        try {
            AndroidKit.INSTANCE.installApk(context, apk);
        } catch (IllegalArgumentException noFileProviderHere) {
            // the mode is set first, by its own process
        }
        // Polls up to 100 times at 20 ms, about 2 s, until the mode differs from the one it was
        // created with.
        for (int i = 0; i < 100 && Files.getPosixFilePermissions(apk.toPath()).equals(asCreated); i++) {
            Thread.sleep(20);
        }
        // Owner read and write only.
        assertEquals(PosixFilePermissions.fromString("rw-------"), Files.getPosixFilePermissions(apk.toPath()));
    }
}
