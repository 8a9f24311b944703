/*
 * Shows a five-level buy/sell order book for a stock, using BaseBsFragment to build the rows
 * (addBsRows) and fill them (updateBsRows, updateRatioView). A BsPresenter created in initData
 * with mode 3 loads the data and calls back updateBuySellView. Its viewShow there is paired with
 * viewHide in onDestroyView. One second after initView, the root view is made visible unless the
 * activity is finishing.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.presenter.BsPresenter;
import com.valbetor.quolib.push.IObtainFunctionID;
import com.valbetor.quolib.view.IBSView;

import java.util.ArrayList;
import java.util.List;

public class BsAFragment extends BaseBsFragment implements IBSView, IObtainFunctionID {

    /**
     * Passed to both addBsRows and updateBsRows so the number of rows built matches the number
     * filled.
     */
    private static final int MAX_BS_NUM = 5;
    private TextView buy_label;
    private TextView sell_label;
    private View margin_view;

    private LinearLayout buy_sell_layout;
    private View buy_sell_title;
    private BsPresenter presenter;

    @Override
    protected void initView(View view) {
        super.initView(view);

        buy_sell_layout = (LinearLayout) view.findViewById(R.id.buy_sell_layout);
        addBsRows(buy_sell_layout, MAX_BS_NUM);

        buy_sell_title = view.findViewById(R.id.buy_sell_title);
        buy_label = (TextView) view.findViewById(R.id.buy_label);

        sell_label = (TextView) view.findViewById(R.id.sell_label);

        margin_view = view.findViewById(R.id.margin_view);

        rootView = view.findViewById(R.id.root_view);

        // The delayed callback can run after the activity starts closing, which is why
        // showRootView checks isFinishing.
        UIUtils.postDelayed(() -> showRootView(), 1000);

    }

    private void showRootView() {
        if (!activity.isFinishing()) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_bs_a;
    }


    @Override
    protected void initData() {
        // super.initData runs first because stockInfo, passed to the presenter, is an inherited
        // field; layoutMode 3 is set before the presenter is built.
        super.initData();
        layoutMode = 3;
        presenter = new BsPresenter(activity, this, stockInfo, 3);
        presenter.loadBuySellData(activity);
        presenter.viewShow(activity);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with viewShow in initData; runs after the base teardown.
        presenter.viewHide(activity);
    }

    @Override
    public List<Integer> obtainFunctionID() {
        List<Integer> integers = new ArrayList<>();
        integers.add(presenter.getFunIds());
        return integers;
    }

    @Override
    public void refresh(boolean isResumed) {
        presenter.loadBuySellData(activity);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();

        // Theme colours come from the common library's attributes, resolved with UIUtils.getTheme.
        int bgSellTitle = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        buy_sell_title.setBackgroundColor(bgSellTitle);

        int labelColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        buy_label.setTextColor(labelColor);
        sell_label.setTextColor(labelColor);
        int bgMarginView = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_page_bg, UIUtils.getTheme(themeManager));
        margin_view.setBackgroundColor(bgMarginView);

    }

    @Override
    public void loadFailed(int code, String message) {

    }

    @Override
    public void updateBuySellView(List<String> buyPrice, List<String> buyVol, List<String> buyNum,
                                  List<String> sellPrice, List<String> sellVol, List<String> sellNum,
                                  boolean is_after, double bid_pivot_ratio) {
        updateBsRows(buy_sell_layout, buyPrice, buyVol, buyNum, sellPrice, sellVol, sellNum, MAX_BS_NUM, is_after, bid_pivot_ratio);
        // get(0) requires buyVol and sellPrice to be non-empty, or an IndexOutOfBoundsException is
        // thrown.
        updateRatioView(buyVol.get(0), sellPrice.get(0));
    }
}
