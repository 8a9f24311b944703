/*
 * Binds each watched stock to a list row showing its name, code, market tag, price, a switchable
 * quote block, an after-hours or ADR line and an optional one-day line chart. currentType (1 to 3)
 * picks what the block shows, and nextType, preType and setCurrentType change it and redraw every
 * row. On each bind, convert applies theme colours and showItemData fills the row in a fixed
 * order. It then stores the current change as the old change, so a later push can flash the row up
 * or down and refreshNotifyItemChanged2 can skip rows whose change did not move. isShowIndex holds
 * positions that have had chart data drawn, and it is created only in addAll, so addAll must run
 * before any row is bound.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.utils.ChartType;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.KLineTimeEntity;
import com.valbetor.quolib.vo.OptionalStockVO;
import com.valbetor.quolib.widget.kline.SimpleQuotationChartView;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 自选股列表  切换 涨跌幅   涨跌额  市值
 *
 */

public class OptionalStockListAdapter2 extends BaseQuickAdapter<OptionalStockVO,OptionalStockListAdapter2.ViewHolder> {
    private Context mContext = null;
    private LayoutInflater mLayoutInflater = null;

    private boolean isPush;
    /**
     * Row positions whose one-day chart has been drawn by updateOneDayView; showItemData redraws
     * the chart only for positions in this set, and it stays null until addAll creates it.
     */
    private HashSet<Integer> isShowIndex;
    private OnBlockClickListener mListener = null;
    private int currentType = 1; //  默认显示的数据1:涨跌幅  2:涨跌额  3:市值
    /**
     * Only a value above zero makes showItemData ask OptionalGroupManager whether the stock's
     * quote is delayed in this group.
     */
    private long mGroupId;
    private ThemeManager themeManager;
    /**
     * Rebuilt on every bind with the bound row's stock type, so updateOneDayView uses the scale
     * adapter of the row bound most recently and needs a bind to have run first.
     */
    private OneDayScaleAdapter mOneDayScaleAdapter; //折线图纵坐标数值适配器

    /**
     * 行情块点击监听器，回传当前类型（涨跌幅   涨跌额  市值）
     */
    public interface OnBlockClickListener {
        /**
         * Receives the block's current type (1, 2 or 3) and the tapped block view; the caller must
         * not pass a view that is not a TextView, since it is cast before delivery.
         */
        public void OnBlockClick(int clickType, TextView textView);
    }

    /**
     * 设置当前行情块的类型
     */
    public void setCurrentType(int currentType) {
        // Values outside 1 to 3 match no case in showItemData, so the block then keeps only the
        // status text with the flat background.
        this.currentType = currentType;
        notifyDataSetChanged();
    }

    public void setOnBlockClickListener(OnBlockClickListener mListener) {
        this.mListener = mListener;
    }

    public void setPush(boolean push) {
        isPush = push;
    }

    // 行情块点击的回调
    private void notifyBlockClick(View view) {
        if (mListener != null) {
            // With no listener set, taps on the block are ignored.
            mListener.OnBlockClick(currentType, (TextView) view);
        }
    }

    public OptionalStockListAdapter2(Context mContext) {
        // The base adapter inflates this row layout for every item; the context is kept because
        // colours, dimensions, drawables and preferences are all read through it during binding.
        super(R.layout.quo_item_optional_stock);
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        themeManager = ThemeManager.getInstance();

    }

    // 附加行情块切换为下一个类型
    public void nextType() {
        // Cycles forward with wrap-around: from 3 the count goes to 4 and is reset to 1, giving 1,
        // 2, 3, 1.
        currentType++;
        if (currentType > 3) {
            currentType = 1;
        }
        this.notifyDataSetChanged();
    }

    // 附加行情块为上一个类型
    public void preType() {
        // Cycles backward with wrap-around: from 1 the count goes to 0 and is reset to 3.
        currentType--;
        if (currentType < 1) {
            currentType = 3;
        }
        this.notifyDataSetChanged();
    }

    public void setGroupId(long mGroupId) {
        this.mGroupId = mGroupId;
    }

    public void addAll(List<OptionalStockVO> optionalStockList) {
        // A new list means old positions no longer match, so the set of drawn chart positions
        // starts empty before the data is replaced.
        isShowIndex=new HashSet<>();
        setNewData(optionalStockList);
    }


    public void sort(Comparator<OptionalStockVO> comparator) {
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder helper, OptionalStockVO data) {
        // Runs for every bind, including reused rows, so the chart background is reset before
        // showItemData fills in the new stock.
        helper.chartView.setMainViewBg2(0);
        showItemData(helper,data);
        helper.stockBlockText.setOnClickListener(v -> notifyBlockClick(v));
        // Colours are looked up again on each bind rather than cached, which lets updateTheme
        // apply a theme change simply by redrawing every row.
        int textColor = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_text_color, UIUtils.getTheme(themeManager));
        helper.stockSubNameText.setTextColor(textColor);
        helper.afterHoursPriceText.setTextColor(textColor);
        helper.afterHoursChangeText.setTextColor(textColor);

        int stockNameColor = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        helper.stockNameText.setTextColor(stockNameColor);
        int afterHourTextColor = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        helper.afterHoursFlagText.setTextColor(afterHourTextColor);
        int dividerColor = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_divider_color_2, UIUtils.getTheme(themeManager));
        helper.dividerView.setBackgroundColor(dividerColor);
        int tipDrawable = themeManager.getThemeValueResId(mContext, R.attr.quo_after_hours_flag_bg, QuoUtils.getTheme(themeManager));
        helper.afterHoursFlagText.setBackgroundResource(tipDrawable);
    }


    public class ViewHolder extends BaseViewHolder {
        AppCompatTextView stockNameText,stockSubNameText,stockPriceText,stockBlockText;
        TextView afterHoursPriceText,afterHoursChangeText,afterHoursFlagText;
        ImageView marketTagImage,highRiskLabelImage;
        TextView stkLabelText;

        View dividerView,item;
        SimpleQuotationChartView chartView;
        /**
         * Looks up all row views once per holder and sets the chart up as a fixed, non-touchable,
         * non-zoomable preview with the sub chart hidden.
         */
        public ViewHolder(View view){
            super(view);
            stockNameText= (AppCompatTextView) view.findViewById(R.id.stockitem_name);
            stockSubNameText = (AppCompatTextView)view.findViewById(R.id.stockitem_subname);
            stockPriceText = (AppCompatTextView)view.findViewById(R.id.stockitem_price);
            stockBlockText = (AppCompatTextView)view.findViewById(R.id.stockitem_block);

            marketTagImage = (ImageView) view.findViewById(R.id.tag_market);

            LinearLayout positionLayout = (LinearLayout) view.findViewById(R.id.layout_position);
            dividerView = view.findViewById(R.id.divider_line);
            item = view.findViewById(R.id.item);
            afterHoursPriceText = (TextView)view.findViewById(R.id.after_hours_stockitem_price);
            afterHoursChangeText = (TextView)view.findViewById(R.id.after_hours_change);
            afterHoursFlagText = (TextView)view.findViewById(R.id.after_hours_flag);
            highRiskLabelImage = (ImageView)view.findViewById(R.id.high_risk_lab);
            stkLabelText = (TextView) view.findViewById(R.id.stk_lab);
            chartView = (SimpleQuotationChartView) view.findViewById(R.id.chart_view);
            chartView.setMainViewBg2(0);
            chartView.setTextColor(0);
            chartView.hideSub();
            chartView.setMainLatitudeNum(6);
            chartView.setLongitudeNum(5);
            chartView.setSubLatitudeNum(2);
            chartView.setToucheAble(false);
            chartView.setMoveZoomAble(false);
            chartView.setFromDetail(false);
        }
    }


    /**
     * 涨跌额有变化时刷新对应条目
     *
     * @param position
     */
    public final void refreshNotifyItemChanged2(int position) {
        // Does nothing for an empty list or an out-of-range index, so callers can pass any
        // position.
        if(mData==null||mData.size()<1){
            return;
        }
        // The bound checks the data index against the data size, before the header shift below.
        if(position>mData.size()-1){
            return;
        }
        OptionalStockVO stockVO = mData.get(position);
        if(stockVO==null){
            return;
        }
        // mChangeOld holds the change saved by showItemData on the last bind; only a value
        // different from the current change is worth a redraw.
        double priceChangeOld = JFUtils.parseDouble(stockVO.getmChangeOld());
        double priceChange = JFUtils.parseDouble(stockVO.getChange());

        if (priceChangeOld == priceChange) {  // 新旧值相同
            return;
        }
        // Adapter positions count header views, so the data index is shifted by the header count,
        // e.g. data index 2 with one header redraws adapter position 3.
        notifyItemChanged(position+getHeaderLayoutCount());
    }

    private void setUpDownBg(ViewHolder holder, OptionalStockVO data) {
        // The flash runs only once per push: the flag is cleared here so later rebinds of the same
        // data do not flash again.
        if(! data.isFlash()){
            return;
        }
        data.setFlash(false);


        double priceChangeOld = JFUtils.parseDouble(data.getmChangeOld());
        double priceChange = JFUtils.parseDouble(data.getChange());


        // Compares against the change from the previous bind, e.g. old 0.50 and new 0.65 picks the
        // up background; the background is cleared to transparent after 650 ms, and equal values
        // leave it unchanged.
        if (priceChange > priceChangeOld) {
            holder.item.setBackgroundResource(R.drawable.quo_item_optional_up_gradient_bg);
            holder.item.postDelayed(() -> holder.item.setBackgroundResource(R.color.transparent), 650);

        } else if (priceChange < priceChangeOld) {
            holder.item.setBackgroundResource(R.drawable.quo_item_optional_down_gradient_bg);
            holder.item.postDelayed(() -> holder.item.setBackgroundResource(R.color.transparent), 650);

        }
    }
    /**
     * 切换主题
     */
    public void updateTheme() {
        notifyDataSetChanged();
    }

    private void showItemData(ViewHolder holder, OptionalStockVO data) {
        if (data == null) {
            return;
        }
        // Size is reset on every bind because recycled rows may carry a smaller size set for long
        // text.
        holder.stockNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(mContext, R.dimen.textSize_14));

        holder.stockNameText.setText(MultiLanguageUtils.getInstance(mContext).change(data.getStockName()));
        int imgId = 0;
        String stockMarket = data.getStockMarket();
        // Each known market sets its tag icon and the matching one-day chart type; HK, SH, SZ and
        // US are the only markets handled, and any other market leaves imgId at 0.
        if (EMarketType.HK.toString().equals(stockMarket)) {
            imgId = R.drawable.ic_tag_hk;
            holder.marketTagImage.setImageResource(imgId);
            holder.chartView.setGlobalChartType(ChartType.HK_ONE_DAY);
        } else if (EMarketType.SH.toString().equals(stockMarket)) {
            imgId = R.drawable.ic_tag_sh;
            holder.marketTagImage.setImageResource(imgId);
            holder.chartView.setGlobalChartType(ChartType.ONE_DAY);
        } else if (EMarketType.SZ.toString().equals(stockMarket)) {
            imgId = R.drawable.ic_tag_sz;
            holder.marketTagImage.setImageResource(imgId);
            holder.chartView.setGlobalChartType(ChartType.ONE_DAY);
        } else if (EMarketType.US.toString().equals(stockMarket)) {
            imgId = R.drawable.ic_tag_us;
            holder.marketTagImage.setImageResource(imgId);
            holder.chartView.setGlobalChartType(ChartType.US_ONE_DAY);
        }
        mOneDayScaleAdapter =new OneDayScaleAdapter(data.getStockType());
        if(data.getEntity() == null){
            // Line data is fetched by asset id only when the item has none, so later binds reuse
            // the stored entity.
            data.setEntity(QuoUtils.getLineDataByAssetId(data.getAssetId()));
        }
        // The chart is refreshed only for positions already drawn once, using freshly fetched line
        // data for the asset and colours chosen from the sign of the change.
        if(isShowIndex.contains(holder.getPosition())){
            updateOneDayView(holder.getPosition(),QuoUtils.getLineDataByAssetId(data.getAssetId()),holder.chartView,
                    MarketUtils.getColor2(mContext, JFUtils.parseDouble(data.getChange())),MarketUtils.getColor4(mContext, JFUtils.parseDouble(data.getChange())));
        }

        if(mGroupId > 0 && OptionalGroupManager.getInstance().isQuoDelay(mGroupId,data.getAssetId()) ){
            holder.stkLabelText.setVisibility(View.VISIBLE);
        }else{
            holder.stkLabelText.setVisibility(View.GONE);
        }
        holder.stockSubNameText.setText(data.getStockCode());
        // An imgId of 0 clears the left compound drawable, so stocks outside the four handled
        // markets show no tag beside the code.
        holder.stockSubNameText.setCompoundDrawablesWithIntrinsicBounds(imgId, 0, 0, 0);

        //股票最新价
        holder.stockPriceText.setText(MarketUtils.format(data.getPrice(), data.getStockType(), MarketUtils.isUsIndex(data.getAssetId())));
        // A raw price string of 10 or more characters switches to 12sp so it fits; shorter prices
        // use the standard 14 dimension in pixels.
        if (!TextUtils.isEmpty(data.getPrice()) && data.getPrice().length() >= 10) {
            holder.stockPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 12);
        } else {
            holder.stockPriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(mContext, R.dimen.textSize_14));
        }
        holder.stockBlockText.setText(MarketUtils.getStockStateTxt2(mContext, data.getStockStatus()));
        int color = 0;
        // For these status codes color stays 0, so the block keeps the status text set above and
        // gets the flat background.
        if (3 == data.getStockStatus() || 4 == data.getStockStatus()
                || 5 == data.getStockStatus()
                || 13 == data.getStockStatus()
                || 14 == data.getStockStatus()
                || 15 == data.getStockStatus()
                || 18 == data.getStockStatus()
                ) {
            //这些状态下只显示状态文字，按平盘样式
        } else {
            //交易中
            switch (currentType) {
                // Percent mode: text of more than 9 characters shrinks to 12sp, and the sign of
                // the parsed percent decides up, down or flat.
                case 1:
                    // 涨跌幅
                    double changePercent = JFUtils.parseDouble(data.getChangePercent());
                    String changePercentStr = MarketUtils.getSigDoubleValueString(changePercent,true);
                    holder.stockBlockText.setText(changePercentStr);
                    if (!TextUtils.isEmpty(changePercentStr) && changePercentStr.length() > 9) {
                        holder.stockBlockText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 12);
                    } else {
                        holder.stockBlockText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(mContext, R.dimen.textSize_14));
                    }
                    if (changePercent > 0) {
                        color = 1;
                    } else if (changePercent < 0) {
                        color = -1;
                    }
                    break;
                // Amount mode: only a positive change gets an added "+"; zero and negative values
                // are formatted as they are, and the sign sets the colour.
                case 2:
                    // 涨跌额
                    double changeValue = JFUtils.parseDouble(data.getChange());
                    String changeValueStr = "";
                    if (changeValue > 0) {
                        changeValueStr = "+" + MarketUtils.format(changeValue, data.getStockType(), MarketUtils.isUsIndex(data.getAssetId()));
                    } else {
                        changeValueStr = MarketUtils.format(changeValue, data.getStockType(), MarketUtils.isUsIndex(data.getAssetId()));
                    }
                    holder.stockBlockText.setText(changeValueStr);
                    if (!TextUtils.isEmpty(changeValueStr) && changeValueStr.length() > 9) {
                        holder.stockBlockText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 12);
                    } else {
                        holder.stockBlockText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(mContext, R.dimen.textSize_14));
                    }
                    if (changeValue > 0) {
                        color = 1;
                    } else if (changeValue < 0) {
                        color = -1;
                    }
                    break;
                // Market value mode: a zero or unparsable value shows "--" with the flat colour;
                // otherwise text longer than 7 characters shrinks, and the colour follows the sign
                // of the price change, not the value.
                case 3:
                    // 市值
                    double marketValuse = JFUtils.parseDouble(data.getMarketValue());
                    if (marketValuse != 0) {
                        String marketStr = NumberUtils.formatToChinese(mContext, marketValuse, 2, true);
                        holder.stockBlockText.setText(marketStr);
                        if (!TextUtils.isEmpty(marketStr) && marketStr.length() > 7) {
                            holder.stockBlockText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 12);
                        } else {
                            holder.stockBlockText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(mContext, R.dimen.textSize_14));
                        }
                        double dChange = JFUtils.parseDouble(data.getChange());
                        if (dChange > 0) {
                            color = 1;
                        } else if (dChange < 0) {
                            color = -1;
                        }
                    } else {
                        holder.stockBlockText.setText("--");
                    }
                    break;
            }

        }
        if("1".equals(data.getRiskStks())){
            holder.highRiskLabelImage.setVisibility(View.GONE);
        }else{
            holder.highRiskLabelImage.setVisibility(View.GONE);
        }

        // These run in order: setAdrData comes after setAfterHoursView, so for HK stocks during US
        // hours the ADR line replaces what the after-hours step set.
        setBlockTheme2(holder, color);
        setPriceColor(holder, data);
        setAfterHoursView(holder, data);
        setAdrData(holder,data);
        // Must run before mChangeOld is overwritten below, because it compares the new change with
        // the old one.
        setUpDownBg(holder, data);


        // The row view is tagged with the asset id and the change it was drawn with, so other code
        // holding the view can read what it shows.
        OldStockVO oldStockVO = new OldStockVO();
        oldStockVO.setAssetId(data.getAssetId());
        oldStockVO.setChange(data.getChange());

        holder.item.setTag(oldStockVO);

        // Saving the change here is what lets refreshNotifyItemChanged2 and the next flash tell
        // whether the change has moved since this bind.
        data.setmChangeOld(data.getChange());

        // Runs last so it overrides values set above: for US stocks, users for whom either
        // investor check holds see "--" in place of block, price and after-hours figures.
        if (MarketUtils.isMarketUs(data.getStockType())) {
            if (STKUserInfoManager.getUserInfo(mContext).isInvestor()||STKUserInfoManager.getUserInfo(mContext).isInvestorStmt()) {
                holder.stockBlockText.setText("--");
                holder.stockPriceText.setText("--");
                holder.afterHoursPriceText.setText("--");
                holder.afterHoursChangeText.setText("--");
            }
        }
    }


    /**
     * 计算分时图左右两侧的刻度（价格与相对昨收的涨跌幅）
     */
    public Map<String, List<String>> getTimeSharingScale2(int longitudeNum, String maxValue, String minValue, String yesterdayValue) {
        // Builds one label per grid line from max down to min in equal steps. Example:
        // longitudeNum 3, max 11, min 9, previous close 10 gives step 1, left "11.0", "10.0",
        // "9.0" and right "10.0", "0.0", "-10.0".
        float yesterdayClosePrice = JFUtils.parseFloat(yesterdayValue);
        float stockMax = JFUtils.parseFloat(maxValue);
        float stockMin = JFUtils.parseFloat(minValue);
        // When max equals min and longitudeNum is 1 the division is 0/0, giving NaN, which is
        // replaced by a step of 0.
        Float defMaxPerDiff = (stockMax - stockMin) / (longitudeNum - 1);
        if (Float.isNaN(defMaxPerDiff)) {
            defMaxPerDiff = Float.valueOf(0);
        }
        List<String> leftscale = new ArrayList();
        List<String> rightscale = new ArrayList();
        for (int i = 0; i < longitudeNum; i++) {
            Float oneStock = stockMax - defMaxPerDiff * i;
            String oneStockStr = String.valueOf(oneStock);
            // A previous close of 0 makes the ratio infinite or NaN; both are reported as 0 so the
            // right scale never shows them.
            Float oneRatio = (oneStock - yesterdayClosePrice) / yesterdayClosePrice * 100;
            if (Float.isNaN(oneRatio) || Float.isInfinite(oneRatio)) {
                oneRatio = Float.valueOf(0);
            }

            leftscale.add(oneStockStr);
            rightscale.add(String.valueOf(oneRatio));
        }
        // Callers read the two lists back by the keys "leftscale" and "rightscale".
        Map<String, List<String>> timeSharingScale = new HashMap<>();
        timeSharingScale.put("leftscale", leftscale);
        timeSharingScale.put("rightscale", rightscale);
        return timeSharingScale;
    }

    private void setBlockTheme2(ViewHolder holder, int isStockUp) {
        // A stored setting of 1 swaps the up and down backgrounds; any other value, including the
        // default 0, keeps them as loaded.
        int selectRedUp = SharePreferencesUtils.getInt(mContext,
                "sp_data",
                "stock_color_setting",
                0);
        Drawable upRedBg = ContextCompat.getDrawable(mContext, R.drawable.quo_shape_stock_up_bg);
        Drawable downGreenBg = ContextCompat.getDrawable(mContext, R.drawable.quo_shape_stock_down_bg);
        Drawable flatGreyBg = ContextCompat.getDrawable(mContext, R.drawable.quo_shape_stock_other_bg);

        if (selectRedUp == 1) {
            upRedBg = ContextCompat.getDrawable(mContext, R.drawable.quo_shape_stock_down_bg);
            downGreenBg = ContextCompat.getDrawable(mContext, R.drawable.quo_shape_stock_up_bg);
        }
        // Expects 1 for up, 0 for flat and -1 for down; any other value leaves the current
        // background as it is.
        switch (isStockUp) {
            case 1:
                // 涨
                holder.stockBlockText.setBackground(upRedBg);
                break;
            case 0:
                // 平
                holder.stockBlockText.setBackground(flatGreyBg);
                break;
            case -1:
                // 跌
                holder.stockBlockText.setBackground(downGreenBg);
                break;

            default:
                break;
        }

    }


    //价格染色
    private void setPriceColor(ViewHolder holder, OptionalStockVO data) {
        // The price colour follows the sign of the change, not of the percent, and is applied in
        // every block mode.
        double today = JFUtils.parseDouble(data.getChange());
        int color = MarketUtils.getColor2(mContext, today);
        holder.stockPriceText.setTextColor(color);
    }

    /**
     * 设置盘后信息
     */
    private void setAfterHoursView(ViewHolder holder, OptionalStockVO data) {
        String afterHoursVOStr = data.getAfterHours();


        // An empty value or "0" means there is no after-hours data, so all three after-hours views
        // are hidden.
        if (JFUtils.isEmpty(afterHoursVOStr) || "0".equals(afterHoursVOStr)) {
            //无盘后信息
            holder.afterHoursPriceText.setVisibility(View.GONE);
            holder.afterHoursChangeText.setVisibility(View.GONE);
            holder.afterHoursFlagText.setVisibility(View.GONE);
            return;
        }
        String stockMarket = data.getStockMarket();
        if (TextUtils.equals(EMarketType.US.toString(), stockMarket)) {
            try {
                //美股盘后信息
                String[] afterHoursData = afterHoursVOStr.split("\\|");
                if (afterHoursData.length < 2) {
                    return;
                }

                holder.afterHoursFlagText.setText(afterHoursData[0]);
                // 涨跌幅
                if (afterHoursData.length > 3) {
                    // The fraction is scaled by 100 before formatting, e.g. 0.0123 becomes 1.23
                    // and is shown with a "+" and a "%" because it is positive.
                    double priceChange = JFUtils.parseDouble(afterHoursData[3]);
                    String afterChange;
                    if (priceChange > 0) {
                        afterChange = "+" + NumberUtils.format(priceChange * 100, 2, true) + "%";
                    } else {
                        afterChange = NumberUtils.format(priceChange * 100, 2, true) + "%";
                    }
                    holder.afterHoursChangeText.setText(afterChange);
                }
                String afterPrice = MarketUtils.formatUnNormalData(afterHoursData[1], -1);
                holder.afterHoursPriceText.setText(afterPrice);

                holder.afterHoursPriceText.setVisibility(View.VISIBLE);
                // The change text is shown only when field 3 exists; price and flag are shown
                // whenever at least 2 fields parsed.
                holder.afterHoursChangeText.setVisibility(afterHoursData.length > 3 ? View.VISIBLE : View.GONE);
                holder.afterHoursFlagText.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // Any parsing or formatting failure is logged and leaves the views as they were.
                e.printStackTrace();
            }
        } else {
            // Only US stocks show after-hours data here; other markets hide it, and for HK
            // setAdrData may then show it again.
            holder.afterHoursPriceText.setVisibility(View.GONE);
            holder.afterHoursChangeText.setVisibility(View.GONE);
            holder.afterHoursFlagText.setVisibility(View.GONE);
        }
    }



    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    /**
     * Snapshot stored as the row view's tag, holding the asset id and the change value the row was
     * last drawn with.
     */
    class OldStockVO {
        private String change = ""; // 上次的涨跌额
        private String assetId = "";

        public String getAssetId() {
            return assetId;
        }

        public String getChange() {
            return change;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public void setChange(String change) {
            this.change = change;
        }
    }

    public void removeData(OptionalStockVO data) {
        // This and the following list edits change mData without any notify call, so the caller
        // must refresh the list afterwards.
        this.mData.remove(data);
    }

    //单股形式普通添加
    public void appendData(OptionalStockVO fundFlavorsStockVO) {
        this.mData.add(fundFlavorsStockVO);
    }

     //列表形式添加
    public void appendData(Collection<OptionalStockVO> data) {
        this.mData.addAll(data);
    }


    //清除所有数据
    public void removeAllData() {
        this.mData.clear();
    }

    //替换所有数据
    public void add(OptionalStockVO fundFlavorsStockVO) {
        // Leaves exactly one item: the list is cleared, then the given stock is added.
        this.mData.clear();
        this.mData.add(fundFlavorsStockVO);
    }


    //设置一日折线图
    public void updateOneDayView(int postion,KLineTimeEntity entity, SimpleQuotationChartView mOneDayLineview,int color1,int color2) {
        // Draws only when the entity has at least one price point and a chart view is given;
        // otherwise nothing, not even the position, is recorded.
        if(entity !=null && entity.getPriceList() != null && entity.getPriceList().size() >= 1 &&  mOneDayLineview != null){
            // Recording the position makes later binds of this row redraw the chart with fresh
            // data in showItemData.
            isShowIndex.add(postion);
            mOneDayLineview.setLineBreakList(null);
            // Three grid lines are used here, matching the 3 passed to getTimeSharingScale2 so
            // there is one label per line.
            mOneDayLineview.setLongitudeNum(3);
            mOneDayLineview.setPriceData(entity.getPriceList(),color1,color2);
            Map<String,List<String>> scaleList = getTimeSharingScale2(3, entity.getMaxPrice(),entity.getMinPrice(),entity.getYesterdayClose());
            List<String> leftScale = scaleList.get("leftscale");
            List<String> rightScale = scaleList.get("rightscale");
            mOneDayScaleAdapter.setLeft(leftScale);
            mOneDayScaleAdapter.setRight(rightScale);
            mOneDayLineview.setMainScaleDataAdapter(mOneDayScaleAdapter);
            // The first left label is the maximum and the last the minimum, so these set the
            // chart's vertical range from the computed scale.
            mOneDayLineview.setMainCoordinatesExtremum(leftScale.get(0),leftScale.get(leftScale.size() -1));
            mOneDayLineview.setSubCoordinatesExtremum(entity.getMaxTurnover(),"0");
        }

    }


    // adr
    private void setAdrData(ViewHolder holder, OptionalStockVO data) {

        // Outside US trading time the ADR step is skipped entirely, leaving whatever
        // setAfterHoursView set.
        if(!STKUserInfoManager.isIsUsaTime()){
            // 不是美股时间不显示adr
            return;
        }
        String stockMarket = data.getStockMarket();
        // Returning here keeps the US after-hours line drawn by setAfterHoursView.
        if (TextUtils.equals(EMarketType.US.toString(), stockMarket)) {
            // 美股不显示adr
            return;
        } else if (EMarketType.HK.toString().equals(stockMarket)) {
            // 港股才显示adr
            if(JFUtils.isEmpty(data.getAdrDatas())){
                // An HK stock without ADR data hides the line, including any after-hours data set
                // just before.
                holder.afterHoursPriceText.setVisibility(View.GONE);
                holder.afterHoursChangeText.setVisibility(View.GONE);
                holder.afterHoursFlagText.setVisibility(View.GONE);
                return;
            }
            try {
                // The flag text is set before the field count is checked, so it is already "ADR"
                // even when the data turns out too short.
                holder.afterHoursFlagText.setText("ADR");
                String[] adrDataStr = data.getAdrDatas().split("\\|");

                // Fewer than 10 "|"-separated fields returns without changing visibility; field 0
                // is used as the price and field 8 as the change.
                if (adrDataStr.length < 10) {
                    return;
                }
                holder.afterHoursPriceText.setText(NumberUtils.format(adrDataStr[0], 3, false));
                // Only a positive change gets a leading "+"; the value is passed to formatPercent
                // with 2 decimals.
                String percentStr = (JFUtils.parseDouble(adrDataStr[8]) > 0 ? "+" : "")

                        + NumberUtils.formatPercent(JFUtils.parseDouble(adrDataStr[8]), 2, false);
                holder.afterHoursChangeText.setText(percentStr);
                holder.afterHoursPriceText.setVisibility(View.VISIBLE);
                holder.afterHoursChangeText.setVisibility(View.VISIBLE);
                holder.afterHoursFlagText.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Markets other than US and HK never show the after-hours line during US time.
            holder.afterHoursPriceText.setVisibility(View.GONE);
            holder.afterHoursChangeText.setVisibility(View.GONE);
            holder.afterHoursFlagText.setVisibility(View.GONE);
        }
    }

    /**
     * 移除isShowIndex
     */
    public void removeShowIndex(int postion){
        // Forgets that the chart at this position was drawn, so later binds no longer redraw it
        // until updateOneDayView records it again.
        isShowIndex.remove(postion);
    }

    /**
     * 获取datalist
     * @return
     */
    public List<OptionalStockVO> getDataList(){
        // Returns the adapter's own list, not a copy, so edits to it change what the adapter
        // shows.
        return mData;
    }

    /**
     * 获取当前类型
     */
    public int getCurrentType(){
        return currentType;
    }

}
