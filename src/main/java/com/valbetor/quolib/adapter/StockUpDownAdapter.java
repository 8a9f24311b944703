/*
 * Fills rows of a stock list from JFHotStkVo items in a SimpleBaseAdapter. getItemView reads the
 * holder's child views into adapter fields and writes the item's name, formatted price, signed
 * change percentage, short code, market icon and delayed-quote label. It then applies theme
 * colours and the item selector background. getItemViewType reports section rows separately from
 * ordinary items, while getItemResource gives one layout for both. dataType is fixed at
 * construction and only decides whether the high-risk tag is shown.
 */
package com.valbetor.quolib.adapter;

import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.JFHotStkVo;
import com.valbetor.userlib.STKUserInfoManager;

public class StockUpDownAdapter  extends SimpleBaseAdapter {
    private static final int TYPE_INTERVIEW_ITEM = 0;
    private static final int TYPE_SECTION = 1;
    /**
     * Two view types, matching the two values getItemViewType can return.
     */
    private static final int ITEM_TYPE_COUNT  =2 ;

    /**
     * These fields hold the current row's views and are reassigned at the start of each
     * getItemView call.
     */
    private TextView stkPrice;
    private TextView stkChangePct;
    private TextView stk_lab;
    private View rootContent;
    private TextView stockName;
    private TextView stock_code;
    private View divider_line;
    private ImageView tag_market;
    private ImageView tag_high_risk;
    private ThemeManager themeManager;
    /**
     * Stays at 0 when the single-argument constructor is used, which hides the high-risk tag.
     */
    private int dataType;

    public StockUpDownAdapter(Context context, int dataType) {
        super(context);
        this.dataType = dataType;
        themeManager = ThemeManager.getInstance();
    }

    public StockUpDownAdapter(Context context) {
        super(context);
        themeManager = ThemeManager.getInstance();
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_COUNT;
    }
    @Override
    public int getItemViewType(int position) {
        JFHotStkVo item = (JFHotStkVo) data.get(position);
        if (item.isSection()){
            return TYPE_SECTION;
        }else {
            return TYPE_INTERVIEW_ITEM;
        }
    }

    @Override
    public int getItemResource() {
        return R.layout.quo_up_down_list_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        stkPrice = (TextView) holder.getView(R.id.stk_price);
        stkChangePct = (TextView) holder.getView(R.id.stk_change_pct);
        rootContent = holder.getView(R.id.root_content);
        stockName = (TextView) holder.getView(R.id.stockitem_name);
        stock_code = (TextView) holder.getView(R.id.stock_code);
        tag_market = (ImageView) holder.getView(R.id.tag_market);
        divider_line = holder.getView(R.id.divider_line);
        tag_high_risk = (ImageView)holder.getView(R.id.high_risk_lab);
        stk_lab = (TextView)holder.getView(R.id.stk_lab);

        JFHotStkVo item = (JFHotStkVo) data.get(position);
        // For a null item the data setters are skipped, but the risk tag visibility and theme
        // colours below are still applied.
        if (item != null){
            rootContent.setVisibility(View.VISIBLE);
            stockName.setText(item.getStkName());
            stkPrice.setText(MarketUtils.format(item.getPrice(), item.getStkType()));
            MarketUtils.setSignColorSameSizeText(stkChangePct, item.getStkChgPct());
            // The price text takes its colour from the sign of the change percentage, through
            // MarketUtils.getColor2.
            stkPrice.setTextColor(MarketUtils.getColor2(context, item.getStkChgPct()));
            setStockCode(item.getAssetId(), stock_code);
            setMarketIcon(item.getMarket(), item.getAssetId(), tag_market);
            setDelayLab(item.getStkType(),stk_lab);

        }
        // The high-risk tag shows only when dataType is 9.
        if (dataType==9){
            tag_high_risk.setVisibility(View.VISIBLE);
        }else {
            tag_high_risk.setVisibility(View.GONE);
        }

        int theme = QuoUtils.getTheme(themeManager);
        int c = themeManager.getThemeColor(context, R.attr.quo_b_w_txt_color, theme);
        stockName.setTextColor(c);
        int c1 = themeManager.getThemeColor(context, com.valbetor.common.R.attr.text_color_title, UIUtils.getTheme(themeManager));
        stock_code.setTextColor(c1);
        divider_line.setBackgroundColor(themeManager.getThemeColor(context, com.valbetor.common.R.attr.com_divider_color,UIUtils.getTheme(themeManager)));
        // The selector resource is set on convertView, which is the view getItemView returns.
        convertView.setBackgroundResource(themeManager.getThemeValueResId(context, com.valbetor.common.R.attr.com_item_selector, UIUtils.getTheme(themeManager)));
        return convertView;
    }

    /**
     * 延时行情提示
     */
    private void setDelayLab(int stkType, TextView stk_lab) {
        // The delayed label shows only for HK market stock types when neither isHkLive nor
        // isHkBPMLive holds for the user.
        if(MarketUtils.isMarketHK(stkType) && !STKUserInfoManager.isHkLive(context) && !STKUserInfoManager.isHkBPMLive(context)){
            stk_lab.setVisibility(View.VISIBLE);
        }else{
            stk_lab.setVisibility(View.GONE);
        }
    }

    private void setMarketIcon(String marketType, String stockCode, ImageView tag_market) {
        // An empty market falls back to JFUtils.getStockMarket on the asset id.
        if (TextUtils.isEmpty(marketType)) {
            marketType = JFUtils.getStockMarket(stockCode);
        }
        // Compared as strings against the EMarketType names; any other value leaves the image
        // unchanged.
        if (EMarketType.HK.toString().equals(marketType)) {
            tag_market.setImageResource(R.drawable.ic_tag_hk);
        } else if (EMarketType.SH.toString().equals(marketType)) {
            tag_market.setImageResource(R.drawable.ic_tag_sh);
        } else if (EMarketType.SZ.toString().equals(marketType)) {
            tag_market.setImageResource(R.drawable.ic_tag_sz);
        } else if (EMarketType.US.toString().equals(marketType)) {
            tag_market.setImageResource(R.drawable.ic_tag_us);
        }
    }

    private void setStockCode(String assetId, TextView assetIdTV) {
        // Drops the last three characters; for example "00700.HK" becomes "00700". The asset id
        // must hold at least three characters, or substring throws.
        String symbol = assetId.substring(0, assetId.length() - 3);
        assetIdTV.setText(symbol);
    }
}
