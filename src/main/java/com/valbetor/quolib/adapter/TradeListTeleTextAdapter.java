/*
 * Shows trade rows with hour:minute:second times, a price coloured against a cached close price,
 * and a volume with an up, down or other icon. convert sets the time, price and volume in turn.
 * The price colour compares each trade with the "close_price" value read from the shared cache,
 * and the volume icon and colour follow the item's type and direction. addListVOs puts a kept
 * batch ahead of the existing rows, or replaces them when they are not kept.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.utils.CacheUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.TradeListItem;

import java.util.List;

public class TradeListTeleTextAdapter extends BaseQuickAdapter<TradeListItem, TradeListTeleTextAdapter.TradeItemView> {
    private Context context;
    private int stockType;

    public TradeListTeleTextAdapter(Context context, int layoutResId, int stockType) {
        super(layoutResId);
        this.context = context;
        this.stockType = stockType;
    }

    @Override
    protected void convert(TradeItemView helper, TradeListItem item) {
        setTimeView(helper, item);
        setPriceView(helper, item);
        setVolumeView(helper, item);
    }

    public class TradeItemView extends BaseViewHolder {
        private TextView time;
        private TextView volume;
        private TextView price;
        private ImageView bs_icon;

        public TradeItemView(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
            volume = (TextView) itemView.findViewById(R.id.volume);
            price = (TextView) itemView.findViewById(R.id.price);
            bs_icon = (ImageView) itemView.findViewById(R.id.bs_icon);
        }
    }


    private void setPriceView(TradeItemView helper, TradeListItem item) {
        // Read on every bind. A parsed 0 gives the neutral colour for every row; otherwise prices
        // above, below or equal to it get the up, down or neutral colour.
        double lastPrice = JFUtils.parseDouble(CacheUtils.getInstance().getString("close_price"));
        helper.price.setText(MarketUtils.format(item.getPrice(), stockType));
        int color = lastPrice == 0.0d ? ContextCompat.getColor(context, R.color.jf_other_color) : item.getPrice() > lastPrice ? ContextCompat.getColor(context, R.color.jf_up_color) : item.getPrice() < lastPrice ? ContextCompat.getColor(context, R.color.jf_down_color) : ContextCompat.getColor(context, R.color.jf_other_color);
        helper.price.setTextColor(color);
    }

    private void setTimeView(TradeItemView helper, TradeListItem item) {
        int time = item.getTime();
        int hour = time / 3600;
        int min = (time - hour * 3600) / 60;
        // Seconds left after hours and minutes; for example 34265 gives 9, 31 and 34265 - 1860 -
        // 32400 = 5, shown as "09:31:05".
        int second = (time - min * 60 - hour * 3600);
        StringBuilder sb = new StringBuilder();
        // Each part below 10 is zero-padded to two digits.
        if (hour < 10) {
            sb.append("0" + hour);
        } else {
            sb.append(hour);
        }
        sb.append(":");
        if (min < 10) {
            sb.append("0" + min);
        } else {
            sb.append(min);
        }
        sb.append(":");
        if (second < 10) {
            sb.append("0" + second);
        } else {
            sb.append(second);
        }
        helper.time.setText(sb.toString());
    }

    private void setVolumeView(TradeItemView helper, TradeListItem item) {
        int color;
        // A non-zero type takes precedence over isUp and shows the neutral icon and colour.
        if (item.getType() != 0) {
            helper.bs_icon.setImageResource(R.drawable.trade_list_other_icon);
            color = ContextCompat.getColor(context, R.color.jf_other_color);
        } else if (item.isUp()) {
            helper.bs_icon.setImageResource(R.drawable.trade_list_up_icon);
            color = ContextCompat.getColor(context, R.color.jf_up_color);
        } else {
            helper.bs_icon.setImageResource(R.drawable.trade_list_down_icon);
            color = ContextCompat.getColor(context, R.color.jf_down_color);
        }
        // The volume text comes from NumberUtils.formatToKM and takes the same colour as the icon
        // branch chose.
        String value = NumberUtils.formatToKM(item.getVolume(), 2, true);
        helper.volume.setText(value);
        helper.volume.setTextColor(color);
    }

    public void addListVOs(List<TradeListItem> list, boolean keepExisting) {
        // Null or empty input leaves the rows untouched.
        if (list == null || list.size() < 1) {
            return;
        }
        List<TradeListItem> newData = getData();
        // With keepExisting the batch is inserted at index 0, so it appears above the existing
        // rows in its own order; otherwise the rows are replaced.
        if (keepExisting) {
            newData.addAll(0, list);
        } else {
            newData.clear();
            newData.addAll(list);
        }
        // The same list object from getData is handed back to setNewData to refresh the view.
        setNewData(newData);
    }

}
