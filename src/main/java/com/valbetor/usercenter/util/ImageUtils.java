package com.valbetor.usercenter.util;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Image helpers of the feedback image picker and browser: sizes, long pictures, loading local
 * files and URLs into views.
 */
public class ImageUtils {

    /** A picture at least this many times higher than wide is a long picture. */
    private static final int LONG_PICTURE_RATIO = 3;
    /** A size carried in a file name, e.g. ".../abc_720x2400.jpg". */
    private static final Pattern SIZE_IN_URL = Pattern.compile("_(\\d+)x(\\d+)\\.\\w+(\\?.*)?$");

    public static boolean isLocalFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (path.startsWith("file://")) {
            return true;
        }
        return !path.contains("://") && new File(path).exists();
    }

    /** Reads a local image's width and height into size[0], size[1] without decoding it. */
    public static boolean getImageSize(String path, int[] size) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        size[0] = options.outWidth;
        size[1] = options.outHeight;
        return true;
    }

    /** The size a URL carries in its file name ("_WxH."), into size[0], size[1]. */
    public static boolean getImageSizeForUrl(String url, int[] size) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Matcher m = SIZE_IN_URL.matcher(url);
        if (!m.find()) {
            return false;
        }
        size[0] = Integer.parseInt(m.group(1));
        size[1] = Integer.parseInt(m.group(2));
        return size[0] > 0 && size[1] > 0;
    }

    public static boolean isLongPicture(int width, int height) {
        return width > 0 && height >= width * LONG_PICTURE_RATIO;
    }

    /**
     * The URI the image loader reads: a local path becomes a file:// URI; a URL is kept. size
     * (0: original) is not sent: the loader scales by its options.
     */
    public static String formatImageUrl(String url, int size) {
        if (TextUtils.isEmpty(url) || url.contains("://")) {
            return url;
        }
        return "file://" + url;
    }

    public static void displayImage(String path, ImageView view, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(formatImageUrl(path, 0), view, options);
    }

    public static void displayImage(String path, ImageView view, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(formatImageUrl(path, 0), view, options, listener);
    }
}
