/*
 * Provides an abstract two-tab header, a left and a right radio button, whose subclasses react to
 * selection through leftTabSelected and rightTabSelected. The layout is inflated and the labels
 * are applied in the constructor. The listener is attached before one tab is checked, so the
 * matching callback runs during construction, before subclass fields are initialised.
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

public abstract class TraTabsView extends LinearLayout {
    private String leftText;
    private String rightText;
    private Context context;
    private View titleTab;
    public RadioButton tab_hk;
    public RadioButton tab_us;
    public RadioGroup group;
    /**
     * Java's default false applies in the AttributeSet constructor, so that path checks tab_us and
     * calls rightTabSelected.
     */
    private boolean leftCheck;

    public TraTabsView(Context context, String leftText, String rightText) {
        super(context);
        this.leftText = leftText;
        this.rightText = rightText;
        this.leftCheck = true;
        initView(context);
    }

    /**
     * @param leftCheck 是否选中左边
     */
    public TraTabsView(Context context, String leftText, String rightText, boolean leftCheck) {
        super(context);
        this.leftText = leftText;
        this.rightText = rightText;
        this.leftCheck = leftCheck;
        initView(context);
    }

    public TraTabsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context1) {
        this.context = context1;
        LayoutInflater inflater = LayoutInflater.from(context1);
        titleTab = inflater.inflate(R.layout.tra_main_tab, null);
        tab_hk = (RadioButton) titleTab.findViewById(R.id.tab_hk);
        tab_us = (RadioButton) titleTab.findViewById(R.id.tab_us);
        // Empty or null labels keep the layout's own text.
        if (!TextUtils.isEmpty(leftText)) {
            tab_hk.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            tab_us.setText(rightText);
        }
        group = (RadioGroup) titleTab.findViewById(R.id.tab_group);
        // Ids other than the two tabs are ignored.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup view, int current) {
                if (current == R.id.tab_hk) {
                    leftTabSelected();
                } else if (current == R.id.tab_us) {
                    rightTabSelected();
                }
            }
        });
        addView(titleTab);
        // Checking here fires the listener above, invoking a subclass callback from within the
        // constructor.
        if (leftCheck) {
            tab_hk.setChecked(true);
        } else {
            tab_us.setChecked(true);
        }
    }

    public abstract void leftTabSelected();

    public abstract void rightTabSelected();

    /**
     * Only the text colours follow the theme; backgrounds come from the layout.
     */
    public void updateTheme() {
        ThemeManager themeManager = ThemeManager.getInstance();
        tab_hk.setTextColor(themeManager.getThemeColorStateList(context, R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager)));
        tab_us.setTextColor(themeManager.getThemeColorStateList(context, R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager)));
    }
}
