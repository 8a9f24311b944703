package com.valbetor.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.R;

import org.json.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Parsing of server numbers, stock id parts, small stored switches and screen helpers.
 * Server numbers arrive as text that may be empty, "--" or carry thousands commas; the parse
 * methods give 0 for anything that is not a number.
 */
public class JFUtils {

    private static final String SP_CONFIG = "sp_config";

    // ---- text and numbers ----

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** The element at index, or null when the list is null or too short. */
    public static <T> T getItem(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    private static String clean(String s) {
        return s == null ? "" : s.replace(",", "").trim();
    }

    public static double parseDouble(String s) {
        return parseDouble(s, 0);
    }

    /** The number, or defValue when the text is not one. */
    public static double parseDouble(String s, double defValue) {
        try {
            return Double.parseDouble(clean(s));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static float parseFloat(String s) {
        try {
            return Float.parseFloat(clean(s));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whole numbers; a decimal text such as "3.0" gives its integer part. */
    public static int parseInt(String s) {
        String c = clean(s);
        try {
            return Integer.parseInt(c);
        } catch (NumberFormatException e) {
            return (int) parseDouble(c);
        }
    }

    public static long parseLong(String s) {
        String c = clean(s);
        try {
            return Long.parseLong(c);
        } catch (NumberFormatException e) {
            return (long) parseDouble(c);
        }
    }

    /** Whether the text is a number (commas allowed). */
    public static boolean idDouble(String s) {
        if (TextUtils.isEmpty(clean(s))) {
            return false;
        }
        try {
            Double.parseDouble(clean(s));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The text, or "--" when it is empty. */
    public static String formatStr(String s) {
        return TextUtils.isEmpty(s) ? "--" : s;
    }

    /**
     * A price as plain text for an input field: rounded half-up to at most scale decimals,
     * trailing zeros dropped, no thousands separators (0.2550 gives "0.255", 10.0 gives "10").
     */
    public static String getGrouping(double value, int scale) {
        BigDecimal bd = new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros();
        return bd.signum() == 0 ? "0" : bd.toPlainString();
    }

    /**
     * A price cut (not rounded) to 3 decimals, the finest HK tick, dropping float noise such as
     * 0.25500000001.
     */
    public static String subDecimalStr(double value) {
        BigDecimal bd = new BigDecimal(String.valueOf(value)).round(new MathContext(15, RoundingMode.HALF_UP))
                .setScale(3, RoundingMode.DOWN).stripTrailingZeros();
        return bd.signum() == 0 ? "0" : bd.toPlainString();
    }

    /**
     * first and second joined; each part gets its colour and pixel size, where -1 leaves it as
     * it is (Color.WHITE is -1 too).
     */
    public static SpannableString spanString(String first, String second, int firstColor, int secondColor, int firstSize, int secondSize) {
        String a = first == null ? "" : first;
        String b = second == null ? "" : second;
        SpannableString ss = new SpannableString(a + b);
        int end = ss.length();
        if (firstColor != -1) {
            ss.setSpan(new ForegroundColorSpan(firstColor), 0, a.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (secondColor != -1) {
            ss.setSpan(new ForegroundColorSpan(secondColor), a.length(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (firstSize > 0) {
            ss.setSpan(new AbsoluteSizeSpan(firstSize), 0, a.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (secondSize > 0) {
            ss.setSpan(new AbsoluteSizeSpan(secondSize), a.length(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /** Every occurrence of pattern in text (ignoring case) in the given colour. */
    public static SpannableString highLightText(String text, String pattern, int color) {
        String t = text == null ? "" : text;
        SpannableString ss = new SpannableString(t);
        if (TextUtils.isEmpty(pattern)) {
            return ss;
        }
        String lower = t.toLowerCase(Locale.ROOT);
        String p = pattern.toLowerCase(Locale.ROOT);
        int from = 0;
        int i;
        while ((i = lower.indexOf(p, from)) >= 0) {
            ss.setSpan(new ForegroundColorSpan(color), i, i + p.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = i + p.length();
        }
        return ss;
    }

    /**
     * Rise colour for a positive value, fall colour for a negative one, by the user's colour
     * setting ("stock_color_setting" 0: red up, else green up); 0 and the no-data value
     * -999999.99 get the neutral colour.
     */
    public static int getColor2(Context context, double value) {
        int color = R.color.jf_other_color;
        boolean redUp = SharePreferencesUtils.getInt(context, "sp_data", "stock_color_setting", 0) == 0;
        if (value > 0) {
            color = redUp ? R.color.jf_up_color : R.color.jf_down_color;
        } else if (value != 0 && value != -999999.99) {
            color = redUp ? R.color.jf_down_color : R.color.jf_up_color;
        }
        return ContextCompat.getColor(context, color);
    }

    // ---- stock ids ("00700.HK", "AAPL.US", "HSI.IDX.HK") ----

    /** The market after the last dot ("HK"); the whole id when it has no dot. */
    public static String getMarket(String assetId) {
        if (assetId == null) {
            return "";
        }
        return assetId.substring(assetId.lastIndexOf('.') + 1);
    }

    /** The market after the last dot, or null for an id without one. */
    public static String getStockMarket(String assetId) {
        if (TextUtils.isEmpty(assetId) || assetId.lastIndexOf('.') < 0) {
            return null;
        }
        return getMarket(assetId);
    }

    public static boolean isHKMKT(String assetId) {
        return "HK".equals(getStockMarket(assetId));
    }

    /** The id without its market ("HSI.IDX.HK" gives "HSI.IDX"); "" for an empty id. */
    public static String getStockCode(String assetId) {
        if (TextUtils.isEmpty(assetId)) {
            return "";
        }
        int dot = assetId.lastIndexOf('.');
        return dot < 0 ? assetId : assetId.substring(0, dot);
    }

    /** The part before the first dot ("HSI.IDX.HK" gives "HSI"); "" for an empty id. */
    public static String getStockCode2(String assetId) {
        if (TextUtils.isEmpty(assetId)) {
            return "";
        }
        int dot = assetId.indexOf('.');
        return dot < 0 ? assetId : assetId.substring(0, dot);
    }

    // ---- stored switches ----

    public static boolean isLineModel(Context context) {
        return SharePreferencesUtils.getBoolean(context, SP_CONFIG, "key_line_model", false);
    }

    public static void isLineModel(Context context, boolean on) {
        SharePreferencesUtils.putBoolean(context, SP_CONFIG, "key_line_model", on);
    }

    public static boolean isSupportPos(Context context) {
        return SharePreferencesUtils.getBoolean(context, SP_CONFIG, "key_support_pos", false);
    }

    public static void isSupportPos(Context context, boolean on) {
        SharePreferencesUtils.putBoolean(context, SP_CONFIG, "key_support_pos", on);
    }

    /** The support-line period in days (10 unless set). */
    public static int getSupportTerm(Context context) {
        return SharePreferencesUtils.getInt(context, SP_CONFIG, "key_support_term", 10);
    }

    public static void setSupportTerm(Context context, int term) {
        SharePreferencesUtils.putInt(context, SP_CONFIG, "key_support_term", term);
    }

    /** Whether the user has accepted the condition-order authorisation. */
    public static boolean getConditionAuth(Context context) {
        return SharePreferencesUtils.getBoolean(context, SP_CONFIG, "key_condition_auth", false);
    }

    public static void setConditionAuth(Context context) {
        SharePreferencesUtils.putBoolean(context, SP_CONFIG, "key_condition_auth", true);
    }

    // ---- device, screen, files ----

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static boolean isTargetTIRAMISU() {
        return Build.VERSION.SDK_INT >= 33;
    }

    /** The device description sent at login. */
    public static JSONObject getDeviceInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceCode", CommonUtils.getUUID(context));
            json.put("brand", String.valueOf(Build.BRAND));
            json.put("model", String.valueOf(Build.MODEL));
            json.put("osType", "Android");
            json.put("osVersion", String.valueOf(Build.VERSION.RELEASE));
        } catch (Exception e) {
            LogUtil.w("JFUtils", "deviceInfo: " + e);
        }
        return json;
    }

    /** A new id for one request. */
    public static String getRequestId(Context context) {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The phone as "area-number" with the area's "+" dropped; "" when there is no number. */
    public static String getFullPhone(String areaCode, String phone) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone.trim())) {
            return "";
        }
        String area = areaCode == null ? "" : areaCode.replace("+", "").trim();
        return area.isEmpty() ? phone.trim() : area + "-" + phone.trim();
    }

    /** The app's pictures folder (external when available), created if missing. */
    public static File getExternalPictureDirectory(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The app's external documents folder, or null when there is no external storage. */
    public static File a(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void scanMediaFile(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * top above bottom in one bitmap. With isBaseMax the narrower one is scaled up to the wider
     * width, else the wider one down to the narrower.
     */
    public static Bitmap mergeBitmap_TB(Bitmap top, Bitmap bottom, boolean isBaseMax) {
        if (top == null) {
            return bottom;
        }
        if (bottom == null) {
            return top;
        }
        int width = isBaseMax ? Math.max(top.getWidth(), bottom.getWidth()) : Math.min(top.getWidth(), bottom.getWidth());
        Bitmap t = scaleToWidth(top, width);
        Bitmap b = scaleToWidth(bottom, width);
        Bitmap out = Bitmap.createBitmap(width, t.getHeight() + b.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(t, 0, 0, null);
        canvas.drawBitmap(b, 0, t.getHeight(), null);
        return out;
    }

    private static Bitmap scaleToWidth(Bitmap bmp, int width) {
        if (bmp.getWidth() == width) {
            return bmp;
        }
        int height = Math.max(1, Math.round(bmp.getHeight() * (width / (float) bmp.getWidth())));
        return Bitmap.createScaledBitmap(bmp, width, height, true);
    }

    // ---- actions ----

    /** Opens the dialer with the number filled in. */
    public static void callTelephone(Activity activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtil.w("JFUtils", "no dialer: " + e);
        }
    }

    /** Same as callTelephone (the number is dialled as given). */
    public static void callTelephone2(Activity activity, String phone) {
        callTelephone(activity, phone);
    }

    public static void openWebView(String url, boolean isNeedHeader, boolean isCloseBtn, boolean backHeader) {
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", url)
                .withBoolean("isNeedHeader", isNeedHeader)
                .withBoolean("isCloseBtn", isCloseBtn)
                .withBoolean("backHeader", backHeader)
                .navigation();
    }

    public static void openWebView(Context context, String url) {
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", url)
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .navigation(context);
    }

    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Toasts the network error message. */
    public static void showNetWorkErro(Context context) {
        if (context != null) {
            ToastUtil.showToast(context, R.string.user_net_connect_error_2);
        }
    }

    /** Toasts the network error message for trade requests, only when there is no network. */
    public static void showNetWorkErrTrad(Context context) {
        if (context != null && !isNetworkAvailable(context)) {
            ToastUtil.showToast(context, R.string.user_net_connect_error_2);
        }
    }
}
