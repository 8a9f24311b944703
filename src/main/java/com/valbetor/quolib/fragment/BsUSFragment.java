/*
 * Shows a single buy/sell row for the US layout. initData builds a BsPresenter in mode 2, loads
 * data and registers the view with viewShow, and onDestroyView undoes that registration with
 * viewHide. Updates arrive in updateBuySellView and fill the one row and the ratio bar. The root
 * view is revealed one second after initView, and only if the activity is not finishing by then.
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

public class BsUSFragment extends BaseBsFragment implements IBSView, IObtainFunctionID {
    private static final int MAX_BS_NUM = 1;
    private LinearLayout buy_sell_layout;

    private TextView buy_label;
    private TextView sell_label;
    private View margin_view;
    private View buy_sell_title;
    private BsPresenter presenter;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_bs_us;
    }

    /**
     * Runs from a delayed post, so the activity may have started finishing in the meantime. In
     * that case the root view is left as it is.
     */
    private void showRootView() {
        if (!activity.isFinishing()) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        layoutMode = 2;
        presenter = new BsPresenter(activity, this, stockInfo, 2);
        presenter.loadBuySellData(activity);
        presenter.viewShow(activity);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        buy_sell_layout = view.findViewById(R.id.buy_sell_layout);
        addBsRows(buy_sell_layout, MAX_BS_NUM);
        buy_sell_title = view.findViewById(R.id.buy_sell_title);
        buy_label = view.findViewById(R.id.buy_label);
        sell_label = view.findViewById(R.id.sell_label);
        margin_view = view.findViewById(R.id.margin_view);
        // Assigns the inherited rootView, which showRootView makes visible after the 1000 ms delay
        // posted below.
        rootView = view.findViewById(R.id.root_view);
        UIUtils.postDelayed(this::showRootView, 1000L);
    }

    @Override
    public List<Integer> obtainFunctionID() {
        List<Integer> funIds = new ArrayList<>();
        funIds.add(presenter.getFunIds());
        return funIds;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the viewShow call made in initData, so the presenter must exist; that holds
        // once initData has run.
        presenter.viewHide(activity);
    }

    @Override
    public void refresh(boolean isManual) {
        presenter.loadBuySellData(activity);
    }

    @Override
    public void loadFailed(int retCode, String msg) {

    }

    /**
     * bqList and sqList need at least one element each, since their first entries feed the ratio
     * bar. Only MAX_BS_NUM rows, that is one, are updated.
     */
    @Override
    public void updateBuySellView(final List<String> bList, List<String> bqList,
                                  List<String> sList, List<String> sqList,
                                  List<String> bblList, List<String> sblList, boolean animate, double refPrice) {

        updateBsRows(buy_sell_layout, bList, bqList, sList, sqList, bblList, sblList, MAX_BS_NUM, animate, refPrice);
        updateRatioView(bqList.get(0), sqList.get(0));
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // The title strip, the label text and the margin each take a separate common theme
        // attribute, resolved for the theme that UIUtils.getTheme returns.
        int color = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        buy_sell_title.setBackgroundColor(color);
        int txtColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        buy_label.setTextColor(txtColor);
        sell_label.setTextColor(txtColor);
        int bgColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_page_bg, UIUtils.getTheme(themeManager));
        margin_view.setBackgroundColor(bgColor);
    }
}
