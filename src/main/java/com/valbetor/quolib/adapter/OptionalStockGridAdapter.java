/*
 * Backs a grid of watchlist cells, each showing one OptionalStockVO's name, code, price, change,
 * change percent, market badge and trading status. getView reuses recycled cells through a
 * ViewHolder kept in the view tag, then fills them via the helper setters. Price color and cell
 * background follow the sign of the change, and theme colors are then applied to the name, code,
 * percent and change. For US stocks viewed by an investor user, the filled price and change fields
 * are overwritten with dashes. setData copies a new list and redraws; updateTheme only redraws so
 * colors are read again.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.OptionalStockVO;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 自选小格
 */
public class OptionalStockGridAdapter extends BaseAdapter {

    private List<OptionalStockVO> dataList = new ArrayList<>();
    private Context mContext = null;
    private LayoutInflater mLayoutInflater = null;
    private ThemeManager themeManager;

    public OptionalStockGridAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        themeManager = ThemeManager.getInstance();
    }

    @Override
    public int getCount() {
        // dataList is only cleared and refilled in this class, so the null branch acts as a guard.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public OptionalStockVO getItem(int position) {
        // Together these tests reject any position below 0 or at or beyond the size, returning
        // null instead of throwing.
        if (position < 0 || position == (dataList.size()) || position > dataList.size()) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up child views only for a new cell. The holder is stored as the tag,
        // so recycled cells skip findViewById.
        if (null == convertView) {
            convertView = mLayoutInflater.inflate(R.layout.quo_item_optional_stock_grid, parent, false);
            holder = new ViewHolder();
            holder.stockName = (TextView) convertView.findViewById(R.id.stock_name);
            holder.stockCode = (TextView) convertView.findViewById(R.id.stock_code);
            holder.stockStatus = (TextView) convertView.findViewById(R.id.stock_status);
            holder.stockPrice = (TextView) convertView.findViewById(R.id.stock_price);
            holder.tagMarket = (ImageView) convertView.findViewById(R.id.tag_market);
            holder.stockPercent = (TextView) convertView.findViewById(R.id.stock_percent);
            holder.stockChange = (TextView) convertView.findViewById(R.id.stock_change);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OptionalStockVO item = getItem(position);
        // When the item is null, the holder's texts keep whatever they held before, but theme
        // colors below are still applied.
        if (null != item) {
            setStockBaseInfo(holder, item);
            setMarketTag(holder, item);
            //设置股票状态
            setStockStatus(holder, item);
            setTxtColor(holder, convertView, item);

            // Must run after setStockBaseInfo, because it overwrites the values that call just
            // wrote.
            if (MarketUtils.isMarketUs(item.getStockType()) && STKUserInfoManager.getUserInfo(mContext).isInvestor()) {
                holder.stockPrice.setText("--");
                holder.stockPercent.setText("--");
                holder.stockChange.setText("--");
            }
        }


        // set theme
        int txtColor = themeManager.getThemeColor(mContext, R.attr.quo_b_w_txt_color, QuoUtils.getTheme(themeManager));
        holder.stockName.setTextColor(txtColor);
        holder.stockCode.setTextColor(themeManager.getThemeColor(mContext, R.attr.com_text_color, UIUtils.getTheme(themeManager)));
        holder.stockPercent.setTextColor(txtColor);
        holder.stockChange.setTextColor(txtColor);

        return convertView;
    }

    /**
     * 设置市场标志
     *
     * @param holder
     * @param item
     */
    private void setMarketTag(ViewHolder holder, OptionalStockVO item) {
        String stockMarket = item.getStockMarket();
        // Compares against the enum names. Any other market string leaves the ImageView unchanged.
        if (EMarketType.HK.toString().equals(stockMarket)) {
            holder.tagMarket.setImageResource(R.drawable.ic_tag_hk);
        } else if (EMarketType.SH.toString().equals(stockMarket)) {
            holder.tagMarket.setImageResource(R.drawable.ic_tag_sh);
        } else if (EMarketType.SZ.toString().equals(stockMarket)) {
            holder.tagMarket.setImageResource(R.drawable.ic_tag_sz);
        } else if (EMarketType.US.toString().equals(stockMarket)) {
            holder.tagMarket.setImageResource(R.drawable.ic_tag_us);
        }
    }

    /**
     * Sets name, code and price, then delegates change and percent to their own helpers.
     */
    private void setStockBaseInfo(ViewHolder holder, OptionalStockVO item) {

        holder.stockName.setText(MultiLanguageUtils.getInstance(mContext).change(item.getStockName()));
        holder.stockCode.setText(item.getStockCode());

        holder.stockPrice.setText(MarketUtils.format(item.getPrice(), item.getStockType()));

        setStockChange(holder, item);
        setStockPercent(holder, item);
    }


    /**
     * 设置涨跌
     *
     * @param holder
     * @param item
     */
    private void setStockChange(ViewHolder holder, OptionalStockVO item) {

        // Text that cannot be parsed counts as 0.
        double change = 0;
        try {
            change = Double.parseDouble(item.getChange());
        } catch (NumberFormatException e) {
            change = 0d;
        }

        String changeStr;

        // Only positive values get an added "+". For example, 1.5 becomes "+" plus its formatted
        // text, while 0 and negative values are formatted as they are.
        if (change > 0) {
            changeStr = "+" + MarketUtils.format(change, item.getStockType());
        } else {
            changeStr = MarketUtils.format(change, item.getStockType());
        }

        holder.stockChange.setText(changeStr);
    }


    /**
     * 设置涨跌幅
     *
     * @param holder
     * @param item
     */
    private void setStockPercent(ViewHolder holder, OptionalStockVO item) {
        double perValue;
        try {
            // Text that cannot be parsed counts as 0 before being formatted with a sign.
            perValue = Double.parseDouble(item.getChangePercent());
        } catch (NumberFormatException e) {
            perValue = 0d;
        }
        String rateString = MarketUtils.getSigDoubleValueString(perValue, true);
        holder.stockPercent.setText(rateString);
    }


    /**
     * 设置状态
     *
     * @param holder
     * @param item
     */
    private void setStockStatus(ViewHolder holder, OptionalStockVO item) {
        //设置股票状态

        String stockStateTxt = MarketUtils.getStockStateTxt2(mContext, item.getStockStatus());

        // "--" from getStockStateTxt2 means there is no status to show, so the view is hidden. Any
        // other text makes it visible.
        if (TextUtils.equals("--", stockStateTxt)) {
            holder.stockStatus.setVisibility(View.GONE);
        } else {
            holder.stockStatus.setVisibility(View.VISIBLE);
            holder.stockStatus.setText(stockStateTxt);
        }
    }

    private void setTxtColor(ViewHolder holder, View convertView, OptionalStockVO item) {

        // Parses the change with JFUtils, unlike the Double.parseDouble used elsewhere. The same
        // value drives both price color and background.
        double value = JFUtils.parseDouble(item.getChange());
        int color;
        // A zero change uses a neutral theme color, and any other value takes its color from
        // MarketUtils.getColor2.
        if (value == 0) {
            color = themeManager.getThemeColor(mContext, R.attr.common_text_ff99_color, UIUtils.getTheme(themeManager));
        } else {
            color = MarketUtils.getColor2(mContext, value);
        }

        holder.stockPrice.setTextColor(color);
        convertView.setBackgroundColor(MarketUtils.getQuoIndexColor(mContext,value));
    }


    /**
     * 获取数据源
     *
     * @return
     */
    public List<OptionalStockVO> getDataList() {
        // Returns the live internal list. Edits made through it do not redraw until
        // notifyDataSetChanged runs.
        return dataList;
    }


    /**
     * ViewHolder
     */
    private class ViewHolder {
        public TextView stockName;
        public TextView stockCode;
        public TextView stockStatus;
        public TextView stockPrice;
        public ImageView tagMarket;
        public TextView stockPercent;
        public TextView stockChange;
    }


    /**
     * 修改数据源
     *
     * @param list
     */
    public void setData(List<OptionalStockVO> list) {
        // Copies into the existing list, so the caller's list object is not held.
        this.dataList.clear();
        this.dataList.addAll(list);
        notifyDataSetChanged();
    }



    /***
     * 切换主题时调用刷新
     */
    public void updateTheme() {
        // A full redraw reruns getView, which reads the theme colors again.
        notifyDataSetChanged();
    }
}
