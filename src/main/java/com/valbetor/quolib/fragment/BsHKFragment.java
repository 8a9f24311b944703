/*
 * Shows an order book of up to ten buy/sell levels, with a switch that lets the user show 1, 5 or
 * 10 of them. All ten rows are built once by BaseBsFragment.addBsRows. switchBsPlate only toggles
 * row visibility, tracking the visible count in currentBsCount. A BsPresenter with mode 1 loads
 * data and calls back updateBuySellView; viewShow in initData is paired with viewHide in
 * onDestroyView.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.dialog.PopupDialog;
import com.valbetor.quolib.R;
import com.valbetor.quolib.presenter.BsPresenter;
import com.valbetor.quolib.push.IObtainFunctionID;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IBSView;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

public class BsHKFragment extends BaseBsFragment implements IBSView, IObtainFunctionID {


    private static final int MAX_BS_NUM = 10;
    private TextView buy_label;
    private TextView sell_label;

    private LinearLayout buy_sell_layout;
    private View buy_sell_title;
    private BsPresenter presenter;
    private TextView plate_switch;
    /**
     * Starts at 10 to match all ten rows visible right after addBsRows; switchBsPlate needs this
     * old count to know which rows to change.
     */
    private int currentBsCount = 10;

    @Override
    protected void initData() {
        super.initData();
        layoutMode = 1;
        presenter = new BsPresenter(activity, this, stockInfo, 1);
        presenter.loadBuySellData(activity);
        presenter.viewShow(activity);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        plate_switch = (TextView) view.findViewById(R.id.plate_switch);
        plate_switch.setOnClickListener(v -> onPlateSwitchClick(v));

        buy_sell_title = view.findViewById(R.id.buy_sell_title);
        buy_label = (TextView) view.findViewById(R.id.buy_label);
        sell_label = (TextView) view.findViewById(R.id.sell_label);

        buy_sell_layout = (LinearLayout) view.findViewById(R.id.buy_sell_layout);
        addBsRows(buy_sell_layout, MAX_BS_NUM);

        // Starts at five levels: coming from ten, rows 5 to 9 are hidden.
        switchBsPlate(5);

        // When isHkOne is true and isHkTwo false, the view is locked at one level: rows 1 to 4 are
        // also hidden and the switch is disabled so the dialog cannot open.
        if(!STKUserInfoManager.isHkTwo(activity) && STKUserInfoManager.isHkOne(activity)){
            plate_switch.setText(String.valueOf(1));
            switchBsPlate(1);
            plate_switch.setEnabled(false);
        }

        rootView = view.findViewById(R.id.root_view);
        UIUtils.postDelayed(() -> showRootView(), 1000);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_bs_hk;
    }


    private void onPlateSwitchClick(View v) {
        showSwitchPlateDialog(v);
    }

    private void switchTo1Plate(View view) {
        switchBsPlate(1);
    }

    private void switchTo5Plate(View view) {
        switchBsPlate(5);
    }

    private void switchTo10Plate(View view) {
        switchBsPlate(10);
    }

    private void showSwitchPlateDialog(View point) {
        // Popup anchored at the tapped switch with options 1, 5 and 10, each calling its switchTo
        // method.
        new PopupDialog.Builder(activity)
                .setView(point)
                .addOption("1", -1, UIUtils.dip2px(activity, 50), view -> switchTo1Plate(view))
                .addOption("5", -1, UIUtils.dip2px(activity, 50), view -> switchTo5Plate(view))
                .addOption("10", -1, UIUtils.dip2px(activity, 50), view -> switchTo10Plate(view))
                .setTrianglePosition(1)
                .show2();
    }

    private void switchBsPlate(int bsCount) {
        // The label is set first, so it matches even when the count does not change. Example: 5 to
        // 1 hides children 1 to 4; 1 to 10 shows children 1 to 9.
        plate_switch.setText(String.valueOf(bsCount));
        int curCount = currentBsCount;
        if (curCount > bsCount) {//缩小
            for (int i = bsCount; i < curCount; i++) {
                buy_sell_layout.getChildAt(i).setVisibility(View.GONE);
            }
        } else {//放大
            for (int i = curCount; i < bsCount; i++) {
                buy_sell_layout.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
        currentBsCount = bsCount;
    }

    private void showRootView() {
        // Skipped once the activity is finishing, since the one-second delay can outlast it.
        if (!activity.isFinishing()) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with viewShow in initData.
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
        buy_sell_title.setBackgroundColor(foregroundColor);
        buy_label.setTextColor(titleColor);
        sell_label.setTextColor(titleColor);

        int bg = themeManager.getThemeValueResId(activity, R.attr.quo_shape_stk_switch_txt_bg, QuoUtils.getTheme(themeManager));
        plate_switch.setBackgroundResource(bg);

        int colorSwitchTxt = themeManager.getThemeColor(activity, R.attr.quo_bs_stk_switch_txt_color, QuoUtils.getTheme(themeManager));
        plate_switch.setTextColor(colorSwitchTxt);
    }

    @Override
    public void loadFailed(int code, String message) {

    }

    @Override
    public void updateBuySellView(List<String> buyPrice, List<String> buyVol, List<String> buyNum,
                                  List<String> sellPrice, List<String> sellVol, List<String> sellNum,
                                  boolean is_after, double bid_pivot_ratio) {
        // All ten rows are filled whatever the visible count, so switching to more levels shows
        // current data at once without a reload.
        updateBsRows(buy_sell_layout, buyPrice, buyVol, buyNum, sellPrice, sellVol, sellNum, MAX_BS_NUM, is_after, bid_pivot_ratio);
        // get(0) requires buyVol and sellPrice to be non-empty, or an IndexOutOfBoundsException is
        // thrown.
        updateRatioView(buyVol.get(0), sellPrice.get(0));
    }
}
