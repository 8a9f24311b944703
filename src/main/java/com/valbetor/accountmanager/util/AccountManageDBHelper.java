/*
 * Static helpers for the saved-account table, keyed by user code, built on the shared DBManager
 * DAO. Reads and deletes run on the caller's thread. Inserts are handed to a background executor,
 * so a query made right after insertOrReplace may not see the new row yet.
 */
package com.valbetor.accountmanager.util;

import android.content.Context;

import com.valbetor.common.utils.JFUtils;
import com.valbetor.dblib.dbgen.AccountManageEntityDao;
import com.valbetor.dblib.entity.AccountManageEntity;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.threadlib.ExecutorHandler;

import java.util.List;

public class AccountManageDBHelper {

    /**
     * An empty user code returns false without touching the database. Otherwise the result is true
     * when at least one row has that user code.
     */
    public static boolean contains(Context context, String userCode) {
        if (JFUtils.isEmpty(userCode)) {
            return false;
        }
        List<AccountManageEntity> list = DBManager.getInstance(context).getAccountManageEntityDao().queryBuilder()
                .where(AccountManageEntityDao.Properties.UserCode.eq(userCode)).list();
        return list.size() > 0;
    }

    /**
     * The user code is passed straight to the DAO as the primary key, on the calling thread.
     */
    public static void deleteByKey(Context context, String userCode) {
        DBManager.getInstance(context).getAccountManageEntityDao().deleteByKey(userCode);
    }

    /**
     * The lock only covers handing off the task. The write happens later on a background thread,
     * and its exceptions are printed and swallowed, so the caller never learns whether it failed.
     */
    public static synchronized void insertOrReplace(final Context context, final AccountManageEntity entity) {
        if (entity == null) {
            return;
        }
        ExecutorHandler.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DBManager.getInstance(context).getAccountManageEntityDao().insertOrReplaceInTx(entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Newest first, by the Time column in descending order.
     */
    public static List<AccountManageEntity> query(Context context) {
        return DBManager.getInstance(context).getAccountManageEntityDao()
                .queryBuilder().orderDesc(AccountManageEntityDao.Properties.Time).list();
    }
}
