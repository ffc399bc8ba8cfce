/*
 * Puts the agent on top of xUtils. Every setting call writes into one ImageOptions.Builder held by
 * the instance, load records the path to show, and into builds the options and binds that path to
 * the view. Because the builder and path stay on the instance, reusing an agent carries its
 * earlier settings and path into the next load. Resource-id and Uri sources throw.
 */
package com.dev.appbase.util.image;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

import org.xutils.image.ImageOptions;
import org.xutils.x;

class XUtilsAgent extends LoadImageAgent {
    /**
     * Starting options are memory caching, auto-rotation and a FIT_CENTER placeholder. Later calls
     * add to these on the same builder.
     */
    private ImageOptions.Builder mBuilder = new ImageOptions.Builder()
            .setUseMemCache(true)
            .setAutoRotate(true)
            .setPlaceholderScaleType(ImageView.ScaleType.FIT_CENTER);

    /**
     * Null until a load call sets it; into passes whatever is stored.
     */
    private String mUrl;

    @Override
    public LoadImageAgent load(String url) {
        // String sources go through correctUrl, so a URL starting with "//" is stored with https.
        this.mUrl = correctUrl(url);
        return this;
    }

    @Override
    public LoadImageAgent load(File file) {
        // A null file throws a NullPointerException here.
        this.mUrl = file.getAbsolutePath();
        return this;
    }

    @Override
    public LoadImageAgent load(int resourceId) {
        throw new RuntimeException("无此方法");
    }

    @Override
    public LoadImageAgent load(Uri uri) {
        throw new RuntimeException("无此方法");
    }

    @Override
    public LoadImageAgent resize(int targetWidth, int targetHeight) {
        mBuilder.setSize(targetWidth, targetHeight);
        return this;
    }

    @Override
    public LoadImageAgent circular(int targetSize) {
        // Sets a square size and the circular flag together. For example, circular(80) requests 80
        // by 80 and clips it to a circle.
        resize(targetSize, targetSize);
        mBuilder.setCircular(true);
        return this;
    }

    @Override
    public LoadImageAgent circular(boolean circular) {
        mBuilder.setCircular(circular);
        return this;
    }

    @Override
    public LoadImageAgent placeholder(int placeholderResId) {
        mBuilder.setLoadingDrawableId(placeholderResId);
        return this;
    }

    @Override
    public LoadImageAgent placeholder(Drawable placeholderDrawable) {
        mBuilder.setLoadingDrawable(placeholderDrawable);
        return this;
    }

    @Override
    public LoadImageAgent error(int resourceId) {
        mBuilder.setFailureDrawableId(resourceId);
        return this;
    }

    @Override
    public LoadImageAgent centerCrop() {
        mBuilder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        return this;
    }

    @Override
    public LoadImageAgent fitCenter() {
        mBuilder.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
        return this;
    }

    @Override
    public LoadImageAgent centerInside() {
        mBuilder.setImageScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return this;
    }

    @Override
    public void into(ImageView target) {

        // The options are built only now, so every earlier setting applies to this load. Settings
        // changed after this call do not affect it.
        x.image().bind(target, mUrl, mBuilder.build());
    }


}
