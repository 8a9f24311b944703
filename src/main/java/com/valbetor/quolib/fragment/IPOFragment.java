/*
 * Shows the IPO timeline for one asset as five stages: offering start, offering end, result
 * publication, optional grey trading and listing, each with a spot, a connecting line, a label and
 * a date. initData asks IPOPresenter for the schedule using the "assetId" argument, and the
 * results are displayed through the IIPOView callbacks showIpoView and dismissIpoView. initView
 * binds every node and gives it default colours. showIpoView then fills in the dates and
 * highlights, in the main colour, each stage whose date has arrived. The timeline is shown only up
 * to and including listing day and is hidden afterwards.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.TextView;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.AnimationUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.presenter.IPOPresenter;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IIPOView;
import com.valbetor.quolib.vo.IpoVO;

public class IPOFragment extends BaseFragment implements IIPOView {

    private View rootView;
    private View ipo_margin;
    private View ipo_spot0;
    private View ipo_spot1;
    private View ipo_spot2;
    private View ipo_spot3;
    private View ipo_spot4;
    private View ipo_line1;
    private View ipo_line2;
    private View ipo_line3;
    private View ipo_line4;
    private TextView ipo_text0;
    private TextView ipo_text1;
    private TextView ipo_text2;
    private TextView ipo_text3;
    private TextView ipo_text4;
    private TextView ipo_day0;
    private TextView ipo_day1;
    private TextView ipo_day2;
    private TextView ipo_day3;
    private TextView ipo_day4;
    private TextView ipo_financing_end;
    private TextView ipo_money_buy_end;
    private TextView ipo_anpan_time;
    /**
     * Grey-trading rows, shown together only when a grey trade date exists.
     */
    private View ipo_anpan_area;//暗盘
    private View ipo_anpan_area2;//暗盘
    private String assetId;
    private IPOPresenter presenter;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_ipo_time_line;
    }

    @Override
    protected void initData() {
        presenter = new IPOPresenter(this);
        assetId = getArguments().getString("assetId");
        presenter.requestIpoTime(activity, assetId);
    }

    @Override
    protected void initView(View view) {
        rootView = view.findViewById(R.id.ipo_root);
        ipo_spot0 = view.findViewById(R.id.ipo_spot0);
        ipo_spot1 = view.findViewById(R.id.ipo_spot1);
        ipo_spot2 = view.findViewById(R.id.ipo_spot2);
        ipo_spot3 = view.findViewById(R.id.ipo_spot3);
        ipo_spot4 = view.findViewById(R.id.ipo_spot4);
        ipo_line1 = view.findViewById(R.id.ipo_line1);
        ipo_line2 = view.findViewById(R.id.ipo_line2);
        ipo_line3 = view.findViewById(R.id.ipo_line3);
        ipo_line4 = view.findViewById(R.id.ipo_line4);
        ipo_text0 = (TextView) view.findViewById(R.id.ipo_text0);
        ipo_text1 = (TextView) view.findViewById(R.id.ipo_text1);
        ipo_text2 = (TextView) view.findViewById(R.id.ipo_text2);
        ipo_text3 = (TextView) view.findViewById(R.id.ipo_text3);
        ipo_text4 = (TextView) view.findViewById(R.id.ipo_text4);
        ipo_day0 = (TextView) view.findViewById(R.id.ipo_day0);
        ipo_day1 = (TextView) view.findViewById(R.id.ipo_day1);
        ipo_day2 = (TextView) view.findViewById(R.id.ipo_day2);
        ipo_day3 = (TextView) view.findViewById(R.id.ipo_day3);
        ipo_day4 = (TextView) view.findViewById(R.id.ipo_day4);
        ipo_anpan_time = (TextView) view.findViewById(R.id.ipo_anpan_time);
        ipo_financing_end = (TextView) view.findViewById(R.id.ipo_financing_end);
        ipo_money_buy_end = (TextView) view.findViewById(R.id.ipo_money_buy_end);
        ipo_anpan_area = view.findViewById(R.id.ipo_anpan_area);
        ipo_anpan_area2 = view.findViewById(R.id.ipo_anpan_area2);
        ipo_margin = view.findViewById(R.id.ipo_margin);

        // Default look: lines in the background colour, every spot with the theme's spot drawable,
        // and dates and cutoff times in the secondary colour; showIpoView later recolours the
        // stages that have passed.
        ipo_line1.setBackgroundColor(bgColor);
        ipo_line2.setBackgroundColor(bgColor);
        ipo_line3.setBackgroundColor(bgColor);
        ipo_line4.setBackgroundColor(bgColor);
        int ipoSpotRes = themeManager.getThemeValueResId(activity, R.attr.quo_ipo_spot,
                QuoUtils.getTheme(themeManager));
        ipo_spot0.setBackgroundResource(ipoSpotRes);
        ipo_spot1.setBackgroundResource(ipoSpotRes);
        ipo_spot2.setBackgroundResource(ipoSpotRes);
        ipo_spot3.setBackgroundResource(ipoSpotRes);
        ipo_spot4.setBackgroundResource(ipoSpotRes);

        ipo_day0.setTextColor(subColor);
        ipo_day1.setTextColor(subColor);
        ipo_day2.setTextColor(subColor);
        ipo_day3.setTextColor(subColor);
        ipo_day4.setTextColor(subColor);
        ipo_financing_end.setTextColor(subColor);
        ipo_money_buy_end.setTextColor(subColor);
        ipo_anpan_time.setTextColor(subColor);
    }

    @Override
    public void showIpoView(IpoVO ipoVO) {
        // With no data or no stock detail, the views are left as they are.
        if (ipoVO == null || ipoVO.getStockDetail() == null)
            return ;
        rootView.setVisibility(View.VISIBLE);
        ipo_margin.setVisibility(View.VISIBLE);
        final IpoVO.StockDetail stockDetail = ipoVO.getStockDetail();

        // Today and the listing date are converted by DateTimeUtils to comparable longs; the
        // checks below treat a value of 0 as no date.
        long nowTime = DateTimeUtils.dateFormatToLong(System.currentTimeMillis());
        long listedDate = DateTimeUtils.dateFormatToLong(
                stockDetail.getListingDate(), "yyyy/MM/dd");
        long currentDate = DateTimeUtils.dateFormatToLong(System.currentTimeMillis());
        // On or before listing day the timeline is shown. For example, a listing date equal to
        // today still shows it, and the day after hides it.
        if ( currentDate <= listedDate) {//尚未上市
            rootView.setVisibility(View.VISIBLE);
            ipo_margin.setVisibility(View.VISIBLE);
            // Expands the panel from 0 to 135 dp.
            AnimationUtils.changeViewHeightAnimatorStart(rootView, 0,
                    UIUtils.dip2px(activity, 135));
            // Offering and listing dates arrive as "yyyy/MM/dd", while publication and grey trade
            // dates arrive as "yyyy-MM-dd". Each is parsed with its own pattern and shown as
            // "MM/dd", so a change to a source format must be matched here and in the day values
            // below. ipo_day3 is only set in the grey branch.
            ipo_day0.setText(DateTimeUtils.dateToFormat(stockDetail.getOfferingStartDate(),
                    "yyyy/MM/dd", "MM/dd"));
            ipo_day1.setText(DateTimeUtils.dateToFormat(stockDetail.getOfferingEndDate(),
                    "yyyy/MM/dd", "MM/dd"));
            ipo_day2.setText(DateTimeUtils.dateToFormat(stockDetail.getPublicationBidDate(),
                    "yyyy-MM-dd", "MM/dd"));
            ipo_day4.setText(DateTimeUtils.dateToFormat(stockDetail.getListingDate(),
                    "yyyy/MM/dd", "MM/dd"));

            // Cutoff times are shown without seconds. When the financing cutoff formats to "--",
            // the financing line is hidden; the cash subscription cutoff line is always shown.
            String financingCutoff = DateTimeUtils.dateToFormat(stockDetail.getFinancingCutofftime(),
                    "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
            if("--".equals(financingCutoff))ipo_financing_end.setVisibility(View.GONE);
            else ipo_financing_end.setVisibility(View.VISIBLE);
            ipo_financing_end.setText(getString(R.string.quo_ipo_financing_end, financingCutoff));

            ipo_money_buy_end.setText(getString(R.string.quo_ipo_money_buy_end,
                    DateTimeUtils.dateToFormat(stockDetail.getInternetCutofftime(),
                            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm")));
            // Stage dates as longs for comparison with today, parsed with the same patterns as the
            // displayed text.
            long day0 = DateTimeUtils.dateFormatToLong(stockDetail.getOfferingStartDate(), "yyyy/MM/dd");
            long day1 = DateTimeUtils.dateFormatToLong(stockDetail.getOfferingEndDate(),    "yyyy/MM/dd");
            long day2 = DateTimeUtils.dateFormatToLong(stockDetail.getPublicationBidDate(), "yyyy-MM-dd");
            long day2_0 = DateTimeUtils.dateFormatToLong(stockDetail.getGreyTradeDate(), "yyyy-MM-dd");

            int ipoSpotRes = themeManager.getThemeValueResId(activity, R.attr.quo_ipo_spot,
                    QuoUtils.getTheme(themeManager));
            if (nowTime >= day0 && day0 != 0) {
                ipo_spot0.setBackgroundResource(ipoSpotRes);
                ipo_text0.setTextColor(mainColor);
            }
            if (nowTime >= day1 && day1 != 0) {
                ipo_spot1.setBackgroundResource(ipoSpotRes);
                ipo_line1.setBackgroundColor(mainColor);
                ipo_text1.setTextColor(mainColor);
            }
            if (nowTime >= day2 && day2 != 0) {
                ipo_spot2.setBackgroundResource(ipoSpotRes);
                ipo_line2.setBackgroundColor(mainColor);
                ipo_text2.setTextColor(mainColor);
            }
            if (nowTime >= day2_0 && day2_0 != 0) {
                ipo_spot3.setBackgroundResource(ipoSpotRes);
                ipo_line3.setBackgroundColor(mainColor);
                ipo_text3.setTextColor(mainColor);
            }
            if (nowTime >= listedDate && listedDate != 0) {
                ipo_spot4.setBackgroundResource(ipoSpotRes);
                ipo_line4.setBackgroundColor(mainColor);
                ipo_text4.setTextColor(mainColor);
            }

            // Without a grey trade date, both grey rows are hidden and stage 3 keeps its default
            // look. Otherwise the date is shown, along with the start and end times without
            // seconds; for example, 09:30:00 and 12:00:00 show as "09:30~12:00".
            if (day2_0 == 0) {
                //没有暗盘ui
                ipo_anpan_area.setVisibility(View.GONE);
                ipo_anpan_area2.setVisibility(View.GONE);
            }else{
                //有暗盘ui
                ipo_anpan_area.setVisibility(View.VISIBLE);
                ipo_anpan_area2.setVisibility(View.VISIBLE);
                ipo_day3.setText(DateTimeUtils.dateToFormat(stockDetail.getGreyTradeDate(),
                        "yyyy-MM-dd", "MM/dd"));
                String startTime = DateTimeUtils.dateToFormat(stockDetail.getGreyTradeStartTime(), "HH:mm:ss", "HH:mm");
                String endTime = DateTimeUtils.dateToFormat(stockDetail.getGreyTradeEndTime(), "HH:mm:ss", "HH:mm");
                ipo_anpan_time.setText(startTime+"~"+endTime);
            }
        } else {
            // Already listed, so the whole timeline and its margin are hidden.
            rootView.setVisibility(View.GONE);
            ipo_margin.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateTheme() {
        // Only the container and the margin are recoloured on a theme change; node colours are set
        // in initView and showIpoView.
        rootView.setBackgroundColor(foregroundColor);
        ipo_margin.setBackgroundColor(lineColor);
    }

    @Override
    public void dismissIpoView() {
        // Hides the timeline together with the margin below it.
        rootView.setVisibility(View.GONE);
        ipo_margin.setVisibility(View.GONE);
    }
}
