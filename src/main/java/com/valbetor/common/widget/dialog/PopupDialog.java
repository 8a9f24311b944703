/*
 * Builds a popup window that lists tappable text options in a column, with a triangle pointer
 * whose side is chosen by one of the TRIANGLE_ constants. A Builder collects the options, anchor
 * view, direction and selected index, and create() passes them to the constructor, which calls
 * init to inflate the layout and add one row per option. Each Builder show method creates a fresh
 * popup, places it relative to the anchor and dims the activity window to 0.5 alpha. When no
 * dismiss listener is supplied, the default one sets the alpha back to 1. The Context must be an
 * Activity, because the alpha code casts it.
 */
package com.valbetor.common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.TriangleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Touching the content area dismisses the popup, and so does touching outside it. Tapping an
 * option runs that option's listener and then dismisses.
 */
public class PopupDialog extends PopupWindow {

    /**
     * Values accepted by the position switch in init. Any other value leaves the triangle with no
     * horizontal layout rule.
     */
    public static final int TRIANGLE_LEFT = 0;
    public static final int TRIANGLE_MIDDLE = 1;
    public static final int TRIANGLE_RIGHT = 2;

    /**
     * Set in init and reused by addPopupOption and setBackgroundAlpha.
     */
    private Context mContext;
    private View contentView;
    private TriangleView triangleView;
    /**
     * When true, init inflates popup_layout_up and places the triangle below the option holder.
     */
    private boolean reverse;
    /**
     * Row index drawn in the highlight color. The default of -1 matches no row, because rows are
     * numbered from 0.
     */
    private int selectedIndex;

    /**
     * Adds one 44dp-high row. A positive info.width fixes the row width in pixels; otherwise the
     * row wraps its text with 20dp side padding. A 0.5dp divider is appended unless isLast is
     * true.
     */
    private void addPopupOption(LinearLayout linearLayout, final OptionInfo info, int index, boolean isLast) {
        final TextView tvOption = new TextView(mContext);
        if (info.width > 0) {
            tvOption.setLayoutParams(new LinearLayout.LayoutParams(info.width, UIUtils.dip2px(mContext, 44)));
        } else {
            //设置宽高
            tvOption.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    UIUtils.dip2px(mContext, 44)));
            //设置内边距
            tvOption.setPadding(UIUtils.dip2px(mContext, 20), 0, UIUtils.dip2px(mContext, 20), 0);
        }
        ThemeManager themeManager = ThemeManager.getInstance();
        // Only the selected row gets the fixed main color; every other row takes the themed text
        // color.
        if (index == selectedIndex)
            tvOption.setTextColor(ContextCompat.getColor(mContext, R.color.com_main_w_color));
        else
            tvOption.setTextColor(themeManager.getThemeColor(mContext, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager)));
        tvOption.setBackgroundColor(themeManager.getThemeColor(mContext, R.attr.com_foreground_color, UIUtils.getTheme(themeManager)));
        tvOption.setTextSize(14f);
        tvOption.setText(info.value);
        tvOption.setGravity(Gravity.CENTER);
        // The 80dp minimum keeps short labels from making very narrow rows. It also applies when a
        // fixed width is given.
        tvOption.setMinimumWidth(UIUtils.dip2px(mContext, 80));
        // The Builder passes -1 for "no icon", so only positive resource ids draw a left icon.
        if (info.iconId > 0) {
            Drawable drawable = UIUtils.getDrawable(mContext, info.iconId);
            tvOption.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvOption.setCompoundDrawablePadding(UIUtils.dip2px(mContext, 2));
        } else {
            tvOption.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // The popup is dismissed after the option's listener returns. A null listener still closes
        // the popup.
        tvOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (info.listener != null)
                    info.listener.onClick(view);
                dismiss();
            }
        });
        linearLayout.addView(tvOption);
        if (!isLast) {
            View v = new View(mContext);
            v.setBackgroundColor(ThemeManager.getInstance().getThemeColor(mContext, R.attr.com_divider_color_2, UIUtils.getTheme(themeManager)));
            v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(mContext, 0.5f)));
            linearLayout.addView(v);
        }
    }


    /**
     * Must run before the window is shown. It reads reverse and selectedIndex, so the constructor
     * sets those fields first.
     */
    private void init(Context context, final List<OptionInfo> optionInfoList, int position) {
        this.mContext = context;
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹窗内可点击
        this.setFocusable(true);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (reverse) {
            contentView = inflater.inflate(R.layout.popup_layout_up, null);
        } else {
            contentView = inflater.inflate(R.layout.popup_layout, null);
        }
        triangleView = (TriangleView) contentView.findViewById(R.id.triangle_view);

        // Rows have their own click listeners, so this one only fires for taps on the surrounding
        // content.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // 设置弹窗外可点击
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // A non-null background drawable, even one with no bitmap, is what lets outside touches
        // dismiss a PopupWindow on older Android versions.
        this.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        LinearLayout linearLayout = contentView.findViewById(R.id.option_holder);
        // Only the last index gets isLast true. For three options, rows 0 and 1 are followed by
        // dividers and row 2 is not. For a single option the i == 0 branch is taken, so that row
        // still gets a divider. An empty list adds no rows.
        for (int i = 0; i < optionInfoList.size(); i++) {
            if (i == 0) {
                addPopupOption(linearLayout, optionInfoList.get(i), i, false);
            } else if (i == optionInfoList.size() - 1) {
                addPopupOption(linearLayout, optionInfoList.get(i), i, true);
            } else {
                addPopupOption(linearLayout, optionInfoList.get(i), i, false);
            }
        }
        RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // LEFT and RIGHT align the triangle to the matching edge of the option holder with a 10dp
        // inset. MIDDLE centers it horizontally.
        switch (position) {
            case TRIANGLE_LEFT:
                vlp.addRule(RelativeLayout.ALIGN_LEFT, R.id.option_holder);
                vlp.setMargins(UIUtils.dip2px(mContext, 10), 0, 0, 0);
                break;
            case TRIANGLE_RIGHT:
                vlp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.option_holder);
                vlp.setMargins(0, 0, UIUtils.dip2px(mContext, 10), 0);
                break;
            case TRIANGLE_MIDDLE:
                vlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                break;
        }
        // In the upward layout the triangle sits below the options, next to the anchor.
        if (reverse) {
            vlp.addRule(RelativeLayout.BELOW, R.id.option_holder);
        }
        triangleView.setLayoutParams(vlp);
        triangleView.updateTheme();

        // Called last, so the window receives the fully built content.
        this.setContentView(contentView);
    }

    /**
     * Changes the alpha of the whole activity window, in the range 0 to 1.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * Defaults: triangle on the right, default dismiss listener, downward layout, no row
     * highlighted.
     */
    public PopupDialog(Context context, final List<OptionInfo> optionInfoList) {
        this(context, optionInfoList, TRIANGLE_RIGHT, null);
    }

    public PopupDialog(Context context, final List<OptionInfo> optionInfoList, int position, OnDismissListener listener) {
        this(context, optionInfoList, position, listener, false, -1);
    }

    /**
     * The two fields are assigned before init because init reads both of them.
     */
    public PopupDialog(Context context, final List<OptionInfo> optionInfoList, int position, OnDismissListener listener, boolean reverse, int selectedIndex) {
        this.reverse = reverse;
        this.selectedIndex = selectedIndex;
        init(context, optionInfoList, position);
        // The default listener sets the alpha back to 1, undoing the 0.5 set by the Builder. A
        // supplied listener replaces it, so restoring the alpha becomes that listener's job.
        if (listener == null) {
            this.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
        } else {
            this.setOnDismissListener(listener);
        }
    }

    /**
     * Every show method dereferences anchorView, so setView must be called first. Every show
     * method also calls create(), so showing twice opens two separate popups.
     */
    public static class Builder {
        private Context mContext;
        /**
         * addOptions replaces this list with the caller's list. Later addOption calls then append
         * to the caller's list.
         */
        private List<OptionInfo> mOptions = new ArrayList<>();
        private int mPosition = TRIANGLE_RIGHT;
        private View anchorView;
        private boolean towardUp = false;
        /**
         * -1 highlights no row.
         */
        private int currentIndex = -1;
        private PopupWindow.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder addOption(String text, View.OnClickListener listener) {
            // -1 as the icon means no icon, because addPopupOption only draws ids above 0.
            return addOption(text, -1, listener);
        }

        public Builder addOption(int textResId, View.OnClickListener listener) {
            return addOption(mContext.getString(textResId), -1, listener);
        }

        public Builder addOption(int textResId, int icon, View.OnClickListener listener) {
            return addOption(mContext.getString(textResId), icon, listener);
        }

        public Builder addOption(String text, int icon, View.OnClickListener listener) {
            mOptions.add(new OptionInfo(text, icon, listener));
            return this;
        }

        /**
         * The width is in pixels and is used as the row's layout width.
         */
        public Builder addOption(String text, int icon, int width, View.OnClickListener listener) {
            mOptions.add(new OptionInfo(text, icon, width, listener));
            return this;
        }

        public Builder setView(View v) {
            anchorView = v;
            return this;
        }

        public Builder addOptions(List<OptionInfo> list) {
            mOptions = list;
            return this;
        }

        public Builder setDismissListener(PopupWindow.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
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

        public Builder setCurrentIndex(int currentIndex) {
            this.currentIndex = currentIndex;
            return this;
        }

        public PopupDialog create() {
            return new PopupDialog(mContext, mOptions, mPosition, dismissListener, towardUp, currentIndex);
        }

        /**
         * left is a horizontal offset; size is the option count, used to estimate the popup
         * height. Example at density 2 with size 3 and the anchor at y 1500 on a 2000px-high
         * screen: 1500 is not above 1000, so the popup goes above at y = 1500 - 90*3 - 40 = 1190.
         */
        public void showPop(int left, int size) {
            int screenHeight = UIUtils.getScreenHeight(mContext);
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            // location[1] is the anchor's top edge in screen pixels. An anchor in the upper half
            // of the screen gets a drop-down shifted up by 5dp.
            if (location[1] < (screenHeight / 2)) { //显示在下方
                PopupWindow pop = create();
                pop.showAsDropDown(anchorView, left, -UIUtils.dip2px(mContext, 5));
            } else { //显示在上方
                // Setting towardUp makes create() use the upward layout. It stays set for any
                // later create() on this Builder.
                towardUp = true;
                PopupDialog dialog = create();
                dialog.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, location[0] + left,
                        location[1] - UIUtils.dip2px(mContext, 45) * size - UIUtils.dip2px(mContext, 20));
            }
            setWindowAlpha();
        }

        /**
         * Going down, the popup is shifted left by half the anchor's measured width and up by
         * 10dp. Going up, it is placed at the anchor's x and offset above the anchor by 100dp plus
         * the value from getHeight().
         */
        public void show() {
            if (!towardUp) {
                PopupWindow pop = create();
                pop.showAsDropDown(anchorView, -(anchorView.getMeasuredWidth() / 2), -UIUtils.dip2px(mContext, 10));
            } else {
                int location[] = new int[2];
                anchorView.getLocationOnScreen(location);
                PopupWindow pop = create();
                pop.showAtLocation(anchorView, Gravity.TOP, location[0],
                        (int) (location[1] - pop.getHeight() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, JFUtils.getDisplayMetrics((Activity) mContext))));
            }
            setWindowAlpha();
        }

        /**
         * An x offset of the anchor's measured width starts the popup at the anchor's right edge,
         * 5dp higher.
         */
        public void show2() {
            PopupWindow pop = create();
            pop.showAsDropDown(anchorView, anchorView.getMeasuredWidth(), -UIUtils.dip2px(mContext, 5));
            setWindowAlpha();
        }

        /**
         * Drops down 10dp to the right and 10dp up from the anchor.
         */
        public void show3() {
            PopupWindow pop = create();
            pop.showAsDropDown(anchorView, UIUtils.dip2px(mContext, 10), -UIUtils.dip2px(mContext, 10));
            setWindowAlpha();
        }

        /**
         * Same placement as show2, but first replaces the empty background set in init with the
         * themed frame_bg drawable.
         */
        public void show4() {
            PopupWindow pop = create();
            ThemeManager themeManager = ThemeManager.getInstance();
            pop.setBackgroundDrawable(themeManager.getThemeDrawable(mContext, R.attr.frame_bg, UIUtils.getTheme(themeManager)));
            pop.showAsDropDown(anchorView, anchorView.getMeasuredWidth(), -UIUtils.dip2px(mContext, 5));
            setWindowAlpha();
        }


        /**
         * Dims the activity window to half alpha while the popup shows. With the default dismiss
         * listener the alpha returns to 1.
         */
        private void setWindowAlpha() {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = 0.5f; //0.0-1.0
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

    /**
     * A width of 0, the value the three-argument constructor sets, means the row wraps its text.
     */
    public static class OptionInfo {
        public String value;
        public int iconId;
        public View.OnClickListener listener;
        public int width;

        public OptionInfo(String value, int iconId, View.OnClickListener listener) {
            this.value = value;
            this.iconId = iconId;
            this.listener = listener;
            this.width = 0;
        }

        public OptionInfo(String value, int iconId, int width, View.OnClickListener listener) {
            this.value = value;
            this.iconId = iconId;
            this.listener = listener;
            this.width = width;
        }
    }
}
