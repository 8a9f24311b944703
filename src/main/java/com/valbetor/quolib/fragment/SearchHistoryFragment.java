/*
 * Shows the user's stored search history, optionally narrowed to one market, above a grid of hot
 * recommendations, and turns taps on either list into navigation or a picked result. initView
 * builds the views and adapters, and initData then loads history from SearchHistoryDBHelper into
 * the history adapter, so initData relies on initView having run first. When the isForRes argument
 * is set, a tap hands the stock back to the calling activity and finishes it; otherwise it opens a
 * trade screen or a detail screen. Row add-to-optional actions go through OptionalGroupView, with
 * a fallback that creates a new group and puts the stock in it.
 */
package com.valbetor.quolib.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.dblib.entity.SearchHistoryEntity;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.activity.StockSearchActivity;
import com.valbetor.quolib.adapter.HotRecommendAdapter;
import com.valbetor.quolib.adapter.SearchStkHistoryAdapter;
import com.valbetor.quolib.db.SearchHistoryDBHelper;
import com.valbetor.quolib.event.OptionalGroupEvent;
import com.valbetor.quolib.manager.OptionalGroupView;
import com.valbetor.quolib.presenter.HotRecommendPresenter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IHotRecommendView;
import com.valbetor.quolib.vo.HotRecommendVO;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.StockTradeVo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchHistoryFragment extends BaseFragment implements IHotRecommendView{
    /**
     * When true, item taps return the chosen stock to the caller as an activity result instead of
     * navigating.
     */
    private boolean isForRes = false;
    /**
     * Market filter read from the arguments: 1 keeps only entries MarketUtils treats as HK, 2 only
     * US ones, and any other value shows everything; it defaults to 0.
     */
    private int market;

    private View root_view;
    private View rlTitleArea;
    private TextView tvTitle;
    private ImageView tvClear;
    private View line;
    private ListView lvHistory;
    private SearchStkHistoryAdapter adapter;

    private View hotListArea;
    private TextView tvHotTitle;
    private View hotLine1;
    private View hotLine2;
    private GridView hotListView;
    private HotRecommendPresenter recommendPresenter;
    private HotRecommendAdapter recommendAdapter;

    /**
     * Both options go into the arguments bundle, so they survive re-creation through the empty
     * constructor and are read back in initData.
     */
    public static SearchHistoryFragment newInstance(boolean isForRes, int market) {
        Bundle args = new Bundle();
        args.putBoolean(StockSearchActivity.IS_FORRES, isForRes);
        args.putInt(StockSearchActivity.KEY_MARKET, market);
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }
    public SearchHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_search_history;
    }

    @Override
    protected void initData() {
        // Missing values fall back to false and 0, which means normal navigation and no market
        // filter.
        isForRes = getArguments().getBoolean(StockSearchActivity.IS_FORRES, false);
        market = getArguments().getInt(StockSearchActivity.KEY_MARKET, 0);

        // Loads the stored history; the market filter below is applied in memory rather than in
        // the query.
        List<SearchHistoryEntity> list = SearchHistoryDBHelper.query(activity);
        // Example: with market 1 and one stored HK entry plus one US entry, only the HK entry
        // reaches the adapter.
        if (market == 1) {
            List<SearchHistoryEntity> newList = new ArrayList<>();
            for(SearchHistoryEntity entity : list) {
                if (MarketUtils.isMarketHK(entity.getType())) {
                    newList.add(entity);
                }
            }
            adapter.replaceAll(newList);
        } else if (market == 2){
            List<SearchHistoryEntity> newList = new ArrayList<>();
            for(SearchHistoryEntity entity : list) {
                if (MarketUtils.isMarketUs(entity.getType())) {
                    newList.add(entity);
                }
            }
            adapter.replaceAll(newList);
        } else {
            // Any market other than 1 or 2 shows the full unfiltered list.
            adapter.replaceAll(list);
        }
    }

    @Override
    protected void initView(View view) {
        // Marks the fragment as needing the event bus, which the onOptionalEvent subscriber
        // depends on.
        isNeedEventBus = true;
        root_view = view.findViewById(R.id.root_view);
        rlTitleArea = view.findViewById(R.id.rlTitleArea);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvClear = (ImageView) view.findViewById(R.id.tvClear);
        line = view.findViewById(R.id.line);
        lvHistory = (ListView) view.findViewById(R.id.lvHistory);
        lvHistory.setDividerHeight(0);
        // The history adapter is created here and filled in initData, so initData must not run
        // before this method.
        adapter = new SearchStkHistoryAdapter(activity);
        lvHistory.setAdapter(adapter);
        // Add-to-optional requests from a history row are routed into the group flow in
        // addHistoryToGroup.
        adapter.setCallBack(new SearchStkHistoryAdapter.CallBack() {
            @Override
            public void addOptional(SearchHistoryEntity jfStkInfoVo) {
                addHistoryToGroup(jfStkInfoVo);
            }
        });

        lvHistory.setOnItemClickListener((parent, view1, position, id) -> onHistoryItemClick(parent, view1, position, id));
        // Clearing the history goes through a confirmation dialog rather than deleting directly.
        view.findViewById(R.id.tvClear).setOnClickListener(v -> showClearDialog(v));

        hotListArea = view.findViewById(R.id.hotListArea);
        tvHotTitle = (TextView) view.findViewById(R.id.tvHotTitle);
        hotLine1 = view.findViewById(R.id.hotLine1);
        hotLine2 = view.findViewById(R.id.hotLine2);
        recommendAdapter = new HotRecommendAdapter(activity);
        hotListView = (GridView)view.findViewById(R.id.hotListView);
        hotListView.setAdapter(recommendAdapter);
        // Hot recommendation taps go to onHotItemClick, which applies a market check that history
        // taps do not.
        hotListView.setOnItemClickListener((parent, view1, position, id) -> onHotItemClick(parent, view1, position, id));
    }

    /**
     * Runs on the main thread, so the adapter can be refreshed directly; rows are redrawn after
     * any optional-group change so their state is read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptionalEvent(OptionalGroupEvent event) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Offers the entry's asset id, as a one-element list, to the optional groups, anchored on the
     * host's root view. The cast means the host must be a StockSearchActivity, or a
     * ClassCastException is thrown. The listener passed in leads to createGroupFromHistory.
     */
    private void addHistoryToGroup(SearchHistoryEntity jfStkhistoryVo) {
        final OptionalGroupView optionalGroupView = new OptionalGroupView(activity);
        List<String> list = new ArrayList<>();
        list.add(jfStkhistoryVo.getAssetId());
        View rootView = ((StockSearchActivity)activity).getRootView();
        optionalGroupView.addStkToGroup(rootView, list, jfStkhistoryVo.getStkName(), jfStkhistoryVo.getAssetId(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createGroupFromHistory(rootView, optionalGroupView, jfStkhistoryVo, v);}
        });
    }

    /**
     * Only the entry's asset id is used; the clicked view is ignored.
     */
    private void createGroupFromHistory(View rootView, final OptionalGroupView optionalGroupView, SearchHistoryEntity jfStkInfoVo, View v) {
        createGroup(rootView, optionalGroupView, jfStkInfoVo.getAssetId());
    }

    /**
     * Asks OptionalGroupView to create a group. On success the stock is added to the new group
     * together with the groups already checked; on failure the message from the callback is shown
     * as a toast.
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
     * Appends the new group to the list returned by getCheckedGroups, then adds the single stock
     * code to all of those groups in one call.
     */
    private void addStkToGroup(OptionalGroupView optionalGroupView, OptionalGroupItem item, String stkCode) {
        List<String> list = new ArrayList<>();
        list.add(stkCode);
        List<OptionalGroupItem> checkedGroups = optionalGroupView.getCheckedGroups();
        checkedGroups.add(item);
        optionalGroupView.addStkToGroup(list, checkedGroups);
    }

    /**
     * Example: with isForRes false, an SH or SZ entry opens the trade screen using the code
     * MarketUtils.getCode derives from the asset id; any other type opens StockDetailActivity.
     */
    private void onHistoryItemClick(AdapterView parent, View view, int position, long id) {
        SearchHistoryEntity jfStkInfoVo = adapter.getItem(position);
        if (isForRes) {
            // The pick is sent both as a whole JFStockVo and as separate name, asset id and type
            // extras under the keys SearchStkListFragment defines, so the caller can read either
            // form.
            JFBaseStkVo vo = new JFStockVo();
            vo.setStkName(jfStkInfoVo.getStkName());
            vo.setAssetId(jfStkInfoVo.getAssetId());
            vo.setStkType(jfStkInfoVo.getType());
            Intent intent = new Intent();
            intent.putExtra(SearchStkListFragment.KEY_STK, vo);
            intent.putExtra(SearchStkListFragment.KEY_STK_NAME, vo.getStkName());
            intent.putExtra(SearchStkListFragment.KEY_STK_ASSETID, vo.getAssetId());
            intent.putExtra(SearchStkListFragment.KEY_STK_TYPE, vo.getStkType());
            // RESULT_OK plus finish hands control back to the caller, and the return skips the
            // navigation below.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            return;
        }
        if(MarketUtils.isMarketSH(jfStkInfoVo.getType()) || MarketUtils.isMarketSZ(jfStkInfoVo.getType())) {
            StockTradeVo stkInfo = new StockTradeVo();
            stkInfo.setAssetId(jfStkInfoVo.getAssetId());
            stkInfo.setType(jfStkInfoVo.getType());
            stkInfo.setStockName(jfStkInfoVo.getStkName());
            stkInfo.setCode(MarketUtils.getCode(jfStkInfoVo.getAssetId()));
            QuoUtils.openATrade(activity, stkInfo, true, 0);
        } else {
            StockDetailActivity.start(activity, jfStkInfoVo.getAssetId(), jfStkInfoVo.getStkName(), jfStkInfoVo.getType());
        }
    }

    private void showClearDialog(View view) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        builder.setMessage(R.string.quo_del_search_his_msg);
        builder.setListener((dialog, which) -> onClearConfirm(dialog, which));
        builder.show();
    }

    private void onClearConfirm(DialogInterface dialog, int which) {
        // Any other button leaves both the database and the list unchanged. On confirm, the stored
        // rows and the adapter are cleared together so the screen matches storage.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            SearchHistoryDBHelper.delateAll(activity);
            adapter.clear();
        }
    }

    /**
     * When picking a result, market 1 accepts only HK stocks and market 2 only US stocks. A
     * mismatch shows a toast and keeps the screen open so another stock can be chosen.
     */
    private void onHotItemClick(AdapterView parent, View view, int position, long id) {
        HotRecommendVO vo = recommendAdapter.getItem(position);
        if (isForRes) {
            if (market == 1) {
                if (!MarketUtils.isMarketHK(vo.getSecStype())) {
                    ToastUtil.showToast(activity, R.string.quo_select_hk_stk);
                    return;
                }
            } else if (market == 2) {
                if (!MarketUtils.isMarketUs(vo.getSecStype())) {
                    ToastUtil.showToast(activity, R.string.quo_select_us_stk);
                    return;
                }
            }
            JFBaseStkVo jfBaseStkVo = new JFStockVo();
            jfBaseStkVo.setStkName(vo.getStkName());
            jfBaseStkVo.setAssetId(vo.getAssetId());
            jfBaseStkVo.setStkType(vo.getSecStype());
            Intent intent = new Intent();
            intent.putExtra(SearchStkListFragment.KEY_STK, jfBaseStkVo);
            intent.putExtra(SearchStkListFragment.KEY_STK_NAME, jfBaseStkVo.getStkName());
            intent.putExtra(SearchStkListFragment.KEY_STK_ASSETID, jfBaseStkVo.getAssetId());
            intent.putExtra(SearchStkListFragment.KEY_STK_TYPE, jfBaseStkVo.getStkType());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            return;
        }
        // Outside result mode, every hot item opens the detail screen whatever its market.
        StockDetailActivity.start(activity, vo.getAssetId(), vo.getStkName(), vo.getSecStype());

    }
    @Override
    public void updateTheme() {
        tvTitle.setTextColor(titleColor);
        tvHotTitle.setTextColor(titleColor);

        rlTitleArea.setBackgroundColor(foregroundColor);
        hotListArea.setBackgroundColor(foregroundColor);

        ThemeManager themeManager = this.themeManager;
        int iconResId = themeManager.getThemeValueResId(activity, R.attr.quo_ic_del, QuoUtils.getTheme(themeManager));
        tvClear.setImageResource(iconResId);

        line.setBackgroundColor(lineColor);
        hotLine1.setBackgroundColor(lineColor);

        root_view.setBackgroundColor(bgColor);
        hotLine2.setBackgroundColor(bgColor);
        hotListView.setBackgroundColor(bgColor);
    }

    @Override
    public void updateHotRecommendView(List<HotRecommendVO> voList) {
    }
}
