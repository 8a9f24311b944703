package com.valbetor.common.utils.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Helpers that turn app resources into what share targets take.
 */
public class ShareParametersUtils {

    /**
     * Path of a PNG copy of a drawable in the cache folder (written once), or null if the drawable
     * can't be decoded or written.
     */
    public static String getImageLocalPath(Context context, int drawableRes) {
        File file = new File(context.getCacheDir(), "share_" + drawableRes + ".png");
        if (file.isFile() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes);
        if (bitmap == null) {
            return null;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
