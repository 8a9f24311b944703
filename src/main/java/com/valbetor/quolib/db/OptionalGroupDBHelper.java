/*
 * Persists the user's watchlist groups and converts between OptionalGroupItem and
 * OptionalGroupEntity rows. Every write stamps each row with a user id. saveOptionalGroup replaces
 * all of that user's groups, while insert and update leave other rows alone. Reading back
 * normalises the asset id list, so callers get an empty list instead of null or a single blank
 * entry.
 */
package com.valbetor.quolib.db;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.dblib.dbgen.OptionalGroupEntityDao;
import com.valbetor.dblib.entity.OptionalGroupEntity;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.userlib.STKUserInfoManager;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选分组数据库DBHelper
 */
public class OptionalGroupDBHelper {
    /**
     * Copies the fields one to one and sets the given user id on every row. The item's id is not
     * copied onto the entity.
     */
    private static List<OptionalGroupEntity> adapterGroupEntity(List<OptionalGroupItem> mOptionalGroupItem, long userId) {
        List<OptionalGroupEntity> mOptionalGroupEntity = new ArrayList<>();
        for (OptionalGroupItem option : mOptionalGroupItem) {
            OptionalGroupEntity entity = new OptionalGroupEntity();
            entity.setAssetIds(option.assetIds);
            entity.setCanUpdate(option.canUpdate);
            entity.setCount(option.count);
            entity.setDisplay(option.display);
            entity.setGroupId(option.groupId);
            entity.setGroupName(option.groupName);
            entity.setGroupType(option.groupType);
            entity.setUserId(userId);
            mOptionalGroupEntity.add(entity);
        }
        return mOptionalGroupEntity;
    }

    private static List<OptionalGroupItem> adapterGroupVO(List<OptionalGroupEntity> mOptionalGroupEntity) {
        List<OptionalGroupItem> mOptionalGroupItem = new ArrayList<>();
        for (OptionalGroupEntity entity : mOptionalGroupEntity) {
            OptionalGroupItem option = new OptionalGroupItem();
            // Null, empty or single-blank asset lists all become a new empty list. For example,
            // [""] becomes [], while ["a", ""] is kept as it is.
            if (entity.getAssetIds() != null && entity.getAssetIds().size() != 0) {
                if (entity.getAssetIds().size() == 1 && TextUtils.isEmpty(entity.getAssetIds().get(0))) {
                    option.assetIds = new ArrayList<>();
                } else {
                    option.assetIds = entity.getAssetIds();
                }
            } else {
                option.assetIds = new ArrayList<>();
            }
            option.canUpdate = entity.getCanUpdate();
            option.count = entity.getCount();
            option.display = entity.getDisplay();
            option.groupId = entity.getGroupId();
            option.groupName = entity.getGroupName();
            option.groupType = entity.getGroupType();
            // Unlike the write path, this carries the database id over to the item.
            option.id = entity.getId();
            mOptionalGroupItem.add(option);
        }
        return mOptionalGroupItem;
    }

    /**
     * 自选分组持久化
     *
     * @param ctx
     * @param optionalGroup
     * @return
     */
    public static boolean saveOptionalGroup(Context ctx, List<OptionalGroupItem> optionalGroup) {
        long userId = STKUserInfoManager.getUserId(ctx);
        // Clears this user's stored groups first, so the saved list becomes the user's complete
        // set.
        delStockByUserId(ctx, userId);
        DBManager.getInstance(ctx).getOptionalGroupEntityDao().insertOrReplaceInTx(adapterGroupEntity(optionalGroup, userId));
        return true;
    }


    /**
     * 更新一组
     *
     * @param ctx
     * @param optionalGroup
     * @return
     */
    public static boolean update(Context ctx, OptionalGroupItem optionalGroup) {
        long userId = STKUserInfoManager.getUserId(ctx);
        List<OptionalGroupItem> list = new ArrayList<>();
        list.add(optionalGroup);
        // Wraps the single group in a list so it can reuse the converter, then writes it with
        // updateInTx.
        DBManager.getInstance(ctx).getOptionalGroupEntityDao().updateInTx(adapterGroupEntity(list, userId));
        return true;
    }

    /**
     * 新增一组
     *
     * @param ctx
     * @param optionalGroups
     * @return
     */
    public static boolean insert(Context ctx, List<OptionalGroupItem> optionalGroups) {
        long userId = STKUserInfoManager.getUserId(ctx);
        // No delete happens first, so groups are added beside existing rows or replace rows with
        // the same key.
        DBManager.getInstance(ctx).getOptionalGroupEntityDao().insertOrReplaceInTx(adapterGroupEntity(optionalGroups, userId));
        return true;
    }


    /**
     * 删除自选分组数据库数据
     *
     * @param ctx
     */
    public static boolean delStockByUserId(Context ctx, long userId) {
        try {
            // Despite the name, this deletes group rows, not stock rows, for the given user.
            DBManager.getInstance(ctx).getOptionalGroupEntityDao().queryBuilder().where(OptionalGroupEntityDao.Properties.UserId.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 从数据库加载自选分组信息
     *
     * @param ctx
     * @return
     */
    public static List<OptionalGroupItem> queryByUserId(Context ctx, long userId) {
        QueryBuilder<OptionalGroupEntity> builder = DBManager.getInstance(ctx).getOptionalGroupEntityDao().queryBuilder();
        // No sort is applied, so rows come back in whatever order the database returns them.
        List<OptionalGroupEntity> optionalGroupEntities = builder.where(
                OptionalGroupEntityDao.Properties.UserId.eq(userId)
        ).build().list();
        return adapterGroupVO(optionalGroupEntities);
    }
}
