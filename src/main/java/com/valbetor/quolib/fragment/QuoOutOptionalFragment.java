/*
 * Builds a combined watchlist screen: a tab strip over a ViewPager with one OptionalStockFragment
 * page per displayed group, a two-page asset panel for HK and US totals and today's profit, an
 * action banner, a child notice fragment and a banner for L2 quotation rights. Data arrives
 * through presenter callbacks (updateOptionalGroup, updateTodayProfit, updateAssetAction,
 * requestL2Success/requestL2Failed) and through EventBus handlers that run on the main thread.
 * Those callbacks write to views bound in initView, and initData then creates the presenters that
 * produce them. A per-user "fund visible" flag in SharePreferences is shared by setAssetView,
 * initEyesSwitch and onEyeClick. viewShow and viewHidden subscribe and unsubscribe quotation
 * pushes, and onDestroyView saves the groups to the database.
 */
package com.valbetor.quolib.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.event.AssetOpenEvent;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.NoScrollViewPager;
import com.valbetor.common.widget.ViewPagerIndicator;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.http.utils.NetUtil;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.AssetViewAdapter;
import com.valbetor.quolib.adapter.OptionalGroupTabAdapter;
import com.valbetor.quolib.db.OptionalGroupDBHelper;
import com.valbetor.quolib.event.OptionalGroupEvent;
import com.valbetor.quolib.event.QuoLiveEvent;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.presenter.AssetActionPresenter;
import com.valbetor.quolib.presenter.OptionalGroupPresenter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.utils.QuotationBrokerUtils;
import com.valbetor.quolib.view.IAssetActionView;
import com.valbetor.quolib.view.IIndexPagerView;
import com.valbetor.quolib.view.IOPtionalStk;
import com.valbetor.quolib.view.IOptionalGroupView;
import com.valbetor.quolib.view.IQuoLiveView;
import com.valbetor.quolib.view.NoticeInterface;
import com.valbetor.quolib.vo.AssetActionVO;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.TodayProfitVO;
import com.valbetor.threadlib.ExecutorHandler;
import com.valbetor.trade.event.TradeEvent;
import com.valbetor.trade.util.TraTheme;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.DelayQuotationVo;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.event.UserEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聚合自选列表
 * */
public class QuoOutOptionalFragment extends QuoBaseFragment implements IIndexPagerView, IAssetActionView, IOptionalGroupView, IQuoLiveView,NoticeInterface {

    /**
     * Bound to view_pager in updateOptionalGroup; refresh reads its current tab to decide whether
     * to refetch the manual group.
     */
    private SlidingTabLayout tabs;

    private ViewPager view_pager;

    private Button get_l2_btn;

    private View reset_l2_area, tabBar, header_line,header_line2;

    /**
     * Holds the group pages and their titles; updateOptionalGroup compares those titles with the
     * new names to choose between rebinding and rebuilding.
     */
    private OptionalGroupTabAdapter adapter;

    private TextView l2_switch;

    private ImageView close;

    private AssetActionPresenter  actionPresenter;

    private TextView tvActionTitle, btnAction;

    private View llActionArea;
    /**资产*/
    private NoScrollViewPager assetViewPager;
    /**
     * Exactly two views are inflated in initView; setAssetView treats index 0 as HK and every
     * other index as US, so the order matters.
     */
    private List<View> assetListView=new  ArrayList<>();
    private ViewPagerIndicator asset_indicator;
    private View llAssetArea, view_line_2;

    /**
     * Created lazily as an empty HashSet by getAssetIds through setAssetIds.
     */
    private Set<String> assetIds;

    /**
     * Starts true and is passed to the current page by switchOptionalStyle.
     */
    private boolean isListStyle = true;

    private ImageView ivSwitchStyle;

    /**
     * Passed unchanged to every OptionalStockFragment.newFragment call.
     */
    private long tarUid = -1;

    private OptionalGroupPresenter optionalGroupPresenter;

    /**
     * One page per group kept by updateOptionalGroup, in the same order as the tab titles, so
     * view_pager's current item indexes into it.
     */
    private List<OptionalStockFragment> optionalFragments = new ArrayList<>();

    /**
     * Created once as a child fragment; later calls to initNoticeView only refresh it.
     */
    private NoticeFragment noticeFragment;


    /**
     * 获取实时行情权限按钮点击
     */
    private void onGetL2ButtonClick(View view) {
        // The dialog is closed again in requestL2Success or requestL2Failed.
        activity.showProgressDialog(null, true);
    }

    /**
     * 获取实时行情权限提示框关闭点击
     */
    private void onCloseL2Click(View view) {
        // Only hides the banner; showResetL2View can show it again.
        reset_l2_area.setVisibility(View.GONE);
    }

    /**
     * Reads the same per-user flag as setAssetView, defaulting to true, and picks the open or
     * closed eye from the trade theme.
     */
    private void initEyesSwitch(ImageView ivEye) {
        String userCode = STKUserInfoManager.getUserInfo(activity).getUserCode();
        boolean fundVisible = SharePreferencesUtils.getBoolean(activity, userCode, "security_settings_fund_switch_visible", true);

        if (fundVisible) {
            ivEye.setImageResource(themeManager.getThemeValueResId(activity, R.attr.tra_eye_open, TraTheme.getTheme(themeManager)));
        } else {
            ivEye.setImageResource(themeManager.getThemeValueResId(activity, R.attr.tra_eye_close, TraTheme.getTheme(themeManager)));
        }
    }

    /**
     * The first call creates the child notice fragment with posCode 1002, registers this fragment
     * as its NoticeInterface and adds it to R.id.notice_fragment; commitAllowingStateLoss lets the
     * add go through even after state is saved. If the transaction throws, the exception is
     * dropped and the next call takes this branch again.
     */
    private void initNoticeView() {
        // 如果远程公告fragment已经加载
        if (noticeFragment != null && noticeFragment.isAdded()) {
            if (noticeFragment != null) {
                noticeFragment.refreshNotice();
            }
        } else {
            try {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                noticeFragment = new NoticeFragment();
                Bundle bm = new Bundle();
                bm.putInt("posCode", 1002);
                noticeFragment.setArguments(bm);
                noticeFragment.setNoticeInterface(this);
                fragmentTransaction.add(R.id.notice_fragment, noticeFragment).commitAllowingStateLoss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Does nothing while the presenter has no action VO; open state 0 opens the account-opening
     * web page, 1 posts a TradeEvent, and any other state is ignored.
     */
    private void onActionButtonClick(View view) {
        if (actionPresenter.getActionVO() == null) {
            return;
        }
        if(actionPresenter.getActionVO().getOpenState() == 0) {
            QuoUtils.openWebView(QuoUtils.getOpenAccountUrl(false));
            return;
        }
        if(actionPresenter.getActionVO().getOpenState() == 1) {
            EventBusUtil.post(new TradeEvent());
            return;
        }
    }

    /**
     * Hides the banner and stores the current time in millis under key_asset_action in sp_data.
     */
    private void onActionCloseClick(View view) {
        llActionArea.setVisibility(View.GONE);
        SharePreferencesUtils
                .putLong(activity, "sp_data", "key_asset_action", System.currentTimeMillis());
    }

    /**
     * Flips the per-user flag, then posts AssetOpenEvent(1001) instead of redrawing directly;
     * onAssetOpenEvent picks that up and re-renders. Example: a stored true becomes false, and the
     * next render shows cipher text in place of amounts.
     */
    private void onEyeClick(View view) {
        String userCode = STKUserInfoManager.getUserInfo(activity).getUserCode();
        boolean fundVisible = SharePreferencesUtils.getBoolean(activity, userCode, "security_settings_fund_switch_visible", true);
        SharePreferencesUtils.putBoolean(getContext(), userCode, "security_settings_fund_switch_visible", !fundVisible);
        EventBusUtil.post(new AssetOpenEvent(1001));
    }

    /**
     * Writes the singleton manager's current group items to the database; onDestroyView calls it.
     */
    private void saveOptionalGroups() {
        OptionalGroupDBHelper.saveOptionalGroup(activity, OptionalGroupManager.getInstance().getGroupItems());
    }

    private void brokerIndexQuotation() {
        optionalGroupPresenter.brokerIndexQuo(activity);
    }

    /**
     * Fills both asset pages from one TodayProfitVO. Amounts are masked with cipher text when the
     * fund flag is off. A market's profit row is hidden when its isDisplay is not "Y" or the
     * today-profit setting is off. Example: HK isDisplay "N" hides page 0's profit row but still
     * shows its total assets.
     */
    private void setAssetView(TodayProfitVO profitVO) {
        String userCode = STKUserInfoManager.getUserInfo(activity).getUserCode();
        boolean isShowFund = SharePreferencesUtils
                .getBoolean(activity, userCode, "security_settings_fund_switch_visible", true);
        boolean isShowProfit = SharePreferencesUtils
                .getBoolean(activity, "sp_data", "setting_today_profit", true);

        // TextUtils.equals handles null, so a null or any value other than "Y" counts as not
        // displayed.
        boolean isHK = TextUtils.equals("Y", profitVO.getHK().isDisplay);
        boolean isUS = TextUtils.equals("Y", profitVO.getUS().isDisplay);

        for (int i = 0; i < assetListView.size() ; i++) {
            View assetView =  assetListView.get(i);
            TextView tvAssetTitle = assetView.findViewById(R.id.tvAssetsTitle);
            TextView tvRatio = (TextView) assetView.findViewById(R.id.tvProfitRatio);
            TextView tvAmount = (TextView) assetView.findViewById(R.id.tvProfitAmount);
            TextView tvTotalAssets = (TextView) assetView.findViewById(R.id.tvTotalAssets);
            ImageView ivMarket = assetView.findViewById(R.id.icMarket);
            View llProfit = assetView.findViewById(R.id.llProfit);

            if (i == 0) {
                if(!isHK || !isShowProfit){
                    llProfit.setVisibility(View.GONE);
                }else {
                    llProfit.setVisibility(View.VISIBLE);
                    // The color comes from the parsed ratio, so amount and ratio share one color.
                    int color = MarketUtils.getColor2(activity, JFUtils.parseDouble(profitVO.getHK().stkProfitRatio));
                    tvAmount.setText(isShowFund ? profitVO.getHK().stkProfitAmount : getString(R.string.tra_fund_cipher_text));
                    tvAmount.setTextColor(color);
                    // The percent sign is appended to the raw ratio string, e.g. "1.25" becomes
                    // "1.25%".
                    tvRatio.setText(isShowFund ? (profitVO.getHK().stkProfitRatio + "%") : getString(R.string.tra_fund_cipher_text));
                    tvRatio.setTextColor(color);
                }

                // The total is shown whether or not the profit row is visible, either formatted by
                // formatAsset2 or masked.
                tvTotalAssets.setText(isShowFund ? NumberUtils.formatAsset2(profitVO.getHK().balance) : getString(R.string.tra_fund_cipher_text));
                ivMarket.setImageResource(R.drawable.ic_market_hk);
                tvAssetTitle.setText(R.string.tra_total_assets_hk);
            } else {
                if(!isUS || !isShowProfit){
                    llProfit.setVisibility(View.GONE);
                }else {
                    llProfit.setVisibility(View.VISIBLE);
                    int color = MarketUtils.getColor2(activity, JFUtils.parseDouble(profitVO.getUS().stkProfitRatio));
                    tvAmount.setText(isShowFund ? profitVO.getUS().stkProfitAmount : getString(R.string.tra_fund_cipher_text));
                    tvAmount.setTextColor(color);
                    tvRatio.setText(isShowFund ? (profitVO.getUS().stkProfitRatio + "%") : getString(R.string.tra_fund_cipher_text));
                    tvRatio.setTextColor(color);
                }
                tvTotalAssets.setText(isShowFund ? NumberUtils.formatAsset2(profitVO.getUS().balance) : getString(R.string.tra_fund_cipher_text));
                ivMarket.setImageResource(R.drawable.ic_market_us);
                tvAssetTitle.setText(R.string.tra_total_assets_us);
            }
            // Re-syncs the eye icon on each render so it matches the flag just read.
            initEyesSwitch(assetView.findViewById(R.id.ivEye));
        }
    }

    /**
     * Shows the dialog on the current top activity, not this fragment's activity, and returns
     * silently when there is none. The dialog cannot be cancelled; OK clears asset_account in
     * sp_data and reopens the app with code 1006, while Cancel only closes it.
     */
    private void showDialog(String msg) {
        Activity currentActivity = ActivityManagerUtil.getInstance().currentActivity();
        if (currentActivity == null) {
            return;
        }

        CommonDialog.Builder build = new CommonDialog.Builder(currentActivity);
        build.setMessage(msg).setCancelable(false)
                .setRightButton(R.string.quo_btn_ok)
                .setLeftButton(R.string.btn_cancel)
                .setListener((dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        SharePreferencesUtils.putString(currentActivity, "sp_data", "asset_account", "");
                        BaseApplication.getAppContext().reOpenApp(1006);
                    }
                });
        build.show();
    }


    /**
     * A non-cancellable message with a single OK button and no listener.
     */
    private void showDialog2(String msg) {
        Activity currentActivity = ActivityManagerUtil.getInstance().currentActivity();
        if (currentActivity == null) {
            return;
        }

        CommonDialog.Builder build = new CommonDialog.Builder(currentActivity);
        build.setMessage(msg).setCancelable(false)
                .setRightButton(R.string.quo_btn_ok).setShowCancel(false);
        build.show();
    }

    /**
     * Returns early if the views are not bound yet. The banner is shown when the stored
     * is_reset_l2 flag is false or the user's L2 switch is on, and only if there is a non-empty
     * message. Example: flag false and a null VO give a null message, so nothing is shown.
     */
    private void showResetL2View() {
        if (reset_l2_area == null || l2_switch == null) {
            return;
        }
        boolean isResetL2 = SharePreferencesUtils.getBoolean(activity, "sp_data", "is_reset_l2", true);
        // 获取用户当前L2权限信息
        JFUserInfoVo jfUserInfoVo = STKUserInfoManager.getUserInfo(activity);
        DelayQuotationVo ef0700001VO = jfUserInfoVo.getEf07000001VO();

        if (!isResetL2
                || (ef0700001VO != null && ef0700001VO.isL2OnOff())) {
            String l2Msg = ef0700001VO == null ? null : ef0700001VO.getL2Msg();
            if (!TextUtils.isEmpty(l2Msg)) {
                l2_switch.setText(l2Msg);
                reset_l2_area.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 自选股列表大图与小图切换
     */
    private void switchOptionalStyle() {
        // Guards against an empty page list and against a page index past the list when the page
        // changes before the pages are built.
        if(optionalFragments.size() == 0){
            return;
        }

        if(view_pager.getCurrentItem() > optionalFragments.size() - 1){
            //数据还未生成的情况下切换分组
            return;
        }

        optionalFragments.get(view_pager.getCurrentItem()).switchStyle(isListStyle());
    }

    /**l2权限变化*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuoLiveEvent event) {
        // For code 99 the flag is stored as false first, so later showResetL2View calls keep the
        // banner logic in its not-reset state. Then the banner is shown, quotation subscriptions
        // for all manager asset ids are cancelled with type "10", and the event message is shown
        // in a dialog.
        if (event.getCode() == 99) {
            // 现将无效权限状态存入sp
            SharePreferencesUtils.putBoolean(activity, "sp_data", "is_reset_l2", false);
            reset_l2_area.setVisibility(View.VISIBLE);
            LogUtil.d("Kai", "取消订阅自选");

            OptionalGroupManager optionalGroupManager = OptionalGroupManager.getInstance();
            QuotationBrokerUtils.cancelBroker(activity, optionalGroupManager.getAssetIds(), String.valueOf(10));
            showDialog(event.getMsg());

        }else {
        }
    }

    // 删除自选
    public void delStk(OptionalGroupEvent event) {
        // Group ids are compared with ==, and the event's group item is dereferenced, so it must
        // be non-null.
        for (IOPtionalStk optionalStk : optionalFragments) {
            // Removal is applied to the first fragment whose group matches the event's group, and
            // then the loop stops. Only that one list is updated.
            if(optionalStk.getOptionalGroupItem().id == event.getGroupItem().id){
                optionalStk.delStkForList(event.getAssetId());
                break;
            }
        }
    }

    /**
     * Creates the set on first access; later calls return the same instance.
     */
    public Set<String> getAssetIds() {
        if (assetIds == null) {
            setAssetIds();
        }
        return assetIds;
    }

    /**
     * 添加、删除自选股时刷新资产列表通知分组自选列表刷新行情数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptionalEvent(OptionalGroupEvent event) {
        // Code -1 is ignored; any other code refetches the groups, passing false.
        if (event.getCode() == -1) {
            return;
        }
        optionalGroupPresenter.fetchGroup(activity, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetOpenEvent(AssetOpenEvent event) {
        // Only code 1001 (posted by onEyeClick) re-renders, using the profit VO the presenter last
        // stored.
        if (event.code == 1001) {
            setAssetView(actionPresenter.getTodayProfitVO());
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_out_optional;
    }

    @Override
    protected void initView(View mRoot) {
        isNeedEventBus = true;
        tabs =  mRoot.findViewById(R.id.tabs);
        view_pager = mRoot.findViewById(R.id.view_pager);
        // Uses the child fragment manager, so the group pages are nested inside this fragment.
        adapter = new OptionalGroupTabAdapter(getChildFragmentManager());
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int index) {
                // Each page keeps its own style, so it is reapplied to whichever page becomes
                // current.
                switchOptionalStyle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        l2_switch = mRoot.findViewById(R.id.l2_switch);
        reset_l2_area = mRoot.findViewById(R.id.reset_l2_area);
        get_l2_btn = mRoot.findViewById(R.id.get_l2_btn);
        get_l2_btn.setOnClickListener(view -> onGetL2ButtonClick(view));
        close =  mRoot.findViewById(R.id.close);
        close.setOnClickListener(view -> onCloseL2Click(view));
        tabBar =  mRoot.findViewById(R.id.tabBar);
        header_line2 =  mRoot.findViewById(R.id.header_line2);
        header_line =  mRoot.findViewById(R.id.header_line);

        llActionArea =  mRoot.findViewById(R.id.llActionArea);
        tvActionTitle = mRoot.findViewById(R.id.tvActionTitle);
        btnAction = mRoot.findViewById(R.id.btnAction);
        btnAction.setOnClickListener(v -> onActionButtonClick(v));
        mRoot.findViewById(R.id.ivClose).setOnClickListener(v -> onActionCloseClick(v));

        assetViewPager = mRoot.findViewById(R.id.assetViewPager);
        asset_indicator = mRoot.findViewById(R.id.asset_indicator);
        // Two identical views with no parent; setAssetView later fills page 0 as HK and page 1 as
        // US.
        assetListView.add(LayoutInflater.from(activity).inflate(R.layout.quo_today_profit_view, null));
        assetListView.add(LayoutInflater.from(activity).inflate(R.layout.quo_today_profit_view, null));
        // This local adapter shadows the field; the group adapter created above stays in the
        // field.
        AssetViewAdapter adapter = new AssetViewAdapter(activity, assetListView);
        assetViewPager.setAdapter(adapter);
        asset_indicator.setViewPager(assetViewPager);
        llAssetArea = mRoot.findViewById(R.id.llAssetArea);
        view_line_2 = mRoot.findViewById(R.id.view_line_2);

        // Both eye icons share one handler, so toggling either masks both pages.
        for ( View assetView : assetListView) {
            assetView.findViewById(R.id.ivEye).setOnClickListener(v -> onEyeClick(v));
        }

    }

    @Override
    protected void initData() {
        // Presenters are created only here; the socket listener is set before groups are loaded
        // from memory, and the notice view is added last.
        actionPresenter = new AssetActionPresenter(this);
        optionalGroupPresenter = new OptionalGroupPresenter(activity, this);
        optionalGroupPresenter.setSocketListener(activity);
        optionalGroupPresenter.fetchGroupFromMemory(activity);
        initNoticeView();
    }

    @Override
    public void updateTheme() {
        // bgColor, foregroundColor, lineColor and the other colors used here are fields inherited
        // from the base class.
        reset_l2_area.setBackgroundColor(bgColor);
        view_pager.setBackgroundColor(foregroundColor);
        tabBar.setBackgroundColor(foregroundColor);
        tabs.setTextUnselectColor(themeManager.getThemeColor(activity, com.valbetor.common.R.attr.text_color_main, UIUtils.getTheme(themeManager)));
        tabs.setTextSelectColor(tabSelectColor);
        tabs.setIndicatorColor(tabIndicatorcolor);
        header_line.setBackgroundColor(lineColor);
        header_line2.setBackgroundColor(lineColor);
        l2_switch.setTextColor(subColor);



        int fillColor = themeManager.getThemeColor(activity, R.attr.quo_index_indicator_fill_color, QuoUtils.getTheme(themeManager));
        int pageColor = themeManager.getThemeColor(activity, R.attr.quo_index_indicator_page_color, QuoUtils.getTheme(themeManager));

        llAssetArea.setBackgroundColor(foregroundColor);
        llAssetArea.findViewById(R.id.assetLine).setBackgroundColor(lineColor);
        for ( View assetView : assetListView) {
            ((TextView)assetView.findViewById(R.id.tvAssetsTitle)).setTextColor(subColor);
            ((TextView)assetView.findViewById(R.id.tvProfitLabel)).setTextColor(subColor);
            ((TextView)assetView.findViewById(R.id.tvTotalAssets)).setTextColor(titleColor);
            // The eye drawable comes from the theme, so it is resolved again on each theme change.
            initEyesSwitch((ImageView)assetView.findViewById(R.id.ivEye));

        }

        asset_indicator.setColor(pageColor, fillColor);
        // This local bgColor shadows the inherited field, which is why the line below uses
        // this.bgColor to reach the field.
        int bgColor = themeManager.getThemeColor(activity, R.attr.quo_notice_bg, QuoUtils.getTheme(themeManager));
        llActionArea.setBackgroundColor(bgColor);
        view_line_2.setBackgroundColor(this.bgColor);
        int id = themeManager.getThemeValueResId(activity, R.attr.com_shape_main_btn, UIUtils.getTheme(themeManager));
        get_l2_btn.setBackgroundResource(id);
    }

    /**
     * Fetches the groups from the server after the "all" page has loaded its stocks; the tabs
     * change only when the groups did.
     */
    public void loadOptionalDatas() {
        // Passes true, whereas onOptionalEvent passes false.
        optionalGroupPresenter.fetchGroup(activity, true);
    }

    @Override
    public void refresh(boolean isDelay) {
        // Always reloads the notice; the manual group is refetched only while the current tab is
        // the all group.
        initNoticeView();
        if (optionalGroupPresenter.isGroupALL(tabs.getCurrentTab())) {
            optionalGroupPresenter.fetchManualGroup(activity);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The save is handed to the main-thread executor instead of running inline in
        // onDestroyView.
        ExecutorHandler.getInstance().forMainThreadTasks().execute(() -> saveOptionalGroups());
    }

    @Override
    public void requestL2Success(int code, String message) {
        // Closes the dialog opened by onGetL2ButtonClick and hides the banner. If HK or US live
        // quotes are on, all manager asset ids are resubscribed with the same type "10" used when
        // they are cancelled.
        activity.cancelProgressDialog();
        ToastUtil.showToast(activity, message);
        reset_l2_area.setVisibility(View.GONE);
        // 获取用户当前L2权限信息
        JFUserInfoVo jfUserInfoVo = STKUserInfoManager.getUserInfo(activity);
        boolean hkLive = jfUserInfoVo.getEf07000001VO().getHkLive();
        boolean usLive = jfUserInfoVo.getEf07000001VO().getUsLive();
        if (hkLive || usLive) {
            LogUtil.d("Kai", "订阅自选");
            OptionalGroupManager optionalGroupManager = OptionalGroupManager.getInstance();
            QuotationBrokerUtils.broker(activity, optionalGroupManager.getAssetIds(), String.valueOf(10));
        }
    }

    @Override
    public void requestL2Failed(int code, String message) {
        activity.cancelProgressDialog();
        ToastUtil.showToast(activity, message);
        // Only code 889 hides the banner; other failures leave it as it was.
        if (code == 889) {
            reset_l2_area.setVisibility(View.GONE);
        }
    }

    public boolean isListStyle() {
        return isListStyle;
    }

    /**
     * 自选列表分组
     **/
    @Override
    public void updateOptionalGroup(List<OptionalGroupItem> groups) {
        // Keeps displayed groups only, and drops type "R" groups with two or fewer assets.
        // Example: an "R" group with 2 ids is skipped, one with 3 is kept. Titles are converted by
        // changeMutual in the same order as tGroups.
        List<OptionalGroupItem> tGroups = new ArrayList<>();
        List<String> groupNames = new ArrayList<>();
        for (OptionalGroupItem item : groups) {
            if (item.display) {
                boolean isHOT = TextUtils.equals(item.groupType, "R");
                if (isHOT) {
                    if (item.assetIds.size() <= 2) {
                        continue;
                    }
                }
                tGroups.add(item);
                groupNames.add(MultiLanguageUtils.getInstance(activity).changeMutual(item.groupName));
            }
        }

        // Fast path when the page count and titles are unchanged: each group is rebound to an
        // existing page without recreating fragments. Pages match on groupType; "C" groups must
        // also match by name. The first match wins.
        if(optionalFragments != null && optionalFragments.size() == tGroups.size() && groupNames.equals(adapter.getTitles())){
            //数据无变化,只需要更新分组数据，不需要更新数据
            for (OptionalGroupItem tGroup : tGroups) {
                if (!tGroup.display) {
                    continue;
                }
                for (IOPtionalStk optionalStk : optionalFragments) {
                    if(TextUtils.equals(optionalStk.getOptionalGroupItem().groupType, tGroup.groupType)){
                        if(TextUtils.equals(tGroup.groupType, "C")){
                            if(TextUtils.equals(optionalStk.getOptionalGroupItem().groupName, tGroup.groupName)){
                                optionalStk.setOptionalGroupItem(tGroup);
                                break;
                            }
                        }else{
                            optionalStk.setOptionalGroupItem(tGroup);
                            break;
                        }
                    }
                }
            }
            return;
        }

        // Slow path: remember the current index, rebuild every page, then restore the index;
        // ViewPager clamps it if there are now fewer pages.
        int selectIndex = view_pager.getCurrentItem();
        optionalFragments.clear();
        for (OptionalGroupItem item : tGroups) {
            if (!item.display) {
                continue;
            }
            if (TextUtils.equals(item.groupType, "R") && item.assetIds.size() <= 2) {
                continue;
            }

            OptionalStockFragment myOpt = OptionalStockFragment.newFragment(tarUid, item);
            optionalFragments.add(myOpt);
        }
        adapter.setDatas(optionalFragments , groupNames);
        view_pager.setAdapter(adapter);
        view_pager.setCurrentItem(selectIndex);
        // The offscreen limit equals the page count, so all group pages stay alive.
        view_pager.setOffscreenPageLimit(optionalFragments.size());
        // The tabs are rebound after the new adapter is set so they pick up the new titles.
        tabs.setViewPager(view_pager);

    }

    @Override
    public void onLoadOptionalGroupFailed(int code, String msg) {
        // With no network only the network error is shown. Code 1001 shows a toast and stops. Code
        // 1000 shows a toast and then falls back to the local groups. Any other code falls back
        // silently.
        if (!NetUtil.isNetworkAvailable(activity)) {
            JFUtils.showNetWorkErro(activity);
            return;
        }

        if (code == 1001) {
            ToastUtil.showToast(activity, R.string.quo_load_optional_failed);
            return;
        }

        if (code == 1000) {
            ToastUtil.showToast(activity, R.string.quo_load_optional_failed);
        }
        optionalGroupPresenter.fetchGroupFromLocal(activity);
    }

    @Override
    public void updateTodayProfit(TodayProfitVO profitVO) {
        // Enables sliding. If only one market is displayed, the pager jumps to its page; if both
        // or neither are displayed, the current page stays. Example: HK "N" and US "Y" select page
        // 1.
        llAssetArea.setVisibility(View.VISIBLE);
        setAssetView(profitVO);
        assetViewPager.setSlide(true);
        if(!TextUtils.equals("Y", profitVO.getHK().isDisplay)
                || !TextUtils.equals("Y", profitVO.getUS().isDisplay)) {
            if (TextUtils.equals("Y", profitVO.getHK().isDisplay)) {
                assetViewPager.setCurrentItem(0);
            } else if(TextUtils.equals("Y", profitVO.getUS().isDisplay)) {
                assetViewPager.setCurrentItem(1);
            }
        }
    }

    public void setAssetIds() {
        // Replaces any existing set with a new empty one.
        this.assetIds = new HashSet<>();
    }

    @Override
    public void updateHandicapView(List<JFStockVo> indexQuData, boolean refreshHead) {}

    @Override
    public void viewShow() {
        // Returns when the fragment is detached, since the calls below need the activity.
        if (activity == null || !isAdded()) {
            return;
        }
        if(optionalGroupPresenter != null){
            // Each page is cast to OptionalStockFragment, then the socket listener is
            // re-registered and the watchlist subscribed.
            for (Fragment fragment : optionalFragments) {
                ((OptionalStockFragment)fragment).viewShow();
            }
            optionalGroupPresenter.setSocketListener(activity);
            optionalGroupPresenter.brokerOptional(activity);
        }
        // The Handler is bound to the calling thread's looper; the index subscription runs 200 ms
        // later.
        new Handler().postDelayed(() -> brokerIndexQuotation(), 200);
    }

    @Override
    public void viewHidden() {
        if (optionalGroupPresenter != null) {
            // Does nothing before initData has created the presenter.
            optionalGroupPresenter.unBroker(activity);
        }
    }

    @Override
    public void showNoticeFragment(boolean isShow) {}

    @Override
    public void updateAssetAction(AssetActionVO actionVO) {
        // A null VO hides the banner. Open state 2 or an empty description returns without
        // changing its visibility. States 0 and 1 get button texts that match the branches in
        // onActionButtonClick.
        if (actionVO == null) {
            llActionArea.setVisibility(View.GONE);
            return;
        }

        if(actionVO.getOpenState() == 2){
            return;
        }

        if (TextUtils.isEmpty(actionVO.getActivityDesc())) {
            return;
        }

        llActionArea.setVisibility(View.VISIBLE);
        tvActionTitle.setText(actionVO.getActivityDesc());
        if(actionVO.getOpenState() == 0) {
            btnAction.setText(R.string.quo_open_action);
        }else if(actionVO.getOpenState() == 1) {
            btnAction.setText(R.string.quo_in_asset_action);
        }
    }
}
