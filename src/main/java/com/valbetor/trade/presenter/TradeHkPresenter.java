/*
 * Fetches account data for a Hong Kong trading screen and pushes results to an ITradeHkView held
 * in mViewRef. Every callback checks mViewRef.get() for null before using it, because the view may
 * be gone. Each request is built as JSON with the session id, wrapped by ReqParamUtils and posted
 * through the HttpServer singleton, and its success and failure paths each map to a view method.
 * Three values persist between calls and can be read back through the getters: bankType from
 * fetchOpenType, the first asset record from fetchEF01110003, and the fund stats from
 * fetchEF01110004. fetchEF01110003 dereferences the current fund account directly, so one must
 * already be set in STKUserInfoManager.
 */
package com.valbetor.trade.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.mvp.BasePresenter;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.http.utils.NetUtil;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.trade.iview.CallBack;
import com.valbetor.trade.iview.ITradeHkView;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.EF01110003VO;
import com.valbetor.trade.vo.EF01110004VO;
import com.valbetor.trade.vo.FundBuyVo;
import com.valbetor.trade.vo.FundInfoResult;
import com.valbetor.trade.vo.HoldProfitVO;
import com.valbetor.trade.vo.TodayProfitBean;
import com.valbetor.trade.vo.TodayProfitVo;
import com.valbetor.userlib.R;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.FundAccountInfo;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TradeHkPresenter extends BasePresenter<ITradeHkView> {

    /**
     * Last asset record from fetchEF01110003; stays null until a response with code "0" and a
     * non-empty data list arrives.
     */
    private EF01110003VO ef01110003VO;
    /**
     * Fund stats from the last successful fetchEF01110004 callback; null before then.
     */
    private EF01110004VO ef01110004VO;
    /**
     * -1 means no bank type has been received yet; it is replaced only when get_open_bank_type
     * answers with code 0.
     */
    private int bankType = -1;


    public TradeHkPresenter(ITradeHkView mView) {
        super(mView);
    }


    public void handSelStockShow(Context context, final HttpResponseListener listener) {
    }

    /**
     * 获取银行类型
     *
     * @param context
     */
    public void fetchOpenType(final Context context) {
        // Only the session id goes into the inner payload; requestSrc is added to the wrapped
        // object returned by getReqParam, not to the inner one.
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject js = ReqParamUtils.getReqParam(json);
        ReqParamUtils.putValue(js, "requestSrc", "Android");
        // The body arrives as a raw string and is parsed here, so there are two failure paths into
        // onFetchOpenTypeF: transport errors through onErrorCode and a non-zero body code through
        // onSuccess.
        HttpServer.getInstance().post(HTTPAPIConfig.getWebApiUrl("/open_api/get_open_bank_type"), js, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException exception) {
                if (mViewRef.get() != null) {
                    mViewRef.get().onFetchOpenTypeF(exception.getCode(), exception.getDisplayMessage());
                }
            }

            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optInt yields 0 for a missing code, so a body without a code field is
                    // treated as success.
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    // A non-zero code goes to the failure callback with the server's message, and
                    // bankType keeps its previous value.
                    if (code != 0) {
                        if (mViewRef.get() != null) {
                            mViewRef.get().onFetchOpenTypeF(code, message);
                        }
                    } else {
                        // If result is missing, obj is null and the next line throws; the catch
                        // below only prints it, so the view gets neither onFetchOpenTypeS nor
                        // onFetchOpenTypeF. A result without bankType sets it to 0.
                        JSONObject obj = jsonObject.optJSONObject("result");
                        bankType = obj.optInt("bankType");
                        if (mViewRef.get() != null) {
                            mViewRef.get().onFetchOpenTypeS();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void fetchGoldBean(Context context, HttpResponseListener listener) {
    }


    /**
     * 获取资金账号
     *
     * @param context
     */
    public void fetchFundAccountList(Context context) {
        // Without a network only a toast is shown; the method carries on, because it uses the list
        // cached in STKUserInfoManager and sends no request.
        if (!NetUtil.isNetworkAvailable(BaseApplication.getAppContext())) {
            ToastUtil.showToast(context, R.string.user_net_connect_error_2);
        }
        List<FundAccountInfo> list = STKUserInfoManager.getFundAccountList();
        if (!JFUtils.isListEmpty(list)) {
            // Prefers the account already chosen; when none is set, TradeUtil picks the main asset
            // account from the list. That fallback is passed to the view but not stored as the
            // current account.
            FundAccountInfo fundAccountEvent = STKUserInfoManager.getFundAccount() == null ? TradeUtil.getMainAssetAccount(list) : STKUserInfoManager.getFundAccount();
            if (mViewRef.get() != null) {
                mViewRef.get().onLoadFundAccountS(list, fundAccountEvent);
            }
        } else {
            // With no cached list, a one-entry list is built from the user's trading account with
            // asset property "0". It is saved as both the list and the current account, so a later
            // fetchEF01110003 finds a fund account.
            try {
                List<FundAccountInfo> tempList = new ArrayList<>();
                FundAccountInfo fundAccount = new FundAccountInfo();
                fundAccount.setFundAccount(STKUserInfoManager.getUserInfo(context).getTrdAccount());
                fundAccount.setAssetProp("0");
                tempList.add(fundAccount);
                STKUserInfoManager.setFundAccountList(tempList);
                STKUserInfoManager.setFundAccount(fundAccount);
                if (mViewRef.get() != null) {
                    mViewRef.get().onLoadFundAccountS(tempList, fundAccount);
                }
            } catch (Exception e) {
                // Any exception while building the fallback, such as a null user info, is reported
                // as code "-1" with a null message.
                if (mViewRef.get() != null) {
                    mViewRef.get().onLoadFundAccountFailed("-1", null);
                }
            }
        }
    }


    /**
     * 获取港股资产
     *
     * @param context
     */
    public void fetchEF01110003(final Context context, final boolean showFailure, String moneyType) {
        // Builds an EF request for function EF01110108, scoped to opStation, the client's trading
        // account, the current fund account and the given currency.
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(json, "functionId", "EF01110108");                                                 /*功能号*/
        ReqParamUtils.putValue(json, "clientId", STKUserInfoManager.getUserInfo(context).getTrdAccount());        /*交易客户号*/
        // Throws NullPointerException when STKUserInfoManager holds no current fund account,
        // before any request is sent.
        ReqParamUtils.putValue(json, "fundAccount", STKUserInfoManager.getFundAccount().getFundAccount());        /*资金账号*/
        ReqParamUtils.putValue(json, "moneyType", moneyType);                                                            /*币种*/
        ReqParamUtils.putValue(json, "sessionId", STKUserInfoManager.getSessionId(context));

        // The wrapped request replaces json, so only the returned object is posted.
        json = ReqParamUtils.getReqTradeParam(json, "3133226EFB89CACEDDCBF067DDEFACF57C74F9E227199A");
        // Every failure reaches the view through onLoadAssetFailed with showFailure passed
        // unchanged, so the caller decides whether the view should show it.
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), json, new HttpTradeResponseListener<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    // The body is parsed as ResultTrade<BaseList<EF01110003VO>>, and a code of "0"
                    // marks success.
                    ResultTrade<BaseList<EF01110003VO>> rt = GsonManager.getInstance().fromJson(json.toString(), new TypeToken<ResultTrade<BaseList<EF01110003VO>>>() {
                    }.getType());
                    if ("0".equals(rt.getCode())) {
                        // Only the first record is kept. An empty data list is reported to the
                        // view as a failure.
                        if (JFUtils.isListEmpty(rt.getResult().getData())) {
                            onErrorId("-1", null);
                            return;
                        }
                        ef01110003VO = rt.getResult().getData().get(0);
                        if (mViewRef.get() != null) {
                            mViewRef.get().updateAssetView(ef01110003VO);
                        }
                    } else {
                        // Any other code is handed to the inherited onErrorId(Context,
                        // ResultTrade) overload rather than to the two-argument override below.
                        onErrorId(context, rt);
                    }
                } catch (Exception e) {
                    // Parse errors and a null result or data end here without any view callback,
                    // and ef01110003VO keeps its previous value.
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorCode(ApiException exception) {
                if (mViewRef.get() != null) {
                    mViewRef.get().onLoadAssetFailed(String.valueOf(exception.getCode()), exception.getDisplayMessage(), showFailure);
                }
            }

            @Override
            public void onErrorId(String errCode, String message) {
                if (mViewRef.get() != null) {
                    mViewRef.get().onLoadAssetFailed(errCode, message, showFailure);
                }
            }
        });
    }


    /**
     * 首页详情数据
     *
     * @param context
     */
    public void fetchEF01110004(Context context, final boolean showFailure, String moneyType) {
        // The request itself is made by the FundInfoManager singleton; this presenter only caches
        // the stats and updates the view.
        FundInfoManager.getInstance().fetchEF01110004(context, moneyType, new CallBack() {
            @Override
            public void onErrorId(String errCode, String message) {
                if (mViewRef.get() != null) {
                    mViewRef.get().onLoadAssetFailed(errCode, message, showFailure);
                }
            }

            @Override
            public void onSuccessCode(Object obj) {
                // The callback object is cast to FundInfoResult. Its fund stats are cached and
                // shown as total assets, while its positions go straight to the hold view without
                // being stored.
                FundInfoResult result = (FundInfoResult) obj;
                ef01110004VO = result.getFundStats();
                if (mViewRef.get() != null) {
                    mViewRef.get().updateTotalAssetView(ef01110004VO);
                    mViewRef.get().updateHoldView(result.getPositions());
                }
            }
        });
    }


    /**
     * Returns the cached record from fetchEF01110003, or null if no call has succeeded yet.
     */
    public EF01110003VO getEf01110003VO() {
        return ef01110003VO;
    }

    /**
     * Returns the stats cached by fetchEF01110004, or null before its first success.
     */
    public EF01110004VO getEf01110004VO() {
        return ef01110004VO;
    }


    /**
     * Returns -1 until fetchOpenType has succeeded at least once.
     */
    public int getBankType() {
        return bankType;
    }

    /**
     * 查询基金购买权限
     */
    public void fetchFundBuy(Context context) {
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject js = ReqParamUtils.getReqParam(json);
        // This listener receives an already decoded FundBuyVo instead of a raw string.
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/get_fund_buy_power"), js, new HttpResponseListener<FundBuyVo>() {

            @Override
            public void onSuccess(FundBuyVo info) {
                try {
                    // Only a non-null response with flag 0 calls disStoreMoney. A null response,
                    // any other flag value or a transport error all call hasStoreMoney.
                    if (info != null && (info.getFundBuyPowerFlag() == 0)) {
                        if (mViewRef.get() != null) {
                            mViewRef.get().disStoreMoney();
                        }
                    } else {
                        if (mViewRef.get() != null) {
                            mViewRef.get().hasStoreMoney();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException exception) {
                if (mViewRef.get() != null) {
                    mViewRef.get().hasStoreMoney();
                }
            }
        });
    }

    /**
     * 是否显示资金
     *
     * @param context
     * @return
     */
    public boolean isFundVisible(Context context) {
        // Looks up the switch using the user's code and the key
        // security_settings_fund_switch_visible, and counts it as visible when nothing is stored.
        // A null user info throws here.
        return SharePreferencesUtils.getBoolean(context, STKUserInfoManager.getUserInfo(context).getUserCode(), "security_settings_fund_switch_visible", true);
    }


    /**
     * 获取当日总损益
     *
     * @param context
     */
    public void fetchTodayProfit(final Context context) {
        // Sends nothing when the today-profit setting is off; an unset setting counts as on.
        boolean toProfit = SharePreferencesUtils.getBoolean(context, "sp_data", "setting_today_profit", true);
        if (!toProfit) {
            return;
        }
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(json, "requestSource", "android");
        JSONObject js = ReqParamUtils.getReqTradeParam(json, "3133226EFB89CACEDDCBF067DDEFACF57C74F9E227199A");
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/today_stock_profit_total"), js, new HttpResponseListener<TodayProfitVo>() {
            @Override
            public void onSuccess(TodayProfitVo todayProfitVo) {
            }

            @Override
            public void onErrorCode(ApiException exception) {

            }

        });
    }

    /**
     * 获取港股或美股当日损益
     *
     * @param context
     * @param isHk true 为港股，false 为美股
     */
    public void fetchTodayProfit(final Context context, boolean isHk) {
        // This uses the same today-profit setting as the total query, so switching it off stops
        // all three profit requests.
        boolean toProfit = SharePreferencesUtils.getBoolean(context, "sp_data", "setting_today_profit", true);
        if (!toProfit) {
            return;
        }
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", STKUserInfoManager.getSessionId(context));
        // Unlike the total query, this payload also carries sessionUserId, taken from the user's
        // code.
        ReqParamUtils.putValue(json, "sessionUserId", STKUserInfoManager.getUserInfo(context).getUserCode());
        ReqParamUtils.putValue(json, "requestSource", "android");
        JSONObject js = ReqParamUtils.getReqTradeParam(json, "3133226EFB89CACEDDCBF067DDEFACF57C74F9E227199A");
        // isHk true selects the HK endpoint and false the US one; both reply with a
        // TodayProfitBean that goes to initProfit.
        String baseUrl = isHk ? "/user_api/today_stock_profit_hk" : "/user_api/today_stock_profit_us";
        HttpServer.getInstance().post(APIConfig.getUserApiUrl(baseUrl), js, new HttpResponseListener<TodayProfitBean>() {
            @Override
            public void onSuccess(TodayProfitBean bean) {
                // A null bean and any transport error are both ignored, so the view keeps whatever
                // profit it showed before.
                if (bean == null) {
                    return;
                }
                try {
                    if (mViewRef.get() != null) {
                        mViewRef.get().initProfit(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException exception) {

            }

        });
    }

    /**
     * 获取A股当日损益
     *
     * @param context
     */
    public void fetchTodayProfitA(final Context context, boolean showHolder) {
        // This checks the same setting as the HK and US query and returns before building the
        // request.
        boolean toProfit = SharePreferencesUtils.getBoolean(context, "sp_data", "setting_today_profit", true);
        if (!toProfit) {
            return;
        }
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(json, "sessionUserId", STKUserInfoManager.getUserInfo(context).getUserCode());
        ReqParamUtils.putValue(json, "requestSource", "android");
        JSONObject js = ReqParamUtils.getReqTradeParam(json, "3133226EFB89CACEDDCBF067DDEFACF57C74F9E227199A");
        // The payload matches the HK and US query; only the endpoint differs, and its path ends
        // with a slash.
        String baseUrl = "/user_api/today_stock_profit_cn/";
        String url = APIConfig.getUserApiUrl(baseUrl);
        HttpServer.getInstance().post(url, js, new HttpResponseListener<TodayProfitBean>() {
            @Override
            public void onSuccess(TodayProfitBean bean) {
                if (bean == null) {
                    return;
                }
                try {
                    if (mViewRef.get() != null) {
                        mViewRef.get().initProfit(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException exception) {

            }

        });
    }

    /**
     * 获取打新金额
     *
     * @param context
     */
    public void fetchProfitData(final Context context) {
        // No today-profit setting is checked here, so this request is always sent.
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(json, "requestSource", "android");
        JSONObject js = ReqParamUtils.getReqTradeParam(json, "3133226EFB89CACEDDCBF067DDEFACF57C74F9E227199A");
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/get_today_income_balance"), js, new HttpResponseListener<HoldProfitVO>() {
            @Override
            public void onSuccess(HoldProfitVO vo) {
                if (vo == null) {
                    return;
                }
                try {
                    if (mViewRef.get() != null) {
                        // Only the IPO buy amount from the response is passed on, through initIpo.
                        mViewRef.get().initIpo(vo.getIpoBuyMoney());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException exception) {
                // Only codes 1006 and -9999 open the application's session-invalid dialog, and
                // every other error is dropped. The cast requires the application context to be a
                // BaseApplication.
                if (exception.getCode() == 1006 || exception.getCode() == -9999) {
                    ((BaseApplication) context.getApplicationContext()).showSessionInvalidDialog(exception.getMessage(), exception.getCode());
                }
            }
        });
    }

}
