package com.valbetor.common.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;

/**
 * Search input with a cancel button on its right. Each text change reaches the CallBack as the
 * trimmed text; the button reports onClickRightBtn.
 */
public class SearchBar extends LinearLayout {

    public interface CallBack {
        void afterTextChanged(String s);

        void onClickRightBtn();
    }

    private final JFEditText editText;
    private final TextView rightBtn;
    private CallBack callBack;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = UIUtils.dip2px(context, 10);
        setPadding(pad, pad / 2, 0, pad / 2);
        editText = new JFEditText(context);
        editText.setSingleLine(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(editText, new LayoutParams(0, UIUtils.dip2px(context, 34), 1));
        rightBtn = new TextView(context);
        rightBtn.setText(R.string.btn_cancel);
        rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightBtn.setGravity(Gravity.CENTER);
        rightBtn.setPadding(pad, 0, pad, 0);
        addView(rightBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (callBack != null) {
                    callBack.afterTextChanged(s.toString().trim());
                }
            }
        });
        rightBtn.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onClickRightBtn();
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setInputHint(int resId) {
        editText.setHint(resId);
    }

    public void updateThemes(ThemeManager themeManager) {
        int theme = UIUtils.getTheme(themeManager);
        setBackgroundColor(themeManager.getThemeColor(getContext(), R.attr.common_title_area_color, theme));
        editText.updateThemes();
        editText.setCompoundDrawablesWithIntrinsicBounds(
                themeManager.getThemeDrawable(getContext(), R.attr.com_ic_search, theme), null, null, null);
        rightBtn.setTextColor(themeManager.getThemeColor(getContext(), R.attr.com_title_color, theme));
    }
}
