package com.valbetor.quolib.db;

import android.content.Context;

import com.valbetor.dblib.dbgen.BrokerEntityDao;
import com.valbetor.dblib.entity.BrokerEntity;
import com.valbetor.dblib.manager.DBManager;

import java.util.List;

/**
 * Looks up a broker's display name in the local broker table.
 */
public class BrokerInfoDBHelper {

    /**
     * 根据券商ID获取名称
     * @param context
     * @param id
     * @return
     */
    public static String getBrokerSc(Context context,String id) {
        String sc="";
        try {
            // BrokerIdStr is a comma-joined list of a broker's ids, so the id must be the whole
            // list or one whole entry of it. When several rows match, the last one returned is used.
            List<BrokerEntity> entities = DBManager.getInstance(context).getBrokerEntityDao().queryBuilder().whereOr(BrokerEntityDao.Properties.BrokerIdStr.eq(id),
                    BrokerEntityDao.Properties.BrokerIdStr.like(id + ",%"), BrokerEntityDao.Properties.BrokerIdStr.like("%," + id + ",%"), BrokerEntityDao.Properties.BrokerIdStr.like("%," + id)).list();
            if (entities == null || entities.size() < 1) {
                return sc;
            }
            BrokerEntity entity=entities.get(entities.size()-1);
            if(entity!=null){
                sc=entity.getScName();
            }
        }catch (Exception e){
            sc="";
        }
        return sc;
    }
}
