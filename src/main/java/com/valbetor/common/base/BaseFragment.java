package com.valbetor.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment base: inflates getLayoutResource into rootView, then runs initView, initData and
 * updateTheme. A subclass that sets isNeedEventBus in initView is registered on EventBus until
 * its view is destroyed. Theme switches call updateTheme again.
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity activity;

    protected View rootView;

    protected ThemeManager themeManager = ThemeManager.getInstance();

    protected boolean isNeedEventBus = false;

    /**
     * Colours of the current theme, loaded before initView and again on a theme switch.
     */
    protected int bgColor, titleColor, subColor, foregroundColor, lineColor, mainColor, textColor, textColor2,
            tabSelectColor, tabUnselectColor, tabIndicatorcolor, titleBg;

    protected int rightArrowRes;

    private final BroadcastReceiver themeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (rootView != null) {
                loadThemeColors(requireContext());
                updateTheme();
            }
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        loadThemeColors(requireContext());
        View view = inflater.inflate(getLayoutResource(), container, false);
        rootView = view;
        initView(view);
        if (isNeedEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
        updateTheme();
        LocalBroadcastManager.getInstance(requireContext().getApplicationContext())
                .registerReceiver(themeReceiver, new IntentFilter(BaseActivity.ACTION_THEME_CHANGED));
        // the inflated view, also when a page reuses the name rootView for one of its children
        return view;
    }

    private void loadThemeColors(Context c) {
        int theme = UIUtils.getTheme(themeManager);
        bgColor = themeManager.getThemeColor(c, R.attr.common_bg_color, theme);
        titleColor = themeManager.getThemeColor(c, R.attr.com_title_color, theme);
        subColor = themeManager.getThemeColor(c, R.attr.com_title_sub_color, theme);
        foregroundColor = themeManager.getThemeColor(c, R.attr.com_foreground_color, theme);
        lineColor = themeManager.getThemeColor(c, R.attr.com_divider_color, theme);
        mainColor = themeManager.getThemeColor(c, R.attr.com_main_color, theme);
        textColor = themeManager.getThemeColor(c, R.attr.com_text_color, theme);
        textColor2 = themeManager.getThemeColor(c, R.attr.com_custom_text_color2, theme);
        tabSelectColor = themeManager.getThemeColor(c, R.attr.com_tab_select_color, theme);
        tabUnselectColor = themeManager.getThemeColor(c, R.attr.com_tab_unselect_color, theme);
        tabIndicatorcolor = mainColor;
        titleBg = themeManager.getThemeColor(c, R.attr.common_title_area_color, theme);
        rightArrowRes = themeManager.getThemeValueResId(c, R.attr.com_ic_right_arrow, theme);
    }

    /**
     * Whether the fragment has lost its activity, so view work must stop.
     */
    protected boolean isFragmentDetach() {
        return activity == null || activity.isFinishing() || isDetached() || !isAdded();
    }

    /**
     * Theme text colour, for adapters that colour rows like their hosting page.
     */
    public int getTextColor() {
        return textColor;
    }

    protected abstract int getLayoutResource();

    protected abstract void initView(View view);

    protected abstract void initData();

    /**
     * Re-colours the views for the current theme; subclasses that follow the theme override it.
     */
    public void updateTheme() {
    }

    /**
     * Reloads the page's data (a pager's host calls it on its current page); pages that show
     * server data override it.
     */
    public void refresh(boolean isBottomLine) {
    }

    /**
     * Loads the next page (a pager's host calls it on its current page); paged pages override it.
     */
    public void loadMore() {
    }

    /**
     * Asks whether to go on to a page whose certificate failed; OK proceeds, Cancel stops the load.
     */
    protected void showWebViewSslErrorDialog(final SslErrorHandler handler, SslError error) {
        new CommonDialog.Builder(getActivity())
                .setLeftButton(R.string.btn_cancel).setRightButton(R.string.btn_ok)
                .setMessage(R.string.com_ssl_error_title)
                .setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            handler.proceed();
                        } else {
                            handler.cancel();
                        }
                    }
                }).show();
    }

    public void showProgressDialog() {
        if (activity != null) {
            activity.showProgressDialog();
        }
    }

    public void showProgressDialog(boolean cancelable) {
        if (activity != null) {
            activity.showProgressDialog(cancelable);
        }
    }

    public void dismisProgressDialog() {
        if (activity != null) {
            activity.cancelProgressDialog();
        }
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext().getApplicationContext()).unregisterReceiver(themeReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }
}
