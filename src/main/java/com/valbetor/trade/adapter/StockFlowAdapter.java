/*
 * Shows stock journal records in a ListView, one row per record with date, business name,
 * quantity, average price, asset id and stock name. getView reuses rows through a ViewHolder kept
 * in the view's tag. It reads the theme colors from ThemeManager on every bind, so updateTheme
 * only has to ask the list to redraw. setData swaps the backing list and notifies the list view,
 * and getCount treats a null list as empty.
 */
package com.valbetor.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.trade.vo.StockJourRecord;

import java.util.List;

public class StockFlowAdapter extends BaseAdapter {
    private List<StockJourRecord> mList;
    private LayoutInflater mInflater;
    private Context context;
    private String assetAccount;

    public StockFlowAdapter(List<StockJourRecord> list, Context context, String assetAccount) {
        this.mList = list;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.assetAccount = assetAccount;
    }

    @Override
    public int getCount() {
        // A null list gives a count of zero, so the list view asks for no rows.
        if (null == mList) return 0;
        else return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    public final class ViewHolder {
        public AppCompatTextView time;
        public AppCompatTextView stock_code;
        public AppCompatTextView business_type;
        public AppCompatTextView stock_name;
        public AppCompatTextView amount;
        public AppCompatTextView post_amount;
        public View line;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh row is inflated and has its child views looked up; a recycled convertView
        // already carries its ViewHolder in the tag set below.
        if (convertView == null) {
            // Inflated without a parent, so the layout_ attributes on the row's XML root are not
            // applied.
            convertView = mInflater.inflate(
                    R.layout.tra_stock_flow_item
                    , null);

            holder = new ViewHolder();
            holder.time = (AppCompatTextView) convertView
                    .findViewById(R.id.time);
            holder.stock_name = (AppCompatTextView) convertView
                    .findViewById(R.id.stock_name);
            holder.amount = (AppCompatTextView) convertView
                    .findViewById(R.id.amount);
            holder.stock_code = (AppCompatTextView) convertView
                    .findViewById(R.id.stock_code);
            holder.post_amount = (AppCompatTextView) convertView
                    .findViewById(R.id.post_amount);
            holder.business_type = (AppCompatTextView) convertView
                    .findViewById(R.id.business_type);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // If a getter or formatter throws, the remaining setText calls are skipped with no trace,
        // and a recycled row keeps the texts of the record it showed before. The colors below are
        // still applied.
        try {
            StockJourRecord vo = mList.get(position);
            // The business time is parsed as yyyy-MM-dd HH:mm:ss and only its yyyy-MM-dd part is
            // shown, dropping the time of day.
            holder.time.setText(DateTimeUtils.dateToDate(vo.getBusinessTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            holder.business_type.setText(vo.getBusinessName());
            holder.amount.setText(NumberUtils.formatAsset3(vo.getAmount()));
            // The post_amount view shows the average price formatted by formatAsset4, while the
            // quantity above goes through formatAsset3.
            holder.post_amount.setText(NumberUtils.formatAsset4(vo.getAveragePrice()));
            holder.stock_code.setText(vo.getAssetId());
            holder.stock_name.setText(vo.getStockName());
        } catch (Exception e) {

        }
        // Colors are fetched from the current theme on each bind rather than cached, which is why
        // updateTheme needs no reload step.
        int mainTextColor = ThemeManager.getInstance().getThemeColor(context, R.attr.text_color_main, UIUtils.getTheme());
        holder.business_type.setTextColor(mainTextColor);
        holder.post_amount.setTextColor(mainTextColor);
        holder.amount.setTextColor(mainTextColor);
        holder.stock_name.setTextColor(mainTextColor);

        int subTextColor = ThemeManager.getInstance().getThemeColor(context, R.attr.text_color_title, UIUtils.getTheme());
        holder.time.setTextColor(subTextColor);
        holder.stock_code.setTextColor(subTextColor);

        int lineColor = ThemeManager.getInstance().getThemeColor(context, R.attr.com_divider_color_2, UIUtils.getTheme());
        holder.line.setBackgroundColor(lineColor);

        int foreGroundColor = ThemeManager.getInstance().getThemeColor(context, R.attr.common_title_area_color, UIUtils.getTheme());
        // The row background is set on every bind, so a recycled row follows the current theme.
        convertView.setBackgroundColor(foreGroundColor);

        return convertView;
    }


    /**
     * Clearing the old list also empties it for any other holder of that instance, including the
     * list given to the constructor.
     */
    public void setData(List<StockJourRecord> list) {
        // The old list is cleared before it is replaced, unless the caller passes back the same
        // list instance.
        if (null != this.mList && this.mList != list) {
            this.mList.clear();
        }
        this.mList = list;
        notifyDataSetChanged();
    }


    /**
     * Only redraws; getView reads the theme colors anew for each row.
     */
    public void updateTheme() {
        notifyDataSetChanged();
    }

}
