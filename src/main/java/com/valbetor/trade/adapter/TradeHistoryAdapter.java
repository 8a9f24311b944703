/*
 * Shows historical order records in a ListView: buy/sell flag, status, name, asset id, ordered and
 * dealt quantities, time, order price and deal price. loadColors reads four theme colors once into
 * fields, and every row reuses them. updateTheme reloads them before redrawing, so a theme change
 * without a call to updateTheme leaves rows in the old colors. Rows are recycled through a
 * ViewHolder stored in the view's tag, and setData replaces the list and notifies the view.
 */
package com.valbetor.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.EF01100421VO;

import java.util.List;

/**
* 历史委托adapter
*/
public class TradeHistoryAdapter extends BaseAdapter {
    private List<EF01100421VO> mList;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Cached theme colors, filled by loadColors from the constructor and from updateTheme, and
     * read by getView.
     */
    private int lineColor;
    private int subColor;
    private int titleColor;
    private int foreGroundColor;
    private ThemeManager themeManager;

    public TradeHistoryAdapter(List<EF01100421VO> list, Context context) {
        this.mList = list;
        this.context = context;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        themeManager = ThemeManager.getInstance();
        loadColors();
    }

    /**
     * Each color is resolved against the theme that UIUtils.getTheme() reports at call time, so
     * the fields hold the colors of the theme active when this runs.
     */
    private void loadColors() {
        lineColor = themeManager.getThemeColor(context,R.attr.com_divider_color,UIUtils.getTheme());
        subColor = ThemeManager.getInstance().getThemeColor(context,R.attr.com_text_color,UIUtils.getTheme());
        titleColor = ThemeManager.getInstance().getThemeColor(context,R.attr.com_b_w_txt_color,UIUtils.getTheme());
        foreGroundColor = ThemeManager.getInstance().getThemeColor(context,R.attr.com_foreground_color,UIUtils.getTheme());
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list view requests none.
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
        public TextView bs;
        public TextView status;
        public TextView name;
        public TextView amount;
        public TextView deal_amount;
        public TextView order_no;
        public TextView asset_id;
        public TextView entrust_price;
        public TextView av_price;
        public View item_line;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a newly inflated row gets its views looked up; a recycled row takes the ViewHolder
        // from its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.trade_history_list_item
                    , null);

            holder = new ViewHolder();
            holder.bs = (TextView) convertView
                    .findViewById(R.id.bs);
            holder.status = (TextView) convertView
                    .findViewById(R.id.status);
            holder.name = (TextView) convertView
                    .findViewById(R.id.name);

            holder.amount = (TextView) convertView
                    .findViewById(R.id.amount);
            holder.deal_amount = (TextView) convertView
                    .findViewById(R.id.deal_amount);
            holder.order_no = (TextView) convertView.findViewById(R.id.order_no);

            holder.asset_id = (TextView) convertView
                    .findViewById(R.id.asset_id);


            holder.entrust_price = (TextView) convertView
                    .findViewById(R.id.entrust_price);

            holder.av_price = (TextView) convertView
                    .findViewById(R.id.av_price);
            holder.item_line = convertView.findViewById(R.id.item_line);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            EF01100421VO vo = mList.get(position);
            // TradeUtil writes the flag and status texts into the views; the length check below
            // reads the status text it just wrote.
            TradeUtil.setEntrustBs2(context,vo.getBsFlag(), holder.bs);
            TradeUtil.setEntrustStatus(context,vo.getOrderStatus(),holder.status);
            // A long status label gets a smaller font: a four-character status drops to size 8,
            // and one of three or fewer uses 13. Both branches set a size because a recycled row
            // may still carry the other one.
            if(holder.status.getText().length()>3){
                holder.status.setTextSize(8);
            }else{
                holder.status.setTextSize(13);
            }

            // The name size is set on every bind, so a recycled row starts from 14 each time.
            holder.name.setTextSize(14);
            holder.name.setText(vo.getStockNamegb());
            holder.asset_id.setText(vo.getAssetId());
            holder.amount.setText(vo.getQty());
            holder.deal_amount.setText(vo.getBusinessQty());

            // The order_no view shows the business time cut down to HH:mm:ss, not an order number.
            holder.order_no.setText(DateTimeUtils.dateToDate(vo.getBusinessTime(),"yyyy-MM-dd HH:mm:ss","HH:mm:ss"));
            holder.entrust_price.setText(vo.getPrice());
            holder.av_price.setText(vo.getBusinessPrice());
        } catch (Exception e) {
            // The failure is only logged. Texts not yet set in this block keep their earlier
            // values on a recycled row, while the colors below are still applied.
            e.printStackTrace();
        }
        // Colors come from the cached fields and are applied outside the try, so they are set even
        // when binding the texts fails.
        holder.item_line.setBackgroundColor(lineColor);
        holder.name.setTextColor(titleColor);
        holder.amount.setTextColor(titleColor);
        holder.deal_amount.setTextColor(titleColor);

        holder.order_no.setTextColor(subColor);
        holder.asset_id.setTextColor(subColor);
        holder.entrust_price.setTextColor(subColor);
        holder.av_price.setTextColor(subColor);
        convertView.setBackgroundColor(foreGroundColor);
        return convertView;
    }


    /**
     * Clearing also empties the old instance for any other holder of it, including the list given
     * to the constructor.
     */
    public void setData(List<EF01100421VO> list) {
        // The old list is cleared only when a different instance is passed in.
        if (null != this.mList && this.mList != list) {
            this.mList.clear();
        }
        this.mList = list;

        notifyDataSetChanged();
    }
    /**
     * The cached colors are read again from the current theme before the rows are redrawn.
     */
    public void updateTheme(){
        loadColors();
        notifyDataSetChanged();
    }
}
