/*
 * Hosts the app's four bottom-tab pages (market, news, trade, user) as fragments in one container
 * and switches between them by hiding all others and showing, or lazily adding, the chosen one.
 * Menu clicks, EventBus events and the EXTRA_PAGE_ID intent extra all lead into switchPage, which
 * calls setFragment and then onPageSelected. onPageSelected records mCurrentPage, redraws the
 * title bar and tells the market fragment whether it is visible. fragMap is the shared registry of
 * created fragments keyed by tag, and the title-bar code casts entries from it, so a page's
 * fragment must be in the map before its title bar is built. Startup work (user info, update
 * check, delayed push setup) runs in initData, while onResume runs the gesture-password check and
 * refreshes red-point counts.
 */
package com.valbetor.android.valbetor.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.igexin.sdk.PushManager;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.getui.GetuiIntentService;
import com.valbetor.android.valbetor.getui.GetuiPushService;
import com.valbetor.android.valbetor.iview.IMainView;
import com.valbetor.android.valbetor.presenter.MainActPresenter;
import com.valbetor.android.valbetor.utils.APPUtils;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.event.DialogEvent;
import com.valbetor.common.event.OpenNewStkResearch;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.MenuButton;
import com.valbetor.common.widget.dialog.CenterPopDialog;
import com.valbetor.common.widget.dialog.NotesPopDialog;
import com.valbetor.common.widget.event.EmptyEvent;
import com.valbetor.newsmodule.fragment.NewsFragment;
import com.valbetor.quolib.activity.EditOptionalActivity;
import com.valbetor.quolib.activity.StockSearchActivity;
import com.valbetor.quolib.application.SocketManager;
import com.valbetor.quolib.fragment.QuoFragment;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.utils.QuotationBrokerUtils;
import com.valbetor.trade.event.TradeEvent;
import com.valbetor.trade.event.TradeRefreshEvent;
import com.valbetor.trade.fragment.TradeFragment;
import com.valbetor.trade.util.TraTheme;
import com.valbetor.usercenter.activity.setting.SettingsActivity;
import com.valbetor.usercenter.activity.setting.ValidateGesturalActivity;
import com.valbetor.usercenter.db.JFSystemMessageManager;
import com.valbetor.usercenter.event.SystemMsgEvent;
import com.valbetor.usercenter.fragment.UserCenterFragment;
import com.valbetor.usercenter.iview.ITradeNoticeView;
import com.valbetor.usercenter.presenter.TradeNoticePresenter;
import com.valbetor.usercenter.vo.TradeNoticeVo;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.bean.comm.JFRedPointNumVo;
import com.valbetor.userlib.event.PushMsgEvent;
import com.valbetor.userlib.event.UserEvent;
import com.valbetor.userlib.util.RedPointUtil;
import com.valbetor.userserver.presenter.GlobalPresenter;
import com.valbetor.userserver.presenter.UserPresenter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/app/MainActivity")
@RuntimePermissions
public class WLBMainActivity extends BaseTitleActivity implements View.OnClickListener, IMainView, ITradeNoticeView {
    /**
     * 行情百科新闻区域的子Tab ID
     */
    public static final String EXTRA_NEWS_TAB_ID = "news_tab";

    /**
     * 行情首页子Tab ID
     */
    public static final String EXTRA_MARKET_TAB_ID = "market_tab";


    /**
     * 投顾首页子Tab ID
     */
    public static final String EXTRA_ADVISER_SUB_TAB_ID = "adviser_sub_tab";

    /**
     * 控制打开MainActiivty时候是否打开消息列表页面
     */
    public static final String EXTRA_IS_OPEN_MSG_ACTIVITY = "is_open_msg_activity";

    public final static String EXTRA_JUMP_URL = "jump_url";

    /**
     * 打开时要显示的页面
     */
    public static final String EXTRA_PAGE_ID = "page";


    public static final int REQUEST_CODE_NEW_CHAT = 800;


    /**
     * These tags serve both as keys in fragMap and as FragmentManager tags when fragments are
     * added to frags_container.
     */
    private static final String TAG_MARKET = "tag_market";
    private static final String TAG_NEWS = "tag_news";
    private static final String TAG_TRADE = "tag_trade";
	private static final String TAG_USER = "tag_user";
	private static final String TAG_FIND = "tag_find";

    private static final int REQUEST_HMS_RESOLVE_ERROR = 1001;

	/**
	 * 两次按下back的时间间隔
	 */
	public static final int QUIT_TIME_SPACE = 1500;

	/**
	 * 行情
	 */
	public static final int PAGE_MARKET = 0;

	/**
	 * 资讯
	 */
    public static final int PAGE_NEWS = 1;

	/**
	 * 交易
	 */
	public static final int PAGE_TRADE = 2;

	/**
	 * 我的
	 */
	public static final int PAGE_USER = 3;

    /**
     * switchMenuStatus marks one of these as selected for each known page, and clicking one goes
     * through onClick to switchPage. The mCurrentPage field below starts at PAGE_NEWS, so initView
     * draws the news title bar first.
     */
    private MenuButton mMenuMarket, mMenuTrade, mMenuNews, mMenuUser;

	/**
	 * 当前页面正在显示的Fragment的标识
	 */
	private int mCurrentPage = PAGE_NEWS;

	private MainActPresenter presenter;

	private boolean isInitDataed;
	/**
	 * Loaded and given a linear interpolator on the first refresh tap, then reused for every later
	 * tap.
	 */
	private Animation animation;
	/**
	 * Set true in initView, so the first validateGestural call opens the gesture check whenever a
	 * password is stored, whatever the background time.
	 */
	private boolean isFirstStart;

	private GlobalPresenter globalPresenter;


	/**
	 * Holds the created page fragments keyed by tag. setFragment adds to it, replaceMarketFragment
	 * swaps the market entry, and updateTitleBar, updateFragment and userPageRefresh read from it.
	 * The user entry exists only after that page has been opened once.
	 */
	private Map<String,Fragment> fragMap = new HashMap<>();
	private FragmentManager fragmentManager;

	private TradeNoticePresenter tradeNoticePresenter;

	private View bottomView,bottom_divider;
	/**
	 * popUnReceiveMailDialog returns without showing anything while this is null.
	 */
	private TradeNoticeVo.Statement statement;

    /**
     * On back pressed 按下的时间
     */
    private long firstPressMillisecond = 0;

	private void changeMenus(boolean market, boolean trade, boolean news, boolean find, boolean user){
		mMenuMarket.setSelected(market);
		mMenuTrade.setSelected(trade);
		mMenuNews.setSelected(news);
		mMenuUser.setSelected(user);
	}

    /**
     * Hides every page-specific title element so updateTitleBar can turn on only what the new page
     * needs. The left message button is left as it is.
     */
    private void clearTitleBar() {
        titleBarView.setCustomViewVisibility(View.GONE);
        titleBarView.setRightBtnIconVisibility(View.GONE);
        titleBarView.setExtBtnIconVisibility(View.GONE);
        titleBarView.setTitleVisibility(View.GONE);
    }

    /**
     * Adds the nine per-category red-point counters from RedPointUtil into one unread total for
     * updateRedPointForMsg. For example, 2 price reminders plus 1 like gives 3.
     */
    private int getMenuMsgUnreadCount() {
        JFRedPointNumVo jfRedPointNumVo = RedPointUtil.getRedPointNum();
        return  0
                + jfRedPointNumVo.stkPriceReminderRpHolder.rpNum
                + jfRedPointNumVo.stockPushRpHolder.rpNum
                + jfRedPointNumVo.tradeRemindRpHolder.rpNum
                + jfRedPointNumVo.newStockRemindRpHolder.rpNum
                + jfRedPointNumVo.serviceRpHolder.rpNum
                + jfRedPointNumVo.subscribeRemindRpHolder.rpNum
                + jfRedPointNumVo.commentRpHolder.rpNum
                + jfRedPointNumVo.likeRpHolder.rpNum
                + jfRedPointNumVo.ipoDarkRemindRpHolder.rpNum;
    }

	/**
	 * 延时初始化
	 */
	private void initStartupTasks(){
		/**
		 * android 13.0 (targetSdk >= 33)
		 * 上传个推手机信息权限 READ_MEDIA_VIDEO，READ_MEDIA_AUDIO，READ_MEDIA_IMAGES，READ_PHONE_STATE
		 * 13.0 和之前版本需要分开来申请
		 */
		if(JFUtils.isTargetTIRAMISU()){
			// The Android 13 path asks for the media and phone-state permissions before initGetui;
			// the other path asks for storage and phone state before initGetuiMin. Both register
			// the same push services once the permissions are granted.
			WLBMainActivityPermissionsDispatcher.initGetuiWithCheck(this);
		}else{
			WLBMainActivityPermissionsDispatcher.initGetuiMinWithCheck(this);
		}

        // These run right after the permission check starts, not after it is granted, so the
        // global info fetch and the new-stock pop check do not wait for the user's answer.
        globalPresenter.fetchGlobalInfo(this);
        presenter.fetchCanPopNewStk(this);
	}

	/**
	 * Rebuilds the market page with a fresh QuoFragment. Event 306 schedules this 100 ms after it
	 * marks US quotes as opened.
	 */
	private void replaceMarketFragment(){
		// If no market fragment was ever registered, marketFrag is null, the key is absent and the
		// conditional replace returns false, so nothing changes.
		QuoFragment marketFrag = (QuoFragment) fragMap.get(TAG_MARKET);
        QuoFragment newMarketFrag = new QuoFragment();
        // The three-argument replace changes the entry only while it still maps to marketFrag. The
        // old fragment is then removed and the new one added, hidden unless market is showing; if
        // it is, the title bar takes the new fragment's tab.
        if (fragMap.replace(TAG_MARKET, marketFrag, newMarketFrag)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(marketFrag);
            transaction.add(R.id.frags_container, newMarketFrag, TAG_MARKET);
            if (mCurrentPage != PAGE_MARKET)
                transaction.hide(newMarketFrag);
            transaction.commitAllowingStateLoss();
            if (mCurrentPage == PAGE_MARKET) {
                // Running the pending transaction first means the new fragment has been added
                // before updateTitleBar asks it for its title tab.
                fragmentManager.executePendingTransactions();
                updateTitleBar(PAGE_MARKET);
            }
        }
	}

	private void refreshUserInfo(UserPresenter userPresenter){
		userPresenter.fetchUserInfo(WLBMainActivity.this, 412351430655L);
	}

    /**
     * mCurrentPage is stored first because updateFragment reads it to decide between viewShow and
     * viewHidden.
     */
    private void onPageSelected(int page) {
        mCurrentPage = page;
        updateTitleBar(page);
        updateFragment();
    }

	/**
	 * Goes through a click on the news button rather than switchPage, so the full onClick path
	 * runs, including the red-point fetch.
	 */
	private void openNews(){
		mMenuNews.performClick();
	}

    /**
     * Shows the level-2 warning once. When the user info flags it and has message text, the dialog
     * shows the application's copy of the message, and the flag and text are then cleared so a
     * later user event with code 3 does not show it again.
     */
    private void popCnHkNotes() {
        JFUserInfoVo vo = STKUserInfoManager.getUserInfo(this);
        boolean showDialog = vo.getEf07000001VO().isL2Warn();
        String warnMsg = vo.getEf07000001VO().getL2WarnMsg();


        if (showDialog && !JFUtils.isEmpty(warnMsg)) {
            Dialog dialog = new NotesPopDialog(WLBMainActivity.this, ((JFApplication) mApplication).getL2WarnMsg()) {
                @Override
                public void left() {
                    dismiss();
                }

                @Override
                public void right() {
                }
            };

            dialog.show();
            vo.getEf07000001VO().setL2Warn(false);
            vo.getEf07000001VO().setL2WarnMsg("");
        }
    }

    private void popTradeMailDialog(String content) {
        // Returns without showing anything while the activity is finishing or destroyed, because a
        // dialog cannot be attached to a window that is going away.
        if (isDestroyed() || isFinishing())
            return;
        // The left button opens the statement dialog and the right button reports status 1.
        // Because the dialog cannot be cancelled, one of the two buttons must be pressed to close
        // it.
        Dialog notesDialog = new NotesPopDialog(WLBMainActivity.this, content,
                getResources().getString(R.string.trade_notice_un_receive),
                getResources().getString(R.string.trade_notice_receive)) {
            @Override
            public void left() {
                // The statement dialog is shown before this one is dismissed; it does nothing if
                // no statement is held.
                popUnReceiveMailDialog();
                dismiss();
            }

            @Override
            public void right() {
                if (tradeNoticePresenter != null)
                    tradeNoticePresenter.modifyTradeNoticeStatus(WLBMainActivity.this, "1", 1);
                dismiss();
            }
        };
        notesDialog.setCancelable(false);
        notesDialog.show();
    }

    private void popUnReceiveMailDialog() {
        if (statement == null)
            return;
        Dialog dialog = new CenterPopDialog(WLBMainActivity.this,
                statement.getTitle(),
                statement.getContent(),
                1,
                getResources().getString(R.string.trade_notice_read_agree), "", false, false
        ) {
            // The only button, labelled with the read-and-agree text, reports status 2 for notice
            // type "1" and closes this non-cancellable dialog.
            @Override
            public void left() {
                if (tradeNoticePresenter != null)
                    tradeNoticePresenter.modifyTradeNoticeStatus(WLBMainActivity.this, "1", 2);
                dismiss();
            }

            @Override
            public void right() {

            }
        };

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Clears any running animation before starting it, so repeated taps restart the spin from the
     * beginning.
     */
    private void refreshAnimation(View view) {
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
            LinearInterpolator interpolator = new LinearInterpolator();
            animation.setInterpolator(interpolator);
        }

        view.clearAnimation();
        view.startAnimation(animation);
    }

    /**
     * Posts a TradeRefreshEvent on the default EventBus carrying the caller's code. This activity
     * does not subscribe to it; the trade pages that listen receive it.
     */
    private void refreshTrade(int code) {
        TradeRefreshEvent event = new TradeRefreshEvent();
        event.setCode(code);
        EventBus.getDefault().post(event);
    }


    /**
     * 切换Fragment，隐藏其余已添加的Fragment
     */
    private <T> void setFragment(String tag, Class<T> contentFragment) {
        // Any exception thrown here, such as from newInstance or a cast, is caught and ignored.
        try {
            Fragment fragment = fragMap.get(tag);

            FragmentTransaction transaction = fragmentManager.beginTransaction();


            // Every other registered fragment is hidden in the same transaction, so once it
            // commits at most one page in fragMap is visible.
            for(String keyTag:fragMap.keySet()){
                if (!keyTag.equals(tag))
                transaction.hide(fragMap.get(keyTag));
            }

            // First visit: the fragment is created, added under its tag and recorded in fragMap.
            // This branch does not execute pending transactions, so the add runs later on the main
            // thread.
            if (fragment == null) {
                fragment = (Fragment) contentFragment.newInstance();
                transaction.add(R.id.frags_container, fragment, tag).commitAllowingStateLoss();
                fragMap.put(tag, fragment);
            } else if (fragment.isAdded()) {
                transaction.show(fragment).commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
            }else {
                transaction.add(R.id.frags_container, fragment, tag).commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
            }

        } catch (Exception e) {
        }

    }

    /**
     * Only trade-bound users whose fund buying power flag is false get here. The presenter is
     * created lazily and reused, and it asks for the status of notice type "1".
     */
    private void showTradeMail() {
        if (STKUserInfoManager.isBindTrade(this) &&
                !STKUserInfoManager.getUserInfo(this).isFundBuyPowerFlag()) {
            if (tradeNoticePresenter == null)
                tradeNoticePresenter = new TradeNoticePresenter(this);
            tradeNoticePresenter.requestTradeNoticeStatus(this, "1");
        }
    }

	/**
	 * 更新页面按钮状态
	 * @param page
	 */
	private void switchMenuStatus(int page){
		// Unknown page values leave all buttons as they were.
		switch (page) {
			case PAGE_MARKET:
				changeMenus(true, false, false, false, false);
				break;

            case PAGE_NEWS:
                changeMenus(false, false, true, false, false);
                break;

            case PAGE_TRADE:
				changeMenus(false, true, false, false, false);
				break;

			case PAGE_USER:
				changeMenus(false, false, false, false, true);
				break;

			default:
				break;
		}
	}

	/**
	 * 切换页面
	 * @param page
	 */
	private void switchPage(int page){
		switch (page) {
			case PAGE_MARKET:
				/* 没有行情权限时切换到资讯栏目 */
				if (!STKUserInfoManager.getInstance().hasQuotion(mActivity)) {
                    // openNews clicks the news button, which enters switchPage again with
                    // PAGE_NEWS. Returning here skips onPageSelected, so mCurrentPage is never set
                    // to the market page.
                    openNews();
					return;
				} else {
                    setFragment(TAG_MARKET, QuoFragment.class);
                    // Once the market page is shown, the presenter checks for US stocks; a
                    // DIALOG_US_MARKET_STATE event repeats this request.
                    presenter.fetchIsExistUsStock(this);
                }

				break;

            case PAGE_NEWS:
                setFragment(TAG_NEWS, NewsFragment.class);
                break;

            case PAGE_TRADE:
				setFragment(TAG_TRADE, TradeFragment.class);
				break;

			case PAGE_USER:
				setFragment(TAG_USER, UserCenterFragment.class);
				break;

			default:
				break;
		}
		// Reached for every page value, including unknown ones; for example, page 7 becomes
		// mCurrentPage without changing any button or fragment.
		onPageSelected(page);
	}



	/**
	 * 通知行情页当前是否可见
	 */
	private void updateFragment(){
		// Does nothing until a market fragment exists. After that, each page change calls exactly
		// one of viewShow or viewHidden on it.
		QuoFragment marketFrag = (QuoFragment) fragMap.get(TAG_MARKET);
        if (marketFrag == null)
            return;
		if (mCurrentPage == PAGE_MARKET) {
			marketFrag.viewShow();
		} else {
			marketFrag.viewHidden();
		}
	}


    /**
     * Passes 0 when system messages plus menu red points are above zero and -1 otherwise, so the
     * count itself is never passed. For example, 0 system messages and 3 menu points gives 0.
     */
    private void updateRedPointForMsg() {
        int msgUnread = JFSystemMessageManager.getUnReadCount(this);
        int redPoint = -1;
        int menuMsgUnread = getMenuMsgUnreadCount();
        if (menuMsgUnread + msgUnread > 0) redPoint = 0;
        titleBarView.setLeftRedNum(redPoint);
    }

	/**
	 * 更新标题栏
	 * @param page
	 */

	private void updateTitleBar(int page){
	    // Menu state is set and the bar cleared first, so each case below only has to turn on its
	    // own items.
	    switchMenuStatus(page);

        clearTitleBar();

		switch (page) {
			case PAGE_MARKET:{
                // The market fragment must already be registered. The extra edit icon appears only
                // when isMarket() returns false.
                QuoFragment marketFrag = (QuoFragment) fragMap.get(TAG_MARKET);
				titleBarView.setCustomView(marketFrag.getTilteTab());

				titleBarView.setRightBtnIcon(themeManager.getThemeValueResId(this,R.attr.com_ic_search, UIUtils.getTheme(themeManager)));

                if(!marketFrag.isMarket()){
                    titleBarView.setExtBtnIcon(themeManager.getThemeValueResId(this,R.attr.app_edit_icon, APPUtils.getTheme(themeManager)));
                }

                break;
            }

			case PAGE_NEWS:
				titleBarView.setTitleTxt(R.string.menu_news);
                titleBarView.setTitleTxtTestStyle();
                titleBarView.setRightBtnIcon(themeManager.getThemeValueResId(this,R.attr.com_ic_search, UIUtils.getTheme(themeManager)));
                // Entering the news tab asks an existing news fragment to refresh, passing false.
                if (fragMap.get(TAG_NEWS)!=null){
                    ((NewsFragment)fragMap.get(TAG_NEWS)).refresh(false);
                }
                break;
			case PAGE_TRADE:{
			    // As in the market case, the trade fragment must already be registered; initView
			    // adds it before the first title-bar update.
			    TradeFragment fragment = (TradeFragment) fragMap.get(TAG_TRADE);
			    titleBarView.setCustomView(fragment.getTitleTab());

			    titleBarView.setRightBtnIcon(themeManager.getThemeValueResId(this, R.attr.tra_refresh_icon, TraTheme.getTheme(themeManager)));
			    // Opening the trade tab posts refresh code 2. The right-button refresh in
			    // onTitleBarRightImageBtnClicked posts code 1.
			    refreshTrade(2);
				break;
			}

			case PAGE_USER:
                titleBarView.setTitleTxt(R.string.title_user);
                titleBarView.setTitleTxtTestStyle();
				titleBarView.setRightBtnIcon(themeManager.getThemeValueResId(this,R.attr.app_setting_icon, APPUtils.getTheme(themeManager)));
                break;

			default:
				break;
		}
	}

	/**
	 * Valid only after the user page has been opened, because initView does not create that
	 * fragment.
	 */
	private void userPageRefresh(){
		((UserCenterFragment) fragMap.get(TAG_USER)).refresh(false);
	}


	private void validateGestural() {
		/**
		 *  手势密码。先看有没有密码，没有密码则不需要校验
		 * */
		String cust = STKUserInfoManager.getUserInfo(this).getUserCode();

		// The password is stored per user code. If no value is stored, no check happens at all.
		String gesturalPWD = SharePreferencesUtils.getString(getApplicationContext(), cust,
				"security_settings_gestural_pwd", null);
		if (JFUtils.isEmpty(gesturalPWD)) {
			return;
		}

		if (isFirstStart) {
			isFirstStart = false;
			BaseActivity.appToBackgroundTimeMillis = -1; // 防止第一次进入app时还要再次校验一次
			startActivityForResult(new Intent(this, ValidateGesturalActivity.class), 1000);
			return;
		}

		long timeMillis = System.currentTimeMillis();
		if(appToBackgroundTimeMillis==-1){
			return;// 防止系统选择相册等操作时还要再次校验密码
		}
		// The check cycle, in minutes, is stored per user and defaults to 0.
		int millis = SharePreferencesUtils.getInt(getApplicationContext(), cust,
				"security_settings_gestural_pwd_cycle", 0);

		// Compares the time spent in the background with the cycle converted to milliseconds.
		long backgroundMillis = timeMillis - appToBackgroundTimeMillis;
		long validateMillils = millis * 60 * 1000;
		// The check is skipped only when the background time is strictly shorter than the cycle.
		// With a 5-minute cycle (300000 ms), 299999 ms skips the check and resets the timestamp,
		// while 300000 ms or more shows it. With a cycle of 0, any positive background time shows
		// it.
		if (validateMillils != backgroundMillis && backgroundMillis <= validateMillils) {
			// 在后台的时间短于校验间隔，不需要验证
			appToBackgroundTimeMillis=-1;
		}else{
			// 在后台的时间达到校验间隔，需要验证
			startActivityForResult(new Intent(this, ValidateGesturalActivity.class), 1000);
		}
	}


    @Override
    protected void onTitleBarExtImageBtnClicked() {
		// The extra button only acts on the market page, where it opens optional-stock editing.
		if (mCurrentPage == PAGE_MARKET) {
            EditOptionalActivity.start(this);
		}
    }

    @Override
    protected void onTitleBarLeftBtnClicked() {
        startActivity(new Intent(this, com.valbetor.android.valbetor.msg.activity.MessageActivity.class));
    }

    @Override
    protected void onTitleBarRightImageBtnClicked() {
        // The right button's action depends on the page: search on market and news, a spin plus
        // refresh code 1 on trade, and settings on the user page.
        if (mCurrentPage == PAGE_MARKET || mCurrentPage == PAGE_NEWS) {
            StockSearchActivity.start(this,false);
		} else if (mCurrentPage == PAGE_TRADE) {
			refreshAnimation(titleBarView.getBtnRightIcon());
			refreshTrade(1);
		} else if (mCurrentPage == PAGE_USER) {
			startActivity(new Intent(this, SettingsActivity.class));
		}
    }

	@Override
	public void dismissLoading() {
        cancelProgressDialog();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each touch goes to every registered listener before normal dispatch. The listeners only
		// observe the event, because the super result is returned whatever they do.
		if (myTouchListener != null) {
			myTouchListener.onTouch(ev);
		}

		if (myTouchListenerUS != null) {
			myTouchListenerUS.onTouch(ev);
		}

		if (myTouchListenerHisHK != null) {
			myTouchListenerHisHK.onTouch(ev);
		}

		if (myTouchListenerHisUS != null) {
			myTouchListenerHisUS.onTouch(ev);
		}

		if (myTouchListenerHisHK_2 != null) {
			myTouchListenerHisHK_2.onTouch(ev);
		}

		if (myTouchListenerHisUS_2 != null) {
			myTouchListenerHisUS_2.onTouch(ev);
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void initData() {
		if(getIntent()!=null&&getIntent().getBooleanExtra("is_clear_group", false)){
			OptionalGroupManager.getInstance().clear(this,true);//退出登录时，清空自选股分组信息
		}

        // This registration is undone by unRegistAppToBackgroundBR in onDestroy.
        registAppToBackgroundBR();

        // User info is fetched only when stored user info is present; the presenter is given no
        // view.
        if (STKUserInfoManager.getUserInfo(this) != null) {
            UserPresenter userPresenter = new UserPresenter(null);
            userPresenter.fetchUserInfo(this, 412351430655L);
        }

		presenter.fetchAppUpdate(this);

		// Push setup and the global fetches are delayed by 1500 ms, reusing QUIT_TIME_SPACE as the
		// delay. The Handler posts to the looper of the thread running initData.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				initStartupTasks();
			}
		},QUIT_TIME_SPACE);

		ActivityManagerUtil.getInstance().popAllExceptionOne(WLBMainActivity.class);


		isInitDataed = true;
	}

	/**
	 * Run by the dispatcher once the Android 13 media and phone-state permissions are granted. It
	 * sets up the push service and intent service, then sets the sp_data privacy-policy flag to
	 * true.
	 */
	@NeedsPermission(value = {Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_PHONE_STATE})
	public void initGetui(){
		// 个推推送
		PushManager.getInstance().initialize(getBaseContext(), GetuiPushService.class);
		PushManager.getInstance().registerPushIntentService(getBaseContext(), GetuiIntentService.class);
		// The flag is read with a default of false and only ever written as true here, so the
		// write happens on the first run only.
		Boolean getuiPrivacyPolicy = SharePreferencesUtils.getBoolean(getBaseContext(),"sp_data","key_getui_privacy_policy_strategy",false);
		if (!getuiPrivacyPolicy) {
			SharePreferencesUtils.putBoolean(getBaseContext(), "sp_data", "key_getui_privacy_policy_strategy", true);
		}
	}

	/**
	 * Does the same as initGetui for targets below Android 13, but depends on the storage and
	 * phone-state permissions instead.
	 */
	@NeedsPermission(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
	public void initGetuiMin(){
		// 个推
		PushManager.getInstance().initialize(getBaseContext(), GetuiPushService.class);
		PushManager.getInstance().registerPushIntentService(getBaseContext(), GetuiIntentService.class);
		//隐私政策是否弹出过
		Boolean getuiPrivacyPolicy = SharePreferencesUtils.getBoolean(getBaseContext(),"sp_data","key_getui_privacy_policy_strategy",false);
		if (!getuiPrivacyPolicy) {
			SharePreferencesUtils.putBoolean(getBaseContext(), "sp_data", "key_getui_privacy_policy_strategy", true);
		}
	}

	@Override
	protected void initView() {
		// Must be true before the first onResume so that validateGestural forces the initial
		// check.
		isFirstStart = true;
		registerEventBus();

		presenter = new MainActPresenter(this);
		globalPresenter = new GlobalPresenter();
		fragmentManager = getSupportFragmentManager();

		bottomView = findViewById(R.id.bottom_bar);
		bottom_divider = findViewById(R.id.bottom_divider);

        mMenuNews = findViewById(R.id.menu_news);
        mMenuNews.setOnClickListener(this);

		mMenuTrade = findViewById(R.id.menu_trade);
		mMenuTrade.setOnClickListener(this);
		mMenuMarket = findViewById(R.id.menu_market);
        mMenuMarket.setOnClickListener(this);
        mMenuUser = findViewById(R.id.menu_user);
        mMenuUser.setOnClickListener(this);


        // Trade, market and news are built here, with news last. Each setFragment call hides the
        // others, so news ends up visible to match the PAGE_NEWS default, and the fragments cast
        // in updateTitleBar are already in the map.
        setFragment(TAG_TRADE, TradeFragment.class);
        setFragment(TAG_MARKET, QuoFragment.class);
        setFragment(TAG_NEWS,NewsFragment.class);

		updateTitleBar(mCurrentPage);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the gesture-check request code 1000 with RESULT_OK is handled, and its data intent
		// is read directly.
		if (resultCode == RESULT_OK) {
			// 手势密码
			if (requestCode == 1000) {
				boolean success = data.getBooleanExtra("key_is_validate", false);
				if (success) {
					//如果校验成功，把backgroundTime置为-1 当前宽展页不进行校验
					appToBackgroundTimeMillis = -1;
				} else {
					// A failed check sends the user to the market page, which switchPage turns
					// into the news page when quote permission is missing.
					switchMenuStatus(PAGE_MARKET);
					switchPage(PAGE_MARKET);
				}
			}
		}
	}

	@Override
    public void onClick(View view) {
        int id = view.getId();

        // Every menu click also asks the presenter to refresh red points, even a click on the page
        // already shown.
        if (presenter != null)
            presenter.getRedPoint(mActivity);

        switch (id) {
            case R.id.menu_market://行情
                switchPage(PAGE_MARKET);
                break;
            case R.id.menu_news://资讯
                switchPage(PAGE_NEWS);
                break;
            case R.id.menu_trade://交易
                // Tapping trade while it is showing does nothing more, so refresh code 2 from
                // updateTitleBar is not posted again; the other tabs run switchPage on every tap.
                if (mCurrentPage != PAGE_TRADE) {
                    switchPage(PAGE_TRADE);
                }
                break;
            case R.id.menu_user://我的
                switchPage(PAGE_USER);
                break;
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background follows the black or white theme.
        if (themeManager.getTheme() == ThemeManager.THEME_BLACK){
            getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.com_page_b_bg)));
        }else {
            getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.com_page_w_bg)));
        }

		// 获取用户有无弹窗
		if (STKUserInfoManager.isBindTrade(getBaseContext())) {
			STKUserInfoManager.getInstance().getUserAccountStatus(mActivity);
		}
		// The network receiver is registered only when the application is a JFApplication and is
		// unregistered under the same condition in onDestroy.
		if(getApplication() instanceof JFApplication){
            ((JFApplication) getApplication()).registerNetworkReceiver();
        }
	}

	@Override
	protected void onDestroy() {
		// Undoes the background receiver, presenter view and network receiver set up in initData,
		// initView and onCreate, then drops the shared user bitmap reference, all before
		// super.onDestroy.
		unRegistAppToBackgroundBR();

		mApplication.exitMainActivity();

		if (presenter != null) {
			presenter.detachView();
		}

        if(BaseApplication.USER_BITMAP!=null&&!BaseApplication.USER_BITMAP.isRecycled()){
            BaseApplication.USER_BITMAP.isRecycled();
        }
        BaseApplication.USER_BITMAP = null;

		if(getApplication() instanceof JFApplication){
            ((JFApplication) getApplication()).unregisterNetworkReceiver();
        }

		super.onDestroy();
	}

    @Override
    protected int getChildLayoutId() {
        return R.layout.activity_main;
    }

	@Override
	protected void checkIsLaseAct() {

	}

	/**
	 * Only a DIALOG_US_MARKET_STATE event from form 0 starts a new US-stock check.
	 */
	@Subscribe (threadMode = ThreadMode.MAIN)
	public void onDialogEvent(DialogEvent event) {
		switch (event.dialog) {
            case DialogEvent.DIALOG_US_MARKET_STATE:
				if (event.formId == 0) {
					presenter.fetchIsExistUsStock(this);
				}
				break;
		}
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onEmptyEvent(EmptyEvent event) {
        // Methods 19, 18 and 304 act as taps on news, trade and market. Method 294 calls
        // popAllExceptionOne and shows the trade fragment through setFragment without changing
        // mCurrentPage or the title bar. Method 306 marks US quotes as opened and saves it,
        // rebuilds the market page after 100 ms and refreshes user info after 1500 ms.
        switch (event.method) {
            case 19:
                mMenuNews.performClick();
                break;
            case 18:
                mMenuTrade.performClick();
                break;
            case 294:
                ActivityManagerUtil.getInstance().popAllExceptionOne(WLBMainActivity.class);
                setFragment(TAG_TRADE, TradeFragment.class);
                break;
            case 304:
                mMenuMarket.performClick();
                break;
            case 306:
                JFUserInfoVo userInfoVo = STKUserInfoManager.getUserInfo(this);
                userInfoVo.setIsOpenQuotesAccount("Y");//标志是否已经开通了美股行情权限
                STKUserInfoManager.saveMyInfo(mActivity,userInfoVo);
                UIUtils.postDelayed(() -> replaceMarketFragment(),100);
                if (userInfoVo!=null){
                    UserPresenter userPresenter = new UserPresenter(null);
                    UIUtils.postDelayed(() -> refreshUserInfo(userPresenter),1500);
                }
                break;
        }
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onOpenNewStkResearchEvent(OpenNewStkResearch event) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed. A first press stores its time and shows a tip, and a
		// second press within 1500 ms exits. Presses at t=0 and t=1200 exit; presses at t=0 and
		// t=1600 only restart the window. Because firstPressMillisecond starts at 0, the first
		// press only shows the tip.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long secondPressMillisecond = System.currentTimeMillis();
			// 两次按下间隔不超过1.5秒则退出
			if (secondPressMillisecond - firstPressMillisecond <= QUIT_TIME_SPACE) {
				// Before finishing, the exit closes the app's activities, cancels socket
				// subscriptions, disconnects the quote socket and cancels any toast.
				ActivityManagerUtil.getInstance().AppExit();
				QuotationBrokerUtils.cancelAllSocketSub(WLBMainActivity.this);
                SocketManager.getInstance(WLBMainActivity.this).disconnectSocket();
                ToastUtil.cancelToast();
                finish();
			} else {
				firstPressMillisecond = secondPressMillisecond;
				ToastUtil.showToast(this, getString(R.string.exit_app_tips));
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent lets onResume read its EXTRA_PAGE_ID; without this, getIntent
		// would keep returning the launch intent.
		setIntent(intent);
	}

    @Override
    public void registerMyTouchListener(BaseActivity.MyTouchListener myTouchListener) {
        // Only one primary listener is kept, so a new registration replaces the previous one.
        this.myTouchListener = myTouchListener;
    }

	@Override
	protected void onPostResume() {
		super.onPostResume();

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPushEvent(PushMsgEvent event) {
		switch (event.method) {
			// Method 257 carries the push client id as a String in obj, which the presenter
			// uploads with argument 0.
			case 257:
				String clientId = (String) event.obj;
				if (presenter != null) {
					presenter.uploadGeTuiDeviceId(this, 0, clientId);
				}
				break;
		}
	}

    // 系统消息时的红点提示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPointEvent(SystemMsgEvent event) {
        // Both onRedPointEvent overloads recompute the same left-button dot. EventBus chooses
        // between them by the type of the posted event.
        updateRedPointForMsg();
        updateUserRedCount();
    }

	// 红点数目变化时的提示
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRedPointEvent(JFRedPointNumVo event) {
		updateRedPointForMsg();
		// 更新个人中心红点数目
		updateUserRedCount();
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WLBMainActivityPermissionsDispatcher.handlePermissionResult(this,requestCode, grantResults);
    }

    @Override
    protected void onResume() {
		super.onResume();
		validateGestural();
		// A page requested through EXTRA_PAGE_ID is applied once, and the extra is then reset to
		// -1 so later resumes with the same intent do not switch again. For example, extra 2 opens
		// trade.
		int pageId = getIntent().getIntExtra(EXTRA_PAGE_ID, -1);
		if (pageId != -1) {
			mCurrentPage = pageId;
			updateTitleBar(pageId);
			switchPage(pageId);
			getIntent().putExtra(EXTRA_PAGE_ID, -1);
		}

		updateUserRedCount();
        updateRedPointForMsg();
		// Red points are requested again on every resume.
		presenter.getRedPoint(mActivity);
	}

	private void getUserVipInfo() {

	}

	private void updateUserRedCount() {

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeEvent(TradeEvent event) {
        // Any trade event except CODE_STORE_MONEY taps the trade button. If trade is already
        // showing, onClick only fetches red points.
        if (event.getCode() != TradeEvent.CODE_STORE_MONEY) {
        	if (mMenuTrade!=null){
        		mMenuTrade.performClick();
			}
        }
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserEvent(UserEvent event) {
		switch (event.getCode()) {
			// User event code 3 shows the level-2 warning dialog if one is pending.
			case 3:
                popCnHkNotes();
				break;
		}
	}

	@Override
	public void showLoading() {
        showProgressDialog();
	}

	@Override
	public void updateTheme() {
		super.updateTheme();

		// Reapplies the theme-dependent icons and colours. The right button icon is reset only on
		// the user, market and news pages, so the trade page keeps the refresh icon that
		// updateTitleBar set.
		titleBarView.setLeftBtnIcon(themeManager.getThemeValueResId(this,R.attr.com_ic_message2,UIUtils.getTheme(themeManager)));//左侧消息

        int menuMarketIcon = themeManager.getThemeValueResId(this, R.attr.app_menu_market, APPUtils.getTheme(themeManager));
        mMenuMarket.updateTvMenuTheme();
        mMenuMarket.setImage(menuMarketIcon);

        int menuTradeIcon = themeManager.getThemeValueResId(this, R.attr.app_menu_trade, APPUtils.getTheme(themeManager));
        mMenuTrade.updateTvMenuTheme();
        mMenuTrade.setImage(menuTradeIcon);

        int menuNewsIcon = themeManager.getThemeValueResId(this, R.attr.app_menu_news, APPUtils.getTheme(themeManager));
        mMenuNews.updateTvMenuTheme();
        mMenuNews.setImage(menuNewsIcon);

        int menuUserIcon = themeManager.getThemeValueResId(this, R.attr.app_menu_user, APPUtils.getTheme(themeManager));
        mMenuUser.updateTvMenuTheme();
        mMenuUser.setImage(menuUserIcon);

        int bottom = themeManager.getThemeColor(this,R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        bottomView.setBackgroundColor(bottom);

        int dividerCorlor = themeManager.getThemeColor(this,R.attr.com_divider_color, UIUtils.getTheme(themeManager));
        bottom_divider.setBackgroundColor(dividerCorlor);

		if (mCurrentPage == PAGE_USER) {
			titleBarView.setRightBtnIcon(themeManager.getThemeValueResId(this,R.attr.app_setting_icon, APPUtils.getTheme(themeManager)));
		}
        if (mCurrentPage== PAGE_MARKET || mCurrentPage == PAGE_NEWS){
            titleBarView.setRightBtnIcon(themeManager.getThemeValueResId(this,R.attr.com_ic_search,UIUtils.getTheme(themeManager)));
        }

        // The second extra icon is set to the edit icon on every theme update, whatever the
        // current page.
        titleBarView.setExtBtnIcon2(themeManager.getThemeValueResId(this,R.attr.app_edit_icon,APPUtils.getTheme(themeManager)));//自选编辑
	}

	@Override
	public void switchStatusHandle() {

	}

	@Override
	public void tradeNoticeHandle(TradeNoticeVo vo) {
	}
}
