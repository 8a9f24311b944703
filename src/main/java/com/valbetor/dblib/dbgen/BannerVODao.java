package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.BannerVO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BANNER_VO".
*/
public class BannerVODao extends AbstractDao<BannerVO, Long> {

    public static final String TABLENAME = "BANNER_VO";

    /**
     * Properties of entity BannerVO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property AdId = new Property(1, Integer.class, "adId", false, "AD_ID");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Img = new Property(3, String.class, "img", false, "IMG");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property IsNeedHeader = new Property(5, boolean.class, "isNeedHeader", false, "IS_NEED_HEADER");
        public final static Property BottomTab = new Property(6, boolean.class, "bottomTab", false, "BOTTOM_TAB");
    }

    public BannerVODao(DaoConfig config) {
        super(config);
    }
    
    public BannerVODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER_VO\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AD_ID\" INTEGER," + // 1: adId
                "\"URL\" TEXT," + // 2: url
                "\"IMG\" TEXT," + // 3: img
                "\"TITLE\" TEXT," + // 4: title
                "\"IS_NEED_HEADER\" INTEGER NOT NULL ," + // 5: isNeedHeader
                "\"BOTTOM_TAB\" INTEGER NOT NULL);"); // 6: bottomTab
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BannerVO entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer adId = entity.getAdId();
        if (adId != null) {
            stmt.bindLong(2, adId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        stmt.bindLong(6, entity.getIsNeedHeader() ? 1L: 0L);
        stmt.bindLong(7, entity.getBottomTab() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BannerVO entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer adId = entity.getAdId();
        if (adId != null) {
            stmt.bindLong(2, adId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        stmt.bindLong(6, entity.getIsNeedHeader() ? 1L: 0L);
        stmt.bindLong(7, entity.getBottomTab() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BannerVO readEntity(Cursor cursor, int offset) {
        BannerVO entity = new BannerVO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // adId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // img
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.getShort(offset + 5) != 0, // isNeedHeader
            cursor.getShort(offset + 6) != 0 // bottomTab
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BannerVO entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsNeedHeader(cursor.getShort(offset + 5) != 0);
        entity.setBottomTab(cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BannerVO entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BannerVO entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BannerVO entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
