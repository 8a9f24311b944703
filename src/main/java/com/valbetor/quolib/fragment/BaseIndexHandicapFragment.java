/*
 * Shows the quote summary for one index: price, change, change percent, open, close, high, low,
 * amount, volume, up, down and even counts, amplitude and volume ratio. initView binds every view
 * and restores the expanded or collapsed state of the extra rows from preferences. initData must
 * run after it, because it reads the stock from the arguments, sets the add-stock icon on the
 * bound ImageView and starts the presenter. The presenter answers through updateHandicapView or
 * loadFailed, and both end in notifyHandicapChange, which caches the close text and pushes the
 * displayed values to a listening activity.
 */
package com.valbetor.quolib.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.AnimationUtils;
import com.valbetor.common.utils.CacheUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.AutoScaleTextView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.event.OptionalGroupEvent;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.manager.OptionalGroupView;
import com.valbetor.quolib.presenter.IndexHandicapPresenter;
import com.valbetor.quolib.push.IObtainFunctionID;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IHandicapChangeListener;
import com.valbetor.quolib.view.IIndexHandicapView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract base: subclasses supply onMarketIconClick and inherit the protected views, so they can
 * change how the summary is shown.
 */
public abstract class BaseIndexHandicapFragment extends BaseFragment implements IIndexHandicapView, View.OnClickListener, IObtainFunctionID {
    protected View rootView;
    protected TextView stockPriceText;
    protected TextView changeText;
    protected TextView overallPercentage;
    protected TextView stateText;
    protected TextView timeText;
    protected AutoScaleTextView openText;
    protected AutoScaleTextView closeText;
    protected AutoScaleTextView highText;
    protected AutoScaleTextView lowText;
    protected AutoScaleTextView totalAmountText;

    protected AutoScaleTextView totalVolText;
    protected AutoScaleTextView upNumText;
    protected AutoScaleTextView downNumText;
    protected AutoScaleTextView evenNumText;
    protected AutoScaleTextView amplitudeText;
    protected AutoScaleTextView proportionText;
    /**
     * Set once in initData; its getStkType() value is passed as the decimal-digit argument for
     * every price in updateView, even when the presenter hands over a different JFStockVo.
     */
    protected JFStockVo stock;
    protected IndexHandicapPresenter presenter;
    private ImageView ivAddStock;

    private TextView today_open;
    private TextView close_label;
    private TextView high_label;
    private TextView low_label;
    private TextView totalamount_label;
    private TextView totalvol_label;
    private TextView upnum_label;
    private TextView downnum_label;
    private TextView evennum_label;
    private TextView amplitude_label;
    private TextView proportion_label;

    private View bottom_margin_view;
    private View switch_hide_area;
    private View show_hide_area;

    private View llStkArea;
    private ImageView expanded_icon;

    /**
     * Toggles the stock's membership in the optional groups. A stock already added is removed from
     * the "ALL" group with code 3; otherwise the add-to-group view opens, and choosing to create a
     * group there leads to onCreateGroupClick. The star icon is not changed here; it changes when
     * an OptionalGroupEvent with code 3 or 7 reaches onEventMainThread.
     */
    private void addOrDelStk()
    {
        OptionalGroupManager groupManager = OptionalGroupManager.getInstance();
        boolean isAddOption = groupManager.isAddOptional(stock.getAssetId());
        OptionalGroupView optionalGroupView = new OptionalGroupView(activity);
        List list = new ArrayList<>();
        list.add(stock.getAssetId());
        if (isAddOption) {
            optionalGroupView.delStkFromGroup(groupManager.getGroupByType("ALL"), list, 3, null);
        } else {
            optionalGroupView.addStkToGroup(rootView, list, stock.getStkName(), stock.getAssetId(), createRootView -> onCreateGroupClick(optionalGroupView, createRootView));
        }
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Restores the expanded state saved by switchHandicapView; the default of false means the
     * extra rows start hidden until the user expands them once.
     */
    private void initHandicanView(){
        boolean isExpanded = SharePreferencesUtils.getBoolean(activity, "sp_data", "key_stk_handicap_expanded", false);
        if (isExpanded) {
            expanded_icon.setImageResource(themeManager.getThemeValueResId(activity, R.attr.com_ic_fill_up, UIUtils.getTheme(themeManager)));
            show_hide_area.setVisibility(View.VISIBLE);
        } else {
            expanded_icon.setImageResource(themeManager.getThemeValueResId(activity, R.attr.com_ic_fill_down, UIUtils.getTheme(themeManager)));
            show_hide_area.setVisibility(View.GONE);
        }
    }
    @Override
    protected void initData() {
        // The arguments must carry a JFStockVo under "extra_stock_info"; the presenter, the icon
        // and every later update read this stock.
        Bundle arguments = getArguments();
        stock = (JFStockVo) arguments.getSerializable("extra_stock_info");
        presenter = new IndexHandicapPresenter(activity, this, stock);
        setAddStockView();
        // loadHandicapData fetches the first snapshot, and viewShow is balanced by viewHide in
        // onDestroyView.
        presenter.loadHandicapData(activity, stock.getAssetId());
        presenter.viewShow(activity);
    }

    @Override
    protected void initView(View rootView) {
        // The base class reads this flag; the @Subscribe handler below only gets
        // OptionalGroupEvent updates through the event bus.
        isNeedEventBus = true;
        this.rootView = rootView;
        stockPriceText = rootView.findViewById(R.id.tvNowPrice);
        changeText = (TextView) rootView.findViewById(R.id.tvChange);
        overallPercentage = (TextView) rootView.findViewById(R.id.tvChangePCT);
        stateText = (TextView) rootView.findViewById(R.id.tvState);
        timeText = (TextView) rootView.findViewById(R.id.tvTime);
        openText = rootView.findViewById(R.id.tvOpen);
        closeText = rootView.findViewById(R.id.tvClose);
        highText = rootView.findViewById(R.id.tvHigh);
        lowText = rootView.findViewById(R.id.tvLow);
        totalAmountText = rootView.findViewById(R.id.tvTotalAmount);
        totalVolText = rootView.findViewById(R.id.tvTotalVol);
        upNumText = rootView.findViewById(R.id.tvUpNum);
        downNumText = rootView.findViewById(R.id.tvDownNum);
        evenNumText = rootView.findViewById(R.id.tvEvenNum);
        amplitudeText = rootView.findViewById(R.id.tvAmplitude);
        proportionText = rootView.findViewById(R.id.tvProportion);

        today_open = rootView.findViewById(R.id.today_open);
        close_label = rootView.findViewById(R.id.close_label);
        high_label = rootView.findViewById(R.id.high_label);
        low_label = rootView.findViewById(R.id.low_label);
        totalamount_label = rootView.findViewById(R.id.totalamount_label);
        totalvol_label = rootView.findViewById(R.id.totalvol_label);
        upnum_label = rootView.findViewById(R.id.upnum_label);
        downnum_label = rootView.findViewById(R.id.downnum_label);
        evennum_label = rootView.findViewById(R.id.evennum_label);
        amplitude_label = rootView.findViewById(R.id.amplitude_label);
        proportion_label = rootView.findViewById(R.id.proportion_label);

        bottom_margin_view = rootView.findViewById(R.id.bottom_margin_view);
        switch_hide_area = rootView.findViewById(R.id.switch_hide_area);
        // The switch area, the hidden area itself and the arrow area all route through onClick to
        // switchHandicapView, so tapping any of them toggles the rows.
        switch_hide_area.setOnClickListener(this);
        show_hide_area = rootView.findViewById(R.id.show_hide_area);
        show_hide_area.setOnClickListener(this);

        expanded_icon = rootView.findViewById(R.id.expanded_icon);
        rootView.findViewById(R.id.expanded_icon_area).setOnClickListener(this);

        llStkArea = rootView.findViewById(R.id.llStkArea);

        ivAddStock = rootView.findViewById(R.id.ivAddStock);
        ivAddStock.setOnClickListener(this);

        rootView.findViewById(R.id.ivMarketIcon).setOnClickListener(this);

        // The time and state views stay hidden here; their text is still built in updateView and
        // sent to the activity as the state string.
        timeText.setVisibility(View.GONE);
        AnimationUtils.invisibleAnimator(stateText);

        initHandicanView();
    }

    @Override
    public void loadFailed(int code, String errorText) {
        // Leaves the current texts in place and reports status -1 with the current time and "--",
        // so the activity still receives the last shown price values.
        notifyHandicapChange(-1,System.currentTimeMillis(),"--");
    }

    /**
     * Called after a new group is created: the stock goes into every group checked in the dialog
     * plus the new one, in a single call.
     */
    private void addStkToGroup(OptionalGroupView view,OptionalGroupItem item){
            List<String> assetIds = new ArrayList<>();
            assetIds.add(stock.getAssetId());
            List<OptionalGroupItem> checkedGroups = view.getCheckedGroups();
            checkedGroups.add(item);
            view.addStkToGroup(assetIds,checkedGroups);

    }

    @Override
    public List<Integer> obtainFunctionID() {
        List<Integer> registFunctionList = new ArrayList<>();
        registFunctionList.add(6);
        return registFunctionList;
    }

    /**
     * 新建分组点击回调
     *
     * @param view
     */
    private void onCreateGroupClick(OptionalGroupView view, View createRootView) {
        // Delegates to createGroup; createRootView is not used.
        createGroup(view);
    }

    private void createGroup(OptionalGroupView view) {
        // On failure the server message is shown as a toast; on success the stock is added to the
        // new group along with the checked ones.
        view.createGroup(rootView, new OptionalGroupView.ICreateCallBack() {
            @Override
            public void onFailed(int remoteCode, String message) {
                ToastUtil.showToast(activity, message);
            }

            /**
             * 创建成功回调
             *
             * @param item
             */
            @Override
            public void onCreateSuccess(OptionalGroupItem item) {
                addStkToGroup(view, item);
            }
        });
    }

    @Override
    public void refresh(boolean canRefresh) {
        // Ignores canRefresh and always reloads the snapshot for the same asset.
        presenter.loadHandicapData(activity, stock.getAssetId());
    }

    @Override
    public void updateHandicapView(JFStockVo stockVo) {
        updateView(stockVo);
    }

    /**
     * Fills every view from one snapshot. The time string is built once and used both for timeText
     * and for the state sent to the activity.
     */
    private void updateView(JFStockVo handicap) {
        int digit = stock.getStkType();
        updateStatusText(handicap);
        String time = getTime(handicap, digit);
        timeText.setText(time);

        String stockChange = getStockChangeText(handicap, digit);
        changeText.setText(stockChange);
        stockPriceText.setText(MarketUtils.format(handicap.getPrice(), digit));

        // A result of -1 means no arrow. Otherwise setBounds is needed because
        // setCompoundDrawables, unlike the intrinsic-bounds variant, draws nothing for a drawable
        // with empty bounds.
        int res=MarketUtils.getArrow(activity,handicap.getStkChange());
        if(res==-1){
            stockPriceText.setCompoundDrawables(null, null, null, null);
        }else{
            Drawable drawable= ContextCompat.getDrawable(activity,res);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            stockPriceText.setCompoundDrawables(null, null, drawable, null);
        }
        String stkChgPct = getStkChgPctText(handicap);
        overallPercentage.setText(stkChgPct);
        openText.setText(MarketUtils.format(handicap.getOpenPrice(), digit));
        closeText.setText(MarketUtils.format(handicap.getClosePrice(), digit));
        highText.setText(MarketUtils.format(handicap.getHightPrice(), digit));
        lowText.setText(MarketUtils.format(handicap.getLowPrice(), digit));
        String totalAmount = NumberUtils.formatToChinese(activity, (handicap.getTotalAmount()), 2, true);
        totalAmountText.setText(totalAmount);
        upNumText.setText(handicap.getUpNum());
        evenNumText.setText(handicap.getEvenNum());
        downNumText.setText(handicap.getDownNum());
        // The amplitude arrives as a fraction: "0.0123" becomes 1.23 before formatting with 4 as
        // the digits argument and a "%" suffix. An empty value or a parse failure leaves the
        // previous text in place.
        if (!TextUtils.isEmpty(handicap.getAmplitude())) {
            try {
                double amplitude = JFUtils.parseDouble(handicap.getAmplitude()) * 100;
                amplitudeText.setText(NumberUtils.formatDouble(amplitude, 4) + "%");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(handicap.getVolrate())) {
            String volrate = MarketUtils.formatUnNormalData(handicap.getVolrate(), digit);
            proportionText.setText(volrate);
        }

        // Unlike amplitude and volume ratio, the volume is parsed without an empty check and
        // always rewrites the view.
        double totalVolume = JFUtils.parseDouble(handicap.getTotalVolume());
        String totalVol = NumberUtils.formatToChinese(activity,totalVolume, 2, true);
        totalVolText.setText(totalVol);
        // Colours are applied after the texts. notifyHandicapChange runs last because it reads the
        // texts just set, not the snapshot.
        setTxtColor(handicap);

        notifyHandicapChange(handicap.getStatus(), handicap.getTs(),
                MarketUtils.getStockStateTxt(activity, handicap.getStatus()) + " " + time);
    }

    protected void notifyHandicapChange(int status, long updateTime, String state) {
        // Stores whatever closeText shows under "close_price", so after loadFailed the cache keeps
        // the last shown close price.
        CacheUtils.getInstance().putString("close_price", closeText.getText().toString());
        //给监听指数或股票的activity发送改变后价格 涨跌 涨跌幅
        if (activity instanceof IHandicapChangeListener) {
            ((IHandicapChangeListener) activity).onHandicapChange(
                    stockPriceText.getText().toString()
                    , changeText.getText().toString()
                    , overallPercentage.getText().toString()
                    , 0
                    , ""
                    , status
                    , updateTime
                    , state);
        }
    }

    /**
     * The fraction is scaled by 100 and formatted with 2 digits, e.g. 0.0156 gives "+1.56%". Only
     * positive values get a "+"; zero gets none, and a negative value carries whatever sign the
     * formatter gives it.
     */
    protected String getStkChgPctText(JFStockVo handicap) {
        String stkChgPct;
        double change=handicap.getStkChgPct();
        if (change > 0) {
            stkChgPct = "+" + NumberUtils.format(change * 100, 2, true) + "%";
        } else {
            stkChgPct = NumberUtils.format(change * 100, 2, true) + "%";
        }
        return stkChgPct;
    }

    /**
     * Same sign rule as getStkChgPctText, but the absolute change is formatted with the stock's
     * digit count, e.g. 12.5 becomes "+" followed by the formatted 12.5.
     */
    protected String getStockChangeText(JFStockVo handicap, int digit) {
        String stockChange;
        double change=handicap.getStkChange();
        if (change > 0) {
            stockChange = "+" + MarketUtils.format(change, digit);
        } else {
            stockChange = MarketUtils.format(change, digit);
        }
        return stockChange;
    }

    /**
     * US stocks get a fixed "MM/dd  HH:mm" pattern in the CHINA locale plus the snapshot's
     * time-zone text. Every other market uses the pattern stored in the string resource. The digit
     * argument is not used.
     */
    protected String getTime(JFStockVo handicap, int digit) {
        String time;
        if (TextUtils.equals(EMarketType.US.toString(),handicap.getStkMarket())){
            time=DateTimeUtils.dateToString(handicap.getTs(), "MM/dd  HH:mm", Locale.CHINA)+"  "+handicap.getTimeZone();
        }else{
            time=DateTimeUtils.dateToString(handicap.getTs(),
                    getString(R.string.quo_stk_hk_time_label));
        }
        return time;
    }

    protected void updateStatusText(JFStockVo handicap) {
        stateText.setText(MarketUtils.getStockStateTxt(activity, handicap.getStatus()));
    }

    /**
     * "?" is always appended, so the url should carry no query string. The user code and session
     * id come from STKUserInfoManager at call time.
     */
    protected void openUserWebView(Activity context, String url) {
        url += "?userId=" + STKUserInfoManager.getUserInfo(context).getUserCode() + "&sessionId=" + STKUserInfoManager.getSessionId(context);
        QuoUtils.openWebView(url);
    }

    /**
     * Called for clicks on ivMarketIcon or ivLiveIcon; only ivMarketIcon gets its listener in this
     * class.
     */
    protected abstract void onMarketIconClick();

    /**
     * One colour, chosen by the sign of the change, is applied to the change, percent, price,
     * open, high and low texts. updateTheme leaves these six alone, so a theme switch keeps the
     * colour until the next update.
     */
    private void setTxtColor(JFStockVo stock) {
        int change = MarketUtils.getColor2(activity,stock.getStkChange());
        changeText.setTextColor(change);
        stockPriceText.setTextColor(change);
        overallPercentage.setTextColor(change);
        openText.setTextColor(change);
        highText.setTextColor(change);
        lowText.setTextColor(change);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.switch_hide_area || id == R.id.show_hide_area || id == R.id.expanded_icon_area) {
            switchHandicapView();
        } else if (id == R.id.ivMarketIcon || id == R.id.ivLiveIcon) {
            onMarketIconClick();
        } else if (id == R.id.ivAddStock) {
            addOrDelStk();
        }
    }

    /**
     * Decides by the current visibility rather than the stored flag and saves the new state under
     * the same key that initHandicanView reads.
     */
    private void switchHandicapView() {
        if (show_hide_area.getVisibility() == View.GONE) {
            expanded_icon.setImageResource(themeManager.getThemeValueResId(activity, R.attr.com_ic_fill_up, UIUtils.getTheme(themeManager)));
            show_hide_area.setVisibility(View.VISIBLE);
            SharePreferencesUtils.putBoolean(activity, "sp_data", "key_stk_handicap_expanded", true);
        } else {
            expanded_icon.setImageResource(themeManager.getThemeValueResId(activity, R.attr.com_ic_fill_down, UIUtils.getTheme(themeManager)));
            show_hide_area.setVisibility(View.GONE);
            SharePreferencesUtils.putBoolean(activity, "sp_data", "key_stk_handicap_expanded", false);
        }
    }

    /**
     * Filled icon when the asset is already in the optional list, outline icon otherwise; called
     * at start-up and again on group events.
     */
    private void setAddStockView() {
        OptionalGroupManager groupManager = OptionalGroupManager.getInstance();
        boolean isAddOption = groupManager.isAddOptional(stock.getAssetId());
        if (isAddOption) {
            ivAddStock.setImageResource(R.drawable.like_stock);
        } else {
            ivAddStock.setImageResource(R.drawable.un_like_stock);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OptionalGroupEvent event) {
        int eventCode = event.getCode();
        // Only codes 3 and 7 refresh the icon; 3 is also the code addOrDelStk passes when it
        // removes the stock.
        if (eventCode == 3
                || eventCode == 7) {
            setAddStockView();
        }
    }

    /**
     * Labels get the secondary colour and neutral values the title colour, while the
     * change-coloured texts set in setTxtColor are left unchanged.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        today_open.setTextColor(subColor);
        close_label.setTextColor(subColor);
        high_label.setTextColor(subColor);
        low_label.setTextColor(subColor);
        totalamount_label.setTextColor(subColor);
        totalvol_label.setTextColor(subColor);
        upnum_label.setTextColor(subColor);
        downnum_label.setTextColor(subColor);
        evennum_label.setTextColor(subColor);
        amplitude_label.setTextColor(subColor);
        proportion_label.setTextColor(subColor);

        stateText.setTextColor(titleColor);
        timeText.setTextColor(titleColor);
        closeText.setTextColor(titleColor);
        totalAmountText.setTextColor(titleColor);
        totalVolText.setTextColor(titleColor);
        upNumText.setTextColor(titleColor);
        downNumText.setTextColor(titleColor);
        evenNumText.setTextColor(titleColor);
        amplitudeText.setTextColor(titleColor);
        proportionText.setTextColor(titleColor);

        rootView.setBackgroundColor(foregroundColor);
        bottom_margin_view.setBackgroundColor(bgColor);

        int color = themeManager.getThemeColor(activity, R.attr.quo_stk_icon_area_bg, QuoUtils.getTheme(themeManager));
        llStkArea.setBackgroundColor(color);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the viewShow call made in initData.
        presenter.viewHide(activity);
    }
}
