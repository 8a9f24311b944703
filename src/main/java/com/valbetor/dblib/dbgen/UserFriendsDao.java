package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.UserFriends;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_FRIENDS".
*/
public class UserFriendsDao extends AbstractDao<UserFriends, Long> {

    public static final String TABLENAME = "USER_FRIENDS";

    /**
     * Properties of entity UserFriends.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property UserId = new Property(0, Long.class, "userId", true, "USER_ID");
        public final static Property UserIcon = new Property(1, String.class, "userIcon", false, "USER_ICON");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property Pinyin = new Property(3, String.class, "pinyin", false, "PINYIN");
        public final static Property FirstLetter = new Property(4, String.class, "firstLetter", false, "FIRST_LETTER");
        public final static Property Cmnt = new Property(5, String.class, "cmnt", false, "CMNT");
        public final static Property UType = new Property(6, Integer.class, "uType", false, "U_TYPE");
        public final static Property Status = new Property(7, Integer.class, "status", false, "STATUS");
        public final static Property ImId = new Property(8, String.class, "imId", false, "IM_ID");
    }

    public UserFriendsDao(DaoConfig config) {
        super(config);
    }
    
    public UserFriendsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_FRIENDS\" (" + //
                "\"USER_ID\" INTEGER PRIMARY KEY ," + // 0: userId
                "\"USER_ICON\" TEXT," + // 1: userIcon
                "\"NICKNAME\" TEXT," + // 2: nickname
                "\"PINYIN\" TEXT," + // 3: pinyin
                "\"FIRST_LETTER\" TEXT," + // 4: firstLetter
                "\"CMNT\" TEXT," + // 5: cmnt
                "\"U_TYPE\" INTEGER," + // 6: uType
                "\"STATUS\" INTEGER," + // 7: status
                "\"IM_ID\" TEXT);"); // 8: imId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_FRIENDS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserFriends entity) {
        stmt.clearBindings();
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
 
        String userIcon = entity.getUserIcon();
        if (userIcon != null) {
            stmt.bindString(2, userIcon);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(4, pinyin);
        }
 
        String firstLetter = entity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(5, firstLetter);
        }
 
        String cmnt = entity.getCmnt();
        if (cmnt != null) {
            stmt.bindString(6, cmnt);
        }
 
        Integer uType = entity.getUType();
        if (uType != null) {
            stmt.bindLong(7, uType);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }
 
        String imId = entity.getImId();
        if (imId != null) {
            stmt.bindString(9, imId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserFriends entity) {
        stmt.clearBindings();
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
 
        String userIcon = entity.getUserIcon();
        if (userIcon != null) {
            stmt.bindString(2, userIcon);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(4, pinyin);
        }
 
        String firstLetter = entity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(5, firstLetter);
        }
 
        String cmnt = entity.getCmnt();
        if (cmnt != null) {
            stmt.bindString(6, cmnt);
        }
 
        Integer uType = entity.getUType();
        if (uType != null) {
            stmt.bindLong(7, uType);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }
 
        String imId = entity.getImId();
        if (imId != null) {
            stmt.bindString(9, imId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserFriends readEntity(Cursor cursor, int offset) {
        UserFriends entity = new UserFriends( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userIcon
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pinyin
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // firstLetter
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cmnt
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // uType
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // imId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserFriends entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserIcon(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPinyin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFirstLetter(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCmnt(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setImId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserFriends entity, long rowId) {
        entity.setUserId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserFriends entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserFriends entity) {
        return entity.getUserId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
