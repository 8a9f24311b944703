package com.valbetor.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;


import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Picking, taking and saving pictures.
 */
public class ImageUtils {

    private static final String EXTRA_FILE_PATH = "image_file_path";

    /** The system gallery picker. */
    public static Intent choosePicture(Context context) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    /**
     * The system camera, writing a full-size picture to a new file in the pictures folder; the
     * file's path travels in the intent for retrievePath.
     */
    public static Intent takeBigPicture(Activity activity) {
        File dir = JFUtils.getExternalPictureDirectory(activity);
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtil.fromFile(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(EXTRA_FILE_PATH, file.getAbsolutePath());
        return intent;
    }

    /**
     * The file path of the chosen or taken picture: the camera's target file when sourceIntent
     * is a takeBigPicture intent, else the path of the Uri in the result data; "" when unknown.
     */
    public static String retrievePath(Context context, Intent sourceIntent, Intent data) {
        if (sourceIntent != null && sourceIntent.hasExtra(EXTRA_FILE_PATH)) {
            return sourceIntent.getStringExtra(EXTRA_FILE_PATH);
        }
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return "";
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (!TextUtils.isEmpty(path)) {
                    return path;
                }
            }
        } catch (Exception e) {
            LogUtil.w("ImageUtils", "retrievePath: " + e);
        }
        return uri.getPath() == null ? "" : uri.getPath();
    }

    /**
     * Decodes Base64 picture data (a "data:image/...;base64," prefix is allowed), saves it under
     * imgName in the pictures folder and tells the gallery; null if it can't be saved.
     */
    public static File saveBase64Image(Activity activity, String base64, String imgName) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        int comma = base64.indexOf("base64,");
        String body = comma >= 0 ? base64.substring(comma + "base64,".length()) : base64;
        File file = new File(JFUtils.getExternalPictureDirectory(activity), imgName);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(body, Base64.DEFAULT));
        } catch (Exception e) {
            LogUtil.e("ImageUtils", "saveBase64Image: " + e);
            return null;
        }
        JFUtils.scanMediaFile(activity, file);
        return file;
    }

    /** The bitmap scaled to exactly width x height; null for a null bitmap. */
    public static Bitmap zoomImage(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
