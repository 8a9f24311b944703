package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.ImGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IM_GROUP".
*/
public class ImGroupDao extends AbstractDao<ImGroup, String> {

    public static final String TABLENAME = "IM_GROUP";

    /**
     * Properties of entity ImGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property GroupId = new Property(0, String.class, "groupId", true, "GROUP_ID");
        public final static Property GroupName = new Property(1, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupType = new Property(2, String.class, "groupType", false, "GROUP_TYPE");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property IsNodisturbing = new Property(4, Integer.class, "isNodisturbing", false, "IS_NODISTURBING");
        public final static Property MemberCount = new Property(5, Integer.class, "memberCount", false, "MEMBER_COUNT");
        public final static Property OwnerId = new Property(6, String.class, "ownerId", false, "OWNER_ID");
        public final static Property OwnerUserId = new Property(7, Long.class, "ownerUserId", false, "OWNER_USER_ID");
        public final static Property IsCharge = new Property(8, String.class, "isCharge", false, "IS_CHARGE");
        public final static Property IsFull = new Property(9, String.class, "isFull", false, "IS_FULL");
        public final static Property IsOwner = new Property(10, Integer.class, "isOwner", false, "IS_OWNER");
    }

    public ImGroupDao(DaoConfig config) {
        super(config);
    }
    
    public ImGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"IM_GROUP\" (" + //
                "\"GROUP_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: groupId
                "\"GROUP_NAME\" TEXT," + // 1: groupName
                "\"GROUP_TYPE\" TEXT," + // 2: groupType
                "\"ICON\" TEXT," + // 3: icon
                "\"IS_NODISTURBING\" INTEGER," + // 4: isNodisturbing
                "\"MEMBER_COUNT\" INTEGER," + // 5: memberCount
                "\"OWNER_ID\" TEXT," + // 6: ownerId
                "\"OWNER_USER_ID\" INTEGER," + // 7: ownerUserId
                "\"IS_CHARGE\" TEXT," + // 8: isCharge
                "\"IS_FULL\" TEXT," + // 9: isFull
                "\"IS_OWNER\" INTEGER);"); // 10: isOwner
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IM_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImGroup entity) {
        stmt.clearBindings();
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(1, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }
 
        String groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindString(3, groupType);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        Integer isNodisturbing = entity.getIsNodisturbing();
        if (isNodisturbing != null) {
            stmt.bindLong(5, isNodisturbing);
        }
 
        Integer memberCount = entity.getMemberCount();
        if (memberCount != null) {
            stmt.bindLong(6, memberCount);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(7, ownerId);
        }
 
        Long ownerUserId = entity.getOwnerUserId();
        if (ownerUserId != null) {
            stmt.bindLong(8, ownerUserId);
        }
 
        String isCharge = entity.getIsCharge();
        if (isCharge != null) {
            stmt.bindString(9, isCharge);
        }
 
        String isFull = entity.getIsFull();
        if (isFull != null) {
            stmt.bindString(10, isFull);
        }
 
        Integer isOwner = entity.getIsOwner();
        if (isOwner != null) {
            stmt.bindLong(11, isOwner);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImGroup entity) {
        stmt.clearBindings();
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(1, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }
 
        String groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindString(3, groupType);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        Integer isNodisturbing = entity.getIsNodisturbing();
        if (isNodisturbing != null) {
            stmt.bindLong(5, isNodisturbing);
        }
 
        Integer memberCount = entity.getMemberCount();
        if (memberCount != null) {
            stmt.bindLong(6, memberCount);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(7, ownerId);
        }
 
        Long ownerUserId = entity.getOwnerUserId();
        if (ownerUserId != null) {
            stmt.bindLong(8, ownerUserId);
        }
 
        String isCharge = entity.getIsCharge();
        if (isCharge != null) {
            stmt.bindString(9, isCharge);
        }
 
        String isFull = entity.getIsFull();
        if (isFull != null) {
            stmt.bindString(10, isFull);
        }
 
        Integer isOwner = entity.getIsOwner();
        if (isOwner != null) {
            stmt.bindLong(11, isOwner);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ImGroup readEntity(Cursor cursor, int offset) {
        ImGroup entity = new ImGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // groupId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // isNodisturbing
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // memberCount
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ownerId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // ownerUserId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // isCharge
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // isFull
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // isOwner
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ImGroup entity, int offset) {
        entity.setGroupId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsNodisturbing(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMemberCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setOwnerId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOwnerUserId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setIsCharge(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsFull(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsOwner(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ImGroup entity, long rowId) {
        return entity.getGroupId();
    }
    
    @Override
    public String getKey(ImGroup entity) {
        if(entity != null) {
            return entity.getGroupId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ImGroup entity) {
        return entity.getGroupId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
