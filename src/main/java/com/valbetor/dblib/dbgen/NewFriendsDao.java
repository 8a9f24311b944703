package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.NewFriends;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NEW_FRIENDS".
*/
public class NewFriendsDao extends AbstractDao<NewFriends, Long> {

    public static final String TABLENAME = "NEW_FRIENDS";

    /**
     * Properties of entity NewFriends.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property MsgId = new Property(0, Long.class, "msgId", true, "MSG_ID");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property OrderId = new Property(2, Long.class, "orderId", false, "ORDER_ID");
        public final static Property UserIcon = new Property(3, String.class, "userIcon", false, "USER_ICON");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "NICKNAME");
        public final static Property TarNickname = new Property(5, String.class, "tarNickname", false, "TAR_NICKNAME");
        public final static Property Message = new Property(6, String.class, "message", false, "MESSAGE");
        public final static Property Status = new Property(7, Integer.class, "status", false, "STATUS");
        public final static Property IsStatus = new Property(8, Integer.class, "isStatus", false, "IS_STATUS");
        public final static Property IsRead = new Property(9, Integer.class, "isRead", false, "IS_READ");
        public final static Property ReqSrc = new Property(10, String.class, "reqSrc", false, "REQ_SRC");
        public final static Property RcmdUserId = new Property(11, Long.class, "rcmdUserId", false, "RCMD_USER_ID");
        public final static Property UType = new Property(12, Integer.class, "uType", false, "U_TYPE");
    }

    public NewFriendsDao(DaoConfig config) {
        super(config);
    }
    
    public NewFriendsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEW_FRIENDS\" (" + //
                "\"MSG_ID\" INTEGER PRIMARY KEY ," + // 0: msgId
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"ORDER_ID\" INTEGER," + // 2: orderId
                "\"USER_ICON\" TEXT," + // 3: userIcon
                "\"NICKNAME\" TEXT," + // 4: nickname
                "\"TAR_NICKNAME\" TEXT," + // 5: tarNickname
                "\"MESSAGE\" TEXT," + // 6: message
                "\"STATUS\" INTEGER," + // 7: status
                "\"IS_STATUS\" INTEGER," + // 8: isStatus
                "\"IS_READ\" INTEGER," + // 9: isRead
                "\"REQ_SRC\" TEXT," + // 10: reqSrc
                "\"RCMD_USER_ID\" INTEGER," + // 11: rcmdUserId
                "\"U_TYPE\" INTEGER);"); // 12: uType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEW_FRIENDS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewFriends entity) {
        stmt.clearBindings();
 
        Long msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindLong(1, msgId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(3, orderId);
        }
 
        String userIcon = entity.getUserIcon();
        if (userIcon != null) {
            stmt.bindString(4, userIcon);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String tarNickname = entity.getTarNickname();
        if (tarNickname != null) {
            stmt.bindString(6, tarNickname);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(7, message);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }
 
        Integer isStatus = entity.getIsStatus();
        if (isStatus != null) {
            stmt.bindLong(9, isStatus);
        }
 
        Integer isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(10, isRead);
        }
 
        String reqSrc = entity.getReqSrc();
        if (reqSrc != null) {
            stmt.bindString(11, reqSrc);
        }
 
        Long rcmdUserId = entity.getRcmdUserId();
        if (rcmdUserId != null) {
            stmt.bindLong(12, rcmdUserId);
        }
 
        Integer uType = entity.getUType();
        if (uType != null) {
            stmt.bindLong(13, uType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewFriends entity) {
        stmt.clearBindings();
 
        Long msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindLong(1, msgId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(3, orderId);
        }
 
        String userIcon = entity.getUserIcon();
        if (userIcon != null) {
            stmt.bindString(4, userIcon);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String tarNickname = entity.getTarNickname();
        if (tarNickname != null) {
            stmt.bindString(6, tarNickname);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(7, message);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }
 
        Integer isStatus = entity.getIsStatus();
        if (isStatus != null) {
            stmt.bindLong(9, isStatus);
        }
 
        Integer isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(10, isRead);
        }
 
        String reqSrc = entity.getReqSrc();
        if (reqSrc != null) {
            stmt.bindString(11, reqSrc);
        }
 
        Long rcmdUserId = entity.getRcmdUserId();
        if (rcmdUserId != null) {
            stmt.bindLong(12, rcmdUserId);
        }
 
        Integer uType = entity.getUType();
        if (uType != null) {
            stmt.bindLong(13, uType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NewFriends readEntity(Cursor cursor, int offset) {
        NewFriends entity = new NewFriends( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // msgId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // orderId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userIcon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tarNickname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // message
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // isStatus
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // isRead
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // reqSrc
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // rcmdUserId
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // uType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NewFriends entity, int offset) {
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOrderId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUserIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTarNickname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMessage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIsStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setIsRead(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setReqSrc(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRcmdUserId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUType(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NewFriends entity, long rowId) {
        entity.setMsgId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NewFriends entity) {
        if(entity != null) {
            return entity.getMsgId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewFriends entity) {
        return entity.getMsgId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
