package com.valbetor.quolib.presenter;

import android.content.Context;

import com.valbetor.quolib.view.IWarrantHandicapView;
import com.valbetor.quolib.vo.JFStockVo;

/**
 * Warrant quote panel: the same snapshot fields and socket pushes as the CBBC panel.
 */
public class WarrantHandicapPresenter extends CBBCHandicapPresenter {

    public WarrantHandicapPresenter(Context context, IWarrantHandicapView view, JFStockVo stockVo) {
        super(context, view, stockVo);
    }
}
