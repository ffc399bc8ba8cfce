/*
 * Loads images into ImageViews through LoadImageAgent's xUtils builder and waits for the outcome.
 * A 60 by 60 PNG written to the cache dir must end up as a bitmap not made from any resource,
 * while a missing file must end up as the error resource. The first request also sets placeholder,
 * circular size and crop options, but only the final drawable is checked.
 */
package com.dev.appbase.util.image;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dev.appbase.R;
import com.dev.soccernews.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LoadImageAgentTest {

    @Test
    public void fileLoadsIntoTheViewAndAMissingOneShowsTheErrorImage() throws Exception {
        File logo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(logo)) {
            // PNG is lossless, so the quality value 100 has no effect.
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        LoadImageAgent.xUtils().load((Object) logo).placeholder(R.mipmap.news_placeholder)
                .error(R.mipmap.bad).circularFitDP(40).centerCrop().into(view);
        // A created-from resource id of -1 marks a drawable not made from a resource, which tells
        // the decoded file apart from the placeholder resource.
        TestServer.idleUntil(() -> view.getDrawable() instanceof BitmapDrawable
                && shadowOf(view.getDrawable()).getCreatedFromResId() == -1);

        ImageView missing = new ImageView(RuntimeEnvironment.getApplication());
        LoadImageAgent.xUtils().load(new File(logo.getParent(), "none.png")).error(R.mipmap.bad).into(missing);
        // The wait ends once the error resource is shown, which is the only result for a file that
        // does not exist.
        TestServer.idleUntil(() -> missing.getDrawable() != null
                && shadowOf(missing.getDrawable()).getCreatedFromResId() == R.mipmap.bad);
    }
}
