package com.dev.appbase.util.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Test
    public void copyListReadAndDelete() throws Exception {
        File photo = FileUtil.getPhotoDir();
        String download = FileUtil.getDownloadDir().getPath();
        assertEquals(FileUtil.getAppFileDir().getPath() + "/photo", photo.getPath());
        try (FileWriter out = new FileWriter(download + "/a.js")) {
            out.write("var a = 1;");
        }
        assertTrue(FileUtil.copy("a.js", download, photo + "/sub"));
        assertFalse(FileUtil.copy("b.js", download, photo.getPath()));
        assertEquals("var a = 1;", FileUtil.loadJSFile(photo + "/sub/a.js"));
        ArrayList<File> files = new ArrayList<>();
        FileUtil.getFiles(files, photo.getPath());
        assertEquals("[" + photo + "/sub/a.js]", files.toString());
        assertTrue(FileUtil.delete(photo));
        assertFalse(photo.exists());
    }
}
