/*
 * Handicap panel for an HK index whose live icon and market popup follow the user's HK live
 * status: level 2 icon, label and page when live, level 1 otherwise. The popup's first option
 * opens a help centre page through QuoUtils.openWebView, and the second opens the level page
 * through openUserWebView.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.ImageView;

import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.widget.dialog.StockPopupDialog;
import com.valbetor.userlib.STKUserInfoManager;

public class IndexHKHandicapFragment extends BaseIndexHandicapFragment {


    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_index_handicap;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        ImageView iv = (ImageView) view.findViewById(R.id.ivLiveIcon);
        // The icon is chosen once, from the user info object, when the view is created.
        if (STKUserInfoManager.getUserInfo(activity).getEf07000001VO().getHkLive()) {
            iv.setImageResource(R.drawable.ic_l2);
        } else {
            iv.setImageResource(R.drawable.ic_l1);
        }
        iv.setOnClickListener(this);
    }

    private void openIntroduction(View v) {
        QuoUtils.openWebView(ComAPIConfig.getH5Url("/webstatic/helpCenter1/help.html#detail-339.html"));
    }

    private void openLevelInfo(View v) {
        String h5Url;

        // The page is chosen at tap time from STKUserInfoManager.isHkLive; for example, a live
        // user gets level2.html.
        if (STKUserInfoManager.isHkLive(activity)) {
            h5Url = ComAPIConfig.getH5Url("/webstatic/marketLevel/level2.html");
        } else {
            h5Url = ComAPIConfig.getH5Url("/webstatic/marketLevel/level1.html");
        }
        openUserWebView(getActivity(), h5Url);
    }

    @Override
    protected void onMarketIconClick() {
        StockPopupDialog.Builder builder = new StockPopupDialog.Builder(getActivity());
        builder.addOption(R.string.quo_market_hk_label, R.drawable.ic_market_hk_big, this::openIntroduction);

        // The label and icon match the page openLevelInfo will open, and both branches use the
        // same handler.
        if (STKUserInfoManager.isHkLive(activity)) {
            builder.addOption(R.string.quo_l2_label, R.drawable.ic_l2_big, this::openLevelInfo);
        } else {
            builder.addOption(R.string.quo_l1_label, R.drawable.ic_l1_big, this::openLevelInfo);
        }
        builder.setView(stateText).show();
    }
}
