/*
 * Static helpers for the trading screens, with no state of their own. The largest group picks a
 * two-element price-step list by market, a cue code and the price tier: index 0 is the step below
 * the price and index 1 the step above. checkPriceStep, isReasonableBSLevel, getCheckPriceStepHint
 * and the price buttons read that list. Other helpers encrypt the trade password into request
 * JSON, map order, currency and status codes to localized text or colours, and show error dialogs.
 * getParamsId fetches a serial id from the trade API and always reports back through ITradId.
 */
package com.valbetor.trade.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.minigod.android.utils.JFSecurityUtils;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.common.widget.event.EmptyEvent;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.trade.http.TradeAPIConfig;
import com.valbetor.trade.vo.EFEF01110149VO;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.FundAccountInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method is static and has no fields, so session data is read fresh on each call from
 * STKUserInfoManager or shared preferences.
 */
public class TradeUtil {
    /**
     * The checks run in a fixed order: market 120 goes to the getUSPriceStep table before any
     * other test, then Shanghai or Shenzhen markets get a flat 0.01, and only after that is
     * cueName used. An unmatched cueName, including null, gives [0.001, 0.001]. Every branch
     * returns a new two-element list, so callers may call get(0) and get(1) without a size check.
     */
    public static List<Float> getPriceStep(int market, double latestPrice, String cueName) {
        if (120 == market) {
            return getUSPriceStep(latestPrice);
        }
        if (MarketUtils.isMarketSH(market) || MarketUtils.isMarketSZ(market)) {
            return getSHSZPriceStep();
        }
        List<Float> priceSteps = null;
        if (TextUtils.equals("01", cueName)) {
            priceSteps = getAPriceStep(latestPrice);
        } else if (TextUtils.equals("03", cueName)) {
            priceSteps = getBPriceStep(latestPrice);
        } else if (TextUtils.equals("04", cueName)) {
            priceSteps = getCPriceStep(latestPrice);
        } else if (TextUtils.equals("05", cueName)) {
            priceSteps = getDPriceStep(latestPrice);
        }else {
            priceSteps = new ArrayList<>();
            priceSteps.add(0.001f);
            priceSteps.add(0.001f);
        }
        return priceSteps;
    }


    /**
     * 深圳上海 A 股价格步长
     *
     * @return
     */
    public static List<Float> getSHSZPriceStep() {
        // Both entries are the same because this table has no tier boundaries, so stepping up and
        // stepping down use the same 0.01.
        List<Float> priceStepList = new ArrayList<>();
        Float jumpStep = 0.01f;
        priceStepList.add(jumpStep);
        priceStepList.add(jumpStep);
        return priceStepList;
    }

    /**
     * A 股 价格步长
     *
     * @param latestPrice 最新价
     * @return
     */
    public static List<Float> getAPriceStep(double latestPrice) {
        // Each tier has a pair of branches. Inside the open interval both steps match. At the
        // exact boundary price the down step comes from the lower tier and the up step from the
        // higher tier. Example: 10.00 gives [0.01, 0.02], so the plus button moves to 10.02 and
        // the minus button moves to 9.99.
        List<Float> priceStepList = new ArrayList<>();

        Float jumpStep = 0.001f;
        // The boundaries are tested with exact double equality. A price such as 10.000000001 falls
        // into the 10 to 20 range and gets [0.02, 0.02].
        if (latestPrice >= 0.01 && latestPrice < 0.25) {
            priceStepList.add(jumpStep);
            priceStepList.add(jumpStep);
        } else if (latestPrice == 0.25) {
            priceStepList.add(jumpStep);
            priceStepList.add(0.005f);
        } else if (latestPrice > 0.25 && latestPrice < 0.50) {
            priceStepList.add(0.005f);
            priceStepList.add(0.005f);
        } else if (latestPrice == 0.50) {
            priceStepList.add(0.005f);
            priceStepList.add(0.01f);
        } else if (latestPrice > 0.50 && latestPrice < 10.00) {
            priceStepList.add(0.01f);
            priceStepList.add(0.01f);
        } else if (latestPrice == 10.00) {
            priceStepList.add(0.01f);
            priceStepList.add(0.02f);
        } else if (latestPrice > 10.00 && latestPrice < 20.00) {
            priceStepList.add(0.02f);
            priceStepList.add(0.02f);
        } else if (latestPrice == 20.00) {
            priceStepList.add(0.02f);
            priceStepList.add(0.05f);
        } else if (latestPrice > 20.00 && latestPrice < 100.00) {
            priceStepList.add(0.05f);
            priceStepList.add(0.05f);
        } else if (latestPrice == 100.00) {
            priceStepList.add(0.05f);
            priceStepList.add(0.1f);
        } else if (latestPrice > 100.00 && latestPrice < 200.00) {
            priceStepList.add(0.1f);
            priceStepList.add(0.1f);
        } else if (latestPrice == 200.00) {
            priceStepList.add(0.1f);
            priceStepList.add(0.2f);
        } else if (latestPrice > 200.00 && latestPrice < 500.00) {
            priceStepList.add(0.2f);
            priceStepList.add(0.2f);
        } else if (latestPrice == 500.00) {
            priceStepList.add(0.2f);
            priceStepList.add(0.5f);
        } else if (latestPrice > 500.00 && latestPrice < 1000.00) {
            priceStepList.add(0.5f);
            priceStepList.add(0.5f);
        } else if (latestPrice == 1000.00) {
            priceStepList.add(0.5f);
            priceStepList.add(1f);
        } else if (latestPrice > 1000.00 && latestPrice < 2000.00) {
            priceStepList.add(1f);
            priceStepList.add(1f);
        } else if (latestPrice == 2000.00) {
            priceStepList.add(1f);
            priceStepList.add(2f);
        } else if (latestPrice > 2000.00 && latestPrice < 5000.00) {
            priceStepList.add(2f);
            priceStepList.add(2f);
        } else if (latestPrice == 5000.00) {
            priceStepList.add(2f);
            priceStepList.add(5f);
        } else if (latestPrice > 5000.00 && latestPrice <= 9995.00) {
            priceStepList.add(5f);
            priceStepList.add(5f);
        } else {
            priceStepList.add(jumpStep);
            priceStepList.add(jumpStep);
        }

        return priceStepList;
    }

    /**
     * 美股 价格步长
     *
     * @param latestPrice 最新价
     * @return
     */
    public static List<Float> getUSPriceStep(double latestPrice) {
        // The US table has a single boundary at 1.00. Example: 0.5 gives [0.0001, 0.0001], 1.00
        // gives [0.0001, 0.01] and 25.3 gives [0.01, 0.01].
        List<Float> priceStepList = new ArrayList<>();

        Float jumpStep = 0.0001f;
        if (latestPrice >= 0.0001 && latestPrice < 1) {
            priceStepList.add(jumpStep);
            priceStepList.add(jumpStep);
        } else if (latestPrice == 1.00) {
            priceStepList.add(jumpStep);
            priceStepList.add(0.01f);
        } else if (latestPrice > 1.00) {
            priceStepList.add(0.01f);
            priceStepList.add(0.01f);
        } else {
            priceStepList.add(0.001f);
            priceStepList.add(0.001f);
        }

        return priceStepList;
    }

    /**
     * B股 价格步长
     *
     * @param latestPrice 最新价
     * @return
     */
    public static List<Float> getBPriceStep(double latestPrice) {
        List<Float> priceStepList = new ArrayList<>();

        // Both ends are inclusive: 0.50 and 9999.95 get [0.05, 0.05], while 0.49 or 10000 fall
        // back to 0.001.
        if (latestPrice >= 0.50 && latestPrice <= 9999.95) {
            priceStepList.add(0.05f);
            priceStepList.add(0.05f);
        } else {
            priceStepList.add(0.001f);
            priceStepList.add(0.001f);
        }

        return priceStepList;
    }

    /**
     * C股 价格步长
     *
     * @param latestPrice 最新价
     * @return
     */
    public static List<Float> getCPriceStep(double latestPrice) {
        // The result is [0, 0] for every price. As a result checkPriceStep computes mod 0 and
        // accepts any price, and the price buttons add or subtract zero, leaving the price as it
        // was.
        List<Float> priceStepList = new ArrayList<>();
        priceStepList.add(0f);
        priceStepList.add(0f);

        return priceStepList;
    }

    /**
     * D股 价格步长
     *
     * @param latestPrice 最新价
     * @return
     */
    public static List<Float> getDPriceStep(double latestPrice) {
        // This ladder has the same shape as getAPriceStep but its tiers are finer at the low end.
        // Example: 5.00 gives [0.002, 0.005] and 3 gives [0.002, 0.002]. The last range is
        // inclusive up to 9999.00, and anything above it falls back to 0.001.
        List<Float> priceStepList = new ArrayList<>();

        Float jumpStep = 0.001f;
        if (latestPrice >= 0.01 && latestPrice < 1.00) {
            priceStepList.add(jumpStep);
            priceStepList.add(jumpStep);
        } else if (latestPrice == 1.00) {
            priceStepList.add(jumpStep);
            priceStepList.add(0.002f);
        } else if (latestPrice > 1.00 && latestPrice < 5.00) {
            priceStepList.add(0.002f);
            priceStepList.add(0.002f);
        } else if (latestPrice == 5.00) {
            priceStepList.add(0.002f);
            priceStepList.add(0.005f);
        } else if (latestPrice > 5.00 && latestPrice < 10.00) {
            priceStepList.add(0.005f);
            priceStepList.add(0.005f);
        } else if (latestPrice == 10.00) {
            priceStepList.add(0.005f);
            priceStepList.add(0.01f);
        } else if (latestPrice > 10.00 && latestPrice < 20.00) {
            priceStepList.add(0.01f);
            priceStepList.add(0.01f);
        } else if (latestPrice == 20.00) {
            priceStepList.add(0.01f);
            priceStepList.add(0.02f);
        } else if (latestPrice > 20.00 && latestPrice < 100.00) {
            priceStepList.add(0.02f);
            priceStepList.add(0.02f);
        } else if (latestPrice == 100.00) {
            priceStepList.add(0.02f);
            priceStepList.add(0.05f);
        } else if (latestPrice > 100.00 && latestPrice < 200.00) {
            priceStepList.add(0.05f);
            priceStepList.add(0.05f);
        } else if (latestPrice == 200.00) {
            priceStepList.add(0.05f);
            priceStepList.add(0.1f);
        } else if (latestPrice > 200.00 && latestPrice < 500.00) {
            priceStepList.add(0.1f);
            priceStepList.add(0.1f);
        } else if (latestPrice == 500.00) {
            priceStepList.add(0.1f);
            priceStepList.add(0.2f);
        } else if (latestPrice > 500.00 && latestPrice < 1000.00) {
            priceStepList.add(0.2f);
            priceStepList.add(0.2f);
        } else if (latestPrice == 1000.00) {
            priceStepList.add(0.2f);
            priceStepList.add(0.5f);
        } else if (latestPrice > 1000.00 && latestPrice < 2000.00) {
            priceStepList.add(0.5f);
            priceStepList.add(0.5f);
        } else if (latestPrice == 2000.00) {
            priceStepList.add(0.5f);
            priceStepList.add(1f);
        } else if (latestPrice > 2000.00 && latestPrice <= 9999.00) {
            priceStepList.add(1f);
            priceStepList.add(1f);
        } else {
            priceStepList.add(jumpStep);
            priceStepList.add(jumpStep);
        }

        return priceStepList;
    }

    /**
     * 价格不符合价位步长时的提示文字，步长和价格高亮显示
     *
     * @return
     */
    public static SpannableStringBuilder getCheckPriceStepHint(Context context, int market, String stkName, String stkCode, String cueName, double price) {
        // The message is built from five parts joined in order. part2 is the down step, get(0),
        // for the entered price, and part4 is that price. Both are formatted with
        // JFUtils.getGrouping and coloured with com_main_w_color.
        int colorId = R.color.com_main_w_color;
        String part1 = stkName + "(" + stkCode + ")" + context.getString(R.string.trade_price_step_hint_1);
        String part2 = JFUtils.getGrouping(TradeUtil.getPriceStep(market, price, cueName).get(0), 4);
        String part3 = context.getString(R.string.trade_price_step_hint_2);
        String part4 = JFUtils.getGrouping(price, 4);
        String part5 = context.getString(R.string.trade_price_step_hint_3);
        String str = part1 + part2 + part3 + part4 + part5;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(str);
        // The span offsets are cumulative part lengths. If you reorder or insert parts, the start
        // and end indexes must be recomputed or the highlight will land on the wrong text.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), part1.length(), part1.length() + part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), part1.length() + part2.length() + part3.length(),
                part1.length() + part2.length() + part3.length() + part4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 确认报单后检查改单价格 (仅用于港股)
     *
     * @param market       市场
     * @param modifyPrice  改单价格
     * @param goodPrice    原优惠价格
     * @param priceCueName 价格提示
     * @return
     */
    public static boolean checkPriceStep(int market, double modifyPrice,double goodPrice, String priceCueName) {
        // Any market that is not Hong Kong passes without a check.
        if (!MarketUtils.isMarketHK(market)) {
            return true;
        }
        // The step is looked up at goodPrice, not at modifyPrice. The new price must therefore be
        // a multiple of the tier step that applies to the original price.
        float priceStep = getPriceStep(market, goodPrice, priceCueName).get(0);
        int modifyNum;
        // Steps below 1 are scaled by 100000 and the price is first passed through
        // JFUtils.subDecimalStr. Steps of 1 or more are scaled by 1000. Example: step 0.01 gives
        // mod 1000, price 10.05 scales to 1005000 with remainder 0 and passes, and 10.055 scales
        // to 1005500 with remainder 500 and fails.
        if(priceStep<1){
            modifyNum=100000;
            modifyPrice = JFUtils.parseDouble(JFUtils.subDecimalStr(modifyPrice));
        }else {
            modifyNum=1000;
        }
        long mod = (long) (priceStep * modifyNum);// 进行向下取整，舍去小于0.001的数量
        // The cast truncates, so a zero step from getCPriceStep, or a step smaller than the scale
        // can represent, gives mod 0. That case is accepted here so the modulo below never divides
        // by zero.
        if (mod == 0) {
            return true;
        }
        // The scaled price goes through NumberUtils.format with zero decimals and is parsed back,
        // then cast to long before the remainder is taken against mod.
        return (((long) JFUtils.parseDouble(NumberUtils.format(modifyPrice * modifyNum, 0, true))) % mod) == 0;
    }

    // 委托价是否偏离现价超过指定档数
    public static boolean isReasonableBSLevel(String currentPrice, int market, double bsPrice, String cueName, int level) {
        // The band uses the down step at the current price on both sides. The method returns true
        // when bsPrice lies strictly outside it. Example: current 10.50 with step 0.01 and level 5
        // gives the band 10.45 to 10.55; 10.56 returns true and 10.55 returns false.
        List<Float> priceStepList = getPriceStep(market, JFUtils.parseDouble(currentPrice), cueName);
        return (bsPrice > (JFUtils.parseDouble(currentPrice) + priceStepList.get(0) * level)) ||
                bsPrice < JFUtils.parseDouble(currentPrice) - priceStepList.get(0) * level;
    }



    /**
     * US markets use 4 decimal places, which fits the 0.0001 step in getUSPriceStep. All other
     * markets use 3, which fits the 0.001 step.
     */
    public static int getPriceDecimal(int market) {
        if (MarketUtils.isMarketUs(market)) {
            return 4;
        }
        return 3;
    }

    /**
     * The unlock period is stored in minutes and defaults to 60. A stored 180 is replaced by 15
     * and written back, so later reads return 15.
     */
    public static boolean isUnlockTrade(Context cxt) {
        int unlockTime = SharePreferencesUtils.getInt(cxt, "sp_config", "security_settings_trade_pwd_cycle", 60);
        if (unlockTime == 180) {
            unlockTime = 15;
            SharePreferencesUtils.putInt(cxt, "sp_config", "security_settings_trade_pwd_cycle", unlockTime);
        }
        long lastUnlockTradeTime = STKUserInfoManager.getTradeUnlockTime();
        // All three conditions must hold. An unlock time of -1 means no unlock has been recorded,
        // the elapsed time must be below minutes times 60000 (15 minutes is 900000 ms; the L
        // suffix keeps the product in long), and a trade password must be in memory.
        return -1 != lastUnlockTradeTime && System.currentTimeMillis() - lastUnlockTradeTime < unlockTime * 60000L &&
                !TextUtils.isEmpty(STKUserInfoManager.getTradePwd());
    }

    /**
     * The request fields depend on the login type. Type 1 always adds the trade token under
     * "token". It adds an encrypted password and key only when the stored password is non-empty
     * and shorter than 10 characters, so otherwise no password is sent. Every other type encrypts
     * the in-memory trade password.
     */
    public static void enPwd(JSONObject reqParam, Context context) {
        int fromType = STKUserInfoManager.getCurrentLoginType();
        if (fromType == 1) {
            ReqParamUtils.putValue(reqParam, "token", STKUserInfoManager.getTradeToken());
            String password = STKUserInfoManager.getTradePwdSp();
            if (!TextUtils.isEmpty(password) && password.length() < 10) {//以前登录锁屏
                Map<String, String> map = new HashMap<>();
                if (!TextUtils.isEmpty(password))
                    map = JFSecurityUtils.getInstance(context).encrypt(password, true);
                // The map holds the cipher text under "encryptStr" and its companion value under
                // "key". If encryption yields nothing, the string stored under key_trade_pwd in
                // sp_data is sent as the password instead.
                String encryptStr = map.get("encryptStr");
                ReqParamUtils.putValue(reqParam, "password", TextUtils.isEmpty(encryptStr) ? 
                        SharePreferencesUtils.getString(context, "sp_data", "key_trade_pwd", "") :
                        encryptStr);//交易密码
                ReqParamUtils.putValue(reqParam, "key", map.get("key"));//交易密码
            }
        } else {
            String pwd = STKUserInfoManager.getTradePwd();
            // The map starts empty, so with no in-memory password both lookups below return null.
            // The password then falls back to the stored key_trade_pwd value, and the key is null.
            Map<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(pwd))
                map = JFSecurityUtils.getInstance(context).encrypt(pwd, true);
            String encryptStr = map.get("encryptStr");
            ReqParamUtils.putValue(reqParam, "password", TextUtils.isEmpty(encryptStr) ?
                    SharePreferencesUtils.getString(context, "sp_data", "key_trade_pwd", "") : encryptStr);//交易密码
            ReqParamUtils.putValue(reqParam, "key", map.get("key"));//交易密码
        }
    }

    /**
     * This follows the same steps as enPwd(JSONObject, Context). The only difference is that the
     * token goes under "tradeToken" instead of "token", for requests that expect that field name.
     */
    public static void enPwdIpo(JSONObject reqParam, Context context) {
        int fromType = STKUserInfoManager.getCurrentLoginType();
        if (fromType == 1) {
            ReqParamUtils.putValue(reqParam, "tradeToken", STKUserInfoManager.getTradeToken());
            String password = STKUserInfoManager.getTradePwdSp();
            if (!TextUtils.isEmpty(password) && password.length() < 10) {//以前登录锁屏
                Map<String, String> map = new HashMap<>();
                if (!TextUtils.isEmpty(password))
                    map = JFSecurityUtils.getInstance(context).encrypt(password, true);
                String encryptStr = map.get("encryptStr");
                ReqParamUtils.putValue(reqParam, "password", TextUtils.isEmpty(encryptStr) ? SharePreferencesUtils.getString(context, "sp_data", "key_trade_pwd", "") : encryptStr);//交易密码
                ReqParamUtils.putValue(reqParam, "key", map.get("key"));//交易密码
            }
        } else {
            String pwd = STKUserInfoManager.getTradePwd();
            Map<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(pwd))
                map = JFSecurityUtils.getInstance(context).encrypt(pwd, true);
            String encryptStr = map.get("encryptStr");
            ReqParamUtils.putValue(reqParam, "password", TextUtils.isEmpty(encryptStr) ? SharePreferencesUtils.getString(context, "sp_data", "key_trade_pwd", "") : encryptStr);//交易密码
            ReqParamUtils.putValue(reqParam, "key", map.get("key"));//交易密码
        }
    }

    /**
     * With no flag given, the dialog closes the calling Activity when it is dismissed.
     */
    public static void showHint(Context context, String msg) {
        showHint(context, msg, true);
    }

    /**
     * Nothing is shown unless context is an Activity, because the dismiss listener casts it to
     * finish the screen. A null title shows the dialog without one. Any exception while building
     * or showing the dialog is printed and dropped, so callers get no failure signal.
     */
    public static void showHint(Context context, String msg, String title, final boolean isFinish) {
        try {
            if (!(context instanceof Activity)) {
                return;
            }
            ErrorDialog.Builder dialog = new ErrorDialog.Builder(context);
            dialog.setMessage(msg).setTitle(title)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (isFinish)
                                ((Activity) context).finish();
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload passes a null title through to the four-argument version.
     */
    public static void showHint(Context context, String msg, final boolean isFinish) {
        showHint(context, msg, null, isFinish);
    }

    /**
     * 交易业务错误提示
     *
     * @param context
     * @param msg
     */
    public static void showTradeErrorHint(Context context, String msg) {
        // Unlike showHint, this dialog never finishes the Activity. Both buttons only close it
        // because no listeners are attached.
        try {
            if (!(context instanceof Activity)) {
                return;
            }
            CommonDialog.Builder dialog = new CommonDialog.Builder(context);
            dialog.setMessage(msg)
                    .setLeftButton(R.string.tra_cancel)
                    .setRightButton(R.string.tra_ok)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static double totalFee(EFEF01110149VO entrustDetailVO) {
        // Each of the six fee fields is parsed with JFUtils.parseDouble and the results are added.
        // Example: fares of 5, 0.27, 0, 0, 1.5 and a platform fee of 15 give 21.77.
        double totalFee = JFUtils.parseDouble(entrustDetailVO.getFare0()) +
                JFUtils.parseDouble(entrustDetailVO.getFare1()) +
                JFUtils.parseDouble(entrustDetailVO.getFare2()) +
                JFUtils.parseDouble(entrustDetailVO.getFare3()) +
                JFUtils.parseDouble(entrustDetailVO.getFarex())
                + JFUtils.parseDouble(entrustDetailVO.getPlatformFee());
        return totalFee;
    }

    public static String getAssetAccountTxt(Context context, FundAccountInfo fundAccountInfo) {
        // Only an asset property of exactly "0" uses the cash-account label. Any other value, null
        // included, uses the margin-account label. Both labels take the fund account number as
        // their format argument.
        if (TextUtils.equals(fundAccountInfo.getAssetProp(), "0")) {
            return context.getString(R.string.tra_cash_account, fundAccountInfo.getFundAccount());
        } else {
            return context.getString(R.string.tra_margin_account, fundAccountInfo.getFundAccount());
        }
    }

    /**
     * The caller supplies the password here, unlike the other enPwd. An empty or null pwd skips
     * encryption and sends the stored key_trade_pwd value with a null key.
     */
    public static void enPwd(JSONObject reqParam, String pwd, Context context) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(pwd))
            map = JFSecurityUtils.getInstance(context).encrypt(pwd, true);
        String encryptStr = map.get("encryptStr");
        ReqParamUtils.putValue(reqParam, "password", TextUtils.isEmpty(encryptStr) ? SharePreferencesUtils.getString
                (context, "sp_data", "key_trade_pwd", "") : encryptStr);//交易密码
        ReqParamUtils.putValue(reqParam, "key", map.get("key"));
    }
    /**
     * 对entrustProp 进行转化
     *
     * @param extype
     */
    public static String exchangeType(String extype, int mkt) {
        // A US market always yields "L" whatever extype is. Other markets map the lower-case
        // letter to an upper-case entrust property, and unmatched letters give "". The outputs are
        // the case labels read by getEntrustTxt: for example "d" gives "A", which getEntrustTxt
        // shows as tra_entrust_prop_sc_d.
        String ext = "";
        if (MarketUtils.isMarketUs(mkt)) {//美股
            ext = "L";
        } else if (TextUtils.equals(extype, "e")) {//增强限价盘
            ext = "E";
        } else if (TextUtils.equals(extype, "h")) {//竞价盘
            ext = "L";
        } else if (TextUtils.equals(extype, "d")) {//竞价限价盘
            ext = "A";
        } else if (TextUtils.equals(extype, "g")) {//暗盘
            ext = "I";
        } else if (TextUtils.equals(extype, "j")) {//特殊竞价盘
            ext = "S";
        } else if (TextUtils.equals(extype, "u")) {//碎股盘
            ext = "U";
        } else if (TextUtils.equals(extype, "e")) {//普通
        } else if (TextUtils.equals(extype, "0")) {//普通限价
        }
        return ext;
    }

    /**
     * An empty field is set to step. A non-numeric or decimal value makes Long.valueOf throw; the
     * exception is printed and the field is left unchanged. The cursor is moved to the end after
     * every successful write.
     */
    public static void numAddClick(EditText editText, int step) {
        try {
            String str = editText.getEditableText().toString();
            if (!TextUtils.isEmpty(str)) {
                long mNum = Long.valueOf(str) + step;
                str = String.valueOf(mNum);
            } else {
                str = String.valueOf(step);
            }
            editText.setText(str);
            editText.setSelection(str.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*加注*/
    public static double priceAddClick(EditText editText, int market, String cueName) {
        // An empty field becomes 0.001. Otherwise the up step, get(1), at the current price is
        // added, so at a tier boundary the price moves by the larger step. Example with cue "01":
        // 20.00 becomes 20.05. The result is written back through JFUtils.getGrouping, and 0 is
        // returned when parsing fails.
        double price = 0;
        try {
            String str = editText.getEditableText().toString();
            if (TextUtils.isEmpty(str)) {
                price = 0.001;
            } else {
                price = Double.valueOf(str);
                //加的时候 是在比较大的基础上面增加一档位，也就是取加档的档位，例如小于0.25，加档就是+0.001
                price = price + getPriceStep(market, price, cueName).get(1);
            }
            str = JFUtils.getGrouping(price, 4);
            editText.setText(str);
            editText.setSelection(str.length());
        } catch (Exception e) {
            e.printStackTrace();
            price = 0;
        }
        return price;
    }

    //减档
    public static double pricePlusClick(EditText editText, int market, String cueName) {
        // An empty field returns 0.001 without writing anything to the field. Otherwise the down
        // step, get(0), is subtracted. Example with cue "01": 0.50 becomes 0.495. If the result
        // would be zero or less, the field keeps its text and the original value comes back
        // through StringUtils.stringToDouble with -1 as its second argument. Any exception returns
        // -1.
        double price = -1;
        try {
            String str = editText.getEditableText().toString();
            if (!TextUtils.isEmpty(str)) {
                price = Double.valueOf(str);
                //减档的时候 是在比较大的基础上面减去一档位，也就是取减档的档位，例如小于0.25，减档就是-0.001
                price = price - getPriceStep(market, price, cueName).get(0);
                if (price <= 0) {
                    return StringUtils.stringToDouble(str, -1);
                }
                str = JFUtils.getGrouping(price, 4);
            } else {
                return 0.001;
            }
            editText.setText(str);
            editText.setSelection(str.length());
        } catch (Exception e) {
            e.printStackTrace();
            price = -1;
        }
        return price;
    }

    public static void numPlusClick(EditText editText, int step) {
        // An empty field is left alone, unlike numAddClick, which fills it with step.
        String str = editText.getEditableText().toString();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        long num = StringUtils.stringToLong(str, Long.MAX_VALUE);
        num -= step;
        // A result of zero or below is dropped, so the field keeps its old value. Example: "1"
        // with step 1 stays "1", while "300" with step 100 becomes "200".
        if (num <= 0) {
            return;
        }
        str = String.valueOf(num);
        editText.setText(str);
        editText.setSelection(str.length());
    }

    /**
     * 检测交易下单的基础信息是否合理
     *
     * @param context 上下文
     * @param price   价格string
     * @param amount  数量string
     * @return
     */
    public static boolean isOrderValid(Context context, String price, String amount) {
        // The checks run in this order and only the first failure is reported: amount empty, price
        // empty, price not positive, then amount not positive. Each failure shows showHint with
        // isFinish false, so the order screen stays open.
        if (TextUtils.isEmpty(amount)) {
            showHint(context, context.getString(R.string.tra_stock_amount_empty), false);
            return false;
        } else if (TextUtils.isEmpty(price)) {
            showHint(context, context.getString(R.string.tra_empty_trade_price), false);
            return false;
        } else if (StringUtils.strToDouble(price) <= 0) {
            showHint(context, context.getString(R.string.tra_exception_price), false);
            return false;
        } else if (StringUtils.stringToLong(amount, Integer.MAX_VALUE) <= 0) {
            showHint(context, context.getString(R.string.tra_exception_amount), false);
            return false;
        }
        return true;
    }


    /**
     * 获取主资金账号
     *
     * @param list
     * @return
     */
    public static FundAccountInfo getMainAssetAccount(List<FundAccountInfo> list) {
        // The first account whose main flag is exactly "1" wins. If none has that flag, the first
        // element is returned, so the list must contain at least one account or get(0) throws
        // IndexOutOfBoundsException.
        for (FundAccountInfo info : list) {
            if (!JFUtils.isEmpty(info.getMainFlag()) && info.getMainFlag().equals("1")) {//主账户/当前账户
                return info;
            }
        }
        return list.get(0);
    }

    /**
     * 获取币种对应的国际化字符串
     *
     * @param context:
     * @param mEMoneyType: 币种
     * @return java.lang.String
     */
    public static String getCurrencyCh(Context context, String mEMoneyType) {
        // mEMoneyType must not be null because equals is called on it. The string is compared with
        // the names of the HKD, USD and RMB constants, and anything else gives "".
        return mEMoneyType.equals(EMoneyType.HKD.toString()) ? context.getString(R.string.tra_hkd) :
                mEMoneyType.equals(EMoneyType.USD.toString()) ? context.getString(R.string.tra_usd) :
                        mEMoneyType.equals(EMoneyType.RMB.toString()) ? context.getString(R.string.tra_rmb_name) :
                                "";
    }

    /**
     * This variant calls equals on the literals, so null input gives "". It matches "CNY" where
     * getCurrencyCh matches the RMB name.
     */
    public static String getCurrencyCh2(Context context, String mEMoneyType) {
        if ("HKD".equals(mEMoneyType))
            return context.getString(R.string.tra_hkd);
        else if ("USD".equals(mEMoneyType))
            return context.getString(R.string.tra_usd);
        else if ("CNY".equals(mEMoneyType))
            return context.getString(R.string.tra_rmb_name);
        else
            return "";
    }

    public static String getEntrustBs(Context cxt, String bsFlag) {
        // This uses the numeric codes "1" for buy and "2" for sell. setEntrustBs expects "B" and
        // "S" instead.
        return "1".equals(bsFlag) ? cxt.getString(R.string.tra_buy) :
                "2".equals(bsFlag) ? cxt.getString(R.string.tra_sell) : "";
    }

    public static String getEntrustStatus(Context cxt, String status) {
        return status.equals("0") ? cxt.getString(R.string.tra_status_0) :
                status.equals("1") ? cxt.getString(R.string.tra_status_1) :
                status.equals("2") ? cxt.getString(R.string.tra_status_2) :
                status.equals("3") ? cxt.getString(R.string.tra_status_3) :
                status.equals("4") ? cxt.getString(R.string.tra_status_4) :
                status.equals("5") ? cxt.getString(R.string.tra_status_5) :
                status.equals("6") ? cxt.getString(R.string.tra_status_6) :
                status.equals("7") ? cxt.getString(R.string.tra_status_7) :
                status.equals("8") ? cxt.getString(R.string.tra_status_8) :
                status.equals("9") ? cxt.getString(R.string.tra_status_9) :
                status.equals("A") ? cxt.getString(R.string.tra_status_A) :
                status.equals("B") ? cxt.getString(R.string.tra_status_B) :
                status.equals("C") ? cxt.getString(R.string.tra_status_C) :
                status.equals("D") ? cxt.getString(R.string.tra_status_D) :
                status.equals("E") ? cxt.getString(R.string.tra_status_E) :
                status.equals("F") ? cxt.getString(R.string.tra_status_F) :
                status.equals("G") ? cxt.getString(R.string.tra_status_G) :
                status.equals("H") ? cxt.getString(R.string.tra_status_H) :
                status.equals("J") ? cxt.getString(R.string.tra_status_J) :
                status.equals("W") ? cxt.getString(R.string.tra_status_W) :
                status.equals("X") ? cxt.getString(R.string.tra_status_X) : "";
    }

    /**
     * 委托属性对应的显示文字
     *
     * @param cxt
     * @param entrustProp 委托属性
     * @param moneyType   币种
     * @return
     */
    public static String getEntrustTxt(Context cxt, String entrustProp, String moneyType) {
        // An empty or null entrustProp uses the same label as "E" and as the default case.
        if (TextUtils.isEmpty(entrustProp)) {
            return cxt.getString(R.string.tra_entrust_prop_sc_e);
        }
        int resId;
        switch (entrustProp) {
            case "0":
                // For "0" the label depends on the currency: HKD orders share the "A" label, and
                // every other currency gets tra_entrust_prop_sc_0.
                resId = TextUtils.equals(moneyType, "HKD") ? R.string.tra_entrust_prop_sc_d : R.string.tra_entrust_prop_sc_0;
                break;
            case "A":
                resId = R.string.tra_entrust_prop_sc_d;
                break;
            case "E":
                resId = R.string.tra_entrust_prop_sc_e;
                break;
            case "I":
                resId = R.string.tra_entrust_prop_sc_g;
                break;
            case "L":
                resId = R.string.tra_entrust_prop_sc_h;
                break;
            case "S":
                resId = R.string.tra_entrust_prop_sc_j;
                break;
            case "U":
                resId = R.string.tra_entrust_prop_sc_u;
                break;
            default:
                resId = R.string.tra_entrust_prop_sc_e;
                break;
        }
        return cxt.getString(resId);
    }

    public static void setEntrustBs(Context cxt, String bsFlag, TextView tvLabel) {
        if ("B".equals(bsFlag)) {//买入
            tvLabel.setText(cxt.getString(R.string.tra_buy));
        } else if ("S".equals(bsFlag)) {
            tvLabel.setText(cxt.getString(R.string.tra_sell));
        } else {
            tvLabel.setText("");
        }
    }

    /**
     * The buy and sell colours are only set for "B" and "S". For any other flag the text is
     * cleared but the existing colour stays, so a reused view keeps whatever colour it had before.
     */
    public static void setEntrustBs2(Context cxt, String bsFlag, TextView tvLabel) {
        String txt;
        if ("B".equals(bsFlag)) {//买入
            txt = cxt.getString(R.string.tra_buy);
            tvLabel.setTextColor(cxt.getResources().getColor(R.color.trad_buy_c));
        } else if ("S".equals(bsFlag)) {
            txt = cxt.getString(R.string.tra_sell);
            tvLabel.setTextColor(cxt.getResources().getColor(R.color.trad_sell_c));
        } else {
            txt = "";
        }
        tvLabel.setText(txt);
    }

    public static void setConditionStatus(Context cxt, String status, String ordType, TextView tv) {
        String str;
        // Statuses "1" and "2" use the main colour, "3" uses the down colour, and "4" uses the up
        // colour. Status "3" with ordType "6" and status "5" both show the status_5 text and do
        // not touch the colour. An unknown status shows "--".
        if (TextUtils.equals(status,"1")) {//未触发
            str = cxt.getString(R.string.tra_condition_status_1);
            tv.setTextColor(ContextCompat.getColor(cxt, R.color.com_main_w_color));
        } else if (TextUtils.equals(status,"2")) {//执行
            str = cxt.getString(R.string.tra_condition_status_2);
            tv.setTextColor(ContextCompat.getColor(cxt, R.color.com_main_w_color));
        } else if (TextUtils.equals(status,"3")) {//取消
            if(TextUtils.equals(ordType,"6")){
                str=cxt.getString(R.string.tra_condition_status_5);
            }else {
                str = cxt.getString(R.string.tra_condition_status_3);
                tv.setTextColor(ContextCompat.getColor(cxt, R.color.jf_down_color));
            }
        } else if (TextUtils.equals(status,"4")) {//已触发
            str = cxt.getString(R.string.tra_condition_status_4);
            tv.setTextColor(ContextCompat.getColor(cxt, R.color.jf_up_color));
        } else if(TextUtils.equals(status,"5")){
            str=cxt.getString(R.string.tra_condition_status_5);
        }else {
            str = "--";
        }
        // The text size is set to 14 on every call, whichever branch ran.
        tv.setTextSize(14);
        tv.setText(str);
    }

    /**
     * 拼接带皮肤和新用户参数的网页地址
     *
     * @param url
     * @return
     */
    public static String getHandselStockWebUrl(String url, boolean isNewUser) {
        // The skin parameter is appended with "?", so url must not already have a query string.
        // Example: "page" on the black theme for a new user becomes "page?skin=black&isnew=y".
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        if (ThemeManager.getInstance().getTheme() == ThemeManager.THEME_BLACK) {
            builder.append("?skin=").append("black");
        } else {
            builder.append("?skin=").append("white");
        }
        builder.append("&isnew=").append(isNewUser ? "y" : "n");
        return builder.toString();
    }

    public static String getMoneyTypeValue(String currency) {
        // RMB and CNY both map to "0", USD to "1", HKD to "2" and JPY to "9". Any other currency,
        // including null, gives "".
        String moneyTypeValue = "";
        if ("RMB".equals(currency) || "CNY".equals(currency)) {//人民币
            moneyTypeValue = "0";
        } else if ("USD".equals(currency)) { //美元
            moneyTypeValue = "1";
        } else if ("HKD".equals(currency)) { //港币
            moneyTypeValue = "2";
        } else if ("JPY".equals(currency)) { //日元
            moneyTypeValue = "9";
        }
        return moneyTypeValue;
    }

    /**
     * 操作码转走的币种
     *
     * @param moneyType
     * @return
     */
    public static String getMoneyType(int moneyType) {
        // Only 1 maps to USD. Every other number, including 0, returns HKD. This numbering differs
        // from getMoneyTypeValue, where "1" is USD and "2" is HKD.
        String currencyTag = "HKD";
        if (moneyType == 1) {
            currencyTag = "USD";
        } else if (moneyType == 0) {
            currencyTag = "HKD";
        }
        return currencyTag;
    }

    /**
     * The callback receives the serial id on success and "" on every failure. Callers therefore
     * need to test for an empty string, not for null.
     */
    public interface ITradId {
        /**
         * 获取流水号的回调
         *
         * @param tradId
         */
        void getTradId(String tradId);
    }

    /**
     * 获取流水号
     *
     * @param context
     * @param type
     * @param callback
     */
    public static void getParamsId(Context context, String type, ITradId callback) {
        // The account, device id, session id and language are put into reqParam, which is then
        // wrapped by ReqParamUtils.getReqParam. requestSrc is added to the wrapped object, not to
        // the inner one.
        JSONObject reqParam = new JSONObject();

        ReqParamUtils.putValue(reqParam, "tradeAccount", STKUserInfoManager.getUserInfo(context).getTrdAccount());
        ReqParamUtils.putValue(reqParam, "opStation", CommonUtils.getUUID(context));//客户端设备码
        ReqParamUtils.putValue(reqParam, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(reqParam, "lang", MultiLanguageUtils.getInstance(context).getLanguage2());
        ReqParamUtils.putValue(reqParam, "type", type);
        JSONObject param = ReqParamUtils.getReqParam(reqParam);
        ReqParamUtils.putValue(param, "requestSrc", "android");
        HttpServer.getInstance().post(TradeAPIConfig.getTradeApiUrl("/fund_api/unique_id"), param,
                new HttpResponseListener<String>() {

                    @Override
                    public void onErrorCode(ApiException e) {
                        // A network error or time-out shows the network-unstable toast instead
                        // of the server message.
                        if (e.getCode() == ApiException.NETWORK_ERROR || e.getCode() == ApiException.TIMEOUT_ERROR) {
                            //当前网络不稳定，请刷新页面或者检查网络设置稍候重试
                            ToastUtil.showToast(context, com.valbetor.userlib.R.string.user_net_connect_error_3);
                        } else {
                            // The message comes from getDisplayMessage, but the fallback text is
                            // chosen by checking getMessage. Every error path still ends with
                            // callback.getTradId("") so the caller is always answered.
                            String message = e.getDisplayMessage();
                            if (TextUtils.isEmpty(e.getMessage())) {
                                message = context.getString(R.string.trade_id_is_error);
                            }
                            ToastUtil.showToast(context, message);
                        }
                        callback.getTradId("");
                    }

                    @Override
                    public void onSuccess(String entry) {
                        try {
                            JSONObject response = new JSONObject(entry);
                            int code = response.optInt("code");
                            // An id is delivered only when code is 0 and result has a non-empty
                            // "id". Otherwise the server's "message" is shown, or the fallback
                            // text when that field is missing, and "" is passed back.
                            if (code == 0) {
                                JSONObject jsonObject = response.optJSONObject("result");
                                if (jsonObject != null && !TextUtils.isEmpty(jsonObject.optString("id"))) {
                                    callback.getTradId(jsonObject.optString("id"));
                                } else {
                                    String message = response.optString("message", context.getString(R.string.trade_id_is_error));
                                    ToastUtil.showToast(context, message);
                                    callback.getTradId("");
                                }
                            } else {
                                String message = response.optString("message", context.getString(R.string.trade_id_is_error));
                                ToastUtil.showToast(context, message);
                                callback.getTradId("");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, R.string.trade_id_is_error);
                            callback.getTradId("");
                        }
                    }
                });
    }
    public static void sendTradeDataChanged() {
        // Subscribers tell this event apart by the value 16 in method, so any listener for trade
        // data changes must check that same number.
        EmptyEvent emptyEvent = new EmptyEvent();
        emptyEvent.method = 16;
        EventBus.getDefault().post(emptyEvent);
    }

    /**
     * 修改订单状态文字
     *
     * @param cxt
     * @param status
     * @param tvLabel
     */
    public static void setEntrustStatus(Context cxt, String status, TextView tvLabel) {
        String txt;
        ThemeManager themeManager = ThemeManager.getInstance();
        // The colour is reset to the theme's title colour first, so a reused view does not keep
        // the colour set by an earlier status. Only PEX, FEX and REJ override it afterwards.
        tvLabel.setTextColor(themeManager.getThemeColor(cxt, R.attr.text_color_title, UIUtils.getTheme(themeManager)));
        // NEW and "Q(B)" show the same status_0 text. Unknown codes leave the label empty, in the
        // title colour.
        if ("NEW".equals(status)) {
            txt = cxt.getString(R.string.tra_status_0);
        } else if ("Q(B)".equals(status)) { // 待审核
            txt = cxt.getString(R.string.tra_status_0);
        } else if ("WA".equals(status)) {  //WA	已提交
            txt = cxt.getString(R.string.tra_status_1_1);
        } else if ("PRO".equals(status)) {  //PRO	处理中
            txt = cxt.getString(R.string.tra_status_2_2);
        } else if ("Q".equals(status)) {  //Q	改撤单排队中
            txt = cxt.getString(R.string.tra_status_10_10);
        } else if ("CAN".equals(status)) {  //CAN	完全撤单
            txt = cxt.getString(R.string.tra_status_6_6);
        } else if ("PEX".equals(status)) {  //PEX	部分成交
            txt = cxt.getString(R.string.tra_status_7_7);
            tvLabel.setTextColor(ContextCompat.getColor(cxt, R.color.jf_down_color));
        } else if ("FEX".equals(status)) {  //FEX	全部成交
            txt = cxt.getString(R.string.tra_status_8_8);
            tvLabel.setTextColor(ContextCompat.getColor(cxt, R.color.jf_down_color));
        } else if ("REJ".equals(status)) {  //REJ	已拒单
            txt = cxt.getString(R.string.tra_status_9_9);
            tvLabel.setTextColor(ContextCompat.getColor(cxt, R.color.trade_cancel_title_color));
        } else {
            txt = "";
        }
        tvLabel.setText(txt);
    }

}
