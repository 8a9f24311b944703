/*
 * Shows a stock's quote summary: current price, change, open and close, high and low, volume,
 * amount, turnover, circulation value, amplitude, volume ratio and 52-week range. initData reads
 * the JFStockVo from the fragment arguments and builds a StockHKHandicapPresenter with this
 * fragment as both view callbacks, then refresh asks it to load data. The presenter answers
 * through updateHandicapView, which writes formatted text into the views found in initView, colors
 * prices against the previous close, caches the close text, reports the displayed strings to a
 * host activity that implements IHandicapChangeListener, and posts a StockChartEvent for non-push
 * updates.
 */
package com.valbetor.quolib.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.CacheUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.event.StockChartEvent;
import com.valbetor.quolib.presenter.StockHKHandicapPresenter;
import com.valbetor.quolib.push.IObtainFunctionID;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.view.IHandicapChangeListener;
import com.valbetor.quolib.view.IStockHKHandicapView;
import com.valbetor.quolib.view.IStockHandicapView;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFStockVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 股票行情详情-->摘要
 * */
public class StockHKTeletextFragment extends BaseFragment implements IStockHandicapView, IStockHKHandicapView, IObtainFunctionID {

    /**
     * Starts as the argument stock and is replaced by each handicap update, but refresh overwrites
     * it again from the arguments before loading.
     */
    private JFStockVo stockVo;
    private TextView tvNowPrice;
    private TextView tvChange;
    private TextView tvChangePCT;
    private TextView tvHigh;
    private TextView tvLow;
    private TextView tvOpen;
    private TextView tvClose;
    private TextView tvTotalVol;
    private TextView tvTotalAmount;
    private TextView tvTurnoverRate;
    private TextView tvCirculationValue;
    private TextView tvAmplitude;
    private TextView tv_proportion;
    private TextView high_52_week;
    private TextView low_52_week;
    /**
     * Created in initData; refresh dereferences it, so refresh must not run before initData.
     */
    private StockHKHandicapPresenter presenter;

    /**
     * Caption views, colored with subColor in updateTheme, while the matching value views get
     * titleColor.
     */
    private TextView hight_label, low_label, today_open, yesterday_close,
            totalvol_lab, totalamount_lab,change_rate,circulation_value_text,
            amplitude_text,count_proportion,high_52_week_title,low_52_week_title;

    /**
     * Kept so updateTheme can paint the background and getRootView can expose it; null until
     * initView runs.
     */
    private View rootView;

    @Override
    protected void initData() {
        // The presenter receives this fragment twice, once for each view interface it calls back
        // on.
        stockVo = (JFStockVo) getArguments().getSerializable("extra_stock_info");
        presenter = new StockHKHandicapPresenter(activity, this, this, stockVo);
        presenter.viewShow(activity);
        // Triggers the first load without forcing; refresh reads the arguments again rather than
        // reusing the value just set.
        refresh(false);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_teletext;
    }

    /**
     * Every lookup here must succeed before updateTheme or updateHandicapView run, since both
     * dereference these fields without null checks.
     */
    @Override
    protected void initView(View view) {
        //根视图
        rootView = view;

        tvNowPrice = (TextView) view.findViewById(R.id.tvNowPrice);
        tvChange = (TextView) view.findViewById(R.id.tvChange);
        tvChangePCT = (TextView) view.findViewById(R.id.tvChangePCT);
        tvHigh = (TextView) view.findViewById(R.id.tvHigh);
        tvLow = (TextView) view.findViewById(R.id.tvLow);
        tvOpen = (TextView) view.findViewById(R.id.tvOpen);
        tvClose = (TextView) view.findViewById(R.id.tvClose);
        tvTotalVol = (TextView) view.findViewById(R.id.tvTotalVol);
        tvTotalAmount = (TextView) view.findViewById(R.id.tvTotalAmount);
        tvTurnoverRate = (TextView) view.findViewById(R.id.tvTurnoverRate);
        tvCirculationValue = (TextView) view.findViewById(R.id.tv_circulation_value);
        tvAmplitude = (TextView) view.findViewById(R.id.tvAmplitude);
        tv_proportion = (TextView) view.findViewById(R.id.tv_proportion);
        high_52_week = (TextView) view.findViewById(R.id.high_52_week);
        low_52_week = (TextView) view.findViewById(R.id.low_52_week);

        //find label appearing other color
        hight_label = (TextView) view.findViewById(R.id.hight_label);
        low_label = (TextView) view.findViewById(R.id.low_label);
        today_open = (TextView) view.findViewById(R.id.today_open);
        yesterday_close = (TextView) view.findViewById(R.id.yesterday_close);
        totalvol_lab = (TextView) view.findViewById(R.id.totalvol_lab);
        totalamount_lab = (TextView) view.findViewById(R.id.totalamount_lab);
        change_rate = (TextView) view.findViewById(R.id.change_rate);
        circulation_value_text = (TextView) view.findViewById(R.id.circulation_value_text);
        amplitude_text = (TextView) view.findViewById(R.id.amplitude_text);
        count_proportion = (TextView) view.findViewById(R.id.count_proportion);
        high_52_week_title = (TextView) view.findViewById(R.id.high_52_week_title);
        low_52_week_title = (TextView) view.findViewById(R.id.low_52_week_title);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();

        // Now price, change, open, high and low get no theme color here because applyPriceColors
        // colors them by price movement.
        rootView.setBackgroundColor(foregroundColor);
        tvClose.setTextColor(titleColor);
        tvTotalVol.setTextColor(titleColor);
        tvTotalAmount.setTextColor(titleColor);

        tvTurnoverRate.setTextColor(titleColor);
        tvCirculationValue.setTextColor(titleColor);

        tvAmplitude.setTextColor(titleColor);
        tv_proportion.setTextColor(titleColor);
        high_52_week.setTextColor(titleColor);
        low_52_week.setTextColor(titleColor);

        hight_label.setTextColor(subColor);
        low_label.setTextColor(subColor);
        today_open.setTextColor(subColor);
        yesterday_close.setTextColor(subColor);

        totalvol_lab.setTextColor(subColor);
        totalamount_lab.setTextColor(subColor);
        change_rate.setTextColor(subColor);
        circulation_value_text.setTextColor(subColor);

        amplitude_text.setTextColor(subColor);
        count_proportion.setTextColor(subColor);
        high_52_week_title.setTextColor(subColor);
        low_52_week_title.setTextColor(subColor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void refresh(boolean forceChange) {

        // Loads by the asset id and type from the arguments, not from the latest handicap update
        // held in stockVo.
        stockVo = (JFStockVo) getArguments().getSerializable("extra_stock_info");

        // With no stock in the arguments nothing is requested and the views keep whatever they
        // already show.
        if (stockVo == null) {
            return;
        }

        presenter.viewShow(activity);
        presenter.loadHandicapData(activity, stockVo.getAssetId(), forceChange, stockVo.getStkType());
    }

  /**
   * Status codes 11 and 12 select the 暗盘 branches below, both for the 52-week fields and for the
   * chart event.
   */
  private boolean isAnPanState(int status){
      if(status == 11 || status == 12 ){
          return true;
      }
      return false;
  }
    @Override
    public void updateHandicapView(JFStockVo handicapVo, boolean isFromPush) {
        this.stockVo = handicapVo;
        int stkType = handicapVo.getStkType();

        tvNowPrice.setText(MarketUtils.format(handicapVo.getPrice(), stkType));

        double change = handicapVo.getStkChange(); // StkChange == 现价 - Closeprice
        // Only a positive change gets a leading "+"; a negative value keeps the sign from
        // formatting and zero gets no sign.
        if (change > 0) {
            tvChange.setText("+" + MarketUtils.format(change, stkType));
        } else {
            tvChange.setText(MarketUtils.format(change, stkType));
        }

        double changePCT = handicapVo.getStkChgPct();
        if (changePCT > 0) {
            // The percentage arrives as a fraction, so 0.0123 becomes 1.23 before formatting and
            // gets "+" and "%" around it.
            tvChangePCT.setText("+" + NumberUtils.format(changePCT * 100, 2,true) + "%");
        } else {
            tvChangePCT.setText(NumberUtils.format(changePCT * 100, 2,true) + "%");
        }
        tvOpen.setText(MarketUtils.format(handicapVo.getOpenPrice(),stkType));
        tvClose.setText(MarketUtils.format(handicapVo.getClosePrice(),stkType));
        tvHigh.setText(MarketUtils.format(handicapVo.getHightPrice(),stkType));
        tvLow.setText(MarketUtils.format(handicapVo.getLowPrice(),stkType));
        //成交额
        String totalAmount = NumberUtils.formatToChinese(activity, handicapVo.getTotalAmount(), 2, true);
        tvTotalAmount.setText(totalAmount);
        //格式化 TotalVolue 为中文格式
        double  dbtotalVolume = JFUtils.parseDouble(handicapVo.getTotalVolume());
        String strtotalVolume = NumberUtils.formatToChinese(activity,dbtotalVolume, 2, true);
        tvTotalVol.setText(strtotalVolume);
        //换手率
        if (handicapVo.getTurnoverRate()!=-1){
            try {
                String temp = MarketUtils.formatUnNormalData(String.valueOf(100*handicapVo.getTurnoverRate()), handicapVo.getStkType());
                // A "--" placeholder is shown without "%" so it does not read as a value.
                if ("--".equals(temp)) {
                    tvTurnoverRate.setText(temp);
                }else {
                    tvTurnoverRate.setText(temp+"%");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //流通市值
        if (handicapVo.getfMktV()!=-1){
            String strfMktV = MarketUtils.formatUnNormalData(String.valueOf(handicapVo.getfMktV()),handicapVo.getStkType());
            String value = NumberUtils.formatToChinese(activity,strfMktV, 2, true);
            tvCirculationValue.setText(value);
        }
        //振幅
        String  Amplitude = handicapVo.getAmplitude();
        if (!JFUtils.isEmpty(Amplitude)) {
            try {
                // Amplitude is a fractional string, so "0.05" becomes 5.0 before formatDouble with
                // 4 and the "%" suffix; unparsable input is caught and leaves the view unchanged.
                String tempAmplitude = NumberUtils.formatDouble(JFUtils.parseDouble(Amplitude)*100, 4)+"%";
                tvAmplitude.setText(tempAmplitude);
            }catch (Exception e){
                e.printStackTrace();
            }


        }
        //量比
        String  Volrate  = handicapVo.getVolrate();
        // An empty volume ratio leaves the previous text in place.
        if (!JFUtils.isEmpty(Volrate)) {
            String tempVolrate = MarketUtils.formatUnNormalData(handicapVo.getVolrate(),handicapVo.getStkType());
            tv_proportion.setText(tempVolrate);
        }
        //52周最高
        if (isAnPanState(handicapVo.getStatus())){// 暗盘
            String  dbweek52high = MarketUtils.formatUnNormalData(handicapVo.getHightPrice(),handicapVo.getStkType());
            high_52_week.setText(dbweek52high );
        }else{
            if (!JFUtils.isEmpty(handicapVo.getWeek52high())){
                String  dbweek52high = MarketUtils.formatUnNormalData(handicapVo.getWeek52high(),handicapVo.getStkType());
                high_52_week.setText(dbweek52high );
            }
        }
        //52周最低
        if (isAnPanState(handicapVo.getStatus())){
            String dbweek52low = MarketUtils.formatUnNormalData(handicapVo.getLowPrice(),handicapVo.getStkType());
            low_52_week.setText(dbweek52low );
        }else{
            if (!JFUtils.isEmpty(handicapVo.getWeek52low())){
                String dbweek52low = MarketUtils.formatUnNormalData(handicapVo.getWeek52low(),handicapVo.getStkType());
                low_52_week.setText(dbweek52low );
            }
        }
        // Must run after the texts are set, because it reads the open, high and low views to skip
        // "--" placeholders.
        applyPriceColors(handicapVo);

        String Time = "";//美股直播Text
        // US stocks show the timestamp as "MM/dd  HH:mm" in the China locale followed by the
        // quote's time zone; other markets use the pattern from a string resource.
        if (TextUtils.equals(EMarketType.US.toString(), handicapVo.getStkMarket())) {
            Time =  DateTimeUtils.dateToString(handicapVo.getTs(),"MM/dd  HH:mm",Locale.CHINA)+"  "+ handicapVo.getTimeZone();
        } else {
            Time = DateTimeUtils.dateToString(handicapVo.getTs(), getString(R.string.quo_stk_hk_time_label));
        }

        //缓存收盘价
        CacheUtils.getInstance().putString("close_price", tvClose.getText().toString());
        // The host gets the already formatted strings from the views, plus a state line made of
        // the status text and the time built above.
        if (activity instanceof IHandicapChangeListener) {
            String state = MarketUtils.getStockStateTxt(activity, handicapVo.getStatus()) + " " + Time;
            ((IHandicapChangeListener) activity).onHandicapChange(
                    tvNowPrice.getText().toString(),
                    tvChange.getText().toString(),
                    tvChangePCT.getText().toString(),
                    handicapVo.getLotSize(),
                    handicapVo.getMoneyType(),
                    handicapVo.getStatus(),
                    handicapVo.getTs(),
                    state
            );
        }


        // Push updates post no chart event; for others status and half-day are filled only in
        // status 11 or 12, so any other state posts an event with default fields.
        if(!isFromPush){
            StockChartEvent event  = new StockChartEvent();
            if(isAnPanState(handicapVo.getStatus())){
                event.setStockStatue(handicapVo.getStatus());
                event.setIsHalfDay(handicapVo.isHalfDay());
            }
            EventBusUtil.post(event);
        }

    }

    /**
     * 处理价格显色
     */
    protected void applyPriceColors(JFBaseStkVo handicapVo) {
        // Open, high and low are each colored by comparing with the previous close, parsed from
        // the same strings the views display.
        double clsrPrice = JFUtils.parseDouble(handicapVo.getClosePrice());
        double openPrice = JFUtils.parseDouble(handicapVo.getOpenPrice());
        double hightPrice = JFUtils.parseDouble(handicapVo.getHightPrice());
        double lowPrice = JFUtils.parseDouble(handicapVo.getLowPrice());
        double stkchg = handicapVo.getStkChange();

        //--避免根据--还判断颜色
        if (!TextUtils.equals("--",tvOpen.getText())) tvOpen.setTextColor(MarketUtils.getQuoColor(activity, openPrice, clsrPrice));
        if (!TextUtils.equals("--",tvHigh.getText())) tvHigh.setTextColor(MarketUtils.getQuoColor(activity, hightPrice, clsrPrice));
        if (!TextUtils.equals("--",tvLow.getText())) tvLow.setTextColor(MarketUtils.getQuoColor(activity, lowPrice, clsrPrice));
        // Change, now price and percentage share one color chosen from the sign of the change.
        int color = MarketUtils.getColor2(activity, stkchg);
        tvChange.setTextColor(color);
        tvNowPrice.setTextColor(color);
        tvChangePCT.setTextColor(color);

    }

    /**
     * Load failures are ignored, so the views keep the last successful data.
     */
    @Override
    public void loadFailed(int requestTag, String error) {
    }

    @Override
    public void loadRiskFailed(int code, String error) {

    }

    @Override
    public void showRiskDialog(String error) {

    }

    @Override
    public void showStockAnalysisGuide() {
        //股票风险分析引导
        if (TextUtils.equals(SharePreferencesUtils.getString(activity, "sp_config", "key_entry_guide_data"),"1")) {
        }
    }

    @Override
    public List<Integer> obtainFunctionID() {
        // A new one-element list is built on each call.
        List<Integer> list = new ArrayList<Integer>();
        list.add(2);
        return list;
    }

    /**
     * Returns null until initView has run.
     */
    public View getRootView() {
        return rootView;
    }
}
