/*
 * Caches the raw global-info JSON string in the sp_data preferences and parses it into a
 * GlobalInfoVo on every read. The service-number getters return a fixed literal when nothing
 * usable is stored. getServiceTel turns the mainland number into a tel: string.
 */
package com.valbetor.userlib.util;

import android.content.Context;

import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.userlib.bean.GlobalInfoVo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全局信息获取
 */
public class GlobalUtil {

    /**
     * 保存全局信息
     */
    public static void saveGlobalInfoVo(Context context, String jsonStr) {
        SharePreferencesUtils.putString(context, "sp_data", "global_info", jsonStr);
    }

    private static String getGlobalInfo(Context context) {
        return SharePreferencesUtils.getString(context, "sp_data", "global_info");
    }

    public static GlobalInfoVo getGlobalInfoVo(Context context) {
        GlobalInfoVo globalInfoVo = null;
        try {
            String jsonStr = getGlobalInfo(context);
            // A missing or malformed string, or a missing result object, throws here or on the
            // next two lines. The empty catch then returns null, because globalInfoVo has not been
            // set yet.
            JSONObject json = new JSONObject(jsonStr);
            JSONObject rstJson = json.optJSONObject("result");
            JSONArray valArrs = rstJson.optJSONArray("vals");
            if (valArrs == null || valArrs.length() < 1) {
                return null;
            }
            globalInfoVo = new GlobalInfoVo();
            globalInfoVo.setServPhoneHK(valArrs.optString(0));
            // Positions are fixed: 0 is the HK phone, 1 the mainland phone, and 2 to 4 the
            // remaining fields. For example, vals with one element gives that HK number, the
            // default literal for CN and empty strings for the rest.
            globalInfoVo.setServPhoneCN(valArrs.optString(1, "852-12345678"));
            globalInfoVo.setAnpanAgree(valArrs.optString(2));
            globalInfoVo.setHkDelay(valArrs.optString(3));
            globalInfoVo.setUsInvestorUrl(valArrs.optString(4));
        } catch (Exception e) {
        }
        return globalInfoVo;
    }

    /**
     * 获取大陆地区客服电话
     */
    public static String getServiceNumberCN(Context context) {
        GlobalInfoVo globalInfoVo = getGlobalInfoVo(context);
        String defStr = "852-12345678";
        if (globalInfoVo != null) {
            return globalInfoVo.getServPhoneCN();
        }
        return defStr;
    }

    /**
     * 获取港澳台地区客服电话
     */
    public static String getServiceNumberHK(Context context) {
        GlobalInfoVo globalInfoVo = getGlobalInfoVo(context);
        String defStr = "852-12345678";
        if (globalInfoVo != null) {
            return globalInfoVo.getServPhoneHK();
        }
        return defStr;
    }

    /**
     * 获取客服电话（大陆地区）
     */
    public static String getServiceTel(Context context) {
        String phoneStr = getServiceNumberCN(context);
        // Dashes and spaces are stripped, so "12-34 56" becomes "tel:123456".
        return "tel:" + phoneStr.replace("-", "")
                .replace(" ", "");
    }
}
