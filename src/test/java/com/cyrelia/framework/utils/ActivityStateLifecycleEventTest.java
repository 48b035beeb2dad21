/*
 * Registers an ActivityStateLifecycleEvent on the application and records its foreground and
 * background calls while two activities go through one screen opening over another and then
 * closing.
 */
package com.cyrelia.framework.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The app's foreground and background events as its screens come and go. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStateLifecycleEventTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void screenSwitchesInsideTheAppKeepItInFront() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityStateLifecycleEvent() {
            @Override
            public void onForegroundEvent() {
                events.add("foreground");
            }

            @Override
            public void onBackgroundEvent() {
                events.add("background");
            }
        });
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        // a second screen opens over the first, then finishes back to it
        first.pause();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.stop();
        second.pause();
        first.restart().resume();
        second.stop().destroy();
        assertEquals(List.of("foreground"), events);

        // Stopping the last started screen is what gives the single background event.
        first.pause().stop(); // home
        assertEquals(List.of("foreground", "background"), events);
    }
}
