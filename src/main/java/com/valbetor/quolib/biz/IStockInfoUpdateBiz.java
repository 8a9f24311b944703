/*
 * Update contract driven by StockTableManager: a local check, a server check against a version tag
 * that may be null, and a list update that needs a primitive version.
 */
package com.valbetor.quolib.biz;

import android.content.Context;

public interface IStockInfoUpdateBiz {

    void checkUpdateFromLocal(Context context);

    void checkUpdateFromServer(Context context, Long localTag);

    void updateStockList(Context context, long stockId);
}
