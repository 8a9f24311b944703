package com.valbetor.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity base: inflates getLayoutID, then runs initView, initData and updateTheme (title pages
 * run them from BaseTitleActivity once their frame is built). Holds the theme colours and the
 * loading dialog and follows theme switches.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Sent by the theme setting page through LocalBroadcastManager.
     */
    public static final String ACTION_THEME_CHANGED = "com.tim.theme.action_THEME_CHANGED";

    /**
     * Sent by BaseApplication when no page of the app is started any more.
     */
    public static final String ACTION_APP_TO_BACKGROUND = "com.valbetor.action_APP_TO_BACKGROUND";

    /**
     * When the app last went to the background (registAppToBackgroundBR); -1 when not pending.
     */
    public static long appToBackgroundTimeMillis = -1;

    /**
     * Gets every touch the activity dispatches, before normal dispatch.
     */
    public interface MyTouchListener {
        void onTouch(MotionEvent ev);
    }

    protected BaseActivity activity;

    protected BaseActivity mActivity;

    protected Context context;

    protected BaseApplication mApplication;

    protected ThemeManager themeManager = ThemeManager.getInstance();

    /**
     * Colours of the current theme, loaded before initView and again on a theme switch.
     */
    protected int bgColor, titleColor, subColor, foregroundColor, lineColor, mainColor, textColor,
            tabSelectColor, tabUnselectColor, tabIndicatorcolor, titleBg;

    protected int rightArrowRes;

    /**
     * Touch listeners of the hosted pages; an activity that hosts them forwards touches in its
     * dispatchTouchEvent.
     */
    protected MyTouchListener myTouchListener, myTouchListenerUS, myTouchListenerHisHK, myTouchListenerHisUS,
            myTouchListenerHisHK_2, myTouchListenerHisUS_2;

    /**
     * Set by BaseTitleActivity before onCreate: it builds its frame and runs the init steps itself.
     */
    protected boolean isTitleActivity = false;

    /**
     * Whether resuming this page after the app was in the background runs the app's sync.
     */
    protected boolean isRunBackgroundSync = true;

    private LoadingDialog progressDialog;

    private BroadcastReceiver appToBackgroundReceiver;

    private final BroadcastReceiver themeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            loadThemeColors();
            updateTheme();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        mActivity = this;
        context = this;
        if (getApplication() instanceof BaseApplication) {
            mApplication = (BaseApplication) getApplication();
        }
        loadThemeColors();
        setContentView(getLayoutID());
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(themeReceiver, new IntentFilter(ACTION_THEME_CHANGED));
        if (!isTitleActivity) {
            initView();
            initData();
            updateTheme();
        }
    }

    protected abstract int getLayoutID();

    protected abstract void initView();

    protected abstract void initData();

    private void loadThemeColors() {
        int theme = UIUtils.getTheme(themeManager);
        bgColor = themeManager.getThemeColor(this, R.attr.common_bg_color, theme);
        titleColor = themeManager.getThemeColor(this, R.attr.com_title_color, theme);
        subColor = themeManager.getThemeColor(this, R.attr.com_title_sub_color, theme);
        foregroundColor = themeManager.getThemeColor(this, R.attr.com_foreground_color, theme);
        lineColor = themeManager.getThemeColor(this, R.attr.com_divider_color, theme);
        mainColor = themeManager.getThemeColor(this, R.attr.com_main_color, theme);
        textColor = themeManager.getThemeColor(this, R.attr.com_text_color, theme);
        tabSelectColor = themeManager.getThemeColor(this, R.attr.com_tab_select_color, theme);
        tabUnselectColor = themeManager.getThemeColor(this, R.attr.com_tab_unselect_color, theme);
        tabIndicatorcolor = mainColor;
        titleBg = themeManager.getThemeColor(this, R.attr.common_title_area_color, theme);
        rightArrowRes = themeManager.getThemeValueResId(this, R.attr.com_ic_right_arrow, theme);
    }

    /**
     * Re-colours the page for the current theme; subclasses colour their own views and call super.
     */
    public void updateTheme() {
        getWindow().getDecorView().setBackgroundColor(bgColor);
    }

    /**
     * Status bar in the title area's colour, with dark icons on the white theme.
     */
    protected void setThemeStatueBar() {
        Window window = getWindow();
        window.setStatusBarColor(titleBg);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (themeManager.isBlack()) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Transparent status bar over the page's own top (true), or the themed bar (false).
     */
    protected void setStatusBar(boolean transparent) {
        if (!transparent) {
            setThemeStatueBar();
            return;
        }
        Window window = getWindow();
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (!themeManager.isBlack()) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public void registerMyTouchListener(MyTouchListener listener) {
        myTouchListener = listener;
    }

    public void registerMyTouchListenerUS(MyTouchListener listener) {
        myTouchListenerUS = listener;
    }

    public void registerMyTouchListenerHisHK(MyTouchListener listener) {
        myTouchListenerHisHK = listener;
    }

    public void registerMyTouchListenerHisUS(MyTouchListener listener) {
        myTouchListenerHisUS = listener;
    }

    public void registerMyTouchListenerHisHK2(MyTouchListener listener) {
        myTouchListenerHisHK_2 = listener;
    }

    public void registerMyTouchListenerHisUS2(MyTouchListener listener) {
        myTouchListenerHisUS_2 = listener;
    }

    /**
     * Registers this page on EventBus until it is destroyed.
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Records in appToBackgroundTimeMillis when the app goes to the background.
     */
    protected void registAppToBackgroundBR() {
        if (appToBackgroundReceiver != null) {
            return;
        }
        appToBackgroundReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                appToBackgroundTimeMillis = System.currentTimeMillis();
            }
        };
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(appToBackgroundReceiver, new IntentFilter(ACTION_APP_TO_BACKGROUND));
    }

    protected void unRegistAppToBackgroundBR() {
        if (appToBackgroundReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(appToBackgroundReceiver);
            appToBackgroundReceiver = null;
        }
    }

    protected void showSoftInput(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    protected void hideSoftInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /** A hook for a screen that must check whether it is the app's last open page; the main screen overrides it. */
    protected void checkIsLaseAct() {
    }

    public void showProgressDialog() {
        showProgressDialog(null, true);
    }

    public void showProgressDialog(boolean cancelable) {
        showProgressDialog(null, cancelable);
    }

    /**
     * One loading dialog per page; a second call while it shows does nothing.
     */
    public void showProgressDialog(String msg, boolean cancelable) {
        if (isFinishing() || (progressDialog != null && progressDialog.isShowing())) {
            return;
        }
        progressDialog = new LoadingDialog.Builder(this)
                .setMessage(msg)
                .setShowMessage(msg != null && !msg.isEmpty())
                .setCancelable(cancelable)
                .create();
        progressDialog.show();
    }

    public void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        progressDialog = null;
    }

    @Override
    protected void onDestroy() {
        cancelProgressDialog();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(themeReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** Theme colours of the current theme, for adapters that colour their rows. */
    public int getTextColor() {
        return textColor;
    }

    public int getSubColor() {
        return subColor;
    }

    public int getLineColor() {
        return lineColor;
    }
}
