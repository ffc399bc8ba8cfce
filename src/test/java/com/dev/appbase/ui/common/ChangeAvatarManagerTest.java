/*
 * Follows one avatar change through ChangeAvatarManager: the source dialog, the gallery pick, the
 * crop request and the upload callback. The shadow activity captures each started intent and
 * delivers each result. The uploaded file is caught in a one-element array because the lambda
 * cannot assign a local variable.
 */
package com.dev.appbase.ui.common;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dev.appbase.ui.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChangeAvatarManagerTest {

    public static class Host extends BaseActivity {
    }

    @Test
    public void galleryPickIsCroppedAndUploaded() throws Exception {
        Host activity = Robolectric.setupActivity(Host.class);
        ShadowActivity shadow = shadowOf(activity);
        final File[] uploaded = new File[1];
        new ChangeAvatarManager(file -> uploaded[0] = file).avatarClicked(activity);
        // Item 1 is the gallery choice, as the ACTION_PICK check below shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(pick, RESULT_OK, new Intent().setData(picked));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(picked, crop.getData());
        // The crop's output extra names the file it writes; the test takes that path to write the
        // image itself.
        File output = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        shadow.receiveResult(crop, RESULT_CANCELED, null);
        // A cancelled crop uploads nothing.
        assertNull(uploaded[0]);
        try (FileOutputStream out = new FileOutputStream(output)) {
            // No crop activity runs here, so a 40 by 40 PNG is written to the output file before
            // the OK result, and the callback then gets that same file.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(crop, RESULT_OK, null);
        assertEquals(output, uploaded[0]);
    }
}
