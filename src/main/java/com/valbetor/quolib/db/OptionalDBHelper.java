/*
 * Stores the user's watchlist stocks in the local database and converts them to and from the
 * OptionalStockVO form. Saving replaces the current user's rows as a whole and assigns OrderIndex
 * values. Queries sort by OrderIndex descending, so they return stocks in the order they were
 * saved. Removal and lookup are limited to the current user and a list of asset ids. Empty text
 * fields become "0" or "--" in both directions, so the fields given defaults are never empty
 * strings when read back.
 */
package com.valbetor.quolib.db;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.utils.JFUtils;
import com.valbetor.dblib.dbgen.OptionalDao;
import com.valbetor.dblib.entity.Optional;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.quolib.vo.OptionalStockVO;
import com.valbetor.userlib.STKUserInfoManager;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选个股数据库DBHelper
 */
public class OptionalDBHelper {
    /**
     * A null or empty input gives an empty list, which saveOptionalStock treats as nothing to
     * save. Stock status is stored as text.
     */
    private static List<Optional> adapterOptional(List<OptionalStockVO> mOptionalStockVO) {
        List<Optional> mOptional = new ArrayList<>();
        if (mOptionalStockVO != null && !mOptionalStockVO.isEmpty()) {
            for (OptionalStockVO stockVO : mOptionalStockVO) {
                Optional optional = new Optional();
                optional.setChange(TextUtils.isEmpty(stockVO.getChange()) ? "0" : stockVO.getChange());
                optional.setStockName(TextUtils.isEmpty(stockVO.getStockName()) ? "--" : stockVO.getStockName());
                optional.setStockCode(TextUtils.isEmpty(stockVO.getStockCode()) ? "0" : stockVO.getStockCode());
                optional.setStockMarket(TextUtils.isEmpty(stockVO.getStockMarket()) ? "--" : stockVO.getStockMarket());
                optional.setStockType(stockVO.getStockType());
                optional.setChangePercent(TextUtils.isEmpty(stockVO.getChangePercent()) ? "0" : stockVO.getChangePercent());
                optional.setMarketValue(TextUtils.isEmpty(stockVO.getMarketValue()) ? "0" : stockVO.getMarketValue());
                optional.setPrice(TextUtils.isEmpty(stockVO.getPrice()) ? "0" : stockVO.getPrice());
                optional.setIsSaveCloud(stockVO.isSaveCloud());
                optional.setStockStatus(String.valueOf(stockVO.getStockStatus()));
                optional.setUserId(stockVO.getUserId());
                optional.setAssetId(stockVO.getAssetId());
                mOptional.add(optional);
            }
        }
        return mOptional;
    }

    /**
     * Applies the same empty-field defaults as adapterOptional. The status text is turned back
     * into an int with JFUtils.parseInt.
     */
    private static List<OptionalStockVO> adapterStockVO(List<Optional> mOptional) {
        List<OptionalStockVO> mOptionalStockVO = new ArrayList<>();
        for (Optional optional : mOptional) {
            OptionalStockVO stockVO = new OptionalStockVO();
            stockVO.setChange(TextUtils.isEmpty(optional.getChange()) ? "0" : optional.getChange());
            stockVO.setStockName(TextUtils.isEmpty(optional.getStockName()) ? "--" : optional.getStockName());
            stockVO.setStockCode(TextUtils.isEmpty(optional.getStockCode()) ? "0" : optional.getStockCode());
            stockVO.setStockMarket(TextUtils.isEmpty(optional.getStockMarket()) ? "--" : optional.getStockMarket());
            stockVO.setStockType(optional.getStockType());
            stockVO.setChangePercent(TextUtils.isEmpty(optional.getChangePercent()) ? "0" : optional.getChangePercent());
            stockVO.setMarketValue(TextUtils.isEmpty(optional.getMarketValue()) ? "0" : optional.getMarketValue());
            stockVO.setPrice(TextUtils.isEmpty(optional.getPrice()) ? "0" : optional.getPrice());
            stockVO.setIsSaveCloud(optional.getIsSaveCloud());
            stockVO.setStockStatus(JFUtils.parseInt(optional.getStockStatus()));
            stockVO.setUserId(optional.getUserId());
            stockVO.setAssetId(optional.getAssetId());
            mOptionalStockVO.add(stockVO);
        }
        return mOptionalStockVO;
    }

    /**
     * 自选个股持久化
     *
     * @param ctx
     * @param optionalStocks 自选个股信息
     * @return
     */
    public static boolean saveOptionalStock(Context ctx, List<OptionalStockVO> optionalStocks) {
        List<Optional> optionalList = adapterOptional(optionalStocks);
        // Returns before deleting anything, so an empty or null list leaves the stored watchlist
        // as it was.
        if (optionalList.isEmpty()) {
            return false;
        }

        //先删光，再全部添加
        delStockByUserId(ctx, STKUserInfoManager.getUserInfo(ctx).getUserId());
        //从库里取排序上限,如果为空则从0开始
        QueryBuilder<Optional> builder = DBManager.getInstance(ctx).getOptionalDao().queryBuilder();
        // The query has no user filter, so the highest OrderIndex is taken over all rows left in
        // the table after the delete. If the table is empty it stays -1 and numbering starts at 0.
        List<Optional> list = builder.orderDesc(OptionalDao.Properties.OrderIndex).limit(1).list();
        int orderIndex = -1;
        if (!list.isEmpty()) {
            orderIndex = list.get(0).getOrderIndex();
        }
        //倒序更新排序索引
        for (int i = optionalList.size() - 1; i >= 0; --i) {
            // Numbering runs from the end of the list. With three stocks and a current maximum of
            // 4, the last gets 5 and the first gets 7, so descending queries return the first
            // stock first.
            optionalList.get(i).setOrderIndex(++orderIndex);
        }
        // All rows are written in a single transaction, replacing any with the same key.
        DBManager.getInstance(ctx).getOptionalDao().insertOrReplaceInTx(optionalList);
        return true;
    }

    /**
     * 删除自选数据库数据
     *
     * @param ctx
     */
    public static boolean delStockByUserId(Context ctx, long userId) {
        try {
            // Deletes by user id directly in the database. Exceptions are logged and reported as
            // false.
            DBManager.getInstance(ctx).getOptionalDao().queryBuilder().where(OptionalDao.Properties.UserId.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除自选本地
     *
     * @param ctx
     * @param assetIds
     * @return
     */
    public static boolean delOptionalStock(Context ctx, List<String> assetIds) {
        long userId = STKUserInfoManager.getUserId(ctx);
        QueryBuilder<Optional> builder = DBManager.getInstance(ctx).getOptionalDao().queryBuilder();
        // Loads only the current user's rows whose asset id is in the list, then deletes them one
        // at a time.
        List<Optional> optionalList = builder.where(
                OptionalDao.Properties.UserId.eq(userId),
                OptionalDao.Properties.AssetId.in(assetIds))
                .orderDesc(OptionalDao.Properties.OrderIndex).build().list();
        for (Optional optional : optionalList) {
            DBManager.getInstance(ctx).getOptionalDao().delete(optional);
        }
        return false;
    }

    /**
     * 从数据库加载自选个股信息
     *
     * @param ctx
     * @return
     */
    public static List<OptionalStockVO> queryByAssetId(Context ctx, List<String> assetIds) {
        long userId = STKUserInfoManager.getUserId(ctx);
        QueryBuilder<Optional> builder = DBManager.getInstance(ctx).getOptionalDao().queryBuilder();
        // Results are ordered by OrderIndex, highest first, which matches the order the stocks had
        // when saved.
        List<Optional> optionalList = builder.where(
                        OptionalDao.Properties.UserId.eq(userId),
                        OptionalDao.Properties.AssetId.in(assetIds)
                ).orderDesc(OptionalDao.Properties.OrderIndex).build().list();
        return adapterStockVO(optionalList);
    }
}
