/*
 * Builds the price header of a stock detail screen, which shows the last price, change, open,
 * high, low, amount and volume, plus a collapsible detail area and an add-to-optional icon.
 * initView binds the views and restores the collapsed or expanded state, and initData reads the
 * stock from the fragment arguments. Subclasses push each quote refresh through updateQuoteViews.
 * That method writes the texts, recolors them, and then reports the displayed values to the host
 * activity. Clicks are routed through onClick. An OptionalGroupEvent with code 3 or 7 refreshes
 * the add icon on the main thread.
 */
package com.valbetor.quolib.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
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
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.event.OptionalGroupEvent;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.manager.OptionalGroupView;
import com.valbetor.quolib.push.IObtainFunctionID;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IHandicapChangeListener;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply onMarketIconClicked and call updateQuoteViews on refresh. IObtainFunctionID
 * comes from the push package.
 */
public abstract class BaseStockHandicapFragment extends BaseFragment implements View.OnClickListener, IObtainFunctionID {
    /** 当前股票行情 */
    protected JFStockVo stockInfo;

    /**
     * Both values are passed unchanged to the host listener in notifyHandicapChange.
     * updateQuoteViews formats with the type read from stockInfo, held in a local variable of the
     * same name.
     */
    protected int stkType;
    protected String stkCode;
    // ui
    protected View rootView;
    /** 最新价 */
    protected TextView nowPriceView;
    /** 今开 */
    private TextView today_open;
    /** 涨跌 */
    protected TextView changeView;
    /** 涨跌幅 */
    protected TextView changePctView;
    /** 状态 */
    protected TextView stateView;
    /** 时间 */
    protected TextView timeView;
    /** 昨收 */
    protected AutoScaleTextView closeView;
    /** 今开 */
    protected AutoScaleTextView openView;
    /** 最高 */
    protected AutoScaleTextView highView;
    /** 最低 */
    protected AutoScaleTextView lowView;
    /** 成交额 */
    protected AutoScaleTextView totalAmountView;
    /** 成交量 */
    protected AutoScaleTextView totalVolView;
    private View bottom_margin_view;
    /** 成交额 */
    private TextView totalamount_lab;
    /** 成交量 */
    private TextView totalvol_lab;
    /** 收合切换区域 */
    private View switch_hide_area;
    private TextView yesterday_close;
    private ImageView expanded_icon;
    /** 收合区域 */
    private View show_hide_area;
    /**
     * This is the last measured height of the collapsible area, taken after layout via post.
     * switchHandicapView uses it as the target height when it animates the area open again.
     */
    private int showHideAreaHeight;
    private TextView hight_label;
    private TextView low_label;
    private ImageView ivAddStock;

    /**
     * Toggles the stock's membership. If the stock is already optional, it is removed from the
     * group returned for type "ALL", with 3 passed through as given. Otherwise the group picker is
     * shown on rootView, and its create-group action leads to onCreateGroupRequested.
     */
    private void addOrDelStk() {
        OptionalGroupManager groupManager = OptionalGroupManager.getInstance();
        boolean isAdded = groupManager.isAddOptional(stockInfo.getAssetId());
        OptionalGroupView optionalView = new OptionalGroupView(activity);
        List<String> stockId = new ArrayList<>();
        stockId.add(stockInfo.getAssetId());
        if (isAdded) {
            // 从自选分组删除
            OptionalGroupItem groupItem = groupManager.getGroupByType("ALL");
            optionalView.delStkFromGroup(groupItem, stockId, 3, null);
        } else {
            // 添加自选
            optionalView.addStkToGroup(rootView, stockId, stockInfo.getStkName(),
                    stockInfo.getAssetId(), clickedView -> onCreateGroupRequested(optionalView, clickedView));
        }
    }

    /**
     * Runs after a new group is created. It appends the new group to the list returned by
     * getCheckedGroups, so one call adds the stock to every checked group plus the new one.
     */
    private void addStkToGroup(OptionalGroupView optionalView, OptionalGroupItem optionalGroupItem) {
        List<String> stockCodes = new ArrayList<>();
        stockCodes.add(stockInfo.getAssetId());
        List<OptionalGroupItem> checkedGroups = optionalView.getCheckedGroups();
        checkedGroups.add(optionalGroupItem);
        optionalView.addStkToGroup(stockCodes, checkedGroups);
    }

    /**
     * The clicked view is ignored; only the picker instance is needed to create the group.
     */
    private void onCreateGroupRequested(OptionalGroupView optionalView, View view) {
        createGroup(optionalView);// 新建分组
    }

    /**
     * On success the stock is added to the new group together with the checked ones. On failure
     * the returned error message is shown as a toast.
     */
    private void createGroup(OptionalGroupView optionalView) {
        optionalView.createGroup(rootView, new OptionalGroupView.ICreateCallBack() {
            @Override
            public void onCreateSuccess(OptionalGroupItem optionalGroupItem) {
                addStkToGroup(optionalView, optionalGroupItem);
            }

            @Override
            public void onFailed(int errorCode, String errMsg) {
                ToastUtil.showToast(activity, errMsg);
            }
        });
    }

    /**
     * Posted from initHandicanView so the height is read after the area has been laid out. Read
     * synchronously right after setVisibility, it could still be 0.
     */
    private void updateShowHideAreaHeight() {
        showHideAreaHeight = show_hide_area.getHeight();
    }

    /**
     * The same measurement, posted by switchHandicapView after it makes a GONE area visible again.
     */
    private void refreshShowHideAreaHeight() {
        showHideAreaHeight = show_hide_area.getHeight();
    }

    /**
     * Restores the state saved by switchHandicapView under key_stk_handicap_expanded, defaulting
     * to collapsed. When the area is expanded, its height is measured after layout so a later
     * animated reopen has a target.
     */
    private void initHandicanView() {
        boolean expandedIsOn = SharePreferencesUtils.getBoolean(activity, "sp_data",
                "key_stk_handicap_expanded", false);
        if (expandedIsOn) {
            expanded_icon.setImageResource(themeManager.getThemeValueResId(activity, R.attr.com_ic_up_arrow, UIUtils.getTheme(themeManager)));
            show_hide_area.setVisibility(View.VISIBLE);
            show_hide_area.post(this::updateShowHideAreaHeight);
        } else {
            expanded_icon.setImageResource(themeManager.getThemeValueResId(activity, R.attr.com_ic_down_arrow, UIUtils.getTheme(themeManager)));
            show_hide_area.setVisibility(View.GONE);
        }
    }

    /**
     * The stock is expected under the argument key extra_stock_info. setAddStockView uses
     * ivAddStock, which initView assigns, so initView has to run before this.
     */
    @Override
    protected void initData() {
        stockInfo = (JFStockVo) this.getArguments().getSerializable("extra_stock_info");
        setAddStockView();
    }

    /**
     * Also re-run from onEventMainThread, so the icon follows membership changes made elsewhere.
     */
    private void setAddStockView() {
        OptionalGroupManager groupManager = OptionalGroupManager.getInstance();
        boolean isAdded = groupManager.isAddOptional(stockInfo.getAssetId());
        if (isAdded) {
            ivAddStock.setImageResource(R.drawable.like_stock);
        } else {
            ivAddStock.setImageResource(R.drawable.un_like_stock);
        }
    }

    /**
     * Views are bound first because every other method here dereferences them. isNeedEventBus is
     * set here for the subscriber onEventMainThread below.
     */
    @Override
    protected void initView(View rootView) {
        isNeedEventBus = true;
        this.rootView = rootView;
        // 获取前组件
        {
            nowPriceView = rootView.findViewById(R.id.tvNowPrice);
            today_open = rootView.findViewById(R.id.today_open);
            changeView = rootView.findViewById(R.id.tvChange);
            changePctView = rootView.findViewById(R.id.tvChangePCT);
            stateView = rootView.findViewById(R.id.tvState);
            timeView = rootView.findViewById(R.id.tvTime);
            openView = rootView.findViewById(R.id.tvOpen);
            closeView = rootView.findViewById(R.id.tvClose);
            yesterday_close = rootView.findViewById(R.id.yesterday_close);
            hight_label = rootView.findViewById(R.id.hight_label);
            highView = rootView.findViewById(R.id.tvHigh);
            lowView = rootView.findViewById(R.id.tvLow);
            low_label = rootView.findViewById(R.id.low_label);
            totalAmountView = rootView.findViewById(R.id.tvTotalAmount);
            totalamount_lab = rootView.findViewById(R.id.totalamount_lab);
            totalVolView = rootView.findViewById(R.id.tvTotalVol);
            totalvol_lab = rootView.findViewById(R.id.totalvol_lab);
            bottom_margin_view = rootView.findViewById(R.id.bottom_margin_view);
            switch_hide_area = rootView.findViewById(R.id.switch_hide_area);
            show_hide_area = rootView.findViewById(R.id.show_hide_area);
            expanded_icon = rootView.findViewById(R.id.expanded_icon);
        }
        // 监听
        {
            switch_hide_area.setOnClickListener(this);
            show_hide_area.setOnClickListener(this);
            rootView.findViewById(R.id.expanded_icon_area).setOnClickListener(this);
            ivAddStock = rootView.findViewById(R.id.ivAddStock);
            ivAddStock.setOnClickListener(this);
            rootView.findViewById(R.id.ivMarketIcon).setOnClickListener(this);
        }
        // 隐藏区域初始化
        {
            // At start the time line is hidden and the state label is animated out, but
            // updateQuoteViews still fills both.
            timeView.setVisibility(View.GONE);
            AnimationUtils.invisibleAnimator(stateView);
            initHandicanView();
        }
    }

    /**
     * 行情图标点击回调
     */
    protected abstract void onMarketIconClicked();

    /**
     * Appends the user code and session id as query parameters, always starting with "?". For
     * example, a url with no query becomes url?userId=U&sessionId=S.
     */
    protected void openWebViewWithUser(Activity activiy, String url) {
        url += "?userId=" + STKUserInfoManager.getUserInfo(activiy).getUserCode() + "&sessionId=" + STKUserInfoManager.getSessionId(activiy);
        QuoUtils.openWebView(url);
    }

    /**
     * Parses a pipe-separated record that needs at least 8 fields: field 5 is the code, field 6
     * the name and field 7 the market number. For example, "a|b|c|d|e|CODE|NAME|2" opens CODE in
     * market 2. Empty input or fewer fields do nothing. The current activity is finished after
     * starting the new detail screen.
     */
    protected void openStockDetailFromString(String value) {
        if (JFUtils.isEmpty(value)) return;
        String[] vs = value.split("\\|");
        if (vs.length < 8) return;
        String stkCode = vs[5];
        String stkName = vs[6];
        int stkMarket = JFUtils.parseInt(vs[7]);
        StockDetailActivity.start(activity, stkCode, stkName, stkMarket);
        activity.finish();
    }

    /**
     * Open, high and low are colored by comparing each with the previous close, but only when
     * their text is not the "--" placeholder. The last price, change and percent share one color
     * derived from the signed change.
     */
    protected void updatePriceColors(JFBaseStkVo stkRefreshVo) {
        double yesClosePrice = JFUtils.parseDouble(stkRefreshVo.getClosePrice());
        double openPrice = JFUtils.parseDouble(stkRefreshVo.getOpenPrice());
        double highPrice = JFUtils.parseDouble(stkRefreshVo.getHightPrice());
        double lowPrice = JFUtils.parseDouble(stkRefreshVo.getLowPrice());
        double stkChg = stkRefreshVo.getStkChange();
        if (!TextUtils.equals("--", openView.getText())) {
            int color = MarketUtils.getQuoColor(activity, openPrice, yesClosePrice);
            openView.setTextColor(color);
        }
        if (!TextUtils.equals("--", highView.getText())) {
            int color = MarketUtils.getQuoColor(activity, highPrice, yesClosePrice);
            highView.setTextColor(color);
        }
        if (!TextUtils.equals("--", lowView.getText())) {
            int color = MarketUtils.getQuoColor(activity, lowPrice, yesClosePrice);
            lowView.setTextColor(color);
        }
        int color = MarketUtils.getColor2(activity, stkChg);
        changeView.setTextColor(color);
        nowPriceView.setTextColor(color);
        changePctView.setTextColor(color);
    }

    /**
     * Texts are written before colors because updatePriceColors decides by the rendered text
     * whether a value is "--".
     */
    protected void updateQuoteViews(JFBaseStkVo stkRefreshVo) {
        int stkType = this.stockInfo.getStkType();
        String stateTxt = MarketUtils.getStockStateTxt(activity, stkRefreshVo.getStatus());
        stateView.setText(stateTxt);
        // 时间
        String dateText;
        // US quotes show "MM/dd  HH:mm" in the China locale plus the quote's time-zone name. Other
        // markets use the pattern stored in quo_stk_hk_time_label.
        if (TextUtils.equals(EMarketType.US.toString(), stkRefreshVo.getStkMarket())) {
            dateText = DateTimeUtils.dateToString(stkRefreshVo.getTs(), "MM/dd  HH:mm", Locale.CHINA) + "  " + stkRefreshVo.getTimeZone();
        } else {
            dateText = DateTimeUtils.dateToString(stkRefreshVo.getTs(), getString(R.string.quo_stk_hk_time_label));
        }
        timeView.setText(dateText);
        // 涨跌
        double stkChange = stkRefreshVo.getStkChange();
        // Only a positive change gets an explicit "+". Zero is written as formatted, without a
        // sign.
        if (stkChange > 0) {
            changeView.setText("+" + MarketUtils.format(stkChange, stkType));
        } else {
            changeView.setText(MarketUtils.format(stkChange, stkType));
        }
        nowPriceView.setText(MarketUtils.format(stkRefreshVo.getPrice(), stkType));
        // getArrow returns -1 when no arrow applies. That case clears any drawable left by the
        // previous refresh.
        int quoUpDownIcon = MarketUtils.getArrow(activity, stkChange);
        if (quoUpDownIcon == -1) {
            nowPriceView.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable nav_up = ContextCompat.getDrawable(activity, quoUpDownIcon);
            //必须设置图片大小，否则不显示
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            nowPriceView.setCompoundDrawables(null, null, nav_up, null);
        }
        // 涨跌幅
        double stkChgPct = stkRefreshVo.getStkChgPct();
        if (stkChgPct > 0) {
            changePctView.setText("+" + NumberUtils.format(stkChgPct * 100, 2, true) + "%");
        } else {
            changePctView.setText(NumberUtils.format(stkChgPct * 100, 2, true) + "%");
        }

        openView.setText(MarketUtils.format(stkRefreshVo.getOpenPrice(), stkType));
        closeView.setText(MarketUtils.format(stkRefreshVo.getClosePrice(), stkType));
        highView.setText(MarketUtils.format(stkRefreshVo.getHightPrice(), stkType));
        lowView.setText(MarketUtils.format(stkRefreshVo.getLowPrice(), stkType));

        // 成交额
        totalAmountView.setText(NumberUtils.formatToChinese(activity, stkRefreshVo.getTotalAmount(), 2, true));
        // 总量
        double totalVol = JFUtils.parseDouble(stkRefreshVo.getTotalVolume());
        String volume = NumberUtils.formatToChinese(activity, totalVol, 2, true);
        totalVolView.setText(volume);
        // 颜色刷新
        updatePriceColors(stkRefreshVo);

        // The host receives the state text and the date text joined by a space, for example the
        // state label followed by the formatted time.
        notifyHandicapChange(stkRefreshVo.getStatus(), stkRefreshVo.getTs(), MarketUtils.getStockStateTxt(activity, stkRefreshVo.getStatus())
                + " " + dateText);
    }

    /**
     * Caches the displayed previous close under "close_price". If the host activity implements
     * IHandicapChangeListener, it then receives the displayed price, change and percent texts, so
     * it sees exactly what the views show.
     */
    protected void notifyHandicapChange(int marketStatus, long timestamp, String timeDesc) {
        CacheUtils.getInstance().putString("close_price", closeView.getText().toString());
        if (activity instanceof IHandicapChangeListener) {
            ((IHandicapChangeListener) activity).onHandicapChange(nowPriceView.getText()
                    .toString(), changeView.getText().toString(), changePctView.getText().toString(), stkType, stkCode, marketStatus, timestamp, timeDesc);
        }
    }

    /**
     * A new list holding the single id 2 is returned on each call.
     */
    @Override
    public List<Integer> obtainFunctionID() {
        List<Integer> functionIds = new ArrayList<>();
        functionIds.add(2);
        return functionIds;
    }

    /**
     * The area counts as open only when it is not GONE and is at least 10 px tall, so a VISIBLE
     * area shrunk below 10 px counts as closed. Closing animates the area out. Opening either
     * shows a GONE area and measures it, or animates the height from 0 to showHideAreaHeight. The
     * new state is saved for initHandicanView.
     */
    private void switchHandicapView() {
        if (show_hide_area.getHeight() >= 10 && show_hide_area.getVisibility() != View.GONE) {
            expanded_icon.setImageResource(themeManager.getThemeValueResId(activity, R.attr.com_ic_down_arrow, UIUtils.getTheme(themeManager)));
            AnimationUtils.invisibleAnimator(show_hide_area);
            SharePreferencesUtils.putBoolean(activity, "sp_data", "key_stk_handicap_expanded", false);
        } else {
            expanded_icon.setImageResource(themeManager.getThemeValueResId(activity, R.attr.com_ic_up_arrow, UIUtils.getTheme(themeManager)));
            if (show_hide_area.getVisibility() == View.GONE) {
                show_hide_area.setVisibility(View.VISIBLE);
                show_hide_area.post(this::refreshShowHideAreaHeight);
            } else {
                AnimationUtils.changeViewHeightAnimatorStart(show_hide_area, 0, showHideAreaHeight);
            }
            SharePreferencesUtils.putBoolean(activity, "sp_data", "key_stk_handicap_expanded", true);
        }
    }

    public View getRootView() {
        return rootView;
    }


    /**
     * The toggle strip, the collapsible area and the arrow area all toggle the area. The live and
     * market icons both go to the subclass's onMarketIconClicked.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.switch_hide_area || id == R.id.show_hide_area || id == R.id.expanded_icon_area) {
            switchHandicapView();
        } else if (id == R.id.ivLiveIcon || id == R.id.ivMarketIcon) {
            onMarketIconClicked();
        } else if (id == R.id.ivAddStock) {
            addOrDelStk();
        }
    }

    /**
     * Only codes 3 and 7 re-check membership and update the add icon; all other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OptionalGroupEvent event) {
        if (event.getCode() == 3 || event.getCode() == 7) {
            setAddStockView();
        }
    }

    /**
     * Values get the theme's primary text color and labels get subColor from the base class. Open,
     * high and low lose their quote colors here until the next updatePriceColors call. Change,
     * last price and percent keep theirs.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        int color = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        stateView.setTextColor(color);
        stateView.setTextColor(color);
        timeView.setTextColor(color);
        closeView.setTextColor(color);
        openView.setTextColor(color);
        highView.setTextColor(color);
        lowView.setTextColor(color);
        totalAmountView.setTextColor(color);
        totalVolView.setTextColor(color);

        today_open.setTextColor(subColor);
        yesterday_close.setTextColor(subColor);
        hight_label.setTextColor(subColor);
        low_label.setTextColor(subColor);
        totalamount_lab.setTextColor(subColor);
        totalvol_lab.setTextColor(subColor);
    }
}
