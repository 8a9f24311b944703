/*
 * Shows the detail page for one industry or label: a chart child fragment on top, and below it a
 * list that switches between a stock tab and a news tab. Both tabs are filled through
 * HotDtlPresenter, with pull-to-refresh and paged load-more inherited from
 * HotDtlRefreshListFragment. A refresh goes through loadData, which resets paging and reloads the
 * current tab plus the header info. Load-more sends the last stock's asset id or the last news id
 * as a cursor. The isLoadingMore flag is set before each request and read in the update callbacks,
 * where it decides whether results append to or replace the adapter contents.
 */
package com.valbetor.quolib.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.valbetor.common.utils.ToastUtil;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.presenter.HotDtlPresenter;
import com.valbetor.quolib.view.IHotDtlView;
import com.valbetor.quolib.vo.JFHotStkVo;
import com.valbetor.quolib.vo.JFIndustryDtlVo;
import com.valbetor.quolib.vo.JFLabDtlVo;
import com.valbetor.quolib.vo.JFNewsVo;
import com.valbetor.quolib.widget.hot_dtl.HotDtlRefreshView;

import java.util.List;

public class HotDtlFragment extends HotDtlRefreshListFragment implements IHotDtlView {

    private HotDtlPresenter presenter;
    /**
     * Sort mode chosen in the header, 0 to 9; switchSortStatus turns it into a field and a
     * direction.
     */
    private int mCurrentSortMode;              //当前排序

    /**
     * 排序切换
     */
    private String sortDir = "D";// 排序
    /**
     * Current sort field and direction ("D" or "A"), kept so refreshes and load-more pages reuse
     * the last chosen order.
     */
    private int sortField = 1;// 排序

    private onDtlInfoListener listener;

    //记录是否已经获取数据
    private boolean getListDone = false;
    private boolean getDtlDone = false;
    private boolean isLoadingMore = false;

    /**
     * Paging cursors: the asset id of the last stock row and the news id of the last news item
     * received, sent with the next load-more request.
     */
    private String assetId = "";
    private long newsId = -1;

    /**
     * Label id and industry code from the fragment arguments, defaulting to -1 and empty; labId is
     * sent as a string on every request.
     */
    private long labId = -1;
    private String industryCode = "";

    /**
     * A stock page with fewer rows than this is taken as the last page, and load-more is turned
     * off.
     */
    public static final int DEFAULT_NUM = 20;

    /**
     * Created with the fragment, so chart setters and touch forwarding can be called before
     * initData attaches it.
     */
    private HotChartFragment mChartFragment = new HotChartFragment();

    /**
     * Records the order so later pages use it, and clears isLoadingMore so the result replaces the
     * stock list instead of appending to it.
     */
    private void loadStkData(int sortField, String sortDir) {
        isLoadingMore = false;
        this.sortDir = sortDir;
        this.sortField = sortField;
        this.presenter.loadStkData(this.activity, sortField, sortDir, industryCode, String.valueOf(labId));
    }

    /**
     * 切换排序方式
     */
    private void switchSortStatus() {
        // Even modes sort descending and odd modes ascending on the same field; pairs 0-1, 2-3,
        // 4-5, 6-7 and 8-9 map to fields 1, 2, 3, 0 and 4. For example, mode 5 reloads field 3
        // ascending, and values outside 0-9 do nothing.
        switch (mCurrentSortMode) {
            case 0:
                loadStkData(1, "D");
                break;
            case 1:
                loadStkData(1, "A");
                break;
            case 2:
                loadStkData(2, "D");
                break;
            case 3:
                loadStkData(2, "A");
                break;
            case 4:
                loadStkData(3, "D");
                break;
            case 5:
                loadStkData(3, "A");
                break;
            case 6:
                loadStkData(0, "D");
                break;
            case 7:
                loadStkData(0, "A");
                break;
            case 8:
                loadStkData(4, "D");
                break;
            case 9:
                loadStkData(4, "A");
                break;
            default:
                break;
        }
    }

    private void requestDone() {
        if (getListDone && getDtlDone) {
            this.refreshView.setRefreshing(false);
        }
    }

    /**
     * Lets the host hand touches to the chart while its cross line is shown; otherwise returns
     * false and leaves the touch to normal handling.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mChartFragment != null && mChartFragment.isCrossLineShown()) {
            return mChartFragment.dispatchTouchEvent(event);
        }
        return false;
    }

    public void setListener(onDtlInfoListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean loadMoreItems() {
        // The flag is set first so the response appends rather than replaces. Type 0 is the stock
        // tab, which pages by the last asset id with the current sort; the other tab pages news by
        // the last news id.
        isLoadingMore = true;
        if (this.refreshView.getCurrentType() == 0) {
            this.presenter.loadMoreStkData(activity, industryCode, assetId, String.valueOf(sortField), sortDir, String.valueOf(labId));
        } else {
            this.presenter.loadMoreNewsData(activity, String.valueOf(newsId), industryCode, String.valueOf(labId));
        }
        // Returning true keeps the loading indicator on, because the base class only clears it on
        // false; the update callbacks or onFailed clear it.
        return true;
    }

    @Override
    protected void initData() {
        // Uses refreshView, so it needs initView to have run first. The chart fragment gets the
        // same label and industry ids plus the market flag and module, and is placed in the
        // refresh view's chart container before the first load.
        this.presenter = new HotDtlPresenter(this);

        this.industryCode = getArguments().getString("industry_id", "");
        this.labId = getArguments().getLong("lab_id", -1);

        setIsLoadMore(true);

        Bundle bundle = new Bundle();
        bundle.putLong("lab_id", labId);
        bundle.putString("industry_id", industryCode);
        bundle.putString("key_market_flag", getArguments().getString("key_market_flag", ""));
        bundle.putString("key_market_module", getArguments().getString("key_market_module", ""));
        mChartFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add go through even after the state has been saved.
        getChildFragmentManager().beginTransaction().add(refreshView.getChartViewHolderId(), mChartFragment).commitAllowingStateLoss();
        loadData();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        this.setOnSyncListViewListener(new HotDtlRefreshView.OnSyncListViewListener() {

            @Override
            public void onSortChange(int sortMode) {
                // Stores the mode before loading so the field matches the order shown.
                mCurrentSortMode = sortMode;
                switchSortStatus();
            }

            @Override
            public void onSyncScroll(HorizontalScrollView view) {
                // Registers the header's scroll view and the list's own scroll view with the
                // shared sync view, then asks it to align them so the columns scroll together.
                refreshView.getSyncScrollView().addView(view);
                refreshView.getSyncScrollView().addView(getRefreshListView().getSyncScrollView());
                refreshView.getSyncScrollView().notifyScrollSync();
            }

            @Override
            public void onTouchEvent(MotionEvent event) {
                if (event != null && refreshView.getSyncScrollView() != null) {
                    refreshView.getSyncScrollView().onTouchEvent(event);
                }
            }

            @Override
            public void onStkDetail(JFHotStkVo jFHotStkVo) {
                StockDetailActivity.start(activity, jFHotStkVo.getAssetId(), jFHotStkVo.getStkName(), jFHotStkVo.getStkType());
            }

            @Override
            public void onShowPinHead(boolean isShow) {
            }

            @Override
            public void onTabSwitch(int tabIndex) {
                // Tab 0 shows stocks; any other index shows news and fetches it only if the news
                // list is still empty.
                if (tabIndex == 0) {
                    getRefreshListView().switchAdapter(0);
                } else {
                    getRefreshListView().switchAdapter(1);
                    startLoadNews();
                }
            }
        });

    }

    public boolean isCrossLineShown() {
        return mChartFragment.isCrossLineShown();
    }

    @Override
    protected void loadData() {
        // Resets paging and the completion flags so results replace the current rows; the header
        // info is requested on every refresh, whichever tab is active.
        isLoadingMore = false;
        getListDone = false;
        getDtlDone = false;

        if (this.refreshView.getCurrentType() == 0) {
            loadStkData(sortField, sortDir);
        } else {
            this.presenter.loadNewsData(this.activity, industryCode, String.valueOf(labId));
        }

        this.presenter.loadBaseInfo(this.activity, industryCode, String.valueOf(labId));
    }

    public void setChartName(String chartName) {
        mChartFragment.setHotName(chartName);
    }

    /**
     * for index lab
     */
    public void setIndexChartName(String stockName) {
        mChartFragment.setIndexName(stockName);
    }

    public void setOnSyncListViewListener(HotDtlRefreshView.OnSyncListViewListener onSyncListViewListener) {
        this.refreshView.setOnSyncListViewListener(onSyncListViewListener);
    }

    public void startLoadNews() {
        // Skips the request when news is already loaded, so switching tabs back and forth does not
        // refetch it.
        if (this.refreshView.getNewsAdapter().getCount() > 0) {
            return;
        }
        this.presenter.loadNewsData(this.activity, industryCode, String.valueOf(labId));
    }

    @Override
    public void updateIndustryView(JFIndustryDtlVo dtlVo) {
        this.refreshView.setDtlVo(dtlVo);

        // The name from the detail goes to the optional listener, if one is set, so the host can
        // show it.
        if (this.listener != null) {
            listener.onName(dtlVo.getInduName());
        }
    }

    @Override
    public void updateLabDtlView(JFLabDtlVo jfLabDtlVo) {
        this.refreshView.setDtlVo(jfLabDtlVo);

        if (this.listener != null) {
            listener.onName(jfLabDtlVo.getLabName());
        }
    }

    @Override
    public void updateNewsView(List<JFNewsVo> jfNewsVos) {
        // Both the refresh and load-more indicators are cleared whichever request produced this
        // result.
        this.refreshView.setRefreshing(false);
        this.refreshView.setLoading(false);
        if (isLoadingMore) {
            this.refreshView.getNewsAdapter().addAll(jfNewsVos);
        } else {
            this.refreshView.getNewsAdapter().replaceAll(jfNewsVos);
        }

        if (jfNewsVos != null && jfNewsVos.size() > 0) {
            // The last item's id becomes the next load-more cursor; an empty or null page keeps
            // the previous one.
            newsId = jfNewsVos.get(jfNewsVos.size() - 1).getNewsId();
        }

        // Makes the news adapter visible, since this callback only carries news.
        this.getRefreshListView().switchAdapter(1);
    }

    @Override
    public void updateStockListView(List<JFHotStkVo> jfHotStkVos) {
        // A non-empty first page re-enables load-more before replacing rows, and a page shorter
        // than DEFAULT_NUM then turns it off again. For example, 12 rows of 20 means there are no
        // more pages.
        if (null != jfHotStkVos && jfHotStkVos.size() > 0) {
            if (isLoadingMore) {
                this.refreshView.getStkAdapter().addAll(jfHotStkVos);
            } else {
                this.refreshView.setIsEnableLoading(true);
                this.refreshView.getStkAdapter().replaceAll(jfHotStkVos);
            }
            if (jfHotStkVos.size() < DEFAULT_NUM) {
                this.refreshView.setIsEnableLoading(false);
            }

            // Cursor for the next stock page.
            this.assetId = jfHotStkVos.get(jfHotStkVos.size() - 1).getAssetId();
        } else if (isLoadingMore) {
            this.refreshView.setIsEnableLoading(false);
            ToastUtil.showToast(getActivity(), R.string.quo_no_more_label);
        }

        this.refreshView.setRefreshing(false);
        this.refreshView.setLoading(false);
    }

    @Override
    public void onFailed(int code, String msg) {
        this.refreshView.setRefreshing(false);
        this.refreshView.setLoading(false);
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        this.refreshView.updateThemes();
    }

    /**
     * Receives the industry or label name once the header detail arrives.
     */
    public interface onDtlInfoListener {
        void onName(String name);
    }
}
