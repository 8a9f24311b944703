/*
 * Shows the user's watch-list stocks either as a list with sortable header columns or as a grid,
 * and feeds both adapters the same list, which comes from OldOptionalStockPresenter. The presenter
 * loads data on first init, on every viewShow, on pull-to-refresh and on each OptionalGroupEvent.
 * It reports back through updateOptionalView, updateOptionalPushView, loadFailed and
 * updateCopyrightView. The presenter holds the sort order, block type and market filter; the
 * fragment changes that state and then re-sorts or redraws. A separate banner offers an L2
 * quotation reset, driven by a stored preference flag, the user's quotation info and events from
 * the bus.
 */
package com.valbetor.quolib.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.ProtocolURLUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.widget.SortView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.openmodule.webview.JFWebViewActivity;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.activity.StockSearchActivity;
import com.valbetor.quolib.adapter.OptionalStockGridAdapter;
import com.valbetor.quolib.adapter.OptionalStockListAdapter;
import com.valbetor.quolib.event.OptionalGroupEvent;
import com.valbetor.quolib.event.QuoLiveEvent;
import com.valbetor.quolib.presenter.OldOptionalStockPresenter;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.utils.QuotationBrokerUtils;
import com.valbetor.quolib.view.IOptionalStockView;
import com.valbetor.quolib.vo.OptionalStockVO;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.DelayQuotationVo;
import com.valbetor.userlib.event.UserEvent;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自选股
 */
public class OldOptionalStockFragment extends QuoBaseFragment implements IOptionalStockView {

    public static final int REQ_CODE = 10000;
    private ListView listView;

    private GridView gridView;

    private OptionalStockListAdapter mStockListAdapter; // 列表适配器
    private OptionalStockGridAdapter mStockGridAdapter; // Grid适配器

    private ImageButton add_stock; // 添加自选股

    private JFRefreshLayout refreshLayout; // 刷新布局

    private SortView mStockTitlePrice; // 股票标题，最新价
    private SortView mStockTitleBlock; // 股票标题，板块

    private TextView optional_bottom_text;

    private View optional_disclaimer_layout; // 底部免责，copyright及点击条转
    private ImageView close;

    private View add_stock_area; // 空数据提示布局

    private View reset_l2_area; // 重置L2行情
    private TextView l2_switch;
    private Button get_l2_btn;
    private ImageView ivSwitchStyle; //列表、表格（网格）样式切换

    /**
     * This flag survives reloads: each data callback and market switch redraws in the style it
     * holds, so a refresh never flips the user back to the list.
     */
    private boolean isListStyle = true; //当前列表还是表格样式，默认为列表

    private OldOptionalStockPresenter presenter;
    /**
     * Passed unchanged to every loadOptionStock call; nothing in this class changes it from -1.
     */
    private long tarUid = -1L;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_optional;
    }

    @Override
    protected void initData() {
        // The presenter must exist before any callback or click handler runs, since nearly all of
        // them use it; viewShow comes before the first load, in the same order as the viewShow
        // override below.
        presenter = new OldOptionalStockPresenter(activity, this);
        presenter.viewShow();
        presenter.loadOptionStock(activity, false, tarUid);
    }

    @Override
    protected void initView(View view) {
        isNeedEventBus = true;
        listView = (ListView) view.findViewById(R.id.optional_stock_list_view);
        gridView = (GridView) view.findViewById(R.id.optional_stock_grid_view);
        add_stock_area = view.findViewById(R.id.add_stock_area);

        add_stock = (ImageButton) view.findViewById(R.id.add_stock);
        add_stock.setOnClickListener(v -> onAddStockClick(v));

        refreshLayout = (JFRefreshLayout) view.findViewById(R.id.optional_stock_refresh_view);
        // Only pull-to-refresh is used; the load-more callback is empty, so that gesture is
        // switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Passing true marks this as a user pull, unlike the false used for the initial
                // and on-show loads; the spinner is stopped in updateOptionalView or loadFailed.
                presenter.loadOptionStock(activity, true, tarUid);
            }
        });

        mStockListAdapter = new OptionalStockListAdapter(activity);
        listView.setAdapter(mStockListAdapter);
        listView.setOnItemClickListener((parent, view1, position, id) -> onListItemClick(parent, view1, position, id));

        mStockGridAdapter = new OptionalStockGridAdapter(activity);
        gridView.setAdapter(mStockGridAdapter);
        gridView.setOnItemClickListener((parent, view1, position, id) -> onGridItemClick(parent, view1, position, id));

        optional_disclaimer_layout = LayoutInflater.from(activity).inflate(R.layout.quo_optional_disclaimer_layout, null);
        optional_disclaimer_layout.setOnClickListener(v -> onDisclaimerClick(v));
        optional_bottom_text = (TextView) optional_disclaimer_layout.findViewById(R.id.optional_bottom_text);
        listView.addFooterView(optional_disclaimer_layout);//添加列表底部布局


        //添加列表标题布局
        View header = LayoutInflater.from(activity).inflate(R.layout.quo_optional_list_title, null);
        listView.addHeaderView(header);
        //添加股票状态标题
        mStockTitlePrice = (SortView) header.findViewById(R.id.optional_stock_title_price);
        // White is only the starting colour; updateTheme replaces the text colour of both header
        // titles with the theme's colour.
        mStockTitlePrice.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        mStockTitlePrice.setSortName(R.string.quo_stk_new_price);
        //添加板块标题
        mStockTitleBlock = (SortView) header.findViewById(R.id.optional_stock_title_block);
        mStockTitleBlock.setSortName(R.string.quo_stk_change_pct);
        mStockTitleBlock.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        mStockTitlePrice.setOnClickListener(v -> onPriceTitleClick(v));
        mStockTitleBlock.setOnClickListener(v -> onBlockTitleClick(v));
        // Tapping the block cell of any row cycles the column type for every row, not just the
        // tapped one.
        mStockListAdapter.setOnBlockClickListener((index, blockView) -> onBlockTypeClick(index, blockView));

        ivSwitchStyle = (ImageView) view.findViewById(R.id.ivSwitchStyle);
        ivSwitchStyle.setOnClickListener(v -> onSwitchStyleClick(v));

        RadioGroup rgMarket = (RadioGroup) view.findViewById(R.id.rgMarket);
        rgMarket.setOnCheckedChangeListener((group, checkedId) -> onMarketChecked(group, checkedId));

        //如果当前用户还没重置过L2，显示重置L2的View

        reset_l2_area = view.findViewById(R.id.reset_l2_area);
        l2_switch = (TextView) view.findViewById(R.id.l2_switch);
        // Called after reset_l2_area and l2_switch are bound, because showResetL2View returns
        // early while either is still null.
        showResetL2View();
        get_l2_btn = (Button) view.findViewById(R.id.get_l2_btn);
        get_l2_btn.setOnClickListener(v -> onResetL2Click(v));
        close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(v -> onCloseL2Click(v));
    }

    @Override
    public void updateTheme() {
        mStockListAdapter.updateTheme();
        mStockGridAdapter.updateTheme();
        int bgColor = themeManager.getThemeColor(activity, R.attr.quo_common_black_white_bg_color, QuoUtils.getTheme(themeManager));
        optional_bottom_text.setBackgroundColor(bgColor);
        gridView.setBackgroundColor(bgColor);
        int l2Bg = themeManager.getThemeColor(activity, R.attr.quo_pop_bg_color2, QuoUtils.getTheme(themeManager));
        reset_l2_area.setBackgroundColor(l2Bg);

        int white_black = themeManager.getThemeColor(activity, R.attr.quo_b_w_txt_color, QuoUtils.getTheme(themeManager));
        mStockTitlePrice.setTextColor(white_black);
        mStockTitleBlock.setTextColor(white_black);
    }

    @Override
    public void viewHidden() {
        presenter.viewHidden(activity);
    }

    @Override
    public void viewShow() {
        presenter.viewShow();
        presenter.loadOptionStock(activity, false, tarUid);
    }

    /**
     * 加载自选股列表失败
     *
     * @param errCode
     * @param msg
     */
    @Override
    public void loadFailed(int errCode, String msg) {
        // The pull spinner stops on every failure; only code 0 swaps the list and grid for the
        // empty-stock prompt, and any other code leaves the current data on screen.
        refreshLayout.finishRefresh();
        if (errCode == 0) {
            add_stock_area.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuoLiveEvent event) {
        if (event.getCode() == 99) { //用户L2状态
            // Clearing the stored flag makes later showResetL2View calls treat the reset as
            // pending.
            SharePreferencesUtils.putBoolean(activity, "sp_data", "is_reset_l2", false);
            reset_l2_area.setVisibility(View.VISIBLE);
            if (mStockListAdapter == null) {
                return;
            }
            // Cancels the quotation subscription for every asset id the presenter currently holds.
            QuotationBrokerUtils.cancelBroker(activity, presenter.getAssetIdArray(), String.valueOf(10));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptionalEvent(OptionalGroupEvent event) {
        // Any group change, whatever its code, reloads the whole watch list without the pull flag.
        presenter.loadOptionStock(activity, false, tarUid);

    }

    @Override
    public void updateOptionalPushView(List<OptionalStockVO> list) {
        // Fragment未添加时, 不刷新页面
        if (!isAdded()) {
            return;
        }

        // For each pushed quote, scans the grid adapter's current rows and copies status, market
        // value, price, change and change percent into every row that equals it. Rows with no
        // pushed match keep their values. With 3 pushed quotes and 20 rows this makes 60 equals
        // checks.
        for (OptionalStockVO pushedVO : list) {
            List<OptionalStockVO> oldList = mStockGridAdapter.getDataList(); //旧列表
            for (OptionalStockVO stockVO : oldList) {
                if (stockVO.equals(pushedVO)) {
                    stockVO.setStockStatus(pushedVO.getStockStatus());
                    stockVO.setMarketValue(pushedVO.getMarketValue());
                    stockVO.setPrice(pushedVO.getPrice());
                    stockVO.setChange(pushedVO.getChange());
                    stockVO.setChangePercent(pushedVO.getChangePercent());
                }
            }
        }
        // The push flag is raised here and cleared in updateOptionalView, so the list adapter
        // knows whether its data came from a push or a full load; the re-sort follows because new
        // prices can change the order.
        mStockListAdapter.setPush(true);
        mStockListAdapter.sort(presenter.getStockComparator());

        // The grid is not re-sorted, only redrawn with the updated values.
        mStockGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateOptionalView(List<OptionalStockVO> list, boolean isPull) {
        refreshLayout.finishRefresh();
        mStockListAdapter.setPush(false);
        // A full load goes through switchStyle, so both adapters get the new list and the current
        // style stays in force.
        switchStyle(isListStyle, list);
    }

    /**
     * 刷新自选股免责文案
     *
     * @param copyright
     */
    @Override
    public void updateCopyrightView(String copyright) {
        if (JFUtils.isEmpty(copyright)) {
            return;
        }
        // 免责文案
        optional_bottom_text.setText(getString(R.string.quo_copyright_label, copyright));

    }

    /**
     * 新增自选股
     *
     * @param view
     */
    private void onAddStockClick(View view) {
        startActivity(new Intent(activity, StockSearchActivity.class));
    }

    /**
     * 按最新价排序
     *
     * @param view
     */
    private void onPriceTitleClick(View view) {
        // Order index 1 selects the price column. updateCurrentOrder runs before the direction is
        // read, so the arrow shows the state after this click. The block header's arrow is reset
        // so only one column shows a direction.
        presenter.changeOrderIndex(1);
        presenter.updateCurrentOrder();
        mStockTitleBlock.setDefualtIcon();
        int drection = presenter.getSortDirection(presenter.getCurrentOrderValue());
        mStockTitlePrice.updateSortIcon(drection);
        mStockListAdapter.sort(presenter.getStockComparator());
    }

    /**
     * 按板块列排序
     *
     * @param view
     */
    private void onBlockTitleClick(View view) {
        // Same steps as onPriceTitleClick, but with order index 2 for the block column, and the
        // price arrow is the one reset.
        presenter.changeOrderIndex(2);
        presenter.updateCurrentOrder();
        mStockTitlePrice.setDefualtIcon();
        int drection = presenter.getSortDirection(presenter.getCurrentOrderValue());
        mStockTitleBlock.updateSortIcon(drection);
        mStockListAdapter.sort(presenter.getStockComparator());
    }

    /**
     * 切换板块类型
     *
     * @param position
     */
    private void onBlockTypeClick(int position, TextView view) {
        // Each tap moves the adapter to its next column type and hands that type to the presenter
        // before re-sorting, so the comparator sorts by the newly shown value. The header label
        // then follows; for example, type 2 shows the change label. A type other than 1, 2 or 3
        // leaves the label as it was. Only the price arrow is reset here.
        mStockTitlePrice.setDefualtIcon();
        mStockListAdapter.nextType();
        int type = mStockListAdapter.getCurrentType();
        presenter.setBlockType(type);
        mStockListAdapter.sort(presenter.getStockComparator());
        switch (type) {
            case 1:
                mStockTitleBlock.setSortName(R.string.quo_stk_change_pct);
                break;
            case 2:
                mStockTitleBlock.setSortName(R.string.quo_stk_change);
                break;
            case 3:
                mStockTitleBlock.setSortName(R.string.quo_stk_tmv);
                break;
            default:
                break;
        }
    }

    /**
     * 切换自选股列表样式
     *
     * @param view
     */
    private void onSwitchStyleClick(View view) {
        // Flips the style and redraws with the presenter's current list rather than a list cached
        // in this fragment.
        isListStyle = !isListStyle;
        switchStyle(isListStyle, presenter.getOptionalStock());
    }

    /**
     * 切换列表、表格样式
     *
     * @param style
     */
    private void switchStyle(boolean style, List<OptionalStockVO> list) {
        // Both adapters receive the list on every call, so the hidden view is already current when
        // the style is switched. The list adapter sorts its copy with the presenter's comparator,
        // while the grid keeps the order given.
        mStockListAdapter.addAll(list);
        mStockListAdapter.sort(presenter.getStockComparator());
        mStockGridAdapter.setData(list);
        if (style) {
            listView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
        // This hides the empty-stock prompt that loadFailed may have shown.
        if (add_stock_area.getVisibility() != View.GONE) {
            add_stock_area.setVisibility(View.GONE);
        }
    }

    private void onMarketChecked(RadioGroup group, int checkedId) {
        // Radio buttons map to market types 0 (all), 1 (rbHK), 2 (rbUS) and 3 (rbA). An
        // unrecognised id keeps the previous type but still redraws with the presenter's list.
        if (R.id.rbAll == checkedId) {
            presenter.setCurrentType(0);
        } else if (R.id.rbHK == checkedId) {
            presenter.setCurrentType(1);
        } else if (R.id.rbUS == checkedId) {
            presenter.setCurrentType(2);
        } else if (R.id.rbA == checkedId) {
            presenter.setCurrentType(3);
        }
        switchStyle(isListStyle, presenter.getOptionalStock());
    }

    /**
     * 打开股票信息页面
     */
    private void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position counts the header view added in initView, so one is subtracted to index the
        // adapter; a tap on the header (position 0) is ignored, and one on the footer would ask
        // for an index outside the data.
        if (position < 1) {
            return;
        }
        OptionalStockVO data = (OptionalStockVO) mStockListAdapter.getItem(position - 1);
        StockDetailActivity.start(activity, data.getAssetId(), data.getStockName(), data.getStockType());
    }

    /**
     * 打开股票信息页面
     */
    private void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid has no header view, so no offset is applied here, unlike in the list handler.
        OptionalStockVO data = mStockGridAdapter.getItem((int) id);
        StockDetailActivity.start(activity, data.getAssetId(), data.getStockName(), data.getStockType());
    }

    private void onDisclaimerClick(View view) {
        String l2Url;
        // Simplified Chinese opens the zh_CN disclaimer; every other language falls back to zh_HK.
        if (MultiLanguageUtils.getInstance(activity).getLanguageType() == MultiLanguageUtils.LANGUAGE_SIMPLIFIED) {
            l2Url = ProtocolURLUtils.getProtocolURL("hq_disclaimer", "zh_CN");
        } else {
            l2Url = ProtocolURLUtils.getProtocolURL("hq_disclaimer", "zh_HK");
        }
        // Opens the disclaimer page in the in-app web view, titled with the quotation service
        // string.
        JFWebViewActivity.start(activity, l2Url, true, false, true, getString(R.string.quo_quo_server_title), true);
    }

    /**
     * 重置L2行情
     */
    private void onResetL2Click(View view) {
        // Shows a progress dialog, then asks the presenter to send the L2 reset request.
        activity.showProgressDialog(null, true);
        presenter.requestResetL2(activity);
    }

    /**
     * 移除 重置L2View
     */
    private void onCloseL2Click(View view) {
        // Hides the banner for now only; the stored flag is unchanged, so a later event can show
        // it again.
        reset_l2_area.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {
        // Code 3 re-runs the banner check, so it reflects the latest user info.
        if (event.getCode() == 3) {
            showResetL2View();
        }
    }

    private void showResetL2View() {
        // Before initView has bound the views there is nothing to show.
        if (reset_l2_area == null || l2_switch == null) {
            return;
        }
        // A missing preference reads as true, meaning no reset is pending, so until the flag is
        // cleared only the user's L2 switch can show the banner.
        boolean isResetL2 = SharePreferencesUtils.getBoolean(activity, "sp_data", "is_reset_l2", true);
        DelayQuotationVo vo = STKUserInfoManager.getUserInfo(activity).getEf07000001VO();
        // The banner shows when the stored flag is false or the user's L2 switch is on, and only
        // with a message from the server.
        if (!isResetL2 || (vo != null && vo.isL2OnOff())) {
            String l2Msg = vo == null ? null : vo.getL2Msg();
            if (!TextUtils.isEmpty(l2Msg)) {
                l2_switch.setText(l2Msg);
                reset_l2_area.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setAssetIds() {

    }

    @Override
    public Set<String> assetIds() {
        return null;
    }
}
