/*
 * Saves pairs of several value types with saveMMKV and reads them back with the typed getters and
 * their defaults.
 */
package com.cyrelia.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Pair;

/** The settings the module saves on open and reads back in its screens, through MMKV. */
@RunWith(RobolectricTestRunner.class)
public class MMKVUtilsTest {
    @Test
    public void settingsRoundTrip() {
        // MMKV must be initialized before any read or write.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        // saveMMKV returns the value it saved.
        assertEquals("t-1", MMKVUtils.saveMMKV(new Pair<>("token", "t-1")));
        MMKVUtils.saveMMKV(new Pair<>("albumId", 7));
        MMKVUtils.saveMMKV(new Pair<>("truing", true));
        // A blank key and a null value are not stored: both reads give the default "", and cosPath
        // is absent from MMKV.
        MMKVUtils.saveMMKV(new Pair<>(" ", "blank key"));
        MMKVUtils.saveMMKV(new Pair<>("cosPath", null));

        assertEquals("t-1", MMKVUtils.INSTANCE.getMMKVString("token", ""));
        assertEquals(7, MMKVUtils.INSTANCE.getMMKVInt("albumId", 0));
        assertTrue(MMKVUtils.INSTANCE.getMMKVBoolean("truing", false));
        assertEquals("", MMKVUtils.INSTANCE.getMMKVString(" ", ""));
        assertEquals("", MMKVUtils.INSTANCE.getMMKVString("cosPath", ""));
        // A key that was never saved gives the default, here 3.
        assertEquals(3, MMKVUtils.INSTANCE.getMMKVInt("groupId", 3));
        assertFalse(MMKV.defaultMMKV().containsKey("cosPath"));
    }
}
