package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.JFSystemMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "JFSYSTEM_MESSAGE".
*/
public class JFSystemMessageDao extends AbstractDao<JFSystemMessage, Long> {

    public static final String TABLENAME = "JFSYSTEM_MESSAGE";

    /**
     * Properties of entity JFSystemMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property MsgId = new Property(0, Long.class, "msgId", true, "MSG_ID");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property MsgTitle = new Property(2, String.class, "msgTitle", false, "MSG_TITLE");
        public final static Property MsgType = new Property(3, String.class, "msgType", false, "MSG_TYPE");
        public final static Property Ts = new Property(4, Long.class, "ts", false, "TS");
        public final static Property IsRead = new Property(5, Integer.class, "isRead", false, "IS_READ");
        public final static Property Status = new Property(6, Integer.class, "status", false, "STATUS");
        public final static Property MsgLev = new Property(7, String.class, "msgLev", false, "MSG_LEV");
    }

    public JFSystemMessageDao(DaoConfig config) {
        super(config);
    }
    
    public JFSystemMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"JFSYSTEM_MESSAGE\" (" + //
                "\"MSG_ID\" INTEGER PRIMARY KEY ," + // 0: msgId
                "\"URL\" TEXT," + // 1: url
                "\"MSG_TITLE\" TEXT," + // 2: msgTitle
                "\"MSG_TYPE\" TEXT," + // 3: msgType
                "\"TS\" INTEGER," + // 4: ts
                "\"IS_READ\" INTEGER," + // 5: isRead
                "\"STATUS\" INTEGER," + // 6: status
                "\"MSG_LEV\" TEXT);"); // 7: msgLev
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JFSYSTEM_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JFSystemMessage entity) {
        stmt.clearBindings();
 
        Long msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindLong(1, msgId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String msgTitle = entity.getMsgTitle();
        if (msgTitle != null) {
            stmt.bindString(3, msgTitle);
        }
 
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(4, msgType);
        }
 
        Long ts = entity.getTs();
        if (ts != null) {
            stmt.bindLong(5, ts);
        }
 
        Integer isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(6, isRead);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
 
        String msgLev = entity.getMsgLev();
        if (msgLev != null) {
            stmt.bindString(8, msgLev);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JFSystemMessage entity) {
        stmt.clearBindings();
 
        Long msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindLong(1, msgId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String msgTitle = entity.getMsgTitle();
        if (msgTitle != null) {
            stmt.bindString(3, msgTitle);
        }
 
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(4, msgType);
        }
 
        Long ts = entity.getTs();
        if (ts != null) {
            stmt.bindLong(5, ts);
        }
 
        Integer isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(6, isRead);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
 
        String msgLev = entity.getMsgLev();
        if (msgLev != null) {
            stmt.bindString(8, msgLev);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public JFSystemMessage readEntity(Cursor cursor, int offset) {
        JFSystemMessage entity = new JFSystemMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // msgId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msgType
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // ts
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // isRead
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // msgLev
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, JFSystemMessage entity, int offset) {
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsgType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTs(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setIsRead(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMsgLev(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(JFSystemMessage entity, long rowId) {
        entity.setMsgId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(JFSystemMessage entity) {
        if(entity != null) {
            return entity.getMsgId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JFSystemMessage entity) {
        return entity.getMsgId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
