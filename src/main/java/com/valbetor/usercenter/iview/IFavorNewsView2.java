/*
 * A favorites view that receives either a FavoVo list or a numbered error.
 */
package com.valbetor.usercenter.iview;

import com.valbetor.usercenter.vo.FavoVo;

import java.util.List;

public interface IFavorNewsView2 {
    void onError(int errorId, String errorMsg);

    void setData(List<FavoVo> data);
}
