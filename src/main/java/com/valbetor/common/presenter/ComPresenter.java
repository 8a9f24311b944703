/*
 * Offers a static reader for the saved session id, taken from the sp_data preference store under
 * session_id. It needs a Context and returns an empty string when nothing is stored.
 */
package com.valbetor.common.presenter;

import android.content.Context;

import com.valbetor.common.utils.SharePreferencesUtils;

public class ComPresenter {

    /**
     * 任务完成通知
     */
    public void fetchFinishTask(final Context context, int playType, String classVideoId) {
    }

    /**
     * 获取保存值
     *
     * @param context Context
     * @return String
     */
    public static String getSessionId(Context context) {
        return SharePreferencesUtils.getString(context, "sp_data", "session_id", "");
    }

}
