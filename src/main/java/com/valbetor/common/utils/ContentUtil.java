package com.valbetor.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;

public class ContentUtil {

    /**
     * The MediaStore content Uri of a picture file, adding the file to MediaStore when it is not
     * there yet; null if neither works.
     */
    public static Uri getImageContentUri(Context context, String filePath) {
        Uri base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = context.getContentResolver().query(base, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{filePath}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(base, String.valueOf(id));
            }
        } catch (Exception e) {
            LogUtil.w("ContentUtil", "query " + filePath + ": " + e);
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(base, values);
        } catch (Exception e) {
            LogUtil.w("ContentUtil", "insert " + filePath + ": " + e);
            return null;
        }
    }

    /** Decodes the picture behind a content Uri; null if it can't be read. */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LogUtil.w("ContentUtil", "read " + uri + ": " + e);
            return null;
        }
    }
}
