package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import com.valbetor.dblib.converter.StringListConverter;
import com.valbetor.dblib.entity.OptionalGroupEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OPTIONAL_GROUP_ENTITY".
*/
public class OptionalGroupEntityDao extends AbstractDao<OptionalGroupEntity, Long> {

    public static final String TABLENAME = "OPTIONAL_GROUP_ENTITY";

    /**
     * Properties of entity OptionalGroupEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property GroupId = new Property(1, Long.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        public final static Property Display = new Property(3, Boolean.class, "display", false, "DISPLAY");
        public final static Property GroupType = new Property(4, String.class, "groupType", false, "GROUP_TYPE");
        public final static Property CanUpdate = new Property(5, Boolean.class, "canUpdate", false, "CAN_UPDATE");
        public final static Property Count = new Property(6, Integer.class, "count", false, "COUNT");
        public final static Property AssetIds = new Property(7, String.class, "assetIds", false, "ASSET_IDS");
        public final static Property UserId = new Property(8, Long.class, "userId", false, "USER_ID");
    }

    private final StringListConverter assetIdsConverter = new StringListConverter();

    public OptionalGroupEntityDao(DaoConfig config) {
        super(config);
    }
    
    public OptionalGroupEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OPTIONAL_GROUP_ENTITY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GROUP_ID\" INTEGER," + // 1: groupId
                "\"GROUP_NAME\" TEXT," + // 2: groupName
                "\"DISPLAY\" INTEGER," + // 3: display
                "\"GROUP_TYPE\" TEXT," + // 4: groupType
                "\"CAN_UPDATE\" INTEGER," + // 5: canUpdate
                "\"COUNT\" INTEGER," + // 6: count
                "\"ASSET_IDS\" TEXT," + // 7: assetIds
                "\"USER_ID\" INTEGER);"); // 8: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPTIONAL_GROUP_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OptionalGroupEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(2, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
 
        Boolean display = entity.getDisplay();
        if (display != null) {
            stmt.bindLong(4, display ? 1L: 0L);
        }
 
        String groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindString(5, groupType);
        }
 
        Boolean canUpdate = entity.getCanUpdate();
        if (canUpdate != null) {
            stmt.bindLong(6, canUpdate ? 1L: 0L);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(7, count);
        }
 
        List<String> assetIds = entity.getAssetIds();
        if (assetIds != null) {
            stmt.bindString(8, assetIdsConverter.convertToDatabaseValue(assetIds));
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(9, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OptionalGroupEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(2, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
 
        Boolean display = entity.getDisplay();
        if (display != null) {
            stmt.bindLong(4, display ? 1L: 0L);
        }
 
        String groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindString(5, groupType);
        }
 
        Boolean canUpdate = entity.getCanUpdate();
        if (canUpdate != null) {
            stmt.bindLong(6, canUpdate ? 1L: 0L);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(7, count);
        }
 
        List<String> assetIds = entity.getAssetIds();
        if (assetIds != null) {
            stmt.bindString(8, assetIdsConverter.convertToDatabaseValue(assetIds));
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(9, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OptionalGroupEntity readEntity(Cursor cursor, int offset) {
        OptionalGroupEntity entity = new OptionalGroupEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupName
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // display
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // groupType
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // canUpdate
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // count
            cursor.isNull(offset + 7) ? null : assetIdsConverter.convertToEntityProperty(cursor.getString(offset + 7)), // assetIds
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // userId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OptionalGroupEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDisplay(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setGroupType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCanUpdate(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setAssetIds(cursor.isNull(offset + 7) ? null : assetIdsConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setUserId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OptionalGroupEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OptionalGroupEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OptionalGroupEntity entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
