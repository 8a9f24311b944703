package com.valbetor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;

/**
 * Placeholder shown where a list or chart has no data: an icon above a line of text.
 */
public class EmptyTipsView extends LinearLayout {
    protected ImageView imageView;
    protected TextView contentView;
    private Drawable defaultImage;

    public EmptyTipsView(Context context) {
        this(context, null);
    }

    public EmptyTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = UIUtils.dip2px(context, 20);
        setPadding(pad, pad, pad, pad);
        // A new instance added in code without params still gets a width and height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        contentView = new TextView(context);
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = UIUtils.dip2px(context, 10);
        addView(contentView, lp);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmptyTipsView);
        defaultImage = a.getDrawable(R.styleable.EmptyTipsView_etv_image);
        String text = a.getString(R.styleable.EmptyTipsView_etv_text);
        a.recycle();
        if (defaultImage == null) {
            defaultImage = getResources().getDrawable(R.drawable.common_empty_tips_icon);
        }
        imageView.setImageDrawable(defaultImage);
        contentView.setText(TextUtils.isEmpty(text) ? context.getString(R.string.common_no_data) : text);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setContent(int resId) {
        contentView.setText(resId);
    }

    /**
     * A null image keeps the default icon.
     */
    public void setContent(String content, Drawable image) {
        contentView.setText(content);
        imageView.setImageDrawable(image != null ? image : defaultImage);
    }

    public String getContent() {
        return contentView.getText().toString();
    }

    public void updateTheme(ThemeManager themeManager) {
        contentView.setTextColor(themeManager.getThemeColor(getContext(), R.attr.com_text_color, UIUtils.getTheme(themeManager)));
    }
}
