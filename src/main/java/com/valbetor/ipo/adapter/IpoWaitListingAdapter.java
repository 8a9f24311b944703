/*
 * Shows IPO stocks awaiting listing as cards. Each card has the name, the code, three calendar
 * dates and the issue price range. The constructor resolves four theme colors. Each bind colors
 * the titles, values, divider and card. It then resets every value that depends on data to "--",
 * and overwrites it only where the nested details, calendar or published data exist. Taps on the
 * notice icon go to the adapter's child click listener.
 */
package com.valbetor.ipo.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.vo.IpoWaitListingVo;
import com.valbetor.quolib.R;

import java.util.ArrayList;

public class IpoWaitListingAdapter extends BaseQuickAdapter<IpoWaitListingVo.ResultBean, IpoWaitListingAdapter.Viewolder> {
    private int titleC;
    private int bgC;
    private int textC;
    private Context context;
    private static final String[] PERMISSION_CALENDAR = {Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR};
    private int lineCC;

    public IpoWaitListingAdapter(Context con) {
        super(R.layout.ipo_waitlisting_item);
        this.context=con;
        // titleC colors the code and the four field titles. textC, set just below, colors the name
        // and the four values.
        this.titleC= ThemeManager.getInstance().getThemeColor(con, R.attr.ipo_title_text_color,
                IpoUtils.getTheme(ThemeManager.getInstance()));
        this.textC=ThemeManager.getInstance().getThemeColor(con, R.attr.ipo_purchase_title_text,
                IpoUtils.getTheme(ThemeManager.getInstance()));
        // The card background attribute comes from the common module's resources, not from this
        // library's R.
        this.bgC=ThemeManager.getInstance().getThemeColor(con, com.valbetor.common.R.attr.common_title_area_color,
                UIUtils.getTheme(ThemeManager.getInstance()));
        this.lineCC=ThemeManager.getInstance().getThemeColor(con, R.attr.com_divider_color_2,UIUtils.getTheme(ThemeManager.getInstance()));
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NonNull Viewolder viewolder, IpoWaitListingVo.ResultBean resultBean) {
        viewolder.stkName.setTextColor(textC);
        viewolder.stkPriceRange.setTextColor(textC);
        viewolder.stkEndDate.setTextColor(textC);
        viewolder.stkDarkDate.setTextColor(textC);
        viewolder.stkListingDate.setTextColor(textC);
        viewolder.stkCode.setTextColor(titleC);
        viewolder.stkPriceRangeTitle.setTextColor(titleC);
        viewolder.stkEndDateTitle.setTextColor(titleC);
        viewolder.stkDarkDateTitle.setTextColor(titleC);
        viewolder.stkListingDateTitle.setTextColor(titleC);
        viewolder.line.setBackgroundColor(lineCC);
        // CardView keeps its rounded shape when its color is set through setCardBackgroundColor
        // rather than a plain background.
        viewolder.mainCard.setCardBackgroundColor(bgC);

        viewolder.stkName.setText(resultBean.getStockName());
        // The symbol is put into the ipo_pur_code_format string resource, not shown as it is.
        viewolder.stkCode.setText(context.getString(R.string.ipo_pur_code_format, resultBean.getSymbol()));

        // When the details or calendar are null the date views show "--".
        viewolder.stkEndDate.setText("--");
        // Holders are recycled. Without these resets, a row whose details or calendar are null
        // would keep the dates bound for an earlier row.
        viewolder.stkDarkDate.setText("--");
        viewolder.stkListingDate.setText("--");
        // All three dates come from the same calendar object, so they appear or stay "--"
        // together.
        if(resultBean.getStockDetailsInfo()!=null) {
            if (resultBean.getStockDetailsInfo().getNewCalendar() != null) {
                viewolder.stkEndDate.setText(DateTimeUtils.formatDate(resultBean.getStockDetailsInfo().getNewCalendar().getSubEndDate(), "yyyyMMdd"));
                viewolder.stkDarkDate.setText(DateTimeUtils.formatDate(resultBean.getStockDetailsInfo().getNewCalendar().getPubResultDate(), "yyyyMMdd"));
                viewolder.stkListingDate.setText(DateTimeUtils.formatDate(resultBean.getStockDetailsInfo().getNewCalendar().getListedDate(), "yyyyMMdd"));
            }
        }

        // This reset follows the same recycling rule. When the details or published data are null,
        // the range stays "--".
        viewolder.stkPriceRange.setText("--");
        if(resultBean.getStockDetailsInfo()!=null) {
            if (resultBean.getStockDetailsInfo().getPublishedData() != null) {
                String range;
                // Both bounds are needed. If either one is empty, the whole range is "--" and
                // never half a range.
                if(JFUtils.isEmpty(resultBean.getStockDetailsInfo().getPublishedData().getIssuePriceC())||
                        JFUtils.isEmpty(resultBean.getStockDetailsInfo().getPublishedData().getIssuePriceF())){
                    range="--";
                }else {
                    // IssuePriceF goes before the "~" and IssuePriceC after it. Each is formatted
                    // by NumberUtils.format with 3 as the digit count.
                    range = NumberUtils.format(resultBean.getStockDetailsInfo().getPublishedData().getIssuePriceF(), 3,
                            false) + "~" +
                            NumberUtils.format(resultBean.getStockDetailsInfo().getPublishedData().getIssuePriceC(), 3,
                                    false);
                }
                viewolder.stkPriceRange.setText(range);
            }
        }
        // Taps on the icon go to the child click listener, which also gets the row position.
        viewolder.addOnClickListener(R.id.tv_wait_dark_date_icon);
    }

    /**
     * A new empty list is assigned instead of clearing the current one. Any list the caller passed
     * in earlier is left as it was, and every row is then refreshed.
     */
    public void clear(){
        mData = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Holds the card, its divider and the title and value text view pairs, each looked up once
     * when the holder is created.
     */
    public static class Viewolder extends BaseViewHolder {

        private View line;
        private TextView stkName;
        private TextView stkCode;

        private TextView stkPriceRangeTitle;
        private TextView stkPriceRange;

        private TextView stkEndDateTitle;
        private TextView stkEndDate;

        private TextView stkDarkDateTitle;
        private TextView stkDarkDate;

        private TextView stkListingDateTitle;
        private TextView stkListingDate;

        private TextView stkDarkChange;

        private ImageView ivNotice;

        private CardView mainCard;

        public Viewolder(@NonNull View view) {
            super(view);
            line=view.findViewById(R.id.line_1);
            stkName=view.findViewById(R.id.tv_stk_name);
            stkCode=view.findViewById(R.id.tv_stk_code);
            stkPriceRangeTitle=view.findViewById(R.id.tv_wait_price_range_title);
            stkPriceRange=view.findViewById(R.id.tv_wait_price_range);
            stkEndDateTitle=view.findViewById(R.id.tv_wait_end_date_title);
            stkEndDate=view.findViewById(R.id.tv_wait_end_date);
            stkDarkDateTitle=view.findViewById(R.id.tv_wait_dark_date_title);
            stkDarkDate=view.findViewById(R.id.tv_wait_dark_date);
            stkListingDateTitle=view.findViewById(R.id.tv_wait_listing_date_title);
            stkListingDate=view.findViewById(R.id.tv_wait_listing_date);

            stkDarkChange =view.findViewById(R.id.tv_drak_change);
            mainCard=view.findViewById(R.id.main_card);
            ivNotice=view.findViewById(R.id.tv_wait_dark_date_icon);
        }

    }

}
