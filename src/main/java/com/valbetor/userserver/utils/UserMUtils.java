package com.valbetor.userserver.utils;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userserver.R;
import com.valbetor.userserver.UserMainActivity;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;

/**
 * 用户模块工具
 */
public class UserMUtils {

    /** Request mask of the user info, as every caller of fetch_user_info passes it. */
    public static final long USER_INFO_FLAG = 412351430655L;

    /** Theme value 2 is the black style; any other value is white. */
    public static int getTheme(ThemeManager themeManager) {
        return themeManager.getTheme() == ThemeManager.THEME_BLACK ? R.style.User_Black_Theme : R.style.User_White_Theme;
    }

    /**
     * Keeps the session and the user of a login or register result; another user's data is cleared
     * first.
     */
    public static void saveLogin(Context context, JFUserLoginRstVo result) {
        if (result.getUserId() != STKUserInfoManager.getUserId(context)) {
            STKUserInfoManager.clearAllUserInfo(context);
        }
        STKUserInfoManager.setSessionId(context, result.getSessionId());
        JFUserInfoVo info = result.getUserInfo() != null ? result.getUserInfo() : new JFUserInfoVo();
        info.setUserId(result.getUserId());
        info.setEf07000001VO(result.getEf07000001VO());
        STKUserInfoManager.saveMyInfo(context, info);
    }

    /** Closes the other screens and opens the main screen. */
    public static void openMainPage(Class<?> keep) {
        ActivityManagerUtil.getInstance().popAllExceptionOne(keep);
        ARouter.getInstance().build("/app/MainActivity").withBoolean("is_clear_group", true).navigation();
        UserMainActivity.module_router = "";
    }
}
