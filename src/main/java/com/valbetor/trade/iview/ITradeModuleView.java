package com.valbetor.trade.iview;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.common.widget.SortView;
import com.valbetor.trade.vo.TradeTypeVO;

import java.util.List;

/**
 * The order screen (normal and conditional) as TradeModulePresenter drives it.
 */
public interface ITradeModuleView {

    TextView getAssetAccountView();

    boolean isConditionOrder();

    EditText getcEtNumView();

    EditText getEtNumView();

    EditText getcEtTradePriceView();

    EditText getEtTradePriceView();

    ViewSwitcher getRecordsViewSwitcher();

    ScrollListView getRecordsList();

    boolean isSellBrokenStock();

    void showProgressDialog(boolean cancelable);

    void dismissProgressDialog();

    void setAmountView(String amount);

    SortView getProfitLossView();

    SortView getMarketView();

    TextView getEnableMoneyView();

    void updatePrice(String price, String chgPrice, String chgRatio);

    TextView getLotSizeView1();

    TextView getLotSizeView2();

    TextView getcLotSizeView1();

    TextView getcLotSizeView2();

    TextView getMaxSellStocksView();

    TextView getMaxBuySellStocksView();

    void SetUnlockViewState(boolean isUnlock);

    View getRecordsRootView();

    void showConditionOrderDialog(TradeTypeVO tradeVo, boolean isConfirm);

    EmptyTipsView getEmptyView();

    TextView getTriggerPriceAddView();

    TextView getTriggerPricePlusView();

    TextView getPriceAddView();

    TextView getPricePlusView();

    TextView getConditionPlusView();

    TextView getConditionAddView();

    void updateConditionView(double price, double nowPrice);

    void onlyHaveBrokenStock();

    void updateTradeType(boolean isOpen);

    ImageView getcNumConvenientView();

    ImageView getNumConvenientView();

    TextView getStockCodeView();

    TextView getUnlockView();

    List<TradeTypeVO> getEntrustPropsType();

    void onLoginSuccess();
}
