/*
 * Shows a popup menu whose rows each hold two tappable text cells side by side, with a small arrow
 * pointing at the anchor view. Builder collects the rows and the arrow placement, then showPop
 * measures where the anchor sits on screen. It opens the popup below the anchor, or above it with
 * the upward layout, and dims the host window to 0.5. The constructor must store reverse before
 * init runs, because init uses it to pick the layout and place the arrow. Tapping a cell, or any
 * other part of the content, dismisses the popup, and the default dismiss listener restores the
 * window alpha to 1.
 */
package com.valbetor.trade.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.TriangleView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>文件描述：自定义的列表弹框<p>
 */
public class TraPopupDialog extends PopupWindow {

    /**
     * Arrow placement codes read by init. A value outside these three adds no horizontal rule to
     * the arrow's layout params.
     */
    public static final int TRIANGLE_LEFT = 0;
    public static final int TRIANGLE_MIDDLE = 1;
    public static final int TRIANGLE_RIGHT = 2;

    /**
     * Cast to Activity by setBackgroundAlpha, so the popup must be built from an Activity context
     * whenever the default dismiss listener or the Builder's dimming is used.
     */
    private Context mContext;
    private View contentView;
    private TriangleView triangleView;
    /**
     * True when the popup opens above its anchor: init then inflates the upward layout and places
     * the arrow below the option list.
     */
    private boolean reverse;
    private int selectedIndex;

    /**
     * @param position        箭头位置
     * @param dismissListener 消失监听
     * @param reverse         是否向下 true向上
     * @param selectedIndex   选中的位置 -1没有选中
     */
    public TraPopupDialog(final Context context, List<OptionInfos> options, int position, OnDismissListener dismissListener, boolean reverse,
                          int selectedIndex) {
        // Both fields are assigned before init because init reads reverse while inflating and
        // positioning the arrow.
        this.reverse = reverse;
        this.selectedIndex = selectedIndex;
        init(context, options, position);
        // Without a listener the default one undoes the Builder's 0.5 dim on dismiss. A supplied
        // listener replaces it, so that listener must restore the alpha itself.
        if (dismissListener == null) {
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1);
                }
            });
        } else {
            setOnDismissListener(dismissListener);
        }
    }

    /**
     * 设置手机屏幕透明度
     *
     * @param bgAlpha 1为完全不透明,0.0为完全透明
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole host Activity window, not just the popup's own window.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * Appends one row to option_holder: two 100x44dp cells around a 0.5dp vertical line. Unless
     * last is true, a 0.5dp full-width divider follows the row.
     */
    private void addPopupOption(LinearLayout option_holder, final OptionInfos optionInfos, int index, boolean last) {

        LinearLayout item = new LinearLayout(mContext);
        item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        item.setOrientation(LinearLayout.HORIZONTAL);

        TextView leftTextView = new TextView(mContext);
        TextView rightTextView = new TextView(mContext);
        leftTextView.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.dip2px(mContext, 100), UIUtils.dip2px(mContext, 44)));
        rightTextView.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.dip2px(mContext, 100), UIUtils.dip2px(mContext, 44)));

        ThemeManager themeManager = ThemeManager.getInstance();
        leftTextView.setBackgroundColor(themeManager.getThemeColor(mContext, R.attr.com_foreground_color, UIUtils.getTheme(themeManager)));
        rightTextView.setBackgroundColor(themeManager.getThemeColor(mContext, R.attr.com_foreground_color, UIUtils.getTheme(themeManager)));

        leftTextView.setTextSize(14);
        leftTextView.setText(optionInfos.leftInfo.value);
        leftTextView.setGravity(Gravity.CENTER);
        leftTextView.setMinimumWidth(UIUtils.dip2px(mContext, 80));
        leftTextView.setTextColor(themeManager.getThemeColor(mContext, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager)));

        leftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's listener may be null; the popup still dismisses, so every tap on a
                // cell closes it.
                if (null != optionInfos.leftInfo.listener) {
                    optionInfos.leftInfo.listener.onClick(v);
                }
                // Runs after the cell's listener, so that listener sees the popup still showing;
                // dismiss then fires the OnDismissListener.
                TraPopupDialog.this.dismiss();
            }
        });

        rightTextView.setTextSize(14);
        rightTextView.setText(optionInfos.rightInfo.value);
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setMinimumWidth(UIUtils.dip2px(mContext, 80));
        rightTextView.setTextColor(themeManager.getThemeColor(mContext, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager)));
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != optionInfos.rightInfo.listener) {
                    optionInfos.rightInfo.listener.onClick(v);
                }
                TraPopupDialog.this.dismiss();
            }
        });

        View centerDivideView = new View(mContext);
        centerDivideView.setLayoutParams(new ViewGroup.LayoutParams(UIUtils.dip2px(mContext, 0.5f), UIUtils.dip2px(mContext, 44)));
        centerDivideView.setBackgroundColor(
                themeManager.getThemeColor(mContext, R.attr.com_divider_color, UIUtils.getTheme(themeManager)));

        item.addView(leftTextView);
        item.addView(centerDivideView);
        item.addView(rightTextView);
        option_holder.addView(item);

        // Leaves the final row without a bottom line so the list does not end in a divider.
        if (!last) {
            // 添加底部分隔线
            View divideView = new View(mContext);
            divideView.setBackgroundColor(
                    ThemeManager.getInstance().getThemeColor(mContext, R.attr.com_divider_color, UIUtils.getTheme(themeManager)));
            divideView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(mContext, 0.5f)));
            option_holder.addView(divideView);
        }
    }

    /**
     * Fluent and mutable: showPop may switch towardUp to true, and it stays true for any later
     * create or showPop call on the same builder.
     */
    public static class Builder {

        // 选项
        private List<OptionInfos> mOptions = new ArrayList<OptionInfos>();
        // 位置
        private int mPosition = TRIANGLE_RIGHT;
        // 上下位置
        private boolean towardUp = false;
        // 选中的位置 -1没有选中
        private int currentIndex = -1;

        private Context mContext;
        //消失监听
        private OnDismissListener dismissListener;

        private View v;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Dims the host window to half alpha, the state the default dismiss listener later resets
         * to 1.
         */
        private void setWindowAlpha() {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = 0.5f;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }

        public Builder addOption(String leftStr, View.OnClickListener leftClickListener, String rightStr, View.OnClickListener rightClickListener) {
            this.mOptions.add(new OptionInfos(leftStr, leftClickListener, rightStr, rightClickListener));
            return this;
        }

        /**
         * Replaces the list reference instead of appending, so rows added earlier by addOption are
         * dropped and later addOption calls add to the caller's list.
         */
        public Builder addOptions(List<OptionInfos> options) {
            this.mOptions = options;
            return this;
        }

        /**
         * Builds a fresh popup from the current settings on every call; showPop calls it once per
         * show.
         */
        public TraPopupDialog create() {
            return new TraPopupDialog(mContext, mOptions, mPosition, dismissListener, towardUp, currentIndex);
        }

        public Builder setCurrentIndex(int currentIndex) {
            this.currentIndex = currentIndex;
            return this;
        }

        public Builder setDismissListener(OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setTowardUp(boolean towardUp) {
            this.towardUp = towardUp;
            return this;
        }

        public Builder setTrianglePosition(int position) {
            this.mPosition = position;
            return this;
        }

        /**
         * Anchor for showPop; it must be set first, since showPop reads its screen location and a
         * null v throws NullPointerException.
         */
        public Builder setView(View v) {
            this.v = v;
            return this;
        }

        /**
         * Opens downward when the anchor's top is in the upper half of the screen. For example,
         * with a 2000px screen, y=800 opens below and y=1200 opens above.
         */
        public void showPop(int offset, int heightHint) {
            int phoneHeight = UIUtils.getScreenHeight(mContext);
            int[] location = new int[2];
            v.getLocationOnScreen(location);

            if (location[1] < phoneHeight / 2) { // 向下弹出
                PopupWindow popupWindow = create();
                // Shifts the popup 5dp up so its arrow overlaps the anchor's bottom edge.
                int yOffset = -UIUtils.dip2px(mContext, 5);
                popupWindow.showAsDropDown(v, offset, yOffset);
            } else {// 向上弹出
                // Set before create so the constructor receives reverse=true and inflates the
                // upward layout.
                towardUp = true;// 更改方向
                PopupWindow popupWindow = create();
                // The popup's top is estimated from heightHint rows of 45dp plus 20dp. At density
                // 2 with heightHint 3 and the anchor at y=1500, this gives 1500-270-40=1190.
                popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, location[0] + offset,
                        location[1] - UIUtils.dip2px(mContext, 45) * heightHint - UIUtils.dip2px(mContext, 20));
            }
            // Dims after showing in either direction; the default dismiss listener reverts it.
            setWindowAlpha();
        }
    }

    private void init(Context context, List<OptionInfos> options, int position) {
        mContext = context;
        // 设置菜单宽度
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        setFocusable(true);

        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        if (reverse) {
            contentView = mLayoutInflater.inflate(R.layout.popup_layout_up, null);
        } else {
            contentView = mLayoutInflater.inflate(R.layout.popup_layout, null);
        }

        triangleView = (TriangleView) contentView.findViewById(R.id.triangle_view);
        // Taps on the content that no cell consumes, such as the arrow or the gaps, also close the
        // popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TraPopupDialog.this.dismiss();
            }
        });

        setTouchable(true);
        // 设置点击外部消失
        setOutsideTouchable(true);

        // 设置点击外部可关闭
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),(Bitmap) null));

        LinearLayout option_holder = (LinearLayout) contentView.findViewById(R.id.option_holder);

        // For three options, rows 0 and 1 get a bottom divider and row 2 does not.
        for (int i = 0; i < options.size(); i++) {
            if (i == 0) {
                addPopupOption(option_holder, options.get(i), i, false);
            } else if (i == options.size() - 1) {
                addPopupOption(option_holder, options.get(i), i, true);
            } else {
                addPopupOption(option_holder, options.get(i), i, false);
            }
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        switch (position) {
            case TRIANGLE_LEFT:
                lp.addRule(RelativeLayout.ALIGN_LEFT, R.id.option_holder);
                // Left and right placements align the arrow with the matching edge of
                // option_holder, inset by 10dp.
                lp.setMargins(UIUtils.dip2px(mContext, 10), 0, 0, 0);
                break;

            case TRIANGLE_MIDDLE:
                // -1 is RelativeLayout's value for true in rules that take no anchor id.
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                break;

            case TRIANGLE_RIGHT:
                lp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.option_holder);
                lp.setMargins(0, 0, UIUtils.dip2px(mContext, 10), 0);
                break;
        }

        if (reverse) {
            // Places the arrow under the list so an upward popup points down at its anchor.
            lp.addRule(RelativeLayout.BELOW, R.id.option_holder);
        }

        triangleView.setLayoutParams(lp);
        triangleView.updateTheme();
        setContentView(contentView);
    }

    /**
     * One menu row. After construction both sides are non-null, while their text and listener may
     * each be null.
     */
    public static class OptionInfos {
        public OptionInfo leftInfo = new OptionInfo();
        public OptionInfo rightInfo;

        public OptionInfos(String leftStr, View.OnClickListener leftClickListener, String rightStr, View.OnClickListener rightClickListener) {
            rightInfo = new OptionInfo();

            leftInfo.value = leftStr;
            leftInfo.listener = leftClickListener;
            rightInfo.value = rightStr;
            rightInfo.listener = rightClickListener;
        }
    }

    /**
     * Text of one cell and its optional click handler.
     */
    public static class OptionInfo {
        public String value;
        public View.OnClickListener listener;
    }
}
