/*
 * Tracks a light or dark theme flag and resolves theme-dependent colours, colour lists, drawables
 * and resource ids. One lazily created instance holds currentTheme, which stays THEME_WHITE until
 * loadTheme copies the stored value from the private 'theme' preferences. Each lookup reads one
 * attribute from a style resource through the Context's theme. The drawable and colour-list
 * methods first turn that attribute into a resource id and return null when it cannot be loaded.
 */
package com.valbetor.common.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

public class ThemeManager {
    public static final int THEME_WHITE = 1;
    public static final int THEME_BLACK = 2;

    private int currentTheme = THEME_WHITE;

    private static ThemeManager instance;

    private ThemeManager() {
    }

    /**
     * The instance is created on the first call with no locking, and every later call returns that
     * same object.
     */
    public static ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    public int getTheme() {
        return currentTheme;
    }

    /**
     * Reads attribute type from style resource attrId. An unset attribute gives 0, and a failed
     * lookup gives -1, which as an ARGB int equals opaque white.
     */
    public int getThemeColor(Context context, int type, int attrId) {
        int color = -1;
        TypedArray ta = null;
        try {
            Resources.Theme theme = context.getTheme();
            ta = theme.obtainStyledAttributes(attrId, new int[]{type});
            color = ta.getColor(0, 0);
        } catch (Exception e) {
            color = -1;
        } finally {
            if (ta != null) {
                // Recycling in finally returns the TypedArray to the framework even when the
                // lookup throws; skipping it would leave the array unreleased.
                ta.recycle();
            }
        }
        return color;
    }

    public ColorStateList getThemeColorStateList(Context context, int type, int attrId) {
        int resId = getThemeValueResId(context, type, attrId);
        ColorStateList list = null;
        // 尝试使用着色器
        try {
            // When the id is 0 or -1, this lookup throws and the exception is swallowed, so
            // callers receive null and must check for it.
            list = ContextCompat.getColorStateList(context, resId);
        } catch (Exception e) {
        }
        return list;
    }


    public Drawable getThemeDrawable(Context context, int type, int attrId) {
        int resId = getThemeValueResId(context, type, attrId);

        Drawable drawable = null;
        try {
            return context.getResources().getDrawable(resId);
        } catch (Exception e) {
            e.printStackTrace();
            return drawable;
        }

    }

    /**
     * The drawable uses the first entry whose states all apply, so the selected entries must stay
     * ahead of the enabled one. Example: an enabled, pressed view matches the first entry and
     * shows mSelected. A disabled but checked view reaches the checked entry and also shows
     * mSelected.
     */
    public StateListDrawable getThemeStateListDrawable(Context context, int type, int typeSelect, int attrId) {
        //默认
        Drawable mNormal = getThemeDrawable(context, type, attrId);
        //选中
        Drawable mSelected = getThemeDrawable(context, typeSelect, attrId);
        StateListDrawable sd = new StateListDrawable();
        try {
            sd.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, mSelected);
            sd.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, mSelected);
            sd.addState(new int[]{android.R.attr.state_focused}, mSelected);
            sd.addState(new int[]{android.R.attr.state_selected}, mSelected);
            sd.addState(new int[]{android.R.attr.state_checked}, mSelected);
            // Any enabled view that matched none of the entries above shows the normal drawable.
            sd.addState(new int[]{android.R.attr.state_enabled}, mNormal);
            sd.addState(new int[]{android.R.attr.state_window_focused}, mNormal);
            // An empty state set matches every view, so this last entry catches anything left
            // over, such as a disabled view in an unfocused window.
            sd.addState(new int[]{}, mNormal);

            return sd;
        } catch (Exception e) {

        }
        return sd;
    }

    public int getThemeValueResId(Context context, int type, int attrId) {
        int resId = -1;
        TypedArray ta = null;
        try {
            Resources.Theme theme = context.getTheme();
            ta = theme.obtainStyledAttributes(attrId, new int[]{type});
            // Returns 0 when the attribute is unset and -1 when the lookup throws; the loaders
            // above cannot use either value.
            resId = ta.getResourceId(0, 0);
        } catch (Exception e) {
            resId = -1;
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }

        return resId;
    }

    public boolean isBlack() {
        return currentTheme == THEME_BLACK;
    }

    public void loadTheme(Context context) {
        SharedPreferences shared = context.getSharedPreferences("theme", Context.MODE_PRIVATE);
        int type = shared.getInt("theme", THEME_WHITE);
        setThemeFlag(type);
    }

    /**
     * Writes synchronously with commit but leaves currentTheme unchanged, so call setThemeFlag as
     * well for the running app to see the change.
     */
    public void saveTheme(Context context, int theme) {
        SharedPreferences shared = context.getSharedPreferences("theme", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        edit.putInt("theme", theme);
        edit.commit();
    }

    /**
     * 设置皮肤标识
     *
     * @param theme int
     */
    public void setThemeFlag(int theme) {
        // Stores any int without a check; isBlack is true only for THEME_BLACK (2), so every other
        // value counts as not black.
        currentTheme = theme;
    }
}
