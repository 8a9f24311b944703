/*
 * Keeps one JFRedPointNumVo in the CacheUtils singleton under RED_POINT_OBJ, creating it on the
 * first request so that callers share the same object.
 */
package com.valbetor.userlib.util;

import com.valbetor.common.utils.CacheUtils;
import com.valbetor.userlib.bean.comm.JFRedPointNumVo;

/**
 * 小红点工具类
 */
public class RedPointUtil {

    private RedPointUtil() {
    }

    public static final String RED_POINT_OBJ = "red_point_obj";

    /**
     * 获取缓存中的小红点数量对象，不存在时创建
     */
    public static JFRedPointNumVo getRedPointNum() {

        if (CacheUtils.getInstance().get(RED_POINT_OBJ) == null) {
            CacheUtils.getInstance().put(RED_POINT_OBJ, new JFRedPointNumVo());
        }
        return (JFRedPointNumVo) CacheUtils.getInstance().get(RED_POINT_OBJ);
    }

}
