/*
 * Hosts a two-page ViewPager: a ConditionNewFragment, given the "STOCK" argument when there is
 * one, and a ConditionMineFragment, kept in step with a two-button RadioGroup. initView binds the
 * views and, if JFUtils reports no stored authorisation, shows an agreement dialog. Agreeing posts
 * the session id to the strategy auth endpoint and stores the flag on success, while cancelling
 * finishes the activity. initData builds the pages and opens the page given by "PAGEINDEX".
 * initData uses views bound in initView and calls getArguments without a null check, so it needs
 * both.
 */
package com.valbetor.trade.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.dialog.SimpleDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.DialogManager;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.trade.adapter.TradeMainPagerAdapter2;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ConditionMainFragment extends BaseFragment {

    /**
     * List order fixes page indices: 0 is the new-condition page, 1 the mine page.
     */
    private List<BaseFragment> fragments;
    private TradeMainPagerAdapter2 adapter;
    private StockTradeVo stockTradeVo;
    @BindView(R2.id.tab_group) RadioGroup tabGroup;
    @BindView(R2.id.view_page) ViewPager viewPage;
    @BindView(R2.id.tab_new) RadioButton tabNew;
    @BindView(R2.id.tab_mine) RadioButton tabMine;
    @BindView(R2.id.btn_left) ImageView btnLeft;
    @BindView(R2.id.btn_left_area) FrameLayout btnLeftArea;
    @BindView(R2.id.btn_right) ImageView btnRight;
    @BindView(R2.id.btn_right_area) FrameLayout btnRightArea;
    @BindView(R2.id.title_bg) RelativeLayout title_bg;

    private int pageIndex;

    /**
     * Any checked id other than tab_new selects page 1.
     */
    private void selectPage(RadioGroup group, int checkedId) {
        if (checkedId == R.id.tab_new) {
            viewPage.setCurrentItem(0);
        } else {
            viewPage.setCurrentItem(1);
        }

    }

    /**
     * Sends {"params":{"sessionId":...}}. Success stores the flag so the dialog is not shown
     * again; an error leaves it unset, so the dialog reappears the next time the view is created.
     */
    private void conditionAuth() {

        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params,"sessionId", STKUserInfoManager.getSessionId(activity));

        JSONObject body = new JSONObject();
        ReqParamUtils.putValue(body,"params", params);

        HttpServer.getInstance()
                .post(APIConfig.getWebApiUrl( "/strategy/strategy_auth"),body,
                        new HttpResponseListener<String>(){
                            @java.lang.Override
                            public void onSuccess(String responses) {

                                JFUtils.setConditionAuth(activity);
                            }
                            @java.lang.Override
                            public void onErrorCode(ApiException e) {

                            }
                        });

    }

    /**
     * Kept so the confirm handler can dismiss the dialog it belongs to.
     */
    private SimpleDialog dialog;

    /**
     * Shows a toast and finishes the host activity.
     */
    private void onAuthDenied(View v) {
        ToastUtil.showToast(activity, R.string.trad_condition_auth);
        activity.finish();
    }
    /**
     * The dialog is dismissed at once, without waiting for the auth request to answer.
     */
    private void onAuthConfirmed(View v) {
        conditionAuth();
        dialog.dismiss();
    }

    /**
     * The first listener goes with the cancel text and declines, the second with the agree text
     * and confirms.
     */
    private void showAuthDialog() {
        dialog = DialogManager.showOneMsgTowBtnDialog2(activity,
                false,
                v -> onAuthDenied(v),
                v -> onAuthConfirmed(v),
                getString(R.string.trad_condition_pro_title),
                getString(R.string.trad_condition_pro_desc),
                getString(R.string.quo_btn_cancel),
                getString(R.string.trade_notice_read_agree));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_condition_main;
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<BaseFragment>();
        adapter = new TradeMainPagerAdapter2(getChildFragmentManager());

        // A missing "STOCK" value leaves the first page without arguments.
        stockTradeVo = (StockTradeVo)getArguments().getSerializable("STOCK");
        ConditionNewFragment fragment1 = new ConditionNewFragment();
        //标的股信息
        if (stockTradeVo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("STOCK", stockTradeVo);
            fragment1.setArguments(bundle);
        }
        fragments.add(fragment1);

        fragments.add(new ConditionMineFragment());
        adapter.setData(fragments);

        viewPage.setAdapter(adapter);
        // A page swipe checks the matching tab; the tab listener then asks for the page already
        // shown.
        viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @java.lang.Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @java.lang.Override
            public void onPageSelected(int position) {
                tabGroup.check(position == 0 ? R.id.tab_new : R.id.tab_mine);
            }

            @java.lang.Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabGroup.setOnCheckedChangeListener((group, checkedId) -> selectPage(group, checkedId));

        // Defaults to 0; a value of 1 opens the mine page. It is applied after both listeners are
        // attached.
        pageIndex = getArguments().getInt("PAGEINDEX", 0);
        viewPage.setCurrentItem(pageIndex);
    }

    @Override
    protected void initView(View rootView) {
        // Binding comes first because the auth check and initData use these fields.
        ButterKnife.bind(this, rootView);
        if(!JFUtils.getConditionAuth(activity)) {
            showAuthDialog();
        }
    }

    @OnClick({R2.id.btn_left, R2.id.btn_left_area})
    public void onViewClicked(View view) {
        int id = view.getId();
        if(id == R.id.btn_left) {
            activity.onBackPressed();
        }
    }

    @java.lang.Override
    public void updateTheme() {
        super.updateTheme();
        tabNew.setTextColor(themeManager.getThemeColorStateList(activity, R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager)));
        tabMine.setTextColor(themeManager.getThemeColorStateList(activity, R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager)));

        btnLeft.setImageResource(themeManager.getThemeValueResId(activity, com.valbetor.common.R.attr.common_left_arrow, UIUtils.getTheme(themeManager)));
        btnRight.setImageResource(themeManager.getThemeValueResId(activity, com.valbetor.common.R.attr.common_what_icon, UIUtils.getTheme(themeManager)));
        title_bg.setBackgroundColor(foregroundColor);
    }
}
