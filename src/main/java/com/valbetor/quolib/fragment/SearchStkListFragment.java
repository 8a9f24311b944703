/*
 * Runs stock searches, either against the local database or page by page against the server, and
 * shows the matches in a list whose footer loads further results. searchFromLocalDb and
 * searchFromServer reset the presenter's paging state and the footer label. The presenter reports
 * back through updateView, updateViewFromSer or searchFailed, and onLoadMoreClick reads the same
 * page and more-results state to request the next batch. Tapping a result records it in search
 * history on a background thread, then either returns it to the caller or opens a trade or detail
 * screen.
 */
package com.valbetor.quolib.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.dblib.entity.SearchHistoryEntity;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.activity.StockSearchActivity;
import com.valbetor.quolib.adapter.SearchStkAdapter;
import com.valbetor.quolib.db.SearchHistoryDBHelper;
import com.valbetor.quolib.event.OptionalGroupEvent;
import com.valbetor.quolib.manager.OptionalGroupView;
import com.valbetor.quolib.presenter.SearchStkListPresenter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.ISearchStkListView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.threadlib.ExecutorHandler;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchStkListFragment extends BaseFragment implements ISearchStkListView, SearchStkAdapter.CallBack {
    /**
     * These extra keys are also used by SearchHistoryFragment, so a caller reads one result format
     * whichever list the stock came from.
     */
    public static final String KEY_STK = "key_stk";
    public static final String KEY_STK_NAME = "key_stk_name";
    public static final String KEY_STK_ASSETID = "key_stk_assetid";
    public static final String KEY_STK_TYPE = "key_stk_type";
    private ListView listView;
    private SearchStkAdapter adapter;
    private SearchStkListPresenter presenter;
    /**
     * The last query, reused when the server is asked for a further page.
     */
    private String key;
    private int market = 0;
    private boolean isFinish = false;
    private boolean isForRes = false;
    /**
     * Chooses how onLoadMoreClick fetches more rows: from the database through the presenter, or
     * from the server by page.
     */
    private boolean isLocalSearch = false;

    private TextView txtFooter = null;

    /**
     * The third argument is stored under KEY_MARKET and is read back as the market filter.
     */
    public static SearchStkListFragment newInstance(boolean isFinash, boolean isForRes, int uiStyle) {
        Bundle args = new Bundle();
        args.putBoolean(StockSearchActivity.IS_FINISH, isFinash);
        args.putBoolean(StockSearchActivity.IS_FORRES, isForRes);
        args.putInt(StockSearchActivity.KEY_MARKET, uiStyle);
        SearchStkListFragment fragment = new SearchStkListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public SearchStkListFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_search_list;
    }

    @Override
    protected void initData() {
        // isFinish makes the host activity finish after a detail screen is opened, but only in that
        // branch.
        isFinish = getArguments().getBoolean(StockSearchActivity.IS_FINISH, false);
        isForRes = getArguments().getBoolean(StockSearchActivity.IS_FORRES, false);
        market = getArguments().getInt(StockSearchActivity.KEY_MARKET, 0);
        // Until the presenter is created here, both public search methods return without doing
        // anything.
        presenter = new SearchStkListPresenter(this);
    }

    @Override
    protected void initView(View view) {
        isNeedEventBus = true;
        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new SearchStkAdapter(activity);
        adapter.setCallBack(this);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view1, position, id) ->{
            onResultItemClick(parent, view1, position, id);
        });

        // The footer is a list row that doubles as the load-more button; its height of 44dp is
        // converted to pixels for the device.
        txtFooter = (TextView) LayoutInflater.from(activity).inflate(R.layout.quo_load_more_layout, null, false).findViewById(R.id.tvLoadMore);
        AbsListView.LayoutParams p = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UIUtils.dip2px(activity, 44.0F));
        txtFooter.setLayoutParams(p);
        listView.addFooterView(txtFooter);
        txtFooter.setOnClickListener(v -> onLoadMoreClick(v));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptionalEvent(OptionalGroupEvent event) {
        // Rows are redrawn after any optional-group change so their state is read again.
        adapter.notifyDataSetChanged();
    }

    /**
     * Unlike searchFromServer, local search keeps the current rows visible and shows no progress
     * dialog. It restarts at page 1 and marks more results as available, so the footer reads as
     * load-more again.
     */
    public void searchFromLocalDb(String key) {
        if (presenter == null) {
            return;
        }
        presenter.setCurPage(1);
        this.key = key;
        presenter.setMore(true);
        txtFooter.setText(R.string.quo_load_more_label);
        isLocalSearch = true;
        adapter.setSearchPatten(key);
        presenter.searchFromLocalDb(activity, key, market);
    }

    public void searchFromServer(String key) {
        if (presenter == null) {
            return;
        }
        presenter.setCurPage(1);
        this.key = key;
        isLocalSearch = false;
        presenter.setMore(true);
        txtFooter.setText(R.string.quo_load_more_label);
        adapter.setSearchPatten(key);
        // Old rows are cleared before the request so stale matches are not shown while waiting;
        // the progress dialog is cancelled by whichever callback comes back.
        adapter.replaceAll(null);
        activity.showProgressDialog(null, true);
        // Requests page 1 with a page size of 30.
        presenter.searchFromServer(activity, key, 1, 30, market);
    }

    /**
     * This only ever switches the label to no-more; the search methods restore the load-more
     * label.
     */
    private void setTxtFooter() {
        if (!presenter.isMore()) {
            txtFooter.setText(R.string.quo_no_more_label);
        }
    }

    @Override
    public void updateView(List<JFStockVo> voList) {
        activity.cancelProgressDialog();
        adapter.replaceAll(voList);
        setTxtFooter();
    }

    @Override
    public void updateViewFromSer(List<JFStockVo> voList) {
        activity.cancelProgressDialog();
        // Page 1 replaces the rows and later pages are appended. Example: a first search shows 30
        // rows; one load-more tap asks for page 2, and if 30 more arrive the list holds 60.
        if(presenter.getCurPage() == 1) {
            adapter.replaceAll(voList);
        } else {
            adapter.add(voList);
        }
        setTxtFooter();
    }

    @Override
    public void searchFailed(int code, String msg) {
        activity.cancelProgressDialog();
        // With no more results flagged, the next footer tap shows the no-more label instead of
        // retrying; the label itself is not changed here.
        presenter.setMore(false);
    }

    @Override
    public void updateTheme() {
        listView.setBackgroundColor(bgColor);

        txtFooter.setBackgroundColor(bgColor);
        txtFooter.setTextColor(subColor);

        adapter.notifyDataSetChanged();
    }

    private void onResultItemClick(AdapterView parent, View view, int position, long id) {
        JFStockVo stockVo = adapter.getItem(position);

        // History is saved on a background executor before the branches below, so every tapped
        // result is recorded whichever path is taken.
        ExecutorHandler.getInstance().forBackgroundTasks().execute(() -> saveSearchHistory(stockVo));
        // In result mode the activity returns RESULT_OK with the stock and finishes, skipping
        // navigation.
        if (isForRes) {
            Intent intent = new Intent();
            intent.putExtra(KEY_STK, stockVo);
            intent.putExtra(KEY_STK_NAME, stockVo.getStkName());
            intent.putExtra(KEY_STK_ASSETID, stockVo.getAssetId());
            intent.putExtra(KEY_STK_TYPE, stockVo.getStkType());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
         return;
        }
        // SH and SZ stocks open the trade screen with a code derived from the asset id; other
        // types open the detail screen.
        if(MarketUtils.isMarketSH(stockVo.getStkType()) || MarketUtils.isMarketSZ(stockVo.getStkType())) {
            StockTradeVo stkInfo = new StockTradeVo();
            stkInfo.setAssetId(stockVo.getAssetId());
            stkInfo.setType(stockVo.getStkType());
            stkInfo.setStockName(stockVo.getStkName());
            stkInfo.setCode(MarketUtils.getCode(stockVo.getAssetId()));
            QuoUtils.openATrade(activity, stkInfo, true, 0);
        } else {
            StockDetailActivity.start(activity, stockVo.getAssetId(), stockVo.getStkName(), stockVo.getStkType());
            if (isFinish) {
                activity.finish();
            }
        }

    }

    /**
     * Stamps the entry with the current time and the signed-in user's code, then inserts it
     * through SearchHistoryDBHelper; this runs off the main thread.
     */
    private void saveSearchHistory(JFStockVo stockVo) {
        SearchHistoryEntity jfStkInfoVo = new SearchHistoryEntity();
        jfStkInfoVo.setAssetId(stockVo.getAssetId());
        jfStkInfoVo.setStkName(stockVo.getStkName());
        jfStkInfoVo.setTime(System.currentTimeMillis());
        jfStkInfoVo.setType(stockVo.getStkType());
        jfStkInfoVo.setUserCode(STKUserInfoManager.getUserInfo(activity).getUserCode());
        SearchHistoryDBHelper.intsert(activity, jfStkInfoVo);
    }

    /**
     * When the presenter reports nothing more, the tap only sets the no-more label. In local mode
     * the rows are replaced at once with what getMoreFromDB returns. In server mode the page is
     * increased before the request, so updateViewFromSer sees a page above 1 and appends.
     */
    private void onLoadMoreClick(View view) {
        if (!presenter.isMore()) {
            txtFooter.setText(R.string.quo_no_more_label);
            return;
        }
        if (isLocalSearch) {
            adapter.replaceAll(presenter.getMoreFromDB());
        } else {
            activity.showProgressDialog(null, true);
            presenter.setCurPage(presenter.getCurPage() + 1);
            presenter.searchFromServer(activity, key, presenter.getCurPage(), 30, market);
        }
    }

    @Override
    public void addOptional(JFStockVo stockVo) {
        // A null stock is ignored. Otherwise the stock's asset id is offered to the existing
        // optional groups, with a fallback that creates a new group. The host must be a
        // StockSearchActivity for the root-view cast.
        if (stockVo == null) {
            return;
        }
        final OptionalGroupView optionalGroupView = new OptionalGroupView(activity);
        List<String> list = new ArrayList<>();
        list.add(stockVo.getAssetId());
        View rootView = ((StockSearchActivity)activity).getRootView();
        optionalGroupView.addStkToGroup(rootView, list, stockVo.getStkName(), stockVo.getAssetId(), (v) -> createGroupForStock(rootView, optionalGroupView, stockVo, v));
    }

    private void createGroupForStock(View rootView, final OptionalGroupView optionalGroupView, JFStockVo stockVo, View v) {
        createGroup(rootView, optionalGroupView, stockVo.getAssetId());
    }

    /**
     * On success the stock joins the new group plus the groups already checked; on failure the
     * callback's message is shown as a toast.
     */
    private void createGroup(View rootView, final OptionalGroupView optionalGroupView, final String stkCode) {
        optionalGroupView.createGroup(rootView, new OptionalGroupView.ICreateCallBack() {
            @Override
            public void onCreateSuccess(OptionalGroupItem item) {
                addStkToGroup(optionalGroupView, item, stkCode);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtil.showToast(activity, msg);
            }
        });
    }

    /**
     * The new group is appended to the list from getCheckedGroups, and the single code is added to
     * all of those groups in one call.
     */
    private void addStkToGroup(OptionalGroupView optionalGroupView, OptionalGroupItem item, String stkCode) {
        List<String> list = new ArrayList<>();
        list.add(stkCode);
        List<OptionalGroupItem> checkedGroups = optionalGroupView.getCheckedGroups();
        checkedGroups.add(item);
        optionalGroupView.addStkToGroup(list, checkedGroups);
    }
}
