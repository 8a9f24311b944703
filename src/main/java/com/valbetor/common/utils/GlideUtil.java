package com.valbetor.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * Image loading through Universal Image Loader. Placeholder resource ids of -1 (or 0) mean
 * "none". The Bitmap methods load synchronously and must run off the main thread.
 */
public class GlideUtil {

    static void ensureInit(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    private static DisplayImageOptions options(int loadingRes, int errorRes, int emptyRes, boolean cache) {
        DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
                .cacheInMemory(cache)
                .cacheOnDisk(cache)
                .bitmapConfig(Bitmap.Config.RGB_565);
        if (loadingRes > 0) {
            b.showImageOnLoading(loadingRes);
        }
        if (errorRes > 0) {
            b.showImageOnFail(errorRes);
        }
        if (emptyRes > 0) {
            b.showImageForEmptyUri(emptyRes);
        }
        return b.build();
    }

    public static void loadImageWithCache(Context context, ImageView imageView, String url, int loadingRes, int errorRes, int emptyRes) {
        ensureInit(context);
        ImageLoader.getInstance().displayImage(url, imageView, options(loadingRes, errorRes, emptyRes, true));
    }

    public static void loadImageWithCache(Context context, ImageView imageView, String url, int loadingRes, int errorRes) {
        loadImageWithCache(context, imageView, url, loadingRes, errorRes, errorRes);
    }

    public static void loadImageNoCache(Context context, ImageView imageView, String url, int loadingRes, int errorRes, int emptyRes) {
        ensureInit(context);
        ImageLoader.getInstance().displayImage(url, imageView, options(loadingRes, errorRes, emptyRes, false));
    }

    /** The image at url, or null if it can't be loaded. */
    public static Bitmap loadImageBitmap(Context context, String url) {
        ensureInit(context);
        if (url == null || url.isEmpty()) {
            return null;
        }
        return ImageLoader.getInstance().loadImageSync(url, options(-1, -1, -1, true));
    }

    /** The image at url scaled to about width x height, or null if it can't be loaded. */
    public static Bitmap getBitmap(Context context, String url, int width, int height) {
        ensureInit(context);
        if (url == null || url.isEmpty()) {
            return null;
        }
        return ImageLoader.getInstance().loadImageSync(url, new ImageSize(width, height), options(-1, -1, -1, true));
    }

    /** The image at url, or the drawable defaultRes when it can't be loaded. */
    public static Bitmap getBitmap(Context context, String url, int defaultRes) {
        Bitmap bitmap = loadImageBitmap(context, url);
        if (bitmap == null && defaultRes > 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), defaultRes);
        }
        return bitmap;
    }
}
