/*
 * Provides an abstract header strip with two radio tabs inflated from a layout, optionally
 * relabelled with caller text. Subclasses implement the selection callbacks, and this class calls
 * leftTabSelected or centerTabSelected as the checked tab changes. The initial check happens
 * inside the constructor after the listener is attached, so a subclass callback can run before the
 * subclass's own fields are initialised. The checked tab gets the theme's background drawable and
 * the other gets the default one.
 */
package com.valbetor.trade.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;

public abstract class TraTabsFragmentView extends LinearLayout {
    private String leftText;
    private String centerText;
    private String centerText2;
    private String rightText;
    private Context context;
    private View titleTab;
    public RadioButton tab_hk;
    public RadioButton tab_a;
    public RadioGroup group;
    /**
     * Chooses the tab checked at construction; with the AttributeSet constructor it stays null,
     * which checks tab_hk.
     */
    private TAB tabCheck;

    public enum TAB {
        /**
         * US and SIMULATION have no matching tab here, so neither button starts checked and no
         * callback runs until the user taps one.
         */
        HK, US, A, SIMULATION
    }

    public TraTabsFragmentView(Context context, String leftText, String centerText, String centerText2, String rightText) {
        super(context);
        this.leftText = leftText;
        this.centerText = centerText;
        this.centerText2 = centerText2;
        this.rightText = rightText;
        this.tabCheck = TAB.HK;
        initView(context);
    }


    public TraTabsFragmentView(Context context, String leftText, String centerText, String centerText2, String rightText, TAB tabCheck) {
        super(context);
        this.leftText = leftText;
        this.centerText = centerText;
        this.rightText = rightText;
        this.tabCheck = tabCheck;
        initView(context);
    }

    public TraTabsFragmentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context1) {
        this.context = context1;
        LayoutInflater inflater = LayoutInflater.from(context1);
        titleTab = inflater.inflate(R.layout.tra_frag_tab, null);
        tab_hk = (RadioButton) titleTab.findViewById(R.id.tab_hk);
        tab_a = (RadioButton) titleTab.findViewById(R.id.tab_a);
        // A null or empty label keeps the text from the inflated layout.
        if (!TextUtils.isEmpty(leftText)) {
            tab_hk.setText(leftText);
        }
        // Without centerText the second tab is hidden, leaving only tab_hk visible.
        if (!TextUtils.isEmpty(centerText)) {
            tab_a.setText(centerText);
            tab_a.setVisibility(VISIBLE);
        } else {
            tab_a.setVisibility(GONE);
        }

        group = (RadioGroup) titleTab.findViewById(R.id.tab_group);
        // Attached before the initial setChecked so that the starting tab fires its callback and
        // gets its background.
        group.setOnCheckedChangeListener((group, checkedId) -> onTabCheckChanged(group, checkedId));
        addView(titleTab);
        // 模拟和美股没有对应的标签，不做默认选中
        if (tabCheck != TAB.SIMULATION && tabCheck != TAB.US) {
            // Only A checks tab_a; HK and null both fall through to tab_hk.
            if (tabCheck == TAB.A) {
                tab_a.setChecked(true);
            } else {
                tab_hk.setChecked(true);
            }
        }
    }

    /**
     * Changes to any other id, such as a cleared check, trigger neither a callback nor a
     * background refresh.
     */
    private void onTabCheckChanged(RadioGroup view, int current) {
        if (current == R.id.tab_hk) {
            leftTabSelected();
            setRadioBg();
        } else if (current == R.id.tab_a) {
            centerTabSelected();
            setRadioBg();
        }
    }


    public abstract void leftTabSelected();

    public abstract void rightTabSelected();

    public abstract void centerTabSelected();

    public abstract void center2TabSelected();

    /**
     * Reads the theme drawable each time, so it follows the current theme.
     */
    private void setRadioBg() {
        ThemeManager themeManager = ThemeManager.getInstance();
        int drawable = themeManager.getThemeValueResId(context, R.attr.select_radio_bg, UIUtils.getTheme(themeManager));
        tab_hk.setBackgroundResource(tab_hk.isChecked() ? drawable : R.drawable.select_radio_bg_defualt);
        tab_a.setBackgroundResource(tab_a.isChecked() ? drawable : R.drawable.select_radio_bg_defualt);
    }

    public RadioButton getTab_hk() {
        return tab_hk;
    }

    /**
     * Call after a theme switch: it reapplies text colours and refreshes both backgrounds.
     */
    public void updateTheme() {
        ThemeManager themeManager = ThemeManager.getInstance();
        tab_hk.setTextColor(themeManager.getThemeColorStateList(context, R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager)));
        tab_a.setTextColor(themeManager.getThemeColorStateList(context, R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager)));
        setRadioBg();
    }
}
