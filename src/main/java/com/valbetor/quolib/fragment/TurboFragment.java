/*
 * Lists the turbo derivatives of one asset in the inherited TurboRefreshView, with sortable
 * columns and rows whose horizontal scrolling is kept in sync. initView installs a listener that
 * adds each row's scroll view to a shared sync view and forwards touches to it. The same listener
 * maps sort-mode changes to a field and direction, opens the detail screen for a tapped row, and
 * shows or hides a progress dialog. initData passes assetId and type from the arguments to the
 * view and turns on load-more. A stock returned through onActivityResult reloads the list for that
 * stock's asset.
 */
package com.valbetor.quolib.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.TurboVo;
import com.valbetor.quolib.widget.TurboRefreshView;

public class TurboFragment extends TurboRefreshListFragment {
    private int type;
    private int mCurrentSortMode;

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        String assetId = bundle.getString("assetId");
        // Bundle.getInt returns 0 when "type" is absent.
        type = bundle.getInt("type");
        turboRefreshView.setAssetId(assetId);
        turboRefreshView.setType(type);
        // Without this, the base class clears every load request instead of calling loadMoreItems.
        setIsLoadMore(true);
    }

    @Override
    protected void initView(View root_view) {
        // super.initView must run first: it assigns turboRefreshView, which the listener
        // registration below uses.
        super.initView(root_view);
        setOnSyncListViewListener(new TurboRefreshView.OnSyncListViewListener() {
            @Override
            public void onSyncScroll(HorizontalScrollView scrollView) {
                // Each new row's scroll view joins the shared sync view, which is then told to
                // sync.
                turboRefreshView.getSyncScrollView().addView(scrollView);
                // 开始同步
                turboRefreshView.getSyncScrollView().notifyScrollSync();
            }

            @Override
            public void onTouchEvent(MotionEvent ev) {
                // 同步滚动
                if (turboRefreshView.getSyncScrollView() != null && ev != null) {
                    turboRefreshView.getSyncScrollView().onTouchEvent(ev);
                }
            }

            @Override
            public void onSortChange(int mode) {
                mCurrentSortMode = mode;
                switchSortStatus();
            }

            @Override
            public void onStkDetail(TurboVo.Derivative derivative) {
                StockDetailActivity.start(activity, derivative.getDvtCode(), derivative.getDvtName(), derivative.getSecType());
            }

            @Override
            public void onShowPinHead(boolean enable) {

            }

            @Override
            public void showWaiting() {
                activity.showProgressDialog(null, true);
            }

            @Override
            public void dissWaiting() {
                activity.cancelProgressDialog();
            }
        });
    }

    public void loadStkData(String fieldName, int direction) {
        turboRefreshView.loadData(fieldName, direction);
    }

    /**
     * Each even mode sorts a field with direction 1, and the next odd mode sorts the same field
     * with direction 0; for example, mode 5 gives ("exercisePce", 0). Modes outside 0–15 fall to
     * default, and no reload happens.
     */
    private void switchSortStatus() {
        switch (mCurrentSortMode) {
            case 0:
                loadStkData("lastPrice", 1);
                break;
            case 1:
                loadStkData("lastPrice", 0);
                break;
            case 2:
                loadStkData("changePct", 1);
                break;
            case 3:
                loadStkData("changePct", 0);
                break;
            case 4:
                loadStkData("exercisePce", 1);
                break;
            case 5:
                loadStkData("exercisePce", 0);
                break;
            case 6:
                loadStkData("recyclePce", 1);
                break;
            case 7:
                loadStkData("recyclePce", 0);
                break;
            case 8:
                loadStkData("expireDate", 1);
                break;
            case 9:
                loadStkData("expireDate", 0);
                break;
            case 10:
                loadStkData("circulateQt", 1);
                break;
            case 11:
                loadStkData("circulateQt", 0);
                break;
            case 12:
                loadStkData("overflowPce", 1);
                break;
            case 13:
                loadStkData("overflowPce", 0);
                break;
            case 14:
                loadStkData("turnover", 1);
                break;
            case 15:
                loadStkData("turnover", 0);
                break;
            default:
                break;
        }
    }
    @Override
    protected boolean loadMoreItems() {
        // Returning true tells the base class a load was started, so it leaves the loading
        // indicator set.
        turboRefreshView.loadData();
        return true;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * 同步滚动
     */
    public void setOnSyncListViewListener(TurboRefreshView.OnSyncListViewListener listener) {
        turboRefreshView.setOnSyncListViewListener(listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. A null intent, a missing "key_stk" extra or an extra of
        // another type throws inside the try, is printed, and leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            try {
                JFBaseStkVo stockVo = (JFStockVo) data.getSerializableExtra("key_stk");
                String assetId = stockVo.getAssetId();
                turboRefreshView.loadInitData(assetId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
