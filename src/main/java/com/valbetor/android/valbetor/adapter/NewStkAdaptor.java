/*
 * Shows a list of stock records (name, code, admission fee, issue price, market) as RecyclerView
 * rows. The constructor resolves three theme colors once. onCreateViewHolder inflates item_new_stk
 * into a MyHolder that caches its child views, and onBindViewHolder fills those views from the
 * record at the row's position. setData swaps the backing list and forces a full rebind, reusing
 * the colors computed at construction.
 */
package com.valbetor.android.valbetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.vo.NewStkVo;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;

import java.util.List;

public class NewStkAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * May be null, either as passed to the constructor or through setData; getItemCount then
     * reports 0 rows.
     */
    private List<NewStkVo.NewStk> datas;

    //主题变量
    private ThemeManager themeManager;
    private int lineColor;
    private int txtColor;
    private int subTxtColor;

    public NewStkAdaptor(Context context, List<NewStkVo.NewStk> datas){
        this.context = context;
        this.datas = datas;
        themeManager = ThemeManager.getInstance();
        // Colors are read only here, so a theme change after construction is not reflected until a
        // new adapter is built.
        lineColor = themeManager.getThemeColor(context, R.attr.com_divider_color_2,
                UIUtils.getTheme(themeManager));
        txtColor = themeManager.getThemeColor(context, R.attr.com_b_w_txt_color,
                UIUtils.getTheme(themeManager));
        subTxtColor = themeManager.getThemeColor(context, R.attr.com_title_sub_color,
                UIUtils.getTheme(themeManager));
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MyHolder){
            // A null or empty list binds nothing, so a stale bind never reaches
            // datas.get(position).
            if (datas == null || datas.size() <= 0){
                return;
            }
            MyHolder myHolder = (MyHolder) viewHolder;
            myHolder.stockName.setText(datas.get(position).getStockName());
            myHolder.stockName.setTextColor(txtColor);
            myHolder.stockCode.setText(MarketUtils.getCode(datas.get(position).getSymbol()));
            myHolder.stockCode.setTextColor(subTxtColor);
            // An empty fee shows "--"; any other value is shown with thousands separators.
            myHolder.admissionFee.setText(JFUtils.isEmpty(datas.get(position).getAdmissionFee()) ? "--" :
            NumberUtils.addCommas(datas.get(position).getAdmissionFee()));
            myHolder.admissionFee.setTextColor(txtColor);

            myHolder.lineView.setBackgroundColor(lineColor);

            StringBuilder price = new StringBuilder();
            // Picks one of three formats: when both the F and C prices are present the row shows a
            // range "F~C" (e.g. "a~b"); otherwise it shows the single issue price; when that is
            // empty too it shows "--".
            if (!JFUtils.isEmpty(datas.get(position).getIssuePriceF()) && !JFUtils.isEmpty(datas.get(position).getIssuePriceC())){
                price.append(NumberUtils.addCommas2(datas.get(position).getIssuePriceF())).append("~")
                        .append(NumberUtils.addCommas2(datas.get(position).getIssuePriceC()));
            }else if(!JFUtils.isEmpty(datas.get(position).getIssuePrice())){
                price.append(NumberUtils.addCommas2(datas.get(position).getIssuePrice()));
            }else {
                price.append("--");
            }
            myHolder.issuePrice.setText(price.toString());
            myHolder.issuePrice.setTextColor(txtColor);

            // The market is derived from the symbol. Only HK, SH, SZ and US set an image; for any
            // other market the ImageView keeps whatever a recycled holder last showed.
            String market = MarketUtils.getMarket(datas.get(position).getSymbol());
            if (EMarketType.HK.toString().equals(market)) {
                myHolder.marketIcon.setImageResource(R.drawable.ic_tag_hk);
            } else if (EMarketType.SH.toString().equals(market)) {
                myHolder.marketIcon.setImageResource(R.drawable.ic_tag_sh);
            } else if (EMarketType.SZ.toString().equals(market)) {
                myHolder.marketIcon.setImageResource(R.drawable.ic_tag_sz);
            } else if (EMarketType.US.toString().equals(market)) {
                myHolder.marketIcon.setImageResource(R.drawable.ic_tag_us);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for layout params.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_new_stk, viewGroup, false));
    }

    /**
     * Looks up each child view once per holder so that binding does no findViewById calls.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView stockName, stockCode, admissionFee, issuePrice;
        View lineView;
        ImageView marketIcon;

        public MyHolder(View view) {
            super(view);
            stockName = view.findViewById(R.id.stock_name);
            stockCode = view.findViewById(R.id.stock_assetid);
            admissionFee = view.findViewById(R.id.stock_inprice);
            issuePrice = view.findViewById(R.id.stock_price);
            lineView = view.findViewById(R.id.line);

            marketIcon = (ImageView) view.findViewById(R.id.ivMarket);
        }
    }

    /**
     * Replaces the list reference rather than copying it, and rebinds every visible row.
     */
    public void setData(List<NewStkVo.NewStk> newStks){
        datas = newStks;
        notifyDataSetChanged();
    }
}
