/*
 * Handicap panel for an index with a market popup: tapping the market icon opens a
 * StockPopupDialog with two options. One opens the introduction page and the other the level 1
 * page, both H5 paths resolved by ComAPIConfig.getH5Url and shown in JFWebViewActivity.
 */
package com.valbetor.quolib.fragment;

import android.view.View;

import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.openmodule.webview.JFWebViewActivity;
import com.valbetor.quolib.R;
import com.valbetor.quolib.widget.dialog.StockPopupDialog;

public class IndexAHandicapFragment extends BaseIndexHandicapFragment {


    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_index_a_handicap;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The live icon uses this fragment as its click listener, with the handler inherited from
        // the base class.
        view.findViewById(R.id.ivLiveIcon).setOnClickListener(this);
    }

    private void openIntroduction(View v) {
            String sourceUrl = ComAPIConfig.getH5Url("/webstatic/marketLevel/introduction_cn.html");
            JFWebViewActivity.start(activity, sourceUrl, true);
    }

    private void openLevel1(View v) {
        String sourceUrl = ComAPIConfig.getH5Url("/webstatic/marketLevel/level1_cn.html");
        JFWebViewActivity.start(activity, sourceUrl, true);
    }

    @Override
    protected void onMarketIconClick() {
        StockPopupDialog.Builder builder = new StockPopupDialog.Builder(getActivity());
        builder.addOption(R.string.quo_market_a_label, R.drawable.ic_market_a_big, this::openIntroduction);
        builder.addOption(R.string.quo_l1_label, R.drawable.ic_l1_big, this::openLevel1);
        // The dialog is anchored to stateText, and each option passes the tapped view to its
        // method reference.
        builder.setView(stateText).show();
    }
}
