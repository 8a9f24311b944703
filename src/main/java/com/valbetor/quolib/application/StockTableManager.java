/*
 * Singleton that routes stock-list updates to a StockInfoUpdateBiz built once from the first
 * Context. checkUpdate picks the source by storage permission: without both external read and
 * write permissions it asks the server, passing the local version tag read through the stocks DAO,
 * and otherwise it checks locally. updateStockList always passes that version tag to the biz
 * layer.
 */
package com.valbetor.quolib.application;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.valbetor.dblib.dbgen.StocksInfoDao;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.dblib.manager.VersionTagManager;
import com.valbetor.quolib.biz.IStockInfoUpdateBiz;
import com.valbetor.quolib.biz.StockInfoUpdateBiz;

public class StockTableManager {

    private static StockTableManager instance;
    private Context context;
    private IStockInfoUpdateBiz stockInfoUpdateBiz;

    private StockTableManager(Context context) {
        this.context = context;
        this.stockInfoUpdateBiz = new StockInfoUpdateBiz(context);
    }

    public static synchronized StockTableManager getInstance(Context context) {
        if(instance == null) {
            instance = new StockTableManager(context);
        }
        return instance;
    }

    /**
     * Runtime permission checks apply from Android M; below that the method returns true, so older
     * devices always take the local path.
     */
    private boolean isWriteFile(Context context) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    public void checkUpdate(){
        if(!isWriteFile(context)) {
            StocksInfoDao stocksInfoDao = DBManager.getInstance(context).getStocksInfoDao();
            // The tag goes on as a Long, so checkUpdateFromServer receives whatever
            // getLocalStockInfoVersion returned, null included.
            Long localTag = VersionTagManager.getInstance(context).getLocalStockInfoVersion(stocksInfoDao);
            stockInfoUpdateBiz.checkUpdateFromServer(context, localTag);
        } else {
            stockInfoUpdateBiz.checkUpdateFromLocal(context);
        }
    }

    public void updateStockList() {
        StocksInfoDao stocksInfoDao = DBManager.getInstance(context).getStocksInfoDao();
        // The Long is unboxed into the long parameter of updateStockList, so this call needs a
        // non-null version tag.
        Long localStockInfoVersion = VersionTagManager.getInstance(context).getLocalStockInfoVersion(stocksInfoDao);
        stockInfoUpdateBiz.updateStockList(context, localStockInfoVersion);
    }

}
