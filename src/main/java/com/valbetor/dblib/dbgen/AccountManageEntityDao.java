package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.AccountManageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ACCOUNT_MANAGE_ENTITY".
*/
public class AccountManageEntityDao extends AbstractDao<AccountManageEntity, String> {

    public static final String TABLENAME = "ACCOUNT_MANAGE_ENTITY";

    /**
     * Properties of entity AccountManageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property NickName = new Property(0, String.class, "nickName", false, "NICK_NAME");
        public final static Property UserCode = new Property(1, String.class, "userCode", true, "USER_CODE");
        public final static Property HeadUrl = new Property(2, String.class, "headUrl", false, "HEAD_URL");
        public final static Property Secret = new Property(3, String.class, "secret", false, "SECRET");
        public final static Property SKey = new Property(4, String.class, "sKey", false, "S_KEY");
        public final static Property Time = new Property(5, long.class, "time", false, "TIME");
    }

    public AccountManageEntityDao(DaoConfig config) {
        super(config);
    }
    
    public AccountManageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT_MANAGE_ENTITY\" (" + //
                "\"NICK_NAME\" TEXT," + // 0: nickName
                "\"USER_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 1: userCode
                "\"HEAD_URL\" TEXT," + // 2: headUrl
                "\"SECRET\" TEXT," + // 3: secret
                "\"S_KEY\" TEXT," + // 4: sKey
                "\"TIME\" INTEGER NOT NULL);"); // 5: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT_MANAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AccountManageEntity entity) {
        stmt.clearBindings();
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(1, nickName);
        }
 
        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(2, userCode);
        }
 
        String headUrl = entity.getHeadUrl();
        if (headUrl != null) {
            stmt.bindString(3, headUrl);
        }
 
        String secret = entity.getSecret();
        if (secret != null) {
            stmt.bindString(4, secret);
        }
 
        String sKey = entity.getSKey();
        if (sKey != null) {
            stmt.bindString(5, sKey);
        }
        stmt.bindLong(6, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AccountManageEntity entity) {
        stmt.clearBindings();
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(1, nickName);
        }
 
        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(2, userCode);
        }
 
        String headUrl = entity.getHeadUrl();
        if (headUrl != null) {
            stmt.bindString(3, headUrl);
        }
 
        String secret = entity.getSecret();
        if (secret != null) {
            stmt.bindString(4, secret);
        }
 
        String sKey = entity.getSKey();
        if (sKey != null) {
            stmt.bindString(5, sKey);
        }
        stmt.bindLong(6, entity.getTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    @Override
    public AccountManageEntity readEntity(Cursor cursor, int offset) {
        AccountManageEntity entity = new AccountManageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // nickName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // headUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // secret
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sKey
            cursor.getLong(offset + 5) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AccountManageEntity entity, int offset) {
        entity.setNickName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeadUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSecret(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
     }
    
    @Override
    protected final String updateKeyAfterInsert(AccountManageEntity entity, long rowId) {
        return entity.getUserCode();
    }
    
    @Override
    public String getKey(AccountManageEntity entity) {
        if(entity != null) {
            return entity.getUserCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AccountManageEntity entity) {
        return entity.getUserCode() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
