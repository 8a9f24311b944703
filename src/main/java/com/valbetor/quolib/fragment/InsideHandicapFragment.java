/*
 * Shows the quote panel for one security and its underlying stock, filling fixed TextViews from a
 * WarrantBbcHandicapVO. initView binds every view, then initData builds an InsideHandicapPresenter
 * with this fragment as its view, calls viewShow and makes the first load through refresh(false).
 * Results come back through updateHandicapView for a full load and updatePushView for pushed
 * updates, and loadFailed reports a "--" placeholder to the base class. onDestroyView calls
 * presenter.viewHide, pairing with viewShow. updateTheme paints titles with subColor and values
 * with titleColor, and each data update then recolours the prices.
 */
package com.valbetor.quolib.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.AnimationUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.event.StockChartEvent;
import com.valbetor.quolib.presenter.InsideHandicapPresenter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IWarrantHandicapView;
import com.valbetor.quolib.vo.WarrantBbcHandicapVO;
import com.valbetor.quolib.widget.dialog.StockPopupDialog;
import com.valbetor.userlib.STKUserInfoManager;

/**
 * 窝轮子盘口展示界面
 */
public class InsideHandicapFragment extends BaseStockHandicapFragment implements IWarrantHandicapView{
    /**
     * Value views written by updateHandicapView; updateTheme gives all of them titleColor.
     */
    private TextView inside_price_up;
    private TextView hbj;
    private TextView yj;
    private TextView ms;
    private TextView dqr;
    private TextView inside_earning_rate;
    private TextView gg_ratio;
    private TextView zhjy;
    private TextView duichong;
    private TextView inside_jiehuo_amount;
    private TextView inside_loss_rate;
    private TextView inside_price_down;
    private TextView inside_in_out;
    private TextView yxgg;
    private TextView ysbd;
    /**
     * Set only in initData; refresh and onDestroyView dereference it, so both depend on initData
     * having run first.
     */
    private InsideHandicapPresenter presenter;

    /**
     * Title labels, touched only by updateTheme, which paints them with subColor.
     */
    private TextView inside_price_up_label;
    private TextView ggbl_label;
    private TextView hbj_title;
    private TextView yj_title;
    private TextView ms_title;
    private TextView dqr_title;
    private TextView zhjy_title;
    private TextView duichong_title;
    private TextView inside_jiehuo_amount_title;
    private TextView inside_loss_rate_title;
    private TextView inside_earning_rate_title;
    private TextView inside_price_down_title;
    private TextView inside_in_out_title;
    private TextView yxgg_title;
    private TextView ysbd_title;

    /**
     * Underlying-stock row, filled by setMasterStkInfo, which expands it with an animation the
     * first time it finds the row GONE.
     */
    private LinearLayout llMasterStkInfo;
    private TextView tvMasterStkName;
    private TextView tvMasterStkPrice;

    private View root_view;
    private View bottom_divider;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_inside_handicap;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        inside_price_up = (TextView) view.findViewById(R.id.inside_price_up);
        hbj = (TextView) view.findViewById(R.id.hbj);
        yj = (TextView) view.findViewById(R.id.yj);
        ms = (TextView) view.findViewById(R.id.ms);
        dqr = (TextView) view.findViewById(R.id.dqr);
        inside_earning_rate = (TextView) view.findViewById(R.id.inside_earning_rate);
        gg_ratio = (TextView) view.findViewById(R.id.gg_ratio);
        zhjy = (TextView) view.findViewById(R.id.zhjy);
        duichong = (TextView) view.findViewById(R.id.duichong);
        inside_jiehuo_amount = (TextView) view.findViewById(R.id.inside_jiehuo_amount);
        inside_loss_rate = (TextView) view.findViewById(R.id.inside_loss_rate);
        inside_price_down = (TextView) view.findViewById(R.id.inside_price_down);
        inside_in_out = (TextView) view.findViewById(R.id.inside_in_out);
        yxgg = (TextView) view.findViewById(R.id.yxgg);
        ysbd = (TextView) view.findViewById(R.id.ysbd);
        inside_price_up_label = (TextView) view.findViewById(R.id.inside_price_up_label);
        ggbl_label = (TextView) view.findViewById(R.id.ggbl_label);
        hbj_title = (TextView) view.findViewById(R.id.hbj_title);
        yj_title = (TextView) view.findViewById(R.id.yj_title);
        ms_title = (TextView) view.findViewById(R.id.ms_title);
        dqr_title = (TextView) view.findViewById(R.id.dqr_title);
        zhjy_title = (TextView) view.findViewById(R.id.zhjy_title);
        duichong_title = (TextView) view.findViewById(R.id.duichong_title);
        inside_jiehuo_amount_title = (TextView) view.findViewById(R.id.inside_jiehuo_amount_title);
        inside_loss_rate_title = (TextView) view.findViewById(R.id.inside_loss_rate_title);
        inside_earning_rate_title = (TextView) view.findViewById(R.id.inside_earning_rate_title);
        inside_price_down_title = (TextView) view.findViewById(R.id.inside_price_down_title);
        inside_in_out_title = (TextView) view.findViewById(R.id.inside_in_out_title);
        yxgg_title = (TextView) view.findViewById(R.id.yxgg_title);
        ysbd_title = (TextView) view.findViewById(R.id.ysbd_title);

        llMasterStkInfo = (LinearLayout) view.findViewById(R.id.ll_master_stk_info);
        tvMasterStkName = (TextView) view.findViewById(R.id.tv_master_stk_name);
        tvMasterStkPrice = (TextView) view.findViewById(R.id.tv_master_stk_price);

        // The icon reflects the live-quote flag at view creation; the fragment itself is
        // registered as its click listener.
        ImageView ivLiveIcon = (ImageView) view.findViewById(R.id.ivLiveIcon);
        if(STKUserInfoManager.isHkLive(activity)) {
            ivLiveIcon.setImageResource(R.drawable.ic_l2);
        } else {
            ivLiveIcon.setImageResource(R.drawable.ic_l1);
        }
        ivLiveIcon.setOnClickListener(this);

        root_view = view.findViewById(R.id.root_view);
        bottom_divider = view.findViewById(R.id.bottom_divider);
    }

    @Override
    protected void initData() {
        super.initData();
        // stockInfo comes from the base class; viewShow is called before the first load.
        presenter=new InsideHandicapPresenter(activity, this, stockInfo);
        presenter.viewShow(activity);
        refresh(false);
    }
    /**
     * Builds a two-option popup: a help page, and a market-level page whose label and icon follow
     * the live-quote flag at the moment the dialog is built.
     */
    @Override
    protected void onMarketIconClicked() {
        StockPopupDialog.Builder builder = new StockPopupDialog.Builder(getActivity());
        builder.addOption(R.string.quo_market_hk_label, R.drawable.ic_market_hk_big, new View.OnClickListener() {
            @Override
            public void onClick(View item) {
                QuoUtils.openWebView(ComAPIConfig.getH5Url("/webstatic/helpCenter1/help.html#detail-339.html"));
            }
        });
        boolean isHkLive = STKUserInfoManager.isHkLive(activity);
        builder.addOption(isHkLive ? R.string.quo_l2_label : R.string.quo_l1_label,
                isHkLive ? R.drawable.ic_l2_big : R.drawable.ic_l1_big, new View.OnClickListener() {
                    @Override
                    public void onClick(View item) {
                        // openMarketLevelPage reads the flag again when clicked, so the page
                        // opened can differ from the label if the flag changed while the dialog
                        // was open.
                        openMarketLevelPage(item);
                    }
                });
        builder.setView(stateView).show();
    }

    /**
     * Defaults to the level1 page and swaps in level2 when the user has live HK quotes, then opens
     * it through the base helper with user details.
     */
    private void openMarketLevelPage(View view) {
        String url = ComAPIConfig.getH5Url("/webstatic/marketLevel/level1.html");
        if(STKUserInfoManager.isHkLive(activity)) {
            url = ComAPIConfig.getH5Url("/webstatic/marketLevel/level2.html");
        }
        openWebViewWithUser(getActivity(), url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown and releases what presenter.viewShow set up in initData.
        presenter.viewHide(activity);
    }

    @Override
    public void refresh(boolean bloadMore) {
        // Every load is keyed by the stock's asset id and type; bloadMore is passed through
        // unchanged.
        presenter.loadInsideHandicapData(activity, stockInfo.getAssetId(), bloadMore, stockInfo.getStkType());
    }

    @Override
    public void loadFailed(int errorCode,String message) {
        // The error code and message are ignored; the base class gets -1, the current time and
        // "--" as the placeholder text.
        notifyHandicapChange(-1, System.currentTimeMillis(), "--");
    }

    @Override
    public void updateHandicapView(WarrantBbcHandicapVO handicapVO) {
        // The chart event is posted before any view is touched, once per full load, not on pushes.
        EventBusUtil.post(new StockChartEvent());
        handicapVO.getMaster().split("-");
        updateQuoteViews(handicapVO);
        // A lot size of -1 leaves stkType as it was; any other value is stored into it.
        if (handicapVO.getLotSize() != -1){
            this.stkType = handicapVO.getLotSize();
        }
        // stkCode is overwritten only when the money type is non-empty, so an empty value keeps
        // the previous one.
        if (!TextUtils.isEmpty(handicapVO.getMoneyType()))
        {
            stkCode = handicapVO.getMoneyType();
        }
        // Each percentage field follows one pattern: format to two decimals, then add "%" unless
        // the result is the "--" placeholder. For example, "12.34" becomes "12.34%", while "--"
        // stays "--".
        String yjStr = NumberUtils.format(handicapVO.getYjl(), 2, true);
        if (!TextUtils.equals("--", yjStr)) {
            yj.setText(yjStr+"%");
        } else {
            yj.setText(yjStr);
        }

        // Only codes 1 and 2 set text; any other value leaves whatever the view showed before.
        if (1 == handicapVO.getBoundary_in_out()) {
            inside_in_out.setText(R.string.quo_inside_in);
        } else if (2 == handicapVO.getBoundary_in_out()){
            inside_in_out.setText(R.string.quo_inside_out);
        }
        // Shown as a raw number, so a lot size of -1 is displayed as "-1".
        ms.setText(String.valueOf(handicapVO.getLotSize()));
        inside_price_up.setText(handicapVO.getPriceUp());
        String earningRateStr = NumberUtils.format(handicapVO.getLatent_epsp_rate(),2,true);
        if (!TextUtils.equals("--", earningRateStr)) {
            inside_earning_rate.setText(earningRateStr+"%");
        } else {
            inside_earning_rate.setText(earningRateStr);
        }
        String hbjStr = NumberUtils.format(handicapVO.getHbj(),2,true);
        if (!TextUtils.equals("--", hbjStr)) {
            hbj.setText(hbjStr+"%");
        } else {
            hbj.setText(hbjStr);
        }

        inside_price_down.setText(JFUtils.formatStr(handicapVO.getPriceDown()));
        String lossRateStr = NumberUtils.format(handicapVO.getLatent_loss_rate(), 2, true);
        if (!TextUtils.equals("--", lossRateStr)) {
            inside_loss_rate.setText(lossRateStr+"%");
        } else {
            inside_loss_rate.setText(lossRateStr);
        }
        // The circulating volume string is parsed to a double, then formatted to two decimals with
        // Chinese unit scaling.
        inside_jiehuo_amount.setText(NumberUtils.formatToChinese(activity, JFUtils.parseDouble(handicapVO.getCirculate_vol()), 2, true));
        ysbd.setText(handicapVO.getYsbf());
        gg_ratio.setText(NumberUtils.format(handicapVO.getGgbl(),2,true));
        // An empty date skips the update, so the previous date stays on screen.
        if (!JFUtils.isEmpty(handicapVO.getDqr())) {
            dqr.setText(DateTimeUtils.dateToString(handicapVO.getDqr(), "yyyy/MM/dd"));
        }
        yxgg.setText(JFUtils.formatStr(handicapVO.getYxgg()));
        duichong.setText(JFUtils.formatStr(handicapVO.getDcz()));
        zhjy.setText(JFUtils.formatStr(handicapVO.getLtd()));

        // 设置正股行情
        setMasterStkInfo(handicapVO);

        // Called last, after all text is set.
        updatePriceColors(handicapVO);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        inside_price_up_label.setTextColor(subColor);
        ggbl_label.setTextColor(subColor);
        hbj_title.setTextColor(subColor);
        yj_title.setTextColor(subColor);
        ms_title.setTextColor(subColor);
        dqr_title.setTextColor(subColor);
        zhjy_title.setTextColor(subColor);
        duichong_title.setTextColor(subColor);
        inside_jiehuo_amount_title.setTextColor(subColor);
        inside_loss_rate_title.setTextColor(subColor);
        inside_earning_rate_title.setTextColor(subColor);
        inside_price_down_title.setTextColor(subColor);
        inside_in_out_title.setTextColor(subColor);
        yxgg_title.setTextColor(subColor);
        ysbd_title.setTextColor(subColor);

        inside_price_up.setTextColor(titleColor);
        hbj.setTextColor(titleColor);
        yj.setTextColor(titleColor);
        ms.setTextColor(titleColor);
        dqr.setTextColor(titleColor);
        gg_ratio.setTextColor(titleColor);
        zhjy.setTextColor(titleColor);
        duichong.setTextColor(titleColor);
        inside_jiehuo_amount.setTextColor(titleColor);
        inside_loss_rate.setTextColor(titleColor);
        inside_earning_rate.setTextColor(titleColor);
        inside_price_down.setTextColor(titleColor);
        inside_in_out.setTextColor(titleColor);
        yxgg.setTextColor(titleColor);
        ysbd.setTextColor(titleColor);

        root_view.setBackgroundColor(foregroundColor);
        bottom_divider.setBackgroundColor(bgColor);

        // Both underlying-stock texts take the theme title colour here, but setMasterStkInfo
        // recolours the price by the sign of its change on the next update.
        ThemeManager themeManager = this.themeManager;
        int color = themeManager.getThemeColor(activity, R.attr.text_color_title, UIUtils.getTheme(themeManager));
        tvMasterStkName.setTextColor(color);
        tvMasterStkPrice.setTextColor(color);
    }

    /**
     * Push path: refreshes only the quote views, the underlying-stock row and the colours, leaving
     * the other fields from the last full load in place.
     */
    @Override
    public void updatePushView(WarrantBbcHandicapVO handicapVO) {
        updateQuoteViews(handicapVO);
        // Copies the pushed quote fields into the shared stockInfo so later calls that read it see
        // current values.
        stockInfo.setPrice(handicapVO.getPrice());
        stockInfo.setHightPrice(handicapVO.getHightPrice());
        stockInfo.setLowPrice(handicapVO.getLowPrice());
        stockInfo.setTotalAmount(handicapVO.getTotalAmount());
        stockInfo.setTotalVolume(handicapVO.getTotalVolume());
        stockInfo.setStkChange(handicapVO.getStkChange());
        stockInfo.setStkChgPct(handicapVO.getStkChgPct());
        stockInfo.setTs(handicapVO.getTs());

        setMasterStkInfo(handicapVO);

        updatePriceColors(handicapVO);
    }

    /**
     * Opens the detail screen for the underlying stock, using the id, name and type of the VO
     * captured when the click listener was set.
     */
    private void openStockDetail(WarrantBbcHandicapVO handicapVO, View view) {
        StockDetailActivity.start(activity,
                handicapVO.getMasterStock().getAssetId(),
                handicapVO.getMasterStock().getName(),
                handicapVO.getMasterStock().getType());
    }

    /**
     * 设置正股行情
     */
    @SuppressLint("SetTextI18n")
    private void setMasterStkInfo(WarrantBbcHandicapVO handicapVO) {
        // Without an underlying stock the row is left as it is: hidden if never shown, otherwise
        // still showing the previous values.
        if (handicapVO.getMasterStock() == null) {
            return;
        }

        // The 0 to 37dp height animation runs only on the first change from GONE to VISIBLE, not
        // on every update.
        if (llMasterStkInfo.getVisibility() == View.GONE) {
            llMasterStkInfo.setVisibility(View.VISIBLE);
            AnimationUtils.changeViewHeightAnimatorStart(llMasterStkInfo, 0, UIUtils.dip2px(37.0F));
        }

        tvMasterStkName.setText(handicapVO.getMasterStock().getName());
        // Price, change and change percentage are joined with two spaces each, for example "10.5
        // 0.2  1.94%".
        tvMasterStkPrice.setText(handicapVO.getMasterStock().getPrice() + "  " +
                handicapVO.getMasterStock().getChange() + "  " +
                handicapVO.getMasterStock().getChangePct());
        // The colour is chosen from the parsed change value, so a positive and a negative change
        // take different market colours.
        int light2 = MarketUtils.getColor2(activity, JFUtils.parseDouble(handicapVO.getMasterStock().getChange()));
        tvMasterStkPrice.setTextColor(light2);

        // The listener is replaced on each update so a click always opens the stock from the most
        // recent VO.
        llMasterStkInfo.setOnClickListener(view -> openStockDetail(handicapVO, view));
    }
}
