/*
 * Shows a list of historical orders for one fund account type over a selectable date range that
 * defaults to the last seven days. initView binds the views and creates the list adapter. initData
 * then sets the default range, reads the account type from the arguments and fetches. Each
 * date-picker choice that changes startDate or endDate triggers another fetch.
 * fetchEntrustSuccessHis refreshes the two date labels and, when trading is unlocked, posts a
 * history-orders request whose callback switches the ViewSwitcher between the list and an
 * empty-tips message; tapping a row opens a detail screen with the same account type and the
 * tapped order.
 */
package com.valbetor.trade.fragment;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.activity.QuoInfoActivity;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.trade.adapter.AdapterOrderList;
import com.valbetor.trade.http.TradeAPIConfig;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.EF01100421VO;
import com.valbetor.trade.vo.EFEF01110149VO;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class TradOrderListFragment extends BaseFragment {

    /**
     * Holds the last list received from the server. It is replaced on every successful response
     * and handed to the adapter.
     */
    List<EFEF01110149VO> orderList;

    @BindView(R2.id.rec_order_list)
    RecyclerView recOrderList;
    @BindView(R2.id.emptyView)
    EmptyTipsView emptyView;
    @BindView(R2.id.view_switcher)
    ViewSwitcher viewSwitcher;
    @BindView(R2.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R2.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R2.id.view_date_line)
    View viewDateLine;

    /**
     * Created in initView. initData and the response callbacks use it, so initView must have run
     * first or those calls fail with a NullPointerException.
     */
    private AdapterOrderList adapterOrderList;

    /**
     * The range bounds are kept as strings in the DateTimeUtils.formatSimpleFullDateTrade format.
     * They are sent as-is in the request and parsed again for the display labels and the pickers'
     * limits.
     */
    String startDate;

    String endDate;

    /**
     * The account type read from the fragment arguments. The values 2, 1 and 0 select the
     * exchangeType sent with the request, and the value is also passed to the adapter and to the
     * detail screen.
     */
    private int currencyType;
    @BindView(R2.id.tv_name_code_title)
    TextView tvNameCodeTitle;
    @BindView(R2.id.tv_trad_deal_num_price_title)
    TextView tvTradDealNumPriceTitle;
    @BindView(R2.id.tv_trad_deal_amount_time_title)
    TextView tvTradDealAmountTimeTitle;

    @BindView(R2.id.tv_trad_total_title)
    TextView tvTradTotalTitle;
    @BindView(R2.id.rootView)
    LinearLayout rootView;
    @BindView(R2.id.ll_title)
    LinearLayout llTitle;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_trad_his_order_list;
    }

    @Override
    protected void initData() {
        // Sets the default range: the start is seven days before now and the end is now, both in
        // the trade format. For example, if today is the 10th, the start is the 3rd.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat format = DateTimeUtils.formatSimpleFullDateTrade;
        c.add(Calendar.DATE, -7);
        startDate = format.format(c.getTime());
        endDate = format.format(new Date());

        // Bundle.getInt returns 0 when the key is missing, which then selects the "tv" exchange
        // type. adapterOrderList must already exist at this point.
        currencyType = getArguments().getInt("fund_account_type");
        adapterOrderList.setCurrencyType(currencyType);

        fetchEntrustSuccessHis();
    }

    @Override
    protected void initView(View v) {
        ButterKnife.bind(this, v);
        recOrderList.setLayoutManager(new LinearLayoutManager(activity));
        adapterOrderList = new AdapterOrderList(activity);
        recOrderList.setAdapter(adapterOrderList);
        // Row clicks go through openOrderDetail, which looks up the order by its adapter position.
        adapterOrderList.setOnItemClickListener((adapter, view, position) -> openOrderDetail(adapter, view, position));
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Colors are read from the current theme on every call, so calling this after a theme
        // change repaints the header, date selectors, empty view, divider and background.
        int dividerColor = themeManager.getThemeColor(activity, R.attr.divider_line_color, UIUtils.getTheme(themeManager));
        titleColor = themeManager.getThemeColor(getContext(), com.valbetor.common.R.attr.text_color_title, UIUtils.getTheme(themeManager));
        llTitle.setBackgroundColor(themeManager.getThemeColor(activity, R.attr.title_bg, UIUtils.getTheme(themeManager)));
        tvNameCodeTitle.setTextColor(titleColor);
        tvTradDealNumPriceTitle.setTextColor(titleColor);
        tvTradDealAmountTimeTitle.setTextColor(titleColor);
        tvTradTotalTitle.setTextColor(titleColor);

        // The date selectors use a color state list rather than a single color. The selected state
        // set while a picker is open can then show a different color, if the list defines one.
        ColorStateList startColorStateList = themeManager.getThemeColorStateList(activity, R.attr.quo_btn_radio_color, QuoUtils.getTheme(themeManager));
        tvStartDate.setTextColor(startColorStateList);
        tvEndDate.setTextColor(startColorStateList);
        tvStartDate.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getThemeDrawable(activity, R.attr.ipo_submit_filter_icon, IpoUtils.getTheme(themeManager)), null);
        tvEndDate.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getThemeDrawable(activity, R.attr.ipo_submit_filter_icon, IpoUtils.getTheme(themeManager)), null);

        emptyView.updateTheme(themeManager);
        rootView.setBackgroundColor(themeManager.getThemeColor(activity, R.attr.com_foreground_color, UIUtils.getTheme(themeManager)));
        viewDateLine.setBackgroundColor(dividerColor);
    }

    private void openOrderDetail(BaseQuickAdapter adapter, View view, int position) {
        QuoInfoActivity.startTradHisDetail(activity, currencyType, adapterOrderList.getItem(position));
    }

    @OnClick({R2.id.tv_start_date, R2.id.tv_end_date})
    public void onViewClicked(View view) {
        // The two pickers constrain each other. The start ranges from ten years back up to the
        // current end date, and the end ranges from the current start date up to today, so the
        // limits passed keep the start no later than the end.
        int i = view.getId();
        if (i == R.id.tv_start_date) {
            tvStartDate.setSelected(true);
            Calendar maxCalendar = getCalendar(endDate);
            // "-1" acts as a marker. getCalendar falls back to now when a string does not parse,
            // then moves the "-1" result back ten years to give the lower limit.
            IpoUtils.selectDate(activity, getCalendar(startDate), getCalendar("-1"), maxCalendar, (date, v) -> onStartDateSelected(date, v), dialog -> onStartDateDismissed(dialog));

        } else if (i == R.id.tv_end_date) {
            tvEndDate.setSelected(true);
            Calendar minCalendar = getCalendar(startDate);
            // getCalendar("") gives the upper limit: the empty string does not parse, so the
            // result is the current time.
            IpoUtils.selectDate(activity, getCalendar(endDate), minCalendar, getCalendar(""), (date, v) -> onEndDateSelected(date, v), dialog -> onEndDateDismissed(dialog));
        }
    }

    /**
     * Refetches only when the picked date formats to a different string, so confirming the same
     * day sends no new request.
     */
    private void onStartDateSelected(Date date, View view) {
        String txt = DateTimeUtils.formatSimpleFullDateTrade.format(date);
        if (!TextUtils.equals(startDate, txt)) {
            startDate = txt;
            fetchEntrustSuccessHis();
        }
    }

    /**
     * Undoes the setSelected(true) from onViewClicked whenever the dialog closes, whether or not a
     * date was picked.
     */
    private void onStartDateDismissed(DialogInterface dialog) {
        tvStartDate.setSelected(false);
    }

    private void onEndDateSelected(Date date, View view) {
        String txt = DateTimeUtils.formatSimpleFullDateTrade.format(date);
        if (!TextUtils.equals(endDate, txt)) {
            endDate = txt;
            fetchEntrustSuccessHis();
        }
    }

    private void onEndDateDismissed(DialogInterface dialog) {
        tvEndDate.setSelected(false);
    }

    /**
     * Turns a stored date string into a Calendar for the picker. Input that does not parse is
     * logged and replaced by the current time, and only the exact string "-1" is then shifted ten
     * years into the past.
     */
    private Calendar getCalendar(String dateStr) {
        Date date = null;
        SimpleDateFormat dateFormat = DateTimeUtils.formatSimpleFullDateTrade;
        try {
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar minCalendar = Calendar.getInstance();
        if (date == null) {
            date = new Date();
        }
        minCalendar.setTime(date);
        if (TextUtils.equals("-1", dateStr)) {
            minCalendar.add(Calendar.YEAR, -10);
        }
        return minCalendar;
    }

    /**
     * Converts a stored range bound from the trade format to formatSimpleFullDate2 for the labels.
     * On a parse failure it returns an empty string, which leaves the label blank.
     */
    private String getDateString(String dateStr) {
        SimpleDateFormat fullDateTrade = DateTimeUtils.formatSimpleFullDateTrade;
        SimpleDateFormat fullDate2 = DateTimeUtils.formatSimpleFullDate2;
        try {
            return fullDate2.format(fullDateTrade.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void fetchEntrustSuccessHis() {
        // The labels are updated before the unlock check, so they show the chosen range even when
        // no request is sent.
        tvStartDate.setText(getDateString(startDate));
        tvEndDate.setText(getDateString(endDate));
        // When trading is locked, the method stops here, and the list, switcher and empty view
        // keep their previous state.
        if (!TradeUtil.isUnlockTrade(activity)) {
            return;
        }
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", STKUserInfoManager.getSessionId(activity));
        ReqParamUtils.putValue(params, "opStation", CommonUtils.getUUID(activity));
        ReqParamUtils.putValue(params, "fundAccount", STKUserInfoManager.getFundAccount().getFundAccount());
        ReqParamUtils.putValue(params, "startDate", startDate);
        ReqParamUtils.putValue(params, "endDate", endDate);
        ReqParamUtils.putValue(params, "tradeAccount", STKUserInfoManager.getUserInfo(activity).getTrdAccount());
        // Any currencyType other than 0, 1 or 2 leaves exchangeType out of the request entirely.
        if (currencyType == 2) {
            ReqParamUtils.putValue(params, "exchangeType", "K");
        } else if (currencyType == 1) {
            ReqParamUtils.putValue(params, "exchangeType", "P");
        } else if (currencyType == 0) {
            ReqParamUtils.putValue(params, "exchangeType", "tv");
        }
        JSONObject reqParams = ReqParamUtils.getReqTradeParam(params, "3133226EFB89CACEDDCBF067DDEFACF57C74F9E227199A");
        HttpServer.getInstance().post(TradeAPIConfig.getTradeApiUrl("/fund_api/get_history_orders"), reqParams, new HttpTradeResponseListener<String>() {
            // Server-reported errors put the message in the empty view and switch to child 1, the
            // same child used for an empty result.
            @Override
            public void onErrorId(String s, String msg) {
                emptyView.setContent(msg);
                viewSwitcher.setDisplayedChild(1);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    ResultTrade<List<EFEF01110149VO>> result = GsonManager.getInstance().fromJson(s.toString(), new TypeToken<ResultTrade<List<EFEF01110149VO>>>() {
                    }.getType());
                    // A code of "0" counts as success. Any other code goes to the listener's
                    // onErrorId(activity, result) handling instead.
                    if ("0".equals(result.getCode())) {
                        if (result == null || result.getResult() == null) {
                            emptyView.setContent(getContext().getString(R.string.tra_no_data, activity.getString(R.string.tra_entrust_his)));
                            viewSwitcher.setDisplayedChild(1);
                        } else {
                            orderList = result.getResult();
                            // A null list and an empty list both show the no-data text. setNewData
                            // still runs below, so rows from a previous range are cleared.
                            if (orderList == null || orderList.size() == 0) {
                                emptyView.setContent(getContext().getString(R.string.tra_no_data, activity.getString(R.string.tra_entrust_his)));
                                viewSwitcher.setDisplayedChild(1);
                            } else {
                                viewSwitcher.setDisplayedChild(0);
                            }
                            adapterOrderList.setNewData(orderList);
                        }
                    } else {
                        onErrorId(activity, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException apiException) {

            }
        });
    }
}
