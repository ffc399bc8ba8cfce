/*
 * Supplies shared xUtils ImageOptions for team logos and news thumbnails. Each one is built on its
 * first request and then reused. The getters are synchronized on the class, so concurrent first
 * calls still build just one instance. Every option crops to a fixed dp size converted to pixels
 * at build time, scales CENTER_INSIDE, and shows the same drawable while loading and on failure.
 */
package com.dev.soccernews.common;

import android.widget.ImageView;

import com.dev.appbase.util.common.DimenUtils;
import com.dev.soccernews.R;

import org.xutils.image.ImageOptions;

public class ImageOptionUtil {

    /**
     * Each cached field stays null until its getter first runs, and is never cleared afterwards.
     */
    private static ImageOptions sIcon38 = null;//列表中的主队logo图标
    private static ImageOptions sIcon382 = null;//列表中的客队logo图标
    private static ImageOptions sIcon60 = null;//赛事头部中的主队logo图标
    private static ImageOptions sIcon602 = null;//赛事头部中的客队logo图标
    /**
     * Options for news thumbnails, built by newsIcon().
     */
    private static ImageOptions newsIcon = null;

    /**
     * The same object is returned to every caller, so a change here affects every image that uses
     * it.
     */
    public synchronized static ImageOptions icon_38() {
        if (sIcon38 == null) {
            sIcon38 = new ImageOptions.Builder()
                    .setCrop(true)
                    .setSize(DimenUtils.dp2px(38), DimenUtils.dp2px(38))
                    .setLoadingDrawableId(R.mipmap.zhudui_logo2)
                    .setFailureDrawableId(R.mipmap.zhudui_logo2)
                    .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                    .build();
        }
        return sIcon38;
    }

    /**
     * Same 38 dp box as icon_38, but with the kedui_logo2 placeholder.
     */
    public synchronized static ImageOptions icon_382() {
        if (sIcon382 == null) {
            sIcon382 = new ImageOptions.Builder()
                    .setCrop(true)
                    .setSize(DimenUtils.dp2px(38), DimenUtils.dp2px(38))
                    .setLoadingDrawableId(R.mipmap.kedui_logo2)
                    .setFailureDrawableId(R.mipmap.kedui_logo2)
                    .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                    .build();
        }
        return sIcon382;
    }

    /**
     * 60 dp variant using the zhudui_logo placeholder.
     */
    public synchronized static ImageOptions icon_60() {
        if (sIcon60 == null) {
            sIcon60 = new ImageOptions.Builder()
                    .setCrop(true)
                    .setSize(DimenUtils.dp2px(60), DimenUtils.dp2px(60))
                    .setLoadingDrawableId(R.mipmap.zhudui_logo)
                    .setFailureDrawableId(R.mipmap.zhudui_logo)
                    .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                    .build();
        }
        return sIcon60;
    }

    /**
     * 60 dp variant using the kedui_logo placeholder.
     */
    public synchronized static ImageOptions icon_602() {
        if (sIcon602 == null) {
            sIcon602 = new ImageOptions.Builder()
                    .setCrop(true)
                    .setSize(DimenUtils.dp2px(60), DimenUtils.dp2px(60))
                    .setLoadingDrawableId(R.mipmap.kedui_logo)
                    .setFailureDrawableId(R.mipmap.kedui_logo)
                    .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                    .build();
        }
        return sIcon602;
    }

    /**
     * A 140×90 dp box, the only size here that is not square.
     */
    public synchronized static ImageOptions newsIcon() {
        if (newsIcon == null) {
            newsIcon = new ImageOptions.Builder()
                    .setCrop(true)
                    .setSize(DimenUtils.dp2px(140), DimenUtils.dp2px(90))
                    .setLoadingDrawableId(R.mipmap.news_placeholder)
                    .setFailureDrawableId(R.mipmap.news_placeholder)
                    .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                    .build();
        }
        return newsIcon;
    }
}
