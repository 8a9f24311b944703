package com.valbetor.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;

/**
 * Theme style, unit conversion, screen size and main-thread posting.
 */
public class UIUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The common style of the current theme: Com_Black_Theme for the black theme, else white. */
    public static int getTheme(ThemeManager manager) {
        if (manager != null && manager.getTheme() == ThemeManager.THEME_BLACK) {
            return R.style.Com_Black_Theme;
        }
        return R.style.Com_White_Theme;
    }

    public static int getTheme() {
        return getTheme(ThemeManager.getInstance());
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        MAIN.postDelayed(r, delayMillis);
    }

    /** dp to whole pixels, rounded to nearest. */
    public static int dip2px(Context context, float dp) {
        return dip2px(context.getResources().getDisplayMetrics(), dp);
    }

    /** dp to pixels on the device's screen density. */
    public static int dip2px(float dp) {
        return dip2px(Resources.getSystem().getDisplayMetrics(), dp);
    }

    private static int dip2px(DisplayMetrics dm, float dp) {
        return (int) (dp * dm.density + 0.5f);
    }

    public static int getDP(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** sp to whole pixels, rounded to nearest. */
    public static int sp2px(Context context, float sp) {
        return (int) (getSP(context, sp) + 0.5f);
    }

    /** sp to pixels, unrounded. */
    public static float getSP(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /** A dimension resource in pixels. */
    public static float getDimens(Context context, int dimenId) {
        return context.getResources().getDimension(dimenId);
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The full display height, system bars included. */
    public static int getRealScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return getScreenHeight(context);
        }
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    /** Width in pixels of text at textSizeSp in a plain TextView. */
    public static int measureTextViewWidth(Context context, String text, int textSizeSp) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        return (int) Math.ceil(tv.getPaint().measureText(text == null ? "" : text));
    }

    /** The colour with its alpha replaced (0-255, clamped). */
    public static int changeAlpha(int color, int alpha) {
        alpha = Math.max(0, Math.min(255, alpha));
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
