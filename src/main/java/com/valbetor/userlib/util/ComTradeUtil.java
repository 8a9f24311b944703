/*
 * Builds the trade-password fields of a request and answers two trade-session questions. Both
 * enPwd variants encrypt a plaintext through JFSecurityUtils. When that gives nothing, they fall
 * back to the cipher text stored under key_trade_pwd, then write password and key into the JSON.
 * isUnlockTradeTime compares the unlock timestamp from STKUserInfoManager with a cycle length read
 * from preferences, and tradeLoginType reads the user's row through FeatureLoginDBHelper.
 */
package com.valbetor.userlib.util;

import android.content.Context;
import android.text.TextUtils;

import com.minigod.android.utils.JFSecurityUtils;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.dblib.entity.FeatureLoginEntity;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 交易请求相关工具
 */
public class ComTradeUtil {
    public static final String PART_1 = "<KEY_PART_1>";

    /**
     * 交易密码加密并写入请求参数
     */
    public static void enPwd(JSONObject json, String pwdReq, Context context) {
        // Starts empty so that, when pwdReq is empty and nothing is encrypted, the lookups below
        // return null instead of failing.
        Map<String, String> pwdMap = new HashMap<>();
        if (!TextUtils.isEmpty(pwdReq)) {
            pwdMap = JFSecurityUtils.getInstance(context)
                    .encrypt(pwdReq, true);
        }
        String encryptStr = pwdMap.get("encryptStr");
        // An empty result, from no input or from encryption, is replaced by the stored cipher
        // text, or an empty string if none was saved; the key is still read from pwdMap and is
        // null when nothing was encrypted.
        encryptStr = TextUtils.isEmpty(encryptStr) ?
                SharePreferencesUtils.getString(context, "sp_data", "key_trade_pwd", "") : encryptStr;

        ReqParamUtils.putValue(json, "password", encryptStr);
        ReqParamUtils.putValue(json, "key", pwdMap.get("key"));
    }

    /**
     * 解锁交易是否过期
     */
    public static boolean isUnlockTradeTime(Context context) {
        // 解锁交易的时间（分钟）
        int timeSetPwd = SharePreferencesUtils.getInt(context, "sp_config",
                "security_settings_trade_pwd_cycle", 60);
        // 180分钟的设置改为15分钟
        if (timeSetPwd == 180) {
            // A stored cycle of exactly 180 minutes is rewritten as 15 and saved back, so later
            // calls read 15; other values pass through unchanged.
            timeSetPwd = 15;
            SharePreferencesUtils.putInt(context, "sp_config",
                    "security_settings_trade_pwd_cycle", timeSetPwd);
        }

        long timeUnlock = STKUserInfoManager.getTradeUnlockTime();
        long surplusTime = System.currentTimeMillis() - timeUnlock;

        // The result is true only when a timestamp exists (not -1), less than the cycle has
        // elapsed and a trade password is held. For example, a 15-minute cycle allows 15*60*1000 =
        // 900000 ms, so 600000 ms after unlocking gives true. The 1000L makes the final multiply
        // long arithmetic.
        return !(-1 == timeUnlock || surplusTime >= (timeSetPwd * 60 * 1000L)) && !TextUtils.isEmpty(STKUserInfoManager.getTradePwd());
    }

    /**
     * 获取交易登入类型
     *
     * @return 无登录信息时为 0
     */
    public static int tradeLoginType(Context context) {
        try {
            String userCode = STKUserInfoManager.getUserInfo(context).getUserCode();
            FeatureLoginEntity featureLoginEntity = FeatureLoginDBHelper.queryLoginInfo(context, userCode);
            if (featureLoginEntity != null) {
                return featureLoginEntity.getLoginType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void enPwd(JSONObject json, Context context) {
        // Same flow as the other enPwd, but the plaintext is the trade password held by
        // STKUserInfoManager rather than a parameter.
        String pwdNew = STKUserInfoManager.getTradePwd();
        Map<String, String> pwdMap = new HashMap<>();
        if (!TextUtils.isEmpty(pwdNew)) {
            pwdMap = JFSecurityUtils.getInstance(context)
                    .encrypt(pwdNew, true);
        }
        String encryptStr = pwdMap.get("encryptStr");
        encryptStr = TextUtils.isEmpty(encryptStr) ?
                SharePreferencesUtils.getString(context, "sp_data", "key_trade_pwd", "") : encryptStr;

        ReqParamUtils.putValue(json, "password", encryptStr);
        ReqParamUtils.putValue(json, "key", pwdMap.get("key"));
    }
}
