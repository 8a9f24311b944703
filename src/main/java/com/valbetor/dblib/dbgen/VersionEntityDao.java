package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.VersionEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VERSION_ENTITY".
*/
public class VersionEntityDao extends AbstractDao<VersionEntity, String> {

    public static final String TABLENAME = "VERSION_ENTITY";

    /**
     * Properties of entity VersionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Module = new Property(0, String.class, "module", true, "MODULE");
        public final static Property Version = new Property(1, Long.class, "version", false, "VERSION");
    }

    public VersionEntityDao(DaoConfig config) {
        super(config);
    }
    
    public VersionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VERSION_ENTITY\" (" + //
                "\"MODULE\" TEXT PRIMARY KEY NOT NULL ," + // 0: module
                "\"VERSION\" INTEGER);"); // 1: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VERSION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VersionEntity entity) {
        stmt.clearBindings();
 
        String module = entity.getModule();
        if (module != null) {
            stmt.bindString(1, module);
        }
 
        Long version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(2, version);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VersionEntity entity) {
        stmt.clearBindings();
 
        String module = entity.getModule();
        if (module != null) {
            stmt.bindString(1, module);
        }
 
        Long version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(2, version);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public VersionEntity readEntity(Cursor cursor, int offset) {
        VersionEntity entity = new VersionEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // module
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // version
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VersionEntity entity, int offset) {
        entity.setModule(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(VersionEntity entity, long rowId) {
        return entity.getModule();
    }
    
    @Override
    public String getKey(VersionEntity entity) {
        if(entity != null) {
            return entity.getModule();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VersionEntity entity) {
        return entity.getModule() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
