/*
 * Shows a ten-row buy/sell board on the teletext screen. initData builds a BsPresenter in mode 1
 * and asks it to load data, and the presenter calls back updateBuySellView, which fills the rows
 * built in initView and the top buy and sell labels. refresh reloads through the same presenter,
 * and obtainFunctionID hands the presenter's function id to the push layer. A touch listener on
 * the inner scroll view turns the host activity's pull-to-refresh off for the length of each
 * gesture.
 */
package com.valbetor.quolib.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.widget.JFNestedScrollView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockTeleTextActivity;
import com.valbetor.quolib.presenter.BsPresenter;
import com.valbetor.quolib.push.IObtainFunctionID;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IBSView;

import java.util.ArrayList;
import java.util.List;

public class BsTeletextFragment extends BaseTeletextFragment implements IBSView, IObtainFunctionID {

    private static final int MAX_BS_NUM = 10;
    private LinearLayout buy_sell_layout;
    /**
     * Number of rows currently visible; switchBsPlate starts the range it hides or shows from this
     * value.
     */
    private int currentBsCount = MAX_BS_NUM;
    private TextView tvbuy1, tvsell1;
    private View root_view;

    private BsPresenter presenter;

    /**
     * Changes only the rows between the old and new counts. For example, going from 10 to 5 hides
     * children 5 to 9, and going back to 10 shows them again. The layout must have a child at
     * every index below the larger count, since getChildAt returns null past the end.
     */
    private void switchBsPlate(int newBsCount) {
        if (currentBsCount > newBsCount) {
            for (int i = newBsCount; i < currentBsCount; i++) {
                buy_sell_layout.getChildAt(i).setVisibility(View.GONE);
            }
        } else {
            for (int i = currentBsCount; i < newBsCount; i++) {
                buy_sell_layout.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
        currentBsCount = newBsCount;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_bs_teletext;
    }

    @Override
    protected void initData() {
        super.initData();
        layoutMode = 1;
        presenter = new BsPresenter(activity, this, stockInfo, 1);
        presenter.loadBuySellData(activity);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        this.root_view = view;
        buy_sell_layout = view.findViewById(R.id.buy_sell_layout);

        tvbuy1 = (TextView) view.findViewById(R.id.tvbuy1);
        tvsell1 = (TextView) view.findViewById(R.id.tvsell1);

        addBsRows(buy_sell_layout, MAX_BS_NUM);
        // currentBsCount is already 10 here, so neither loop runs and every row keeps its inflated
        // visibility.
        switchBsPlate(10);

        JFNestedScrollView scrollView = (JFNestedScrollView) view.findViewById(R.id.scrollView);
        scrollView.setNestedScrollingEnabled(false);

        //监听ScrollView滑动，反向外层下拉刷新的可用
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the scroll view to handle the gesture as usual, so only
                // the outer refresh flag changes. The cast requires the host to be a
                // StockTeleTextActivity.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ((StockTeleTextActivity) activity).setRefreshEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ((StockTeleTextActivity) activity).setRefreshEnabled(true);
                        break;
                }
                return false;
            }
        });

    }

    @Override
    public List<Integer> obtainFunctionID() {
        List<Integer> funIds = new ArrayList<>();
        // Valid only after initData has created the presenter.
        funIds.add(presenter.getFunIds());
        return funIds;
    }

    @Override
    public void refresh(boolean isManual) {
        presenter.loadBuySellData(activity);
    }

    @Override
    public void loadFailed(int retCode, String msg) {

    }

    /**
     * Each list must hold at least one element, because index 0 of both price lists and both
     * quantity lists is read directly. Those entries feed the ratio bar and the two top labels,
     * which show the first price formatted to 3 decimals.
     */
    @Override
    public void updateBuySellView(final List<String> bList, List<String> bqList,
                                  List<String> sList, List<String> sqList,
                                  List<String> bblList, List<String> sblList, boolean animate, double refPrice) {


        updateBsRows(buy_sell_layout, bList, bqList, sList, sqList, bblList, sblList, MAX_BS_NUM, animate, refPrice);
        updateRatioView(bqList.get(0), sqList.get(0));
        tvbuy1.setText(NumberUtils.format(bList.get(0), 3, false));
        tvsell1.setText(NumberUtils.format(sList.get(0), 3, false));

    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Must run after initView, which sets root_view and the two labels recolored here.
        int buyLabelColor = themeManager.getThemeColor(activity, R.attr.quo_buy_manager_bg, QuoUtils.getTheme(themeManager));
        int sellLabelColor = themeManager.getThemeColor(activity, R.attr.quo_sell_manager_bg, QuoUtils.getTheme(themeManager));

        root_view.setBackgroundColor(foregroundColor);
        tvbuy1.setBackgroundColor(buyLabelColor);
        tvsell1.setBackgroundColor(sellLabelColor);

    }


}
