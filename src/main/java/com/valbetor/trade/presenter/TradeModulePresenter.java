/*
 * Drives a stock order ticket. It reads price and quantity from the view behind ITradeModuleView,
 * fetches buying power and the maximum buy and sell quantities over HTTP, checks an order against
 * them, and places normal or conditional orders. A trade tap flows through tradeClick, then
 * doTradeBiz (unlock, stock, derivative, US-account and stock-state gates), then prepareTrade
 * (limits, odd-lot and 5% checks), then tradeOrder; the confirm sheet in showOrderDialog then gets
 * an order id and calls fetchOrder. Shared fields hold the current stock, the direction, the
 * unlock flag, the limits with their sentinel values, and the entrust price, amount and type that
 * prepareTrade captures and later steps read. It also loads and sorts today's orders and holdings,
 * and receives quote pushes once subscribeQuotaion registers it.
 */
package com.valbetor.trade.presenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.android.adf.socket.SimpleSocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.common.widget.dialog.JFPopDialog;
import com.valbetor.common.widget.dialog.NotesPopDialog;
import com.valbetor.common.widget.dialog.PopupDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.manager.OptionalGroupView;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.utils.QuotationBrokerUtils;
import com.valbetor.quolib.vo.RiskTipsVo;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.trade.adapter.CashAccountEntrustAdapter;
import com.valbetor.trade.adapter.CashAccountPositionAdapter;
import com.valbetor.trade.dialog.HkDerivativeDialog;
import com.valbetor.trade.event.TradeChangeStkEvent;
import com.valbetor.trade.event.TradeEvent;
import com.valbetor.trade.http.TradeAPIConfig;
import com.valbetor.trade.iview.CallBack;
import com.valbetor.trade.iview.IRefreshable;
import com.valbetor.trade.iview.ITradeModuleView;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.AuthorizeUSVo;
import com.valbetor.trade.vo.ClientCashSumInfo;
import com.valbetor.trade.vo.EF01100806VO;
import com.valbetor.trade.vo.EnableAmountVo;
import com.valbetor.trade.vo.EntrustVo;
import com.valbetor.trade.vo.FundInfoResult;
import com.valbetor.trade.vo.OrderVO;
import com.valbetor.trade.vo.ShowVo;
import com.valbetor.trade.vo.StockHoldingVO;
import com.valbetor.trade.vo.TradeTypeVO;
import com.valbetor.trade.widget.TraPopupDialog;
import com.valbetor.usercenter.vo.ValueVo;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.FundAccountInfo;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;
import com.valbetor.userlib.ivew.IdualVerificationSuccess;
import com.valbetor.userlib.ivew.OnTradePwdListener;
import com.valbetor.userlib.presenter.TradUnLockPresenter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the socket response handler so that, after subscribeQuotaion registers it,
 * onSocketReadResponse receives pushed quotes. Every other method runs from the hosting screen
 * through the public entry points or from HTTP callbacks started here.
 */
public class TradeModulePresenter extends SimpleSocketResponseHandler {

    /**
     * Buying power in the stock's currency. Double.MIN_VALUE is the smallest positive double, not
     * a negative number; here it marks "not loaded yet". setMaxBuyViews shows '--' for it, and
     * setMaxBuyStocksView then skips the quantity request. A loaded negative balance is clamped to
     * 0, so 0 and the sentinel stay distinct.
     */
    private double enableBalance = Double.MIN_VALUE;
    private EntrustPresenter entrustPresenter;
    /**
     * Handles the trade password login and the second verification step used by unlockClick.
     */
    private TradUnLockPresenter presenter;
    BaseActivity mContext;
    /**
     * Cached risk text. loadRiskText shows it directly only when it is non-empty; otherwise it
     * asks the server.
     */
    private String riskText = "";
    /**
     * prepareTrade fills entrustPrice, entrustAmount and entrust_prop from the input fields and
     * the chosen order type. showOrderDialog, fetchOrder and fetchConditionOrder read these copies
     * rather than the fields, so resetting the quantity field just before sending does not change
     * what is sent.
     */
    private String entrustPrice;
    private String entrustAmount;
    private String entrust_prop;
    /**
     * Order type from the last prepareTrade call. It is kept so that a trading-limit reply in
     * fetchOrder can reopen the derivative dialog and rerun prepareTrade with the same type.
     */
    private TradeTypeVO orderTradeVo;
    private boolean isBuy = true;// 是否买入
    /**
     * True once trading is unlocked. doTradeBiz ignores trade taps while it is false. The records
     * panel and the record refresh after an account change also depend on it.
     */
    private boolean isUnlock = false; // 是否解锁交易
    /**
     * Data of the today's-orders list. updateRecords replaces it with the fetched list, numbers
     * each row by its position in the reply, and sorts it with the entrust comparator.
     */
    private List<EF01100806VO> entrustList = new ArrayList<>();
    private List<StockHoldingVO> stockHoldingVOList = new ArrayList<>();// 持仓列表的数据
    /**
     * Largest quantity that can be bought, in shares, taken from the server or from
     * calculateMaxBuyStocks. Long.MIN_VALUE means unknown; prepareTrade then offers a reload
     * instead of submitting.
     */
    long stocksMaxBuy = Long.MIN_VALUE;
    /**
     * Largest quantity that can be sold. Long.MIN_VALUE means unknown. getMaxSellStocks maps the
     * sentinel and any value below 1 to 0 for the odd-lot arithmetic.
     */
    private long maxSellStocks = Long.MIN_VALUE;
    /**
     * Guard against overlapping today's-orders requests. updateRecords sets it before the request
     * and both callbacks clear it, so a second call made while one is in flight returns at once.
     */
    private boolean isLoadTodayEntrust;
    /**
     * Selected records tab: 0 shows today's orders, 1 shows holdings. It picks the adapter, the
     * view switcher child and the request that updateRecords makes.
     */
    private int currentTradeTab;
    private CashAccountPositionAdapter cashAccountPositionAdapter;
    private CashAccountEntrustAdapter cashAccountEntrustAdapter;
    private HoldPresenter holdPresenter;
    private StockTradeVo stockTradeVo;
    /**
     * When true, the max-buy label shows '--' and the confirm dialog shows '-' in place of the
     * price.
     */
    boolean tradeBid = false;
    /**
     * Sort state for the two holdings columns. 2 keeps the default order (order index,
     * descending), 3 sorts ascending and 4 sorts descending. A tap cycles 2 to 4 to 3 to 2, and
     * tapping one column resets the other to 2.
     */
    private int marketOrder = 2,profitLossOrder = 2; // 市值、盈亏排序状态
    /**
     * Comparator for the orders list. It delegates to compareEntrust, so each sort follows the
     * value of mCurrentOrderEntrust at that moment.
     */
    private Comparator<EF01100806VO> entrust = (o1, o2) -> compareEntrust( o1, o2 );
    private ITradeModuleView iTradeModuleView;
    /**
     * -1 when no holdings column is sorted, 0 for market value, 1 for profit and loss.
     * mStockComparator and setOrderTag switch on it.
     */
    private int mCurrentOrderColIndex = -1;//当前排序列
    /**
     * 3 sorts orders by their position in the reply (sortIndex), 2 sorts by status index.
     * entrustStatusTimeClicked toggles between the two.
     */
    private int mCurrentOrderEntrust = 3;//当前委托排序方式
    /**
     * Entry mode passed in by the host. When it is 1, numConvenientClick shows a single list for
     * the current direction; otherwise it shows a two-column buy/sell picker.
     */
    private int fromWhere;//来源

    /**
     * Keeps the activity and the view, and creates the unlock, orders and holdings helpers.
     * Nothing is fetched until init or another entry point is called.
     */
    public TradeModulePresenter(BaseActivity mContext,ITradeModuleView iTradeModuleView,int fromWhere) {
        this.mContext = mContext;
        this.iTradeModuleView = iTradeModuleView;
        this.fromWhere = fromWhere;
        presenter = new TradUnLockPresenter( mContext );
        entrustPresenter = new EntrustPresenter();
        holdPresenter = new HoldPresenter();
    }

    /**
     * 重置最大可买view
     */
    private void resetMaxBuyView() {
        // Puts buying power and the max buy quantity back to their sentinels before redrawing. A
        // value left from the previous stock or account is therefore not shown while the new one
        // loads.
        enableBalance = Double.MIN_VALUE;
        stocksMaxBuy = Long.MIN_VALUE;
        setMaxBuyViews();
    }

    /**
     * 重置最大可卖view
     */
    private void resetMaxSellStocksView() {
        // Marks the sell limit unknown and redraws. setMaxSellStocksView then shows '--', unless
        // odd-lot mode computes its own value.
        maxSellStocks = Long.MIN_VALUE;
        setMaxSellStocksView();
    }

    //总资产的帐号
    public void assetAccountClick() {
        // Lists every fund account by its display text in a popup; nothing opens when there are no
        // accounts. The option at index i maps to index i of STKUserInfoManager's list, so the
        // labels and that list must keep the same order.
        List<FundAccountInfo> list = STKUserInfoManager.getFundAccountList();
        if (JFUtils.isListEmpty(list)) {
            return;
        }
        List<String> accountNames = new ArrayList<>();
        for (FundAccountInfo fundAccountInfo : list) {
            accountNames.add( TradeUtil.getAssetAccountTxt( mContext, fundAccountInfo ) );
        }
        // The array keeps the labels in list order, so each option's index can be used to look up
        // its account.
        String[] allAccounts = accountNames.toArray( new String[accountNames.size()] );
        PopupDialog.Builder builder = new PopupDialog.Builder( mContext );
        builder.setView( iTradeModuleView.getAssetAccountView() );
        for (int i = 0; i < allAccounts.length; i++) {
            addFundAccountOption( builder, i, allAccounts );
        }
        builder.setTrianglePosition( 1 ).show2();
    }

    // 添加总资产选择的数据
    private void addFundAccountOption(final PopupDialog.Builder builder, final int index, final String[] allAccounts) {
        // Selecting an option makes that account current, shows its label, and refetches buying
        // power and the sell limit for it. Orders and holdings reload only when trading is
        // unlocked, because the records panel is hidden otherwise.
        builder.addOption( allAccounts[index], -1, UIUtils.dip2px( mContext, 172 ), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                STKUserInfoManager.setFundAccount( STKUserInfoManager.getFundAccountList().get( index ) );
                String item = allAccounts[index];
                // 更新显示的总资产
                iTradeModuleView.getAssetAccountView().setText( item );
                // 更新最大可买
                fetchMaxBuyMoney( true );
                // 更新最大可卖
                fetchMaxSellStocks();
                if (isUnlock) {
                    // 更新持仓/当日委托
                    updateRecords();
                }
            }
        } );
    }

    //添加显示数量(下拉框点击添加)
    private void addOptionNum(PopupDialog.Builder builder, final int position, final String[] numList, final long maxbuystock) {
        // Each option fills the quantity with a fraction of the limit: index 0 the full amount, 1
        // a half, 2 a third, 3 a quarter. The result is rounded down to whole lots. Example: limit
        // 1000, lot 100, index 2 gives 333, then 333 - 33 = 300. An index past 3 leaves -1, which
        // the rounding turns into 0 when a lot size is set. The value goes to the
        // conditional-order field or the normal one, whichever form is active.
        builder.addOption( numList[position], -1, UIUtils.dip2px( mContext, 50 ), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long buynum = -1;
                switch (position) {
                    case 0:
                        buynum = maxbuystock;
                        break;
                    case 1:
                        buynum = maxbuystock / 2;
                        break;
                    case 2:
                        buynum = maxbuystock / 3;
                        break;
                    case 3:
                        buynum = maxbuystock / 4;
                        break;
                    default:
                        break;
                }
                //除去零股后，正常可买数量=正常可买/1手股数*1手股数！
                if (stockTradeVo != null && stockTradeVo.getLotSize() > 0) {
                    // Subtracting the remainder drops the odd shares. Example: 1200 with lot 500
                    // becomes 1200 - 200 = 1000. With no stock, or a lot size of 0, the fraction
                    // is used as it is.
                    buynum = buynum - buynum % stockTradeVo.getLotSize();
                }
                if(iTradeModuleView.isConditionOrder()){
                    iTradeModuleView.getcEtNumView().setText( String.valueOf( buynum ) );
                }else{
                    iTradeModuleView.getEtNumView().setText( String.valueOf( buynum ) );
                }
            }
        } );
    }

    //添加显示数量(下拉框点击添加)
    private void addOptionNum2(TraPopupDialog.Builder builder, final int position, final String[] buyList, final String[] sellList, final long buynum, final long sellnum) {
        // Two-column variant. Each row has a buy option and a sell option that share the same
        // fraction (index 0 full, 1 half, 2 third, 3 quarter), and both round down to whole lots.
        // A side whose limit is 0 shows a toast and leaves the field unchanged. Example: sell
        // limit 750, lot 100, index 1 gives 375, rounded to 300.
        builder.addOption( buyList[position], new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long num = buynum;
                if (num <= 0) {
                    ToastUtil.showToast( mContext, mContext.getString( R.string.tra_not_have_num ) );
                    return;
                }
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        num = buynum / 2;
                        break;
                    case 2:
                        num = buynum / 3;
                        break;
                    case 3:
                        num = buynum / 4;
                        break;
                    default:
                        num = -1;
                        break;
                }
                //除去零股后，正常可买数量=正常可买/1手股数*1手股数！
                if (stockTradeVo != null && stockTradeVo.getLotSize() > 0) {
                    num = num - num % stockTradeVo.getLotSize();
                }
                if(iTradeModuleView.isConditionOrder()){
                    iTradeModuleView.getcEtNumView().setText( String.valueOf( num ) );
                }else{
                    iTradeModuleView.getEtNumView().setText( String.valueOf( num ) );
                }
            }
        }, sellList[position], new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long num = sellnum;
                if (num <= 0) {
                    ToastUtil.showToast( mContext, mContext.getString( R.string.tra_not_have_num ) );
                    return;
                }
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        num = sellnum / 2;
                        break;
                    case 2:
                        num = sellnum / 3;
                        break;
                    case 3:
                        num = sellnum / 4;
                        break;
                    default:
                        num = -1;
                        break;
                }
                //除去零股后，正常可买数量=正常可买/1手股数*1手股数！
                if (stockTradeVo != null && stockTradeVo.getLotSize() > 0) {
                    num = num - num % stockTradeVo.getLotSize();
                }
                if(iTradeModuleView.isConditionOrder()){
                    iTradeModuleView.getcEtNumView().setText( String.valueOf( num ) );
                }else{
                    iTradeModuleView.getEtNumView().setText( String.valueOf( num ) );
                }
            }
        } );
    }

    //添加到自选
    private void addToOptional() {
        // Adds a stock just bought to the 'ALL' watchlist group. This happens only when the stock
        // is not already added and the user switch fetched with flag 128 comes back as 'Y'. Errors
        // are ignored, so a failed lookup simply skips the add.
        final OptionalGroupManager manager = OptionalGroupManager.getInstance();
        if (manager.isAddOptional( stockTradeVo.getAssetId() )) {
            return;
        }

        JSONObject body = new JSONObject();
        try {
            body.put( "sessionId", STKUserInfoManager.getSessionId( mContext ) );
            body.put( "flag", 128 );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = ReqParamUtils.getReqParam( body );
        HttpServer.getInstance().post( HTTPAPIConfig.getUserApiUrl( "/user_api/get_user_switch" ), jsonObject, new HttpResponseListener<ValueVo>() {
            @Override
            public void onSuccess(ValueVo result) {
                if (TextUtils.equals( "Y", result.getValue() )) {
                    List<String> assetIds = new ArrayList<>();
                    assetIds.add( stockTradeVo.getAssetId() );
                    List groupVos = new ArrayList<>();
                    groupVos.add( manager.getGroupByType( "ALL" ) );
                    OptionalGroupView groupView = new OptionalGroupView( mContext );
                    groupView.addStkToGroupNoHint( assetIds, groupVos );
                }
            }

            @Override
            public void onErrorCode(ApiException e) {

            }
        } );

    }

    /**
     * Local fallback for the max buy quantity when the server call fails: the number of whole lots
     * the buying power covers at the entered price. Example: balance 10000, lot 100, price 12.5
     * gives 10000 / 1250 = 8 lots, so 800 shares. An empty or '--' price sets the sentinel
     * instead.
     */
    private void calculateMaxBuyStocks() {
        String priceString;
        if(iTradeModuleView.isConditionOrder()){
            priceString = iTradeModuleView.getcEtTradePriceView().getEditableText().toString();
        }else{
            priceString = iTradeModuleView.getEtTradePriceView().getEditableText().toString();
        }
        if (TextUtils.isEmpty( priceString ) || TextUtils.equals( "--", priceString )) {
            stocksMaxBuy = Long.MIN_VALUE;
        } else {
            double price = JFUtils.parseDouble( priceString );
            long allStock = stockTradeVo.getLotSize();
            // The long cast truncates toward zero, so a partly affordable lot does not count.
            allStock = (long) (enableBalance / (allStock * price));
            stocksMaxBuy = allStock * stockTradeVo.getLotSize();
        }
    }

    private void changeOrderIndex(int orderColIndex) {
        if (mCurrentOrderColIndex != orderColIndex) {
            mCurrentOrderColIndex = orderColIndex;
        }
    }

    /**
     * 买入卖出入口
     *
     * @param tradeVo
     */
    private void doTradeBiz(boolean isBuy, TradeTypeVO tradeVo) {
        // Gate chain for a buy or sell tap. The direction is stored first, even while locked, so
        // later dialogs use it. Then, in order: a locked ticket does nothing; no stock shows a
        // hint; buying an HK derivative goes through the tips check; a US stock without account
        // state 1 goes through the US account query; stock state 11 goes through fetchAnpanStatue;
        // anything else runs prepareTrade. Each branch that returns leaves the rest of the flow to
        // its callback.
        this.isBuy = isBuy;
        if (!isUnlock) {
            return;
        }

        if (stockTradeVo == null || TextUtils.isEmpty( stockTradeVo.getAssetId() )) {
            showHint( mContext.getString( R.string.tra_choose_stock ) );
            return;
        }
        // The derivative check applies to buys only; sells of the same stock skip to the next
        // gates.
        if (isBuy && MarketUtils.isHkDerivative( stockTradeVo.getType() )) {
            fetchShowDerivativesTips( tradeVo );
            return;
        }
        //判断美股帐号权限
        JFUserInfoVo userInfo = STKUserInfoManager.getUserInfo( mContext );
        // Only account state 1 skips the query. Any other state asks the server before the order
        // can go on.
        if (MarketUtils.isStockUs( stockTradeVo.getType() ) && userInfo.getUsAccountState() != 1) {
            queryAuthorizeUSAccountStatus( tradeVo );
            return;
        }

        if (stockTradeVo.getStockState() == 11) {
            fetchAnpanStatue( stockTradeVo.getAssetId(), tradeVo );
        } else {
            prepareTrade( tradeVo );
        }
    }

    private String getMarket() {
        return MarketUtils.getMarket( stockTradeVo.getAssetId() );
    }

    /**
     * Maps a currency name to a code: RMB or CNY gives '0', USD '1', HKD '2', JPY '9', and
     * anything else an empty string.
     */
    private String getMoneyTypeValue(String discriptions) {
        return !"RMB".equals( discriptions )
                && !"CNY".equals( discriptions ) ? ("USD".equals( discriptions ) ? "1"
                : ("HKD".equals( discriptions ) ? "2"
                : ("JPY".equals( discriptions ) ? "9" : "")))
                : "0";
    }

    /**
     * Creates both adapters over the current lists, selects the orders tab and wires list taps.
     * The orders adapter's refresh hook calls updateRecords. init passes false because
     * setViewsByStatus, which it calls next, reaches updateRecords through showHoldTabs.
     */
    private void initRecords(boolean reload) {
        cashAccountPositionAdapter = new CashAccountPositionAdapter( mContext, stockHoldingVOList );
        cashAccountEntrustAdapter = new CashAccountEntrustAdapter( mContext, entrustList );
        cashAccountEntrustAdapter.setRefreshable( new IRefreshable() {
            @Override
            public void onRefresh() {
                updateRecords();
            }
        } );

        currentTradeTab = 0;
        iTradeModuleView.getRecordsViewSwitcher().setDisplayedChild( currentTradeTab );
        iTradeModuleView.getRecordsList().setAdapter( cashAccountEntrustAdapter );
        iTradeModuleView.getRecordsList().setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps act only on the holdings tab. A minimal StockTradeVo with asset id, name
                // and type is posted on the default EventBus as a TradeChangeStkEvent; rows in the
                // orders tab do nothing here.
                if (currentTradeTab == 1) {
                    StockHoldingVO vo = stockHoldingVOList.get( position );
                    if (vo != null) {
                        StockTradeVo stockTradeVo = new StockTradeVo();
                        stockTradeVo.setAssetId( vo.getAssetId() );
                        stockTradeVo.setStockName( vo.getStockName() );
                        stockTradeVo.setType( vo.getSecSType() );
                        TradeChangeStkEvent event = new TradeChangeStkEvent();
                        event.setStockTradeVo( stockTradeVo );
                        EventBus.getDefault().post( event );
                    }
                }
            }
        } );

        if (reload) {
            updateRecords();
        }
    }

    /**
     * 判断委托价格是否超过参考价的5%
     *
     * @return
     */
    private boolean isOverFivePercent() {
        // Compares the captured entrust price with the stock's reference price; text that cannot
        // be parsed counts as 0. The test includes the boundary: reference 10.00 and entrust 10.50
        // differ by 0.50, which equals 5% of 10, so it returns true. With a reference of 0, every
        // price returns true.
        double quoPrice = StringUtils.stringToDouble( stockTradeVo.getPrice(), 0 );
        double entrustPrice = StringUtils.stringToDouble( this.entrustPrice, 0 );
        // 判断委托价格是否超过参考价的5%
        boolean result = (Math.abs( (entrustPrice - quoPrice) ) >= (quoPrice * 0.05));
        return result;
    }

    public boolean isTradeBid() {
        return tradeBid;
    }

    /**
     * Besides storing the flag, redraws the max-buy label, which shows '--' while the flag is
     * true.
     */
    public void setTradeBid(boolean tradeBid) {
        this.tradeBid = tradeBid;
        setViewMaxBuyStocks();
    }

    /**
     * 提示充入保证金对话框
     */
    private void marginTradeHintDeposit() {
        // Shown by prepareTrade when the entered buy quantity exceeds stocksMaxBuy. It only
        // informs the user; no listener is attached.
        new CommonDialog.Builder( mContext ).setMessage( mContext.getString( R.string.tra_margin_not_enough ) ).setLeftButton( R.string.tra_cancel ).setRightButton( R.string.tra_ok ).show();
    }

    /**
     * 委托数量大于最大可卖碎股数量
     *
     * @param maxSellBrokenStack
     */
    private void popBrokenErrorDailog(final long maxSellBrokenStack) {
        // Shown when an odd-lot sell asks for more than the odd shares held. Confirming writes
        // that odd-share count into the normal quantity field and moves the cursor to its end; it
        // does not submit.
        new CommonDialog.Builder( mContext ).setMessage( mContext.getString( R.string.tra_overflow_max_sell_broken ) ).setLeftButton( R.string.tra_cancel ).setRightButton( R.string.tra_ok ).setListener( new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    iTradeModuleView.getEtNumView().setText( String.valueOf( maxSellBrokenStack ) );
                    iTradeModuleView.getEtNumView().setSelection( String.valueOf( maxSellBrokenStack ).length() );
                }
            }
        } ).show();
    }

    /**
     * 弹出超出价格5%弹出框
     *
     * @param tradeVo
     * @param isBroket 是否为碎股
     */
    private void popOverFivePercentDialog(final TradeTypeVO tradeVo, final boolean isBroket) {
        // Warning for a price at least 5% away from the reference. Cancel only closes it. Continue
        // goes to the odd-lot notice when the sell covers only part of the odd shares, and
        // straight to tradeOrder otherwise, so the two warnings appear one after the other.
        NotesPopDialog notesPopDialog = new NotesPopDialog( mContext, mContext.getString( R.string.tra_trade_over_five_percent ), mContext.getString( R.string.btn_cancel ), mContext.getString( R.string.btn_continue ) ) {
            public void left() {
                dismiss();
            }

            public void right() {
                if (isBroket) {
                    popTradeBrokenNotesDialog( tradeVo );
                } else {
                    tradeOrder( tradeVo, false );
                }
                dismiss();
            }
        };
        notesPopDialog.setLeftColor( mContext.getResources().getColor( R.color.common_gray33_color ) );
        notesPopDialog.setRightColor( mContext.getResources().getColor( R.color.com_main_w_color ) );
        notesPopDialog.show();
    }

    /**
     * 碎股提示框
     *
     * @param tradeVo
     */
    private void popTradeBrokenNotesDialog(final TradeTypeVO tradeVo) {
        // Odd-lot notice for a partial sell. Left keeps the entered amount. Right replaces
        // entrustAmount with all the odd shares, getMaxSellStocks() modulo the lot size; for
        // example, 1250 held with lot 100 sells 50. Both buttons continue with tradeOrder.
        final NotesPopDialog notesPopDialog = new NotesPopDialog( mContext, mContext.getString( R.string.trade_broken_stock_notes ), mContext.getString( R.string.tra_sell_by_amount ), mContext.getString( R.string.tra_sell_all ) ) {
            public void left() {
                tradeOrder( tradeVo, false );
                dismiss();
            }

            public void right() {
                entrustAmount = String.valueOf( getMaxSellStocks() % stockTradeVo.getLotSize() );
                tradeOrder( tradeVo, false );
                dismiss();
            }
        };
        notesPopDialog.setShowClose( true );
        notesPopDialog.setLeftColor( mContext.getResources().getColor( R.color.common_gray33_color ) );
        notesPopDialog.setRightColor( mContext.getResources().getColor( R.color.com_main_w_color ) );
        notesPopDialog.show();
    }

    /**
     * 准备买入卖出
     *
     * @param tradeVo
     */
    final void prepareTrade(final TradeTypeVO tradeVo) {
        //判断输入的价和数量的合法性
        EditText priceET;
        // Reads quantity and price from whichever form is active into the captured fields,
        // validates them with TradeUtil.isOrderValid, and remembers the order type. It then checks
        // the quantity against the loaded limits before handing off to tradeOrder. It runs from
        // doTradeBiz directly, and from the callbacks that finish the derivative, US account and
        // stock-state checks, so the fields are read at that later moment.
        EditText numET;
        if(iTradeModuleView.isConditionOrder()){
            numET = iTradeModuleView.getcEtNumView();
        }else{
            numET = iTradeModuleView.getEtNumView();
        }

        entrustAmount = numET.getEditableText().toString();
        if(iTradeModuleView.isConditionOrder()){
            priceET = iTradeModuleView.getcEtTradePriceView();
        }else{
            priceET = iTradeModuleView.getEtTradePriceView();
        }
        entrustPrice = priceET.getEditableText().toString();
        // 判断买入或卖出是否有效
        if (!TradeUtil.isOrderValid( mContext, entrustPrice, entrustAmount )) {
            return;
        }
        entrust_prop = tradeVo.tradeType;
        orderTradeVo = tradeVo;
        // For type 'd' the price is sent as '0' even if the field holds a value. The replacement
        // happens after validation, so validation still sees the typed price.
        if ("d".equals( entrust_prop )) {// 市价委托时，委托价为0
            entrustPrice = "0";
        }

        // 买入和卖出判断委托数量是否超过最大买入卖出数量
        if (isBuy) {
            // Unknown limit: instead of submitting, the user is offered a reload of the max buy
            // quantity. The order must be tapped again afterwards.
            if (stocksMaxBuy == Long.MIN_VALUE) {
                new CommonDialog.Builder( mContext ).setMessage( mContext.getString( R.string.tra_max_buy_error ) ).setLeftButton( R.string.tra_cancel ).setRightButton( R.string.tra_ok ).setListener( new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            fetchMaxBuyStock();
                        }
                    }
                } ).show();
                return;
            }
            // An amount that cannot be parsed becomes Long.MAX_VALUE, so it counts as larger than
            // a loaded limit and blocks the order.
            if (StringUtils.stringToLong( entrustAmount, Long.MAX_VALUE ) > stocksMaxBuy) {
                // 提示充入保证金
                marginTradeHintDeposit();
                return;
            }
        } else {
            boolean brokenord = iTradeModuleView.isSellBrokenStock();

            // Odd-lot sell mode: the allowed amount is the odd remainder of the sell limit. For
            // example, 1250 held with lot 100 allows at most 50. A lot size of 0 leaves the
            // allowance at 0, so any positive amount is rejected.
            if (brokenord) {
                long maxSellBrokenStack = 0;
                if (stockTradeVo.getLotSize() > 0) {
                    maxSellBrokenStack = getMaxSellStocks() % stockTradeVo.getLotSize();// 碎股数量
                }
                if (StringUtils.stringToLong( entrustAmount, Long.MAX_VALUE ) > maxSellBrokenStack) {
                    // 委托数量大于最大可卖碎股数量
                    popBrokenErrorDailog( maxSellBrokenStack );
                    return;
                }
                boolean isBroket = false; // 碎股
                // Selling fewer than all the odd shares is flagged so the notice can offer selling
                // all of them. The 5% warning is checked first and chains to the notice itself.
                if (StringUtils.stringToLong( entrustAmount, Long.MAX_VALUE ) < maxSellBrokenStack) { // 数量小于全部碎股数量，弹出碎股提示弹出框
                    isBroket = true;
                }
                // 判断委托价格是否超过参考价的5%
                if (isOverFivePercent()) {
                    popOverFivePercentDialog( tradeVo, isBroket );
                    return;
                }
                if (isBroket) { // 数量小于全部碎股数量，弹出碎股提示弹出框
                    popTradeBrokenNotesDialog( tradeVo );
                    return;
                }
            } else {
                // Whole-lot sell with an unknown limit offers a reload of the sell limit instead
                // of submitting.
                if (maxSellStocks == Long.MIN_VALUE) {
                    new CommonDialog.Builder( mContext )
                            .setMessage( mContext.getString( R.string.tra_max_sell_error ) )
                            .setLeftButton( R.string.tra_cancel )
                            .setRightButton( R.string.tra_ok )
                            .setListener( new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        fetchMaxSellStocks();
                                    }
                                }
                            } )
                            .show();
                    return;
                }

                // Same parsing rule as the buy side: text that cannot be parsed counts as too
                // large.
                if (StringUtils.stringToLong( entrustAmount, Long.MAX_VALUE ) > maxSellStocks) {
                    TradeUtil.showTradeErrorHint( mContext, mContext.getString(
                            R.string.tra_overflow_max_sell ) );
                    return;
                }
            }
        }
        // Reached only when every check has passed. The order goes to the view through tradeOrder
        // with isConfirm false.
        tradeOrder( tradeVo, false );
    }

    /**
     * Status 1 lets the order continue. Status 2 shows the server's description in a one-button
     * notice, and 0 or 3 show it with an activate button. Any other status does nothing, so the
     * tap is dropped.
     */
    private void processAuthorizeUSAccountStatus(AuthorizeUSVo v, TradeTypeVO tradeVo) {
        int status = v.getStatus();
        String desc = v.getDesc();
        //1-已开通,2-申请中,0或3-未开通状态
        if (status == 1) {
            prepareTrade( tradeVo );
        } else if (status == 2) {
            showUSAccountDialog2( desc );
        } else if (status == 0 || status == 3) { //3或者0都会显示，美股开通对话框
            showUSAccountDialog0_3( desc );
        }
    }

    /**
     * Asks the server for the US account status with approveBusinessType '2' and continues in
     * processAuthorizeUSAccountStatus. Both callbacks close the spinner, and a null result just
     * stops. Network and timeout errors get a fixed message; other errors show the server's
     * message.
     */
    private void queryAuthorizeUSAccountStatus(TradeTypeVO tradeVo) {
        iTradeModuleView.showProgressDialog( true);
        JSONObject body = new JSONObject();
        ReqParamUtils.putValue( body, "sessionId", STKUserInfoManager.getSessionId( mContext ) );
        ReqParamUtils.putValue( body, "requestSource", "Android" );
        ReqParamUtils.putValue( body, "approveBusinessType", "2" );
        JSONObject jsonObject = ReqParamUtils.getReqParam( body );
        HttpServer.getInstance().post( APIConfig.getUserApiUrl( "/user_api/open_account_us_status" ), jsonObject, new HttpResponseListener<AuthorizeUSVo>() {
            @Override
            public void onSuccess(AuthorizeUSVo result) {
                try {
                    iTradeModuleView.dismissProgressDialog();
                    if (result == null) {
                        return;
                    }
                    processAuthorizeUSAccountStatus( result, tradeVo );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                iTradeModuleView.dismissProgressDialog();
                //网络错误时提示网络连接异常
                if (e.getCode() == ApiException.NETWORK_ERROR || e.getCode() == ApiException.TIMEOUT_ERROR) {
                    ToastUtil.showToast( mContext, com.valbetor.userlib.R.string.user_net_connect_error_3 );
                } else {
                    ToastUtil.showToast( mContext, e.getMessage() );
                }
            }
        } );
    }

    /**
     * 请求开通美股
     */
    private void requestAuthorizeUSAccount() {
        // Sends the US account opening request. The reply's description is only shown as a toast;
        // the pending order is not resumed, so the user must tap trade again.
        iTradeModuleView.showProgressDialog(true);
        JSONObject body = new JSONObject();
        ReqParamUtils.putValue( body, "sessionId", STKUserInfoManager.getSessionId( mContext ) );
        ReqParamUtils.putValue( body, "requestSource", "Android" );
        JSONObject jsonObject = ReqParamUtils.getReqParam( body );
        HttpServer.getInstance().post( APIConfig.getUserApiUrl( "/user_api/open_account_us" ), jsonObject, new HttpResponseListener<AuthorizeUSVo>() {
            @Override
            public void onSuccess(AuthorizeUSVo result) {
                iTradeModuleView.dismissProgressDialog();
                if (result == null) {
                    return;
                }
                ToastUtil.showToast( mContext, result.getDesc() );
            }

            @Override
            public void onErrorCode(ApiException e) {
                iTradeModuleView.dismissProgressDialog();
                ToastUtil.showToast( mContext, e.getMessage() );
            }
        } );
    }

    /**
     * Updates the estimated amount label from whichever form is active, showing '--' when price or
     * quantity is empty.
     */
    private void setAmount() {
        String price;
        String num;
        if(iTradeModuleView.isConditionOrder()){
            price = iTradeModuleView.getcEtTradePriceView().getText().toString();
            num = iTradeModuleView.getcEtNumView().getEditableText().toString();
        }else{
            price = iTradeModuleView.getEtTradePriceView().getText().toString();
            num = iTradeModuleView.getEtNumView().getEditableText().toString();
        }
        if (TextUtils.isEmpty( price ) || TextUtils.isEmpty( num )) {
            iTradeModuleView.setAmountView( "--" );
        } else {
            setAmountView( StringUtils.strToDouble( price ), StringUtils.strToDouble( num ) );
        }
    }
    //设置预计成本
    private void setAmountView(double price, double num) {
        // Formats price × quantity with the pattern '0.00#', which gives two or three decimals:
        // 2.5 × 4 shows '10.00' and 1.234 × 3 shows '3.702'. If formatting throws, '--' is shown.
        String amount = "--";
        try {
            DecimalFormat df = new DecimalFormat( "0.00#" );
            amount = df.format( price * num );
        } catch (Exception e) {

        }

        iTradeModuleView.setAmountView( amount );
    }
    //市值排序
    private int setMarketCompare(StockHoldingVO o1, StockHoldingVO o2) {
        // Orders holdings by market value: 3 ascending, 4 descending, anything else by order
        // index, descending. Values that cannot be parsed use the fallback of
        // strToDoubleDefaultMinValue.
        switch (marketOrder) {
            case 3:
                return Double.compare( StringUtils.strToDoubleDefaultMinValue( o1.getMarketValue() ), StringUtils.strToDoubleDefaultMinValue( o2.getMarketValue() ) );
            case 4:
                return Double.compare( StringUtils.strToDoubleDefaultMinValue( o2.getMarketValue() ), StringUtils.strToDoubleDefaultMinValue( o1.getMarketValue() ) );
            default:
                return Double.compare( o2.getmOrderIndex(), o1.getmOrderIndex() );
        }
    }
    //委托时间排序
    private int setTimeCompare(EF01100806VO o1, EF01100806VO o2) {
        // sortIndex is the row's position in the reply, set in updateRecords, so this restores the
        // order in which the rows arrived.
        return Double.compare( o1.getSortIndex(), o2.getSortIndex() );
    }
    //委托状态排序
    private int setStatusCompare(EF01100806VO o1, EF01100806VO o2) {
        // Ascending by the status index that each row carries.
        return Double.compare( o1.getSortStatusIndex(), o2.getSortStatusIndex() );
    }
    //盈亏排序
    private int setProfitLossCompare(StockHoldingVO o1, StockHoldingVO o2) {
        // Same three-state scheme as setMarketCompare, applied to the income balance.
        switch (profitLossOrder) {
            case 3:
                return Double.compare( StringUtils.strToDoubleDefaultMinValue( o1.getIncomeBalance() ), StringUtils.strToDoubleDefaultMinValue( o2.getIncomeBalance() ) );
            case 4:
                return Double.compare( StringUtils.strToDoubleDefaultMinValue( o2.getIncomeBalance() ), StringUtils.strToDoubleDefaultMinValue( o1.getIncomeBalance() ) );
            default:
                return Double.compare( o2.getmOrderIndex(), o1.getmOrderIndex() );
        }
    }
    //设置排序类型
    private void setOrderTag() {
        // Only the active column shows its direction icon; the other is reset to its default. With
        // no column chosen (-1), neither icon changes.
        if (0 == mCurrentOrderColIndex) {
            iTradeModuleView.getProfitLossView().setDefualtIcon();
            iTradeModuleView.getMarketView().updateSortIcon(marketOrder);
        } else if (1 == mCurrentOrderColIndex) {
            iTradeModuleView.getMarketView().setDefualtIcon();
            iTradeModuleView.getProfitLossView().updateSortIcon(profitLossOrder);
        }
    }
    //设置当前可买
    private void setMaxBuyViews() {
        // Formats buying power with two decimals (12345.678 becomes '12345.68') before
        // formatAsset2, and shows '--' for the sentinel. It then redraws the max buy quantity,
        // which depends on the same state.
        String sEnableBalance = "0.00";
        try {
            DecimalFormat df = new DecimalFormat( "0.00" );
            sEnableBalance = df.format( enableBalance );
        } catch (Exception e) {

        }

        if (Double.MIN_VALUE == enableBalance) {
            sEnableBalance = "--";
        }

        iTradeModuleView.getEnableMoneyView().setText( NumberUtils.formatAsset2( sEnableBalance ) );
        setViewMaxBuyStocks();
    }

    /**
     * Makes the dialog window 60dp narrower than the screen. showOrderDialog calls it right after
     * builder.show() has returned the dialog.
     */
    public void setDialogWidth(Context mContext, Dialog mDialog) {
        int screenWidth = JFUtils.getScreenWidth( mContext );
        int newWidth = screenWidth - UIUtils.dip2px( mContext, 60 );

        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes(); // 获取对话框窗体属性
        params.width = newWidth; // 宽度
        mDialog.getWindow().setAttributes( params );
    }
    // 交易数据初始化
    public void init(Context context) {
        // Entry point for the screen. It sets the unlock flag and, when unlocked, prepares the
        // records adapters without loading them; setViewsByStatus then updates the locked or
        // unlocked views and loads the records. fetchFundAccountList makes sure a fund account
        // exists; the current account, or the main one from the list, is shown; then buying power
        // and the sell limit are fetched.
        if (TradeUtil.isUnlockTrade( context )) {
            isUnlock = true;
            // 初始化持仓/当日委托
            initRecords( false );
        } else {
            isUnlock = false;
        }

        setViewsByStatus();
        setEtViews();
        // 初始化资金账号
        fetchFundAccountList(context);
        List<FundAccountInfo> list = STKUserInfoManager.getFundAccountList();
        // Without any fund account, the account label and both limits are left as they are.
        if (JFUtils.isListEmpty( list )) {
            return;
        }
        FundAccountInfo fundAccountInfo = STKUserInfoManager.getFundAccount();
        if (fundAccountInfo == null) {
            // With no current account, the label falls back to the main account from the list.
            // Only the label is set here.
            fundAccountInfo = TradeUtil.getMainAssetAccount( list );
        }

        String account = TradeUtil.getAssetAccountTxt( mContext, fundAccountInfo );
        iTradeModuleView.getAssetAccountView().setText( account );
        // 更新最大可买
        fetchMaxBuyMoney( true );
        // 更新最大可卖
        fetchMaxSellStocks();
    }

    /**
     * Shows the high-risk notice, fetching its text when nothing is cached. An exception on the
     * success path, such as a null result, is swallowed, and then no dialog appears.
     */
    public void loadRiskText() {
        if (!TextUtils.isEmpty( riskText )) {
            showRiskDailog( riskText );
            return;
        }
        JSONObject body = new JSONObject();
        ReqParamUtils.putValue( body, "sessionId", STKUserInfoManager.getSessionId( mContext ) );
        JSONObject jsonObject = ReqParamUtils.getReqParam( body );
        HttpServer.getInstance().post( APIConfig.getMarketApiUrl( "/mktinfo_api/getHighRiskTips" ), jsonObject, new HttpResponseListener<RiskTipsVo>() {
            @Override
            public void onSuccess(RiskTipsVo result) {
                try {
                    showRiskDailog( result.getData() );
                } catch (Exception e) {
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                ToastUtil.showToast( mContext, e.getMessage() );
            }
        } );
    }

    /**
     * One-button notice. Only left() dismisses it; right() is left empty.
     */
    public void showRiskDailog(String content) {
        new JFPopDialog( mContext, mContext.getString( R.string.quo_high_risk_label ), content, 1,
                mContext.getString( R.string.quo_know_label ), "", false, false ) {
            @Override
            public void left() {
                dismiss();
            }

            @Override
            public void right() {
            }
        }.show();
    }

    /**
     * Handles pushed quotes with protocol code 2. The body is a JSON array of rows, and rows that
     * are not arrays are skipped. Only a row whose first element matches the current asset id,
     * ignoring case, updates the view with elements 1, 8 and 9, each defaulting to '0'. Parse
     * errors, and a missing current stock, are caught and swallowed.
     */
    @Override
    public void onSocketReadResponse(Context context, String url, final TcpPackage tp) {
        try {
            if (tp.getHeadPackage().getProtocolCode() == 2) {
                String body = tp.getBodyPackage().toString();
                LogUtil.d("Tim", "交易盘口推送=" + body);
                JSONArray jsonArray = new JSONArray( body );
                int arraySize = jsonArray.length();
                for (int j = 0; j < arraySize; j++) {
                    JSONArray jsonArrayItems = jsonArray.optJSONArray( j );
                    if (jsonArrayItems == null) {
                        continue;
                    }
                    //如果是推送的其他股票行情，过滤。
                    if (stockTradeVo.getAssetId().equalsIgnoreCase( jsonArrayItems.optString( 0 ) )) {
                        String price = jsonArrayItems.optString( 1, "0" );
                        String upper = jsonArrayItems.optString( 8, "0" );
                        String lower = jsonArrayItems.optString( 9, "0" );
                        iTradeModuleView.updatePrice( price, upper, lower );
                    }
                }

            }
        } catch (Exception e) {
        }
    }

    // 更新最大可卖view内容
    public void setMaxSellStocksView() {
        // Shows the sell limit and resets the quantity input for the current mode. In odd-lot mode
        // the shown limit is the odd remainder (1250 held with lot 100 shows 50), the quantity is
        // prefilled with it and the lot labels read '1'. In whole-lot mode the active form's
        // quantity and lot labels reset to one lot. Negative values and the sentinel show '--'.
        long maxSells = maxSellStocks;
        if (iTradeModuleView.isSellBrokenStock()) { // 碎股模式
            maxSells = 0;
            if (stockTradeVo != null) {
                long maxSellBrokenStack = 0;
                if (stockTradeVo.getLotSize()> 0 ) {
                    maxSellBrokenStack = getMaxSellStocks() % stockTradeVo.getLotSize();// 碎股数量
                }
                maxSells = maxSellBrokenStack;
                iTradeModuleView.getEtNumView().setText( String.valueOf( maxSellBrokenStack ) );
                iTradeModuleView.getEtNumView().setSelection( String.valueOf( maxSellBrokenStack ).length() );
                iTradeModuleView.getLotSizeView1().setText( "1" );
                iTradeModuleView.getLotSizeView2().setText( "1" );
            }
        } else if (stockTradeVo != null) { //整手 最大可卖数量
            if(iTradeModuleView.isConditionOrder()){
                iTradeModuleView.getcEtNumView().setText( String.valueOf( stockTradeVo.getLotSize() ) );
                iTradeModuleView.getcEtNumView().setSelection( String.valueOf( stockTradeVo.getLotSize() ).length() );
                iTradeModuleView.getcLotSizeView1().setText( String.valueOf( stockTradeVo.getLotSize() ) );
                iTradeModuleView.getcLotSizeView2().setText( String.valueOf( stockTradeVo.getLotSize() ) );
            }else{
                iTradeModuleView.getEtNumView().setText( String.valueOf( stockTradeVo.getLotSize() ) );
                iTradeModuleView.getEtNumView().setSelection( String.valueOf( stockTradeVo.getLotSize() ).length() );
                iTradeModuleView.getLotSizeView1().setText( String.valueOf( stockTradeVo.getLotSize() ) );
                iTradeModuleView.getLotSizeView2().setText( String.valueOf( stockTradeVo.getLotSize() ) );
            }
        }
        // maxSells is 0 in odd-lot mode without a stock, so that case shows '0' rather than '--'.
        if (Long.MIN_VALUE == maxSells || maxSells < 0) {
            iTradeModuleView.getMaxSellStocksView().setText( "--" );
        } else {
            iTradeModuleView.getMaxSellStocksView().setText( NumberUtils.formatAsset3( maxSells ) );
        }
    }

    public long getMaxSellStocks() {
        // The sentinel and values below 1 become 0, so callers that use modulo or comparisons get
        // a usable number.
        return maxSellStocks == Long.MIN_VALUE || maxSellStocks < 1 ? 0 : maxSellStocks;
    }

    /**
     * When buying power is unknown, only the label is redrawn. Once it is known, the server is
     * asked for the quantity at the current price. Price edits reach this through
     * tradePriceChanged.
     */
    public void setMaxBuyStocksView() {
        try {
            if (Double.MIN_VALUE == enableBalance) {
                setViewMaxBuyStocks();
            } else {
                fetchMaxBuyStock();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the max buy quantity rounded down to whole lots (850 with lot 100 shows 800), followed
     * by the '股' suffix. It shows '--' when the value is unknown, below 1, or in bid mode.
     */
    private void setViewMaxBuyStocks() {
        String enableStr = "--";
        if (Long.MIN_VALUE == stocksMaxBuy || stocksMaxBuy < 1) {
            enableStr = "--";
        } else {
            // 最大可买数量按每手股数取整
            enableStr = isTradeBid() ? "--" : NumberUtils.formatAsset3(
                    stocksMaxBuy / stockTradeVo.getLotSize()
                            * stockTradeVo.getLotSize() )
                            + "股";
        }

        iTradeModuleView.getMaxBuySellStocksView().setText( enableStr );
    }

    /**
     * Syncs the views with isUnlock and refreshes both limit displays. Through showHoldTabs it
     * also loads records when unlocked.
     */
    public void setViewsByStatus() {
        iTradeModuleView.SetUnlockViewState( isUnlock );
        showHoldTabs( isUnlock );

        setMaxBuyStocksView();
        setMaxSellStocksView();
    }

    /**
     * Does nothing when the view has no records panel. Otherwise it shows the panel and reloads
     * the current tab, or hides the panel.
     */
    public void showHoldTabs(boolean isVisibility) {
        if (iTradeModuleView.getRecordsRootView() == null) {
            return;
        }
        if (isVisibility) {
            iTradeModuleView.getRecordsRootView().setVisibility( View.VISIBLE );
            updateRecords();
        } else {
            iTradeModuleView.getRecordsRootView().setVisibility( View.GONE );
        }
    }

    private void showHint(String msg) {
        new ErrorDialog.Builder( mContext ).setMessage( msg ).show();
    }

    /**
     * Derivative warning; nothing is shown once the activity is finishing or destroyed. Confirming
     * reruns prepareTrade with the same order type, which reads the input fields again.
     */
    private void showHkDerivativeDialog(final TradeTypeVO tradeVo) {
        if (mContext.isDestroyed() || mContext.isFinishing()) {
            return;
        }
        new HkDerivativeDialog( mContext, mContext.getString( R.string.tra_derivative_title ), mContext.getString( R.string.tra_derivative_content ),
                mContext.getString( R.string.tra_derivative_left ), mContext.getString( R.string.tra_derivative_right ) ) {
            public void left() {
                dismiss();
            }

            public void right() {
                prepareTrade( tradeVo );
                dismiss();
            }
        }.show();
    }

    /**
     * Confirming sends the US account opening request; cancel just closes the dialog.
     */
    private void showUSAccountDialog0_3(String msg) {
        new CommonDialog.Builder( mContext ).setTitle( R.string.tra_remind ).setMessage( msg ).setMsgLeft( true )
                .setLeftButton( R.string.btn_cancel ).setRightButton( R.string.tra_label_activate )
                .setListener( new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            requestAuthorizeUSAccount();
                        }
                    }
                } ).show();
    }

    /**
     * Information only: the cancel button is hidden and the ok button has no listener.
     */
    private void showUSAccountDialog2(String msg) {
        new CommonDialog.Builder( mContext )
                .setTitle( R.string.tra_remind )
                .setMessage( msg )
                .setMsgLeft( true )
                .setShowCancel( false )
                .setRightButton( R.string.tra_ok )
                .show();
    }

    /**
     * Every checked order goes through the view's showConditionOrderDialog. Every caller in this
     * class passes isConfirm false.
     */
    private void tradeOrder(TradeTypeVO tradeVo, boolean isConfirm) {
        iTradeModuleView.showConditionOrderDialog(tradeVo, isConfirm);
    }

    /**
     * 下单确认对话框
     */
    public void showOrderDialog(String tradeTypeText, boolean isConfirm, String remark) {
        // Builds the confirmation sheet from the captured price, amount and direction and the
        // current fund account, using theme colors. Confirming disables its button, shows a
        // spinner, asks TradeUtil for an order id under 'place_order', and calls fetchOrder with
        // that id; an empty id just closes the spinner. The sheet itself closes right after the
        // request starts.
        if (mContext.isDestroyed() || mContext.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder( mContext );
        View view = mContext.getLayoutInflater().inflate( R.layout.tra_order_confirm_info, null );
        builder.setView( view );
        // builder.show() returns the dialog that is shown, so its width can be set and the buttons
        // can dismiss it.
        final Dialog dialog = builder.show();
        setDialogWidth( mContext, dialog );
        String account = TradeUtil.getAssetAccountTxt( mContext, STKUserInfoManager.getFundAccount() );
        TextView tvTitle = (TextView) view.findViewById( R.id.title );
        TextView tvCode = (TextView) view.findViewById( R.id.code );
        TextView tvName = (TextView) view.findViewById( R.id.name );
        TextView tvPrice = (TextView) view.findViewById( R.id.price );
        TextView tvAmount = (TextView) view.findViewById( R.id.amount );
        TextView tvAssetAccount = (TextView) view.findViewById( R.id.asset_account );
        TextView tvTradeType = (TextView) view.findViewById( R.id.trade_type );
        TextView tvDirection = (TextView) view.findViewById( R.id.direction );
        TextView tvOrderMoney = (TextView) view.findViewById( R.id.order_money );
        TextView tvOrderMoneyTitle = (TextView) view.findViewById( R.id.order_money_title );
        TextView tvCodeTitle = (TextView) view.findViewById( R.id.code_title );
        TextView tvNameTitle = (TextView) view.findViewById( R.id.name_title );
        TextView tvPriceTitle = (TextView) view.findViewById( R.id.price_title );
        TextView tvAmountTitle = (TextView) view.findViewById( R.id.amount_title );
        TextView tvAssetAccountTitle = (TextView) view.findViewById( R.id.asset_account_title );
        TextView tvTradeTypeTitle = (TextView) view.findViewById( R.id.trade_type_title );
        TextView tvDirectionTitle = (TextView) view.findViewById( R.id.direction_title );
        TextView tvPriceIsTerrible = (TextView) view.findViewById( R.id.tv_price_is_terrible );
        LinearLayout rootView = (LinearLayout) view.findViewById( R.id.root_view );
        LinearLayout llContent = (LinearLayout) view.findViewById( R.id.ll_content );
        LinearLayout llTradeAmount = (LinearLayout) view.findViewById( R.id.ll_trade_amount );
        ThemeManager themeManager = ThemeManager.getInstance();
        int mainColor = themeManager.getThemeColor( mContext, com.valbetor.common.R.attr.text_color_main,
                UIUtils.getTheme( themeManager ) );
        int titleColor = themeManager.getThemeColor( mContext, com.valbetor.common.R.attr.text_color_title,
                UIUtils.getTheme( themeManager ) );
        int contentBgColor = themeManager.getThemeColor( mContext, com.valbetor.common.R.attr.com_protocol_content_bg,
                UIUtils.getTheme( themeManager ) );
        tvCode.setTextColor( mainColor );
        tvName.setTextColor( mainColor );
        tvPrice.setTextColor( mainColor );
        tvAmount.setTextColor( mainColor );
        tvAssetAccount.setTextColor( mainColor );
        tvTradeType.setTextColor( mainColor );
        tvTitle.setTextColor( mainColor );
        tvOrderMoney.setTextColor( mainColor );
        tvCodeTitle.setTextColor( titleColor );
        tvNameTitle.setTextColor( titleColor );
        tvPriceTitle.setTextColor( titleColor );
        tvAmountTitle.setTextColor( titleColor );
        tvAssetAccountTitle.setTextColor( titleColor );
        tvTradeTypeTitle.setTextColor( titleColor );
        tvDirectionTitle.setTextColor( titleColor );
        tvOrderMoneyTitle.setTextColor( titleColor );
        rootView.setBackgroundDrawable( themeManager.getThemeDrawable( mContext, com.valbetor.common.R.attr.dialog_bg,
                UIUtils.getTheme( themeManager ) ) );
        llContent.setBackgroundColor( contentBgColor );
        tvAssetAccount.setText( account );
        tvTradeType.setText( tradeTypeText );
        String direction;
        if (isBuy) {
            direction = mContext.getString( R.string.tra_buy );
            tvDirection.setTextColor( ContextCompat.getColor( mContext, R.color.tra_buy_bg ) );
        } else {
            direction = mContext.getString( R.string.tra_sell );
            tvDirection.setTextColor( ContextCompat.getColor( mContext, R.color.tra_sell_bg ) );
        }
        tvDirection.setText( direction );
        tvTitle.setText( direction + mContext.getString( R.string.quo_btn_ok ) );
        // 委托价偏离参考价超过24个价位时提示
        double quoPrice = JFUtils.parseDouble( stockTradeVo.getPrice() );
        List<Float> priceStep = TradeUtil.getPriceStep( stockTradeVo.getType(), quoPrice,
                stockTradeVo.getPriceStepType() );
        double upperLimit = priceStep.get( 0 ).floatValue() * 24.0F + quoPrice;
        double lowerLimit = quoPrice - priceStep.get( 1 ).floatValue() * 24.0F;
        boolean isPriceTerrible;
        if (!MarketUtils.isMarketUs( stockTradeVo.getType() )
                && (JFUtils.parseDouble( entrustPrice ) > upperLimit || JFUtils.parseDouble( entrustPrice ) < lowerLimit)) {
            tvPriceIsTerrible.setVisibility( View.VISIBLE );
            isPriceTerrible = true;
        } else {
            isPriceTerrible = false;
        }
        // The warning text is cleared when the price is in range; setBpmTips is called in both
        // cases.
        if (!isPriceTerrible) {
            tvPriceIsTerrible.setText( "" );
        }
        QuoUtils.setBpmTips( mContext, "", tvPriceIsTerrible, false, true );
        tvCode.setText( stockTradeVo.getAssetId() );
        tvName.setText( stockTradeVo.getStockName() );
        tvPrice.setText( NumberUtils.formatAsset2( entrustPrice ) );
        tvAmount.setText( NumberUtils.formatAsset3( entrustAmount ) );
        // Bid mode replaces the price after it has been set.
        if (isTradeBid()) {
            tvPrice.setText( "-" );
        }
        // A non-numeric price or amount makes valueOf throw; the exception is caught and the
        // amount is not written.
        try {
            tvOrderMoney.setText( NumberUtils.formatAsset2( NumberUtils.format( Double.valueOf( entrustPrice ).doubleValue()
                    * Double.valueOf( entrustAmount ).doubleValue(), 2, true ) ) );
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.findViewById( R.id.cancel ).setOnClickListener( v -> dialog.dismiss() );
        final TextView tvConfirm = (TextView) view.findViewById( R.id.confirm );
        tvConfirm.setOnClickListener( v -> {
            // Disabling the button first keeps a second tap from requesting a second order id.
            tvConfirm.setEnabled( false );
            iTradeModuleView.showProgressDialog( false );
            // 先获取下单编号再下单
            TradeUtil.getParamsId( mContext, "place_order", id -> {
                if (TextUtils.isEmpty( id )) {
                    iTradeModuleView.dismissProgressDialog();
                } else {
                    fetchOrder( id );
                }
            } );
            dialog.dismiss();
        } );
    }

    /**
     * Password login, then eToken or dual verification. Success unlocks and reruns init; failure
     * locks again. A lock error reports '152011' to checkoutTrdLock. After a password success,
     * 'EM0512000000' is reported as soon as verification starts, without waiting for its outcome.
     */
    public void unlockClick() {
        presenter.tradePwdLogin( mContext, new OnTradePwdListener() {
            @Override
            public void onLockErrer(int typeLock) {
                presenter.checkoutTrdLock( "152011" );
            }

            @Override
            public void onSuccess() {
                presenter.EtokenOrDualVerification( mContext, new IdualVerificationSuccess() {
                    @Override
                    public void onFail() {
                        tradeLoginExit();
                    }

                    @Override
                    public void onSuccess() {
                        tradeLoginSuccess();
                        init( mContext );
                    }
                } );
                presenter.checkoutTrdLock( "EM0512000000" );
            }
        } );
    }

    /**
     * 更新持仓/当日委托
     */
    public void updateRecords() {
        // Loads the selected tab. Today's orders use the in-flight flag, so overlapping calls are
        // dropped; the loading text shows and the list stays hidden until the reply arrives.
        // Holdings have no such guard, so a repeated call sends another request.
        switch (currentTradeTab) {
            case 0:
                if (isLoadTodayEntrust) {
                    return;
                }
                isLoadTodayEntrust = true;
                iTradeModuleView.getEmptyView().setVisibility( View.VISIBLE );
                iTradeModuleView.getRecordsList().setVisibility( View.GONE );
                iTradeModuleView.getEmptyView().setContent( R.string.tra_loading );
                entrustPresenter.fetchTodayEntrust( mContext, -1, new CallBack() {

                    @Override
                    public void onSuccessCode(Object t) {
                        try {
                            // Rows are numbered by their position in the reply before sorting, so
                            // time order can be restored later. The new list is handed to the
                            // adapter too, because the field's old reference is replaced here.
                            entrustList = (List<EF01100806VO>) t;
                            if (entrustList == null || entrustList.size() == 0) {
                                iTradeModuleView.getEmptyView().setVisibility( View.VISIBLE );
                                iTradeModuleView.getEmptyView().setContent( mContext.getString( R.string.tra_no_data, mContext.getString( R.string.tra_entrust ) ) );
                            } else {
                                iTradeModuleView.getEmptyView().setVisibility( View.GONE );
                                iTradeModuleView.getRecordsList().setVisibility( View.VISIBLE );
                                for (int i = 0; i < entrustList.size(); i++) {
                                    entrustList.get( i ).setSortIndex( i );
                                }
                                Collections.sort( entrustList, entrust );
                            }
                            cashAccountEntrustAdapter.setmList( entrustList );
                        } catch (Exception e) {

                        }
                        // Cleared even after a caught exception, so later refreshes are not
                        // blocked.
                        isLoadTodayEntrust = false;
                    }

                    @Override
                    public void onErrorId(String id, String msg) {
                        iTradeModuleView.getEmptyView().setContent( msg );
                        // The error message replaces the loading text, and clearing the flag
                        // allows a retry.
                        isLoadTodayEntrust = false;
                    }
                } );
                break;
            case 1:
                iTradeModuleView.getEmptyView().setVisibility( View.VISIBLE );
                iTradeModuleView.getEmptyView().setContent( R.string.tra_loading );
                iTradeModuleView.getRecordsList().setVisibility( View.GONE );
                holdPresenter.fetchHoldInfo( mContext, -1, new CallBack() {
                    @Override
                    public void onSuccessCode(Object t) {
                        try {
                            // A null or empty reply shows the no-holdings text; the adapter still
                            // receives the reply.
                            stockHoldingVOList = (List<StockHoldingVO>) t;
                            //持仓列表加载数据
                            if (stockHoldingVOList == null || stockHoldingVOList.size() == 0) {
                                iTradeModuleView.getEmptyView().setVisibility( View.VISIBLE );
                                iTradeModuleView.getEmptyView().setContent( mContext.getString( R.string.tra_no_data, mContext.getString( R.string.tra_hold ) ) );
                            } else {
                                iTradeModuleView.getEmptyView().setVisibility( View.GONE );
                                iTradeModuleView.getRecordsList().setVisibility( View.VISIBLE );
                            }
                            cashAccountPositionAdapter.setData( stockHoldingVOList );
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onErrorId(String id, String msg) {
                        // Only the message changes; the list stays hidden from the loading step.
                        iTradeModuleView.getEmptyView().setContent( msg );
                    }
                } );
                break;
        }
    }

    /**
     * Switches the adapter and the view switcher child to the tapped tab and reloads it. An
     * unknown id keeps the previous tab but still reloads.
     */
    public void recordsTabsChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.today_entrust) {
            currentTradeTab = 0;
            iTradeModuleView.getRecordsList().setAdapter( cashAccountEntrustAdapter );
        } else if (checkedId == R.id.hold) {
            currentTradeTab = 1;
            iTradeModuleView.getRecordsList().setAdapter( cashAccountPositionAdapter );
        }
        iTradeModuleView.getRecordsViewSwitcher().setDisplayedChild( currentTradeTab );

        updateRecords();
    }

    /**
     * 更新价格加减步长
     *
     * @param isCondition
     */
    public void updateStepAddView(boolean isCondition) {
        // Recomputes the price step from the current entry price, since getPriceStep takes the
        // price as input. It shows step[1] on the add label and step[0] on the plus label of the
        // chosen form. Without a stock it does nothing.
        if (stockTradeVo == null)
            return;
        EditText etTradePrice;
        if(isCondition){
            etTradePrice = iTradeModuleView.getcEtTradePriceView();
        }else{
            etTradePrice = iTradeModuleView.getEtTradePriceView();
        }
        List<Float> list = TradeUtil.getPriceStep( stockTradeVo.getType(), JFUtils.parseDouble( etTradePrice.getText().toString() ), stockTradeVo.getPriceStepType() );
        if(isCondition){
            iTradeModuleView.getTriggerPriceAddView().setText( JFUtils.getGrouping( list.get(1), 4 ) );
            iTradeModuleView.getTriggerPricePlusView().setText( JFUtils.getGrouping( list.get( 0 ), 4 ) );
        }else{
            iTradeModuleView.getPriceAddView().setText( JFUtils.getGrouping( list.get(1), 4 ) );
            iTradeModuleView.getPricePlusView().setText( JFUtils.getGrouping( list.get( 0 ), 4 ) );
        }
    }

    /**
     * Same refresh as updateStepAddView, kept as a separate entry point.
     */
    public void updateStepPulsView(boolean isCondition) {
        if (stockTradeVo == null)
            return;
        EditText etTradePrice;
        if(isCondition){
            etTradePrice = iTradeModuleView.getcEtTradePriceView();
        }else{
            etTradePrice = iTradeModuleView.getEtTradePriceView();
        }
        List<Float> list = TradeUtil.getPriceStep( stockTradeVo.getType(),JFUtils.parseDouble(etTradePrice.getText().toString()), stockTradeVo.getPriceStepType() );
        if(isCondition){
            iTradeModuleView.getTriggerPriceAddView().setText(JFUtils.getGrouping(list.get(1),4));
            iTradeModuleView.getTriggerPricePlusView().setText(JFUtils.getGrouping(list.get(0),4));
        }else{
            iTradeModuleView.getPriceAddView().setText(JFUtils.getGrouping(list.get(1),4));
            iTradeModuleView.getPricePlusView().setText(JFUtils.getGrouping(list.get(0),4));
        }
    }

    /**
     * Called after the stock changes: refetches the sell limit and buying power for it, then
     * refills the price, quantity and step fields.
     */
    public void updateStock() {
        fetchMaxSellStocks();
        fetchMaxBuyMoney( true );
        setEtViews();
    }

    public void numChanged() {
        setAmount();
    }

    /**
     * A price change affects both the max buy quantity and the estimated amount.
     */
    public void tradePriceChanged() {
        setMaxBuyStocksView();
        setAmount();
    }

    /**
     * For HK-market stocks with order type 'g', the entered price is checked against the price
     * passed in, using TradeUtil.isReasonableBSLevel with 20; a true result asks for confirmation
     * before doTradeBiz runs. Other markets and types go straight to doTradeBiz.
     */
    public void tradeClick(boolean isBuy, String price, TradeTypeVO tradeVo) {
        // 港股买卖盘口合理价格提示
        if (stockTradeVo != null && MarketUtils.isMarketHK( stockTradeVo.getType() )) {
            if (!"d".equals( tradeVo.tradeType ) && "g".equals( tradeVo.tradeType )) {
                String entrustPrice;
                if(iTradeModuleView.isConditionOrder()){
                    entrustPrice = iTradeModuleView.getcEtTradePriceView().getEditableText().toString();
                }else{
                    entrustPrice = iTradeModuleView.getEtTradePriceView().getEditableText().toString();
                }
                if (TradeUtil.isReasonableBSLevel( price, stockTradeVo.getType(), JFUtils.parseDouble( entrustPrice ), stockTradeVo.getPriceStepType(), 20 )) {
                    new CommonDialog.Builder( mContext )
                            .setMessage( R.string.tra_entrust_price_incorrect )
                            .setLeftButton( R.string.btn_cancel )
                            .setRightButton( R.string.btn_ok )
                            .setListener( new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        doTradeBiz( isBuy, tradeVo );
                                    }
                                }
                            } )
                            .show();
                    return;
                }
            }
        }

        // 买入卖出
        doTradeBiz( isBuy, tradeVo );

    }

    /**
     * 修改stockTradeVo属性值时，通过它修改
     *
     * @param stockTradeVo
     */
    public void setStockTradeVo(StockTradeVo stockTradeVo) {
        // Only stores the reference. Refreshing limits and fields is left to updateStock or the
        // caller.
        this.stockTradeVo = stockTradeVo;
    }

    /**
     * 设置价格列表
     */
    public void setEtViews() {
        // Fills the ticket from the current stock: the price through formatAsset, the quantity and
        // lot labels with the lot size, and the step labels from the price step at the quote.
        // US-market stocks for investor users get empty price fields, so a price must be typed. An
        // exception is printed, and the fields after the failing step keep their old values.
        try {
            String price = "";
            String num = "";

            if (stockTradeVo != null) {
                price = NumberUtils.formatAsset(stockTradeVo.getPrice());
                num = String.valueOf(stockTradeVo.getLotSize());

                //价格加减量栏
                List<Float> list = TradeUtil.getPriceStep(
                        stockTradeVo.getType(),
                        StringUtils.strToDouble(stockTradeVo.getPrice()),
                        stockTradeVo.getPriceStepType());
                iTradeModuleView.getPriceAddView().setText( JFUtils.getGrouping( list.get(1), 4 ) );
                iTradeModuleView.getPricePlusView().setText( JFUtils.getGrouping( list.get(0), 4 ) );

                //条件单的加减量栏
                iTradeModuleView.getTriggerPriceAddView().setText( JFUtils.getGrouping( list.get(0), 4 ) );
                iTradeModuleView.getTriggerPricePlusView().setText( JFUtils.getGrouping( list.get(1), 4 ) );
                iTradeModuleView.getConditionPlusView().setText( JFUtils.getGrouping( list.get(0), 4 ) );
                iTradeModuleView.getConditionAddView().setText( JFUtils.getGrouping( list.get(1), 4 ) );
                // Passes step[0] and the quote to the view's condition section.
                iTradeModuleView.updateConditionView(list.get(0),StringUtils.strToDouble(stockTradeVo.getPrice()));
            }

            if(MarketUtils.isMarketUs(stockTradeVo.getType()) && STKUserInfoManager.getUserInfo( mContext ).isInvestor() ){
                iTradeModuleView.getEtTradePriceView().setText( "" );
                iTradeModuleView.getcEtTradePriceView().setText( "" );
            }else{
                // The normal price field gets formatAsset5 of the text, while the conditional
                // field gets the formatAsset text as it is. Both cursors are placed at that text's
                // length.
                iTradeModuleView.getEtTradePriceView().setText( NumberUtils.formatAsset5( price ) );
                iTradeModuleView.getEtTradePriceView().setSelection( price.length() );
                iTradeModuleView.getcEtTradePriceView().setText( price );
                iTradeModuleView.getcEtTradePriceView().setSelection( price.length() );
            }

            // Both forms start at one lot, and the lot labels show the same value.
            iTradeModuleView.getEtNumView().setText( num );
            iTradeModuleView.getEtNumView().setSelection( num.length() );
            iTradeModuleView.getcEtNumView().setText( num );
            iTradeModuleView.getcEtNumView().setSelection( num.length() );
            String s = String.valueOf( num );

            iTradeModuleView.getLotSizeView1().setText(s);
            iTradeModuleView.getLotSizeView2().setText(s);
            //条件单加减量
            iTradeModuleView.getcLotSizeView1().setText(s);
            iTradeModuleView.getcLotSizeView2().setText(s);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加量
     */
    public void addNumClick(boolean isConditionOrder) {
        // Steps the chosen quantity field up by one lot through TradeUtil. Without a stock nothing
        // changes.
        if (stockTradeVo == null)
            return;

        if(isConditionOrder){
            TradeUtil.numAddClick(iTradeModuleView.getcEtNumView(), stockTradeVo.getLotSize());
        }else{
            TradeUtil.numAddClick(iTradeModuleView.getEtNumView(), stockTradeVo.getLotSize());
        }
    }

    /**
     * 滅量
     */
    public void pulsNumClick(boolean isConditionOrder) {
        // Steps the chosen quantity field down by one lot through TradeUtil. Without a stock
        // nothing changes.
        if (stockTradeVo == null)
            return;
        if(isConditionOrder){
            TradeUtil.numPlusClick(iTradeModuleView.getcEtNumView(), stockTradeVo.getLotSize());
        }else{
            TradeUtil.numPlusClick(iTradeModuleView.getEtNumView(), stockTradeVo.getLotSize());
        }
    }

    //默认买卖设置
    public void setBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    /**
     * 解锁交易
     */
    public void tradeLoginSuccess() {
        // Unlock path: the records adapters are rebuilt and loaded, the views switch to unlocked,
        // and the limits refresh. showHoldTabs also runs inside setViewsByStatus, so updateRecords
        // runs up to three times here; the orders in-flight flag drops the overlapping calls.
        isUnlock = true;
        initRecords( true );
        setViewsByStatus();
        showHoldTabs( isUnlock );
    }

    /**
     * 未解锁交易
     */
    public void tradeLoginExit() {
        // Lock path: the sell limit returns to its sentinel and the stored unlock time is set to
        // -1 before the views switch and the records panel hides.
        isUnlock = false;
        maxSellStocks = Long.MIN_VALUE;
        STKUserInfoManager.setTradeUnlockTime( -1 );
        setViewsByStatus();
        showHoldTabs( isUnlock );
    }

    /**
     * Used for stock state 11. It posts the asset id and leaves the rest of the order flow to
     * TradeModuleAnpanListener, which receives this presenter and the order type.
     */
    public void fetchAnpanStatue(String code, final TradeTypeVO tradeVo) {
        JSONObject body = new JSONObject();
        ReqParamUtils.putValue( body, "assetId", code );
        ReqParamUtils.putValue( body, "sessionId", STKUserInfoManager.getSessionId( mContext ) );
        JSONObject jsonObject = ReqParamUtils.getReqParam( body );
        HttpServer.getInstance().post( APIConfig.getMarketApiUrl( "/mktinfo_api/find_is_confidential" ), jsonObject, new TradeModuleAnpanListener( this, tradeVo ) );
    }

    /**
     * Sends the protocol save request; the reply and any error are both ignored.
     */
    public void fetchAgreeStatue() {
        JSONObject body = new JSONObject();
        ReqParamUtils.putValue( body, "sessionId", STKUserInfoManager.getSessionId( mContext ) );
        JSONObject jsonObject = ReqParamUtils.getReqParam( body );
        HttpServer.getInstance().post( APIConfig.getMarketApiUrl( "/mktinfo_api/save_cf_protocol" ), jsonObject, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onErrorCode(ApiException e) {

            }
        } );
    }

    /**
     * Subscribes the broker feed for one stock. Field 2 goes first only when broker fields are
     * given, and extra fields are appended after them. A null stock does nothing.
     */
    public void broker(Context context, StockTradeVo vo, List<Integer> brokerFields, List<Integer> extraFields) {
        if (vo == null) {
            return;
        }
        List<String> assetIds = new ArrayList<>();
        assetIds.add( vo.getAssetId() );
        List fields = new ArrayList<>();
        if (brokerFields != null) {
            fields.add( Integer.valueOf( 2 ) );
            fields.addAll( brokerFields );
        }
        if (extraFields != null) {
            fields.addAll( extraFields );
        }
        QuotationBrokerUtils.broker( context, assetIds, fields );
    }

    /**
     * Mirrors broker with the same field list, so passing the same arguments cancels what was
     * subscribed.
     */
    public void cancelBroker(Context context, StockTradeVo vo, List<Integer> brokerFields, List<Integer> extraFields) {
        if (vo == null) {
            return;
        }
        List<String> assetIds = new ArrayList<>();
        assetIds.add( vo.getAssetId() );
        List<Integer> fields = new ArrayList<>();
        if (brokerFields != null) {
            fields.add( Integer.valueOf( 2 ) );
            fields.addAll( brokerFields );
        }
        if (extraFields != null) {
            fields.addAll( extraFields );
        }
        QuotationBrokerUtils.cancelBroker( context, assetIds, fields );
    }

    /**
     * 委托列表按状态/时间切换排序
     */
    public void entrustStatusTimeClicked() {
        // Toggles between status order and time order and re-sorts the list already in memory,
        // without reloading.
        mCurrentOrderEntrust = mCurrentOrderEntrust == 2 ? 3 : 2;
        Collections.sort( entrustList, entrust );
        cashAccountEntrustAdapter.notifyDataSetChanged();
    }

    /**
     * 下单
     */
    public void fetchOrder(String id){
        // Places a normal order with the id obtained in showOrderDialog. The normal quantity field
        // is reset to one lot first. The request uses the captured entrustAmount and entrustPrice,
        // direction 'B' or 'S', and the order type mapped from entrust_prop and the stock type.
        // Exchange types 't' and 'v' add the BCAN code, and stock state 11 sends sessionType 2,
        // otherwise 0.
        if (stockTradeVo == null) {
            return;
        }

        String sNumber = String.valueOf(stockTradeVo.getLotSize());
        iTradeModuleView.getEtNumView().setText(sNumber);
        iTradeModuleView.getEtNumView().setSelection(sNumber.length());

        JSONObject o = new JSONObject();
        ReqParamUtils.putValue(o, "opStation", CommonUtils.getUUID(mContext));
        ReqParamUtils.putValue(o, "tradeAccount", STKUserInfoManager.getUserInfo(mContext).getTrdAccount());
        ReqParamUtils.putValue(o, "fundAccount", STKUserInfoManager.getFundAccount().getFundAccount());
        ReqParamUtils.putValue(o, "stockCode", stockTradeVo.getCode());
        ReqParamUtils.putValue(o, "qty", entrustAmount);
        // 订单号
        ReqParamUtils.putValue(o, "id", id);
        ReqParamUtils.putValue(o, "price", entrustPrice);
        ReqParamUtils.putValue(o, "bsFlag", isBuy ? "B" : "S");
        ReqParamUtils.putValue(o, "orderType", TradeUtil.exchangeType(entrust_prop, stockTradeVo.getType()));
        TradeUtil.enPwd(o, mContext);
        ReqParamUtils.putValue(o, "exchangeType", stockTradeVo.getExchangeType());
        if (stockTradeVo.getExchangeType().equals("t") || stockTradeVo.getExchangeType().equals("v")) {
            ReqParamUtils.putValue(o, "bcan", STKUserInfoManager.getBcanCode());
        }
        if (stockTradeVo.getStockState() == 11){
            ReqParamUtils.putValue(o, "sessionType", 2);
        }else {
            ReqParamUtils.putValue(o, "sessionType", 0);
        }

        ReqParamUtils.putValue(o, "sessionId", STKUserInfoManager.getSessionId(mContext));
        JSONObject jsonObject = ReqParamUtils.getReqTradeParam(o, "YOUR_TRADE_PARAM_KEY");
        HttpServer.getInstance().post(TradeAPIConfig.getTradeApiUrl("/trade_api/place_order"), jsonObject, new HttpTradeResponseListener<String>() {

            @Override
            public void onSuccess(String t) {
                try {
                    iTradeModuleView.dismissProgressDialog();

                    ResultTrade<BaseList<OrderVO>> result = GsonManager
                            .getInstance()
                            .fromJson(
                                    t,
                                    new com.google.gson.reflect.TypeToken<ResultTrade<BaseList<OrderVO>>>() {
                                    }.getType());
                    // 触发交易限制时弹出衍生品提示
                    if ("Error.ViolateTradingLimit,=TradingLimit.RISKASSESSMENTDATE-E".equals(result.getCode())
                            || "Error.ViolateTradingLimit,=TradingLimit.PRD-RISK".equals(result.getCode())) {
                        // The quantity box was reset to one lot above; prepareTrade reads it again.
                        if (!iTradeModuleView.isConditionOrder()) {
                            iTradeModuleView.getEtNumView().setText(entrustAmount);
                        }
                        // For either trading-limit code, the derivative dialog reopens with the
                        // saved order type. Confirming it reruns prepareTrade and submits again.
                        showHkDerivativeDialog(orderTradeVo);
                        return;
                    }
                    // Code '0' with at least one order is a success: a notice shows, the records
                    // reload, a TradeEvent with code 1001 is posted, and a buy adds the stock to
                    // the watchlist. Code '0' with no orders is shown as a failure toast.
                    if ("0".equals(result.getCode())) {
                        if (result.getResult().getData() == null || result.getResult().getData().isEmpty()) {
                            ToastUtil.showToast(mContext, R.string.tra_order_fail);
                            return;
                        }
                        StringBuffer msg = new StringBuffer();
                        int count = result.getResult().getData().size();
                        for (int i = 0; i < count; i++) {
                            if (i == count - 1) {
                                msg.append(result.getResult().getData().get(i).getOrderNo());
                            } else {
                                msg.append(result.getResult().getData().get(i).getOrderNo());
                                msg.append(",");
                            }
                        }
                        new ErrorDialog.Builder( mContext ).setTitle( R.string.tra_order_success ).setMessage( mContext.getString(R.string.subscribe_simulation_success_title))
                                .show();
                        updateRecords();

                        // 发送交易事件通知
                        TradeEvent tEvent = new TradeEvent();
                        tEvent.setCode( 1001 );
                        EventBusUtil.post( tEvent );

                        // 买入后加入自选
                        if (isBuy) {
                            addToOptional();
                        }
                    } else {
                        // Other codes go through this listener's own onErrorId with the reply's
                        // code and message.
                        onErrorId(result.getCode(), result.getMessage());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(mContext, R.string.tra_order_fail);
                }
            }

            @Override
            public void onErrorId(String code, String msg) {
                iTradeModuleView.dismissProgressDialog();
                // EM000001 is shown over the current foreground activity, and 20072 gets a notes
                // title; every other code gets the order-failure title. All three dialogs are
                // built with setCancelable(false).
                if ("EM000001".equals(code)) {
                    new ErrorDialog.Builder(ActivityManagerUtil.getInstance().currentActivity()).setMessage(msg).setCancelable(false).show();
                } else if ("20072".equals(code)) {
                    new ErrorDialog.Builder( mContext )
                            .setTitle( R.string.tra_notes )
                            .setCancelable( false )
                            .setMessage( msg )
                            .show();
                } else {
                    new ErrorDialog.Builder(mContext).setTitle(R.string.tra_order_fail).setCancelable(false).setMessage(msg).show();
                }

            }

            @Override
            public void onErrorCode(ApiException e) {
                iTradeModuleView.dismissProgressDialog();
                //网络错误时提示网络连接异常
                if (e.getCode() == ApiException.NETWORK_ERROR || e.getCode() == ApiException.TIMEOUT_ERROR) {
                    ToastUtil.showToast( mContext, com.valbetor.userlib.R.string.user_net_connect_error_3 );
                } else {
                    ToastUtil.showToast( mContext, e.getMessage() );
                }
            }
        });
    }

    /**
     * Submits a conditional order. The conditional price field is reset to the quote and the
     * quantity to one lot, while the request uses the captured amount, price and type. It sends
     * direction '1' for buy or '2' for sell, the trigger price, conditionDir as the strategy type,
     * the end date and condition type 2. Success notifies a trade data change, reloads the records
     * and, for a buy, adds the stock to the watchlist.
     */
    public void fetchConditionOrder(String triggerPrice, String notValidDate, int conditionDir) {
        if (stockTradeVo == null) {
            return;
        }
        iTradeModuleView.showProgressDialog(false);
        String numStr = String.valueOf(stockTradeVo.getLotSize());

        iTradeModuleView.getcEtTradePriceView().setText(stockTradeVo.getPrice());
        iTradeModuleView.getcEtTradePriceView().setSelection(stockTradeVo.getPrice().length());
        iTradeModuleView.getcEtNumView().setText(numStr);
        iTradeModuleView.getcEtNumView().setSelection(numStr.length());

        JSONObject body = new JSONObject();
        ReqParamUtils.putValue(body, "opStation", CommonUtils.getUUID(mContext));
        ReqParamUtils.putValue(body, "functionId", "EF01100341");
        ReqParamUtils.putValue(body, "fundAccount", STKUserInfoManager.getFundAccount().getFundAccount());
        ReqParamUtils.putValue(body, "stockCode", stockTradeVo.getCode());
        ReqParamUtils.putValue(body, "entrustAmount", entrustAmount);
        ReqParamUtils.putValue(body, "entrustPrice", entrustPrice);
        ReqParamUtils.putValue(body, "entrustBs", isBuy ? "1" : "2");
        ReqParamUtils.putValue(body, "entrustProp", entrust_prop);
        TradeUtil.enPwd(body, mContext);

        ReqParamUtils.putValue(body, "exchangeType", stockTradeVo.getExchangeType());
        ReqParamUtils.putValue(body, "touchPrice", triggerPrice);
        ReqParamUtils.putValue(body, "strategyType", conditionDir);
        // 策略结束时间
        ReqParamUtils.putValue(body, "strategyEnddate", notValidDate);
        ReqParamUtils.putValue(body, "conditionType", 2);
        ReqParamUtils.putValue(body, "sessionId", STKUserInfoManager.getSessionId(mContext));

        JSONObject jsonObject = ReqParamUtils.getReqTradeParam(body, "YOUR_TRADE_PARAM_KEY");
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), jsonObject, new HttpTradeResponseListener<String>() {

            @Override
            public void onSuccess(String t) {
                try {

                    iTradeModuleView.dismissProgressDialog();
                    ResultTrade<BaseList<EntrustVo>> result = GsonManager
                            .getInstance()
                            .fromJson(
                                    t,
                                    new com.google.gson.reflect.TypeToken<ResultTrade<BaseList<EntrustVo>>>() {
                                    }.getType());
                    // Only code '0' counts as a success; other codes go to onErrorId with the
                    // parsed reply.
                    if ("0".equals(result.getCode())) {
                        TradeUtil.sendTradeDataChanged();
                        new ErrorDialog.Builder(mContext).setTitle(R.string.tra_order_success).setMessage(mContext.getString(R.string.subscribe_simulation_success_title)).show();
                        updateRecords();
                        // 买入后加入自选
                        if (isBuy) {
                            addToOptional();
                        }
                    } else {
                        onErrorId(mContext, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorId(String code, String msg) {
                iTradeModuleView.dismissProgressDialog();
                // EM000001 is shown over the current foreground activity; every other code gets
                // the order-failure dialog.
                if ("EM000001".equals(code)) {
                    new ErrorDialog.Builder(ActivityManagerUtil.getInstance().currentActivity()).setMessage(msg).setCancelable(false).show();
                } else {
                    new ErrorDialog.Builder(mContext).setTitle(R.string.tra_order_fail).setCancelable(false).setMessage(msg).show();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                iTradeModuleView.dismissProgressDialog();
                ToastUtil.showToast(mContext, e.getMessage());
            }
        });
    }

    /**
     * Ensures a fund account list exists. When the list is not empty, only lookups run before it
     * returns. When it is empty, one account is built from the trade account with asset property
     * '0' and stored as both the list and the current account, so init can go on; failures are
     * swallowed.
     */
    public void fetchFundAccountList(Context context) {
        List<FundAccountInfo> list = STKUserInfoManager.getFundAccountList();
        if (!JFUtils.isListEmpty( list )) {
            if (STKUserInfoManager.getFundAccount() == null) {
                TradeUtil.getMainAssetAccount( list );
            } else {
                STKUserInfoManager.getFundAccount();
            }
            return;
        }
        try {
            // 没有资金账号时，以trd_account作为资金账号
            list = new ArrayList<FundAccountInfo>();
            FundAccountInfo f = new FundAccountInfo();
            f.setFundAccount( STKUserInfoManager.getUserInfo( context )
                    .getTrdAccount() );
            f.setAssetProp( "0" );
            list.add( f );
            STKUserInfoManager.setFundAccountList( list );
            STKUserInfoManager.setFundAccount( f );
        } catch (Exception e) {
        }

    }

    /**
     * 获取最大可买资金
     */
    public void fetchMaxBuyMoney(final boolean isRefresh) {
        // 重置最大可买
        resetMaxBuyView();
        // Resets buying power first, even when no stock is set. The currency code sent is '0' for
        // CNY, '1' for USD and '2' for HKD; any other money type is sent as it is. On success a
        // negative balance is clamped to 0, the quantity request starts and the labels update. On
        // error the sentinel stays.
        final String currency;
        if (stockTradeVo == null) {
            return;
        }
        String moneyType = stockTradeVo.getMoneyType();
        switch (moneyType) {
            case "CNY":
                currency = String.valueOf( 0 );
                break;
            case "USD":
                currency = String.valueOf( 1 );
                break;
            case "HKD":
                currency = String.valueOf( 2 );
                break;
            default:
                currency = stockTradeVo.getMoneyType();
                break;
        }
        FundInfoManager.getInstance().fetchEF01110004(mContext, currency, new CallBack() {
            @Override
            public void onErrorId(String result, String msg) {
                resetMaxBuyView();
            }

            @Override
            public void onSuccessCode(Object t) {
                FundInfoResult fundInfoResult = (FundInfoResult) t;
                enableBalance = Double.valueOf( fundInfoResult.getFundStats().enableBalance );
                // Clamping keeps a negative balance from producing a negative quantity in the
                // fallback calculation.
                if (enableBalance < 0) {
                    enableBalance = 0;
                }
                // 获取最大可买后再获取可买数量
                fetchMaxBuyStock();
                // 设置到界面显示
                setMaxBuyViews();
            }
        });
    }

    /**
     * 获取最大可买股票数量
     */
    public void fetchMaxBuyStock() {
        // Asks the server for the max buy quantity at the active form's price. An empty or '--'
        // price returns without a request and leaves stocksMaxBuy as it was. Code '0' stores the
        // quantity; other codes go to onErrorId with the reply.
        final String priceStr;
         if(iTradeModuleView.isConditionOrder()){
             priceStr = iTradeModuleView.getcEtTradePriceView().getEditableText().toString();
         }else{
             priceStr = iTradeModuleView.getEtTradePriceView().getEditableText().toString();
         }
        if (JFUtils.isEmpty( priceStr ) || "--".equals( priceStr )) {
            return;
        }

        JSONObject body = new JSONObject();
        ReqParamUtils.putValue(body, "tradeAccount", STKUserInfoManager.getUserInfo(mContext).getTrdAccount());
        ReqParamUtils.putValue(body, "opStation", CommonUtils.getUUID(mContext));
        ReqParamUtils.putValue(body, "stockCode", stockTradeVo.getCode());
        ReqParamUtils.putValue(body, "exchangeType", stockTradeVo.getExchangeType());
        ReqParamUtils.putValue(body, "fundAccount", STKUserInfoManager.getFundAccount().getFundAccount());
        TradeUtil.enPwd(body, mContext);
        ReqParamUtils.putValue(body, "price", priceStr);
        ReqParamUtils.putValue(body, "sessionId", STKUserInfoManager.getSessionId(mContext));
        JSONObject jsonObject = ReqParamUtils.getReqTradeParam(body, "YOUR_TRADE_PARAM_KEY");
        HttpServer.getInstance().post(TradeAPIConfig.getTradeApiUrl("/fund_api/get_maxmum_buy"), jsonObject, new HttpTradeResponseListener<String>() {

            @Override
            public void onSuccess(String t) {
                try {
                    ResultTrade<EnableAmountVo> result = GsonManager
                            .getInstance()
                            .fromJson(
                                    t,
                                    new com.google.gson.reflect.TypeToken<ResultTrade<EnableAmountVo>>() {
                                    }.getType());
                    if ("0".equals(result.getCode())) {
                        // The server value is taken as it is; setViewMaxBuyStocks rounds it to
                        // whole lots only for display.
                        stocksMaxBuy = result.getResult().getEnableQty();
                        setViewMaxBuyStocks();
                    } else {
                        onErrorId(mContext, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorId(String code, String msg) {
                // 接口失败时按可用资金计算最大可买
                calculateMaxBuyStocks();
                setViewMaxBuyStocks();
            }

            @Override
            public void onErrorCode(ApiException e) {
                // 接口失败时按可用资金计算最大可买
                calculateMaxBuyStocks();
                setViewMaxBuyStocks();
            }
        });
    }

    /**
     * 获取最大可卖股票数量
     *
     */
    public void fetchMaxSellStocks() {
        // 重置最大可卖
        resetMaxSellStocksView();
        // Resets to the sentinel first, then returns early when there is no stock or trading is
        // locked, so a locked ticket shows '--'. Code '0' with no result keeps the sentinel.
        if (stockTradeVo == null) {
            return;
        }

        if (!TradeUtil.isUnlockTrade(mContext)) {
            return;
        }

        JSONObject body = new JSONObject();
        ReqParamUtils.putValue(body, "opStation", CommonUtils.getUUID(mContext));
        ReqParamUtils.putValue(body, "tradeAccount", STKUserInfoManager.getUserInfo(mContext).getTrdAccount());
        ReqParamUtils.putValue(body, "fundAccount", STKUserInfoManager.getFundAccount().getFundAccount());
        ReqParamUtils.putValue(body, "exchangeType", stockTradeVo.getExchangeType());
        ReqParamUtils.putValue(body, "stockCode", stockTradeVo.getCode());
        TradeUtil.enPwd(body, mContext);
        ReqParamUtils.putValue(body, "sessionId", STKUserInfoManager.getSessionId(mContext));
        JSONObject jsonObject = ReqParamUtils.getReqTradeParam(body, "YOUR_TRADE_PARAM_KEY");
        HttpServer.getInstance().post(TradeAPIConfig.getTradeApiUrl("/fund_api/get_maxmum_sell"), jsonObject, new HttpTradeResponseListener<String>() {

            @Override
            public void onSuccess(String t) {
                try {
                    ResultTrade<EnableAmountVo> result = GsonManager
                            .getInstance()
                            .fromJson(
                                    t,
                                    new com.google.gson.reflect.TypeToken<ResultTrade<EnableAmountVo>>() {
                                    }.getType());
                    if ("0".equals(result.getCode())) {
                        if (result.getResult() == null) {
                            maxSellStocks = Long.MIN_VALUE;
                        } else {
                            maxSellStocks = result.getResult().getEnableQty();
                            // Selling an HK stock with fewer shares than one lot, for example 300
                            // with lot 500, switches the view to odd-lot mode, prefills the held
                            // count, sets the lot labels to '1', and returns without calling
                            // setMaxSellStocksView.
                            if (!isBuy && MarketUtils.isStockHk(stockTradeVo.getType()) ) {
                                if (maxSellStocks < stockTradeVo.getLotSize() && maxSellStocks > 0) {
                                    iTradeModuleView.onlyHaveBrokenStock();
                                    iTradeModuleView.getEtNumView().setText(String.valueOf(maxSellStocks));
                                    iTradeModuleView.getEtNumView().setSelection(String.valueOf(maxSellStocks).length());
                                    iTradeModuleView.getLotSizeView1().setText("1");
                                    iTradeModuleView.getLotSizeView2().setText("1");
                                    return;
                                }
                            }
                        }
                        // The limit label is redrawn for a stored quantity and for the sentinel
                        // alike.
                        setMaxSellStocksView();
                    } else {
                        onErrorId(mContext, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorId(String code, String msg) {
                // 重置最大可卖
                resetMaxSellStocksView();
            }

            @Override
            public void onErrorCode(ApiException e) {
                // 重置最大可卖
                resetMaxSellStocksView();
                // Only transport errors also show a toast; server error codes just reset the
                // limit.
                ToastUtil.showToast(mContext, e.getMessage());
            }
        });
    }

    /**
     * Requests quotes for one asset with the given fields. isTotalUpdate is sent only when it is
     * requested and marketType is an HK market. The caller's listener handles the reply.
     */
    public void fetchQuotation(String fields, String assetId, boolean isTotalUpdate, int marketType, HttpResponseListener listener) {
        JSONObject body = new JSONObject();
        JSONArray assetIds = new JSONArray();
        assetIds.put( assetId );
        ReqParamUtils.putValue( body, "sessionId", STKUserInfoManager.getSessionId( mContext ) );
        ReqParamUtils.putValue( body, "assetIds", assetIds );
        ReqParamUtils.putValue( body, "fields", fields );
        if (isTotalUpdate && MarketUtils.isMarketHK( marketType )) {
            ReqParamUtils.putValue( body, "isTotalUpdate", "1" );
        }
        JSONObject jsonObject = ReqParamUtils.getReqParam( body );
        HttpServer.getInstance().post( APIConfig.getMarketApiUrl( "/mktinfo_api/get_quot" ), jsonObject, listener );
    }

    /**
     * 市值排序
     */
    public void marketClicked() {
        // Sorts holdings by market value. It resets the other column to 2 and cycles this one 2 to
        // 4 to 3 to 2, that is default, then descending, then ascending, then default again.
        changeOrderIndex( 0 );
        profitLossOrder = 2;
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
        cashAccountPositionAdapter.sort( mStockComparator );
        setOrderTag();
    }
    /**
     * 盈亏的排序
     */
    public void profitLossCliecked() {
        // Same cycle for profit and loss, resetting market value to 2.
        changeOrderIndex( 1 );
        marketOrder = 2;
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
        cashAccountPositionAdapter.sort( mStockComparator );
        setOrderTag();
    }

    /**
     * Any value other than 2 or 3 makes every pair compare equal.
     */
    private int compareEntrust(EF01100806VO o1, EF01100806VO o2) {
        switch (mCurrentOrderEntrust) {
            case 2:
                return setStatusCompare( o1, o2 );
            case 3:
                return setTimeCompare( o1, o2 );
            default:
                return 0;
        }
    }

    /**
     * Dispatches on the active column; with -1, every pair compares equal.
     */
    private Comparator<StockHoldingVO> mStockComparator = new Comparator<StockHoldingVO>() {
        @Override
        public int compare(StockHoldingVO o1, StockHoldingVO o2) {
            switch (mCurrentOrderColIndex) {
                case 0:
                    return setMarketCompare( o1, o2 );
                case 1:
                    return setProfitLossCompare( o1, o2 );
            }
            return 0;
        }
    };

    /**
     * Fetches the trade calendar and passes result.<symbol>.HK to updateTradeType, or false when
     * it is missing. A non-zero code, a missing symbol or a network error leaves the view
     * unchanged.
     */
    public void fetchTradeCalendar(final String symbol) {
        JSONObject body = new JSONObject();
        ReqParamUtils.putValue( body, "sessionId", STKUserInfoManager.getSessionId( mContext ) );
        JSONObject jsonObject = ReqParamUtils.getReqParam( body );
        HttpServer.getInstance().post( HTTPAPIConfig.getApiUrl( "/tradedaymonitor/getCalendar" ), jsonObject, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject( result );
                    if (jsonObject.optInt( "code" ) == 0) {
                        JSONObject object = jsonObject.optJSONObject( "result" );
                        if (object != null) {
                            JSONObject data = object.optJSONObject( symbol );
                            if (data != null) {
                                iTradeModuleView.updateTradeType( data.optBoolean( "HK", false ) );
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {

            }
        } );
    }

    /**
     * Derivative tips check before an HK derivative buy. The spinner is shown through the view and
     * closed through the activity. If the first returned entry says to show it, the warning dialog
     * appears; an empty reply goes straight to prepareTrade. Any error also shows the warning, so
     * the user confirms before continuing.
     */
    public void fetchShowDerivativesTips(final TradeTypeVO tradeVo) {
        iTradeModuleView.showProgressDialog( true );
        JSONObject body = new JSONObject();
        ReqParamUtils.putValue( body, "sessionId", STKUserInfoManager.getSessionId( mContext ) );
        ReqParamUtils.putValue( body, "opStation", CommonUtils.getUUID( mContext ) );
        ReqParamUtils.putValue( body, "functionId", "EF01100421" );
        ReqParamUtils.putValue( body, "fundAccount", STKUserInfoManager.getFundAccount().getFundAccount() );
        ReqParamUtils.putValue( body, "clientId", STKUserInfoManager.getUserInfo( mContext ).getTrdAccount() );
        ReqParamUtils.putValue( body, "requestNum", 300 );
        TradeUtil.enPwd( body, mContext );
        JSONObject jsonObject = ReqParamUtils.getReqTradeParam( body, "YOUR_TRADE_PARAM_KEY" );
        HttpServer.getInstance().post( HTTPAPIConfig.getTradeApiUrl( "/api/showDerivativesTips" ), jsonObject, new HttpTradeResponseListener<String>() {
            @Override
            public void onSuccess(String t) {
                try {
                    mContext.cancelProgressDialog();
                    ResultTrade<BaseList<ShowVo>> result = GsonManager
                            .getInstance()
                            .fromJson(
                                    t,
                                    new com.google.gson.reflect.TypeToken<ResultTrade<BaseList<ShowVo>>>() {
                                    }.getType()
                            );
                    // Only the first entry's flag is read; an empty or missing list lets the order
                    // continue.
                    if (result != null && result.getResult() != null && result.getResult().getData() != null && result.getResult().getData().size() > 0) {
                        if (result.getResult().getData().get(0).isShow()) {
                            showHkDerivativeDialog( tradeVo );
                        } else {
                            prepareTrade( tradeVo );
                        }
                    } else {
                        prepareTrade( tradeVo );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorId(String temp1, String temp2) {
                mContext.cancelProgressDialog();
                showHkDerivativeDialog( tradeVo );
            }

            @Override
            public void onErrorCode(ApiException e) {
                mContext.cancelProgressDialog();
                showHkDerivativeDialog( tradeVo );
            }
        } );
    }

    /**
     * Quick quantity picker. With fromWhere 1 it lists fractions of the limit for the current
     * direction, counting negative or unknown limits as 0, and shows a toast when there is nothing
     * to fill. Otherwise it shows buy and sell columns together, and an empty side shows its toast
     * when tapped. The popup anchors to the quantity control of the chosen form.
     */
    public void numConvenientClick(boolean isConditionOrder) {
        int mode = fromWhere;
        if (mode == 1) {
            try {
                long buyAmount = 0;
                long sellAmount = 0;
                if (this.isBuy) {
                    buyAmount = stocksMaxBuy;
                    if (buyAmount <= 0) {
                        buyAmount = 0;
                    }
                }
                else {
                    sellAmount = maxSellStocks;
                    if (sellAmount <= 0) {
                        sellAmount = 0;
                    }
                }

                if (buyAmount > 0 || sellAmount > 0) {
                    String[] buyList = mContext.getResources().getStringArray(R.array.tra_num_choose);
                    // In this mode only one of the two amounts was filled, so the active
                    // direction's amount is the one used.
                    final long buynum = this.isBuy ? buyAmount : sellAmount;

                    PopupDialog.Builder builder = new PopupDialog.Builder(mContext);
                    builder.setView(isConditionOrder ? iTradeModuleView.getcNumConvenientView() : iTradeModuleView.getNumConvenientView());
                    for (int i = 0; i < buyList.length; i++) {
                        addOptionNum(builder, i, buyList, buynum);
                    }
                    builder.setTrianglePosition(1).showPop(-UIUtils.dip2px(mContext, 10), buyList.length);
                } else {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.tra_not_have_num));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                long buyAmount = 0;
                long sellAmount = 0;
                sellAmount = maxSellStocks;
                if (sellAmount <= 0) {
                    sellAmount = 0;
                }
                // Both limits are read here regardless of direction, because each column needs its
                // own value.
                buyAmount = stocksMaxBuy;
                if (buyAmount <= 0) {
                    buyAmount = 0;
                }

                String[] buyList = mContext.getResources().getStringArray(R.array.tra_num_choose_buy);
                String[] sellList = mContext.getResources().getStringArray(R.array.tra_num_choose_sell);
                TraPopupDialog.Builder builder = new TraPopupDialog.Builder(mContext);
                builder.setView(isConditionOrder ? iTradeModuleView.getcNumConvenientView() : iTradeModuleView.getNumConvenientView());
                for (int i = 0; i < buyList.length; i++) {
                    addOptionNum2(builder, i, buyList, sellList, buyAmount, sellAmount);
                }
                builder.setTrianglePosition(2).showPop(-UIUtils.dip2px(mContext, 10), buyList.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers for socket pushes. Pair it with unSubscribeQuotaion so the handler stops receiving
     * quotes.
     */
    public void subscribeQuotaion() {
        SocketUtil.getInstance(mContext).regist(this);
    }

    public void unSubscribeQuotaion() {
        SocketUtil.getInstance(mContext).unregist(this);
    }

    // 客户资金汇总信息
    private ClientCashSumInfo clientCashSumInfo;

    /**
     * Price captured by prepareTrade: '0' for market orders of type 'd', and null before the first
     * trade.
     */
    public String getEntrustPrice() {
        return entrustPrice;
    }

    public void accountQueryClick() {
    }
}
