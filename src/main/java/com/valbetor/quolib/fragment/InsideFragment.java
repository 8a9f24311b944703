/*
 * Lists derivatives for one underlying asset in the inherited refreshView. initData reads
 * "assetId" and "type" from the arguments and passes them to refreshView. initView installs a
 * listener that opens a derivative's detail screen, forwards touches and row scrolls to the shared
 * sync scroll view, shows or hides the activity's progress dialog and turns sort-mode codes into
 * load requests. onActivityResult reloads the list for the asset returned in the result.
 */
package com.valbetor.quolib.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.TurboVo;
import com.valbetor.quolib.widget.InsideRefreshView;

public class InsideFragment extends InsideRefreshListFragment{

    /**
     * List type from the arguments, handed to refreshView in initData.
     */
    private int type;

    /**
     * Last code received through onSortChange; switchSortStatus reads it to pick the sort field
     * and direction.
     */
    private int mCurrentSortMode;

    /**
     * Each query starts a refreshView.loadData() as a side effect and always reports true.
     */
    @Override
    protected boolean canLoadMore() {
        refreshView.loadData();
        return true;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        String assetId = bundle.getString("assetId");
        type = bundle.getInt("type");

        refreshView.setAssetId(assetId);
        refreshView.setType(type);

        setIsLoadMore(true);
    }

    @Override
    protected void initView(View v) {
        // The base setup runs first; the listener below is then attached to refreshView through
        // setOnSyncListViewListener.
        super.initView(v);

        setOnSyncListViewListener(new InsideRefreshView.OnSyncListViewListener() {
            @Override
            public void onStkDetail(TurboVo.Derivative derivative) {

                StockDetailActivity.start(activity, derivative.getDvtCode(), derivative.getDvtName(), derivative.getSecType());
            }

            @Override
            public void onShowPinHead(boolean value) {

            }

            @Override
            public void onTouchEvent(MotionEvent event) {
                // Touches are forwarded only when both the sync view and the event are present.
                if (refreshView.getSyncScrollView() != null && event != null) {
                    refreshView.getSyncScrollView().onTouchEvent(event);
                }
            }

            @Override
            public void onSyncScroll(HorizontalScrollView v) {
                // Adds each row's scroll view to the sync view and then notifies it, so all rows
                // are realigned to the same offset.
                refreshView.getSyncScrollView().addView(v);
                refreshView.getSyncScrollView().notifyScrollSync();
            }

            @Override
            public void showWaiting() {
                // Waiting callbacks map onto the host activity's progress dialog: showWaiting
                // opens it and dissWaiting closes it.
                activity.showProgressDialog(null, true);
            }

            @Override
            public void dissWaiting() {
                activity.cancelProgressDialog();
            }

            @Override
            public void onSortChange(int sortMode) {
                mCurrentSortMode = sortMode;
                switchSortStatus();
            }
        });
    }

    /**
     * Always returns false, so this fragment never consumes a touch here.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    public void loadStkData(String requestKey, int sortStatus) {
        refreshView.loadData(requestKey, sortStatus);
    }

    /**
     * Codes 16 to 31 pair up per field, one with value 1 and the next with 0; for example, 18
     * loads ("changePct", 1) and 19 loads ("changePct", 0). The strikeLevelMax pair is the other
     * way round: 24 loads 0 and 25 loads 1. Any other code loads nothing.
     */
    private void switchSortStatus() {
        switch (mCurrentSortMode) {
            case 16:
                loadStkData("lastPrice", 1);
                break;
            case 17:
                loadStkData("lastPrice", 0);
                break;
            case 18:
                loadStkData("changePct", 1);
                break;
            case 19:
                loadStkData("changePct", 0);
                break;
            case 20:
                loadStkData("change", 1);
                break;
            case 21:
                loadStkData("change", 0);
                break;
            case 22:
                loadStkData("strikeLevelMin", 1);
                break;
            case 23:
                loadStkData("strikeLevelMin", 0);
                break;
            case 24:
                loadStkData("strikeLevelMax", 0);
                break;
            case 25:
                loadStkData("strikeLevelMax", 1);
                break;
            case 26:
                loadStkData("expireDate", 1);
                break;
            case 27:
                loadStkData("expireDate", 0);
                break;
            case 28:
                loadStkData("circulateQt", 1);
                break;
            case 29:
                loadStkData("circulateQt", 0);
                break;
            case 30:
                loadStkData("circulateVol", 1);
                break;
            case 31:
                loadStkData("circulateVol", 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK reloads. A null intent or a missing or wrong-typed "key_stk" extra throws
        // inside the try, and the exception is printed while the list is left as it was.
        if (resultCode == Activity.RESULT_OK) {
            try {
                JFStockVo jfStockVo = (JFStockVo) data
                        .getSerializableExtra("key_stk");
                refreshView.loadInitData(jfStockVo.getAssetId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Delegates to refreshView, so it can only be used once the inherited refreshView exists.
     */
    public void setOnSyncListViewListener(InsideRefreshView.OnSyncListViewListener listViewListener) {
        refreshView.setOnSyncListViewListener(listViewListener);
    }
}
