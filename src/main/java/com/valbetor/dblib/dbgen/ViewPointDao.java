/*
 * Maps ViewPoint objects to rows of the VIEW_POINT SQLite table for greenDAO's AbstractDao, keyed
 * by a Long id. createTable and dropTable manage the schema. The two bindValues overloads write an
 * entity's fields into a prepared insert or update statement, and the readEntity overloads and
 * readKey turn a cursor row back into an object. Column position is the shared contract: the
 * Properties ordinals, the column order in createTable, the 1-based bind indexes and the cursor
 * offsets must stay in step, so adding or moving a field means changing all of them together.
 */
package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.ViewPoint;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIEW_POINT".
*/
public class ViewPointDao extends AbstractDao<ViewPoint, Long> {

    public static final String TABLENAME = "VIEW_POINT";

    /**
     * Properties of entity ViewPoint.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Each Property records the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column's zero-based position, so ViewpointId at 0 is bound at
         * index 1 and read at cursor offset + 0. Only ViewpointId is flagged as the primary key.
         */
        public final static Property ViewpointId = new Property(0, Long.class, "viewpointId", true, "VIEWPOINT_ID");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property ViewpointType = new Property(2, String.class, "viewpointType", false, "VIEWPOINT_TYPE");
        /**
         * IsSelection and IsLike are INTEGER columns held as Integer; they are bound with bindLong
         * and read back with getInt.
         */
        public final static Property IsSelection = new Property(3, Integer.class, "isSelection", false, "IS_SELECTION");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Summary = new Property(5, String.class, "summary", false, "SUMMARY");
        public final static Property FirstImg = new Property(6, String.class, "firstImg", false, "FIRST_IMG");
        public final static Property CommentNum = new Property(7, Long.class, "commentNum", false, "COMMENT_NUM");
        public final static Property LikeNum = new Property(8, Long.class, "likeNum", false, "LIKE_NUM");
        public final static Property ViewpointTs = new Property(9, Long.class, "viewpointTs", false, "VIEWPOINT_TS");
        public final static Property ReadNum = new Property(10, Long.class, "readNum", false, "READ_NUM");
        public final static Property IsLike = new Property(11, Integer.class, "isLike", false, "IS_LIKE");
        public final static Property ViewpointUserId = new Property(12, Long.class, "viewpointUserId", false, "VIEWPOINT_USER_ID");
    }


    /**
     * Builds the DAO without a session; the DaoConfig is handed unchanged to the base class.
     */
    public ViewPointDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also passes a DaoSession straight to the base class.
     */
    public ViewPointDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VIEWPOINT_ID is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias for the
        // rowid, so inserting with a null id lets SQLite assign one. No column has NOT NULL, so
        // every field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"VIEW_POINT\" (" + //
                "\"VIEWPOINT_ID\" INTEGER PRIMARY KEY ," + // 0: viewpointId
                "\"URL\" TEXT," + // 1: url
                "\"VIEWPOINT_TYPE\" TEXT," + // 2: viewpointType
                "\"IS_SELECTION\" INTEGER," + // 3: isSelection
                "\"TITLE\" TEXT," + // 4: title
                "\"SUMMARY\" TEXT," + // 5: summary
                "\"FIRST_IMG\" TEXT," + // 6: firstImg
                "\"COMMENT_NUM\" INTEGER," + // 7: commentNum
                "\"LIKE_NUM\" INTEGER," + // 8: likeNum
                "\"VIEWPOINT_TS\" INTEGER," + // 9: viewpointTs
                "\"READ_NUM\" INTEGER," + // 10: readNum
                "\"IS_LIKE\" INTEGER," + // 11: isLike
                "\"VIEWPOINT_USER_ID\" INTEGER);"); // 12: viewpointUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; with true
        // the call is harmless in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIEW_POINT\"";
        db.execSQL(sql);
    }

    /**
     * Writes the entity into a reused insert or update statement through greenDAO's Database
     * wrapper. Bind index n holds the field with Property ordinal n - 1; for example, title
     * (ordinal 4) goes to index 5.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ViewPoint entity) {
        // Statements are reused across entities, and SQLite treats an unbound parameter as NULL.
        // Clearing first therefore makes each null field below store NULL instead of the previous
        // entity's value.
        stmt.clearBindings();
 
        // A null id is left unbound, so it goes in as NULL and SQLite generates the key on insert.
        Long viewpointId = entity.getViewpointId();
        if (viewpointId != null) {
            stmt.bindLong(1, viewpointId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String viewpointType = entity.getViewpointType();
        if (viewpointType != null) {
            stmt.bindString(3, viewpointType);
        }
 
        Integer isSelection = entity.getIsSelection();
        if (isSelection != null) {
            stmt.bindLong(4, isSelection);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(6, summary);
        }
 
        String firstImg = entity.getFirstImg();
        if (firstImg != null) {
            stmt.bindString(7, firstImg);
        }
 
        Long commentNum = entity.getCommentNum();
        if (commentNum != null) {
            stmt.bindLong(8, commentNum);
        }
 
        Long likeNum = entity.getLikeNum();
        if (likeNum != null) {
            stmt.bindLong(9, likeNum);
        }
 
        Long viewpointTs = entity.getViewpointTs();
        if (viewpointTs != null) {
            stmt.bindLong(10, viewpointTs);
        }
 
        Long readNum = entity.getReadNum();
        if (readNum != null) {
            stmt.bindLong(11, readNum);
        }
 
        Integer isLike = entity.getIsLike();
        if (isLike != null) {
            stmt.bindLong(12, isLike);
        }
 
        Long viewpointUserId = entity.getViewpointUserId();
        if (viewpointUserId != null) {
            stmt.bindLong(13, viewpointUserId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but on Android's SQLiteStatement directly.
     * The two must stay identical in indexes and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ViewPoint entity) {
        stmt.clearBindings();
 
        Long viewpointId = entity.getViewpointId();
        if (viewpointId != null) {
            stmt.bindLong(1, viewpointId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String viewpointType = entity.getViewpointType();
        if (viewpointType != null) {
            stmt.bindString(3, viewpointType);
        }
 
        Integer isSelection = entity.getIsSelection();
        if (isSelection != null) {
            stmt.bindLong(4, isSelection);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(6, summary);
        }
 
        String firstImg = entity.getFirstImg();
        if (firstImg != null) {
            stmt.bindString(7, firstImg);
        }
 
        Long commentNum = entity.getCommentNum();
        if (commentNum != null) {
            stmt.bindLong(8, commentNum);
        }
 
        Long likeNum = entity.getLikeNum();
        if (likeNum != null) {
            stmt.bindLong(9, likeNum);
        }
 
        Long viewpointTs = entity.getViewpointTs();
        if (viewpointTs != null) {
            stmt.bindLong(10, viewpointTs);
        }
 
        Long readNum = entity.getReadNum();
        if (readNum != null) {
            stmt.bindLong(11, readNum);
        }
 
        Integer isLike = entity.getIsLike();
        if (isLike != null) {
            stmt.bindLong(12, isLike);
        }
 
        Long viewpointUserId = entity.getViewpointUserId();
        if (viewpointUserId != null) {
            stmt.bindLong(13, viewpointUserId);
        }
    }

    /**
     * Receives the rowid SQLite assigned to the new row. Because VIEWPOINT_ID aliases the rowid,
     * that value is the primary key, so it is stored in the entity and returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(ViewPoint entity, long rowId) {
        entity.setViewpointId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one whose id is still null.
     */
    @Override
    public Long getKey(ViewPoint entity) {
        if(entity != null) {
            return entity.getViewpointId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity without a check, so a null argument throws
     * NullPointerException.
     */
    @Override
    public boolean hasKey(ViewPoint entity) {
        return entity.getViewpointId() != null;
    }

    /**
     * Returning true lets the base class treat ViewPoint rows as updatable.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds a new ViewPoint from the 13 columns that start at offset, passing them to the
     * constructor in column order. The offset lets the same code read a row whose ViewPoint
     * columns do not begin at 0; with offset 5, for example, url comes from column 6 and
     * viewpointUserId from column 17. A SQL NULL becomes a null field rather than 0.
     */
    @Override
    public ViewPoint readEntity(Cursor cursor, int offset) {
        ViewPoint entity = new ViewPoint( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // viewpointId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // viewpointType
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // isSelection
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // summary
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // firstImg
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // commentNum
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // likeNum
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // viewpointTs
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // readNum
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // isLike
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // viewpointUserId
        );
        return entity;
    }
     
    /**
     * Refills an existing ViewPoint using the same column mapping as the constructor form,
     * overwriting every field including the id; NULL columns set the field to null.
     */
    @Override
    public void readEntity(Cursor cursor, ViewPoint entity, int offset) {
        entity.setViewpointId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setViewpointType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsSelection(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSummary(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFirstImg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCommentNum(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLikeNum(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setViewpointTs(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setReadNum(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setIsLike(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setViewpointUserId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    /**
     * Reads only the primary key column at offset and returns null when it is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
