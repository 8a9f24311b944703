/*
 * Keeps a short history of recently used accounts in a greenDAO table reached through DBManager,
 * identified by user code and capped at LIMIT rows. addAccount rejects incomplete entries, deletes
 * any row with the same user code, and starts the insert on a background thread. It then reads all
 * rows newest first by Time and deletes any beyond the cap. Deletes and queries run on the calling
 * thread, and failed deletes or inserts are only printed.
 */
package com.valbetor.userserver.db;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.dblib.dbgen.AccountVODao;
import com.valbetor.dblib.entity.AccountVO;
import com.valbetor.dblib.manager.DBManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class AccountDaoManager {

    /**
     * Maximum number of history rows kept by addAccount and returned by searchAccounts.
     */
    public final static int LIMIT = 3;

    private static void add(final Context context, final AccountVO vo) {
        // Returns at once without waiting for the write; an insert with the same key replaces the
        // existing row.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DBManager.getInstance(context).getAccountVODao().insertOrReplace(vo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static synchronized void addAccount(Context context, AccountVO vo) {
        // Rejects null, an empty user code or phone, and the literal text "null" as a user code.
        if(vo == null || TextUtils.isEmpty(vo.getUserCode()) || TextUtils.isEmpty(vo.getTelPhone()) || "null".equals(vo.getUserCode())) {
            return;
        }
        // Removing rows with the same user code first keeps one row per account.
        deleteAccount(context, vo);
        add(context, vo);

        List<AccountVO> accounts = searchAllAccounts(context);
        // Example: with 5 rows sorted newest first, indices 3 and 4 are deleted, leaving the 3
        // newest.
        if(accounts.size() > LIMIT) {
            for (int i = LIMIT; i < accounts.size(); i++) {//最多保留三条，如果超过三条则把后面的历史记录清空
                deleteAccount(context, accounts.get(i));
            }
        }
    }

    public static void deleteAccount(Context context, AccountVO vo) {
        try {
            // Deletes every row whose user code matches, and does not detach entity objects
            // greenDAO has already loaded.
            DBManager.getInstance(context).getAccountVODao().queryBuilder()
                    .where(AccountVODao.Properties.UserCode.eq(vo.getUserCode()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static List<AccountVO> searchAccounts(Context context){
        // Returns at most LIMIT rows that have a user code, newest Time first.
        return DBManager.getInstance(context).getAccountVODao().queryBuilder()
                .where(AccountVODao.Properties.UserCode.isNotNull())
                .orderDesc(AccountVODao.Properties.Time)
                .limit(LIMIT)
                .list();
    }

    public static List<AccountVO> searchAllAccounts(Context context){
        // Returns every row, newest Time first, with no filter and no limit.
        QueryBuilder<AccountVO> searchBuilder = DBManager.getInstance(context).getAccountVODao().queryBuilder();
        searchBuilder.orderDesc(AccountVODao.Properties.Time);
        return searchBuilder.list();
    }
}
