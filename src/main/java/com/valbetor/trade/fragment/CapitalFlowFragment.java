/*
 * Shows one fund account's history of cash movements for a date range and one currency, and asks
 * the trade server again whenever the range or the currency changes. initData sets the range from
 * the first of the current month to today and fetches. The two date fields open pickers: a pick
 * moves one end of the range, puts the other end three months away, and fetches again. Each range
 * is held twice, as Date fields for arithmetic and as formatSimpleFullDate strings for the
 * request, while the on-screen labels use formatSimpleFullDate2. Each response either fills the
 * list through one reused adapter or hides the list and shows the hint view with a no-data or
 * error message.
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
import com.valbetor.trade.adapter.CapitalFlowAdapter;
import com.valbetor.trade.http.TradeAPIConfig;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.FundJourRecord;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 历史资产流水界面
 *
 */
public class CapitalFlowFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Account-type codes compared with currencyType, which comes from the "fund_account_type"
     * argument or from refresh.
     */
    private final int HK_FUND_ACCOUNT = 2; // 港股资金类型
    private final int US_FUND_ACCOUNT = 1; // 美股资金类型

    private View rootView;
    private TextView start_data;
    private TextView end_data;

    private ScrollListView capitalFlowList;
    private EmptyTipsView hint;
    private CapitalFlowAdapter adapter;// 资产流水适配
    /**
     * Latest successful result from the server, handed to the adapter as it is.
     */
    private List<FundJourRecord> recordList; // 流水记录

    // 当前查询的开始时间
    private String currentStartDate;
    // 当前查询的结束时间
    private String currentEndDate;
    // 开始时间
    private Date currentStartDate_d;
    // 结束时间
    private Date currentEndDate_d;

    // 1为美股 2为港股
    private int currencyType;
    private View header_title;
    private View date_layout;
    private View line2;
    private View his_line;

    /**
     * Switches the currency and queries again with the current date range unchanged; any int is
     * accepted, and values other than 1 or 2 query HKD.
     */
    public void refresh(int currencyType) {
        this.currencyType = currencyType;
        fetchCapitalFlowData();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.tra_capital_flow;
    }

    @Override
    protected void initView(View root) {
        rootView = root;
        header_title = root.findViewById(R.id.header_title);//标题栏
        date_layout = root.findViewById(R.id.date_layout);//日期切换背景
        line2 = root.findViewById(R.id.line2);//日期倒数第二分割线
        capitalFlowList = root.findViewById(R.id.lv);
        his_line = root.findViewById(R.id.his_line);
        hint = root.findViewById(R.id.hint);//暂无数据提醒框
        initDateView(root);
    }

    @Override
    protected void initData() {
        // 根据账号类型查询
        currencyType = getArguments().getInt("fund_account_type");
        // Request strings use formatSimpleFullDate while the labels set in initDateView use
        // formatSimpleFullDate2, so each format must stay with its own fields.
        SimpleDateFormat formatter = DateTimeUtils.formatSimpleFullDate;
        currentStartDate = formatter.format(getDayOfMonthOne());
        currentEndDate = formatter.format(System.currentTimeMillis());
        fetchCapitalFlowData();
    }

    /**
     * 获取历史资产流水
     */
    private void fetchCapitalFlowData() {
        // Without an unlocked trade session no request is sent, and the list, hint and adapter
        // keep whatever they last showed.
        if (!TradeUtil.isUnlockTrade(activity)) {
            return;
        }
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "sessionId", STKUserInfoManager.getSessionId(activity));
        ReqParamUtils.putValue(object, "opStation", CommonUtils.getUUID(getContext()));
        ReqParamUtils.putValue(object, "tradeAccount", STKUserInfoManager.getUserInfo(activity).getTrdAccount());
        ReqParamUtils.putValue(object, "fundAccount", STKUserInfoManager.getFundAccount().getFundAccount());
        ReqParamUtils.putValue(object, "startDate", currentStartDate);
        ReqParamUtils.putValue(object, "endDate", currentEndDate);
        // Value 2 maps to HKD, 1 to USD, and any other value falls back to HKD, so every request
        // carries a currency.
        if (currencyType == HK_FUND_ACCOUNT) {
            ReqParamUtils.putValue(object, "currency", "HKD");
        } else if (currencyType == US_FUND_ACCOUNT) {
            ReqParamUtils.putValue(object, "currency", "USD");
        } else {
            ReqParamUtils.putValue(object, "currency", "HKD");
        }
        TradeUtil.enPwd(object,activity);
        JSONObject jsonObject = ReqParamUtils.getReqTradeParam(object, "YOUR_TRADE_ACCESS_KEY");
        HttpServer.getInstance().post(TradeAPIConfig.getTradeApiUrl("/fund_api/get_history_fund_record"), jsonObject,
                new HttpTradeResponseListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // The body is parsed as a ResultTrade holding a FundJourRecord list; code
                        // "0" means success, and any other code goes to the listener's onErrorId
                        // overload that takes the activity and the whole result.
                        ResultTrade<List<FundJourRecord>> rl = GsonManager.getInstance().fromJson(response.toString(),
                                new TypeToken<ResultTrade<List<FundJourRecord>>>() {
                                }.getType());
                        if ("0".equals(rl.getCode())) {
                            recordList = rl.getResult();
                            // A null result and an empty list are treated alike: the hint shows
                            // the no-data text built around the history-asset-log label, and the
                            // list is hidden.
                            if (null == recordList || recordList.size() == 0) {
                                hint.setVisibility(View.VISIBLE);
                                hint.setContent(getContext().getString(R.string.tra_no_data,
                                        activity.getString(R.string.tra_his_asset_log)));
                                capitalFlowList.setVisibility(View.GONE);

                            } else {
                                hint.setVisibility(View.GONE);
                                capitalFlowList.setVisibility(View.VISIBLE);

                            }
                            // Even a null or empty result reaches the adapter. It is built on the
                            // first successful response only and later responses just swap its
                            // list through setmList, so the fund account it holds is the one
                            // current at that first load.
                            if (null == adapter) {
                                adapter = new CapitalFlowAdapter(recordList, activity,
                                        STKUserInfoManager.getFundAccount().getFundAccount());
                                capitalFlowList.setFocusable(false);
                                capitalFlowList.setAdapter(adapter);
                            } else {
                                adapter.setmList(recordList);
                            }
                        }else {
                            onErrorId(activity,rl);
                        }

                    }

                    // Transport errors show their message in the hint view and hide the list.
                    @Override
                    public void onErrorCode(ApiException e) {
                        onErrorId(null, e.getDisplayMessage());
                    }

                    // Both failure paths here end in this method: the string passed as errCode
                    // becomes the hint text, desc is not used, and the list is hidden.
                    @Override
                    public void onErrorId(String desc, String errCode) {
                        hint.setVisibility(View.VISIBLE);
                        hint.setContent(errCode);
                        capitalFlowList.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * 解析日期，解析失败时为当前日期；传入"-1"时返回十年前的日期
     */
    private Calendar getCalendar(String busDate) {
        Date time = null;
        SimpleDateFormat format = DateTimeUtils.formatSimpleFullDate;
        try {
            // An empty string or "-1" throws ParseException here and leaves time null, so both
            // start from the current date; "-1" then has ten years taken off.
            time = format.parse(busDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time == null ? new Date() : time);
        if (TextUtils.equals("-1", busDate)) {
            //设置起始的日期
            calendar.add(Calendar.YEAR, -10);
        }

        return calendar;
    }

    /**
     * Only the day field changes, so the result keeps the current year, month and time of day.
     */
    private Date getDayOfMonthOne() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * 日期
     */
    private void initDateView(View rootView) {

        his_line.setVisibility(View.VISIBLE);

        start_data = rootView.findViewById(R.id.start_data);
        end_data = rootView.findViewById(R.id.end_data);
        start_data.setOnClickListener(this);
        end_data.setOnClickListener(this);
        // 开始时间为本月1号，结束时间为今天
        currentStartDate_d = getDayOfMonthOne();
        currentEndDate_d = new Date();
        start_data.setText(DateTimeUtils.formatSimpleFullDate2.format(currentStartDate_d));
        end_data.setText(DateTimeUtils.formatSimpleFullDate2.format(System.currentTimeMillis()));
    }

    @Override
    public void onClick(View v) {
        // Each date field stays selected while its picker is open and the dismiss callback clears
        // that state; the colour state list set in updateTheme follows that selected state.
        if (v.getId() == R.id.start_data) {
            //开始时间
            start_data.setSelected(true);
            // getCalendar("") gives today and getCalendar("-1") gives today minus ten years; the
            // picker opens on currentStartDate, or on today if that string does not parse.
            Calendar startDate = getCalendar("");
            Calendar startLimitDate = getCalendar("-1");
            Calendar selectedDate = getCalendar(currentStartDate);

            IpoUtils.selectDate(activity, selectedDate, startLimitDate, startDate, (data, v12) -> onStartDateSelected(data, v12), (dialog) -> onStartPickerDismiss(dialog));
        } else if (v.getId() == R.id.end_data) {
            //结束时间
            end_data.setSelected(true);
            Calendar startLimitDate = getCalendar("-1");
            Calendar startDate = getCalendar("");
            // Same bounds as the start picker, opened on the current end date.
            Calendar selectedDate = getCalendar(currentEndDate);

            IpoUtils.selectDate(activity, selectedDate, startLimitDate, startDate, (data, v1) -> onEndDateSelected(data, v1), (dialog) -> onEndPickerDismiss(dialog));
        }
    }

    private TimePickerView pvTime;
    private boolean isSelectedStartDate;

    private void onStartDateSelected(Date date, View v) {
        selectStartDate(date);
    }

    private void onStartPickerDismiss(DialogInterface dialog) {
        start_data.setSelected(false);
    }

    private void onEndDateSelected(Date date, View v) {
        selectEndDate(date);
    }

    private void onEndPickerDismiss(DialogInterface dialog) {
        end_data.setSelected(false);
    }

    private void selectDate() {
        if (pvTime == null) {
            TimePickerView.Builder builder = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    //选中事件回调
                    if (isSelectedStartDate) {
                        selectStartDate(date);
                    } else {
                        selectEndDate(date);
                    }
                }
            }).setOutSideCancelable(false)
                    .isCyclic(true)
                    .setCancelColor(ContextCompat.getColor(activity, R.color.com_main_w_color))
                    .setCancelText(getString(R.string.tra_cancel))
                    .setSubmitText(getString(R.string.tra_ok))
                    .setSubmitColor(ContextCompat.getColor(activity, R.color.com_main_w_color))
                    .setType(TimePickerView.Type.YEAR_MONTH_DAY);

            pvTime = builder.build();

        }

        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Picking an end date pins the start to exactly three months earlier and overwrites any start
     * chosen before. currentEndDate_d must be assigned first because getDayOfTreeMonthBefor reads
     * it.
     */
    private void selectEndDate(Date date) {
        currentEndDate_d = date;
        currentStartDate_d = getDayOfTreeMonthBefor();
        end_data.setText(DateTimeUtils.formatSimpleFullDate2.format(currentEndDate_d));
        currentEndDate = DateTimeUtils.formatSimpleFullDate.format(currentEndDate_d);
        start_data.setText(DateTimeUtils.formatSimpleFullDate2.format(currentStartDate_d));
        currentStartDate = DateTimeUtils.formatSimpleFullDate.format(currentStartDate_d);
        fetchCapitalFlowData();
    }

    /**
     * Picking a start date puts the end three months later but never past now: a start five months
     * ago ends two months ago, while a start one month ago ends today at the current time.
     * currentStartDate_d is assigned first because getDayOfTreeMonthAfter reads it.
     */
    private void selectStartDate(Date date) {
        currentStartDate_d = date;
        currentEndDate_d = getDayOfTreeMonthAfter();
        start_data.setText(DateTimeUtils.formatSimpleFullDate2.format(currentStartDate_d));
        currentStartDate = DateTimeUtils.formatSimpleFullDate.format(currentStartDate_d);
        end_data.setText(DateTimeUtils.formatSimpleFullDate2.format(currentEndDate_d));
        currentEndDate = DateTimeUtils.formatSimpleFullDate.format(currentEndDate_d);
        fetchCapitalFlowData();
    }

    /**
     * 得到结束时间三个月前的时间
     */
    private Date getDayOfTreeMonthBefor() {
        // Calendar clamps the day to the target month's length, so an end on the 31st gives a
        // start on the 30th when the month three back has only 30 days.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentEndDate_d);
        calendar.add(Calendar.MONTH, -3);
        return calendar.getTime();
    }

    /**
     * 得到开始时间三个月后的时间，不晚于当前时间
     */
    private Date getDayOfTreeMonthAfter() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentStartDate_d);
        calendar.add(Calendar.MONTH, 3);
        // Compares millisecond timestamps; when the sum is later than now, a fresh Date is
        // returned, so the cap is the moment of return.
        return calendar.getTime().getTime() > new Date().getTime() ? new Date() : calendar.getTime();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Applies the theme colour fields inherited from the base fragment to the header, the date
        // bar, the hint, the root view and the dividers.
        header_title.setBackgroundColor(titleBg);
        date_layout.setBackgroundColor(foregroundColor);
        hint.setBackgroundColor(foregroundColor);
        rootView.setBackgroundColor(bgColor);
        his_line.setBackgroundColor(lineColor);
        line2.setBackgroundColor(lineColor);
        hint.updateTheme(themeManager);
        themeManager.getThemeValueResId(activity, R.attr.quo_select_date_bg, QuoUtils.getTheme(themeManager));
        TextView start_data_title = rootView.findViewById(R.id.start_data_title);
        start_data_title.setTextColor(subColor);
        start_data.setTextColor(titleColor);

        TextView end_data_title = rootView.findViewById(R.id.end_data_title);
        end_data_title.setTextColor(subColor);
        end_data.setTextColor(titleColor);

        TextView textView = rootView.findViewById(R.id.title1);
        textView.setTextColor(subColor);
        TextView textView1 = rootView.findViewById(R.id.title2);
        textView1.setTextColor(subColor);
        TextView textView2 = rootView.findViewById(R.id.title3);
        textView2.setTextColor(subColor);
        TextView textView3 = rootView.findViewById(R.id.title4);
        textView3.setTextColor(subColor);

        if (null != adapter) {
            adapter.updateTheme();
        }

        // This colour state list replaces the plain titleColor set above on both date fields, so
        // their text tracks the selected state that onClick sets and the dismiss callbacks clear.
        ColorStateList colorStateList = themeManager.getThemeColorStateList(activity,
                R.attr.quo_btn_radio_color, QuoUtils.getTheme(themeManager));
        start_data.setTextColor(colorStateList);
        end_data.setTextColor(colorStateList);
        // Both date fields get the same themed icon at their end side.
        start_data.setCompoundDrawablesWithIntrinsicBounds(null, null,
                themeManager.getThemeDrawable(activity, R.attr.ipo_submit_filter_icon,
                        IpoUtils.getTheme(themeManager)), null);
        end_data.setCompoundDrawablesWithIntrinsicBounds(null, null,
                themeManager.getThemeDrawable(activity, R.attr.ipo_submit_filter_icon,
                        IpoUtils.getTheme(themeManager)), null);

        // Divider colour is read from the theme attribute rather than the lineColor field used for
        // the other lines.
        int resColor = themeManager.getThemeColor(activity, R.attr.divider_line_color, UIUtils.getTheme(themeManager));
        rootView.findViewById(R.id.line_1111).setBackgroundColor(resColor);
    }

}
