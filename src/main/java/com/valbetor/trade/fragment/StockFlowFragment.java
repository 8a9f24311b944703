/*
 * Shows historical stock records for the signed-in trading account over a date range. Two date
 * fields, defaulting to the first of the current month through today, open pickers. Picking one
 * end moves the other end three months away and re-sends the request; the end is capped at today.
 * fetchCapitalFlowData builds a JSON body from session, device and account data, the range strings
 * and a market code taken from currencyType. It posts the body, then fills the adapter or shows
 * the hint. The string fields feed the request and the Date fields feed the three-month
 * arithmetic, so each pick updates both.
 */
package com.valbetor.trade.fragment;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.trade.adapter.StockFlowAdapter;
import com.valbetor.trade.http.TradeAPIConfig;
import com.valbetor.trade.vo.StockJourRecord;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 历史股票流水
 */
public class StockFlowFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Range bounds as text in formatSimpleFullDate, sent as startDate and endDate; selectStartDate
     * and selectEndDate keep them in step with the Date fields below.
     */
    private String currentStartDate;//起始时间
    private String currentEndDate;

    /**
     * The same bounds as Date values, used as the base for the three-month calculations.
     */
    private Date currentStartDate_d;
    private Date currentEndDate_d;

    private StockFlowAdapter adapter;

    /**
     * Read from the fund_account_type argument and replaceable through refresh; the values 0, 1
     * and 2 each choose the exchangeType sent with the request.
     */
    private int currencyType; //交易货币

    private View rootView;
    private View header_title;
    private View date_layout;

    private TextView start_data;
    private TextView end_data;

    private EmptyTipsView hint;
    private ScrollListView capitalFlowList;
    private View his_line;
    private View line2;

    @Override
    protected int getLayoutResource() {
        return R.layout.tra_stock_flow;
    }

    @Override
    protected void initData() {
        // A missing fund_account_type key reads as 0 under Bundle rules, which selects the "tv"
        // exchangeType.
        currencyType = getArguments().getInt("fund_account_type");

        currentStartDate = DateTimeUtils.formatSimpleFullDate.format(getDayOfMonthOne());
        currentEndDate = DateTimeUtils.formatSimpleFullDate.format(System.currentTimeMillis());
        // The first request goes out here, with the default range from the first of this month to
        // today.
        fetchCapitalFlowData();

    }

    @Override
    protected void initView(View rootView) {
        this.rootView = rootView;
        header_title = rootView.findViewById(R.id.header_title);
        date_layout = rootView.findViewById(R.id.date_layout);
        line2 = rootView.findViewById(R.id.line2);

        capitalFlowList = (ScrollListView) rootView.findViewById(R.id.lv);
        his_line = rootView.findViewById(R.id.his_line);
        hint = (EmptyTipsView) rootView.findViewById(R.id.hint);

        initDateView(rootView);
    }

    private void initDateView(View rootView) {

        start_data = (TextView) rootView.findViewById(R.id.start_data);
        end_data = (TextView) rootView.findViewById(R.id.end_data);

        start_data.setOnClickListener(this);
        end_data.setOnClickListener(this);

        // Date copies of the default range; the three-month rules start from these until the user
        // picks a date.
        currentStartDate_d = getDayOfMonthOne();
        currentEndDate_d = new Date();

        start_data.setText(DateTimeUtils.formatSimpleFullDate.format(currentStartDate_d));
        end_data.setText(DateTimeUtils.formatSimpleFullDate.format(System.currentTimeMillis()));
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        // Both pickers are bounded from ten years before now to now: getCalendar falls back to the
        // current moment when its text does not parse, and "-1" then steps back ten years. The
        // picker opens on the current bound, parsed back from its text.
        if (viewId == R.id.start_data) {
            // Marks the field as active while its picker is open; the matching dismiss handler
            // clears it again.
            start_data.setSelected(true);
            Calendar maxCal = getCalendar("");
            IpoUtils.selectDate(activity, getCalendar(currentStartDate), getCalendar("-1"), maxCal,
                    (date, view1) -> onStartDatePicked(date, view1),
                    dialog -> onStartPickerDismiss(dialog));

        } else if (viewId == R.id.end_data) {
            end_data.setSelected(true);
            Calendar minCal = getCalendar("-1");
            IpoUtils.selectDate(activity, getCalendar(currentEndDate), minCal, getCalendar(""),
                    (date, view) -> onEndDatePicked(date, view),
                    dialog -> onEndPickerDismiss(dialog));

        }

    }

    private TimePickerView pvTime;
    private boolean isSelectedStartDate;

    private void selectDate() {
        //时间选择器
        if (pvTime == null) {

            pvTime = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    if (isSelectedStartDate) {
                        selectStartDate(date);
                    } else {
                        selectEndDate(date);
                    }
                }
            }).setOutSideCancelable(false).isCyclic(true)
                    .setCancelColor(ContextCompat.getColor(activity, R.color.com_main_w_color))
                    .setCancelText(getString(R.string.tra_cancel))
                    .setSubmitText(getString(R.string.tra_ok))
                    .setSubmitColor(ContextCompat.getColor(activity, R.color.com_main_w_color)).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                    .build();
        }
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Parses a formatSimpleFullDate string into a Calendar. On a parse failure it prints the stack
     * trace and uses the current moment instead.
     */
    private Calendar getCalendar(String date) {
        Date date_d = null;
        try {
            date_d = DateTimeUtils.formatSimpleFullDate.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date_d == null ? new Date() : date_d);
        // The check is on the raw text, not on parse success, so "-1" always yields a moment ten
        // years back from now.
        if (TextUtils.equals("-1", date)) {
            c.add(Calendar.YEAR, -10);
        }
        return c;
    }

    /**
     * Changes only the day field, so the time of day stays; for example, noon on the 17th becomes
     * noon on the 1st of the same month.
     */
    private Date getDayOfMonthOne() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }



    private void onStartDatePicked(Date date, View view) {
        selectStartDate(date);
    }

    /**
     * Picking a start replaces the end with start plus three months, capped at now. Picking the
     * 10th of five months ago gives an end on the 10th two months ago. Picking the 10th of last
     * month would pass today, so today becomes the end. Both labels and strings are updated before
     * the request.
     */
    private void selectStartDate(Date date) {
        currentStartDate_d = date;

        //结束时间
        currentEndDate_d = getDayOfTreeMonthAfter();
        start_data.setText(DateTimeUtils.formatSimpleFullDate2.format(date));
        currentStartDate = DateTimeUtils.formatSimpleFullDate.format(date);
        end_data.setText(DateTimeUtils.formatSimpleFullDate2.format(currentEndDate_d));
        currentEndDate = DateTimeUtils.formatSimpleFullDate.format(currentEndDate_d);
        fetchCapitalFlowData();
    }

    private void onStartPickerDismiss(DialogInterface dialog) {
        start_data.setSelected(false);
    }

    private void onEndDatePicked(Date date, View view) {
        selectEndDate(date);
    }

    /**
     * Picking an end replaces the start with end minus three months, with no lower clamp. For
     * example, an end on the 20th of this month gives a start on the 20th three months earlier.
     */
    private void selectEndDate(Date date) {
        currentEndDate_d = date;
        //开始时间
        currentStartDate_d = getDayOfTreeMonthBefor();
        start_data.setText(DateTimeUtils.formatSimpleFullDate2.format(currentStartDate_d));
        currentStartDate = DateTimeUtils.formatSimpleFullDate.format(currentStartDate_d);
        end_data.setText(DateTimeUtils.formatSimpleFullDate2.format(date));
        currentEndDate = DateTimeUtils.formatSimpleFullDate.format(date);
        fetchCapitalFlowData();
    }

    //起始时间的 3 个月之后 和当前时间比较，取小值
    private Date getDayOfTreeMonthAfter() {
        // Calendar.add clamps the day to the target month's length. A start on the 31st therefore
        // ends on the 30th when the month three ahead has only 30 days.
        Calendar c = Calendar.getInstance();
        c.setTime(currentStartDate_d);
        c.add(Calendar.MONTH, 3);
        Date d = c.getTime();

        // The comparison is in milliseconds, so any result later than this instant, even later
        // today, is replaced by now.
        if (d.getTime() > new Date().getTime()) {
            d = new Date();
        }
        return d;
    }

    //结束时间的 3 个月之前
    private Date getDayOfTreeMonthBefor() {
        Calendar c = Calendar.getInstance();
        c.setTime(currentEndDate_d);
        c.add(Calendar.MONTH, -3);
        return c.getTime();
    }

    private void onEndPickerDismiss(DialogInterface dialog) {
        end_data.setSelected(false);
    }

    private List<StockJourRecord> recordList;

    /**
     * Each call sends a new request from the current range strings and currencyType, and its
     * response replaces what the list shows.
     */
    private void fetchCapitalFlowData() {

        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "sessionId", STKUserInfoManager.getSessionId(activity));
        ReqParamUtils.putValue(object, "opStation", CommonUtils.getUUID(getContext()));
        ReqParamUtils.putValue(object, "tradeAccount", STKUserInfoManager.getUserInfo(activity).getTrdAccount());
        ReqParamUtils.putValue(object, "fundAccount", STKUserInfoManager.getFundAccount().getFundAccount());
        ReqParamUtils.putValue(object, "startDate", currentStartDate);
        ReqParamUtils.putValue(object, "endDate", currentEndDate);

        // Any currencyType other than 0, 1 or 2 sends no exchangeType field at all.
        if (currencyType == 2) {
            ReqParamUtils.putValue(object, "exchangeType", "K");
        } else if (currencyType == 1) {
            ReqParamUtils.putValue(object, "exchangeType", "P");
        } else if(currencyType == 0){
            ReqParamUtils.putValue(object, "exchangeType", "tv");
        }

        // ReqParamUtils builds the final request body from these fields and the constant string
        // argument.
        JSONObject body = ReqParamUtils.getReqTradeParam(object, "3133226EFB89CACEDDCBF067DDEFACF57C74F9E227199A");
        HttpServer.getInstance().post(TradeAPIConfig.getTradeApiUrl("/fund_api/get_history_stock_record"), body, new HttpTradeResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException error) {
                // Transport errors go to the same hint display as server error ids, using the
                // exception's display message.
                onErrorId(null, error.getDisplayMessage());
            }

            @Override
            public void onErrorId(String id, String errorMsg) {

                // Errors hide the list and show the message in the hint view; the adapter keeps
                // whatever data it already had.
                hint.setVisibility(View.VISIBLE);
                hint.setContent(errorMsg);
                capitalFlowList.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String response) {

                try {
                    ResultTrade<List<StockJourRecord>> res = GsonManager.getInstance().fromJson(response.toString(),
                            new TypeToken<ResultTrade<List<StockJourRecord>>>() {
                            }.getType());
                    // Only result code "0" counts as success. Other codes go to the onErrorId
                    // overload that takes the activity and the result.
                    if ("0".equals(res.getCode())) {
                        recordList = res.getResult();

                        // A null or empty result shows the no-data hint in place of the list, but
                        // it still reaches the adapter below.
                        if (recordList != null && recordList.size() != 0) {
                            hint.setVisibility(View.GONE);
                            capitalFlowList.setVisibility(View.VISIBLE);
                        } else {
                            hint.setVisibility(View.VISIBLE);
                            hint.setContent(getContext().getString(R.string.tra_no_data, activity.getString(R.string.tra_his_stock_log)));
                            capitalFlowList.setVisibility(View.GONE);
                        }

                        // The adapter is created once, on the first successful response, with the
                        // fund account; later responses only swap its data.
                        if (adapter == null) {
                            adapter = new StockFlowAdapter(recordList, activity, STKUserInfoManager.getFundAccount().getFundAccount());
                            capitalFlowList.setFocusable(false);
                            capitalFlowList.setAdapter(adapter);
                        } else {
                            adapter.setData(recordList);
                        }

                    } else {

                        onErrorId(activity, res);
                    }
                } catch (Exception e) {
                    // Any exception while parsing or applying the response, including a null
                    // result object, shows the generic load-failed text.
                    onErrorId("-1", activity.getString(R.string.quo_load_failed));

                }

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Switches the market filter and re-requests with the range already chosen, so the dates
     * survive a currency change.
     */
    public void refresh(int currencyType) {
        this.currencyType = currencyType;
        fetchCapitalFlowData();

    }


    @Override
    public void updateTheme() {
        // After super.updateTheme(), the inherited color fields repaint the header, backgrounds,
        // dividers, date labels and the four column titles.
        super.updateTheme();

        header_title.setBackgroundColor(titleBg);
        date_layout.setBackgroundColor(foregroundColor);
        hint.setBackgroundColor(foregroundColor);
        rootView.setBackgroundColor(bgColor);
        his_line.setBackgroundColor(lineColor);
        line2.setBackgroundColor(lineColor);

        hint.updateTheme(themeManager);

        themeManager.getThemeValueResId(activity, R.attr.quo_select_date_bg, QuoUtils.getTheme(themeManager));

        TextView start_data_title = (TextView) rootView.findViewById(R.id.start_data_title);
        start_data_title.setTextColor(subColor);
        start_data.setTextColor(titleColor);

        TextView end_data_title = (TextView) rootView.findViewById(R.id.end_data_title);
        end_data_title.setTextColor(subColor);
        end_data.setTextColor(titleColor);

        TextView title1 = (TextView) rootView.findViewById(R.id.title1);
        title1.setTextColor(subColor);
        TextView title2 = (TextView) rootView.findViewById(R.id.title2);
        title2.setTextColor(subColor);
        TextView title3 = (TextView) rootView.findViewById(R.id.title3);
        title3.setTextColor(subColor);
        TextView title4 = (TextView) rootView.findViewById(R.id.title4);
        title4.setTextColor(subColor);
        // The adapter stays null until the first successful response, so rows are themed only once
        // they exist.
        if (adapter != null) {
            adapter.updateTheme();
        }

        // This color list replaces the titleColor set on the date fields above, so their text can
        // follow the selected state set in onClick and cleared by the dismiss handlers.
        ColorStateList color =
                themeManager.getThemeColorStateList(activity, R.attr.quo_btn_radio_color, QuoUtils.getTheme(themeManager));
        start_data.setTextColor(color);
        end_data.setTextColor(color);
        start_data.setCompoundDrawablesWithIntrinsicBounds(null, null,
                themeManager.getThemeDrawable(activity, R.attr.ipo_submit_filter_icon, (IpoUtils.getTheme(themeManager))),
                null);
        end_data.setCompoundDrawablesWithIntrinsicBounds(null, null,
                themeManager.getThemeDrawable(activity, R.attr.ipo_submit_filter_icon, (IpoUtils.getTheme(themeManager))),
                null);

        // The divider with id line_1111 takes its color from the divider_line_color theme
        // attribute, not from lineColor.
        int lineC = themeManager.getThemeColor(activity, R.attr.divider_line_color, UIUtils.getTheme(themeManager));

        View viewById = rootView.findViewById(R.id.line_1111);
        viewById.setBackgroundColor(lineC);

    }
}
