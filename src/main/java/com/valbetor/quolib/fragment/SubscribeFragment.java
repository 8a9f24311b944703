/*
 * Shows a dismissible tip strip for one asset, whose id comes from the fragment arguments.
 * initData first checks StkSubscribeDBHelper for a close flag stored under the current user code
 * and that asset; if one exists the host is told to hide the fragment, otherwise
 * SubscribePresenter is asked for the asset's info and the showSubscribeView or
 * dismissSubscribeView callbacks settle visibility. Tapping the close icon stores that flag, and
 * tapping the text opens a web page through ARouter.
 */
package com.valbetor.quolib.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.manager.StkSubscribeDBHelper;
import com.valbetor.quolib.presenter.SubscribePresenter;
import com.valbetor.quolib.view.ISubscribeView;
import com.valbetor.quolib.view.SubscribeInterface;
import com.valbetor.userlib.STKUserInfoManager;

public class SubscribeFragment extends BaseFragment implements ISubscribeView {

    private TextView sub_text;
    private ImageView sub_close;
    private View sub_line;
    private View rootView;
    private String assetId;
    private SubscribeInterface subscribeInterface;

    /**
     * One listener serves both views and picks the action by id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.sub_close) {
                rootView.setVisibility(View.GONE);
                // Only hides the strip here; subscribeInterface is not called, but the stored flag
                // makes the next initData skip the request.
                StkSubscribeDBHelper.saveClose(activity, STKUserInfoManager.getUserInfo(activity)
                        .getUserCode(), assetId, true);
            } else if (id == R.id.sub_text) {
                // The page address is built by ComAPIConfig.getH5Url from a fixed path and passed
                // to the web view activity as webUrl.
                ARouter.getInstance().build("/oa/JFWebViewActivity").withString("webUrl",
                        ComAPIConfig.getH5Url("/valbetor/others/ipo/index.html?backApp=1#/ipo/strategy")).navigation();
            }

        }

    };

    /**
     * The second tip string is wrapped in a font tag so Html.fromHtml draws it in a separate
     * colour after the first.
     */
    private void setOpenPushTips(TextView sub_text) {
        sub_text.setText(Html.fromHtml(getString(R.string.strategy_subscribe_tips1) + "<font color='#5A29B7'>" + getString(R.string.strategy_subscribe_tips2) + "</font>"));
    }

    @Override
    public void dismissSubscribeView() {
        rootView.setVisibility(View.GONE);
        // Host notification is optional; with no interface set only this fragment's view is
        // hidden.
        if (subscribeInterface != null) {
            subscribeInterface.showSubscribeFragment(false);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.strategy_subscribe_fragment;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        assetId = bundle.getString("assetId");
        if (StkSubscribeDBHelper.isClose(activity,
                STKUserInfoManager.getUserInfo(activity).getUserCode(), assetId)) {
            if (subscribeInterface != null) {
                subscribeInterface.showSubscribeFragment(false);
            }
        } else {
            // presenter is created in initView, so this branch needs initView to have run first.
            presenter.requestIporecInfo(activity, assetId);
        }
    }

    private SubscribePresenter presenter;

    @Override
    protected void initView(View rootView) {
        presenter = new SubscribePresenter(this);
        this.rootView = rootView;
        sub_text = (TextView) rootView.findViewById(R.id.sub_text);
        sub_close = (ImageView) rootView.findViewById(R.id.sub_close);
        sub_line = rootView.findViewById(R.id.sub_line);
        sub_close.setOnClickListener(clickListener);
        sub_text.setOnClickListener(clickListener);
    }

    /**
     * Must be set before initData for the early close check to reach the host.
     */
    public void setSubscribeInterface(SubscribeInterface subscribeInterface) {
        this.subscribeInterface = subscribeInterface;
    }


    @Override
    public void showSubscribeView() {
        rootView.setVisibility(View.VISIBLE);
        setOpenPushTips(sub_text);
    }


    @Override
    public void updateTheme() {
        super.updateTheme();
        sub_text.setTextColor(titleColor);
        rootView.setBackgroundColor(foregroundColor);
        sub_line.setBackgroundColor(lineColor);
        sub_close.setImageResource(themeManager.getThemeValueResId(activity, R.attr.com_ic_close,
                UIUtils.getTheme(themeManager)));
    }


}
