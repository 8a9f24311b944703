/*
 * Draws a horizontal volume bar chart of StreetDataVo.CallListBean items, one row per price band,
 * with the price range, volume and signed volume change as text. setNewData flags the first row
 * with the largest volume and the first with the largest change, and convert uses those flags to
 * choose a label and which of two label views shows it. convert scales each bar against the
 * largest volume in the list, which it recomputes on every bind. setWidth sets the price column
 * width, which also chooses the bar's maximum length, and rebinds every row.
 */
package com.valbetor.quolib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.vo.StreetDataVo;

import java.util.List;

public class AdapterBull extends BaseQuickAdapter<StreetDataVo.CallListBean, AdapterBull.ViewHolder> {
    private Context context;
    /**
     * Volume covered by a quarter of the scale. It is the truncated quarter plus one, is rewritten
     * by each convert call and is read only there.
     */
    private int middle;
    /**
     * Price column width in pixels. convert also compares it with exact dp values to pick the
     * bar's maximum length.
     */
    private int width = UIUtils.dip2px(125);//宽度
    private int textC ;
    private int bgC;
    private int insideTextC;
    public AdapterBull(Context context) {
        super(R.layout.item_bull_bear_layout);
        this.context = context;
        ThemeManager manager = ThemeManager.getInstance();
        textC = manager.getThemeColor(context, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(manager));
        bgC = context.getResources().getColor(R.color.street_up_c);
        // Colours are resolved once here, so a theme switch shows only in a newly built adapter.
        // insideTextC comes from the common background colour attribute and is used only for
        // tvIsmax.
        insideTextC = manager.getThemeColor(context, com.valbetor.common.R.attr.common_bg_color, UIUtils.getTheme(manager));


    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(ViewHolder holder, StreetDataVo.CallListBean item) {

        holder.flRedBull.setBackgroundColor(bgC);
        holder.tvIsmax2.setTextColor(textC);
        holder.tvIsmax.setTextColor(insideTextC);
        holder.tvChange.setTextColor(textC);
        holder.tvPrice.setTextColor(textC);
        holder.tvVolume.setTextColor(textC);
        // The price column gets the current width on every bind, because rows are recycled and
        // setWidth may have changed it since.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) holder.tvPrice.getLayoutParams();
        layoutParams1.width = width;
        holder.tvPrice.setLayoutParams(layoutParams1);
        //每次重复计算最大vol
        double maxVol = -1d;
        for (StreetDataVo.CallListBean data : mData) {
            if (data.getVol() > maxVol) {
                maxVol = data.getVol();
            }
        }

        //获取父布局宽度。动态设置减去留白文字宽度


        int maxWid = UIUtils.dip2px(110);
        //根据宽度确定柱条最大宽度
        if (width == UIUtils.dip2px(120)) {
            // Tiers are matched by exact pixel equality. A stored width equal to dip2px(120) gives
            // 85dp, one equal to dip2px(110) gives 105dp, and any other width, including the
            // starting 125dp, gives 125dp.
            maxWid = UIUtils.dip2px(85);
        } else if (width == UIUtils.dip2px(110)) {
            maxWid = UIUtils.dip2px(105);
        } else {

            maxWid = UIUtils.dip2px(125);
        }
        // middle*4 is always above maxVol, so bars for volumes up to the maximum stay within
        // maxWid plus one pixel. Example: maxVol 1000 gives middle 251 and a divisor of 1004.
        middle = (int) (maxVol / 4.0) + 1;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.flRedBull.getLayoutParams();
        // With maxWid 375 px and a volume of 500 against that divisor, 375*500/1004 = 186.7. That
        // truncates to 186, and adding one gives 187 px. A zero volume still gets a 1 px bar.
        layoutParams.width = (int) (maxWid * item.getVol() / (middle * 4))+1;
        // When the length is more than 10dp past maxWid, maxWid is subtracted from it rather than
        // the length being capped.
        if (layoutParams.width > maxWid + UIUtils.dip2px(10)) {
            layoutParams.width = layoutParams.width - maxWid;
        }
        String volStr = NumberUtils.format(item.getVol(), 2, false);
        String chgVolStr = NumberUtils.format(item.getCompareVol(), 2, false);

        // Only positive changes get a plus sign; zero and negative values are shown as formatted.
        if (item.getCompareVol() > 0) {
            chgVolStr = "+" + chgVolStr;
        }
        holder.tvVolume.setText(volStr);
        //设置上下涨跌手数
        holder.tvChange.setText(chgVolStr);
        holder.tvPrice.setText(NumberUtils.format(item.getMinPrice(), 2, true) + "~" + NumberUtils.format(item.getMaxPrice(), 2, true));
        //最大值标记显示
        if (item.isMaxDiff() && item.isMaxValue()) {
            // Both label views get the same text, and the bar width decides which one is visible.
            // The threshold depends on the label: 80dp when both flags are set, 40dp for largest
            // volume alone and 50dp for largest change alone.
            holder.setText(R.id.tv_ismax, R.string.quo_street_more_vol_more_new).setText(R.id.tv_ismax2, R.string.quo_street_more_vol_more_new);
            if (layoutParams.width > UIUtils.dip2px(80)) {
                holder.tvIsmax.setVisibility(View.VISIBLE);
                holder.tvIsmax2.setVisibility(View.GONE);
            } else {
                holder.tvIsmax.setVisibility(View.GONE);
                holder.tvIsmax2.setVisibility(View.VISIBLE);
            }
        } else if (item.isMaxValue()) {
            holder.setText(R.id.tv_ismax, R.string.quo_street_more_vol).setText(R.id.tv_ismax2, R.string.quo_street_more_vol);
            if (layoutParams.width > UIUtils.dip2px(40)) {
                holder.tvIsmax.setVisibility(View.VISIBLE);
                holder.tvIsmax2.setVisibility(View.GONE);
            } else {
                holder.tvIsmax.setVisibility(View.GONE);
                holder.tvIsmax2.setVisibility(View.VISIBLE);
            }
        } else if (item.isMaxDiff()) {
            holder.setText(R.id.tv_ismax, R.string.quo_street_more_new).setText(R.id.tv_ismax2, R.string.quo_street_more_new);
            if (layoutParams.width > UIUtils.dip2px(50)) {
                holder.tvIsmax.setVisibility(View.VISIBLE);
                holder.tvIsmax2.setVisibility(View.GONE);
            } else {
                holder.tvIsmax.setVisibility(View.GONE);
                holder.tvIsmax2.setVisibility(View.VISIBLE);
            }
        } else {
            // Both labels are hidden here because a recycled row may still show one from an
            // earlier item.
            holder.tvIsmax.setVisibility(View.GONE);
            holder.tvIsmax2.setVisibility(View.GONE);
        }
    }

    /**
     * After storing the list, finds the largest volume and the largest change, then flags the
     * first row that matches each. Ties flag only the earliest row, and a maximum of zero or less
     * flags no row. Flags already true on items are not reset.
     */
    @Override
    public void setNewData(@Nullable List<StreetDataVo.CallListBean> data) {
        super.setNewData(data);
        double maxVol = 0;
        // Double.MIN_VALUE is the smallest positive double, not the most negative one. If every
        // change is negative the maximum stays at it, and the > 0 check below then flags no row.
        double maxDiffVol = Double.MIN_VALUE;
        for (StreetDataVo.CallListBean callListBean : mData) {
            maxVol = Math.max(callListBean.getVol(), maxVol);
            maxDiffVol = Math.max(callListBean.getCompareVol(), maxDiffVol);
        }

        for (StreetDataVo.CallListBean callListBean : mData) {
            if (callListBean.getVol() == maxVol && maxVol > 0) {
                callListBean.setMaxValue(true);
                break;
            }
        }
        for (StreetDataVo.CallListBean callListBean : mData) {
            if (callListBean.getCompareVol() == maxDiffVol && maxDiffVol > 0) {
                callListBean.setMaxDiff(true);
                break;
            }
        }

    }

    /**
     * Keeps 5dp of the given width aside and stores the rest as the price column width.
     */
    public void setWidth(int w) {

        this.width = w - UIUtils.dip2px(5);
        // Signals the rows as changed so that every row is bound again with the new width.
        notifyItemRangeChanged(0, mData.size());
    }

    /**
     * Holds the row's six views, which ButterKnife.bind fills when the holder is created.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.tv_price)
        TextView tvPrice;
        @BindView(R2.id.tv_ismax)
        TextView tvIsmax;
        @BindView(R2.id.fl_red_bull)
        FrameLayout flRedBull;
        @BindView(R2.id.tv_ismax2)
        TextView tvIsmax2;
        @BindView(R2.id.tv_volume)
        TextView tvVolume;
        @BindView(R2.id.tv_change)
        TextView tvChange;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
