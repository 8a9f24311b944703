/*
 * Lists margin amounts per rating agency, each with its share of a total and a horizontal bar. The
 * total given to the constructor is the denominator for every row's share. Each bar's width scales
 * the row's amount against the largest amount in the current data, so the largest row gets the
 * full 105dp. Bar colors come from a fixed palette of eleven colors, indexed by row position.
 */
package com.valbetor.ipo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.vo.IpoStkMarginVo;
import com.valbetor.quolib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示融资信息的适配器
 */
public class IpoMarginInfoAdapter extends BaseQuickAdapter<IpoStkMarginVo.MarginBean.MargininfoBean, IpoMarginInfoAdapter.ViewHolder> {

    private Context mContext;
    private int textC;//内部文字颜色
    /**
     * Denominator for every row's share. It is fixed at construction, so it has to match the data
     * supplied later.
     */
    private double total;
    /**
     * Holds eleven colors in order; rows beyond the eleventh reuse the first one.
     */
    private List<Integer> colors;//用于显示柱状图的颜色

    public IpoMarginInfoAdapter(Context mContext, double total) {
        super(R.layout.ipo_margin_info_item);
        this.mContext = mContext;
        this.total = total;
        ThemeManager manager = ThemeManager.getInstance();
        textC = manager.getThemeColor(mContext, R.attr.ipo_purchase_title_text,IpoUtils.getTheme(manager));
        colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(mContext, R.color.ipo_pie_color_1));
        colors.add(ContextCompat.getColor(mContext, R.color.ipo_pie_color_2));
        colors.add(ContextCompat.getColor(mContext, R.color.ipo_pie_color_3));
        colors.add(ContextCompat.getColor(mContext, R.color.ipo_pie_color_4));
        colors.add(ContextCompat.getColor(mContext, R.color.ipo_pie_color_5));
        colors.add(ContextCompat.getColor(mContext, R.color.ipo_pie_color_6));
        colors.add(ContextCompat.getColor(mContext, R.color.ipo_pie_color_7));
        colors.add(ContextCompat.getColor(mContext, R.color.ipo_pie_color_8));
        colors.add(ContextCompat.getColor(mContext, R.color.ipo_pie_color_9));
        colors.add(ContextCompat.getColor(mContext, R.color.ipo_pie_color_10));
        colors.add(ContextCompat.getColor(mContext, R.color.ipo_pie_color_11));
    }

    @Override
    protected void convert(ViewHolder helper, IpoStkMarginVo.MarginBean.MargininfoBean item) {
        helper.tvName.setTextColor(textC);
        helper.tvFunds.setTextColor(textC);
        helper.tvRatio.setTextColor(textC);
        // Example: an amount of 300 with a total of 1000 gives a ratio of 0.3, which formatPercent
        // shows with two decimals.
        double ratio = JFUtils.parseDouble(item.getLatedmargin()) / total;
        helper.tvName.setText(item.getRatingagency());
        helper.tvFunds.setText(item.getLatedmargin());
        helper.tvRatio.setText(NumberUtils.formatPercent(ratio, 2, true));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) helper.column.getLayoutParams();
        double maxRatio = 0;
        //获取最大的数值
        for (IpoStkMarginVo.MarginBean.MargininfoBean margin : mData) {
            maxRatio = Math.max(JFUtils.parseDouble(margin.getLatedmargin()), maxRatio);
        }
        // Width is ratio / (max / total) × 105dp, which reduces to amount / max × 105dp. Example:
        // amounts 300 and 600 with a total of 1000 give 0.3 / 0.6 = 0.5, so half of 105dp in
        // pixels, truncated by the int cast.
        layoutParams.width = (int) (ratio / (maxRatio / total) * UIUtils.dip2px(mContext, 105.0F));
        helper.column.setLayoutParams(layoutParams);
        // Positions 0 to 10 each get their own palette color; any later position falls back to the
        // first.
        if (helper.getPosition() < colors.size()) {
            helper.column.setCardBackgroundColor(colors.get(helper.getPosition()));
        } else {
            helper.column.setCardBackgroundColor(colors.get(0));
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        //------------融资信息------------------
        private TextView tvRatio;//占比
        private TextView tvFunds;//资金
        private TextView tvName;//名字
        private CardView column;//柱状图

        public ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_com_name);
            tvFunds = (TextView) view.findViewById(R.id.tv_funds);
            tvRatio = (TextView) view.findViewById(R.id.tv_ratio);
            column = (CardView) view.findViewById(R.id.card_column);
        }
    }
}
