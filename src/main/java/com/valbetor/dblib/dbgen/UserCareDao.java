package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.UserCare;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_CARE".
*/
public class UserCareDao extends AbstractDao<UserCare, String> {

    public static final String TABLENAME = "USER_CARE";

    /**
     * Properties of entity UserCare.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property UserCode = new Property(0, String.class, "userCode", true, "USER_CODE");
        public final static Property U0001 = new Property(1, long.class, "U0001", false, "U0001");
        public final static Property U0003 = new Property(2, long.class, "U0003", false, "U0003");
        public final static Property U0005 = new Property(3, long.class, "U0005", false, "U0005");
        public final static Property SolfShow = new Property(4, long.class, "solfShow", false, "SOLF_SHOW");
    }

    public UserCareDao(DaoConfig config) {
        super(config);
    }
    
    public UserCareDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_CARE\" (" + //
                "\"USER_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: userCode
                "\"U0001\" INTEGER NOT NULL ," + // 1: U0001
                "\"U0003\" INTEGER NOT NULL ," + // 2: U0003
                "\"U0005\" INTEGER NOT NULL ," + // 3: U0005
                "\"SOLF_SHOW\" INTEGER NOT NULL);"); // 4: solfShow
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_CARE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserCare entity) {
        stmt.clearBindings();
 
        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(1, userCode);
        }
        stmt.bindLong(2, entity.getU0001());
        stmt.bindLong(3, entity.getU0003());
        stmt.bindLong(4, entity.getU0005());
        stmt.bindLong(5, entity.getSolfShow());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserCare entity) {
        stmt.clearBindings();
 
        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(1, userCode);
        }
        stmt.bindLong(2, entity.getU0001());
        stmt.bindLong(3, entity.getU0003());
        stmt.bindLong(4, entity.getU0005());
        stmt.bindLong(5, entity.getSolfShow());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public UserCare readEntity(Cursor cursor, int offset) {
        UserCare entity = new UserCare( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userCode
            cursor.getLong(offset + 1), // U0001
            cursor.getLong(offset + 2), // U0003
            cursor.getLong(offset + 3), // U0005
            cursor.getLong(offset + 4) // solfShow
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserCare entity, int offset) {
        entity.setUserCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setU0001(cursor.getLong(offset + 1));
        entity.setU0003(cursor.getLong(offset + 2));
        entity.setU0005(cursor.getLong(offset + 3));
        entity.setSolfShow(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final String updateKeyAfterInsert(UserCare entity, long rowId) {
        return entity.getUserCode();
    }
    
    @Override
    public String getKey(UserCare entity) {
        if(entity != null) {
            return entity.getUserCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserCare entity) {
        return entity.getUserCode() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
