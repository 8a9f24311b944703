package com.valbetor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;

/**
 * One row of a settings page: optional left icon, title, description on the right, and either a
 * forward arrow or a switch. Only a tap on the switch reports through OnSettingListener;
 * setCheckBox changes it silently.
 */
public class SettingsItem extends LinearLayout {

    public interface OnSettingListener {
        void onCheckChange(boolean checked);
    }

    private final ImageView leftImg;
    private final TextView titleView;
    public final TextView mTvDesc;
    private final ImageView goImg;
    private final ToggleButton checkBox;
    private OnSettingListener listener;

    public SettingsItem(Context context) {
        this(context, null);
    }

    public SettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(UIUtils.dip2px(context, 50));
        int pad = UIUtils.dip2px(context, 15);
        setPadding(pad, 0, pad, 0);

        leftImg = new ImageView(context);
        LayoutParams iconLp = new LayoutParams(UIUtils.dip2px(context, 22), UIUtils.dip2px(context, 22));
        iconLp.rightMargin = UIUtils.dip2px(context, 10);
        addView(leftImg, iconLp);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mTvDesc = new TextView(context);
        mTvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(mTvDesc, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        goImg = new ImageView(context);
        LayoutParams goLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        goLp.leftMargin = UIUtils.dip2px(context, 8);
        addView(goImg, goLp);

        checkBox = new ToggleButton(context);
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        checkBox.setOnToggleChanged((v, on) -> {
            if (listener != null) {
                listener.onCheckChange(on);
            }
        });

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingsItem);
        titleView.setText(a.getString(R.styleable.SettingsItem_si_title));
        setDesc(a.getString(R.styleable.SettingsItem_si_desc));
        Drawable icon = a.getDrawable(R.styleable.SettingsItem_si_leftIcon);
        boolean showSwitch = a.getBoolean(R.styleable.SettingsItem_si_showSwitch, false);
        boolean showGo = a.getBoolean(R.styleable.SettingsItem_si_showGo, !showSwitch);
        a.recycle();
        leftImg.setImageDrawable(icon);
        leftImg.setVisibility(icon == null ? GONE : VISIBLE);
        checkBox.setVisibility(showSwitch ? VISIBLE : GONE);
        setImageGoVisible(showGo);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDesc(String desc) {
        mTvDesc.setText(desc);
        mTvDesc.setVisibility(desc == null || desc.length() == 0 ? GONE : VISIBLE);
    }

    public void setLeftImgIcon(int resId) {
        leftImg.setImageResource(resId);
        leftImg.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    public void setImageGoVisible(boolean visible) {
        goImg.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows the switch in the given state without calling the listener. */
    public void setCheckBox(boolean checked) {
        checkBox.setVisibility(VISIBLE);
        checkBox.setToggle(checked);
    }

    public boolean isItemChecked() {
        return checkBox.isToggleOn();
    }

    public void setAnimate(boolean animate) {
        checkBox.setAnimate(animate);
    }

    public void setListener(OnSettingListener listener) {
        this.listener = listener;
    }

    public void updateTheme() {
        ThemeManager themeManager = ThemeManager.getInstance();
        int theme = UIUtils.getTheme(themeManager);
        Context context = getContext();
        setBackgroundColor(themeManager.getThemeColor(context, R.attr.common_title_area_color, theme));
        titleView.setTextColor(themeManager.getThemeColor(context, R.attr.text_color_main, theme));
        mTvDesc.setTextColor(themeManager.getThemeColor(context, R.attr.text_color_title, theme));
        goImg.setImageDrawable(themeManager.getThemeDrawable(context, R.attr.com_ic_right_arrow, theme));
    }
}
