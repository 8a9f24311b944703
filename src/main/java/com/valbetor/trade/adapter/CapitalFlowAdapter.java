/*
 * Feeds a list widget with capital flow records (FundJourRecord), one row per record. Each row
 * shows the business time, the amount and post balance each followed by a currency label, and the
 * business name. getView inflates a row only when no recycled view is given and caches its child
 * views in a ViewHolder stored as the row's tag. Text and theme colours are reapplied on every
 * call, so updateTheme only needs to announce a data change. The adapter keeps the caller's list
 * instance itself, and setmList empties the previous list before switching.
 */
package com.valbetor.trade.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.AutoScaleTextView;
import com.valbetor.quolib.R;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.FundJourRecord;

import java.util.List;

public class CapitalFlowAdapter extends BaseAdapter {
    private Context context;
    private List<FundJourRecord> mList;
    private LayoutInflater mInflater;
    private String assetAccount;

    public CapitalFlowAdapter(List<FundJourRecord> mList, Context context, String assetAccount) {
        this.mList = mList;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.assetAccount = assetAccount;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the widget does not request rows before a list is set.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not follow a record when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Only a freshly inflated row has its children looked up; a recycled convertView reuses
        // the holder saved in its tag, so every row handed back must come from this method.
        if (convertView == null) {
            // Inflating with a null parent means the root view's layout params from the XML are
            // not applied.
            convertView = mInflater.inflate(R.layout.tra_capital_flow_item, null);
            viewHolder = new ViewHolder();
            viewHolder.time = (AutoScaleTextView) convertView
                    .findViewById(R.id.time);
            viewHolder.occur_balance = (TextView) convertView.findViewById(R.id.occur_balance);
            viewHolder.occur_balance_currency = (TextView) convertView.findViewById(R.id.occur_balance_currency);
            viewHolder.post_balance = (TextView) convertView.findViewById(R.id.post_balance);
            viewHolder.post_balance_currency = (TextView) convertView.findViewById(R.id.post_balance_currency);
            viewHolder.business_type = (TextView) convertView
                    .findViewById(R.id.business_type);
            viewHolder.line = (View) convertView.findViewById(R.id.line);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Any exception while setting text is caught and logged. Fields not yet set then keep a
        // recycled row's previous values, and the colours below are still applied.
        try {
            FundJourRecord item = mList.get(position);
            viewHolder.time.setText(item.getBusinessTime());
            viewHolder.occur_balance.setText(NumberUtils.formatAsset2(item.getAmount()));
            NumberUtils.format(item.getPostBalance(), 2, true);
            viewHolder.post_balance.setText(NumberUtils.formatAsset2(item.getPostBalance()));

            // One currency label serves both the amount column and the post-balance column.
            String currencyCh2 = TradeUtil.getCurrencyCh2(context, item.getCurrency());
            viewHolder.occur_balance_currency.setText(currencyCh2);
            viewHolder.post_balance_currency.setText(currencyCh2);

            // Text size is forced to 12sp on every bind, overriding whatever the layout declares.
            viewHolder.business_type.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            viewHolder.business_type.setText(item.getBusinessName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Colours are looked up on each getView call instead of cached, which lets a theme switch
        // show up after a simple refresh.
        ThemeManager themeManager = ThemeManager.getInstance();
        int theme = UIUtils.getTheme();

        int textColorMain = themeManager.getThemeColor(context, R.attr.text_color_main, theme);
        viewHolder.time.setTextColor(textColorMain);
        viewHolder.business_type.setTextColor(textColorMain);
        viewHolder.occur_balance.setTextColor(textColorMain);
        viewHolder.post_balance.setTextColor(textColorMain);

        int textColorTitle = themeManager.getThemeColor(context, R.attr.text_color_title, theme);
        viewHolder.post_balance_currency.setTextColor(textColorTitle);
        viewHolder.occur_balance_currency.setTextColor(textColorTitle);

        int color2 = themeManager.getThemeColor(context, R.attr.com_divider_color_2, theme);
        viewHolder.line.setBackgroundColor(color2);

        // Row background uses the title-area colour, set on every call like the text colours
        // above.
        convertView.setBackgroundColor(ThemeManager.getInstance().getThemeColor(context,R.attr.common_title_area_color,UIUtils.getTheme()));
        return convertView;
    }

    public final class ViewHolder {
        public AutoScaleTextView time;
        public TextView occur_balance;
        public TextView occur_balance_currency;
        public TextView post_balance;
        public TextView post_balance_currency;
        public TextView business_type;
        public View line;
    }

    /**
     * Clears the old list before replacing it, unless the caller passes the same list instance.
     */
    public void setmList(List<FundJourRecord> mList) {
        // Skipping the clear for the same instance keeps the data being set from being emptied.
        // Otherwise the old list, which belongs to whoever passed it in, is emptied in place.
        if (this.mList != null && this.mList != mList) {
            this.mList.clear();
        }
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * No state changes here; rebinding alone refreshes colours because getView reads the theme on
     * every call.
     */
    public void updateTheme() {
        notifyDataSetChanged();
    }
}
