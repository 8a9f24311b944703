package com.valbetor.trade.presenter;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.trade.iview.ITradeModuleView;
import com.valbetor.trade.vo.TradeTypeVO;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import org.json.JSONObject;

/**
 * The order presenter of the conditional-order screen: the normal order presenter plus the validity
 * end dates a conditional order may take and the maximum quantity it may buy.
 */
public class TradeConditionModulePresenter extends TradeModulePresenter {

    private StockTradeVo stock;

    public TradeConditionModulePresenter(BaseActivity mContext, ITradeModuleView iTradeModuleView, int fromWhere) {
        super(mContext, iTradeModuleView, fromWhere);
    }

    /** The end dates offered for a conditional order; the answer's result is a list of times in ms. */
    public void getConditionEndDate(HttpResponseListener<String> listener) {
        JSONObject body = new JSONObject();
        ReqParamUtils.putValue(body, "sessionId", STKUserInfoManager.getSessionId(mContext));
        HttpServer.getInstance().post(APIConfig.getWebApiUrl(APIConfig.API_GET_END_DATE_CONDITION),
                ReqParamUtils.getReqParam(body), listener);
    }

    /** The maximum quantity to buy, 0 while unknown. */
    public long getMaxBuyStocks() {
        return stocksMaxBuy == Long.MIN_VALUE || stocksMaxBuy < 1 ? 0 : stocksMaxBuy;
    }

    @Override
    public void setStockTradeVo(StockTradeVo stockTradeVo) {
        stock = stockTradeVo;
        super.setStockTradeVo(stockTradeVo);
    }

    /** An order at the stock's current price as the reference for the price check. */
    public void tradeClick(boolean isBuy, TradeTypeVO tradeVo) {
        tradeClick(isBuy, stock == null ? null : stock.getPrice(), tradeVo);
    }

    /** A full quote of the stock. */
    public void fetchQuotation(String fields, String assetId, HttpResponseListener<String> listener) {
        fetchQuotation(fields, assetId, true, stock == null ? 0 : stock.getType(), listener);
    }
}
