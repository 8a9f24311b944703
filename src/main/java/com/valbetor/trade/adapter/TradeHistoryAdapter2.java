/*
 * Binds historical order records to RecyclerView rows through BaseQuickAdapter. The library
 * inflates trade_history_list_item2 and creates the custom ViewHolder, which looks up each child
 * view once. convert fills the texts with number and date formatting, sizes the flag and status
 * text by status length, and hands each row's horizontal scroll view to the fragment's sync
 * listener. It then applies four theme colors cached in fields. updateTheme reloads those colors
 * and redraws, and setData passes the list to the library's setNewData.
 */
package com.valbetor.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.trade.fragment.TradeHistoryFragment;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.EF01100421VO;

import java.util.List;

public class TradeHistoryAdapter2 extends BaseQuickAdapter<EF01100421VO, TradeHistoryAdapter2.ViewHolder> {
    private LayoutInflater mInflater;
    private Context context;
    private int lineColor;
    private int subColor;
    private int titleColor;
    private int foreGroundColor;
    private ThemeManager themeManager;
    /**
     * Optional; when it is null, rows are bound without handing their scroll views anywhere.
     */
    private TradeHistoryFragment.OnSyncListViewListener onSyncListViewListener;

    public TradeHistoryAdapter2(List<EF01100421VO> list, Context context, TradeHistoryFragment.OnSyncListViewListener onSyncListViewListener) {
        super(R.layout.trade_history_list_item2);
        // Runs before context and colors are set; setData only passes the list to the library, so
        // it needs neither.
        setData(list);
        this.context = context;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        themeManager = ThemeManager.getInstance();
        this.onSyncListViewListener = onSyncListViewListener;
        lineColor = themeManager.getThemeColor(context, R.attr.com_divider_color, UIUtils.getTheme());
        subColor = ThemeManager.getInstance().getThemeColor(context, R.attr.text_color_title, UIUtils.getTheme());
        titleColor = ThemeManager.getInstance().getThemeColor(context, R.attr.com_b_w_txt_color, UIUtils.getTheme());
        foreGroundColor = ThemeManager.getInstance().getThemeColor(context, R.attr.com_foreground_color, UIUtils.getTheme());
    }

    @Override
    protected void convert(ViewHolder helper, EF01100421VO vo) {
        try {
            TradeUtil.setEntrustBs2(context, vo.getBsFlag(), helper.bs);
            TradeUtil.setEntrustStatus(context, vo.getOrderStatus(), helper.status);
            // A status label longer than five characters shrinks both status and flag to size 8.
            // At five or fewer both use 12, so a recycled row is reset either way.
            if (helper.status.getText().length() > 5) {
                helper.status.setTextSize(8);
                helper.bs.setTextSize(8);
            } else {
                helper.status.setTextSize(12);
                helper.bs.setTextSize(12);
            }
            helper.name.setTextSize(14);
            helper.name.setText(vo.getStockName());
            helper.asset_id.setText(vo.getAssetId());
            helper.amount.setText(NumberUtils.formatAsset3(vo.getQty()));
            helper.deal_amount.setText(NumberUtils.formatAsset3(vo.getBusinessQty()));

            // The order time is shown as MM/dd HH:mm:ss, dropping the year.
            helper.order_no.setText(DateTimeUtils.dateToDate(vo.getOrderTime(), "yyyy-MM-dd HH:mm:ss", "MM/dd HH:mm:ss"));
            helper.entrust_price.setText(NumberUtils.formatAsset4(vo.getPrice()));
            helper.av_price.setText(NumberUtils.formatAsset4(vo.getBusinessPrice()));
            // Uses the library's mContext rather than the context field. The label depends on both
            // the order type and the currency.
            helper.dealType.setText(TradeUtil.getEntrustTxt(mContext, vo.getOrderType(), vo.getCurrency()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on every bind and outside the try, so each recycled row's scroll view reaches the
        // listener even when text binding failed.
        if (null != onSyncListViewListener)
            onSyncListViewListener.onSyncScroll(helper.scrollView);

        // Colors are applied after the try from the cached fields, so a failed text bind still
        // gets themed.
        helper.item_line.setBackgroundColor(lineColor);
        helper.name.setTextColor(titleColor);
        helper.amount.setTextColor(titleColor);
        helper.deal_amount.setTextColor(titleColor);

        helper.order_no.setTextColor(subColor);
        helper.asset_id.setTextColor(subColor);
        helper.entrust_price.setTextColor(subColor);
        helper.av_price.setTextColor(subColor);
        // The background goes on the row root looked up as view_root.
        helper.viewRoot.setBackgroundColor(foreGroundColor);
        helper.dealType.setTextColor(titleColor);
    }

    public void setData(List<EF01100421VO> list) {
        setNewData(list);
    }

    /**
     * Re-reads the four cached colors from the current theme, then redraws every row so convert
     * applies them.
     */
    public void updateTheme() {
        lineColor = themeManager.getThemeColor(context, R.attr.com_divider_color, UIUtils.getTheme());
        subColor = ThemeManager.getInstance().getThemeColor(context, R.attr.com_text_color, UIUtils.getTheme());
        titleColor = ThemeManager.getInstance().getThemeColor(context, R.attr.com_b_w_txt_color, UIUtils.getTheme());
        foreGroundColor = ThemeManager.getInstance().getThemeColor(context, R.attr.com_foreground_color, UIUtils.getTheme());
        notifyDataSetChanged();
    }

    /**
     * The position doubles as the id, so ids follow positions rather than records.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * The constructor fills every field once per created row, so convert does no view lookups.
     */
    public final class ViewHolder extends BaseViewHolder {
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
        public LinearLayout viewRoot;
        public HorizontalScrollView scrollView;
        public TextView dealType;
        public ViewHolder(View view) {
            super(view);
            this.bs = view.findViewById(R.id.bs);
            this.status = (TextView) view
                    .findViewById(R.id.status);
            this.name = (TextView) view
                    .findViewById(R.id.name);

            this.amount = (TextView) view
                    .findViewById(R.id.amount);
            this.deal_amount = (TextView) view
                    .findViewById(R.id.deal_amount);
            this.order_no = (TextView) view.findViewById(R.id.order_no);

            this.asset_id = (TextView) view
                    .findViewById(R.id.asset_id);


            this.entrust_price = (TextView) view
                    .findViewById(R.id.entrust_price);

            this.av_price = (TextView) view
                    .findViewById(R.id.av_price);
            this.item_line = view.findViewById(R.id.item_line);
            this.viewRoot = view.findViewById(R.id.view_root);
            this.scrollView = view.findViewById(R.id.scroll_view);
            this.dealType = view.findViewById(R.id.deal_type);
        }

    }
}
