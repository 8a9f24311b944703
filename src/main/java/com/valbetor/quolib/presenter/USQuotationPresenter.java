/*
 * Drives the US market quotation screen. It fills IUSQuotationView from a full snapshot request,
 * from per-section requests and from pushed socket updates. Shared state lives in
 * BaseMarketQuoPresenter: appContext, and marketCode, which is set to US here. broker and
 * cancelBroker subscribe and unsubscribe the three index asset ids together with the protocol ids.
 * onSocketResponse then routes each pushed payload to one view section by its subscription number.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.QuotationBrokerUtils;
import com.valbetor.quolib.view.IUSQuotationView;
import com.valbetor.quolib.vo.USQuotationVO;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class USQuotationPresenter extends BaseMarketQuoPresenter {
    
    private IUSQuotationView view;
    
    /**
     * marketCode is set to US so that requests made through this presenter target the US market.
     */
    public USQuotationPresenter(Context context, IUSQuotationView view) {
        appContext = context;
        this.view = view;
        marketCode = EMarketType.US.toString();
    }
    
    /**
     * Refreshes every section from one snapshot; the index view is updated with false, while
     * socket pushes pass true.
     */
    private void adapterAndUpdateView(USQuotationVO vo) throws Exception {
        view.updateIndexView(parseHotStocks(vo.idxs), false);
        view.updateConceptView(parseHotIndustries(vo.concepts));
        view.updateLHView(parseHotStocksChgPct(vo.stks));
        view.updateCHStkView(parseHotStocksChgPct(vo.usChStks));
        view.updateHotStkView(parseHotStocksChgPct(vo.usHotStks));
        view.updateTechStkView(parseHotStocksChgPct(vo.usTechStks));
        view.updateFinTechView(parseFinTech(vo.jfFintechTitles));
    }
    
    /**
     * Builds a fresh list of the three index asset ids used for both subscribing and
     * unsubscribing.
     */
    private List<String> getAssetIds() {
        List<String> assetIds = new ArrayList<>();
        assetIds.add("DIA.US");
        assetIds.add("QQQ.US");
        assetIds.add("IVV.US");
        return assetIds;
    }
    
    /**
     * Each pushed payload is a JSON array of string arrays, parsed with Gson and sent to the
     * section matching its number, for example 301 to the LH view and 305 to the concept view.
     */
    private void parseSocketData(int subscri, String strResponse) {
        switch (subscri) {
            // Each case catches its own exceptions, so one bad payload is only printed and the
            // other sections keep updating.
            case 300 : {
                try {
                    List<List<String>> idxs = GsonManager.getInstance().fromJson(strResponse, new TypeToken<List<List<String>>>(){}.getType());
                    view.updateIndexView(parseHotStocks(idxs), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 301 : {
                try {
                    List<List<String>> stks = GsonManager.getInstance().fromJson(strResponse, new TypeToken<List<List<String>>>(){}.getType());
                    view.updateLHView(parseHotStocksChgPct(stks));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 302 : {
                try {
                    List<List<String>> chStks = GsonManager.getInstance().fromJson(strResponse, new TypeToken<List<List<String>>>(){}.getType());
                    view.updateCHStkView(parseHotStocksChgPct(chStks));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 303 : {
                try {
                    List<List<String>> hotStks = GsonManager.getInstance().fromJson(strResponse, new TypeToken<List<List<String>>>(){}.getType());
                    view.updateHotStkView(parseHotStocksChgPct(hotStks));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 304 : {
                try {
                    List<List<String>> techStks = GsonManager.getInstance().fromJson(strResponse, new TypeToken<List<List<String>>>(){}.getType());
                    view.updateTechStkView(parseHotStocksChgPct(techStks));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 305 : {
                try {
                    List<List<String>> idxs = GsonManager.getInstance().fromJson(strResponse, new TypeToken<List<List<String>>>(){}.getType());
                    view.updateConceptView(parseHotIndustries(idxs));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Unknown subscription numbers are ignored.
            default:
        }
    }
    
    /**
     * Subscribes with the same asset list that cancelBroker later removes, so the two calls stay
     * symmetric.
     */
    @Override
    protected void broker(Context context) {
        QuotationBrokerUtils.broker(context, getAssetIds(), getMarketProtocolIds());
    }
    
    @Override
    protected void cancelBroker(Context context) {
        QuotationBrokerUtils.cancelBroker(context, getAssetIds(), getMarketProtocolIds());
    }

    /**
     * Loads the full snapshot through the base class's fetchMarketIndex, and reports success only
     * after every section has been updated.
     */
    public void loadQuotation(Context context, boolean isRefresh, int lastModify) {
        fetchMarketIndex(context, isRefresh, lastModify, new HttpResponseListener<USQuotationVO>() {
            @Override
            public void onErrorCode(ApiException e) {
                USQuotationPresenter.this.view.loadFailed(e.getCode(), e.getDisplayMessage());
            }

            @Override
            public void onSuccess(USQuotationVO result) {
                try {
                    adapterAndUpdateView(result);
                    USQuotationPresenter.this.view.loadSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure while adapting the snapshot is reported with code -1 and an empty
                    // message.
                    USQuotationPresenter.this.view.loadFailed(-1, "");
                }
            }
        });
    }
    
    /**
     * Requests the detail list for one section, named by marketType, and refreshes only that
     * section through the two-argument adapter.
     */
    public void loadQuotationByType(Context context, String marketType) {
        JSONObject param = new JSONObject();
        try {
            param.put("market", marketCode);
            param.put("usMainType", marketType);
            param.put("sessionId", STKUserInfoManager.getSessionId(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject reqParam = ReqParamUtils.getReqParam(param);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_us_main_detail_list"), reqParam, new HttpResponseListener<USQuotationVO>() {
            @Override
            public void onErrorCode(ApiException e) {
                USQuotationPresenter.this.view.loadFailed(e.getCode(), e.getDisplayMessage());
            }

            @Override
            public void onSuccess(USQuotationVO result) {
                try {
                    // An unmatched marketType updates no section, yet loadSuccess is still called.
                    adapterAndUpdateView(result, marketType);
                    USQuotationPresenter.this.view.loadSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    USQuotationPresenter.this.view.loadFailed(-1, "");
                }
            }
        });
    }
    
    @Override
    public void onSocketResponse(int subscri, String strResponse) {
        parseSocketData(subscri, strResponse);
    }
    
    /**
     * Picks the single section whose key matches marketType exactly, so "usHotStks" refreshes only
     * the hot-stock view.
     */
    private void adapterAndUpdateView(USQuotationVO vo, String marketType) throws Exception {
        if (TextUtils.equals(marketType, "stks")) {
            view.updateLHView(parseHotStocksChgPct(vo.stks));
        } else if (TextUtils.equals(marketType, "usChStks")) {
            view.updateCHStkView(parseHotStocksChgPct(vo.usChStks));
        } else if (TextUtils.equals(marketType, "usHotStks")) {
            view.updateHotStkView(parseHotStocksChgPct(vo.usHotStks));
        } else if (TextUtils.equals(marketType, "usTechStks")) {
            view.updateTechStkView(parseHotStocksChgPct(vo.usTechStks));
        }
    }
}
