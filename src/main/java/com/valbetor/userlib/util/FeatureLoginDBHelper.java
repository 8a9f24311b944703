/*
 * Reads, writes and deletes per-user login rows through the FeatureLoginEntityDao supplied by
 * DBManager, with userCode as the lookup column. Writes replace a row with the same key, while
 * reads and deletes filter on userCode.
 */
package com.valbetor.userlib.util;

import android.content.Context;

import com.valbetor.dblib.dbgen.FeatureLoginEntityDao;
import com.valbetor.dblib.entity.FeatureLoginEntity;
import com.valbetor.dblib.manager.DBManager;

public class FeatureLoginDBHelper {

    public static synchronized void updateLoginInfo(Context context, FeatureLoginEntity featureLoginEntity) {
        if (featureLoginEntity == null) {
            return;
        }
        try {
            FeatureLoginEntityDao featureLoginEntityDao = DBManager.getInstance(context).getFeatureLoginEntityDao();
            // insertOrReplaceInTx overwrites an existing row with the same primary key inside one
            // transaction; errors are printed and dropped.
            featureLoginEntityDao.insertOrReplaceInTx(featureLoginEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static FeatureLoginEntity queryLoginInfo(Context context, String userCode) {
        FeatureLoginEntity uniqueFA = DBManager.getInstance(context).getFeatureLoginEntityDao().queryBuilder()
                .where(FeatureLoginEntityDao.Properties.UserCode.eq(userCode))
                .unique();
        return uniqueFA;
    }

    // 删除指定用户的登录信息
    public static void deleLoginInfo(Context mContext, String userCode) {
        try {
            DBManager.getInstance(mContext).getFeatureLoginEntityDao().queryBuilder()
                    .where(FeatureLoginEntityDao.Properties.UserCode.eq(userCode))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
