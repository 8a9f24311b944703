/*
 * Shows a themed popup menu of options. Each OptionInfo becomes a row with text, an optional icon
 * and a divider, and the last row has no divider. Tapping a row closes the popup and then runs
 * that row's listener, while tapping the background or outside only closes it. Builder collects
 * the options, and show() positions the popup above an anchor view, using screen coordinates and
 * display density taken from the Activity that the context must be.
 */
package com.valbetor.quolib.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;

import java.util.ArrayList;
import java.util.List;

public class PopupDialog2 extends PopupWindow {

    public static final int TRIANGLE_LEFT = 0;
    public static final int TRIANGLE_MIDDLE = 1;
    public static final int TRIANGLE_RIGHT = 2;
    private Context mContext;
    private ThemeManager themeManager;
    /**
     * Taken from the content view right after it is built in init.
     */
    private int height;// popup窗口的高度

    public PopupDialog2(Context context, List<OptionInfo> options) {
        this(context, options, TRIANGLE_RIGHT, null);
    }

    public PopupDialog2(Context context, List<OptionInfo> options, int triangle, OnDismissListener listener) {
        this(context, options, TRIANGLE_RIGHT, listener, false);
    }

    public PopupDialog2(Context context, List<OptionInfo> options, int triangle, OnDismissListener listener, boolean isTowardUp) {
        super();
        init(context, options, triangle);
        setOnDismissListener(listener);
    }

    private void init(Context context, List<OptionInfo> options, int triangle) {
        mContext = context;
        themeManager = ThemeManager.getInstance();
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a tap outside or the back key close the
        // popup.
        setFocusable(true);
        View contentView;
        LinearLayout mContentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.quo_popup_dialog_layout2, null);
        mContentLayout.setOnClickListener(v -> onBackgroundClick(v));
        contentView = mContentLayout;
        setTouchable(true);
        setOutsideTouchable(true);
        // The last index passes true so the final row hides its divider; for three options, rows 0
        // and 1 show a line and row 2 does not. An empty list adds no rows.
        for (int i = 0; i < options.size(); i++) {
            if (i == options.size() -1)
                addPopupOption(mContentLayout, options.get(i), true);
            else
                addPopupOption(mContentLayout, options.get(i), false);
        }
        setContentView(contentView);
        // A background drawable is set because PopupWindow relies on one for outside-touch
        // dismissal on some platform versions.
        setBackgroundDrawable(new PaintDrawable());
        height = contentView.getMeasuredHeight();
    }

    private void onBackgroundClick(View v) {
        dismiss();
    }

    /**
     * WRAP_CONTENT (-2) maps to UNSPECIFIED, and any other value maps to EXACTLY using that
     * value's size bits; for example, 200 becomes EXACTLY 200.
     */
    private static int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }

    private void addPopupOption(LinearLayout contentView, OptionInfo info, boolean isHiddenLine) {
        View popupOption = LayoutInflater.from(mContext).inflate(R.layout.quo_popup_dialog_item, null);
        TextView txt = (TextView) popupOption.findViewById(R.id.txt);
        txt.setText(info.value);
        ImageView imgView = (ImageView) popupOption.findViewById(R.id.icon);
        // Only a positive icon ID shows the icon; the -1 used by the icon-less addOption overloads
        // hides it with GONE, so it takes no space.
        if (info.iconId > 0) {
            imgView.setImageResource(info.iconId);
            imgView.setVisibility(View.VISIBLE);
        } else
            imgView.setVisibility(View.GONE);
        popupOption.setOnClickListener(v -> onOptionClick(info, v));
        View line = popupOption.findViewById(R.id.line);

        // Row, divider and text colours are read from ThemeManager for the current theme each time
        // a row is built, so a popup follows the theme active when it was created.
        popupOption.setBackgroundColor(themeManager.getThemeColor(mContext, R.attr.com_foreground_color, UIUtils.getTheme(themeManager)));
        line.setBackgroundColor(themeManager.getThemeColor(mContext, R.attr.com_divider_color, UIUtils.getTheme(themeManager)));
        txt.setTextColor(themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager)));
        if (isHiddenLine)
            line.setVisibility(View.GONE);
        else
            line.setVisibility(View.VISIBLE);
        contentView.addView(popupOption);
    }

    private void onOptionClick(OptionInfo info, View v) {
        // Closing first means the option's listener runs after the popup is already dismissing, so
        // it can open another popup. A null listener just closes.
        dismiss();
        if (info.listener != null)
            info.listener.onClick(v);
    }

    /**
     * One popup row: its label, an icon resource (values of 0 or less mean no icon), and a click
     * listener that may be null.
     */
    public static class OptionInfo {
        public String value;
        public View.OnClickListener listener;
        public int iconId;

        public OptionInfo(String value, int iconId, View.OnClickListener listener) {
            this.value = value;
            this.iconId = iconId;
            this.listener = listener;
        }
    }

    public static class Builder {

        private Context mContext;
        private List<OptionInfo> mOptions = new ArrayList<OptionInfo>();
        private View v;
        /**
         * Defaults to TRIANGLE_RIGHT and is passed on to the constructor by create().
         */
        private int mPosition = TRIANGLE_RIGHT;
        private boolean towardUp = false;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setView(View v) {
            this.v = v;
            return this;
        }

        public Builder setTrianglePosition(int mPosition) {
            this.mPosition = mPosition;
            return this;
        }

        public Builder setTowardUp(boolean towardUp) {
            this.towardUp = towardUp;
            return this;
        }

        public Builder addOption(String value, View.OnClickListener l) {
            return addOption(value, -1, l);
        }

        public Builder addOption(int resId, View.OnClickListener l) {
            return addOption(mContext.getString(resId), -1, l);
        }

        public Builder addOption(String value, int iconResId, View.OnClickListener l) {
            mOptions.add(new OptionInfo(value, iconResId, l));
            return this;
        }

        public Builder addOption(int resId, int iconId, View.OnClickListener l) {
            return addOption(mContext.getString(resId), iconId, l);
        }

        public Builder addOptions(List<OptionInfo> options) {
            // Replaces the list rather than appending to it, so options added earlier are dropped,
            // and later addOption calls add into the caller's list.
            this.mOptions = options;
            return this;
        }

        public PopupDialog2 create(OnDismissListener listener) {
            return new PopupDialog2(mContext, mOptions, mPosition, listener, towardUp);
        }

        /**
         * mContext must be an Activity and setView must have been called first; otherwise the cast
         * or the anchor lookup throws.
         */
        public void show(OnDismissListener listener) {
            DisplayMetrics metric = new DisplayMetrics();
            Activity activity = (Activity) mContext;
            // The metrics supply the density that converts the dp gaps below into pixels.
            activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // The popup is placed with Gravity.TOP at the anchor's screen x. Its y is the anchor's
            // screen y minus dialog.getHeight() minus a gap: 90dp when there are exactly two
            // options and 172dp for any other count. At density 3.0 those gaps are 270px and
            // 516px.
            PopupDialog2 dialog = create(listener);
            // place the popup above the anchor view
            if (mOptions.size() == 2)
                dialog.showAtLocation(v, Gravity.TOP, location[0], (int) (location[1] - dialog.getHeight() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, metric)));
            else
                dialog.showAtLocation(v, Gravity.TOP, location[0], (int) (location[1] - dialog.getHeight() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 172, metric)));
        }


    }
}
