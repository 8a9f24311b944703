/*
 * Shows the account's stock holdings in a list with two sortable columns, market value and
 * profit/loss, and opens the stock detail or trade screen when a row is tapped. Holdings arrive
 * through setHoldData, which reports the count to the parent fragment's title, switches between
 * the hint view and the list, and creates the adapter on the first delivery or re-sorts and
 * reloads it afterwards. A header click picks the active column in mCurrentOrderColIndex and moves
 * that column's order state on. The shared comparator reads those fields, so the chosen order also
 * applies to every later data load. setHoldData relies on the views that initView finds.
 */
package com.valbetor.trade.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valbetor.common.R;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.event.DialogEvent;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.common.widget.SortView;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.trade.activity.TradeActivity;
import com.valbetor.trade.adapter.CashAccountPositionClickAdapter;
import com.valbetor.trade.presenter.HoldPresenter;
import com.valbetor.trade.vo.StockHoldingVO;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HoldFragment extends BaseFragment implements CashAccountPositionClickAdapter.OnItemClickListener{

    private View rootView;

    private HoldPresenter presenter;
    private ArrayList<StockHoldingVO> stockHoldingVOList = new ArrayList<>();

    public EmptyTipsView hint;
    private ScrollListView holdList;
    private CashAccountPositionClickAdapter cashAccountPositionAdapter;
    private SortView market_value;
    private SortView profit_loss;
    // 2: 默认顺序, 3: 升序, 4: 降序
    private int marketOrder = 2;
    /**
     * Each column keeps its own state, and it is not reset when the other column is chosen. If
     * market value was left at 4 and profit/loss is clicked, a later market value click moves it
     * from 4 to 3.
     */
    private int profitLossOrder = 2;
    /**
     * -1 means no column has been chosen yet. The comparator then returns 0 for every pair, so
     * Collections.sort, which is stable, keeps the incoming order.
     */
    private int mCurrentOrderColIndex = -1;
    //当前持仓
    private int holdCount;

    private LinearLayout title_layout;

    private ViewPager viewPager;
    private int currencyType;//币种类型

    private Context mContext;

    /**
     * Column 0 compares market values and column 1 compares profit/loss. Any other index treats
     * all rows as equal.
     */
    private Comparator<StockHoldingVO> mStockComparator = new Comparator<StockHoldingVO>() {
        @Override
        public int compare(StockHoldingVO o1, StockHoldingVO o2) {
            switch (mCurrentOrderColIndex) {
                case 0:
                    return setMarketCompare(o1, o2);
                case 1:
                    return setProfitLossCompare(o1, o2);
            }
            return 0;
        }
    };

    @Override
    protected int getLayoutResource() {
        return com.valbetor.quolib.R.layout.tra_asset_accout_pager_hold;
    }

    @Override
    protected void initData() {
        // The fragment must be created with an arguments bundle, because getArguments() is
        // dereferenced here. getInt gives 0 when the key is missing.
        currencyType = getArguments().getInt("fund_account_type");
        fetchHold();
    }

    @Override
    protected void initView(View rootView) {
        isNeedEventBus = true;

        this.rootView = rootView;
        presenter = new HoldPresenter();

        holdList = rootView.findViewById(com.valbetor.quolib.R.id.lv);
        market_value = rootView.findViewById(com.valbetor.quolib.R.id.market_value);
        profit_loss = rootView.findViewById(com.valbetor.quolib.R.id.profit_loss);
        hint = rootView.findViewById(com.valbetor.quolib.R.id.hint);
        // The loading text stays until setHoldData hides the hint or replaces the text with the
        // no-data message.
        hint.setContent(getString(com.valbetor.quolib.R.string.tra_loading));

        title_layout = rootView.findViewById(com.valbetor.quolib.R.id.title_layout);

        market_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the first data load do nothing, and the order state does not
                // change.
                if (cashAccountPositionAdapter == null) return;
                changeOrderIndex(0);
                // Order states cycle 2 → 4 → 3 → 2, that is default, then descending, then
                // ascending, then default again.
                switch (marketOrder) {
                    case 2:
                        marketOrder = 4;
                        break;
                    case 3:
                        marketOrder = 2;
                        break;
                    case 4:
                        marketOrder = 3;
                        break;
                    default:
                        break;
                }
                // Re-sorts the rows already in the adapter with the comparator, which now reads
                // the updated state.
                cashAccountPositionAdapter.sort(mStockComparator);
                setOrderTag();
            }
        });

        profit_loss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with market value, clicks before the adapter exists change nothing.
                if (cashAccountPositionAdapter == null) return;
                changeOrderIndex(1);
                // Order states cycle 2 → 4 → 3 → 2, the same sequence as the market value column.
                switch (profitLossOrder) {
                    case 2:
                        profitLossOrder = 4;
                        break;
                    case 3:
                        profitLossOrder = 2;
                        break;
                    case 4:
                        profitLossOrder = 3;
                        break;
                    default:
                        break;
                }
                cashAccountPositionAdapter.sort(mStockComparator);
                setOrderTag();
            }
        });

        // 名称修改
        market_value.setSortName(getString(com.valbetor.quolib.R.string.tra_hold_sort_price));
        profit_loss.setSortName(getString(com.valbetor.quolib.R.string.tra_hold_sort_get));
        holdList.setFocusable(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is used to build the adapter and to start activities. It is cleared in
        // onDetach, so calls made after detach receive null.
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    /**
     * 点击查看美股结单按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogEvent(DialogEvent event) {
        // Only dialog 15 is handled, and within it only formId 2 leads to showUsStatement.
        if (event.dialog != 15) return;
        switch (event.formId) {
            case 1:
                break;
            case 2:
                showUsStatement();
                break;
            default:
                break;
        }
    }

    private void showUsStatement() {
    }

    @Override
    public void onLeftClicked(StockHoldingVO vo) {
        String assetId = vo.getAssetId();
        // Rows without an asset id do not open the detail screen.
        if (TextUtils.isEmpty(assetId)) return;

        StockDetailActivity.start(mContext, assetId, vo.getStockName(), vo.getSecSType());
    }

    @Override
    public void onRightClicked(StockHoldingVO vo) {
        // A null row is ignored. Otherwise the trade screen receives the row's asset id, name and
        // security type.
        if (vo == null) return;
        StockTradeVo stockTradeVo = new StockTradeVo();
        stockTradeVo.setAssetId(vo.getAssetId());
        stockTradeVo.setStockName(vo.getStockName());
        stockTradeVo.setType(vo.getSecSType());

        TradeActivity.start(mContext, stockTradeVo, false, 0);
    }

    private void fetchHold() {
    }

    /**
     * Stores the new currency type before fetching again.
     */
    public void refresh(int type) {
        this.currencyType = type;
        fetchHold();
    }

    /**
     * 控制 金额，资产的可见性
     */
    public void setFundVisible(boolean isVisible) {
        // Before the first data load there is no adapter, so this request is dropped. setHoldData
        // reads the stored preference instead when it creates the adapter.
        if (cashAccountPositionAdapter == null) {
            return;
        }
        cashAccountPositionAdapter.setFundVisible(isVisible);
        cashAccountPositionAdapter.notifyDataSetChanged();
    }

    public void setHoldData(List<StockHoldingVO> list) {

        // Results that arrive after the fragment has been removed are ignored.
        if (!isAdded()) return;
        if (isFragmentDetach()) { // 隐藏掉，关闭 loading 框
            hint.setVisibility(View.GONE);
            return;
        }
        // A null list becomes an empty list. A non-null list must be an ArrayList, or the cast
        // throws ClassCastException. The caller's list object itself is kept and passed to the
        // adapter.
        stockHoldingVOList = list == null ? new ArrayList<StockHoldingVO>() : (ArrayList<StockHoldingVO>) list;
        // The title is updated only when the count changes. For example, three holdings followed
        // by three holdings again makes no second call.
        if (holdCount != stockHoldingVOList.size()) {
            holdCount = stockHoldingVOList.size();
            updateTitle(holdCount);
        }
        if (stockHoldingVOList == null || stockHoldingVOList.size() == 0) {
            hint.setVisibility(View.VISIBLE);
            hint.setContent(mContext.getString(com.valbetor.quolib.R.string.tra_no_data, mContext.getString(com.valbetor.quolib.R.string.tra_hold)));
            holdList.setVisibility(View.GONE);
        } else {
            hint.setVisibility(View.GONE);
            holdList.setVisibility(View.VISIBLE);
        }
        // On the first load no sort is applied, so rows keep the caller's order. Later loads are
        // sorted with the current column state before setData.
        if (cashAccountPositionAdapter == null) {
            cashAccountPositionAdapter = new CashAccountPositionClickAdapter(mContext, stockHoldingVOList);
            cashAccountPositionAdapter.setClickListener(this);
            //当前显示情况
            String userCode = STKUserInfoManager.getUserInfo(activity).getUserCode();
            // Visibility is stored per user code and defaults to visible when nothing is stored.
            boolean isVisibleBalance = SharePreferencesUtils.getBoolean(activity, userCode, "security_settings_fund_switch_visible", true);
            cashAccountPositionAdapter.setFundVisible(isVisibleBalance);
            holdList.setAdapter(cashAccountPositionAdapter);
        } else {
            Collections.sort(stockHoldingVOList, mStockComparator);
            cashAccountPositionAdapter.setData(stockHoldingVOList);
        }
        showUsStatement();
    }

    private void changeOrderIndex(int orderIndex) {
        if (mCurrentOrderColIndex != orderIndex) {
            mCurrentOrderColIndex = orderIndex;
        }
    }

    private void updateTitle(int count) {

        // Only TradeHkFragment and TradeAFragment parents receive the count. The other three
        // arguments are always -1.
        Fragment fragment = getParentFragment();
        if (fragment instanceof TradeHkFragment){
            ((TradeHkFragment) fragment).updateTradeTitle(count, -1, -1, -1);
        }
        if (fragment instanceof TradeAFragment){
            ((TradeAFragment) fragment).updateTradeTitle(count, -1, -1, -1);
        }

    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    private void setOrderTag() {
        // The inactive column's icon is reset to the theme's default sort icon, and the active
        // column shows its own state.
        if (mCurrentOrderColIndex == 0) {
            profit_loss.setSortIcon(themeManager.getThemeValueResId(mContext, R.attr.com_ic_sort_default, UIUtils.getTheme(themeManager)));
            market_value.updateSortIcon(marketOrder);
        } else if (mCurrentOrderColIndex == 1) {
            market_value.setSortIcon(themeManager.getThemeValueResId(mContext, R.attr.com_ic_sort_default, UIUtils.getTheme(themeManager)));
            profit_loss.updateSortIcon(profitLossOrder);
        }
    }

    /**
     * State 4 swaps the operands so the order is descending. For example, with "10" and "20",
     * compare1=20 and compare2=10, which is positive, so the 20 row comes first. State 3 is
     * ascending, and any other state orders by mOrderIndex. Values are parsed by
     * StringUtils.strToDoubleDefaultMinValue.
     */
    private int setMarketCompare(StockHoldingVO o1, StockHoldingVO o2) {
        double compare1;
        double compare2;
        if (marketOrder == 4) {
            compare1 = StringUtils.strToDoubleDefaultMinValue(o2.getMarketValue());
            compare2 = StringUtils.strToDoubleDefaultMinValue(o1.getMarketValue());
        } else if (marketOrder == 3) {
            compare1 = StringUtils.strToDoubleDefaultMinValue(o1.getMarketValue());
            compare2 = StringUtils.strToDoubleDefaultMinValue(o2.getMarketValue());
        } else {
            // Operands are swapped here as well, so in the default state a row with order index 5
            // sorts before a row with index 2.
            compare1 = o2.getmOrderIndex();
            compare2 = o1.getmOrderIndex();
        }
        return Double.compare(compare1, compare2);
    }

    /**
     * Uses the same scheme as setMarketCompare, applied to getIncomeBalance.
     */
    private int setProfitLossCompare(StockHoldingVO o1, StockHoldingVO o2) {
        double compare1;
        double compare2;
        if (profitLossOrder == 4) {
            compare1 = StringUtils.strToDoubleDefaultMinValue(o2.getIncomeBalance());
            compare2 = StringUtils.strToDoubleDefaultMinValue(o1.getIncomeBalance());
        } else if (profitLossOrder == 3) {
            compare1 = StringUtils.strToDoubleDefaultMinValue(o1.getIncomeBalance());
            compare2 = StringUtils.strToDoubleDefaultMinValue(o2.getIncomeBalance());
        } else {
            compare1 = o2.getmOrderIndex();
            compare2 = o1.getmOrderIndex();
        }
        return Double.compare(compare1, compare2);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        hint.updateTheme(themeManager);
        title_layout.setBackgroundColor(titleBg);
        hint.setBackgroundColor(foregroundColor);
        rootView.setBackgroundColor(bgColor);
        ((TextView) rootView.findViewById(com.valbetor.quolib.R.id.stock_title1)).setTextColor(subColor);
        ((TextView) rootView.findViewById(com.valbetor.quolib.R.id.stock_title2)).setTextColor(subColor);
        market_value.updateTheme();
        profit_loss.updateTheme();
        market_value.setTextSize(12);
        profit_loss.setTextSize(12);
        // The adapter is themed only if data has already created it.
        if (cashAccountPositionAdapter != null) {
            cashAccountPositionAdapter.updateTheme();
        }
    }
}
