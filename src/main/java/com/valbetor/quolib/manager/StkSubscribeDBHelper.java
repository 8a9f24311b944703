package com.valbetor.quolib.manager;

import android.content.Context;

import com.valbetor.dblib.dbgen.StkStrategyCloseDao;
import com.valbetor.dblib.entity.StkStrategyClose;
import com.valbetor.dblib.manager.DBManager;

import java.util.List;

/**
 * Remembers, per user and stock, that the strategy subscribe strip was closed.
 */
public class StkSubscribeDBHelper {

    public static void saveClose(Context context, String userCode, String assetId, boolean isClose) {
        StkStrategyCloseDao dao = DBManager.getInstance(context).getStkStrategyCloseDao();
        dao.queryBuilder().where(StkStrategyCloseDao.Properties.UserCode.eq(userCode),
                StkStrategyCloseDao.Properties.AssetId.eq(assetId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao.insert(new StkStrategyClose(userCode, assetId, isClose));
    }

    public static boolean isClose(Context context, String userCode, String assetId) {
        List<StkStrategyClose> list = DBManager.getInstance(context).getStkStrategyCloseDao().queryBuilder()
                .where(StkStrategyCloseDao.Properties.UserCode.eq(userCode),
                        StkStrategyCloseDao.Properties.AssetId.eq(assetId))
                .limit(1).list();
        return !list.isEmpty() && list.get(0).getIsClose();
    }
}
