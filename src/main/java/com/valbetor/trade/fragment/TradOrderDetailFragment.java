/*
 * Shows the details of one order passed in through the fragment arguments and loads the list of
 * fills for that order from the trade API. initView binds every view and attaches an empty adapter
 * to the RecyclerView. initData then reads the order and account type, fills the summary rows
 * through setDatas, and starts fetchEntrustSuccessHis, whose callback switches a ViewSwitcher
 * between the fill list (child 0) and an empty or error tip (child 1). The currencyType read from
 * the arguments decides number formatting, which fee rows are shown and the exchange type sent in
 * the request. updateTheme recolours text, divider lines and backgrounds from theme attributes.
 */
package com.valbetor.trade.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.trade.adapter.AdapterOrderDetail;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.EF01110150VO;
import com.valbetor.trade.vo.EFEF01110149VO;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 委托订单详情页面
 */
public class TradOrderDetailFragment extends BaseFragment {

    /**
     * Order being shown, read from the "quoinfodata" argument in initData; both setDatas and the
     * fill request read from it, so it must be set before either runs.
     */
    EFEF01110149VO orderInfo;
    TextView tvDirection;
    TextView tvTime;
    TextView tvCodeName;
    TextView tvDealNum;
    TextView tvDealPrice;
    TextView tvDealAmount;
    TextView tvHading;
    TextView tvTraCommission;
    TextView tvTraAction;
    TextView tvTraPlatform;
    TextView tvTraSettlement;
    TextView tvTraTotal;
    private AdapterOrderDetail adapterOrderDetail;
    RecyclerView recDetailList;
    /**
     * Latest fill list from the request; it is handed to the adapter as is, even when null or
     * empty.
     */
    List<EF01110150VO> historyList;
    /**
     * Child 0 holds the fill list and child 1 holds emptyTipsView; the request callback picks
     * which one is visible.
     */
    ViewSwitcher viewSwitcher;
    EmptyTipsView emptyTipsView;
    TextView tvTraFee;
    RelativeLayout tradFeeLayout;
    TextView tvDirectionTitle;
    TextView tvTimeTitle;
    TextView tvCodeNameTitle;
    TextView tvDealNumTitle;
    TextView tvDealPriceTitle;
    TextView tvDealAmountTitle;
    TextView tvHadingTitle;
    TextView tvTraCommissionTitle;
    TextView tvTraActionTitle;
    TextView tvTraPlatformTitle;
    TextView tvTraSettlementTitle;
    TextView tvTraTotalTitle;
    TextView tvHisDealTitle;

    View line1;
    View line2;
    View line3;
    View line4;
    View line5;
    View line6;
    View line7;
    View line8;
    View line9;
    View line10;
    View line11;
    View line12;
    View line13;


    /**
     * Read from the "fund_account_type" argument. A value of 2 switches price and amount
     * formatting, shows the extra fee row and relabels two fee titles. The values 0, 1 and 2 each
     * map to an exchange type in the request, and any other value sends none.
     */
    private int currencyType;
    TextView tvTradDealAmountTitle;
    TextView tvTradNoTitle;
    TextView tvTradDealNumPriceTitle;
    TextView tvTradFeeTitle;
    TextView tvTradDealTimeTitle;
    LinearLayout rootView;
    LinearLayout titleLayout;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_trad_order_detail;
    }

    /**
     * Parses the input with the trade date format and writes it back out with
     * formatSimpleFullDate2. If parsing fails, the stack trace is printed and an empty string is
     * returned, so the time row shows blank instead of the raw value.
     */
    private String getDateString(String currTime) {
        SimpleDateFormat format = DateTimeUtils.formatSimpleFullDateTrade;
        SimpleDateFormat mFormat = DateTimeUtils.formatSimpleFullDate2;
        Date mDate;
        try {
            mDate = format.parse(currTime);
            currTime = mFormat.format(mDate);
        } catch (ParseException e) {
            e.printStackTrace();
            currTime = "";
        }
        return currTime;
    }

    @Override
    protected void initData() {
        // getSerializable returns null when the key is missing, which the check below handles; a
        // missing int argument reads as 0.
        orderInfo = (EFEF01110149VO) getArguments().getSerializable("quoinfodata");
        currencyType = getArguments().getInt("fund_account_type");

        // Nothing can be shown without an order, so the host activity is closed and neither the
        // summary nor the request runs.
        if(orderInfo == null){
            activity.finish();
            return;
        }
        Calendar mCalendar = Calendar.getInstance();
        SimpleDateFormat format = DateTimeUtils.formatSimpleFullDateTrade;
        mCalendar.add(Calendar.DAY_OF_MONTH, -365);
        String startTime = format.format(mCalendar.getTime());
        String endTime = format.format(new Date());
        // The summary is filled first from data already in hand, so it shows while the fill list
        // is still loading. Both calls use views, so initView must already have bound them.
        setDatas();
        fetchEntrustSuccessHis();
    }

    @Override
    protected void initView(View view) {
        // ButterKnife binds any annotated members, and every view used below is also looked up by
        // id so the fields are set either way.
        ButterKnife.bind(this, view);
        line1 = (View) view.findViewById(R.id.line_1);
        line2 = (View) view.findViewById(R.id.line_2);
        line3 = (View) view.findViewById(R.id.line_3);
        line4 = (View) view.findViewById(R.id.line_4);
        line5 = (View) view.findViewById(R.id.line_5);
        line6 = (View) view.findViewById(R.id.line_6);
        line7 = (View) view.findViewById(R.id.line_7);
        line8 = (View) view.findViewById(R.id.line_8);
        line9 = (View) view.findViewById(R.id.line_9);
        line10 = (View) view.findViewById(R.id.line_10);
        line11 = (View) view.findViewById(R.id.line_11);
        line12 = (View) view.findViewById(R.id.line_12);
        line13 = (View) view.findViewById(R.id.line_13);

        rootView = (LinearLayout) view.findViewById(R.id.rootView);
        titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);



        tvDirection = (TextView) view.findViewById(R.id.tv_direction);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvCodeName = (TextView) view.findViewById(R.id.tv_code_name);
        tvDealNum = (TextView) view.findViewById(R.id.tv_deal_num);
        tvDealPrice = (TextView) view.findViewById(R.id.tv_deal_price);
        tvDealAmount = (TextView) view.findViewById(R.id.tv_deal_amount);
        tvHading = (TextView) view.findViewById(R.id.tv_hading);
        tvTraCommission = (TextView) view.findViewById(R.id.tv_tra_commission);
        tvTraAction = (TextView) view.findViewById(R.id.tv_tra_action);
        tvTraPlatform = (TextView) view.findViewById(R.id.tv_tra_platform);
        tvTraSettlement = (TextView) view.findViewById(R.id.tv_tra_settlement);
        tvTraTotal = (TextView) view.findViewById(R.id.tv_tra_total);
        recDetailList = (RecyclerView) view.findViewById(R.id.rec_detail_list);
        tvTraFee = (TextView) view.findViewById(R.id.tv_tra_fee);
        tradFeeLayout = (RelativeLayout) view.findViewById(R.id.trad_fee_layout);

        tvDirectionTitle = (TextView) view.findViewById(R.id.tv_direction_title);
        tvTimeTitle  = (TextView) view.findViewById(R.id.tv_time_title);
        tvCodeNameTitle  = (TextView) view.findViewById(R.id.tv_code_name_title);
        tvDealNumTitle  = (TextView) view.findViewById(R.id.tv_deal_num_title);
        tvDealPriceTitle  = (TextView) view.findViewById(R.id.tv_deal_price_title);
        tvDealAmountTitle  = (TextView) view.findViewById(R.id.tv_deal_amount_title);
        tvHadingTitle  = (TextView) view.findViewById(R.id.tv_hading_title);
        tvTraCommissionTitle  = (TextView) view.findViewById(R.id.tv_tra_commission_title);
        tvTraActionTitle  = (TextView) view.findViewById(R.id.tv_tra_action_title);
        tvTraPlatformTitle  = (TextView) view.findViewById(R.id.tv_tra_platform_title);
        tvTraSettlementTitle  = (TextView) view.findViewById(R.id.tv_tra_settlement_title);
        tvTraTotalTitle  = (TextView) view.findViewById(R.id.tv_tra_total_title);
        tvHisDealTitle  = (TextView) view.findViewById(R.id.tv_his_deal_title);

        viewSwitcher = (ViewSwitcher) view.findViewById(R.id.viewSwitcher);
        // The tip view is searched for inside the switcher, because it is the switcher's second
        // child.
        emptyTipsView = viewSwitcher.findViewById(R.id.emptyTipsView);

        tvTraTotalTitle = (TextView) view.findViewById(R.id.tv_tra_total_title);
        tvTradDealAmountTitle = (TextView) view.findViewById(R.id.tv_trad_deal_amount_title);
        tvTraPlatformTitle = (TextView) view.findViewById(R.id.tv_tra_platform_title);
        tvTradNoTitle = (TextView) view.findViewById(R.id.tv_trad_no_title);
        tvTradDealNumPriceTitle = (TextView) view.findViewById(R.id.tv_trad_deal_num_price_title);
        tvTradFeeTitle = (TextView) view.findViewById(R.id.tv_trad_fee_title);
        tvTradDealTimeTitle = (TextView) view.findViewById(R.id.tv_trad_deal_time_title);
        // Turning off nested scrolling keeps the list from taking part in nested scrolling with a
        // scrolling parent.
        recDetailList.setNestedScrollingEnabled(false);
        recDetailList.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts empty and is filled through setNewData when the fill request returns.
        adapterOrderDetail = new AdapterOrderDetail(activity);
        recDetailList.setAdapter(adapterOrderDetail);
    }

    /**
     * Each value row shows "--" when its source string is empty. Otherwise the string is parsed
     * with JFUtils.parseDouble and then comma-formatted.
     */
    private void setDatas() {
        // 委托方向
        tvDirection.setText(TradeUtil.getEntrustBs(activity,orderInfo.getEntrustBs()));
        tvTime.setText(getDateString(orderInfo.getTradeDate()));
        tvCodeName.setText(getString(R.string.ipo_puchase_stk_name,orderInfo.getStockName(), JFUtils.getStockCode(orderInfo.getAssetId())));
        //数量格式化
        tvDealNum.setText(TextUtils.isEmpty(orderInfo.getTotalAmount())?"--": NumberUtils.addCommas((int)JFUtils.parseDouble(orderInfo.getTotalAmount())));
        //金额格式化
        if(currencyType == 2){
            tvDealPrice.setText(TextUtils.isEmpty(orderInfo.getAveragePrice())?"--": NumberUtils.addCommas2(JFUtils.parseDouble(orderInfo.getAveragePrice())));
            tvDealAmount.setText(TextUtils.isEmpty(orderInfo.getGlossBalance())?"--": NumberUtils.addCommas2(JFUtils.parseDouble(orderInfo.getGlossBalance())));
        }else{
            tvDealPrice.setText(TextUtils.isEmpty(orderInfo.getAveragePrice())?"--": NumberUtils.addCommas(JFUtils.parseDouble(orderInfo.getAveragePrice())));
            tvDealAmount.setText(TextUtils.isEmpty(orderInfo.getGlossBalance())?"--": NumberUtils.addCommas(JFUtils.parseDouble(orderInfo.getGlossBalance())));
        }

        // The fee rows always use addCommas2, whatever the currency type.
        tvHading.setText(TextUtils.isEmpty(orderInfo.getFare0())?"--": NumberUtils.addCommas2(JFUtils.parseDouble(orderInfo.getFare0())));
        tvTraCommission.setText(TextUtils.isEmpty(orderInfo.getFare1())?"--": NumberUtils.addCommas2(JFUtils.parseDouble(orderInfo.getFare1())));
        tvTraAction.setText(TextUtils.isEmpty(orderInfo.getFare2())?"--": NumberUtils.addCommas2(JFUtils.parseDouble(orderInfo.getFare2())));
        tvTraAction.setText(TextUtils.isEmpty(orderInfo.getFare2())?"--": NumberUtils.addCommas2(JFUtils.parseDouble(orderInfo.getFare2())));
        tvTraPlatform.setText(TextUtils.isEmpty(orderInfo.getPlatformFee())?"--": NumberUtils.addCommas2(JFUtils.parseDouble(orderInfo.getPlatformFee())));
        tvTraSettlement.setText(TextUtils.isEmpty(orderInfo.getFarex())?"--": NumberUtils.addCommas2(JFUtils.parseDouble(orderInfo.getFarex())));

        // The total comes from TradeUtil.totalFee over the whole order rather than from the rows
        // above, and it has no "--" fallback.
        tvTraTotal.setText(NumberUtils.format(TradeUtil.totalFee(orderInfo),3, false));

        // Only for type 2: the extra fee row becomes visible and is filled from fare3, and the
        // commission and action titles are swapped for the tax and fee strings. For other types
        // that row is hidden.
        if(currencyType == 2 ){
            tradFeeLayout.setVisibility(View.VISIBLE);
            tvTraCommissionTitle.setText(R.string.tra_his_trad_tax);
            tvTraActionTitle.setText(R.string.tra_trad_fee_2);
            tvTraFee.setText(!TextUtils.isEmpty(orderInfo.getFare3())?NumberUtils.addCommas2(JFUtils.parseDouble(orderInfo.getFare3())):"--");
        }else{
            tradFeeLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Returns without any request when trading is not unlocked, so the switcher keeps whichever
     * child it started with.
     */
    public void fetchEntrustSuccessHis(){
        if(!TradeUtil.isUnlockTrade(activity))
            return;

        JSONObject jsonObject = new JSONObject();

        // Session id and device UUID identify the caller, and functionId selects the fill-history
        // query.
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(activity));
        ReqParamUtils.putValue(jsonObject, "opStation", CommonUtils.getUUID(activity));
        ReqParamUtils.putValue(jsonObject, "functionId", "EF01110150");
        ReqParamUtils.putValue(jsonObject, "fundAccount", STKUserInfoManager.getFundAccount().getFundAccount());
        // The start and end dates are both the order's trade date, so the query covers that single
        // day.
        ReqParamUtils.putValue(jsonObject, "startDate", orderInfo.getTradeDate());
        ReqParamUtils.putValue(jsonObject, "endDate", orderInfo.getTradeDate());
        ReqParamUtils.putValue(jsonObject, "clientId", STKUserInfoManager.getUserInfo(activity).getTrdAccount());
        // Maps 2, 1 and 0 to their exchange type codes; no other value adds the field.
        if(currencyType == 2){
            ReqParamUtils.putValue(jsonObject,"exchangeType","K");
        }else if(currencyType == 1){
            ReqParamUtils.putValue(jsonObject,"exchangeType","P");
        }else if(currencyType==0){
            ReqParamUtils.putValue(jsonObject,"exchangeType","tv");
        }
        // allocationId and sequenceNo narrow the result to fills of this order.
        ReqParamUtils.putValue(jsonObject, "allocationId", orderInfo.getAllocationId());
        ReqParamUtils.putValue(jsonObject, "sequenceNo", orderInfo.getSequenceNo());
        // enPwd adds its fields to the request object, so it has to run before the object is
        // wrapped on the next line.
        TradeUtil.enPwd(jsonObject, activity);

        // The request is wrapped into the trade request format with this fixed string argument,
        // and the wrapped object is what gets posted.
        JSONObject jsonObject1 = ReqParamUtils.getReqTradeParam(jsonObject, "3133226EFB89CACEDDCBF067DDEFACF57C74F9E227199A");
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), jsonObject1, new HttpTradeResponseListener<String>() {


            @Override
            public void onSuccess(String data) {
                try {
                    // The TypeToken keeps the nested generic type, so the body parses into a
                    // ResultTrade holding a BaseList of EF01110150VO.
                    ResultTrade<BaseList<EF01110150VO>> resultTrade = GsonManager.getInstance().fromJson(data.toString(), new TypeToken<ResultTrade<BaseList<EF01110150VO>>>() {
                    }.getType());
                    // Only code "0" goes on to show data; any other code is passed with the parsed
                    // result to onErrorId.
                    if ("0".equals(resultTrade.getCode())) {
                        if(resultTrade != null && resultTrade.getResult() != null){
                            historyList = resultTrade.getResult().getData();
                            // A non-empty list shows child 0. A null or empty list shows the tip
                            // built from tra_no_data with the entrust history label filled in.
                            if (historyList != null && historyList.size() != 0) {
                                viewSwitcher.setDisplayedChild(0);
                            } else {
                                emptyTipsView.setContent(getContext().getString(R.string.tra_no_data, activity.getString(R.string.tra_entrust_his)));
                                viewSwitcher.setDisplayedChild(1);
                            }
                            adapterOrderDetail.setNewData(historyList);
                        }else{
                            emptyTipsView.setContent(getContext().getString(R.string.tra_no_data, activity.getString(R.string.tra_entrust_his)));
                            viewSwitcher.setDisplayedChild(1);
                        }
                    } else {
                        onErrorId(activity, resultTrade);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Nothing changes on this path, so the switcher keeps its current child.
            @Override
            public void onErrorCode(ApiException apiException) {

            }

            @Override
            public void onErrorId(String errorCode, String errorInfo) {
                emptyTipsView.setContent(errorInfo);
                viewSwitcher.setDisplayedChild(1);
            }
        });

    }
    /**
     * Resolves three colours from the current theme: title text, main text and divider lines.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        int titleColor = themeManager.getThemeColor(activity, R.attr.text_color_title, UIUtils.getTheme(themeManager));
        int bodyColor = themeManager.getThemeColor(activity, R.attr.text_color_main, UIUtils.getTheme(themeManager));
        int sliptColor = themeManager.getThemeColor(activity, R.attr.divider_line_color, UIUtils.getTheme(themeManager));

        // Value rows use the main text colour, and so does the fill history heading.
        tvDirection.setTextColor(bodyColor);
        tvTime.setTextColor(bodyColor);
        tvCodeName.setTextColor(bodyColor);
        tvDealNum.setTextColor(bodyColor);
        tvDealPrice.setTextColor(bodyColor);
        tvDealAmount.setTextColor(bodyColor);
        tvHading.setTextColor(bodyColor);
        tvTraCommission.setTextColor(bodyColor);
        tvTraAction.setTextColor(bodyColor);
        tvTraPlatform.setTextColor(bodyColor);
        tvTraSettlement.setTextColor(bodyColor);
        tvTraTotal.setTextColor(bodyColor);
        tvTraFee.setTextColor(bodyColor);
        tvHisDealTitle.setTextColor(bodyColor);

        // Title labels use the title colour, including the column titles above the fill list.
        tvDirectionTitle.setTextColor(titleColor);
        tvTimeTitle.setTextColor(titleColor);
        tvCodeNameTitle.setTextColor(titleColor);
        tvDealNumTitle.setTextColor(titleColor);
        tvDealPriceTitle.setTextColor(titleColor);
        tvDealAmountTitle.setTextColor(titleColor);
        tvHadingTitle.setTextColor(titleColor);
        tvTraCommissionTitle.setTextColor(titleColor);
        tvTraActionTitle.setTextColor(titleColor);
        tvTraPlatformTitle.setTextColor(titleColor);
        tvTraSettlementTitle.setTextColor(titleColor);
        tvTraTotalTitle.setTextColor(titleColor);
        tvTradNoTitle.setTextColor(titleColor);
        tvTradDealNumPriceTitle.setTextColor(titleColor);
        tvTradDealAmountTitle.setTextColor(titleColor);
        tvTradDealTimeTitle.setTextColor(titleColor);
        tvTradFeeTitle.setTextColor(titleColor);

        // Divider views get the divider colour, except line12, which takes the inherited
        // background colour.
        line1.setBackgroundColor(sliptColor);
        line2.setBackgroundColor(sliptColor);
        line3.setBackgroundColor(sliptColor);
        line4.setBackgroundColor(sliptColor);
        line5.setBackgroundColor(sliptColor);
        line6.setBackgroundColor(sliptColor);
        line7.setBackgroundColor(sliptColor);
        line8.setBackgroundColor(sliptColor);
        line9.setBackgroundColor(sliptColor);
        line10.setBackgroundColor(sliptColor);
        line11.setBackgroundColor(sliptColor);
        line11.setBackgroundColor(sliptColor);
        line13.setBackgroundColor(sliptColor);
        line12.setBackgroundColor(bgColor);

        // foregroundColor and bgColor are not declared here and come from BaseFragment; the title
        // bar uses its own title_bg attribute.
        rootView.setBackgroundColor(foregroundColor);
        titleLayout.setBackgroundColor(themeManager.getThemeColor(activity, R.attr.title_bg, UIUtils.getTheme(themeManager)));

        // The tip view is themed by passing it the same theme manager.
        emptyTipsView.updateTheme(themeManager);
    }
}
