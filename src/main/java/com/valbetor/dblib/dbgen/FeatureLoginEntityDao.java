/*
 * Maps FeatureLoginEntity objects to rows of the FEATURE_LOGIN_ENTITY table, keyed by the text
 * userCode column. createTable and dropTable issue the schema SQL. The bindValues overloads write
 * an entity's eight fields into insert and update statements, and readKey and readEntity turn
 * cursor columns back into a key or an entity. The Properties ordinals, the cursor offsets and the
 * bind positions must all describe the same eight columns in the same order.
 */
package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.FeatureLoginEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "FEATURE_LOGIN_ENTITY".
*/
public class FeatureLoginEntityDao extends AbstractDao<FeatureLoginEntity, String> {

    public static final String TABLENAME = "FEATURE_LOGIN_ENTITY";

    /**
     * Properties of entity FeatureLoginEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 are the column positions the read methods use; the true flag marks
         * userCode as the primary key.
         */
        public final static Property UserCode = new Property(0, String.class, "userCode", true, "USER_CODE");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property Iv = new Property(2, String.class, "iv", false, "IV");
        public final static Property LoginType = new Property(3, int.class, "loginType", false, "LOGIN_TYPE");
        public final static Property FpNoRemind = new Property(4, boolean.class, "fpNoRemind", false, "FP_NO_REMIND");
        public final static Property FaceNoRemind = new Property(5, boolean.class, "faceNoRemind", false, "FACE_NO_REMIND");
        public final static Property FaceTime = new Property(6, long.class, "faceTime", false, "FACE_TIME");
        public final static Property FpTime = new Property(7, long.class, "fpTime", false, "FP_TIME");
    }


    public FeatureLoginEntityDao(DaoConfig config) {
        super(config);
    }
    
    public FeatureLoginEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS, so an existing
        // table is left as is instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only TOKEN and IV may hold NULL; the five primitive fields, booleans included, are NOT
        // NULL INTEGER columns.
        db.execSQL("CREATE TABLE " + constraint + "\"FEATURE_LOGIN_ENTITY\" (" + //
                "\"USER_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: userCode
                "\"TOKEN\" TEXT," + // 1: token
                "\"IV\" TEXT," + // 2: iv
                "\"LOGIN_TYPE\" INTEGER NOT NULL ," + // 3: loginType
                "\"FP_NO_REMIND\" INTEGER NOT NULL ," + // 4: fpNoRemind
                "\"FACE_NO_REMIND\" INTEGER NOT NULL ," + // 5: faceNoRemind
                "\"FACE_TIME\" INTEGER NOT NULL ," + // 6: faceTime
                "\"FP_TIME\" INTEGER NOT NULL );"); // 7: fpTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FEATURE_LOGIN_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FeatureLoginEntity entity) {
        // Clearing first matters because the null checks below skip binding, and a skipped
        // parameter must read as NULL rather than a value left from the previous entity; a null
        // userCode thus reaches the NOT NULL primary key as NULL and the row is rejected.
        stmt.clearBindings();
 
        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(1, userCode);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
 
        String iv = entity.getIv();
        if (iv != null) {
            stmt.bindString(3, iv);
        }
        // Bind positions are one-based, so column ordinal n goes to position n + 1; booleans are
        // stored as 1 or 0.
        stmt.bindLong(4, entity.getLoginType());
        stmt.bindLong(5, entity.getFpNoRemind() ? 1L: 0L);
        stmt.bindLong(6, entity.getFaceNoRemind() ? 1L: 0L);
        stmt.bindLong(7, entity.getFaceTime());
        stmt.bindLong(8, entity.getFpTime());
    }

    /**
     * Same bindings for the Android statement type; the two overloads must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FeatureLoginEntity entity) {
        stmt.clearBindings();
 
        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(1, userCode);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
 
        String iv = entity.getIv();
        if (iv != null) {
            stmt.bindString(3, iv);
        }
        stmt.bindLong(4, entity.getLoginType());
        stmt.bindLong(5, entity.getFpNoRemind() ? 1L: 0L);
        stmt.bindLong(6, entity.getFaceNoRemind() ? 1L: 0L);
        stmt.bindLong(7, entity.getFaceTime());
        stmt.bindLong(8, entity.getFpTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public FeatureLoginEntity readEntity(Cursor cursor, int offset) {
        // Offset is where this entity's first column sits in the cursor row; with offset 3,
        // loginType is read from column 6. Any nonzero stored value reads back as true.
        FeatureLoginEntity entity = new FeatureLoginEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // token
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // iv
            cursor.getInt(offset + 3), // loginType
            cursor.getShort(offset + 4) != 0, // fpNoRemind
            cursor.getShort(offset + 5) != 0, // faceNoRemind
            cursor.getLong(offset + 6), // faceTime
            cursor.getLong(offset + 7) // fpTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FeatureLoginEntity entity, int offset) {
        // Refills an existing object in place with the same column reads as the method above, so
        // the two must stay in step.
        entity.setUserCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIv(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLoginType(cursor.getInt(offset + 3));
        entity.setFpNoRemind(cursor.getShort(offset + 4) != 0);
        entity.setFaceNoRemind(cursor.getShort(offset + 5) != 0);
        entity.setFaceTime(cursor.getLong(offset + 6));
        entity.setFpTime(cursor.getLong(offset + 7));
     }
    
    @Override
    protected final String updateKeyAfterInsert(FeatureLoginEntity entity, long rowId) {
        // The key is the caller-set userCode, not SQLite's row id, so rowId is ignored.
        return entity.getUserCode();
    }
    
    @Override
    public String getKey(FeatureLoginEntity entity) {
        if(entity != null) {
            return entity.getUserCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FeatureLoginEntity entity) {
        // Unlike getKey, this dereferences the entity directly and so needs a non-null argument; a
        // null userCode counts as no key.
        return entity.getUserCode() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets update and refresh calls run on this table's entities.
        return true;
    }
    
}
