/*
 * Static wrappers over the account-manage DAO taken from DBManager's shared instance. They list
 * entries newest first, delete or look up an entry by user code, and insert or replace a single
 * entry. Each call fetches DBManager again, so this class holds no state of its own.
 */
package com.valbetor.usercenter.db;

import android.content.Context;

import com.valbetor.dblib.dbgen.AccountManageEntityDao;
import com.valbetor.dblib.entity.AccountManageEntity;
import com.valbetor.dblib.manager.DBManager;

import java.util.List;

public class AccountManageDBHelper {

    /**
     * Sorted by Time in descending order, so element 0 is the entry with the latest time.
     */
    public static List<AccountManageEntity> query(Context context){
        DBManager dbManager = DBManager.getInstance(context);

        return dbManager.getAccountManageEntityDao()
                .queryBuilder()
                .orderDesc(AccountManageEntityDao.Properties.Time)
                .list();
    }

    public static void deleteByKey(Context context, String userCode){

        DBManager dbManager = DBManager.getInstance(context);
        dbManager.getAccountManageEntityDao().deleteByKey(userCode);
    }

    /**
     * Builds the full list of matching rows and checks its size. The result is true when at least
     * one row carries this user code.
     */
    public static boolean contains(Context context, String userCode){
        DBManager dbManager = DBManager.getInstance(context);
        return dbManager.getAccountManageEntityDao()
                .queryBuilder()
                .where(AccountManageEntityDao.Properties.UserCode.eq(userCode))
                .list()
                .size() > 0;
    }

    /**
     * Static synchronized, so concurrent calls to this method queue on the class lock. A null
     * entity is ignored. Any exception is printed and swallowed, so the caller gets no sign that
     * the write failed.
     */
    public static synchronized void insertOrReplace(Context context, AccountManageEntity accountManageEntity){
        if(accountManageEntity == null) {
            return;
        }
        DBManager dbManager;
        try {
            dbManager = DBManager.getInstance(context);
            dbManager.getAccountManageEntityDao().insertOrReplaceInTx(accountManageEntity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
