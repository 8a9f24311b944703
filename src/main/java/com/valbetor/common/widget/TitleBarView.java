package com.valbetor.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;

/**
 * Title bar of BaseTitleActivity: a back button (with an unread dot) on the left, the title or a
 * custom view in the middle, and on the right a text button, an extra button and an icon button.
 * Clicks go to the CallBack. Colours set by hand stay through updateTheme.
 */
public class TitleBarView extends RelativeLayout {

    public interface CallBack {
        void onLeftBtnClicked();

        void onRightImageBtnClicked();

        void onExtImageBtnClicked();

        void onRightTxtBtnClicked();
    }

    private final ImageView btnLeft;
    private final RedPoint leftRedPoint;
    private final TextView titleTxt;
    private final FrameLayout customContainer;
    private final TextView rightTxt;
    private final TextView extTxt;
    private final ImageView btnExt;
    private final ImageView btnRightIcon;
    private CallBack callBack;
    private Integer titleColor;
    private Integer rightTxtColor;
    private boolean fixedBackground;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int btnSize = UIUtils.dip2px(context, 44);
        int pad = UIUtils.dip2px(context, 12);
        setMinimumHeight(btnSize);

        FrameLayout leftArea = new FrameLayout(context);
        leftArea.setId(View.generateViewId());
        btnLeft = new ImageView(context);
        btnLeft.setScaleType(ImageView.ScaleType.CENTER);
        leftArea.addView(btnLeft, new FrameLayout.LayoutParams(btnSize, btnSize));
        leftRedPoint = new RedPoint(context);
        int dot = UIUtils.dip2px(context, 8);
        FrameLayout.LayoutParams dotLp = new FrameLayout.LayoutParams(dot, dot, Gravity.END | Gravity.TOP);
        dotLp.setMargins(0, pad, pad, 0);
        leftArea.addView(leftRedPoint, dotLp);
        leftRedPoint.setVisibility(GONE);
        LayoutParams leftLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftLp.addRule(ALIGN_PARENT_LEFT);
        leftLp.addRule(CENTER_VERTICAL);
        addView(leftArea, leftLp);
        leftArea.setOnClickListener(v -> {
            if (callBack != null) callBack.onLeftBtnClicked();
        });

        LinearLayout rightArea = new LinearLayout(context);
        rightArea.setId(View.generateViewId());
        rightArea.setOrientation(LinearLayout.HORIZONTAL);
        rightArea.setGravity(Gravity.CENTER_VERTICAL);
        rightTxt = newTextButton(context, pad);
        extTxt = newTextButton(context, pad);
        btnExt = new ImageView(context);
        btnExt.setScaleType(ImageView.ScaleType.CENTER);
        btnRightIcon = new ImageView(context);
        btnRightIcon.setScaleType(ImageView.ScaleType.CENTER);
        rightArea.addView(extTxt, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, btnSize));
        rightArea.addView(btnExt, new LinearLayout.LayoutParams(btnSize, btnSize));
        rightArea.addView(rightTxt, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, btnSize));
        rightArea.addView(btnRightIcon, new LinearLayout.LayoutParams(btnSize, btnSize));
        for (View v : new View[]{rightTxt, extTxt, btnExt, btnRightIcon}) {
            v.setVisibility(GONE);
        }
        LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightLp.addRule(ALIGN_PARENT_RIGHT);
        rightLp.addRule(CENTER_VERTICAL);
        addView(rightArea, rightLp);
        rightTxt.setOnClickListener(v -> {
            if (callBack != null) callBack.onRightTxtBtnClicked();
        });
        OnClickListener extClick = v -> {
            if (callBack != null) callBack.onExtImageBtnClicked();
        };
        extTxt.setOnClickListener(extClick);
        btnExt.setOnClickListener(extClick);
        btnRightIcon.setOnClickListener(v -> {
            if (callBack != null) callBack.onRightImageBtnClicked();
        });

        titleTxt = new TextView(context);
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTxt.setSingleLine(true);
        titleTxt.setGravity(Gravity.CENTER);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.addRule(CENTER_IN_PARENT);
        addView(titleTxt, titleLp);

        customContainer = new FrameLayout(context);
        LayoutParams customLp = new LayoutParams(LayoutParams.MATCH_PARENT, btnSize);
        customLp.addRule(RIGHT_OF, leftArea.getId());
        customLp.addRule(LEFT_OF, rightArea.getId());
        addView(customContainer, customLp);
        customContainer.setVisibility(GONE);
    }

    private static TextView newTextButton(Context context, int pad) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setTitleTxt(String title) {
        titleTxt.setText(title);
    }

    public void setTitleTxt(int resId) {
        titleTxt.setText(resId);
    }

    public String getTitleTxt() {
        return titleTxt.getText().toString();
    }

    /** Larger bold title, used on the main tab pages. */
    public void setTitleTxtTestStyle() {
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTxt.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setTitleVisibility(int visibility) {
        titleTxt.setVisibility(visibility);
    }

    public void setTitleColor(int color) {
        titleColor = color;
        titleTxt.setTextColor(color);
    }

    public void setLeftBtnIcon(int resId) {
        btnLeft.setImageResource(resId);
    }

    /** Below zero hides the dot, zero shows an empty dot, more shows the count. */
    public void setLeftRedNum(int num) {
        leftRedPoint.setNumOrEmptyDot(num);
    }

    /** Puts a view in place of the title; null removes it and brings the title back. */
    public void setCustomView(View view) {
        customContainer.removeAllViews();
        if (view == null) {
            setCustomViewVisibility(GONE);
            return;
        }
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        customContainer.addView(view, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setCustomViewVisibility(VISIBLE);
    }

    public void setCustomViewVisibility(int visibility) {
        customContainer.setVisibility(visibility);
        titleTxt.setVisibility(visibility == VISIBLE ? GONE : VISIBLE);
    }

    public void setRightBtnIcon(int resId) {
        btnRightIcon.setImageResource(resId);
        btnRightIcon.setVisibility(VISIBLE);
    }

    public void setRightBtnIcon(Drawable drawable) {
        btnRightIcon.setImageDrawable(drawable);
        btnRightIcon.setVisibility(VISIBLE);
    }

    public void setRightBtnIconVisibility(int visibility) {
        btnRightIcon.setVisibility(visibility);
    }

    public View getBtnRightIcon() {
        return btnRightIcon;
    }

    /** Text in the place of the right icon button. */
    public void setRightBtnText(int resId) {
        btnRightIcon.setVisibility(GONE);
        setRightButtonText(resId);
    }

    public void setRightButtonText(int resId) {
        setRightButtonText(getContext().getString(resId));
    }

    public void setRightButtonText(String text) {
        rightTxt.setText(text);
        rightTxt.setVisibility(VISIBLE);
    }

    public void setRightButtonTextVisibility(int visibility) {
        rightTxt.setVisibility(visibility);
    }

    public void setRightTxtColor(int color) {
        rightTxtColor = color;
        rightTxt.setTextColor(color);
        extTxt.setTextColor(color);
    }

    public void setExtBtnIcon(int resId) {
        setExtBtnIcon2(resId);
        extTxt.setVisibility(GONE);
        btnExt.setVisibility(VISIBLE);
    }

    /** Changes the extra button's icon but leaves it shown or hidden as it is. */
    public void setExtBtnIcon2(int resId) {
        btnExt.setImageResource(resId);
    }

    public void setExtBtnIconVisibility(int visibility) {
        btnExt.setVisibility(visibility);
        if (visibility != VISIBLE) {
            extTxt.setVisibility(GONE);
        }
    }

    /** Text in the place of the extra button; a tap still reports onExtImageBtnClicked. */
    public void setExtBtnText(int resId) {
        extTxt.setText(resId);
        btnExt.setVisibility(GONE);
        extTxt.setVisibility(VISIBLE);
    }

    public View getBtnExtBtn() {
        return btnExt.getVisibility() == VISIBLE ? btnExt : extTxt;
    }

    @Override
    public void setBackgroundColor(int color) {
        fixedBackground = true;
        super.setBackgroundColor(color);
    }

    public void updateTheme() {
        ThemeManager themeManager = ThemeManager.getInstance();
        int theme = UIUtils.getTheme(themeManager);
        Context context = getContext();
        if (!fixedBackground) {
            super.setBackgroundColor(themeManager.getThemeColor(context, com.valbetor.common.R.attr.common_title_area_color, theme));
        }
        int textColor = themeManager.getThemeColor(context, com.valbetor.common.R.attr.com_title_color, theme);
        titleTxt.setTextColor(titleColor != null ? titleColor : textColor);
        int rightColor = rightTxtColor != null ? rightTxtColor : textColor;
        rightTxt.setTextColor(rightColor);
        extTxt.setTextColor(rightColor);
    }
}
