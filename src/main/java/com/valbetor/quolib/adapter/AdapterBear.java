/*
 * Draws one row per StreetDataVo.PutListBean: a price range, a coloured bar whose width follows
 * the row's volume relative to the largest volume, the volume and its signed change, and an
 * optional highlight label. setNewData first flags the row with the largest volume and the row
 * with the largest change. convert reads those flags, plus the whole list, to size and label each
 * bar. setWidth changes the price column width and rebinds every row. Colours are resolved once in
 * the constructor.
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

public class AdapterBear extends BaseQuickAdapter<StreetDataVo.PutListBean, AdapterBear.ViewHolder> {

    private Context context;
    /**
     * Price column width in pixels, 120dp until setWidth changes it. convert also uses it to
     * choose the bar's maximum width.
     */
    private int width = UIUtils.dip2px(120);
    private int textC;
    private int bgC;
    /**
     * Recomputed on every bind from the largest volume. Four times this value is the divisor for
     * bar width.
     */
    private int middle;
    private int insideTextC;

    public AdapterBear(Context context) {
        super(R.layout.item_bull_bear_layout);
        this.context = context;

        ThemeManager tm = ThemeManager.getInstance();
        textC = tm.getThemeColor(context, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(tm));
        insideTextC = tm.getThemeColor(context, com.valbetor.common.R.attr.common_bg_color, UIUtils.getTheme(tm));
        // The bar colour comes from a fixed colour resource, not from the theme.
        bgC = context.getResources().getColor(R.color.street_down_c);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(final ViewHolder helper, StreetDataVo.PutListBean item) {
        helper.flRedBull.setBackgroundColor(bgC);
        helper.tvIsmax2.setTextColor(textC);
        helper.tvIsmax.setTextColor(insideTextC);
        helper.tvChange.setTextColor(textC);
        helper.tvPrice.setTextColor(textC);
        helper.tvVolume.setTextColor(textC);
        // The width is set on every bind because holders are recycled and setWidth can change it.
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) helper.tvPrice.getLayoutParams();
        params2.width = width;
        helper.tvPrice.setLayoutParams(params2);
        // Scans the whole list on every bind to find the largest volume. Starting at -1 lets any
        // non-negative volume win.
        double max = -1;
        for (StreetDataVo.PutListBean vo : mData) {
            if (vo.getVol() > max) max = vo.getVol();
        }

        int MAXWIDTH = UIUtils.dip2px(110);
        // Maps the price column width to the bar's maximum width: exactly 120dp gives 85dp,
        // exactly 110dp gives 105dp, and any other width gives 125dp. The 110dp initial value is
        // always overwritten.
        if (width == UIUtils.dip2px(120)) {
            MAXWIDTH = UIUtils.dip2px(85);
        } else if (width == UIUtils.dip2px(110)) {
            MAXWIDTH = UIUtils.dip2px(105);
        } else {
            MAXWIDTH = UIUtils.dip2px(125);
        }
        // Keeps the divisor just above the largest volume. For example, a max of 1000 gives middle
        // 251 and a divisor of 1004.
        middle = (int) (max / 4) + 1;
        // Bar width scales with this item's volume relative to the largest volume
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) helper.flRedBull.getLayoutParams();
        // With MAXWIDTH at 85px and a max of 1000, a volume of 500 gives 85*500/1004 = 42.3,
        // truncated to 42, plus 1 = 43px. The largest row gets 84 + 1 = 85px. The +1 keeps
        // zero-volume bars at 1px.
        params.width = (int) (MAXWIDTH * item.getVol() / (middle * 4)) + 1;
        if (params.width > UIUtils.dip2px(10) + MAXWIDTH) {
            params.width -= MAXWIDTH;
        }

        String nowVolume = NumberUtils.format(item.getVol(), 2, false);
        String nowVolumeChange = NumberUtils.format(item.getCompareVol(), 2, false);
        // A "+" is added only for strictly positive changes. Zero and negatives are shown as
        // formatted.
        String nowVolumeChange2 = item.getCompareVol() > 0 ? "+" + nowVolumeChange : nowVolumeChange;
        helper.tvVolume.setText(nowVolume);
        helper.tvChange.setText(nowVolumeChange2);
        // Shown as min~max, each formatted to 2 decimals.
        helper.tvPrice.setText(NumberUtils.format(item.getMinPrice(), 2, true) + "~" + NumberUtils.format(item.getMaxPrice(), 2, true));

        // A row with both flags gets the combined label. The same text goes into both label views,
        // and the bar width decides which one shows: the inner label when the bar is wider than
        // 80dp, otherwise the outer label.
        if (item.isMaxDiff() && item.isMaxValue()) {
            helper.setText(R.id.tv_ismax, R.string.quo_street_more_vol_more_new)
                    .setText(R.id.tv_ismax2, R.string.quo_street_more_vol_more_new);
            if (params.width > UIUtils.dip2px(80)) {
                helper.tvIsmax.setVisibility(View.VISIBLE);
                helper.tvIsmax2.setVisibility(View.GONE);
            } else {
                helper.tvIsmax.setVisibility(View.GONE);
                helper.tvIsmax2.setVisibility(View.VISIBLE);
            }
        } else if (item.isMaxValue()) {
            helper.setText(R.id.tv_ismax, R.string.quo_street_more_vol)
                    .setText(R.id.tv_ismax2, R.string.quo_street_more_vol);
            if (params.width > UIUtils.dip2px(40)) {
                helper.tvIsmax.setVisibility(View.VISIBLE);
                helper.tvIsmax2.setVisibility(View.GONE);
            } else {
                helper.tvIsmax.setVisibility(View.GONE);
                helper.tvIsmax2.setVisibility(View.VISIBLE);
            }
        } else if (item.isMaxDiff()) {
            helper.setText(R.id.tv_ismax, R.string.quo_street_more_new)
                    .setText(R.id.tv_ismax2, R.string.quo_street_more_new);
            if (params.width > UIUtils.dip2px(50)) {
                helper.tvIsmax.setVisibility(View.VISIBLE);
                helper.tvIsmax2.setVisibility(View.GONE);
            } else {
                helper.tvIsmax.setVisibility(View.GONE);
                helper.tvIsmax2.setVisibility(View.VISIBLE);
            }
        } else {
            // Both labels are hidden explicitly, because a recycled holder may still show one from
            // an earlier row.
            helper.tvIsmax.setVisibility(View.GONE);
            helper.tvIsmax2.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNewData(@Nullable List<StreetDataVo.PutListBean> data) {
        super.setNewData(data);
        double costMax = 0;
        // Double.MIN_VALUE is the smallest positive double. So changeMax stays above zero even
        // when every change is zero or negative.
        double changeMax = Double.MIN_VALUE;
        for (StreetDataVo.PutListBean vo : mData) {
            costMax = Math.max(vo.getVol(), costMax);
            changeMax = Math.max(vo.getCompareVol(), changeMax);
        }
        for (StreetDataVo.PutListBean vo : mData) {
            // Only the first row matching the largest volume is flagged, so ties mark one row.
            // When all volumes are zero, nothing is flagged.
            if (vo.getVol() == costMax && costMax > 0) {
                vo.setMaxValue(true);
                break;
            }
        }
        if (changeMax < 0) return;
        for (StreetDataVo.PutListBean vo : mData) {
            // Only the first row whose change equals the maximum gets the flag.
            if (vo.getCompareVol() == changeMax && changeMax > 0) {
                vo.setMaxDiff(true);
                break;
            }
        }
    }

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

        /**
         * ButterKnife fills the annotated fields through the matching ViewBinding class.
         */
        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    /**
     * Reserves 5dp of the given width for the price column, then notifies every position as changed
     * so convert runs again with the new width.
     */
    public void setWidth(int width) {
        this.width = width - UIUtils.dip2px(5);
        notifyItemRangeChanged(0, mData.size());
    }
}
