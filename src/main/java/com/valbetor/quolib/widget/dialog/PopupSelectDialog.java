/*
 * Builds a full-width dropdown PopupWindow that lists text options, one inflated row per
 * OptionInfo, with a thin divider between rows and a check mark on the row whose index equals
 * selectedIndex. The constructors store the selection state and then call init, which inflates the
 * container and calls addPopupOption for each option in list order. Tapping a row runs that
 * option's listener and then dismisses the popup. Builder collects options and settings, create
 * passes them to the full constructor, and show or showBtm anchor the result below the view given
 * to setView.
 */
package com.valbetor.quolib.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.QuoUtils;

import java.util.ArrayList;
import java.util.List;

public class PopupSelectDialog extends PopupWindow {
    private Context mContext;
    private View contentView;
    private ThemeManager themeManager;
    private boolean reverse; //是否反向展示
    /**
     * Compared against each row's list index in addPopupOption. Any value outside 0..size-1 leaves
     * every row unhighlighted.
     */
    private int selectedIndex;

    public PopupSelectDialog(Context c, List<OptionInfo> options) {
        this(c, options, null);
    }

    public PopupSelectDialog(Context c, List<OptionInfo> options, OnDismissListener listener) {
        // An index of -1 matches no row, so nothing is highlighted. A height of 0 makes the
        // popup wrap its content.
        this(c, options, listener, false, -1, 0);
    }

    /**
     * reverse and selectedIndex are assigned before init because addPopupOption reads
     * selectedIndex while init builds the rows.
     */
    public PopupSelectDialog(Context c, List<OptionInfo> options, OnDismissListener listener, boolean reverse, int selectedIndex, int mHight) {
        this.reverse = reverse;
        this.selectedIndex = selectedIndex;
        init(c, options, mHight);
        // A null listener is replaced by an empty one, so dismissing never has to check for null.
        if (listener == null) {
            setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        } else {
            setOnDismissListener(listener);
        }
    }

    /**
     * The option's own listener runs first and the popup closes afterwards, on every tap. An
     * option with a null listener only dismisses.
     */
    private void onOptionClick(OptionInfo option, View v) {
        if (option.listener != null) {
            option.listener.onClick(v);
        }
        dismiss();
    }

    /**
     * Inflates one row into canvas and sets its text, color and check mark. A selected row uses
     * the fixed main color with a visible check; other rows use the themed text color with the
     * check GONE. A 0.5dp full-width divider follows the row unless isLast is true.
     */
    private void addPopupOption(LinearLayout canvas, OptionInfo option, int index, boolean isLast) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.quo_popup_select_item, null);
        TextView textView = (TextView) v.findViewById(R.id.item_text);
        final ImageView check = (ImageView) v.findViewById(R.id.item_tag);
        textView.setText(option.value);
        if (index == selectedIndex) {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.com_main_w_color));
            check.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(themeManager.getThemeColor(mContext, R.attr.quo_b_w_txt_color,
                    QuoUtils.getTheme(themeManager)));
            check.setVisibility(View.GONE);
        }
        // The row view passed to the listener is the tapped row, not the popup.
        v.setOnClickListener(v1 -> onOptionClick(option, v1));
        canvas.addView(v);

        if (!isLast) {
            View line = new View(mContext);
            line.setBackgroundColor(ThemeManager.getInstance().getThemeColor(mContext,
                    com.valbetor.common.R.attr.com_divider_color, UIUtils.getTheme(themeManager)));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(mContext, 0.5f));
            line.setLayoutParams(params);
            canvas.addView(line);
        }
        // The row background is taken from the theme on each call, so every row follows the
        // current theme.
        v.setBackground(themeManager.getThemeDrawable(mContext, com.valbetor.common.R.attr.com_foreground_color,
                UIUtils.getTheme(themeManager)));
    }

    /**
     * A mHight of 0 comes from the default constructor and the Builder. It is replaced by
     * WRAP_CONTENT before setHeight.
     */
    private void init(Context c, List<OptionInfo> options, int mHight) {
        mContext = c;
        themeManager = ThemeManager.getInstance();
        // MATCH_PARENT makes the popup span the full width of the anchor's window.
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(mHight == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : mHight);
        setFocusable(true);
        contentView = LayoutInflater.from(mContext).inflate(R.layout.quo_popup_select_layout, null);
        // Taps on the container that no row consumes close the popup. Rows have their own click
        // listeners, so they take their taps first.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setTouchable(true);
        setOutsideTouchable(true);
        // An empty bitmap drawable gives the PopupWindow a background, which it uses together with
        // setOutsideTouchable to dismiss on outside touches.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));

        LinearLayout optionHolder = (LinearLayout) contentView.findViewById(R.id.option_holder);
        contentView.findViewById(R.id.header_line).setBackgroundColor(themeManager.getThemeColor(mContext,
                com.valbetor.common.R.attr.com_divider_color, UIUtils.getTheme(themeManager)));

        // Only the last element gets isLast true, and only when it is not also the first. Example:
        // three options give dividers after rows 0 and 1. A single option takes the i == 0 branch,
        // so a divider follows it.
        for (int i = 0; i < options.size(); i++) {
            if (i == 0) {
                addPopupOption(optionHolder, options.get(i), i, false);
            } else if (i == options.size() - 1) {
                addPopupOption(optionHolder, options.get(i), i, true);
            } else {
                addPopupOption(optionHolder, options.get(i), i, false);
            }
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (reverse) {
            lp.addRule(RelativeLayout.BELOW, R.id.option_holder);
        }
        setContentView(contentView);
    }

    /**
     * A row's label and its click action. Instances are read directly by addPopupOption and
     * onOptionClick.
     */
    public static class OptionInfo {
        public String value;
        public View.OnClickListener listener;

        public OptionInfo(String value, View.OnClickListener listener) {
            this.value = value;
            this.listener = listener;
        }
    }

    public static class Builder {
        private List<OptionInfo> mOptions;
        private Context mContext;
        private OnDismissListener dismissListener;
        private View v;
        private boolean towardUp;
        private int currentIndex;
        private int viewHeight;

        /**
         * The defaults match the three-argument constructor: no selection, height 0 for wrap
         * content, and no reverse display.
         */
        public Builder(Context context) {
            mOptions = new ArrayList<>();
            towardUp = false;
            currentIndex = -1;
            this.viewHeight = 0;
            this.mContext = context;
        }

        public Builder addOption(String value, View.OnClickListener listener) {
            return addOption(value, -1, listener);
        }

        /**
         * Options keep insertion order, which becomes both row order and the index that
         * setCurrentIndex refers to.
         */
        public Builder addOption(String value, int icon, View.OnClickListener listener) {
            mOptions.add(new OptionInfo(value, listener));
            return this;
        }

        /**
         * Each call builds a new popup from the current option list and settings.
         */
        public PopupSelectDialog create() {
            return new PopupSelectDialog(mContext, mOptions, dismissListener, towardUp, currentIndex,
                    viewHeight);
        }

        public Builder setCurrentIndex(int currentIndex) {
            this.currentIndex = currentIndex;
            return this;
        }

        public Builder setDismissListener(OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setView(View v) {
            this.v = v;
            return this;
        }

        /**
         * Unlike the other setters, this one returns nothing, so it can't be chained.
         */
        public void setViewHeight(int height) {
            this.viewHeight = height;
        }

        /**
         * setView must be called first, because the anchor's measured width sets the horizontal
         * offset and the popup sits 1 pixel below it.
         */
        public void show() {
            PopupSelectDialog dialog = create();
            int offsetX = v.getMeasuredWidth();
            int offsetY = UIUtils.dip2px(mContext, 0);
            dialog.showAsDropDown(v, offsetX, 1);
        }

        /**
         * Anchors directly under the view from setView, with no offsets.
         */
        public void showBtm() {
            create().showAsDropDown(v);
        }
    }
}
