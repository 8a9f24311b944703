/*
 * Loads the detail screen of an entry that is either an industry or a lab. An empty induCode
 * selects the lab endpoints keyed by labId; otherwise the industry endpoints keyed by induCode are
 * used. Each loader builds its request with ReqParamUtils, posts it, and reads the reply code
 * through ResultVO. On success it passes the parsed body to one IHotDtlView callback, and a
 * non-zero code goes to view.onFailed with the server message. The presenter keeps no state
 * besides the view, so the loaders do not depend on each other or on call order. Parse exceptions
 * are printed and no callback runs.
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
import com.valbetor.quolib.activity.HotDetailActivity;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IHotDtlView;
import com.valbetor.quolib.vo.JFHotStkVo;
import com.valbetor.quolib.vo.JFIndustryDtlVo;
import com.valbetor.quolib.vo.JFLabDtlVo;
import com.valbetor.quolib.vo.JFNewsVo;
import com.valbetor.quolib.vo.ResultVO;
import com.valbetor.userlib.STKUserInfoManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotDtlPresenter {
    private IHotDtlView view;

    public HotDtlPresenter(IHotDtlView view) {
        this.view = view;
    }

    /**
     * Fetches the header info. The lab branch sends only labId and the session. The industry
     * branch also sends the market and module constants from HotDetailActivity. Only codes
     * reported by the server reach onFailed here; transport errors in either branch go to empty
     * handlers.
     */
    public void loadBaseInfo(Context context, String induCode, String labId) {
        if (TextUtils.isEmpty(induCode)) {
            JSONObject info = new JSONObject();
            ReqParamUtils.putValue(info, "labId", labId);
            ReqParamUtils.putValue(info, "sessionId", STKUserInfoManager.getSessionId(context));
            JSONObject param = ReqParamUtils.getReqParam(info);
            String api = HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_lab_detail");
            HttpServer.getInstance().post(api, param, new HttpResponseListener<String>() {
                @Override
                public void onSuccess(String data) {
                    try {
                        ResultVO resultVO = GsonManager.getInstance().fromJson(data, ResultVO.class);
                        if (resultVO.getCode() != 0) {
                            view.onFailed(resultVO.getCode(), resultVO.getMessage());
                            return;
                        }
                        // The body is parsed again as a JSONObject to pull out "result". That
                        // object is turned back into text and mapped by Gson to the lab detail
                        // type. A missing "result" throws, and the catch below absorbs it.
                        JSONObject jsonObj = new JSONObject(data);
                        JSONObject result = jsonObj.optJSONObject("result");
                        JFLabDtlVo labDtlVo = GsonManager.getInstance().fromJson(result.toString(), JFLabDtlVo.class);
                        view.updateLabDtlView(labDtlVo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorCode(ApiException e) {

                }
            });
        } else {
            JSONObject info = new JSONObject();
            ReqParamUtils.putValue(info, "induCode", induCode);
            ReqParamUtils.putValue(info, "mktCode", HotDetailActivity.MARKET);
            ReqParamUtils.putValue(info, "module", HotDetailActivity.MODULE);
            ReqParamUtils.putValue(info, "sessionId", STKUserInfoManager.getSessionId(context));
            JSONObject param = ReqParamUtils.getReqParam(info);
            String api = HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_indu_detail");
            HttpServer.getInstance().post(api, param, new HttpResponseListener<String>() {
                @Override
                public void onSuccess(String data) {
                    try {
                        ResultVO resultVO = GsonManager.getInstance().fromJson(data, ResultVO.class);
                        if (resultVO.getCode() != 0) {
                            view.onFailed(resultVO.getCode(), resultVO.getMessage());
                            return;
                        }
                        JSONObject jsonObj = new JSONObject(data);
                        JSONObject result = jsonObj.optJSONObject("result");
                        JFIndustryDtlVo dtlVo = GsonManager.getInstance().fromJson(result.toString(), JFIndustryDtlVo.class);
                        view.updateIndustryView(dtlVo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorCode(ApiException e) {

                }
            });
        }
    }

    /**
     * Fetches the first page of up to 20 news items. The industry branch sends no mktCode or
     * module, unlike the base-info and stock requests. Both server codes and transport errors
     * reach onFailed.
     */
    public void loadNewsData(Context context, String induCode, String labId) {
        String apiUrl;
        JSONObject info = new JSONObject();
        ReqParamUtils.putValue(info, "count", 20);
        if (TextUtils.isEmpty(induCode)) {
            ReqParamUtils.putValue(info, "labId", labId);
            apiUrl = HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_lab_events");
        } else {
            ReqParamUtils.putValue(info, "induCode", induCode);
            apiUrl = HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_indu_events");
        }
        ReqParamUtils.putValue(info, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject param = ReqParamUtils.getReqParam(info);

        HttpServer.getInstance().post(apiUrl, param, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    ResultVO resultVO = GsonManager.getInstance().fromJson(data, ResultVO.class);
                    if (resultVO.getCode() != 0) {
                        view.onFailed(resultVO.getCode(), resultVO.getMessage());
                        return;
                    }
                    JSONObject jsonObj = new JSONObject(data);
                    JSONObject result = jsonObj.optJSONObject("result");
                    // For an array value, optString returns its JSON text, which Gson reads back.
                    // If "data" is absent, the empty string makes Gson return null, and that null
                    // is passed to updateNewsView.
                    String jsonData = result.optString("data");
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds JFNewsVo objects rather than generic maps.
                    Type type = new TypeToken<List<JFNewsVo>>() {
                    }.getType();
                    List<JFNewsVo> list = GsonManager.getInstance().fromJson(jsonData, type);
                    view.updateNewsView(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                view.onFailed(e.getCode(), e.getDisplayMessage());
            }
        });
    }


    /**
     * Fetches the next page after newsId; otherwise the request matches loadNewsData. The reply
     * goes to the same updateNewsView and holds only the items of this page.
     */
    public void loadMoreNewsData(Context context, String newsId, String induCode, String labId) {
        String apiUrl;
        JSONObject info = new JSONObject();
        ReqParamUtils.putValue(info, "count", 20);
        ReqParamUtils.putValue(info, "newsId", newsId);
        if (TextUtils.isEmpty(induCode)) {
            ReqParamUtils.putValue(info, "labId", labId);
            apiUrl = HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_lab_events");
        } else {
            ReqParamUtils.putValue(info, "induCode", induCode);
            apiUrl = HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_indu_events");
        }
        ReqParamUtils.putValue(info, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject param = ReqParamUtils.getReqParam(info);

        HttpServer.getInstance().post(apiUrl, param, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    ResultVO resultVO = GsonManager.getInstance().fromJson(data, ResultVO.class);
                    if (resultVO.getCode() != 0) {
                        view.onFailed(resultVO.getCode(), resultVO.getMessage());
                        return;
                    }
                    JSONObject jsonObj = new JSONObject(data);
                    JSONObject result = jsonObj.optJSONObject("result");
                    String jsonData = result.optString("data");
                    Type type = new TypeToken<List<JFNewsVo>>() {
                    }.getType();
                    List<JFNewsVo> list = GsonManager.getInstance().fromJson(jsonData, type);
                    view.updateNewsView(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                view.onFailed(e.getCode(), e.getDisplayMessage());
            }
        });
    }

    /**
     * Fetches the first page of up to 20 stocks, sorted by sortField (an int here) and sortDir.
     * Rows are mapped field by field instead of with Gson.
     */
    public void loadStkData(Context context, int sortField, String sortDir, String induCode, String labId) {
        String apiUrl;
        JSONObject info = new JSONObject();
        ReqParamUtils.putValue(info, "count", 20);
        ReqParamUtils.putValue(info, "sortField", sortField);
        ReqParamUtils.putValue(info, "sortDir", sortDir);
        if (TextUtils.isEmpty(induCode)) {
            ReqParamUtils.putValue(info, "labId", labId);
            apiUrl = HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_lab_stks");
        } else {
            ReqParamUtils.putValue(info, "induCode", induCode);
            ReqParamUtils.putValue(info, "mktCode", HotDetailActivity.MARKET);
            ReqParamUtils.putValue(info, "module", HotDetailActivity.MODULE);
            apiUrl = HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_indu_stks");
        }
        ReqParamUtils.putValue(info, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject param = ReqParamUtils.getReqParam(info);
        HttpServer.getInstance().post(apiUrl, param, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    ResultVO resultVO = GsonManager.getInstance().fromJson(data, ResultVO.class);
                    if (resultVO.getCode() != 0) {
                        view.onFailed(resultVO.getCode(), resultVO.getMessage());
                        return;
                    }
                    JSONObject jsonObj = new JSONObject(data);
                    JSONObject result = jsonObj.optJSONObject("result");
                    // Every "--" in the array text becomes 0.0 before the text is parsed again, so
                    // placeholder values read as zero.
                    data = result.optJSONArray("data").toString().replaceAll("--", "0.0");
                    JSONArray arr = new JSONArray(data);
                    JSONObject obj;
                    JFHotStkVo vo;
                    List<JFHotStkVo> list = new ArrayList<>();
                    for (int i = 0; i < arr.length(); i++) {
                        // optJSONObject returns null for an element that is not an object. The
                        // next call then throws, and the catch drops the whole page without a
                        // callback.
                        obj = arr.optJSONObject(i);
                        vo = new JFHotStkVo();
                        vo.setAssetId(obj.optString("assetId"));
                        vo.setMktVal(obj.optString("mktVal"));
                        vo.setPb(obj.optString("pb"));
                        vo.setPe(obj.optString("pe"));
                        vo.setPrice(obj.optString("price"));
                        // Missing keys fall back to 0 for optInt and NaN for optDouble. The server
                        // key "stype" fills setStkType.
                        vo.setStatus(obj.optInt("status"));
                        vo.setStkChgPct(obj.optDouble("stkChgPct"));
                        vo.setStkName(obj.optString("stkName"));
                        vo.setStkType(obj.optInt("stype"));
                        list.add(vo);
                    }
                    view.updateStockListView(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                view.onFailed(e.getCode(), e.getDisplayMessage());
            }
        });
    }

    /**
     * Next page of stocks anchored on assetId. Unlike loadStkData, sortField is a String and the
     * rows are parsed straight by Gson after the same "--" replacement, so blank numeric fields
     * read as zero.
     */
    public void loadMoreStkData(Context context, String induCode, String assetId, String sortField, String sortDir, String labId) {
        String apiUrl;
        JSONObject info = new JSONObject();
        ReqParamUtils.putValue(info, "count", 20);
        ReqParamUtils.putValue(info, "assetId", assetId);
        ReqParamUtils.putValue(info, "sortField", sortField);
        ReqParamUtils.putValue(info, "sortDir", sortDir);
        if (TextUtils.isEmpty(induCode)) {
            ReqParamUtils.putValue(info, "labId", labId);
            apiUrl = HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_lab_stks");
        } else {
            ReqParamUtils.putValue(info, "induCode", induCode);
            ReqParamUtils.putValue(info, "mktCode", HotDetailActivity.MARKET);
            ReqParamUtils.putValue(info, "module", HotDetailActivity.MODULE);
            apiUrl = HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_indu_stks");
        }
        ReqParamUtils.putValue(info, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject param = ReqParamUtils.getReqParam(info);
        HttpServer.getInstance().post(apiUrl, param, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    ResultVO resultVO = GsonManager.getInstance().fromJson(data, ResultVO.class);
                    if (resultVO.getCode() != 0) {
                        view.onFailed(resultVO.getCode(), resultVO.getMessage());
                        return;
                    }
                    JSONObject jsonObj = new JSONObject(data);
                    JSONObject result = jsonObj.optJSONObject("result");
                    String jsonData = result.optString("data").replaceAll("--", "0.0");
                    // The TypeToken keeps the List element type, so Gson creates JFHotStkVo items
                    // directly from the cleaned text.
                    Type type = new TypeToken<List<JFHotStkVo>>() {
                    }.getType();
                    List<JFHotStkVo> list = GsonManager.getInstance().fromJson(jsonData, type);
                    view.updateStockListView(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                view.onFailed(e.getCode(), e.getDisplayMessage());
            }
        });
    }
}
