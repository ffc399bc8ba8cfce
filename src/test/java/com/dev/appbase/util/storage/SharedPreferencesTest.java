/*
 * Writes a string, an int, a long and an object to SharedPreferences and reads each back twice:
 * first while the memory cache holds them, then after clearMemCache drops it, from storage.
 * Missing keys give the default passed in, or null for objects.
 */
package com.dev.appbase.util.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesTest {

    static class Team {
        String name;
        int rank = 3;
    }

    @Test
    public void valuesReadBackFromCacheAndFile() {
        SharedPreferences.putString("s", "abc");
        SharedPreferences.putInt("i", 7);
        // 2^40 is beyond int range, so reading it back shows the long value survives in full.
        SharedPreferences.putLong("l", 1L << 40);
        // The stored Team has a null name and rank 3; only rank is read back.
        SharedPreferences.putObject("team", new Team());
        for (int pass = 0; pass < 2; pass++) {
            assertEquals("abc", SharedPreferences.getString("s"));
            assertEquals(7, (int) SharedPreferences.getInt("i"));
            assertEquals(1L << 40, (long) SharedPreferences.getLong("l"));
            assertEquals(3, SharedPreferences.getObject("team", Team.class).rank);
            // Clearing here makes the second pass read from storage rather than memory.
            SharedPreferences.clearMemCache();
        }
        assertEquals("def", SharedPreferences.getString("none", "def"));
        // A missing object key gives null.
        assertNull(SharedPreferences.getObject("none", Team.class));
    }
}
