/*
 * Shows a popup grid of options just below an anchor view. Each option has a label, an optional
 * icon and a click listener. Builder collects OptionInfo entries and creates the window.
 * Builder.show drops it under the anchor, dims the host activity to half alpha and restores full
 * alpha on dismiss. Tapping a grid cell dismisses the popup and then runs that option's listener,
 * while tapping the background only dismisses. Lists of four or five options are padded with blank
 * cells to six.
 */
package com.valbetor.quolib.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.TriangleView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.QuoUtils;

import java.util.ArrayList;
import java.util.List;

public class StockPopupDialog extends PopupWindow implements AdapterView.OnItemClickListener {

    private Context mContext;
    private ThemeManager themeManager;

    /**
     * Builder passes a null dismiss listener here; Builder.show replaces it with one that restores
     * the window alpha.
     */
    public StockPopupDialog(Context context, List<OptionInfo> optionInfos, OnDismissListener onDismissListener) {
        super();
        init(context, optionInfos);
        setOnDismissListener(onDismissListener);
    }

    private GirdViewAdapter adapter;

    /**
     * Builds one 44dp text row, at least 80dp wide, with the icon on the left only when iconId is
     * positive, so the -1 Builder default means no icon. A 0.5dp divider follows every row except
     * the last.
     */
    private void addPopupOption(LinearLayout container, final OptionInfo option, int index, boolean isLast) {
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(mContext, 44));
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(15);
        textView.setText(option.value);
        textView.setPadding(UIUtils.dip2px(mContext, 20), 0, UIUtils.dip2px(mContext, 20), 0);
        textView.setGravity(Gravity.CENTER);
        textView.setMinimumWidth(UIUtils.dip2px(mContext, 80));
        if (option.iconId > 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(UIUtils.getDrawable(mContext, option.iconId), null, null, null);
            textView.setCompoundDrawablePadding(UIUtils.dip2px(mContext, 5));
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the popup before the option's own action runs.
                dismiss();
                if (option.listener != null) {
                    option.listener.onClick(v);
                }
            }
        });
        container.addView(textView);

        if (!isLast) {
            View divider = new View(mContext);
            divider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.popup_dialog_line_color));
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(mContext, 0.5f));
            divider.setLayoutParams(layoutParams);
            container.addView(divider);
        }
    }

    private TriangleView triangleView;

    private void onBackgroundClick(View view) {
        dismiss();
    }

    private void init(Context context, List<OptionInfo> optionInfos) {
        mContext = context;
        themeManager = ThemeManager.getInstance();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.quo_dilaog_stk_handicap, null);
        triangleView = (TriangleView) contentView.findViewById(R.id.triangle_view);
        // Taps on the content outside the grid close the popup.
        contentView.setOnClickListener(this::onBackgroundClick);
        setTouchable(true);
        setOutsideTouchable(true);
        // Setting a non-null, empty background lets the outside-touch setting dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        GridView optionHolder = (GridView) contentView.findViewById(R.id.option_holder);
        optionHolder.setOnItemClickListener(this);
        // The adapter is kept in a field so onItemClick can look up the tapped option.
        optionHolder.setAdapter(adapter = new GirdViewAdapter(mContext, optionInfos));
        triangleView.updateTheme();
        optionHolder.setBackgroundColor(themeManager.getThemeColor(context,R.attr.com_page_bg, UIUtils.getTheme(themeManager)));
        setContentView(contentView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Padded blank cells have a null listener, so tapping one only closes the popup.
        dismiss();
        if (adapter == null) {
            return;
        }

        OptionInfo optionInfo = adapter.getItem(position);
        if (optionInfo == null) {
            return;
        }
        if (optionInfo.listener != null) {
            optionInfo.listener.onClick(view);
        }
    }

    class GirdViewAdapter extends BaseAdapter {
        private List<OptionInfo> options;
        private LayoutInflater inflater;

        public GirdViewAdapter(Context context, List<OptionInfo> options) {
            this.options = options;
            adjustmentOptionInfo();
            inflater = LayoutInflater.from(context);
        }

        // pads lists of more than three options with empty cells up to six
        private void adjustmentOptionInfo() {
            // Example: four options give diff 2, so two blanks are added. Seven options give a
            // negative diff and nothing is added, and three or fewer are left as they are. The
            // blanks are appended to the caller's list itself.
            if (options != null && options.size() > 3) {
                int diff = 6 - options.size();
                for (int i = 0; i < diff; i++) {
                    options.add(new OptionInfo(null, -1, null));
                }
            }
        }

        @Override
        public int getCount() {
            return options == null ? 0 : options.size();
        }

        @Override
        public OptionInfo getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call; convertView is not reused.
            convertView = inflater.inflate(R.layout.quo_item_stk_handicap_popup, null);
            convertView.setBackground(ThemeManager.getInstance().getThemeDrawable(mContext,R.attr.com_foreground_color,UIUtils.getTheme(themeManager)));
            OptionInfo optionInfo = getItem(position);
            // Padded cells have a null value, so they get only the themed background, with no
            // label or icon.
            if (TextUtils.isEmpty(optionInfo.value)) {
                return convertView;
            }
            TextView label = (TextView) convertView.findViewById(R.id.label);
            label.setText(optionInfo.value);
            label.setTextColor(ThemeManager.getInstance().getThemeColor(mContext,R.attr.quo_b_w_txt_color, QuoUtils.getTheme(themeManager)));
            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
            icon.setImageResource(optionInfo.iconId);
            return convertView;
        }
    }

    /**
     * 设置窗口透明度
     *
     */
    public void setBackgroundAlpha(float alpha) {
        // mContext must be an Activity, or this cast fails; the change applies to that activity's
        // whole window.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    public static class Builder {

        private List<OptionInfo> mOptions = new ArrayList<>();
        private Context mContext;
        private View anchorView;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder addOption(String value, View.OnClickListener listener) {
            return addOption(value, -1, listener);
        }


        /**
         * Replaces the options collected so far rather than appending to them; later addOption
         * calls add to the given list.
         */
        public Builder addOptions(List<OptionInfo> optionInfos) {
            mOptions = optionInfos;
            return this;
        }

        public StockPopupDialog create() {
            return new StockPopupDialog(mContext, mOptions, null);
        }

        public Builder setView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public void show() {
            // The negative offset of 7dp pulls the popup up so it overlaps the anchor's lower
            // edge.
            int yoff = -UIUtils.dip2px(mContext, 7);
            final StockPopupDialog stockPopupDialog = create();
            stockPopupDialog.showAsDropDown(anchorView, 0, yoff);
            stockPopupDialog.setBackgroundAlpha(0.5f);
            // This replaces the null dismiss listener set by create, so full opacity returns
            // however the popup closes.
            stockPopupDialog.setOnDismissListener(() -> stockPopupDialog.setBackgroundAlpha(1.0f));
        }

        /**
         * Resolves the string resource and adds the option with no icon.
         */
        public Builder addOption(int valueId, View.OnClickListener listener) {
            return addOption(mContext.getString(valueId), -1, listener);
        }

        public Builder addOption(int valueId, int iconResId, View.OnClickListener listener) {
            return addOption(mContext.getString(valueId), iconResId, listener);
        }

        /**
         * Every addOption overload ends here, appending to mOptions in call order, which is the
         * order the grid shows.
         */
        public Builder addOption(String value, int iconResId, View.OnClickListener listener) {
            mOptions.add(new OptionInfo(value, iconResId, listener));
            return this;
        }
    }

    /**
     * One grid cell: its label, icon resource and action. A null value marks a blank padding cell.
     */
    public static class OptionInfo {
        public String value;
        public int iconId;
        public View.OnClickListener listener;

        public OptionInfo(String value, int iconId, View.OnClickListener listener) {
            this.value = value;
            this.iconId = iconId;
            this.listener = listener;
        }
    }


}
