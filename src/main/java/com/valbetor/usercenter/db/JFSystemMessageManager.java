/*
 * Static helpers over the system-message DAO: batch insert-or-replace, batch delete, and an unread
 * count. Unread means rows whose IsRead column equals 0.
 */
package com.valbetor.usercenter.db;

import android.content.Context;

import com.valbetor.dblib.dbgen.JFSystemMessageDao;
import com.valbetor.dblib.entity.JFSystemMessage;
import com.valbetor.dblib.manager.DBManager;

import java.util.List;

public class JFSystemMessageManager {

    public static void insert(Context context, List<JFSystemMessage> messages){
        DBManager dbManager = DBManager.getInstance(context);
        // Runs in a single transaction. A message whose key already exists overwrites the stored
        // row instead of adding a duplicate.
        dbManager.getJfSystemMessageDao().insertOrReplaceInTx(messages);
    }

    public static void deleteInTx(Context context, List<JFSystemMessage> messages){
        DBManager dbManager = DBManager.getInstance(context);
        dbManager.getJfSystemMessageDao().deleteInTx(messages);
    }

    /**
     * Loads every unread row and returns how many there are. A null list counts as 0.
     */
    public static int getUnReadCount(Context context) {
        DBManager dbManager = DBManager.getInstance(context);
        List<JFSystemMessage> data = dbManager.getJfSystemMessageDao().queryBuilder()
                .where(JFSystemMessageDao.Properties.IsRead.eq(0))
                .list();
        return data != null ? data.size() : 0;
    }
}
