package com.valbetor.openmodule.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Image helpers of the camera and web pages: decoding taken pictures, and Base64 in and out.
 */
public class ImageUtility {

    public static String byteToBase64(byte[] bytes) {
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** A JPEG of the bitmap as Base64; null for no bitmap. */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return byteToBase64(bos.toByteArray());
    }

    /**
     * Writes the bitmap to the cache, compresses it with Luban and gives the listener the
     * compressed file (read it with file2String).
     */
    public static void bitmapToBase64(Context context, Bitmap bitmap, OnCompressListener listener) {
        if (bitmap == null) {
            listener.onError(new IllegalArgumentException("no bitmap"));
            return;
        }
        File dir = context.getCacheDir();
        File source = new File(dir, "oa_upload_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            listener.onError(e);
            return;
        }
        Luban.with(context).load(source).ignoreBy(100).setTargetDir(dir.getAbsolutePath())
                .setCompressListener(listener).launch();
    }

    /** The file's bytes as Base64; "" when it can't be read. */
    public static String file2String(Context context, File file) {
        try {
            return byteToBase64(Files.readAllBytes(file.toPath()));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Base64 (optionally a data: URL) to a bitmap; null when it is no image. */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        int comma = base64.indexOf(',');
        if (base64.startsWith("data:") && comma > 0) {
            base64 = base64.substring(comma + 1);
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Decodes a taken picture, sampled down to about the screen's size; null for no data. */
    public static Bitmap decodeSampledBitmapFromByte(Context context, byte[] data) {
        if (data == null) {
            return null;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= dm.widthPixels && options.outHeight / (sample * 2) >= dm.heightPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * The bitmap as a JPEG of at most maxKb KB (lowering the quality, down to 10), decoded again;
     * null for no bitmap.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxKb) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        while (bos.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        byte[] bytes = bos.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
