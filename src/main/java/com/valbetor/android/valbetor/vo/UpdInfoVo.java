/*
 * Wraps a list of JFApiCheckRstVo entries; the list is null until setUpdInfo stores one.
 */
package com.valbetor.android.valbetor.vo;

import com.valbetor.userlib.bean.comm.JFApiCheckRstVo;

import java.util.List;

public class UpdInfoVo {

    private List<JFApiCheckRstVo> updInfo;

    public List<JFApiCheckRstVo> getUpdInfo() {
        return updInfo;
    }

    public void setUpdInfo(List<JFApiCheckRstVo> updInfo) {
        this.updInfo = updInfo;
    }
}
