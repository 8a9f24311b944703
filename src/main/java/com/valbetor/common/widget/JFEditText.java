/*
 * Edit text with a clear button on its right side. init picks a dark or a light clear icon from
 * the current theme and registers a TextWatcher, so after every text change the icon is shown only
 * when there is text. onTouchEvent clears the text when a finger lifts within the rightmost 40dp
 * of the view. In the layout editor the constructors return before init, which leaves the icon and
 * the theme manager unset.
 */
package com.valbetor.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;

/**
 * 带清除按钮的 EditText
 */
@SuppressLint("AppCompatCustomView")
public class JFEditText extends EditText {
    private Drawable imgAble;
    private Context mContext;
    private ThemeManager themeManager;

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public JFEditText(Context context) {
        super(context);
        if (isInEditMode()) {
            return;
        }
        mContext = context;
        init();
    }

    public JFEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        mContext = context;
        // Only the XML constructor zeroes the top and bottom padding and sets the right padding to
        // 15dp; the left padding is kept.
        setPadding(getPaddingLeft(), 0, UIUtils.dip2px(mContext, 15), 0);
        init();
    }

    public JFEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        mContext = context;
        init();
    }

    private void init() {
        themeManager = ThemeManager.getInstance();
        int resId = UIUtils.getTheme(themeManager);
        if (resId == R.style.Com_Black_Theme) {
            imgAble = ContextCompat.getDrawable(getContext(), R.drawable.shape_clear_btn_b);
        } else {
            imgAble = ContextCompat.getDrawable(getContext(), R.drawable.shape_clear_btn_w);
        }
        addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                setDrawable();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        //初始化，默认隐藏图片
        setDrawable();
    }

    private void setDrawable() {
        if (length() == 0) {
            // Passing null for every side also removes any left drawable set through
            // setLeftDrawable, so that drawable lasts only until the next text change.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, imgAble, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (imgAble != null) {
                    Rect rect = new Rect();
                    getGlobalVisibleRect(rect);
                    // The hit area is the full visible height of the view across its rightmost
                    // 40dp. It is compared with raw pointer coordinates, and the event still goes
                    // to the base handler afterwards.
                    rect.left = rect.right - UIUtils.dip2px(mContext, 40);
                    if (rect.contains(X, Y)) {
                        setText("");
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setLeftDrawable(Drawable drawable) {
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, imgAble, null);
    }


    /**
     * Reapplies the text color and the background for the theme that is active now; the clear icon
     * chosen in init is not changed.
     */
    public void updateThemes() {
        setTextColor(themeManager.getThemeColor(mContext, R.attr.jf_edittext_text_color, UIUtils.getTheme(themeManager)));
        setBackground(themeManager.getThemeDrawable(mContext, R.attr.jf_edittext_bg, UIUtils.getTheme(themeManager)));
    }
}
