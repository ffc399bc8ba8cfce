/*
 * Fills the internal and external cache dirs with 1 MB files and measures them through
 * DataCleanManager together with a DataCleanAble that reports its own size. The sum leaves out the
 * .dex file, so three files and the custom half megabyte give 2.50M, not 3.50M. Cleaning empties
 * the counted files, resets the custom part through cleanFile and leaves the .dex file in place.
 */
package com.dev.appbase.util.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.xutils.x;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class DataCleanManagerTest {

    /**
     * setLength makes a 1 MiB file without writing data, and mkdirs covers nested names such as
     * img/a.jpg.
     */
    private static File file(File dir, String name) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(1024 * 1024);
        }
        return file;
    }

    @Test
    public void sizesAndCleaning() throws Exception {
        // A one-element array lets the anonymous class reset the value; 512 KiB counts as 0.5 of a
        // megabyte.
        final long[] custom = {512 * 1024};
        DataCleanAble cleanAble = new DataCleanAble() {
            @Override
            public void cleanFile() {
                custom[0] = 0;
            }

            @Override
            public long fileSize() {
                return custom[0];
            }
        };
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Cleaning first starts the test from empty cache dirs.
        DataCleanManager.cleanApplicationData();
        file(x.app().getCacheDir(), "img/a.jpg");
        file(x.app().getExternalCacheDir(), "b.tmp");
        File dex = file(x.app().getCacheDir(), "code.dex");
        // 1 MB + 1 MB + 0.5 MB = 2.50M; code.dex is not counted.
        assertEquals("2.50M", DataCleanManager.getApplicationDataSize(cleanAble));
        DataCleanManager.cleanApplicationData(cleanAble);
        // Once every counted part is zero, the size prints as "0M" with no decimals.
        assertEquals("0M", DataCleanManager.getApplicationDataSize(cleanAble));
        assertTrue(dex.exists());
    }
}
