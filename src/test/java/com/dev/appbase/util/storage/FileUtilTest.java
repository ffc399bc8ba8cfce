/*
 * Exercises FileUtil on the app's folders: copying a file by name between dirs, reading text back
 * with loadJSFile, listing files recursively, deleting a folder, and unzipping in the background.
 * copy takes a file name plus source and target dirs; it creates a missing target dir, returns
 * false when the source file is absent, and returns true when source and target are the same dir.
 * unZipFile reports through a callback, which idleUntil waits for.
 */
package com.dev.appbase.util.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dev.soccernews.TestServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Test
    public void copyListReadAndDelete() throws Exception {
        File photo = FileUtil.getPhotoDir();
        String download = FileUtil.getDownloadDir().getPath();
        // The photo dir is the "photo" folder inside the app file dir.
        assertEquals(FileUtil.getAppFileDir().getPath() + "/photo", photo.getPath());
        try (FileWriter out = new FileWriter(download + "/a.js")) {
            out.write("var a = 1;");
        }
        // The sub folder does not exist yet, so copy must create it.
        assertTrue(FileUtil.copy("a.js", download, photo + "/sub"));
        assertFalse(FileUtil.copy("b.js", download, photo.getPath()));
        // copied onto itself, the file stays as it was
        assertTrue(FileUtil.copy("a.js", download, download));
        assertEquals("var a = 1;", FileUtil.loadJSFile(download + "/a.js"));
        assertEquals("var a = 1;", FileUtil.loadJSFile(photo + "/sub/a.js"));
        ArrayList<File> files = new ArrayList<>();
        // getFiles appends files found below the dir, descending into sub folders; folders
        // themselves are not listed.
        FileUtil.getFiles(files, photo.getPath());
        assertEquals("[" + photo + "/sub/a.js]", files.toString());
        // delete removes the folder together with what is inside it.
        assertTrue(FileUtil.delete(photo));
        assertFalse(photo.exists());
    }

    @Test
    public void unzipMakesTheFoldersOfNestedEntries() throws Exception {
        File zip = new File(FileUtil.getDownloadDir(), "nested.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The zip holds no entries for the folders, so unzipping must create db/v2 itself.
            out.putNextEntry(new ZipEntry("db/v2/app_config.txt"));
            out.write("v2".getBytes("UTF-8"));
        }
        File to = new File(FileUtil.getDownloadDir(), "unzipped");
        String[] result = new String[1];
        // On success the callback brings no message text, so the result is exactly "true".
        FileUtil.unZipFile(zip, to.getPath(), true, (isSuccess, msg) -> result[0] = isSuccess + msg);
        TestServer.idleUntil(() -> result[0] != null);
        assertEquals("true", result[0]);
        assertEquals("v2", FileUtil.loadJSFile(to + "/db/v2/app_config.txt"));
    }
}
