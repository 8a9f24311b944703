/*
 * Renders text as a black-and-white QR code Bitmap with ZXing and can stamp a logo in its center.
 * createQRImage encodes the text as UTF-8 with no margin into a BitMatrix of the requested size,
 * copies it into a pixel array and then a Bitmap, and passes that to addLogo when a logo is given.
 * Empty text and a WriterException both make it return null instead of throwing.
 */
package com.valbetor.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class ZXingUtils {
    // 加载Logo图片
    private static Bitmap addLogo(Bitmap bmp, Bitmap logo) {
        if (null == bmp) {
            return null;
        }
        if (null == logo) {
            return bmp;
        }
        // 获取图片和二维码的宽高
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // A zero-sized code yields null, while a zero-sized logo just returns the code unchanged.
        if (0 == bmpWidth || 0 == bmpHeight) {
            return null;
        }
        if (0 == logoWidth || 0 == logoHeight) {
            return bmp;
        }
        // logo的宽高占二维码的1/8
        float scaleFactor = bmpWidth * 1.0f / 8 / logoWidth;
        Bitmap newb = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
        Bitmap result = null;
        try {
            Canvas canvas = new Canvas(newb);
            canvas.drawBitmap(bmp, 0, 0, null);
            // Scaling about the center and drawing the logo centered in unscaled units keeps it
            // centered after the scale; height uses the same factor, so the logo keeps its aspect
            // ratio.
            canvas.scale(scaleFactor, scaleFactor, bmpWidth / 2, bmpHeight/ 2);
            canvas.drawBitmap(logo, (bmpWidth - logoWidth) / 2,
                    (bmpHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
            result = newb;
        } catch (Exception e) {
            e.getStackTrace();
        }

        return result;
    }

    /**
     * text 文本内容 widthPix 生成二维码图片的宽度 heightPix 生成二维码图片的高度 logoImg
     * 你的logo图片，如果不需要添加logo，这里传null
     */
    public static Bitmap createQRImage(String text, int widthPix, int heightPix, Bitmap logoImg) {
        try {
            if (text == null || "".equals(text) || text.length() < 1) {
                return null;
            }
            // 配置参数
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A margin of 0 leaves no quiet zone, so the modules reach the bitmap edges.
            hst.put(EncodeHintType.MARGIN, 0); // 设置二维码边的空度，非负

            BitMatrix bitMatrix;
            bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
            // 二维矩阵转为一维像素数组
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Opaque black for set modules, opaque white for the rest.
                        pixels[y * widthPix + x] = 0xff000000; // 黑色块像素设置
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff; // 白色块像素设置
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // 通过像素数组生成bitmap
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logoImg != null) {
                bitmap = addLogo(bitmap, logoImg);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
