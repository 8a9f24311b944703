/*
 * Binds already-listed IPO records to rows of a RecyclerView through BaseQuickAdapter, using a
 * ViewHolder that finds each row's views once when the row is created. The constructor resolves
 * the theme colours and label background once, and convert applies them to every row before it
 * writes the formatted fields and colours the price and change fields by movement. Each bound
 * row's horizontal scroll view is passed to the sync listener. addMoreData appends rows and
 * replaceData swaps the list. replaceData casts the attached RecyclerView's layout manager, so the
 * adapter must be attached to a RecyclerView that uses a LinearLayoutManager.
 */
package com.valbetor.ipo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.ipo.fragment.IpoAlreadyListedFragment;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.vo.IpoAlreadyVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;

import java.util.List;

public class IpoAlreadyListedAdapter extends BaseQuickAdapter<IpoAlreadyVo.ResultBean, IpoAlreadyListedAdapter.ViewHolder> {

    /**
     * May be null; convert checks it before each call.
     */
    private IpoAlreadyListedFragment.OnSyncListViewListener onSyncListener;
    private Context context;
    /**
     * colorCode colours the stock code and label; colorText is the base colour for the remaining
     * text fields.
     */
    private int colorCode;
    private int colorText;

    private Drawable lableBg;

    public IpoAlreadyListedAdapter(Context context, IpoAlreadyListedFragment.OnSyncListViewListener listener) {
        super(R.layout.ipo_sync_list_item);
        this.onSyncListener = listener;
        this.context = context;
        ThemeManager themeManager = ThemeManager.getInstance();
        // The code colour and label background come from the IPO theme, while the body text colour
        // comes from the general UI theme.
        this.colorCode = themeManager.getThemeColor(context, R.attr.ipo_title_text_color, IpoUtils.getTheme(themeManager));
        this.colorText = themeManager.getThemeColor(context, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        this.lableBg = themeManager.getThemeDrawable(context, R.attr.ipo_lab_text_shape, IpoUtils.getTheme(themeManager));

    }

    @Override
    protected void convert(ViewHolder helper, IpoAlreadyVo.ResultBean item) {


        // Base colours are set on every bind, before the movement-based colours below replace some
        // of them.
        helper.tvStkName.setTextColor(colorText);
        helper.tvStCode.setTextColor(colorCode);
        helper.stkLab.setTextColor(colorCode);
        helper.stkLab.setBackgroundDrawable(this.lableBg);
        helper.tvListingDate.setTextColor(colorText);
        helper.tvIssuePrice.setTextColor(colorText);
        helper.tvNowPrice.setTextColor(colorText);
        helper.tvchangePct.setTextColor(colorText);
        helper.tvChangePctFirst.setTextColor(colorText);
        helper.tvChangePctTotal.setTextColor(colorText);
        helper.tvChangePctDark.setTextColor(colorText);
        helper.raiseCapital.setTextColor(colorText);
        helper.codesRate.setTextColor(colorText);

        String stkName = item.getStockName();
        String stkCode = JFUtils.getStockCode(item.getSymbol());

        helper.tvStkName.setText(stkName);
        helper.tvStCode.setText(stkCode);

        // The date appears only when both the details and their calendar are present; if either is
        // null the row shows "--".
        if (item.getStockDetailsInfo() != null && item.getStockDetailsInfo().getNewCalendar() != null) {

            helper.tvListingDate.setText(DateTimeUtils.formatDate(item.getStockDetailsInfo().getNewCalendar().getListedDate(), "yyyyMMdd"));
        } else {

            helper.tvListingDate.setText("--");

        }


        // A value that JFUtils.isEmpty reports as empty shows "--"; otherwise the issue price and
        // the current price are formatted to three decimals.
        helper.tvIssuePrice.setText(JFUtils.isEmpty(item.getIssuePrice()) ? "--" : NumberUtils.format(item.getIssuePrice(), 3, false));
        helper.tvNowPrice.setText(JFUtils.isEmpty(item.getPrice()) ? "--" : NumberUtils.format(item.getPrice(), 3, false));


        // The one-lot success rate uses two decimals with "%" appended.
        helper.codesRate.setText(JFUtils.isEmpty(item.getOneLotSuccRate()) ? "--" : NumberUtils.format(item.getOneLotSuccRate(), 2, false) + "%");

        // A collected-funds value of exactly zero counts as missing; any other value is formatted
        // by formatAsset2 with the unit string appended.
        if (item.getCollectFunds() == 0) {

            helper.raiseCapital.setText("--");

        } else {
            helper.raiseCapital.setText(NumberUtils.formatAsset2(item.getCollectFunds()) + context.getString(com.valbetor.common.R.string.yi));
        }

        // The current price takes its colour from changePct, replacing the colorText set above;
        // each percentage column is coloured by its own rate.
        helper.tvNowPrice.setTextColor(MarketUtils.getColor2(context, item.getChangePct()));
        MarketUtils.setChgPctColorText2(context, helper.tvchangePct, item.getChangePct());
        MarketUtils.setChgPctColorText2(context, helper.tvChangePctFirst, item.getChangeRateFD());
        MarketUtils.setChgPctColorText2(context, helper.tvChangePctTotal, item.getTotalChgRate());
        // This column is always "--", whatever the item holds.
        helper.tvChangePctDark.setText("--");


        // The row's scroll view goes to the listener on every bind, including rebinds of recycled
        // rows.
        if (onSyncListener != null) {
            onSyncListener.onSyncScroll(helper.scrollView);
        }
        // Taps on turbo_base reach the adapter's child click listener rather than the item click
        // listener.
        helper.addOnClickListener(R.id.turbo_base);

    }

    public void addMoreData(List<IpoAlreadyVo.ResultBean> list) {
        mData.addAll(list);
        // The insert starts at the old size: 20 rows plus 10 new ones notifies positions 20 to 29.
        // An empty list notifies a range of zero.
        notifyItemRangeInserted(mData.size() - list.size(), list.size());

    }

    public void replaceData(List<IpoAlreadyVo.ResultBean> list) {
        // Passing the adapter's own list skips the clear, which would otherwise empty the source
        // before addAll copied it. That list may have been changed in place, so its old size is
        // not known.
        int oldSize = list == mData ? -1 : mData.size();
        if (list != mData) {
            mData.clear();
            mData.addAll(list);
        }
        final LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        // findFirstVisibleItemPosition returns -1 (NO_POSITION) when nothing is laid out, so the
        // begin check then refreshes the whole list.
        int begin = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();

        // refresh only the rows currently on screen while the row count stays the same
        if (begin >= 0 && mData.size() == oldSize) {
            // With begin 3 and end 9, rows 3 through 9 are redrawn, which is seven rows.
            notifyItemRangeChanged(begin, end - begin + 1);
        } else {
            // A new size must reach the view as a whole-list change, or its row count goes stale.
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the row's views so that convert does no lookups. An id that is missing from
     * ipo_sync_list_item leaves its field null.
     */
    public static class ViewHolder extends BaseViewHolder {

        private AppCompatTextView tvStkName;
        private AppCompatTextView tvStCode;
        private AppCompatTextView tvListingDate;
        private AppCompatTextView tvIssuePrice;
        private AppCompatTextView tvNowPrice;
        private AppCompatTextView tvchangePct;
        private AppCompatTextView tvChangePctFirst;
        private AppCompatTextView tvChangePctTotal;
        private AppCompatTextView tvChangePctDark;
        private AppCompatTextView codesRate;
        private AppCompatTextView raiseCapital;
        private AppCompatTextView stkLab;
        private HorizontalScrollView scrollView;

        public ViewHolder(View view) {
            super(view);
            tvStkName = (AppCompatTextView) view.findViewById(R.id.ipo_stk_name);
            tvStCode = (AppCompatTextView) view.findViewById(R.id.ipo_stk_code);
            tvListingDate = (AppCompatTextView) view.findViewById(R.id.ipo_listing_date);
            tvIssuePrice = (AppCompatTextView) view.findViewById(R.id.ipo_issue_price);
            tvNowPrice = (AppCompatTextView) view.findViewById(R.id.ipo_new_price);
            tvchangePct = (AppCompatTextView) view.findViewById(R.id.ipo_change_pct);
            tvChangePctFirst = (AppCompatTextView) view.findViewById(R.id.ipo_change_pct_first);
            tvChangePctTotal = (AppCompatTextView) view.findViewById(R.id.ipo_change_pct_total);
            tvChangePctDark = (AppCompatTextView) view.findViewById(R.id.ipo_change_pct_dark);
            scrollView = (HorizontalScrollView) view.findViewById(R.id.scroll_view);
            stkLab = (AppCompatTextView) view.findViewById(R.id.stk_lab);
            codesRate = (AppCompatTextView) view.findViewById(R.id.ipo_hand_luck);
            raiseCapital = (AppCompatTextView) view.findViewById(R.id.ipo_get_funds);
        }

    }
}
