/*
 * Drives the HK market home screen. An HTTP snapshot fills every section at once, socket pushes
 * then refresh single sections, and separate requests load IPO info and the new-share calendar.
 * loadQuotation starts the snapshot through the inherited fetchMarketIndex and the IPO info
 * request in parallel. broker and cancelBroker subscribe and unsubscribe the three index ids with
 * the market's protocol ids through QuotationBrokerUtils. Each pushed frame comes back through
 * onSocketResponse and is routed by protocol id. getNSCalendar chains into fetchIPOStock only
 * after the calendar loads. argumentCenterVO and calendarInfo are cached from the latest
 * successful responses and read through getters, so both stay null until then.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.QuotationBrokerUtils;
import com.valbetor.quolib.view.IHKQuotationView;
import com.valbetor.quolib.vo.ArgumentCenterVO;
import com.valbetor.quolib.vo.HKQuotationVO;
import com.valbetor.quolib.vo.MktIpoInfo;
import com.valbetor.quolib.vo.NSCalendarInfo;
import com.valbetor.userlib.STKUserInfoManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parse helpers, fetchMarketIndex, getMarketProtocolIds and the appContext and marketCode
 * fields all come from BaseMarketQuoPresenter.
 */
public class HKQuotationPresenter extends BaseMarketQuoPresenter {
    private IHKQuotationView view;
    /**
     * Set only as the last step of adapterAndUpdateView, so it keeps its old value if mapping a
     * snapshot throws earlier.
     */
    private ArgumentCenterVO argumentCenterVO;
    /**
     * Set only by a successful calendar response; a failed request hides the calendar view but
     * leaves this value as it was.
     */
    private NSCalendarInfo calendarInfo;

    /**
     * Fills the inherited context and market-code fields rather than fields of this class;
     * marketCode becomes the HK enum's string form.
     */
    public HKQuotationPresenter(Context appContext, IHKQuotationView view) {
        this.appContext = appContext;
        this.view = view;
        this.marketCode = EMarketType.HK.toString();
    }

    /**
     * Builds a new list on every call, so broker and cancelBroker always work on the same three
     * index ids and no shared list is mutated.
     */
    private List<String> getAssetIds() {
        List<String> assetIds = new ArrayList<String>();
        assetIds.add("HSI.IDX.HK");
        assetIds.add("HSCEI.IDX.HK");
        assetIds.add("HSCCI.IDX.HK");
        
        return assetIds;
    }

    /**
     * Maps each snapshot section through the same helpers the socket path uses. If one helper
     * throws, the sections before it are already updated but later ones, and argumentCenterVO, are
     * not. For example, a bad industry list leaves the index view updated and the main board and
     * the rest unchanged. The boolean passed with the index list is false here and true on the
     * push path for protocol 200.
     */
    private void adapterAndUpdateView(HKQuotationVO hkVO) throws Exception {
        view.updateIndexView(parseHotStocks(hkVO.getIdxs()), false);
        view.updateHotIndustryView(parseHotIndustries(hkVO.getIndus()));
        view.updateMainBoardView(parseHotStocksChgPct(hkVO.getMainBoardStks()));
        view.updateHighRiskView(parseHotStocksChgPct(hkVO.getRiskStks()));
        view.updateGemBoardView(parseHotStocksChgPct(hkVO.getGemStks()));
        view.updateLHView(parseHotStocksChgPct(hkVO.getStks()));
        view.updateETFStockView(parseHotStocksChgPct(hkVO.getEtfStks()));
        view.updateTurboStockView(parseHotStocksChgPct(hkVO.getWarrantStks()));
        view.updateBullBearStockView(parseHotStocksChgPct(hkVO.getCbbcStks()));
        view.updateAnnounceView(hkVO.getCompanyName());
        view.updateIndexRatioView(hkVO.getStokUpDowns());
        argumentCenterVO = hkVO.getArgumentCenter();
    }
    
    /**
     * optInt returns 0 when "code" is absent, so a body with no code is treated as success and
     * mapped in full.
     */
    private void parseIPOAndUpdateView(String json) throws Exception {
        JSONObject jsonObj = new JSONObject(json);
        int code = jsonObj.optInt("code");
        if (code != 0) {
            return;
        }
        // The whole body, not just "result", is given to Gson; the view receives only the result
        // part of the mapped object.
        IpoCanPurchaseVo ipoInfoVo = GsonManager.getInstance().fromJson(json,
                IpoCanPurchaseVo.class);
        if (ipoInfoVo == null) {
            return;
        }
        view.updateIPOView(ipoInfoVo.getResult());
    }

    @Override
    protected void onSocketResponse(int protocolId, String response) {
        // Every pushed frame goes through the protocol switch below; the socket layer needs
        // nothing else from this class.
        parseHKSocketData(protocolId, response);
    }

    @Override
    protected void broker(Context context) {
        // Subscribes the index ids together with the market's protocol ids; the push frames
        // handled by parseHKSocketData arrive only after this.
        QuotationBrokerUtils.broker(context, getAssetIds(), getMarketProtocolIds());
    }

    @Override
    protected void cancelBroker(Context context) {
        // Must use the same id lists as broker so that the unsubscribe matches the earlier
        // subscription.
        QuotationBrokerUtils.cancelBroker(context, getAssetIds(), getMarketProtocolIds());
    }
    
    /**
     * 解析港股socket数据
     */
    private void parseHKSocketData(int protocolId, String json) {
        // Each case reads the frame as a list of string rows, converts it with the helper the
        // snapshot uses for that section, and refreshes one view. Protocol ids outside 200 to 208
        // fall through and are dropped. Each case catches its own exception, so a bad frame loses
        // only that one update.
        switch (protocolId) {
            case 200:
                // 指数
                LogUtil.d("Tim", "港股首页指数推送=" + json);
                try {
                    Type type = new TypeToken<List<List<String>>>(){}.getType();
                    List<List<String>> list = GsonManager.getInstance().fromJson(json, type);
                    
                    // true marks this index update as a push; the snapshot path passes false.
                    view.updateIndexView(parseHotStocks(list), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 201:
                // 领涨领跌行业
                LogUtil.d("Tim", "港股首页领涨行业推送=" + json);
                try {
                    Type type = new TypeToken<List<List<String>>>(){}.getType();
                    List<List<String>> list = GsonManager.getInstance().fromJson(json, type);
                    // Industries use parseHotIndustries, while the board and product lists below
                    // use parseHotStocksChgPct.
                    view.updateHotIndustryView(parseHotIndustries(list));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                break;
                
            case 202:
                // 领涨领跌（正股）
                try {
                    Type type = new TypeToken<List<List<String>>>(){}.getType();
                    List<List<String>> list = GsonManager.getInstance().fromJson(json, type);
                    view.updateLHView(parseHotStocksChgPct(list));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
                
            case 203:
                // 领涨领跌（创业板）
                try {
                    Type type = new TypeToken<List<List<String>>>(){}.getType();
                    List<List<String>> list = GsonManager.getInstance().fromJson(json, type);
                    view.updateGemBoardView(parseHotStocksChgPct(list));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                break;
                
            case 204:
                // 领涨领跌（主板）
                try {
                    Type type = new TypeToken<List<List<String>>>(){}.getType();
                    List<List<String>> list = GsonManager.getInstance().fromJson(json, type);
                    view.updateMainBoardView(parseHotStocksChgPct(list));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                break;
                
            case 205:
                // 概念板块
                LogUtil.d("Tim", "港股首页概念股推送=" + json);
                try {
                    Type type = new TypeToken<List<List<String>>>(){}.getType();
                    List<List<String>> list = GsonManager.getInstance().fromJson(json, type);
                    
                    // The concept view is filled only by these pushes; the HTTP snapshot mapping
                    // does not update it.
                    view.updateConceptView(parseHotIndustries(list));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                break;
                
            case 206:
                // ETF
                try {
                    Type type = new TypeToken<List<List<String>>>(){}.getType();
                    List<List<String>> list = GsonManager.getInstance().fromJson(json, type);
                    
                    view.updateETFStockView(parseHotStocksChgPct(list));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                break;
                
            case 207:
                // 轮证
                try {
                    Type type = new TypeToken<List<List<String>>>(){}.getType();
                    List<List<String>> list = GsonManager.getInstance().fromJson(json, type);
                    
                    view.updateTurboStockView(parseHotStocksChgPct(list));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                break;
                
            case 208:
                // 牛熊
                try {
                    Type type = new TypeToken<List<List<String>>>(){}.getType();
                    List<List<String>> list = GsonManager.getInstance().fromJson(json, type);
                    
                    view.updateBullBearStockView(parseHotStocksChgPct(list));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                break;
        }
    }

    public void cancelHttpRequest() {
    }

    public void loadQuotation(Context context, boolean isPullToRefresh, int marketType) {
        // isPullToRefresh and marketType are passed through unchanged to the inherited fetch;
        // loadSuccess and loadFailed depend only on this request.
        fetchMarketIndex(context, isPullToRefresh, marketType, new HttpResponseListener<HKQuotationVO>() {

            @Override
            public void onSuccess(HKQuotationVO response) {
                try {
                    adapterAndUpdateView(response);
                    view.loadSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while mapping the snapshot is reported as code -1 with an
                    // empty message, so the view can tell it apart from server error codes.
                    view.loadFailed(-1, "");
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(), e.getDisplayMessage());
            }
            
        });

        // Runs in parallel with the snapshot request; its failure calls nothing on the view.
        fetchIpoInfo(context, new HttpResponseListener<MktIpoInfo>() {

            @Override
            public void onSuccess(MktIpoInfo response) {
                view.updateIpoInfodData(response);
            }

            @Override
            public void onErrorCode(ApiException e) {}
        });
    }
    
    /**
     * The session id is added first and the object is then wrapped by ReqParamUtils.getReqParam.
     * If either step throws JSONException, the post still goes out with whatever params held at
     * that moment.
     */
    protected void fetchIpoInfo(Context context, HttpResponseListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", STKUserInfoManager.getSessionId(context));
            params = ReqParamUtils.getReqParam(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/ipo_info"), params, listener);
    }
    
    /**
     * 请求新股认购信息
     */
    public void getNSCalendar(final Context context) {
        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", STKUserInfoManager.getSessionId(context));
            params = ReqParamUtils.getReqParam(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/ipo_apply"), params, new HttpResponseListener<NSCalendarInfo>() {
            @Override
            public void onSuccess(NSCalendarInfo response) {
                // The calendar is cached before the view is shown, so getCalendarInfo already
                // returns it when setNSCalendarShow runs.
                calendarInfo = response;
                view.setNSCalendarShow(response);
                fetchIPOStock(context);
            }
            
            @Override
            public void onErrorCode(ApiException e) {
                view.setNSCalendarHide();
            }
        });
    }
    
    /**
     * 请求可认购数据
     */
    public void fetchIPOStock(Context context) {
        // A transport failure hides the calendar section. A parse failure is only printed, so the
        // calendar stays visible without an IPO update.
        IpoUtils.getCanPurchaseList(context, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String response) {
                try {
                    parseIPOAndUpdateView(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                view.setNSCalendarHide();
            }
        });
    }

    /**
     * Returns null until getNSCalendar has succeeded at least once.
     */
    public NSCalendarInfo getCalendarInfo() {
        return calendarInfo;
    }

    /**
     * Returns null until a snapshot has been mapped completely.
     */
    public ArgumentCenterVO getArgumentCenterVO() {
        return argumentCenterVO;
    }
}
