/*
 * Shows one watch-list group as either a scrolling list or a grid of quotes, and handles deleting,
 * pinning, regrouping and sorting of its stocks. newFragment stores the user id and group in the
 * arguments, and initView reads them back after wiring the views, adapters and listeners. For the
 * "ALL" group, initView then goes through getDatas, setDatas and loadData, which builds an
 * OptionalStockPresenter and loads the locally stored stocks. The presenter reports back through
 * updateOptionalView, updateOptionalPushView and loadFailed, and switchStyle copies the
 * presenter's stock list into both adapters and decides what is visible. Quote requests are
 * limited to the rows on screen: showFetDatas reads the visible range, which is shared in
 * firstViewPosition and lastViewPosition. The fields orderColIndex, currentOrder and blockType
 * drive both the local comparator and the sort field and direction sent through fetOrderStks.
 */
package com.valbetor.quolib.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.utils.CacheUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.ProtocolURLUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.vo.PageConfigVO;
import com.valbetor.common.widget.SortView;
import com.valbetor.common.widget.TriangleView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.activity.StockSearchActivity;
import com.valbetor.quolib.adapter.OptionalStockGridAdapter;
import com.valbetor.quolib.adapter.OptionalStockListAdapter2;
import com.valbetor.quolib.event.OptionalGroupEvent;
import com.valbetor.quolib.manager.OptionalGroupView;
import com.valbetor.quolib.presenter.OptionalStockPresenter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IAIStkView;
import com.valbetor.quolib.view.IOPtionalStk;
import com.valbetor.quolib.view.IOptionalStockView;
import com.valbetor.quolib.vo.AIStkVO;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.OptionalStockVO;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.quolib.widget.dialog.AIStockDialog;
import com.valbetor.quolib.widget.dialog.AIStockGuideDialog;
import com.valbetor.quolib.widget.kline.SimpleQuotationChartView;
import com.valbetor.usercenter.event.SettingEvent;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.util.WebUtil;
import com.zyyoona7.popup.EasyPopup;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自选股fragment：展示自选股数据、删除自选股、切换板块
 */
public class OptionalStockFragment extends QuoBaseFragment implements IOptionalStockView, IAIStkView, IOPtionalStk {

    public static final int REQ_CODE = 10000;
    /**
     * Argument keys that newFragment writes and initView reads back; the two methods must use the
     * same keys.
     */
    private static final String KEY_UID = "key_tarUid";
    private static final String KEY_GROUP_ITEM = "key_group_item";
    private JFRefreshLayout refreshLayout;
    private RecyclerView listView;
    private GridViewWithHeaderAndFooter gridView;
    private OptionalStockPresenter presenter;
    private OptionalStockGridAdapter mStockGridAdapter;
    private OptionalStockListAdapter2 mStockListAdapter;
    private SortView mStockTitlePrice;
    private SortView mStockTitleBlock;
    private TextView listFooterDisclainmer;
    private TextView gridFooterDisclainmer;
    private TextView stockName;
    private ImageButton add_stock;
    private View listFooterView;
    private View gridFooterView;
    private View listTitle;
    private View add_stock_area, llLine;
    private TextView add_stock_text;
    private CoordinatorLayout viewCoo;
    private TextView bpmTips;
    private TextView gridbpmTips;


    /**
     * Sort column: -1 until a header is clicked, 1 for the price header, 2 for the block header
     * whose metric is chosen by blockType.
     */
    private int orderColIndex = -1;
    /**
     * Click counter for the active column. Only currentOrder % 3 is used: 0 means the default
     * order, 1 and 2 are the two sort directions.
     */
    private int currentOrder = 0;
    /**
     * Block metric, 1, 2 or 3, which getSortField maps to changePct, change and totalVal and
     * compareStock maps to change percent, change and market value.
     */
    private int blockType = 1;
    /**
     * Read from the arguments in initView, with -1 when absent, and passed unchanged to the
     * presenter.
     */
    private long tarUid;
    private OptionalGroupItem groupItem;
    private boolean isFirstShow = true;
    /**
     * Time at which showFetDatas last asked for visible-row quotes.
     */
    private long fetchTime;


    /**
     * Packs the user id and the Serializable group into the arguments, so the group item travels
     * as a copy inside the Bundle.
     */
    public static OptionalStockFragment newFragment(long tarUid, OptionalGroupItem groupItem) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_UID, tarUid);
        bundle.putSerializable(KEY_GROUP_ITEM, groupItem);
        OptionalStockFragment fragment = new OptionalStockFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * When true, switchStyle reloads the list adapter from the presenter's stock list. Set from
     * updateOptionalView's manual flag and to true after a deletion event.
     */
    private boolean isManual;

    /**
     * Handles group changes on the main thread; events whose code is not 8, 3 or 4 return at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptionalEvent(OptionalGroupEvent event) {
        if (event.getCode() != 8 && event.getCode() != 3
                && event.getCode() != 4) {
            return;
        }

        // An add-to-group event only refetches quotes on the "ALL" tab; every other tab returns
        // without changing anything.
        if (event.getCode() == OptionalGroupEvent.FLAG_ADD_STK_GROUP) {
            // 全部刷新
            if (TextUtils.equals(event.getGroupItem().groupType, "ALL")) {
                showFetDatas(false);
            }
            return;
        }

        // Any exception raised in this block is caught and discarded, so the view keeps its
        // previous state.
        try {
            // 全部
            // 自选改变
            if (TextUtils.equals(event.getGroupItem().groupType, "ALL") || presenter.getGroupItem().id == event.getGroupItem().id) {
                // 清除数据

                for (String assetId : event.getAssetId()) {
                    // Builds a probe holding only the asset id. remove() drops a stock only if
                    // OptionalStockVO equality matches on that id.
                    OptionalStockVO optionalStockVO = new OptionalStockVO();
                    optionalStockVO.setAssetId(assetId);
                    presenter.getStockVOS().remove(optionalStockVO);

                    // The parent is notified once per removed asset id, each time with the whole
                    // event.
                    if (getParentFragment() instanceof QuoOutOptionalFragment) {
                        ((QuoOutOptionalFragment) getParentFragment()).delStk(event);
                    }
                }

                presenter.delOptionStk(event.getAssetId());

                // Forces switchStyle to refill the list adapter from the trimmed presenter list.
                isManual = true;
                // 刷新视图
                switchStyle(((QuoOutOptionalFragment) getParentFragment()).isListStyle());


            }
        } catch (Exception e) {

        }


    }

    @Override
    protected void initView(View view) {
        // Turns on event bus delivery, which the two @Subscribe handlers in this class depend on.
        isNeedEventBus = true;
        add_stock_area = view.findViewById(R.id.add_stock_area);
        listView = view.findViewById(R.id.optional_stock_list_view);
        viewCoo = view.findViewById(R.id.view_coo);
        gridView = view.findViewById(R.id.optional_stock_grid_view);
        add_stock_text = view.findViewById(R.id.add_stock_text);
        add_stock = view.findViewById(R.id.add_stock);
        add_stock.setOnClickListener(this::openStockSearch);
        refreshLayout = view.findViewById(R.id.optional_stock_refresh_view);
        // Only pull-to-refresh is used; the list has no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onPullRefresh);

        mStockListAdapter = new OptionalStockListAdapter2(activity);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(mStockListAdapter);
        // A-share rows open the trade screen with a StockTradeVo built from the row, and every
        // other market opens the stock detail page.
        mStockListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OptionalStockVO stockVO = mStockListAdapter.getItem(position);
                // getItem can return null for a position outside the data, for example a footer
                // row, so such clicks are ignored.
                if (stockVO == null) {
                    return;
                }

                if (MarketUtils.isStockA(stockVO.getStockType())) {
                    StockTradeVo tradeVo = new StockTradeVo();
                    tradeVo.setAssetId(stockVO.getAssetId());
                    tradeVo.setType(stockVO.getStockType());
                    tradeVo.setStockName(stockVO.getStockName());
                    tradeVo.setCode(MarketUtils.getCode(stockVO.getAssetId()));
                    QuoUtils.openATrade(activity, tradeVo, true, 0);
                } else {
                    StockDetailActivity.start(activity, stockVO.getAssetId(), stockVO.getStockName(), stockVO.getStockType());
                }
            }
        });

        mStockGridAdapter = new OptionalStockGridAdapter(activity);
        gridView.setOnItemClickListener(this::onGridItemClick);

        // Each of the two footers gets its own inflated copy of the disclaimer layout, because one
        // view cannot be attached to both the grid and the list.
        gridFooterView = LayoutInflater.from(activity).inflate(R.layout.quo_optional_disclaimer_layout, null);
        gridFooterDisclainmer = gridFooterView.findViewById(R.id.optional_bottom_text);
        gridFooterDisclainmer.setOnClickListener(this::onGridDisclaimerClick);
        gridView.addFooterView(gridFooterView);
        gridView.setAdapter(mStockGridAdapter);

        listFooterView = LayoutInflater.from(activity).inflate(R.layout.quo_optional_disclaimer_layout, null);
        bpmTips = listFooterView.findViewById(R.id.optional_bpm);
        listFooterDisclainmer = listFooterView.findViewById(R.id.optional_bottom_text);
        listFooterDisclainmer.setOnClickListener(this::onListDisclaimerClick);
        mStockListAdapter.addFooterView(listFooterView);

        // The list stays hidden until switchStyle knows whether there is data and which style the
        // parent wants.
        listView.setVisibility(View.GONE);
        listTitle = view.findViewById(R.id.llListArea);
        llLine = view.findViewById(R.id.llLine);
        stockName = view.findViewById(R.id.stock_market_name);
        mStockTitlePrice = view.findViewById(R.id.optional_stock_title_price);
        mStockTitlePrice.setSortName(R.string.quo_stk_new_price);
        mStockTitleBlock = view.findViewById(R.id.optional_stock_title_block);
        mStockTitleBlock.setSortName(R.string.quo_stk_change_pct);
        mStockTitlePrice.setOnClickListener(this::onPriceSortClick);
        mStockTitleBlock.setOnClickListener(this::onBlockSortClick);
        mStockListAdapter.setOnBlockClickListener(this::onBlockTypeClick);
        setListViewListener();

        tarUid = getArguments().getLong(KEY_UID, -1);
        groupItem = (OptionalGroupItem) getArguments().getSerializable(KEY_GROUP_ITEM);
        // Only the "ALL" group loads during view setup. Other groups load later, through loadData
        // or setOptionalGroupItem.
        if (TextUtils.equals(groupItem.groupType, "ALL")) {
            getDatas();
        }
        mStockListAdapter.setOnItemLongClickListener((adapter, view1, position) -> onStockLongClick(adapter, view1, position));

        setBpmTips();
    }


    /**
     * Polls every 100 ms on the UI handler while groupItem is still null, then continues through
     * setDatas. The presenter needs a non-null group.
     */
    public void getDatas() {
        if (groupItem == null) {
            UIUtils.postDelayed(this::getDatas, 100);
        } else {
            setDatas();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_optional2;
    }

    /**
     * The first call creates the presenter with the current group and user id, loads the cached
     * stock list and starts visibility-driven updates. Later calls only refetch quotes, and only
     * for groups other than "ALL".
     */
    @Override
    protected void loadData() {
        if (presenter == null) {
            presenter = new OptionalStockPresenter(activity, this, groupItem, tarUid);
            presenter.loadOptionStockFromLocal(activity);
            presenter.viewShow();
            // The list adapter is given the group id here; setOptionalGroupItem updates it later
            // when the group changes.
            mStockListAdapter.setGroupId(groupItem.groupId);
            setAddBtnShow();
        } else {

            if (!TextUtils.equals(groupItem.groupType, "ALL")) {
                showFetDatas(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is created lazily in loadData, so it can still be null if the view is
        // destroyed before any data was loaded.
        if (presenter == null) {
            return;
        }

        presenter.viewHidden(activity);
    }

    @Override
    public void refresh(boolean userRefresh) {
        super.refresh(userRefresh);
        // A refresh that the user did not start only redraws the list rows; the tips footer is
        // reset in both cases.
        if (mStockListAdapter != null && !userRefresh) {
            mStockListAdapter.notifyDataSetChanged();
        }

        setBpmTips();
    }

    /**
     * Stops the refresh spinner and progress dialog first, so a failed request never leaves them
     * running.
     */
    @Override
    public void loadFailed(int code, String desc) {
        refreshLayout.finishRefresh();
        dismisProgressDialog();
        // Codes 1006 and -9999 are routed to the application's session dialog instead of the
        // network-error message.
        if (code == 1006 || code == -9999) {
            BaseApplication.getAppContext().showSessionInvalidDialog(desc, code);
        } else {
            JFUtils.showNetWorkErro(activity);

            // Code 0 shows the empty "add stock" state. Code -8 redraws from whatever stock list
            // the presenter still holds.
            if (code == 0) {
                add_stock_area.setVisibility(View.VISIBLE);
                setAddBtnShow();
                listTitle.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            } else if (code == -8) {
                switchStyle(((QuoOutOptionalFragment) getParentFragment()).isListStyle());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingEvent(SettingEvent event) {
        // A settings event with code 1000 only triggers a redraw of both adapters; no data is
        // refetched.
        if (event.code == 1000) {
            mStockListAdapter.notifyDataSetChanged();
            mStockGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by the presenter when the stock list is ready. The manual flag decides whether
     * switchStyle refills the list adapter.
     */
    @Override
    public void updateOptionalView(List<OptionalStockVO> stockVOS, boolean manual) {
        dismisProgressDialog();
        isManual = manual;
        refreshLayout.finishRefresh();
        // Clears the list adapter's push flag before the list is rebuilt.
        mStockListAdapter.setPush(false);
        // Returns when the fragment has no parent, because switchStyle below casts the parent to
        // QuoOutOptionalFragment.
        if (getParentFragment() == null) {
            return;
        }

        // 内部的切换

        switchStyle(((QuoOutOptionalFragment) getParentFragment()).isListStyle());

        // 单独获取分组数据
        if (TextUtils.equals(groupItem.groupType, "ALL") && getParentFragment() instanceof QuoOutOptionalFragment) {
            ((QuoOutOptionalFragment) getParentFragment()).loadOptionalDatas();
        }

    }

    @Override
    public void onFetchAIFailed(int code, String desc) {
        ToastUtil.showToast(activity, desc);
    }

    /**
     * Always shows the stock dialog. The guide dialog appears on top only while the "key_ai_guide"
     * preference is still false; this class never writes that preference.
     */
    @Override
    public void updateAIStkView(List<AIStkVO.AIStkVOItem> stkList) {
        final AIStockDialog dialog = new AIStockDialog(activity, R.style.Dialog_Style_1);
        dialog.setStkList(stkList);
        dialog.show();
        boolean isShowedAIRGrid = SharePreferencesUtils.getBoolean(activity,
                "sp_data", "key_ai_guide", false);
        if (isShowedAIRGrid) {
            return;
        }
        new AIStockGuideDialog(activity, R.style.Dialog_Style_1).show();

    }

    /**
     * Refreshes the parent first, then refetches the visible quotes as a manual request.
     */
    private void onPullRefresh(RefreshLayout refreshLayout) {
        ((QuoOutOptionalFragment) getParentFragment()).refresh(true);
        showFetDatas(true);

    }

    /**
     * Redraws the intraday chart for each visible data row and tells the adapter to drop the
     * show-index of rows off screen. A visible footer position equals the data size, so the loop
     * never reaches it.
     */
    private void checkListScrollIndex() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) listView.getLayoutManager();
        firstViewPosition = layoutManager.findFirstVisibleItemPosition();
        lastViewPosition = layoutManager.findLastVisibleItemPosition();
        LogUtil.e("Quinn", "firstViewShow=" + firstViewPosition + "\n" + "lastViewShow" + lastViewPosition);
        for (int i = 0; i < mStockListAdapter.getData().size(); i++) {
            if (i > mStockListAdapter.getData().size()) {
                return;
            }

            if (i >= firstViewPosition && i <= lastViewPosition) {
                OptionalStockVO optionalStockVO = mStockListAdapter.getItem(i);
                // A null item stops the whole pass, so rows after it are not updated.
                if (optionalStockVO == null) {
                    return;
                }

                // The chart view is looked up from the row now on screen. Both colors come from
                // the parsed change, so up and down moves are colored differently.
                mStockListAdapter.updateOneDayView(i, QuoUtils.getLineDataByAssetId(optionalStockVO.getAssetId()),
                        (SimpleQuotationChartView) mStockListAdapter.getViewByPosition(listView, i, R.id.chart_view),
                        MarketUtils.getColor2(activity, JFUtils.parseDouble(optionalStockVO.getChange())),
                        MarketUtils.getColor4(activity, JFUtils.parseDouble(optionalStockVO.getChange())));


            } else {
                mStockListAdapter.removeShowIndex(i);
            }

        }

    }

    /**
     * Fetches quotes when scrolling stops and once after the first layout, so quotes are only
     * requested for rows the user can see.
     */
    private void setListViewListener() {
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int mmRvScrollY = 0;

            private void checkScrollIndex() {
                checkListScrollIndex();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                /**
                 * state，可取值：
                 * RecyclerView.SCROLL_STATE_IDLE 闲置状态
                 * RecyclerView.SCROLL_STATE_DRAGGING 拖拽
                 * RecyclerView.SCROLL_STATE_SETTLING 正在滚动
                 */
                if (newState == 0) {
                    showFetDatas(false);
                    UIUtils.postDelayed(() -> {
                        checkScrollIndex();
                    }, 300);

                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Running vertical offset, clamped so it never drops below zero. It is only
                // logged.
                mmRvScrollY = mmRvScrollY + dy;
                mmRvScrollY = Math.max(0, mmRvScrollY);
                LogUtil.e("scroll:" + dx + ";;" + "mmRvScrollY" + mmRvScrollY);


            }
        });

        // Runs once: after the first layout the visible range is known, so quotes are fetched and
        // the listener removes itself.
        listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) listView.getLayoutManager();
                firstViewPosition = layoutManager.findFirstVisibleItemPosition();
                lastViewPosition = layoutManager.findLastVisibleItemPosition();
                LogUtil.e("Quinn", "firstViewShow=" + firstViewPosition + "\n" + "lastViewShow" + lastViewPosition);
                showFetDatas(false);
                listView.removeOnLayoutChangeListener(this);
            }
        });
    }

    /**
     * Visible adapter positions, shared by the scroll listener, the layout listener,
     * checkListScrollIndex and showFetDatas.
     */
    int firstViewPosition;
    int lastViewPosition;


    /**
     * 刷新完毕后开始获取股票实时数据
     */
    private void showFetDatas(boolean isManual) {
        if (mStockListAdapter.getDataList() == null || mStockListAdapter.getDataList().size() < 1) {
            refreshLayout.finishRefresh();

            // Reloading the cached stocks leads back here through updateOptionalView and
            // switchStyle once data exists.
            presenter.loadOptionStockFromLocal(activity);
        } else {
            LinearLayoutManager layoutManager = (LinearLayoutManager) listView.getLayoutManager();
            fetchTime = System.currentTimeMillis();
            firstViewPosition = layoutManager.findFirstVisibleItemPosition();
            lastViewPosition = layoutManager.findLastVisibleItemPosition();


            LogUtil.e("listView", "firstViewShow=" + firstViewPosition + "\n" + "lastViewShow" + lastViewPosition);
            List<String> assetIds = new ArrayList<>();
            // Positions come from the list's layout manager but are read from the grid adapter's
            // data. Indices outside that data, including -1 when nothing is visible, are skipped.
            for (int i = firstViewPosition; i <= lastViewPosition; i++) {
                if (i < 0 || i >= mStockGridAdapter.getDataList().size()) {
                    continue;
                }
                OptionalStockVO optionalStockVO = (OptionalStockVO) mStockGridAdapter.getDataList().get(i);

                // A visible stock is requested only if its id appears in the presenter's
                // getAGroupssetIds list; for example, with visible rows A and B and only A listed,
                // only A is fetched.
                List<String> datas = presenter.getAGroupssetIds();
                boolean isContain = false;
                for (String assetId : datas) {
                    if (TextUtils.equals(assetId, optionalStockVO.getAssetId())) {
                        isContain = true;
                        break;
                    }
                }

                if (isContain) {
                    assetIds.add(optionalStockVO.getAssetId());
                }
            }


            // When the presenter's stock count and id count differ, each id from getAssetIds that
            // has no row yet in the list adapter is appended. For example, with ids A, B, C and
            // rows A, B, C is added so its quote arrives.
            if (presenter.getStockVOS().size() != presenter.getAGroupssetIds().size()) {
                // 增加
                for (String assetId : presenter.getAssetIds()) {
                    boolean isContain = false;
                    for (OptionalStockVO vo : mStockListAdapter.getDataList()) {
                        if (TextUtils.equals(assetId, vo.getAssetId())) {
                            isContain = true;
                        }
                    }

                    if (!isContain) {
                        assetIds.add(assetId);
                    }
                }
            }

            if (presenter != null)
                presenter.fetchQuotationData(activity,
                        assetIds,
                        isManual);


        }
    }

    /**
     * 切换板块
     */
    private void onBlockTypeClick(int blockType, TextView nameView) {
        mStockTitlePrice.setDefualtIcon();
        mStockListAdapter.nextType();
        int nextType = mStockListAdapter.getCurrentType();
        setBlockType(nextType);
        mStockListAdapter.sort(stockComparator);
        presenter.fetOrderStks(getSortField(), getDirecTion());
        scrollToListviewTop(listView);
        showSortProgress();

        // Relabels the block header for the new metric; a type other than 1 to 3 keeps the old
        // label.
        switch (nextType) {
            case 1:
                mStockTitleBlock.setSortName(R.string.quo_stk_change_pct);
                break;
            case 2:
                mStockTitleBlock.setSortName(R.string.quo_stk_change);
                break;
            case 3:
                mStockTitleBlock.setSortName(R.string.quo_stk_tmv);
                break;
        }
    }

    private void setBlockType(int type) {
        blockType = type;

    }

    /**
     * No progress dialog in the default order (direction -1), since that state only restores the
     * stored ordering.
     */
    protected void showSortProgress() {
        if (getDirecTion() == -1) {
            return;
        }
        showProgressDialog();
    }

    /**
     * 点击最新价
     */
    private void onPriceSortClick(View view) {
        changeOrderIndex(1);
        updateCurrentOrder();
        mStockTitleBlock.setDefualtIcon();

        // The icon is taken from the updated counter, so it always matches the order the
        // comparator and server request use.
        int orderValue = getCurrentOrderValue();
        int sortDirection = getSortDirection(orderValue);
        mStockTitlePrice.updateSortIcon(sortDirection);

        mStockListAdapter.sort(stockComparator);
        presenter.fetOrderStks(getSortField(), getDirecTion());
        scrollToListviewTop(listView);
        showSortProgress();
    }

    /**
     * Maps order value 0, 1, 2 to SortView icon states 2, 4, 3; any other value falls back to 2.
     */
    private int getSortDirection(int orderValue) {
        switch (orderValue) {
            case 0:
                return 2;

            case 1:
                return 4;

            case 2:
                return 3;

            default:
                return 2;
        }
    }

    /**
     * 更新当前排序
     */
    private void updateCurrentOrder() {
        // Only the remainder modulo 3 matters, so the raw count can grow with each click.
        currentOrder++;
    }

    /**
     * 滚动到列表顶部
     */
    public static void scrollToListviewTop(RecyclerView view) {
        // Scrolls to row 0 so the newly sorted list is shown from its first entry.
        view.smoothScrollToPosition(0);
    }

    /**
     * 点击板块
     */
    private void onBlockSortClick(View view) {
        changeOrderIndex(2);
        updateCurrentOrder();
        mStockTitlePrice.setDefualtIcon();

        int orderValue = getCurrentOrderValue();
        int sortDirection = getSortDirection(orderValue);
        mStockTitleBlock.updateSortIcon(sortDirection);

        mStockListAdapter.sort(stockComparator);
        presenter.fetOrderStks(getSortField(), getDirecTion());
        scrollToListviewTop(listView);
        showSortProgress();
    }

    /**
     * Clicking the active column again keeps the counter so clicks keep cycling. Switching columns
     * resets it to 0, so the next increment starts the new column at order value 1.
     */
    private void changeOrderIndex(int newIndex) {
        if (orderColIndex == newIndex) {
            return;
        }
        orderColIndex = newIndex;
        currentOrder = 0;

    }

    private int getCurrentOrderValue() {
        return currentOrder % 3;
    }

    /**
     * Order value 0 gives -1, value 1 gives 1 and value 2 gives 0; showSortProgress treats -1 as
     * the default order.
     */
    private int getDirecTion() {
        int direction = 1;
        if (getCurrentOrderValue() == 0) {
            direction = -1;
        } else if (getCurrentOrderValue() != 1) {
            direction = 0;
        }
        return direction;
    }

    /**
     * Order value 0 yields "" so the server falls back to the stored order. Column 1 always yields
     * "price", and column 2 picks its field from blockType. Any other combination also yields "".
     */
    private String getSortField() {
        String value = "";
        if (getCurrentOrderValue() != 0) {
            if (orderColIndex == 1) {
                value = "price";
            } else if (orderColIndex == 2 && blockType == 1) {
                value = "changePct";
            } else if (orderColIndex == 2 && blockType == 2) {
                value = "change";
            } else if (orderColIndex == 2 && blockType == 3) {
                value = "totalVal";
            } else {
                value = "";
            }
        }

        return value;
    }

    /**
     * 比较股票
     */
    private Comparator<OptionalStockVO> stockComparator = (vo, t1) -> compareStock(vo, t1);

    /**
     * Returns Float.compare(second, first), so order value 1 sorts largest first. Order value 2
     * swaps the operands and sorts smallest first. Order value 0 sorts by orderIndex, largest
     * first.
     */
    private int compareStock(OptionalStockVO vo, OptionalStockVO t1) {
        float t1f = 0, vof = 0;

        if (getCurrentOrderValue() == 0) {
            t1f = t1.getOrderIndex();
            vof = vo.getOrderIndex();
        } else if (orderColIndex == 1 && getCurrentOrderValue() == 1) {
            t1f = JFUtils.parseFloat(t1.getPrice());
            vof = JFUtils.parseFloat(vo.getPrice());
        } else if (orderColIndex == 1 && getCurrentOrderValue() == 2) {
            t1f = JFUtils.parseFloat(vo.getPrice());
            vof = JFUtils.parseFloat(t1.getPrice());
        } else if (orderColIndex == 2 && blockType == 1 && getCurrentOrderValue() == 1) {
            // Invalid stocks get -99999 when sorting largest first and 99999 when sorting smallest
            // first, so they sink to the bottom either way. Example: A 3.2%, B -1.5% and C with
            // status 3 sort as A, B, C in value 1 and B, A, C in value 2.
            t1f = isValidStock(t1.getStockStatus()) ? JFUtils.parseFloat(t1.getChangePercent()) : -99999;
            vof = isValidStock(vo.getStockStatus()) ? JFUtils.parseFloat(vo.getChangePercent()) : -99999;
        } else if (orderColIndex == 2 && blockType == 1 && getCurrentOrderValue() == 2) {
            t1f = isValidStock(vo.getStockStatus()) ? JFUtils.parseFloat(vo.getChangePercent()) : 99999;
            vof = isValidStock(t1.getStockStatus()) ? JFUtils.parseFloat(t1.getChangePercent()) : 99999;
        } else if (orderColIndex == 2 && blockType == 2 && getCurrentOrderValue() == 1) {
            t1f = isValidStock(t1.getStockStatus()) ? JFUtils.parseFloat(t1.getChange()) : -99999;
            vof = isValidStock(vo.getStockStatus()) ? JFUtils.parseFloat(vo.getChange()) : -99999;
        } else if (orderColIndex == 2 && blockType == 2 && getCurrentOrderValue() == 2) {
            t1f = isValidStock(vo.getStockStatus()) ? JFUtils.parseFloat(vo.getChange()) : 99999;
            vof = isValidStock(t1.getStockStatus()) ? JFUtils.parseFloat(t1.getChange()) : 99999;
        } else if (orderColIndex == 2 && blockType == 3 && getCurrentOrderValue() == 1) {
            t1f = isValidStock(t1.getStockStatus()) ? JFUtils.parseFloat(t1.getMarketValue()) : -99999;
            vof = isValidStock(vo.getStockStatus()) ? JFUtils.parseFloat(vo.getMarketValue()) : -99999;
        } else if (orderColIndex == 2 && blockType == 3 && getCurrentOrderValue() == 2) {
            t1f = isValidStock(vo.getStockStatus()) ? JFUtils.parseFloat(vo.getMarketValue()) : 99999;
            vof = isValidStock(t1.getStockStatus()) ? JFUtils.parseFloat(t1.getMarketValue()) : 99999;
        }

        // If no branch matched, both values stay 0 and every pair compares equal, so the sort
        // keeps the current order.
        return Float.compare(t1f, vof);
    }

    /**
     * 判断股票是否有效
     */
    private boolean isValidStock(int status) {
        // Status codes 3, 4, 5, 13, 14 and 15 are treated as invalid for the block-column
        // comparisons; price sorting ignores status.
        return 3 != status &&
                4 != status &&
                5 != status &&
                13 != status &&
                14 != status &&
                15 != status;
    }

    /**
     * Long press is ignored when the presenter disables it.
     */
    private boolean onStockLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (!presenter.isLongPressEnable()) {
            return false;
        }
        final OptionalStockVO optionalStockVO = mStockListAdapter.getItem(position);
        if (optionalStockVO == null) {
            return false;
        }
        showGroupOperate(view, optionalStockVO, position);

        return true;
    }

    /**
     * Builds a themed popup with delete, move-to-top and change-group actions. Each action
     * receives this stock, and move-to-top also gets its position; the popup is anchored to the
     * pressed row.
     */
    private void showGroupOperate(View view, OptionalStockVO optionalStockVO, int position) {
        final EasyPopup operatePopup = EasyPopup.create().setContentView(activity, R.layout.quo_optioanl_item_opertate).setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(0.5f).apply();
        operatePopup.findViewById(R.id.llMenu).setBackgroundColor(foregroundColor);
        operatePopup.findViewById(R.id.line1).setBackgroundColor(lineColor);
        operatePopup.findViewById(R.id.line2).setBackgroundColor(lineColor);

        TextView del = operatePopup.findViewById(R.id.tvDel);
        del.setTextColor(titleColor);
        del.setOnClickListener(view1 -> onDeleteStockClick(operatePopup, optionalStockVO, view1));
        TextView top = operatePopup.findViewById(R.id.tvTop);
        top.setTextColor(titleColor);
        top.setOnClickListener(view1 -> onMoveToTopClick(operatePopup, position, optionalStockVO, view1));
        TextView modify = operatePopup.findViewById(R.id.tvModify);
        modify.setTextColor(titleColor);
        modify.setOnClickListener(view1 -> onAddToGroupClick(operatePopup, optionalStockVO, view1));

        TriangleView triangleView = operatePopup.findViewById(R.id.triangle_view);
        triangleView.updateTheme();


        operatePopup.showAtAnchorView(view, 1, 0);


    }

    /**
     * 点击添加到分组
     */
    private void onAddToGroupClick(EasyPopup operatePopup, OptionalStockVO optionalStockVO, View v) {
        operatePopup.dismiss();
        OptionalGroupView addStkToGroupView = new OptionalGroupView(activity);
        List<String> assetIds = new ArrayList<>();
        assetIds.add(optionalStockVO.getAssetId());
        addStkToGroupView.addStkToGroup(refreshLayout, assetIds, optionalStockVO.getStockName(),
                optionalStockVO.getAssetId(), v1 -> onCreateGroupClick(addStkToGroupView, optionalStockVO, v1));
    }

    /**
     * 创建分组
     */
    private void onCreateGroupClick(OptionalGroupView addStkToGroupView, OptionalStockVO optionalStockVO, View v) {
        createGroup(addStkToGroupView, optionalStockVO);
    }

    /**
     * 点击置顶
     */
    private void onMoveToTopClick(EasyPopup operatePopup, int position, OptionalStockVO optionalStockVO, View v) {
        operatePopup.dismiss();
        if (position == 0) {
            ToastUtil.showToast(activity, R.string.quo_move_top_label);
            return;
        }

        // On success the visible quotes are refetched as a manual request. A failure is ignored,
        // so the list stays as it was.
        new OptionalGroupView(activity).topGroup(activity, presenter.getGroupItem(), optionalStockVO.getAssetId(), true, new OptionalGroupView.ITopCallBack() {
            @Override
            public void onTopSuccess(OptionalGroupItem optionalGroupItem) {
                try {
                    showFetDatas(true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int resultCode, String resultDesc) {
            }
        });
    }

    /**
     * 点击删除
     */
    private void onDeleteStockClick(EasyPopup operatePopup, OptionalStockVO optionalStockVO, View view) {
        operatePopup.dismiss();
        // The presenter performs the deletion; the list is redrawn later through the presenter's
        // callbacks.
        presenter.delStock(activity, optionalStockVO);
    }

    /**
     * Adds the newly created group to the groups already checked in the picker, then submits this
     * single asset to all of them in one call.
     */
    private void addStkToGroup(OptionalGroupView addStkToGroupView, OptionalGroupItem newGroup, OptionalStockVO optionalStockVO) {
        List<String> assetIds = new ArrayList<>();
        assetIds.add(optionalStockVO.getAssetId());
        List<OptionalGroupItem> checkedGroups = addStkToGroupView.getCheckedGroups();
        checkedGroups.add(newGroup);
        addStkToGroupView.addStkToGroup(assetIds, checkedGroups);
    }

    private void createGroup(OptionalGroupView addStkToGroupView, OptionalStockVO optionalStockVO) {
        // Once the group exists, the stock is added to it together with the checked groups; on
        // failure the server's message is shown as a toast.
        addStkToGroupView.createGroup(refreshLayout, new OptionalGroupView.ICreateCallBack() {
            @Override
            public void onCreateSuccess(OptionalGroupItem newGroup) {
                addStkToGroup(addStkToGroupView, newGroup, optionalStockVO);
            }

            @Override
            public void onFailed(int resultCode, String resultDesc) {
                ToastUtil.showToast(activity, resultDesc);
            }
        });
    }

    private void onListDisclaimerClick(View view) {
        String url = null;
        // Simplified Chinese selects the zh_CN disclaimer. Every other language falls back to zh_HK.
        if (MultiLanguageUtils.getInstance(activity).getLanguageType() == MultiLanguageUtils.LANGUAGE_SIMPLIFIED) {
            url = ProtocolURLUtils.getProtocolURL("hq_disclaimer", "zh_CN");
        } else {
            url = ProtocolURLUtils.getProtocolURL("hq_disclaimer", "zh_HK");
        }

        QuoUtils.openWebView(url, true, false, true,
                true, getString(R.string.quo_quo_server_title));
    }

    /**
     * 点击表格行情免责声明
     */
    private void onGridDisclaimerClick(View view) {
        String url = null;

        if (MultiLanguageUtils.getInstance(activity).getLanguageType() == MultiLanguageUtils.LANGUAGE_SIMPLIFIED) {
            url = ProtocolURLUtils.getProtocolURL("hq_disclaimer", "zh_CN");
        } else {
            url = ProtocolURLUtils.getProtocolURL("hq_disclaimer", "zh_HK");
        }
        QuoUtils.openWebView(url, true, false, true,
                true, getString(R.string.quo_quo_server_title));
    }

    /**
     * 点击表格单个item
     */
    private void onGridItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // The item is looked up by the id argument cast to int rather than by the position; a null
        // item ends the click.
        OptionalStockVO item = mStockGridAdapter.getItem((int) id);
        if (item == null) {
            return;
        }
        // Grid items always open the detail page, unlike list items, which send A-shares to the
        // trade screen.
        StockDetailActivity.start(activity, item.getAssetId(), item.getStockName(), item.getStockType());
    }

    private void openStockSearch(View view) {
        final Intent intent = new Intent(activity, StockSearchActivity.class);
        startActivity(intent);
    }


    @Override
    public Set<String> assetIds() {
        if (getParentFragment() instanceof QuoOutOptionalFragment) {
            return ((QuoOutOptionalFragment) getParentFragment()).getAssetIds();
        }
        return null;
    }

    @Override
    public void setAssetIds() {
        if (getParentFragment() instanceof QuoOutOptionalFragment) {
            ((QuoOutOptionalFragment) getParentFragment()).setAssetIds();
        }
    }

    @Override
    public void delStkForList(List<String> assetId) {
        // Does nothing when there is no presenter or its list is empty. Otherwise it only trims
        // the presenter's list; neither adapter is redrawn here.
        if (presenter == null || presenter.getStockVOS() == null || presenter.getStockVOS().size() < 1) {
            return;
        }

        for (String s : assetId) {
            OptionalStockVO vo = new OptionalStockVO();
            vo.setAssetId(s);
            presenter.getStockVOS().remove(vo);
        }
    }


    @Override
    public void updateCopyrightView(String languageType) {
        if (JFUtils.isEmpty(languageType)) {
            return;
        }
        listFooterDisclainmer.setText(R.string.quo_copyright_label2);
        gridFooterDisclainmer.setText(R.string.quo_copyright_label2);
    }

    @Override
    public void updateOptionalPushView(List<OptionalStockVO> stockVos) {
        if (!isAdded()) {
            return;
        }
        for (OptionalStockVO stockVo : stockVos) {
            // position counts every row, so it stays equal to the row's adapter index; each match
            // is redrawn through refreshNotifyItemChanged2, and a repeated asset id updates every
            // matching row.
            int position = 0;
            for (OptionalStockVO vo : mStockListAdapter.getDataList()) {
                if (TextUtils.equals(vo.getAssetId(), stockVo.getAssetId())) {
                    vo.setStockStatus(stockVo.getStockStatus());
                    vo.setMarketValue(stockVo.getMarketValue());
                    vo.setPrice(stockVo.getPrice());
                    vo.setChange(stockVo.getChange());
                    vo.setChangePercent(stockVo.getChangePercent());
                    vo.setFlash(true);
                    mStockListAdapter.refreshNotifyItemChanged2(position);
                }

                position++;
            }
        }

        // Grid items are matched with equals() and updated in place without notifying the grid
        // adapter, so the new values appear the next time those cells are drawn.
        for (OptionalStockVO stockVo : stockVos) {
            for (OptionalStockVO vo : mStockGridAdapter.getDataList()) {
                if (vo.equals(stockVo)) {
                    vo.setStockStatus(stockVo.getStockStatus());
                    vo.setMarketValue(stockVo.getMarketValue());
                    vo.setPrice(stockVo.getPrice());
                    vo.setChange(stockVo.getChange());
                    vo.setFlash(true);
                    vo.setChangePercent(stockVo.getChangePercent());
                }
            }
        }
    }

    @Override
    public void updateTheme() {
        mStockListAdapter.updateTheme();
        mStockGridAdapter.updateTheme();
        refreshLayout.updateTheme();
        listFooterDisclainmer.setTextColor(subColor);
        gridFooterDisclainmer.setTextColor(subColor);
        stockName.setTextColor(subColor);
        mStockTitlePrice.updateTheme();
        mStockTitleBlock.updateTheme();
        add_stock_text.setTextColor(subColor);
        llLine.setBackgroundColor(lineColor);
        bpmTips.setTextColor(subColor);
        int addIconId = themeManager.getThemeValueResId(activity, R.attr.quo_ic_optional_add, QuoUtils.getTheme(themeManager));
        add_stock.setImageResource(addIconId);
    }

    @Override
    public void viewShow() {
        // Visibility changes are forwarded only while the fragment is attached and its view is
        // prepared.
        if (isAdded() && isPrepared) {
            if (presenter != null) {
                presenter.viewShow();
                showFetDatas(false);
            }

        }
    }

    @Override
    public void viewHidden() {
        // Mirrors viewShow: the presenter is only told to stop while the fragment is attached and
        // its view is prepared.
        if (isAdded() && isPrepared) {
            if (presenter != null) {
                presenter.viewHidden(activity);
            }
        }
    }

    @Override
    public OptionalGroupItem getOptionalGroupItem() {

        return groupItem;
    }

    @Override
    public void setOptionalGroupItem(OptionalGroupItem groupItem) {
        this.groupItem = groupItem;
        if (mStockListAdapter != null) {
            mStockListAdapter.setGroupId(groupItem.groupId);
        }
        if (presenter != null) {
            presenter.setGroupItem(groupItem);
            List<String> assetIds = groupItem.assetIds;
            if (assetIds != null && assetIds.size() > 0) {
                showFetDatas(false);
            } else {
                presenter.clearStockVOS();
                switchStyle(((QuoOutOptionalFragment) getParentFragment()).isListStyle());
            }
        } else {
            getDatas();
        }
    }

    /**
     * Copies the presenter's list into the views and shows either the list or the grid. With no
     * presenter it only runs loadData, and with no stocks it shows the empty add-stock area
     * instead.
     */
    public void switchStyle(boolean isList) {
        if (!isAdded()) {
            return;
        }
        if (presenter == null) {
            loadData();
            return;
        }
        if (presenter.getStockVOS() == null || presenter.getStockVOS().size() == 0) {
            listTitle.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            add_stock_area.setVisibility(View.VISIBLE);
            setAddBtnShow();
            return;
        }
        if (isManual) {
            // Refills the list adapter from the presenter, then redraws the visible charts after
            // 800 ms, once the rows are laid out.
            mStockListAdapter.addAll(presenter.getStockVOS());
            UIUtils.postDelayed(() -> {
                checkListScrollIndex();
            }, 800);

        }

        // The default order (value 0) keeps the presenter's order; any other value re-sorts the
        // list with the current comparator.
        if (getCurrentOrderValue() != 0)
            mStockListAdapter.sort(stockComparator);
        // The grid always receives the presenter's list unsorted, so only the list view reflects
        // the chosen sort.
        mStockGridAdapter.setData(presenter.getStockVOS());
        listTitle.setVisibility(View.VISIBLE);

        listView.setVisibility(View.VISIBLE);
        if (isList) {
            listView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
        if (add_stock_area.getVisibility() != View.GONE) {
            add_stock_area.setVisibility(View.GONE);
        }

    }


    private void setDatas() {
        markLoaded();
        loadData();
    }

    /**
     * Appends a link covering the whole tips string to bpmTips. Tapping it opens the quotes page
     * if a trade account is bound, or the open-account page otherwise, so each call adds one more
     * copy of the text.
     */
    private void setBuyQuoView() {
        SpannableString spannableString = new SpannableString(getString(R.string.quo_bpm_tips_spannable));
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        if (STKUserInfoManager.isBindTrade(activity)) {
                                            WebUtil.openWebView(ComAPIConfig
                                                    .getH5Url("/webstatic/iaccount/quotes/index.html#/quotes/list"));
                                        } else {
                                            WebUtil.openWebView(APIConfig.getOpenAccountUrl(false));
                                        }
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(mainColor);
                                        ds.setUnderlineText(false);
                                    }
                                }
                , 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bpmTips.append(spannableString);
        // A ClickableSpan only receives taps with LinkMovementMethod, and the transparent
        // highlight hides the tap tint.
        bpmTips.setMovementMethod(LinkMovementMethod.getInstance());
        bpmTips.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Shows the add button and its label only when the cached page config has an ADD_STOCK item
     * with isDisplay set. The last matching item wins, and this method never hides them.
     */
    private void setAddBtnShow() {
        Object config = CacheUtils.getInstance().get("key_page_config_optional");
        if (config == null) {
            return;
        }

        PageConfigVO pageConfigVO = (PageConfigVO) config;
        List<PageConfigVO.PageConfigItem> stocks = pageConfigVO.getData();
        if (stocks == null || stocks.size() == 0) {
            return;
        }
        PageConfigVO.PageConfigItem addStockItem = null;
        for (PageConfigVO.PageConfigItem pageConfigItem : stocks) {
            if (TextUtils.equals(pageConfigItem.functionCode, "ADD_STOCK")) {
                addStockItem = pageConfigItem;
            }
        }
        if (addStockItem != null && addStockItem.isDisplay) {
            // 显示
            add_stock.setVisibility(View.VISIBLE);
            add_stock_text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the tips views again from both footers, hides the grid's copy and fills only the
     * list footer's tip.
     */
    private void setBpmTips() {
        bpmTips = listFooterView.findViewById(R.id.optional_bpm);
        gridbpmTips = gridFooterView.findViewById(R.id.optional_bpm);
        gridbpmTips.setVisibility(View.GONE);
        QuoUtils.setBpmTips(getContext(), "", bpmTips);
    }
}
