/*
 * Fetches company profile data for one asset from the F10 HTTP endpoints and hands it to an
 * IF10BriefView as lists of rows or info pairs. Each load method builds a JSON body with the
 * session id and asset id and posts it through the shared HttpServer. Its listener then requires a
 * response code of 0 and a non-empty result before mapping at most five items into F10PageVo rows.
 * Page-based loads report failures, whether a transport error, a nonzero code, an empty result or
 * a caught exception, through view.onError with the page constant they would have filled.
 * loadBasicInfo and loadHolderRatio use their own callbacks and pick their endpoint from the
 * asset's market; the other methods each call one fixed f10_api or us_f10_api endpoint.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IF10BriefView;
import com.valbetor.quolib.vo.F10InfoData;
import com.valbetor.quolib.vo.F10PageVo;
import com.valbetor.quolib.vo.NewShareHolderRatio;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-request state: each load method builds a new body and registers its own listener,
 * so the three constructor fields are all that calls share.
 */
public class F10BriefPresenter {

    /**
     * Read for the session id on every request and used inside callbacks to resolve string
     * resources for labels and ratio text.
     */
    private Context context;
    /**
     * Receives every result and every error; the callbacks call it without a null check, so it
     * must be non-null before any load method runs.
     */
    private IF10BriefView view;
    /**
     * Sent as the assetId parameter on every request; loadBasicInfo and loadHolderRatio also pass
     * it to JFUtils.getMarket to tell HK from other markets.
     */
    private String assetId;

    /**
     * Page identifiers passed to view.updatePage and view.onError so the view knows which section
     * a list or failure belongs to; some pages are filled by several methods, e.g. PAGE_DIVIDEND
     * by both loadDividend and loadCompanyAction, and PAGE_SPLIT by loadSplit and
     * loadCompanyAction.
     */
    public static final int PAGE_SC_HOLDER = 0;
    public static final int PAGE_EX_HOLDER = 1;
    public static final int PAGE_HOLD_CHANGE = 2;
    public static final int PAGE_DIVIDEND = 3;
    public static final int PAGE_BUY_BACK = 4;
    public static final int PAGE_SPLIT = 5;
    public static final int PAGE_SNEIOR = 6;

    /**
     * Only stores the collaborators; nothing is requested until a load method is called.
     */
    public F10BriefPresenter(Context context, String assetId, IF10BriefView view) {

        this.assetId = assetId;
        this.context = context;
        this.view = view;
    }

    /**
     * 加载分红历史
     */
    public void loadDividend() {
        // Every load method builds this same two-field body; only loadShareHolder adds a further
        // key.
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(object, "assetId", assetId);
        String url = HTTPAPIConfig.getF10ApiUrl("/f10_api/get_dividend");
        // The listener receives the raw response string and parses it itself, so a malformed body
        // surfaces as an exception caught below.
        HttpServer.getInstance().post(url, ReqParamUtils.getReqParam(object), new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException ex) {
                // A transport or API error leaves the dividend page in its error state.
                view.onError(PAGE_DIVIDEND);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    JSONArray result = obj.optJSONArray("result");
                    // A nonzero code, a missing result array and an empty one are all treated as
                    // failure, so this page never receives an empty list.
                    if (obj.optInt("code") != 0 || result == null || result.length() == 0) {
                        view.onError(PAGE_DIVIDEND);
                    } else {
                        List<F10PageVo> dataList = new ArrayList<>();
                        // Only the first five rows are shown; with eight dividends in the result,
                        // Math.min gives 5 and items 0 to 4 are mapped.
                        for (int i = 0; i < Math.min(result.length(), 5); i++) {
                            JSONObject item = result.optJSONObject(i);
                            // Each row is report date, plan and record date, with "--" shown for
                            // any missing field.
                            F10PageVo vo = new F10PageVo(item.optString("reportDate", "--"),
                                    item.optString("plan", "--"),
                                    item.optString("recordDate", "--"));
                            dataList.add(vo);
                        }
                        view.updatePage(PAGE_DIVIDEND, dataList);
                    }
                } catch (Exception e) {
                    // Catching Exception rather than only JSONException means any failure while
                    // mapping rows also ends in the error state.
                    e.printStackTrace();
                    view.onError(PAGE_DIVIDEND);
                }

            }
        });


    }

    /**
     * 加载公司行动，包括分红和股票分拆，仅用于美股
     */
    public void loadCompanyAction() {
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(object, "assetId", assetId);
        // One request returns both dividends and splits, so this single call fills two pages.
        String url = HTTPAPIConfig.getF10ApiUrl("/us_f10_api/get_company_action");
        HttpServer.getInstance().post(url, ReqParamUtils.getReqParam(object), new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException ex) {
                // Because two pages depend on this one request, every whole-request failure clears
                // both of them.
                view.onError(PAGE_SPLIT);
                view.onError(PAGE_DIVIDEND);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    JSONObject result = obj.optJSONObject("result");
                    if (obj.optInt("code") != 0 || result == null) {
                        view.onError(PAGE_SPLIT);
                        view.onError(PAGE_DIVIDEND);
                    } else {
                        // The two arrays are handled independently below: either may be missing or
                        // empty while the other still renders.
                        JSONArray dividends = result.optJSONArray("dividends");
                        JSONArray splits = result.optJSONArray("splits");

                        if (dividends != null && dividends.length() > 0) {
                            List<F10PageVo> dataList = new ArrayList<>();
                            for (int i = 0; i < Math.min(dividends.length(), 5); i++) {
                                JSONObject item = dividends.optJSONObject(i);
                                // Dividend rows here use exDate as the first column, where
                                // loadDividend uses reportDate.
                                F10PageVo vo = new F10PageVo(item.optString("exDate", "--"),
                                        item.optString("plan", "--"),
                                        item.optString("recordDate", "--"));
                                dataList.add(vo);
                            }
                            view.updatePage(PAGE_DIVIDEND, dataList);
                        } else {
                            view.onError(PAGE_DIVIDEND);
                        }

                        if (splits != null && splits.length() > 0) {
                            List<F10PageVo> dataList = new ArrayList<>();
                            for (int i = 0; i < Math.min(splits.length(), 5); i++) {
                                JSONObject item = splits.optJSONObject(i);
                                // splitRatio arrives as a number here, unlike loadSplit, which
                                // passes the server's splitRatio text straight through.
                                double splitRatio = item.optDouble("splitRatio");
                                String ratio;
                                // Ratios of 1 or more go to template title_38 with the formatted
                                // ratio first and "1" second; smaller ratios go to title_39 with
                                // "1" first and the reciprocal second, e.g. 0.25 gives 1 / 0.25 =
                                // 4.
                                if (splitRatio >= 1) {
                                    ratio = context.getString(R.string.stk_f10_data_info_title_38,
                                            NumberUtils.formatAsset3(splitRatio), "1");
                                } else {
                                    ratio = context.getString(R.string.stk_f10_data_info_title_39,
                                            "1", NumberUtils.formatAsset3(1 / splitRatio));
                                }
                                // A split row is ex date, split type and the formatted ratio text
                                // built above.
                                F10PageVo vo = new F10PageVo(item.optString("exDate", "--"),
                                        item.optString("splitType", "--"),
                                        ratio);
                                dataList.add(vo);
                            }
                            view.updatePage(PAGE_SPLIT, dataList);
                        } else {
                            view.onError(PAGE_SPLIT);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    view.onError(PAGE_SPLIT);
                    view.onError(PAGE_DIVIDEND);
                }

            }
        });
    }


    /**
     * 加载股票分拆合并，仅用于港股
     */
    public void loadSplit() {
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(object, "assetId", assetId);
        // Fills PAGE_SPLIT from the f10_api endpoint; loadCompanyAction fills the same page from
        // the us_f10_api endpoint.
        String url = HTTPAPIConfig.getF10ApiUrl("/f10_api/get_stock_split_merge");
        HttpServer.getInstance().post(url, ReqParamUtils.getReqParam(object), new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException ex) {
                // Only the split page is affected; this request carries no dividend data.
                view.onError(PAGE_SPLIT);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    JSONArray result = obj.optJSONArray("result");
                    if (obj.optInt("code") != 0 || result == null || result.length() == 0) {
                        view.onError(PAGE_SPLIT);
                    } else {
                        List<F10PageVo> dataList = new ArrayList<>();
                        for (int i = 0; i < Math.min(result.length(), 5); i++) {
                            JSONObject item = result.optJSONObject(i);
                            // The ratio is taken as a string and shown as the server sends it,
                            // with no numeric formatting.
                            F10PageVo vo = new F10PageVo(item.optString("reportDate", "--"),
                                    item.optString("splitType", "--"),
                                    item.optString("splitRatio", "--"));
                            dataList.add(vo);
                        }
                        view.updatePage(PAGE_SPLIT, dataList);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    view.onError(PAGE_SPLIT);
                }

            }
        });
    }


    /**
     * 加载基本资料
     */
    public void loadBasicInfo() {
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(object, "assetId", assetId);
        // The market code picks the endpoint: "HK" uses the f10_api company info, any other value,
        // including null, which TextUtils.equals handles, uses the us_f10_api basic info.
        String url = TextUtils.equals("HK", JFUtils.getMarket(assetId)) ? HTTPAPIConfig.getF10ApiUrl("/f10_api/get_company_info") :
                HTTPAPIConfig.getF10ApiUrl("/us_f10_api/get_company_basic_info");
        HttpServer.getInstance().post(url, ReqParamUtils.getReqParam(object), new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException ex) {
                // Basic info reports failure through onErrInfo instead of a page constant.
                view.onErrInfo();
            }

            @Override
            public void onSuccess(String s) {
                try {
                    // Recomputed from the same assetId as the URL choice, so the parsing branch
                    // always matches the endpoint that was called.
                    boolean isHK = TextUtils.equals("HK", JFUtils.getMarket(assetId));
                    JSONObject obj = new JSONObject(s);
                    JSONObject result = obj.optJSONObject("result");
                    if (obj.optInt("code") != 0 || result == null) {
                        view.onErrInfo();
                    } else {
                        // Both branches build six label and value rows in a fixed display order,
                        // with labels taken from string resources.
                        List<F10InfoData> list = new ArrayList<>();
                        if (isHK) {
                            list.add(new F10InfoData(context.getString(R.string.ipo_submitted_detail_com_name), result.optString("cnComName", "--")));
                            list.add(new F10InfoData(context.getString(R.string.stk_f10_data_info_title_23), result.optString("chairman", "--")));
                            list.add(new F10InfoData(context.getString(R.string.ipo_submitted_detail_dialog_list_date), result.optString("listDate", "--")));
                            // Issue price is read as a string with "--" as its fallback before
                            // formatting, while issue number is read as a double defaulting to 0.
                            list.add(new F10InfoData(context.getString(R.string.stk_f10_data_info_title_25), NumberUtils.format(result.optString("issuePrice", "--"),3,true)));
                            list.add(new F10InfoData(context.getString(R.string.stk_f10_data_info_title_24), NumberUtils.formatToChinese2(context, result.optDouble("issueNumber", 0))));
                            list.add(new F10InfoData(context.getString(R.string.stk_f10_data_info_title_27), result.optString("comBusiness", "--")));
                        } else {
                            // Defaults to an empty string rather than "--" so that one check below
                            // covers both a missing and a present-but-empty name.
                            String comName = result.optString("cnName", "");
                            // The name falls back to "--" when cnName is empty or missing.
                            comName = TextUtils.isEmpty(comName) ? "--" : comName;
                            list.add(new F10InfoData(context.getString(R.string.ipo_submitted_detail_com_name), comName));
                            // The non-HK rows show main exchange, country and total shares where
                            // the HK rows show chairman, issue price and issue number.
                            list.add(new F10InfoData(context.getString(R.string.stk_f10_data_info_title_33), result.optString("mainExchange", "--")));
                            list.add(new F10InfoData(context.getString(R.string.ipo_submitted_detail_dialog_list_date), result.optString("listDate", "--")));
                            list.add(new F10InfoData(context.getString(R.string.stk_f10_data_info_title_34), result.optString("country", "--")));
                            list.add(new F10InfoData(context.getString(R.string.stk_f10_data_info_title_32), NumberUtils.formatToChinese2(context, result.optDouble("totalShares", 0))));
                            list.add(new F10InfoData(context.getString(R.string.stk_f10_data_info_title_27), result.optString("comBusiness", "--")));
                        }
                        // The list always has six entries here; missing fields appear as their
                        // defaults instead of being dropped.
                        view.updateInfo(list);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    view.onErrInfo();
                }


            }
        });
    }


    /**
     * 加载股东股权占比（美股同时加载主要股东列表）
     */
    public void loadHolderRatio() {
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(object, "assetId", assetId);
        // The HK endpoint returns the ratio data as the whole result, while the other endpoint
        // also returns a shareholder list, which is why the branches below differ.
        String url = TextUtils.equals("HK", JFUtils.getMarket(assetId)) ? HTTPAPIConfig.getF10ApiUrl("/f10_api/get_holdtype_radio/new") :
                HTTPAPIConfig.getF10ApiUrl("/us_f10_api/get_company_shareholder_info/new");
        HttpServer.getInstance().post(url, ReqParamUtils.getReqParam(object), new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException ex) {
                // Failure is reported as a null ratio, so the view must treat null as no ratio
                // data.
                view.updateShareHolderRatio(null);


            }

            @Override
            public void onSuccess(String s) {
                boolean isHK = TextUtils.equals("HK", JFUtils.getMarket(assetId));
                try {
                    JSONObject obj = new JSONObject(s);
                    JSONObject result = obj.optJSONObject("result");
                    if (obj.optInt("code") != 0 || result == null) {
                        view.updateShareHolderRatio(null);

                    } else {
                        if (isHK) {
                            // For HK the entire result object is bound to NewShareHolderRatio with
                            // Gson.
                            NewShareHolderRatio bean = GsonManager.getInstance().fromJson(result.toString(), NewShareHolderRatio.class);
                            // A null bean, a missing ratio list or an empty one are all reported
                            // as null, so the view gets either a non-empty list or null.
                            if (bean != null && bean.getHoldTypeRadioList()!=null && bean.getHoldTypeRadioList().size()>0) {
                                view.updateShareHolderRatio(bean);
                            } else {
                                view.updateShareHolderRatio(null);
                            }
                        } else {
                            // The non-HK response nests the ratio data under holdTypeRadios, next
                            // to the shareholder array read below.
                            JSONObject holdTypeRatios=result.optJSONObject("holdTypeRadios");
                            if (holdTypeRatios == null) {
                                view.updateShareHolderRatio(null);
                            } else {
                                NewShareHolderRatio bean = GsonManager.getInstance().fromJson(holdTypeRatios.toString(), NewShareHolderRatio.class);
                                if (bean != null && bean.getHoldTypeRadioList()!=null  && bean.getHoldTypeRadioList().size()>0) {
                                    view.updateShareHolderRatio(bean);
                                } else {
                                    view.updateShareHolderRatio(null);
                                }

                            }

                            // The shareholder list fills PAGE_SC_HOLDER whether or not the ratio
                            // part above succeeded.
                            JSONArray array = result.optJSONArray("usCompanyShareholders");
                            if (array == null || array.length() <= 0) {
                                view.onError(PAGE_SC_HOLDER);
                            } else {
                                List<F10PageVo> list = new ArrayList<>();
                                for (int i = 0; i < Math.min(array.length(), 5); i++) {
                                    JSONObject item = array.optJSONObject(i);
                                    // 普通股持股数为空时改用 ADS 持股数
                                    double holdNum=item.optDouble("holdingNumber_OS",0);
                                    // A zero, negative or missing ordinary-share count, the last
                                    // read as 0, falls through to the ADS count; e.g. OS 0 and ADS
                                    // 1200 gives 1200, and if both are missing 0 is shown.
                                    if(holdNum<=0){
                                        holdNum=item.optDouble("holdingNumber_ADS",0);
                                    }
                                    // Rows are holder name, formatted holding count and holding
                                    // ratio as a percentage.
                                    F10PageVo data = new F10PageVo(item.optString("holderName", "--"),
                                            NumberUtils.formatToChinese(context, holdNum),
                                            NumberUtils.formatPercent(item.optString("holdingRatio"),2,true,false)
                                    );
                                    list.add(data);
                                }
                                view.updatePage(PAGE_SC_HOLDER, list);
                                // The report date reaches the view only when shareholders were
                                // listed.
                                view.updateTime(result.optString("reportDate"));
                            }

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure is reported through the ratio callback with null.
                    view.updateShareHolderRatio(null);
                }
            }
        });
    }


    /**
     * 加载股东高管，仅用于港股
     */
    public void loadSenior() {
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(object, "assetId", assetId);
        // loadSeniorUs fills the same PAGE_SNEIOR from a us_f10_api endpoint with the same row
        // fields.
        String url = HTTPAPIConfig.getF10ApiUrl("/f10_api/get_senior");
        HttpServer.getInstance().post(url, ReqParamUtils.getReqParam(object), new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException ex) {
                view.onError(PAGE_SNEIOR);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    JSONArray result = obj.optJSONArray("result");
                    // The same failure rule as the other list loads applies: nonzero code, missing
                    // array or empty array.
                    if (obj.optInt("code") != 0 || result == null || result.length() == 0) {
                        view.onError(PAGE_SNEIOR);
                    } else {
                        List<F10PageVo> dataList = new ArrayList<>();
                        for (int i = 0; i < Math.min(result.length(), 5); i++) {
                            JSONObject item = result.optJSONObject(i);
                            // Rows are manager name, position and resume, each defaulting to "--".
                            F10PageVo vo = new F10PageVo(item.optString("managerName", "--"),
                                    item.optString("position", "--"),
                                    item.optString("resume", "--"));
                            dataList.add(vo);
                        }
                        view.updatePage(PAGE_SNEIOR, dataList);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    view.onError(PAGE_SNEIOR);
                }

            }
        });
    }

    /**
     * 加载股东高管(美股)
     */
    public void loadSeniorUs() {
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(object, "assetId", assetId);
        // Differs from loadSenior only in the endpoint; the response shape and row mapping are the
        // same.
        String url = HTTPAPIConfig.getF10ApiUrl("/us_f10_api/get_company_executives");
        HttpServer.getInstance().post(url, ReqParamUtils.getReqParam(object), new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException ex) {
                view.onError(PAGE_SNEIOR);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    JSONArray result = obj.optJSONArray("result");
                    if (obj.optInt("code") != 0 || result == null || result.length() == 0) {
                        view.onError(PAGE_SNEIOR);
                    } else {
                        List<F10PageVo> dataList = new ArrayList<>();
                        for (int i = 0; i < Math.min(result.length(), 5); i++) {
                            JSONObject item = result.optJSONObject(i);
                            F10PageVo vo = new F10PageVo(item.optString("managerName", "--"),
                                    item.optString("position", "--"),
                                    item.optString("resume", "--"));
                            dataList.add(vo);
                        }
                        view.updatePage(PAGE_SNEIOR, dataList);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    view.onError(PAGE_SNEIOR);
                }

            }
        });
    }


    /**
     * 加载公司股本情况
     */
    public void loadShareCapital() {
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(object, "assetId", assetId);
        // One request carries managers and share changes, feeding PAGE_EX_HOLDER and
        // PAGE_HOLD_CHANGE.
        String url = HTTPAPIConfig.getF10ApiUrl("/us_f10_api/get_company_shareholder_share_capital");
        HttpServer.getInstance().post(url, ReqParamUtils.getReqParam(object), new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException ex) {
                // A transport error clears three pages, PAGE_SC_HOLDER among them.
                view.onError(PAGE_EX_HOLDER);
                view.onError(PAGE_SC_HOLDER);
                view.onError(PAGE_HOLD_CHANGE);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    JSONObject result = obj.optJSONObject("result");
                    if (obj.optInt("code") != 0 || result == null) {
                        // A bad code or missing result clears the executive holder and change
                        // pages.
                        view.onError(PAGE_EX_HOLDER);
                        view.onError(PAGE_HOLD_CHANGE);
                    } else {
                        JSONArray change = result.optJSONArray("changes");
                        JSONArray manager = result.optJSONArray("managers");
                        JSONArray accounts = result.optJSONArray("funds");
                        // managers and changes are checked separately, so one page can render
                        // while the other shows its error.
                        if (manager == null || manager.length() <= 0) {
                            view.onError(PAGE_EX_HOLDER);
                        } else {
                            List<F10PageVo> list = new ArrayList<>();
                            for (int i = 0; i < Math.min(manager.length(), 5); i++) {
                                JSONObject item = manager.optJSONObject(i);
                                // The first column joins holder name and post with a <br/> tag
                                // between them; a holder with no post gives the name, the tag,
                                // then "--".
                                F10PageVo data = new F10PageVo(item.optString("holderName", "--") + "<br/>" + item.optString("managerPost", "--"),
                                        NumberUtils.formatToChinese(context, item.optDouble("holdingNumber")),
                                        NumberUtils.formatPercent(item.optString("holdingRatio"),2,true,false));
                                list.add(data);
                            }
                            view.updatePage(PAGE_EX_HOLDER, list);
                        }
                        if (change == null || change.length() <= 0) {
                            view.onError(PAGE_HOLD_CHANGE);
                        } else {
                            List<F10PageVo> list = new ArrayList<>();
                            for (int i = 0; i < Math.min(change.length(), 5); i++) {
                                JSONObject item = change.optJSONObject(i);

                                // Change rows are report date, normal issue and priority issue,
                                // each count defaulting to 0 when absent.
                                F10PageVo data = new F10PageVo(item.optString("reportDate", "--"),
                                        NumberUtils.formatToChinese2(context, item.optDouble("issueNormal", 0)),
                                        NumberUtils.formatToChinese(context, item.optDouble("issuePriority", 0)));
                                list.add(data);
                            }
                            view.updatePage(PAGE_HOLD_CHANGE, list);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    view.onError(PAGE_EX_HOLDER);
                    view.onError(PAGE_HOLD_CHANGE);
                }

            }
        });
    }

    /**
     * 加载股本变动
     */
    public void loadHoldChange() {
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(object, "assetId", assetId);
        // Fills PAGE_HOLD_CHANGE from the f10_api endpoint; loadShareCapital fills the same page
        // from a us_f10_api response.
        String url = HTTPAPIConfig.getF10ApiUrl("/f10_api/get_hold_change");
        HttpServer.getInstance().post(url, ReqParamUtils.getReqParam(object), new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException ex) {
                view.onError(PAGE_HOLD_CHANGE);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    JSONArray result = obj.optJSONArray("result");
                    if (obj.optInt("code") != 0 || result == null || result.length() == 0) {
                        view.onError(PAGE_HOLD_CHANGE);
                    } else {
                        List<F10PageVo> dataList = new ArrayList<>();
                        for (int i = 0; i < Math.min(result.length(), 5); i++) {
                            JSONObject item = result.optJSONObject(i);
                            // The report date is converted from yyyyMMdd to yyyy-MM-dd, so eight
                            // digits become year, month and day separated by dashes.
                            F10PageVo vo = new F10PageVo(DateTimeUtils.dateToFormat(item.optString("reportDate", "--"), "yyyyMMdd", "yyyy-MM-dd"),
                                    NumberUtils.formatToChinese2(context, item.optDouble("totalSharesCapital", 0)),
                                    NumberUtils.formatToChinese2(context, item.optDouble("changeNumber", 0)));
                            dataList.add(vo);
                        }
                        view.updatePage(PAGE_HOLD_CHANGE, dataList);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    view.onError(PAGE_HOLD_CHANGE);
                }

            }
        });
    }


    /**
     * 加载回购情况
     */
    public void loadBuyBack() {
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(object, "assetId", assetId);
        // Buy-back history maps each of up to five items to trade date, amount paid and the
        // purchased share of volume.
        String url = HTTPAPIConfig.getF10ApiUrl("/f10_api/get_buy_back");
        HttpServer.getInstance().post(url, ReqParamUtils.getReqParam(object), new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException ex) {
                view.onError(PAGE_BUY_BACK);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    JSONArray result = obj.optJSONArray("result");
                    if (obj.optInt("code") != 0 || result == null || result.length() == 0) {
                        view.onError(PAGE_BUY_BACK);
                    } else {
                        List<F10PageVo> dataList = new ArrayList<>();
                        for (int i = 0; i < Math.min(result.length(), 5); i++) {
                            JSONObject item = result.optJSONObject(i);
                            F10PageVo vo = new F10PageVo(item.optString("tradeDate", "--"),
                                    NumberUtils.formatToChinese(context, item.optDouble("totalAmountPaid")),
                                    NumberUtils.formatPercent(item.optString("purchasedRateOfVolume"),2,true,false));
                            dataList.add(vo);
                        }
                        view.updatePage(PAGE_BUY_BACK, dataList);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    view.onError(PAGE_BUY_BACK);
                }

            }
        });
    }


    /**
     * 加载证券持有人信息（股东）
     *
     * @param holdType 1 对应 PAGE_SC_HOLDER，其他对应 PAGE_EX_HOLDER
     */
    public void loadShareHolder(final int holdType) {
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(object, "assetId", assetId);
        // Only holdType 2 adds holdTypeEnum "3" to the body; any other value, including 1, sends
        // the base request.
        if (holdType == 2) {
            ReqParamUtils.putValue(object, "holdTypeEnum", "3");
        }
        String url = HTTPAPIConfig.getF10ApiUrl("/f10_api/get_share_hold/new");
        HttpServer.getInstance().post(url, ReqParamUtils.getReqParam(object), new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException ex) {
                // holdType 1 maps to PAGE_SC_HOLDER and every other value to PAGE_EX_HOLDER, the
                // same choice made on each path below.
                view.onError(holdType == 1 ? PAGE_SC_HOLDER : PAGE_EX_HOLDER);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    JSONObject result = obj.optJSONObject("result");
                    if (obj.optInt("code") != 0 || result == null) {
                        view.onError(holdType == 1 ? PAGE_SC_HOLDER : PAGE_EX_HOLDER);
                    } else {
                        JSONArray array = result.optJSONArray("list");
                        // An empty or missing list counts as failure before any rows are built.
                        if (array == null || array.length() < 1) {
                            view.onError(holdType == 1 ? PAGE_SC_HOLDER : PAGE_EX_HOLDER);
                        } else {
                            // updateTime is sent as soon as the list is non-empty, before rows are
                            // filtered, so the time can show even if every row is skipped.
                            view.updateTime(result.optString("updateTime"));
                            List<F10PageVo> list = new ArrayList<>();
                            // The five-item cap counts raw entries, so skipped rows are not
                            // replaced; e.g. five entries with the second at zero holding give
                            // four rows.
                            for (int i = 0; i < Math.min(array.length(), 5); i++) {
                                JSONObject item = array.optJSONObject(i);
                                // Entries whose holdingNumber is zero or negative are skipped; a
                                // missing value reads as NaN, which is not <= 0, so that entry is
                                // kept.
                                if (item.optDouble("holdingNumber") <= 0) {
                                    continue;
                                }
                                // For holdType other than 1 the position is appended after a
                                // newline, giving name and position on two lines; holdType 1 shows
                                // the name alone.
                                F10PageVo data = new F10PageVo(item.optString("holderName", "--")
                                        + (holdType != 1 ? "\n" + item.optString("position", "") : ""),
                                        NumberUtils.formatToChinese(context, item.optDouble("holdingNumber")),
                                        NumberUtils.formatPercent(item.optString("holdingRatio"),2,true,false));
                                list.add(data);
                            }
                            // The list may be empty here if every entry was skipped, and it is
                            // still sent as an update rather than an error.
                            view.updatePage(holdType == 1 ? PAGE_SC_HOLDER : PAGE_EX_HOLDER, list);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    view.onError(holdType == 1 ? PAGE_SC_HOLDER : PAGE_EX_HOLDER);
                }

            }
        });
    }


}
