/*
 * Drives the A-share market overview, where the initial HTTP load and later socket pushes feed the
 * same four view sections: indices, leading industries, rising stocks and falling stocks.
 * loadQuotation goes through the inherited fetchMarketIndex and then adapterAndUpdateView. Pushes
 * arrive through onSocketResponse and are routed by sub-type in parseSocketData. broker and
 * cancelBroker subscribe and unsubscribe the three index ids together with the inherited market
 * protocol ids. appContext and marketCode are inherited fields that the constructor fills before
 * any request.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.QuotationBrokerUtils;
import com.valbetor.quolib.view.IAQuotationView;
import com.valbetor.quolib.vo.AQuotationVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AQuotationPresenter extends BaseMarketQuoPresenter {

    private IAQuotationView view;

    public AQuotationPresenter(Context context, IAQuotationView view) {
        appContext = context;
        this.view = view;
        // marketCode is the string form of the HSG market type.
        marketCode = EMarketType.HSG.toString();
    }

    /**
     * Index rows go through parseHotStocks, while rising and falling stocks use
     * parseHotStocksChgPct. The false flag marks these indices as coming from the HTTP load rather
     * than a push.
     */
    private void adapterAndUpdateView(AQuotationVO result) throws JSONException {
        view.updateIndexView(parseHotStocks(result.idxs),false);
        view.updateHotIndustryView(parseHotIndustries(result.indus));
        view.updateUpStkView(parseHotStocksChgPct(result.stks));
        view.updateDownStkView(parseHotStocksChgPct(result.downStks));

    }

    @Override
    protected void broker(Context context) {
        QuotationBrokerUtils.broker(context,getAssetIds(),getMarketProtocolIds());
    }

    @Override
    protected void cancelBroker(Context context) {
        QuotationBrokerUtils.cancelBroker(context,getAssetIds(),getMarketProtocolIds());
    }

    /**
     * 资产
     *
     * @return
     */
    private List<String> getAssetIds(){
        // A new list is built on every call, so broker and cancelBroker receive equal lists with
        // the same three ids in the same order.
        List<String> stkIds = new ArrayList<>();
        //上证指数
        stkIds.add("000001.IDX.SH");
        //深证成指
        stkIds.add("399001.IDX.SZ");
        //创业板指
        stkIds.add("399006.IDX.SZ");
        return stkIds;
    }


    public void loadQuotation(Context context, boolean isLoadMore, int num) {
        //请求
        fetchMarketIndex(context, isLoadMore,num, new HttpResponseListener<AQuotationVO>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(),e.getDisplayMessage());
            }

            @Override
            public void onSuccess(AQuotationVO stkVO) {
                try {
                    adapterAndUpdateView(stkVO);
                    // loadSuccess is sent only after all four sections are updated. If any step
                    // throws, the view gets loadFailed with -1 and an empty message instead, and
                    // sections updated before the failure keep their new data.
                    view.loadSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadFailed(-1,"");
                }

            }
        });
    }

    /**
     * 解析socket 推送的数据
     * @param resultSub
     * @param message
     */
    private void parseSocketData(int resultSub, String message) {
        // Every handled sub-type carries the same List<List<String>> JSON shape. Sub-types other
        // than 12, 14, 22 and 23 are ignored, and a parse failure in one push is printed and
        // dropped without touching the other sections.
        if(resultSub == 12){
            //领涨行业
            LogUtil.d("Tim","A股领涨行业数据的推送="+message);
            try {
                List<List<String>> indus = GsonManager.getInstance().fromJson(message, new  TypeToken<List<List<String>>>() {}.getType());
                view.updateHotIndustryView(parseHotIndustries(indus));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(resultSub == 14){
            //上证指数、深圳指数、创业指数
            LogUtil.d("Tim","A股指数推送="+message);
            try {
                List<List<String>> idxs = GsonManager.getInstance().fromJson(message, new  TypeToken<List<List<String>>>() {}.getType());
                // Passing true here, against false in adapterAndUpdateView, is the only difference
                // between a pushed index update and the loaded one.
                view.updateIndexView(parseHotStocks(idxs),true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(resultSub == 22){
            //A股领涨股票
            try {
                List<List<String>> indus = GsonManager.getInstance().fromJson(message, new  TypeToken<List<List<String>>>() {}.getType());
                view.updateUpStkView(parseHotStocksChgPct(indus));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(resultSub == 23){
            //A股领跌股票
            try {
                List<List<String>> indus = GsonManager.getInstance().fromJson(message, new  TypeToken<List<List<String>>>() {}.getType());
                view.updateDownStkView(parseHotStocksChgPct(indus));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onSocketResponse(int resultSub, String message) {
        parseSocketData(resultSub,message);
    }
}
