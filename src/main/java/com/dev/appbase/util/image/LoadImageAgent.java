/*
 * Builds image loads for an ImageView through chained calls. Callers get an agent from xUtils(),
 * pick a source with a load overload, add size, circle, placeholder, error and scale-type
 * settings, then call into to start the load. Size helpers turn pixel or dp values into request
 * sizes using the screen density from the xUtils application context. correctUrl gives subclasses
 * one place to fix up string URLs before they are stored.
 */
package com.dev.appbase.util.image;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;

import org.xutils.x;

public abstract class LoadImageAgent {

    public static LoadImageAgent xUtils() {
        return new XUtilsAgent();
    }

    /*****************************************************************
     * 动作操作
     *****************************************************************/

    public abstract LoadImageAgent load(String path);

    public abstract LoadImageAgent load(File file);

    public abstract LoadImageAgent load(int resourceId);

    public abstract LoadImageAgent load(Uri uri);

    /**
     * Chooses the typed overload from the runtime type of the argument. A null value goes to the
     * String overload, an Integer is unboxed to the resource-id overload, and any other unlisted
     * type throws. It returns this agent rather than what the overload returned.
     */
    public LoadImageAgent load(Object image) {
        if (image == null || image instanceof String) {
            load((String) image);
        } else if (image instanceof File) {
            load((File) image);
        } else if ((image instanceof Integer) || image.getClass() == int.class) {
            load(((Integer) image).intValue());
        } else if (image instanceof Uri) {
            load((Uri) image);
        } else {
            throw new RuntimeException("不支持的类型");
        }

        return this;
    }


    public abstract LoadImageAgent resize(int targetWidth, int targetHeight);

    /**
     * Pixels are first turned into dp by dividing by density. For example, 300px at density 3
     * becomes 100dp, and resizeFitDP then turns that into 150.
     */
    public LoadImageAgent resizeFitPX(int targetWidthPX, int targetHeightPX) {
        float density = x.app().getResources().getDisplayMetrics().density;
        return resizeFitDP(targetWidthPX / density, targetHeightPX / density);
    }

    public LoadImageAgent resizeFitDP(float targetWidthDP, float targetHeightDP) {
        // The scale is half the density, and never less than 1. At density 3 the factor is 1.5, so
        // 100dp becomes 150. At density 1.5 the factor of 0.75 is raised to 1, so 100dp stays 100.
        float multiple = x.app().getResources().getDisplayMetrics().density / 2;
        multiple = Math.max(1, multiple);
        resize(Math.round(targetWidthDP * multiple), Math.round(targetHeightDP * multiple));
        return this;
    }

    public abstract LoadImageAgent circular(int targetSize);

    public LoadImageAgent circularFitDP(float targetSize) {
        // The scale here is density divided by 1.5, and never less than 1. For example, at density
        // 3 the factor is 2, so a 48dp circle is requested at 96.
        float multiple = x.app().getResources().getDisplayMetrics().density / 1.5f;
        multiple = Math.max(1, multiple);
        circular(Math.round(targetSize * multiple));
        return this;
    }


    public abstract LoadImageAgent circular(boolean apply);

    public abstract LoadImageAgent placeholder(int placeholderResId);

    public abstract LoadImageAgent placeholder(Drawable placeholderDrawable);

    public abstract LoadImageAgent error(int resourceId);

    public abstract LoadImageAgent centerCrop();

    public abstract LoadImageAgent fitCenter();

    public abstract LoadImageAgent centerInside();

    public abstract void into(ImageView target);

    /**
     * A null scale type changes nothing. Only CENTER_CROP, FIT_CENTER and CENTER_INSIDE are
     * mapped; every other value throws.
     */
    public LoadImageAgent scaleType(ImageView.ScaleType scaleType) {
        if (scaleType != null) {
            switch (scaleType) {
                case CENTER_CROP:
                    centerCrop();
                    break;
                case FIT_CENTER:
                    fitCenter();
                    break;
                case CENTER_INSIDE:
                    centerInside();
                    break;
                default:
                    throw new RuntimeException("不支持的类型");
            }
        }
        return this;
    }


    /**
     * Static, so it empties the shared xUtils memory cache for every agent, not just one load.
     */
    public static void clear() {
        x.image().clearMemCache();
    }


    /*****************************************************************
     * internal function
     *****************************************************************/

    String correctUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("//")) {
                url = url.replaceFirst("//", "https://");
            } else if (url.startsWith("https://https://")) {
                url = url.replaceFirst("https://https://", "https://");
            }
        }

        return url;
    }
}
