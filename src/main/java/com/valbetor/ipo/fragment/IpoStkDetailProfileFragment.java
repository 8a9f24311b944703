/*
 * Shows the profile tab of an IPO stock: its name and code, subscription cutoff times, offer
 * figures, sponsors and a dated timeline of the offer's stages. initData takes the purchase bean
 * from the fragment arguments and asks IpoStkDetailProfilePresenter for the profile by symbol. The
 * presenter answers through putData or loadFeild. setDatas fills the views from the returned value
 * object, passes dates and flags up to a parent IpoStockDetailFragment, and hands the calendar to
 * setProgress, which colours the stages already past. Theme colours come from updateTheme, and the
 * prospectus link is re-enabled in onResume.
 */
package com.valbetor.ipo.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.PDFUtil;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.ipo.activity.IpoInfoActivity;
import com.valbetor.ipo.presenter.IpoStkDetailProfilePresenter;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.view.IIpoStkProfileView;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.ipo.vo.IpoStkProfileVo;
import com.valbetor.ipo.widget.CollapsibleTextView;
import com.valbetor.ipo.widget.IpoProLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.activity.StockDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IpoStkDetailProfileFragment extends IpoBaseStkDetailFragment implements IIpoStkProfileView {

    @BindView(R2.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R2.id.tv_stk_name)
    TextView tvStkName;
    @BindView(R2.id.tv_stk_code)
    TextView tvStkCode;
    @BindView(R2.id.layout_stk_info)
    LinearLayout mLayoutStkInfo;
    @BindView(R2.id.tv_start)
    AppCompatTextView tvStart;
    @BindView(R2.id.tv_start_date)
    AppCompatTextView tvStartDate;
    @BindView(R2.id.tv_end)
    AppCompatTextView tvEnd;
    @BindView(R2.id.tv_end_date)
    AppCompatTextView tvEndDate;
    @BindView(R2.id.tv_public)
    AppCompatTextView tvPublic;
    @BindView(R2.id.tv_public_date)
    AppCompatTextView tvPublicDate;
    @BindView(R2.id.tv_dark)
    AppCompatTextView tvDark;
    @BindView(R2.id.tv_dark_date)
    AppCompatTextView tvDarkDate;
    @BindView(R2.id.tv_dark_date_time)
    AppCompatTextView tvDarkDateTime;
    @BindView(R2.id.tv_listing)
    AppCompatTextView tvListing;
    @BindView(R2.id.tv_listing_btm)
    AppCompatTextView tvListingBtm;
    @BindView(R2.id.tv_listing_date)
    AppCompatTextView tvListingDate;
    @BindView(R2.id.tv_listing_date_btm)
    AppCompatTextView tvListingDateBtm;
    @BindView(R2.id.tv_desc)
    CollapsibleTextView tvDesc;
    @BindView(R2.id.tv_finance_date_title)
    TextView tvFinanceDateTitle;
    @BindView(R2.id.tv_finance_date)
    TextView tvFinanceDate;
    @BindView(R2.id.tv_cash_date_title)
    TextView tvCashDateTitle;
    @BindView(R2.id.tv_cash_date)
    TextView tvCashDate;
    @BindView(R2.id.tv_proflie_sum_title)
    TextView tvProflieSumTitle;
    @BindView(R2.id.tv_proflie_sum)
    TextView tvProflieSum;
    @BindView(R2.id.tv_proflie_ipo_doc_title)
    TextView tvProflieIpoDocTitle;
    @BindView(R2.id.tv_proflie_ipo_doc)
    TextView tvProflieIpoDoc;
    @BindView(R2.id.tv_proflie_rec_title)
    TextView tvProflieRecTitle;
    @BindView(R2.id.tv_proflie_rec)
    TextView tvProflieRec;
    @BindView(R2.id.tv_proflie_hand_title)
    TextView tvProflieHandTitle;
    @BindView(R2.id.tv_proflie_hand)
    TextView tvProflieHand;
    @BindView(R2.id.tv_proflie_punlic_title)
    TextView tvProfliePunlicTitle;
    @BindView(R2.id.tv_proflie_punlic)
    TextView tvProfliePunlic;
    @BindView(R2.id.tv_proflie_com_desc_title)
    TextView tvProflieComDescTitle;
    @BindView(R2.id.tv_proflie_com_desc_open)
    TextView tvProflieComDescOpen;
    @BindView(R2.id.tv_proflie_com_desc)
    TextView tvProflieComDesc;
    @BindView(R2.id.tv_proflie_funds_title)
    TextView tvProflieFundsTitle;
    @BindView(R2.id.tv_proflie_funds)
    TextView tvProflieFunds;
    @BindView(R2.id.tv_proflie_low_title)
    TextView tvProflieLowTitle;
    @BindView(R2.id.tv_proflie_low)
    TextView tvProflieLow;
    @BindView(R2.id.tv_proflie_value_title)
    TextView tvProflieValueTitle;
    @BindView(R2.id.tv_proflie_value)
    TextView tvProflieValue;
    @BindView(R2.id.tv_proflie_price_title)
    TextView tvProfliePriceTitle;
    @BindView(R2.id.tv_proflie_price)
    TextView tvProfliePrice;
    @BindView(R2.id.tv_proflie_pe_title)
    TextView tvProfliePeTitle;
    @BindView(R2.id.tv_proflie_pe)
    TextView tvProfliePe;
    @BindView(R2.id.tv_proflie_industry_title)
    TextView tvProflieIndustryTitle;
    @BindView(R2.id.tv_proflie_industry)
    TextView tvProflieIndustry;
    @BindView(R2.id.line1)
    View line1;
    @BindView(R2.id.line2)
    View line2;
    @BindView(R2.id.line3)
    View line3;
    @BindView(R2.id.line4)
    View line4;
    @BindView(R2.id.line11)
    View line11;
    @BindView(R2.id.line22)
    View line22;
    @BindView(R2.id.line33)
    View line33;
    @BindView(R2.id.line44)
    View line44;
    @BindView(R2.id.line55)
    View line55;
    @BindView(R2.id.line66)
    View line66;
    @BindView(R2.id.line77)
    View line77;
    @BindView(R2.id.line88)
    View line88;
    @BindView(R2.id.line99)
    View line99;
    @BindView(R2.id.line1010)
    View line1010;
    @BindView(R2.id.line1111)
    View line1111;
    @BindView(R2.id.line1212)
    View line1212;
    @BindView(R2.id.rec_layout)
    LinearLayout recLayout;
    @BindView(R2.id.view_date_line)
    View viewDateLine;
    @BindView(R2.id.layout_public_info)
    RelativeLayout layout_public_info;

    @BindView(R2.id.layout_price_info)
    RelativeLayout layout_price_info;

    @BindView(R2.id.ipo_pro_layout)
    IpoProLayout ipoProLayout;

    @BindView(R2.id.date_view)
    LinearLayout dateView;

    @BindView(R2.id.li_profile_dark)
    LinearLayout darkLayout;
    @BindView(R2.id.li_profile_finance_date)
    LinearLayout llFinanceDate;
    @BindView(R2.id.li_profile_cash_date)
    LinearLayout llCashDate;

    @BindView(R2.id.listing_layout_btm)
    LinearLayout mListingLayoutBtm;
    @BindView(R2.id.listing_layout_top)
    LinearLayout mListingLayoutTop;

    /**
     * Last profile accepted by setDatas, kept so click handlers can reach the prospectus URL and
     * stock base info; null until the first successful response.
     */
    private IpoStkProfileVo stkProfileVo;
    /**
     * Created lazily in initData, so a second initData call reuses the same presenter.
     */
    private IpoStkDetailProfilePresenter profilePresenter;

    /**
     * Failure callback from the presenter; the finishing check keeps a late response from touching
     * a closing activity.
     */
    @Override
    public void loadFeild(String msg) {
        if (activity.isFinishing()) {
            return;
        }
        dismisProgressDialog();
        ToastUtil.showToast(activity, msg);
    }

    /**
     * Success callback from the presenter. Only a non-null object with code 0 reaches setDatas;
     * any other code just closes the progress dialog without changing the views.
     */
    @Override
    public void putData(IpoStkProfileVo object) {
        if (activity.isFinishing()) {
            return;
        }
        if (object != null && object.getCode() == 0) {
            setDatas(object);
        } else {
            dismisProgressDialog();
        }
    }

    @SuppressLint("SetTextI18n")
    private void setDatas(IpoStkProfileVo object) {
        // The object is stored before the null-result check, so onClick sees it even when the
        // result is empty.
        stkProfileVo = object;
        IpoStkProfileVo.ResultBean result = stkProfileVo.getResult();
        if (result == null)
            return;

        // The parent is told about the placing result before the stockBaseInfo check, so it learns
        // this even when the rest of the page is left unfilled; it is "Y" only when newCalendar
        // exists and its placing result equals "Y".
        if (getParentFragment() instanceof IpoStockDetailFragment)
            ((IpoStockDetailFragment) getParentFragment())
                    .placingResult(result.getNewCalendar() != null && TextUtils.equals(result.getNewCalendar().getPlacingResult(), "Y"));

        IpoStkProfileVo.ResultBean.StockBaseInfoBean stockBaseInfo = result.getStockBaseInfo();
        IpoStkProfileVo.ResultBean.NewCalendarBean newCalendar = result.getNewCalendar();
        IpoStkProfileVo.ResultBean.PublishedDataBean publishedData = result.getPublishedData();
        IpoStkProfileVo.ResultBean.FinancingOverviewABean financingOverviewA = result.getFinancingOverviewA();
        // Without base info nothing below runs: no timeline, no figures and no sponsor rows.
        if (stockBaseInfo == null)
            return;

        if (getActivity() instanceof IpoInfoActivity) {
            ((IpoInfoActivity) getActivity()).setStkType(stockBaseInfo.getStkSubType());
        }

        // The timeline is drawn from newCalendar only when it is present.
        if (newCalendar != null)
            setProgress(newCalendar);
        //第一步
        tvStkName.setText(stockBaseInfo.getStockName());
        tvStkCode.setText(JFUtils.getStockCode2(stockBaseInfo.getSymbol()));

        // When both cutoff times are empty the whole date block is hidden and both values read
        // "--". Otherwise the block is shown, and the financing row appears only when the purchase
        // bean's financing flag is 1.
        if (JFUtils.isEmpty(stockBaseInfo.getInternetCutofftime()) && JFUtils.isEmpty(stockBaseInfo.getFinancingCutofftime())) {
            dateView.setVisibility(View.GONE);
            tvFinanceDate.setText("--");
            tvCashDate.setText("--");
        } else {
            if (canPurchaseBean.getIsFinancingFlag() == 1) {
                llFinanceDate.setVisibility(View.VISIBLE);
                viewDateLine.setVisibility(View.VISIBLE);
                tvFinanceDate.setText(DateTimeUtils.getDateNotSecond2(stockBaseInfo.getFinancingCutofftime()));
            }
            dateView.setVisibility(View.VISIBLE);
            tvCashDate.setText(stockBaseInfo.getInternetCutofftime());
            // The displayed cash cutoff is the internet cutoff time reformatted by
            // getDateNotSecond2, which replaces the raw string set just above.
            tvCashDate.setText(DateTimeUtils.getDateNotSecond2(stockBaseInfo.getInternetCutofftime()));
        }
        // The parent fragment receives the same dates and flags that drive this page, so it can
        // act on them. The end date is sent only when a calendar exists, and the financing date
        // only when the financing flag is 1.
        if (getParentFragment() instanceof IpoStockDetailFragment) {
            ((IpoStockDetailFragment) getParentFragment()).setSysDate(stockBaseInfo.getSysDate());
            ((IpoStockDetailFragment) getParentFragment()).setApplyType(canPurchaseBean.getIsFinancingFlag());
            ((IpoStockDetailFragment) getParentFragment()).placingResult(newCalendar != null && TextUtils.equals(newCalendar.getPlacingResult(), "Y"));
            ((IpoStockDetailFragment) getParentFragment()).setInternetCutofftime(stockBaseInfo.getInternetCutofftime());
            if (newCalendar != null) {
                ((IpoStockDetailFragment) getParentFragment()).setEnd(newCalendar.getSubEndDate());
            }
            if (canPurchaseBean.getIsFinancingFlag() == 1) {
                ((IpoStockDetailFragment) getParentFragment()).setFinancingDate(stockBaseInfo.getFinancingCutofftime());
            }
        }

        //第二步
        if (publishedData != null) {
            // A price range is shown only when both range ends are non-empty, as the two values
            // formatted to 3 places joined by "~". Otherwise the single issue price is shown, or
            // "--" if that is empty too.
            if (!(JFUtils.isEmpty(publishedData.getIssuePriceF())) && !(JFUtils.isEmpty(publishedData.getIssuePriceC()))) {
                tvProfliePrice.setText(JFUtils.isEmpty(publishedData.getIssuePriceF()) ? "--" :
                        NumberUtils.format(publishedData.getIssuePriceF(), 3, false) + "~" +
                                NumberUtils.format(publishedData.getIssuePriceC(), 3, false));
            } else {
                tvProfliePrice.setText(JFUtils.isEmpty(publishedData.getIssuePrice()) ? "--" : NumberUtils.format(publishedData.getIssuePrice(), 3, false));
            }
            // A lot size of 0 is treated as missing and shows "--"; any other size is
            // comma-grouped into the hand text resource.
            tvProflieHand.setText(publishedData.getOneLotShare() == 0 ? "--" : getString(R.string.ipo_stk_detail_profile_hand_text, NumberUtils.addCommas(publishedData.getOneLotShare())));//每手数量
            // The admission fee arrives as a string and is parsed to a double before comma
            // grouping.
            tvProflieLow.setText(JFUtils.isEmpty(publishedData.getAdmissionFee()) ? "--" : getString(R.string.tra_ipo_money, NumberUtils.addCommas(JFUtils.parseDouble(publishedData.getAdmissionFee()))));//入场费

            tvProfliePe.setText(JFUtils.isEmpty(publishedData.getPe()) ? "--" : NumberUtils.format(publishedData.getPe(), 2, false));
            tvProflieValue.setText(JFUtils.isEmpty(publishedData.getExpectMarketVal()) ? "--" : publishedData.getExpectMarketVal());
            tvProflieIndustry.setText(JFUtils.isEmpty(publishedData.getIndustryName()) ? "--" : publishedData.getIndustryName());
        }

        //第三步
        tvProflieRec.setText(canPurchaseBean.getSponsor());
        // The placing share count is parsed and scaled by formatToChinese; a missing published
        // block or an empty value gives "--".
        tvProflieSum.setText(publishedData == null || JFUtils.isEmpty(publishedData.getPlacingShares()) ? "--" : getString(R.string.tra_gift_stock_2222, NumberUtils.formatToChinese(activity, JFUtils.parseDouble(publishedData.getPlacingShares()))));//放货股数

        //公开招股股数
        if (financingOverviewA == null || JFUtils.isEmpty(financingOverviewA.getPublicOfferShare())) {
            // Overview A is preferred and overview B is the fallback. "--" is shown only when
            // neither has a public offer share.
            IpoStkProfileVo.ResultBean.FinancingOverviewBBean financingOverviewB = result.getFinancingOverviewB();
            if (financingOverviewB == null || JFUtils.isEmpty(financingOverviewB.getPublicOfferShare())) {
                tvProfliePunlic.setText("--");
            } else {
                tvProfliePunlic.setText(getString(R.string.tra_gift_stock_2222, NumberUtils.formatToChinese(activity, JFUtils.parseDouble(financingOverviewB.getPublicOfferShare()))));//公开招股股数
            }

        } else {
            tvProfliePunlic.setText(getString(R.string.tra_gift_stock_2222, NumberUtils.formatToChinese(activity, JFUtils.parseDouble(financingOverviewA.getPublicOfferShare()))));//公开招股股数
        }

        //集资总金额
        if (financingOverviewA == null || JFUtils.isEmpty(financingOverviewA.getAmountRaisedPO())) {
            IpoStkProfileVo.ResultBean.FinancingOverviewBBean financingOverviewB = result.getFinancingOverviewB();
            if (financingOverviewB == null || JFUtils.isEmpty(financingOverviewB.getAmountRaisedPO())) {
                tvProflieFunds.setText("--");
            } else {
                tvProflieFunds.setText(getString(R.string.tra_ipo_money, NumberUtils.formatToChinese(activity, JFUtils.parseDouble(financingOverviewB.getAmountRaisedPO()) * 100000000)));
            }
        } else {
            tvProflieFunds.setText(getString(R.string.tra_ipo_money, NumberUtils.formatToChinese(activity, JFUtils.parseDouble(financingOverviewA.getAmountRaisedPO()) * 100000000)));//集资总金额
        }

        //第四步
        tvProflieIpoDoc.setText(getString(R.string.ipo_stk_detail_profile_doc_name, canPurchaseBean.getStockName()));//招股书

        // Sponsor rows are added only for a non-empty sponsor list in the company profile
        // response.
        if (result.getCompanyProfileInfoResp() != null && result.getCompanyProfileInfoResp().getSponsor() != null && result.getCompanyProfileInfoResp().getSponsor().size() > 0) {
            setRecLayout(result.getCompanyProfileInfoResp().getSponsor());
        }
    }

    /**
     * Parses the calendar dates, then marks each stage whose date is before now. The checks run in
     * stage order, so the last passed stage sets the progress. For example, with the result date
     * past but the listing date ahead and no grey date, the progress ends at 3. All parsing shares
     * one try block, so if one date fails to parse, it and every date after it stay null and show
     * "--". For example, a bad end date leaves d2, d4, d5 and the grey times unset.
     */
    private void setProgress(IpoStkProfileVo.ResultBean.NewCalendarBean object) {
        Date d1 = null;
        Date d2 = null;
        Date d4 = null;
        Date d5 = null;
        Date d6 = null;
        String adGreyStartMinute = null;
        String adGreyEndMinute = null;
        Date now = new Date();
        try {
            d1 = DateTimeUtils.formatSimpleFullDate5.parse(object.getSubStartDate());
            d2 = DateTimeUtils.formatSimpleFullDate5.parse(object.getSubEndDate());
            d4 = DateTimeUtils.formatSimpleFullDate5.parse(object.getPubResultDate());
            d5 = DateTimeUtils.formatSimpleFullDate5.parse(object.getListedDate());
            // The grey trade date is parsed only when it is non-empty and not the literal text
            // "null", and with a different format from the other dates.
            if (object.getGreyTradeDate() != null && !JFUtils.isEmpty(object.getGreyTradeDate()) && !TextUtils.equals("null", object.getGreyTradeDate())) {
                d6 = DateTimeUtils.formatSimpleFullDateTrade.parse(object.getGreyTradeDate());
            }
            adGreyStartMinute = object.getGreyTradeStartTime();
            adGreyEndMinute = object.getGreyTradeEndTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mainColor and textColor are inherited fields. Passed stages are drawn in textColor,
        // while updateTheme gives every stage label titleTextColor.
        mainColor = textColor;
        if (d1 != null && d1.before(now)) {
            tvStartDate.setTextColor(mainColor);
            tvStart.setTextColor(mainColor);
            ipoProLayout.setProgress(1);
        }
        if (d2 != null && d2.before(now)) {
            tvEndDate.setTextColor(mainColor);
            tvEnd.setTextColor(mainColor);
            ipoProLayout.setProgress(2);
        }
        if (d4 != null && d4.before(now)) {
            tvPublic.setTextColor(mainColor);
            tvPublicDate.setTextColor(mainColor);
            ipoProLayout.setProgress(3);
        }
        if (d6 != null && d6.before(now)) {
            tvDarkDate.setTextColor(mainColor);
            tvDarkDateTime.setTextColor(mainColor);
            tvDark.setTextColor(mainColor);
            ipoProLayout.setProgress(4);
        }
        // A passed listing date also colours the grey-market stage and sets progress 4 before 5,
        // so the grey labels are highlighted even when the grey date is missing or still ahead.
        if (d5 != null && d5.before(now)) {
            tvDarkDate.setTextColor(mainColor);
            tvDarkDateTime.setTextColor(mainColor);
            tvDark.setTextColor(mainColor);
            ipoProLayout.setProgress(4);

            tvListingDate.setTextColor(mainColor);
            tvListingDateBtm.setTextColor(mainColor);
            tvListing.setTextColor(mainColor);
            tvListingBtm.setTextColor(mainColor);
            ipoProLayout.setProgress(5);
        }

        if (d1 != null) {
            tvStartDate.setText(getTime(d1.getTime()));
        } else {
            tvStartDate.setText("--");
        }
        if (d2 != null) {
            tvEndDate.setText(getTime(d2.getTime()));
        } else {
            tvEndDate.setText("--");
        }
        if (d4 != null) {
            tvPublicDate.setText(getTime(d4.getTime()));
        } else {
            tvPublicDate.setText("--");
        }
        // With a grey-market date the timeline shows five points and the listing labels use the
        // top layout. Without one it shows four points, hides the grey row and uses the bottom
        // listing layout.
        if (d6 != null) {
            darkLayout.setVisibility(View.VISIBLE);
            ipoProLayout.setShowPoint(5);
            // The first grey text combines the formatted day with start and end times trimmed to
            // minutes by getTimeNotSecond; the second uses the raw time strings.
            tvDarkDate.setText(getString(R.string.ipo_stk_detail_profile_dark_date_text, getTime(d6.getTime()),
                    DateTimeUtils.getTimeNotSecond(adGreyStartMinute),
                    DateTimeUtils.getTimeNotSecond(adGreyEndMinute)));
            tvDarkDateTime.setText(getString(R.string.ipo_stk_detail_profile_dark_date_text_2,
                    adGreyStartMinute,
                    adGreyEndMinute));

            mListingLayoutBtm.setVisibility(View.GONE);
            mListingLayoutTop.setVisibility(View.VISIBLE);
        } else {
            ipoProLayout.setShowPoint(4);
            darkLayout.setVisibility(View.GONE);
            tvDarkDate.setText("--");

            mListingLayoutBtm.setVisibility(View.VISIBLE);
            mListingLayoutTop.setVisibility(View.GONE);
        }
        // Both listing labels get the same date, because only one of the two layouts is visible at
        // a time.
        if (d5 != null) {
            tvListingDate.setText(getTime(d5.getTime()));//上市时间 上
            tvListingDateBtm.setText(getTime(d5.getTime()));//上市时间 下
        } else {
            tvListingDate.setText("--");//上市时间 上
            tvListingDateBtm.setText("--");//上市时间 下
        }
    }

    /**
     * Formats an epoch-millisecond time with the shared formatSimpleFullDate4 pattern; the
     * returned string depends only on the time and that pattern.
     */
    public static String getTime(long time) {
        long currentTime = System.currentTimeMillis();
        Calendar calCurrent = Calendar.getInstance(DateTimeUtils.DEFAULT_LOCALE);
        calCurrent.setTimeInMillis(currentTime);
        Calendar calToday = Calendar.getInstance(DateTimeUtils.DEFAULT_LOCALE);
        calToday.set(Calendar.HOUR_OF_DAY, 0);
        calToday.set(Calendar.MINUTE, 0);
        calToday.set(Calendar.SECOND, 0);
        Calendar calDate = Calendar.getInstance(DateTimeUtils.DEFAULT_LOCALE);
        calDate.setTimeInMillis(time);
        SimpleDateFormat Sdf;
        Sdf = DateTimeUtils.formatSimpleFullDate4;

        return Sdf.format(time);
    }

    @SuppressLint("RtlHardcoded")
    private void setRecLayout(List<IpoStkProfileVo.ResultBean.CompanyProfileInfoRespBean.SponsorBean> data) {
        // The row colour is read once from the theme and applied to every sponsor row.
        int maimpurchasetext = themeManager.getThemeColor(activity, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(themeManager));

        for (IpoStkProfileVo.ResultBean.CompanyProfileInfoRespBean.SponsorBean sponsorBean : data) {
            TextView textView = new TextView(activity);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(maimpurchasetext);
            textView.setText(sponsorBean.getSponsor());
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setOnClickListener(v -> {
            });
            textView.setGravity(Gravity.RIGHT);
            recLayout.addView(textView);

            // The layout params are read after addView, because adding the view to the
            // LinearLayout is what gives it LinearLayout.LayoutParams. They are then changed to
            // put a 10dp gap above each row.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            params.setMargins(0, UIUtils.dip2px(activity, 10), 0, 0);
            textView.setLayoutParams(params);
        }
    }


    /**
     * Binds the annotated fields to the inflated view; root_view2 becomes the base fragment's
     * contentView.
     */
    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        contentView = view.findViewById(R.id.root_view2);
    }

    @Override
    protected void initData() {
        canPurchaseBean = (IpoCanPurchaseVo.ResultBean) getArguments().getSerializable("data");
        if (canPurchaseBean == null) {
            activity.finish();
            return;
        }
        if (profilePresenter == null) {
            profilePresenter = new IpoStkDetailProfilePresenter(activity, this);
        }
        profilePresenter.getProfile(canPurchaseBean.getSymbol());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ipo_fragment_stkdetail_profile;
    }

    @OnClick({R2.id.tv_proflie_industry, R2.id.tv_proflie_rec, R2.id.tv_proflie_ipo_doc, R2.id.rl_stk_click})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_proflie_ipo_doc) {
            if (stkProfileVo == null)
                return;
            IpoStkProfileVo.ResultBean result = stkProfileVo.getResult();
            if (result == null)
                return;
            IpoStkProfileVo.ResultBean.PublishedDataBean publishedData = result.getPublishedData();
            if (publishedData == null)
                return;
            // The prospectus link is disabled while the PDF opens, so a double tap cannot open it
            // twice; onResume enables it again. An empty prospectus URL leaves the tap with no
            // effect.
            if (!JFUtils.isEmpty(publishedData.getProspectus())) {
                tvProflieIpoDoc.setEnabled(false);
                PDFUtil.openFilePDF(activity, publishedData.getProspectus(), tvProflieIpoDoc.getText().toString());
            }
        } else if (v.getId() == R.id.tv_proflie_com_desc_open) {
            tvProflieComDesc.setMaxLines(200);
        } else if (v.getId() == R.id.rl_stk_click) {
            if (stkProfileVo == null)
                return;
            IpoStkProfileVo.ResultBean result = stkProfileVo.getResult();
            if (result == null)
                return;
            IpoStkProfileVo.ResultBean.StockBaseInfoBean stockBaseInfo = result.getStockBaseInfo();
            if (stockBaseInfo == null)
                return;
            // A sub-type of -1 is replaced with 60 before starting the stock detail screen; other
            // sub-types are passed unchanged.
            int stkSubType = stockBaseInfo.getStkSubType() == -1 ? 60 : stockBaseInfo.getStkSubType();
            StockDetailActivity.start(activity, stockBaseInfo.getSymbol(), stockBaseInfo.getStockName(), stkSubType);
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        int titleTextColor = themeManager.getThemeColor(activity,
                R.attr.ipo_title_text_color,  IpoUtils.getTheme(themeManager));

        int maimpurchasetext = themeManager.getThemeColor(activity,
                R.attr.ipo_purchase_title_text,
                IpoUtils.getTheme(themeManager));

        int mTabsValue = themeManager.getThemeColor(activity,
                R.attr.ipo_tabs_colors,
                IpoUtils.getTheme(themeManager));

        int mLineValue = themeManager.getThemeColor(activity,
                R.attr.divider_line_color,
                UIUtils.getTheme(themeManager));

        int mFinance_bg = themeManager.getThemeColor(activity,
                R.attr.ipo_submit_title_bg,
                IpoUtils.getTheme(themeManager));

        int link_color = activity.getResources().getColor(R.color.ipo_link_color);

        int maim_ex_text = themeManager.getThemeColor(activity,
                R.attr.com_divider_color_2,
                UIUtils.getTheme(themeManager));

        // All twelve doubled-number dividers share the com_divider_color_2 colour, while the date
        // divider uses divider_line_color.
        line11.setBackgroundColor(maim_ex_text);
        line22.setBackgroundColor(maim_ex_text);
        line33.setBackgroundColor(maim_ex_text);
        line44.setBackgroundColor(maim_ex_text);
        line55.setBackgroundColor(maim_ex_text);
        line66.setBackgroundColor(maim_ex_text);
        line77.setBackgroundColor(maim_ex_text);
        line88.setBackgroundColor(maim_ex_text);
        line99.setBackgroundColor(maim_ex_text);
        line1010.setBackgroundColor(maim_ex_text);
        line1111.setBackgroundColor(maim_ex_text);
        line1212.setBackgroundColor(maim_ex_text);
        viewDateLine.setBackgroundColor(mLineValue);

        tvStkName.setTextColor(maimpurchasetext);
        tvStkCode.setTextColor(titleTextColor);
        tvStart.setTextColor(titleTextColor);
        tvStartDate.setTextColor(titleTextColor);
        tvEnd.setTextColor(titleTextColor);
        tvEndDate.setTextColor(titleTextColor);
        tvPublic.setTextColor(titleTextColor);
        tvPublicDate.setTextColor(titleTextColor);
        tvDark.setTextColor(titleTextColor);
        tvDarkDate.setTextColor(titleTextColor);
        tvDarkDateTime.setTextColor(titleTextColor);
        tvListing.setTextColor(titleTextColor);
        tvListingBtm.setTextColor(titleTextColor);
        tvListingDate.setTextColor(titleTextColor);
        tvListingDateBtm.setTextColor(titleTextColor);

        tvFinanceDateTitle.setTextColor(titleTextColor);
        tvFinanceDate.setTextColor(titleTextColor);
        tvCashDateTitle.setTextColor(titleTextColor);
        tvCashDate.setTextColor(titleTextColor);

        tvProfliePriceTitle.setTextColor(titleTextColor);
        tvProfliePrice.setTextColor(maimpurchasetext);
        tvProflieHandTitle.setTextColor(titleTextColor);
        tvProflieHand.setTextColor(maimpurchasetext);
        tvProflieLowTitle.setTextColor(titleTextColor);
        tvProflieLow.setTextColor(maimpurchasetext);
        tvProfliePeTitle.setTextColor(titleTextColor);
        tvProfliePe.setTextColor(maimpurchasetext);
        tvProflieValueTitle.setTextColor(titleTextColor);
        tvProflieValue.setTextColor(maimpurchasetext);
        tvProflieIndustryTitle.setTextColor(titleTextColor);
        tvProflieIndustry.setTextColor(maimpurchasetext);
        tvProflieRecTitle.setTextColor(titleTextColor);
        tvProflieRec.setTextColor(link_color);
        tvProflieComDescTitle.setTextColor(titleTextColor);
        tvProflieComDescOpen.setTextColor(titleTextColor);
        tvProflieComDesc.setTextColor(maimpurchasetext);
        tvProflieSumTitle.setTextColor(titleTextColor);
        tvProflieSum.setTextColor(maimpurchasetext);
        tvProfliePunlicTitle.setTextColor(titleTextColor);
        tvProfliePunlic.setTextColor(maimpurchasetext);
        tvProflieFundsTitle.setTextColor(titleTextColor);
        tvProflieFunds.setTextColor(maimpurchasetext);
        tvProflieIpoDocTitle.setTextColor(titleTextColor);
        tvProflieIpoDoc.setTextColor(link_color);
        ivArrow.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ipo_arr_right, IpoUtils.getTheme(themeManager)));

    }
    @Override
    public void onResume() {
        super.onResume();
        if (null != tvProflieIpoDoc) {
            tvProflieIpoDoc.setEnabled(true);
        }
    }

    /**
     * Puts the company description into both the collapsible view and the plain text view, with
     * each "<br>" turned into a line break. An empty description shows "--" in the plain view.
     */
    public void setDesc(String desc) {
        tvDesc.setDesc(desc.replace("<br>", "\n"), TextView.BufferType.NORMAL);
        tvProflieComDesc.setText(JFUtils.isEmpty(desc) ? "--" : desc.replace("<br>", "\n"));
    }
}
