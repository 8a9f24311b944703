/*
 * Loads the today-profit figures for a trade-bound account and passes them to an IAssetActionView.
 * The chain runs in a fixed order: fetchFundBuy checks local switches and the fund-buy-power flag,
 * and fetchProfit gets the profit totals. fetchEF01110004HKD then fills the HK balance, and
 * fetchEF01110004USD fills the US balance and calls view.updateTodayProfit. One TodayProfitVO
 * instance travels through the chain and is changed in place, so the error handlers of the two
 * balance steps show whatever was gathered so far. fundBuyVo keeps a positive fund-buy-power
 * answer across calls.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CacheUtils;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.vo.PageConfigVO;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IAssetActionView;
import com.valbetor.quolib.vo.AssetActionVO;
import com.valbetor.quolib.vo.TodayProfitVO;
import com.valbetor.trade.vo.EF01110004VO;
import com.valbetor.trade.vo.FundBuyVo;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import java.util.List;

import org.json.JSONObject;

public class AssetActionPresenter {
    private IAssetActionView view;

    private AssetActionVO actionVO;

    /**
     * 1000 × 60 × 48 = 2,880,000 milliseconds, which is 48 minutes.
     */
    public static final Long CLOSE_TIME= 1000L * 60 * 48;
    /**
     * Set by fetchProfit, either to the server result or to an empty object on error, then filled
     * with balances by the HKD and USD steps; getTodayProfitVO returns this same instance.
     */
    private TodayProfitVO todayProfitVO;
    /**
     * Stored only when the server reports a fund-buy-power flag of 1, so later fetchFundBuy calls
     * skip that request and go straight to fetchProfit.
     */
    private FundBuyVo fundBuyVo;

    public AssetActionPresenter(IAssetActionView view) {
        this.view = view;
    }

    public AssetActionVO getActionVO() {
        return actionVO;
    }

    public TodayProfitVO getTodayProfitVO() {
        return todayProfitVO;
    }

    public void fetchAction(Context context){
    }

    private void fetchProfit(Context context) {
        // Accounts not bound for trading get no request and no view update.
        if(!STKUserInfoManager.isBindTrade(context)) return;
        JSONObject reqBody = new JSONObject();
        ReqParamUtils.putValue(reqBody, "sessionUserId", STKUserInfoManager.getUserId(context));
        ReqParamUtils.putValue(reqBody, "sid", "YOUR_TRADE_SID");
        ReqParamUtils.putValue(reqBody, "requestSource", "android");
        ReqParamUtils.putValue(reqBody, "lang", "sc");
        ReqParamUtils.putValue(reqBody, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject jsonObject = ReqParamUtils.getReqParam(reqBody);
        HttpServer.getInstance().post(HTTPAPIConfig.getUserApiUrl("/user_api/today_stock_profit_total"), jsonObject, new HttpResponseListener<TodayProfitVO>() {
            // A failed totals request does not stop the chain: the balance requests still run,
            // starting from an empty TodayProfitVO.
            @Override
            public void onErrorCode(ApiException e) {
                todayProfitVO = new TodayProfitVO();
                fetchEF01110004HKD(context,todayProfitVO);
            }

            @Override
            public void onSuccess(TodayProfitVO result) {
                todayProfitVO =  result;
                fetchEF01110004HKD(context,todayProfitVO);

                // The display switch is cached only when both the HK and US parts are present, yet
                // it reads only the HK flag: "Y" or "y" gives true, and any other value gives
                // false.
                if (todayProfitVO != null && todayProfitVO.getHK() != null && todayProfitVO.getUS() != null){
                    CacheUtils.getInstance().putBoolean("is_display_today_profit","Y".equalsIgnoreCase(todayProfitVO.getHK().isDisplay));

                }
            }
        });
    }
    public void initEF01110004HKD(Context context) {
        // Sends the same HKD asset request as fetchEF01110004HKD, but every handler is empty, so
        // nothing from the response reaches the presenter's fields or the view.
        if(!STKUserInfoManager.isBindTrade(context)) return;
        JSONObject reqBody = new JSONObject();
        ReqParamUtils.putValue(reqBody, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(reqBody, "functionId", "EF01110109");
        ReqParamUtils.putValue(reqBody, "clientId", STKUserInfoManager.getUserInfo(context).getTrdAccount());
        ReqParamUtils.putValue(reqBody, "fundAccount", STKUserInfoManager.getFundAccount().getFundAccount());
        ReqParamUtils.putValue(reqBody, "toMoneyType", "2");
        ReqParamUtils.putValue(reqBody, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject jsonObject = ReqParamUtils.getReqTradeParam(reqBody,"YOUR_TRADE_SID");
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), jsonObject,new HttpTradeResponseListener<String>() {

            @Override
            public void onErrorCode(ApiException e) {

            }

            @Override
            public void onErrorId(String id, String msg) {

            }

            @Override
            public void onSuccess(String json) {

            }
        });
    }

    /**
     * 查询港币资产
     *
     * @param context
     */
    public void fetchEF01110004HKD(Context context,TodayProfitVO todayProfit) {
        // toMoneyType "2" is sent for the HKD query and "1" for the USD one. clientId and
        // fundAccount come from the stored user and fund-account info.
        JSONObject reqBody = new JSONObject();
        ReqParamUtils.putValue(reqBody, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(reqBody, "functionId", "EF01110109");
        ReqParamUtils.putValue(reqBody, "clientId", STKUserInfoManager.getUserInfo(context).getTrdAccount());
        ReqParamUtils.putValue(reqBody, "fundAccount", STKUserInfoManager.getFundAccount().getFundAccount());
        ReqParamUtils.putValue(reqBody, "toMoneyType", "2");
        ReqParamUtils.putValue(reqBody, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject jsonObject = ReqParamUtils.getReqTradeParam(reqBody,"YOUR_TRADE_SID");
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), jsonObject, new HttpTradeResponseListener<String>(){
            // Both error paths show whatever todayProfit already holds, so the profit totals still
            // appear when the HKD balance fails; exceptions thrown by the view are printed and
            // dropped.
            @Override
            public void onErrorCode(ApiException e) {
                try {
                    view.updateTodayProfit(todayProfit);
                } catch (Exception i) {
                    i.printStackTrace();

                }
            }

            @Override
            public void onErrorId(String id, String msg) {
                try {
                    view.updateTodayProfit(todayProfit);
                } catch (Exception i) {
                    i.printStackTrace();

                }
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // The response string is parsed with Gson into
                    // ResultTrade<BaseList<EF01110004VO>>; the code is a string, and only "0"
                    // counts as success.
                    ResultTrade<BaseList<EF01110004VO>> resultTrade = (ResultTrade<BaseList<EF01110004VO>>) GsonManager.getInstance().fromJson(result.toString(), new TypeToken<ResultTrade<BaseList<EF01110004VO>>>() {
                    }.getType());
                    if ("0".equals(resultTrade.getCode())) {
                        // Only the first data row is read. Its formatted asset value is stored in
                        // the HK part before the USD request starts, so in this chain the USD
                        // request begins only after the HKD one succeeds.
                        EF01110004VO vo = resultTrade.getResult().getData().get(0);
                        //商户资产
                        todayProfit.getHK().balance = NumberUtils.formatAsset(vo.asset);
                        fetchEF01110004USD(context,todayProfit);
                    }else{
                        // Non-zero codes go to the two-argument onErrorId with the parsed result.
                        // Exceptions in this block, such as a missing row, are only printed, and
                        // the view is not updated.
                        onErrorId(context, resultTrade);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

        } );
    }

    /**
     * 查询美元资产
     *
     * @param context
     */
    public void fetchEF01110004USD(Context context,TodayProfitVO todayProfit) {
        JSONObject reqBody = new JSONObject();
        ReqParamUtils.putValue(reqBody, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(reqBody, "functionId", "EF01110109");
        ReqParamUtils.putValue(reqBody, "clientId", STKUserInfoManager.getUserInfo(context).getTrdAccount());
        ReqParamUtils.putValue(reqBody, "fundAccount", STKUserInfoManager.getFundAccount().getFundAccount());
        ReqParamUtils.putValue(reqBody, "toMoneyType", "1");
        ReqParamUtils.putValue(reqBody, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject jsonObject = ReqParamUtils.getReqTradeParam(reqBody,"YOUR_TRADE_SID");
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), jsonObject, new HttpTradeResponseListener<String>(){
            @Override
            public void onErrorCode(ApiException e) {
                try {
                    view.updateTodayProfit(todayProfit);
                } catch (Exception i) {
                    i.printStackTrace();

                }
            }

            @Override
            public void onErrorId(String id, String msg) {
                try {
                    view.updateTodayProfit(todayProfit);
                } catch (Exception i) {
                    i.printStackTrace();

                }
            }

            @Override
            public void onSuccess(String result) {
                try {

                    ResultTrade<BaseList<EF01110004VO>> resultTrade = (ResultTrade<BaseList<EF01110004VO>>) GsonManager.getInstance().fromJson(result.toString(), new TypeToken<ResultTrade<BaseList<EF01110004VO>>>() {
                    }.getType());
                    if ("0".equals(resultTrade.getCode())) {
                        EF01110004VO vo = resultTrade.getResult().getData().get(0);
                        //商户资产
                        todayProfit.getUS().balance = NumberUtils.formatAsset(vo.asset);
                        view.updateTodayProfit(todayProfit);
                    }else{
                        onErrorId(context, resultTrade);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

        } );
    }

    public void fetchFundBuy(Context context) {
        // Four gates must all pass before anything is requested: a trade-bound account, the
        // setting_optional_asset preference set to true, a cached page config under
        // key_page_config_optional, and a MY_ASSET entry in it marked for display.
        if(!STKUserInfoManager.isBindTrade(context)){
            return;
        }
        //今日盈亏顶部入口开关
        boolean option_assset = SharePreferencesUtils.
                getBoolean(context, "sp_data", "setting_optional_asset", false);
        if(!option_assset){
            return;
        }

        Object hotsearchvo = CacheUtils.getInstance().get("key_page_config_optional");
        if(hotsearchvo == null){
            return;
        }
        PageConfigVO vo = (PageConfigVO) hotsearchvo;
        List<PageConfigVO.PageConfigItem> config = vo.getData();

        PageConfigVO.PageConfigItem myAsset = null;
        // The loop has no break, so if several entries carry MY_ASSET, the last one decides.
        for (PageConfigVO.PageConfigItem cplad: config) {
            if (TextUtils.equals(cplad.functionCode, "MY_ASSET")){
                myAsset = cplad;
            }
        }
        if(myAsset== null || !myAsset.isDisplay){
            return;
        }
        // A cached flag of 1 skips the power request. The cache is set for no other flag, so those
        // accounts ask the server again on every call.
        if(fundBuyVo != null && fundBuyVo.getFundBuyPowerFlag() == 1){
            fetchProfit(context);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject,"sessionId",STKUserInfoManager.getSessionId(context));
        JSONObject jsonObject1 = ReqParamUtils.getReqParam(jsonObject);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/get_fund_buy_power"), jsonObject1, new HttpResponseListener<FundBuyVo>() {
            @Override
            public void onErrorCode(ApiException e){
            }

            @Override
            public void onSuccess(FundBuyVo fundBuyVo1) {
                // A null answer, a flag other than 1, or an HTTP error ends the chain here with no
                // view update.
                if(fundBuyVo1 == null || fundBuyVo1.getFundBuyPowerFlag() != 1){
                    return;
                }
                fundBuyVo = fundBuyVo1;
                fetchProfit(context);
            }
        });
    }
}
