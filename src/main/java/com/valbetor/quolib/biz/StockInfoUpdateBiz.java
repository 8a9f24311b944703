/*
 * Keeps a local database table of stock listings in step with the server. At start,
 * checkUpdateFromLocal either imports a bundled zip of listings, when no local version is stored,
 * or asks the server whether the stored version is out of date. A "Y" answer starts
 * updateStockList, which fetches the changes page by page. Each page response is handled on a
 * background thread: it applies that page's added, updated and expired stocks, then either
 * requests the next page or stores the server's last version. The fields currentPage,
 * requestStkVersion and isUpdating carry state from a request to its response, and isUpdating
 * stops a second run from starting while one is in progress.
 */
package com.valbetor.quolib.biz;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.FileUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.JFZipUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.dblib.dbgen.StocksInfoDao;
import com.valbetor.dblib.entity.StocksInfo;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.dblib.manager.VersionTagManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.db.StockInfoDBHelper;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.CheckUpdateVO;
import com.valbetor.quolib.vo.StockInfoUpdateVo;
import com.valbetor.threadlib.ExecutorHandler;
import com.valbetor.userlib.STKUserInfoManager;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StockInfoUpdateBiz implements IStockInfoUpdateBiz {
    /**
     * Rows per page. It is sent as pageSize and used by getTotalPage to work out how many pages to
     * request.
     */
    private static final int PAGE_SIZE = 500;
    /**
     * Page number of the request in flight. requestStockList sets it and handleStockListPage reads
     * it back when the response arrives.
     */
    private int currentPage;
    //用于保存股票信息文件
    private static final String STOCK_INFO_CACHE_FILE = "stock_info";
    private static final String STOCK_INFO_CACHE_FILE_NAME = STOCK_INFO_CACHE_FILE + ".zip";
    private static final String KEY_UPDATE_STOCK_LIST = "update_stock_list";
    /**
     * Set from the start of a paged update or bundled import until that work finishes or fails.
     * updateStockList returns at once while it is set.
     */
    private boolean isUpdating;
    /**
     * Version the current paged run started from. A value of 0 marks a full download, which clears
     * the table before the first page is applied.
     */
    private long requestStkVersion;

    /**
     * Used by the background page handlers and by addStock and removeStock, which do not receive a
     * context of their own.
     */
    private Context context;

    public StockInfoUpdateBiz(Context context) {
        this.context = context;
    }

    /**
     * 检查更新
     * @param context
     */
    @Override
    public void checkUpdateFromLocal(final Context context) {
        StocksInfoDao stocksInfoDao = DBManager.getInstance(context).getStocksInfoDao();
        Long version = VersionTagManager.getInstance(context).getLocalStockInfoVersion(stocksInfoDao);
        // A nonzero stored version means listings already exist locally, so only the server delta
        // is needed. Zero triggers the bundled asset import instead.
        if (version != 0) {
            checkUpdateFromServer(context, version);
        } else {
            // The parsed constant is the version the import stores as the local tag and then sends
            // to the server check.
            updateStockListByLocal(context, JFUtils.parseInt("492883"));
        }
    }

    /**
     * 从服务端检查更新
     */
    @Override
    public void checkUpdateFromServer(final Context context, final Long version) {
        Map<String, Object> mData = new HashMap<>();
        // The request asks only about the update_stock_list item, keyed by the version held
        // locally.
        mData.put(KEY_UPDATE_STOCK_LIST, version);
        JSONObject contentObj = new JSONObject();
        ReqParamUtils.putValue(contentObj, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(contentObj, "infList", new JSONObject(mData));
        JSONObject param = ReqParamUtils.getReqParam(contentObj);
        String url = HTTPAPIConfig.getCommonApiUrl("/common_api/interface_update_check");

        HttpServer.getInstance().post(url, param, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                // Parse failures are logged and treated as no update.
                try {
                    String data = StockInfoUpdateBiz.this.parseCheckUpdateData(result);
                    // Only a value of exactly "Y" starts the download. A null from a failed or
                    // empty response does nothing.
                    if(TextUtils.equals(data, "Y")) {
                        StockInfoUpdateBiz.this.updateStockList(context, version);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network and API errors are ignored, so no download starts until the next check.
            @Override
            public void onErrorCode(ApiException error) {
            }
        });
    }

	/**
     * 请求更新股票信息列表
     */
    @Override
    public synchronized void updateStockList(Context context, final long requestStkVersion) {
    	// Returns early instead of queuing, so an update that arrives during an import or paged
    	// run is dropped.
    	if(isUpdating) {
    		return;
    	}
    	isUpdating = true;
        this.requestStkVersion = requestStkVersion;
        // Pages are counted from 1.
        requestStockList(context, requestStkVersion, 1);
    }

	private void requestStockList(Context context, final long stkVersion, final int currentPage) {
		// Stored before the request so the asynchronous response handler knows which page it
		// received.
		this.currentPage = currentPage;
        JSONObject param = new JSONObject();
        try {
            param.put("sessionId", STKUserInfoManager.getSessionId(context));
            param.put("version", stkVersion);
            param.put("pageSize", PAGE_SIZE);
            param.put("currentPage", currentPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject reqParam = ReqParamUtils.getReqParam(param);
        String url = HTTPAPIConfig.getApiUrl(new StringBuilder().append("/mktinfo_api/update_stock_list").toString());
        HttpServer.getInstance().post(url, false, reqParam, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                // Handling moves off the callback thread because it writes to the database.
                parseStockSaveData(result);
            }

            @Override
            public void onErrorCode(ApiException error) {
                // Clearing the flag lets a later updateStockList call start over. The version tag
                // is not touched, so the next run requests the same delta.
                isUpdating = false;
            }
        });
    }

    private String parseCheckUpdateData(String data) throws JSONException {
        JSONObject object = new JSONObject(data);
        // A nonzero code or a missing updInfo list gives null, which the caller treats as no
        // update needed.
        if (object.optInt("code") != 0) {
            return null;
        }

        object = object.optJSONObject("result");
        Gson gson = GsonManager.getInstance();
        Type type = new TypeToken<List<CheckUpdateVO>>() {
        }.getType();
        List<CheckUpdateVO> updateVOS = gson.fromJson(object.optString("updInfo"), type);
        if (updateVOS == null || updateVOS.size() == 0) {
            return null;
        }

        // Returns the value of the first entry named update_stock_list and ignores the other items
        // in updInfo.
        for (CheckUpdateVO checkUpdateVO : updateVOS) {
            if (TextUtils.equals(KEY_UPDATE_STOCK_LIST, checkUpdateVO.name)) {
                return checkUpdateVO.value;
            }
        }
        return null;
    }

    /**
     * Used for each file of the bundled import. It applies the same added, updated and expired
     * lists as a page response, but leaves paging, flags and the version tag to the caller.
     */
    private void parseLocalData(Context context, String data) throws JSONException {
        JSONObject object = new JSONObject(data);
        if (object.optInt("code") != 0) {
            return;
        }

        object = object.optJSONObject("result");
        StockInfoUpdateVo stockInfoUpdateVo = GsonManager.getInstance().fromJson(object.toString(), StockInfoUpdateVo.class);
        // Added and updated stocks are written before expired ones are deleted, so a stock listed
        // as both added and expired ends up removed.
        addStock(stockInfoUpdateVo.getAdded());
        updateStock(stockInfoUpdateVo.getUpdated());
        removeStock(stockInfoUpdateVo.getExpired());
    }

    private void parseStockSaveData(final String result) {
        ExecutorHandler.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                handleStockListPage(result);
            }
        });
    }

    /**
     * 处理获取的当前页的股票列表
     *
     * @param data
     */
    private void handleStockListPage(String data) {
        try {
            JSONObject responseSnapshotJson = new JSONObject(data);

            int code = responseSnapshotJson.optInt("code");
            if (code != 0) {
                // A failed page ends the run without saving a version, so the next check starts
                // again from the old version.
                this.isUpdating = false;
                return;
            }

            JSONObject result = responseSnapshotJson.optJSONObject("result");
            StockInfoUpdateVo stockInfoUpdateVo = GsonManager.getInstance().fromJson(result.toString(), StockInfoUpdateVo.class);

            // Version 0 on the first page means a full listing, so old rows are cleared before any
            // are added. Later pages and delta runs keep existing rows.
            if (this.requestStkVersion == 0 && this.currentPage == 1) {
                //首次请求,清空数据库
                DBManager.getInstance(context).getStocksInfoDao().deleteAll();
            }

            addStock(stockInfoUpdateVo.getAdded());
            updateStock(stockInfoUpdateVo.getUpdated());
            removeStock(stockInfoUpdateVo.getExpired());

            // For example, 1001 total rows give 3 pages of 500.
            int totalPage = getTotalPage(stockInfoUpdateVo.getTotalRows());

            // The greater-than test also ends the run when the server reports 0 rows: totalPage is
            // then 0 and page 1 is past it.
            if (this.currentPage == totalPage || this.currentPage > totalPage) {
                String localVersionTag = "local_stock_list_version";
                long version = stockInfoUpdateVo.getLastVersion();

                // The version is saved only after the last page, so an interrupted run leaves the
                // older tag and is repeated on the next check. The bundled import writes the same
                // key.
                VersionTagManager.getInstance(context).updateVersionTag(localVersionTag, version);
                this.isUpdating = false;
                return;
            }

            if (this.currentPage < totalPage) {
                // The next page is requested from this background thread with the same start
                // version, and its response runs this method again.
                requestStockList(context, this.requestStkVersion, this.currentPage + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or database failure ends the run the same way a nonzero code does.
            this.isUpdating = false;
        }
    }

    private int getTotalPage(int totalRows) {
        // Ceiling division: 1000 rows give 2 pages, 1001 rows give 3, and 0 rows give 0.
        if (totalRows % PAGE_SIZE == 0) {
            return totalRows / PAGE_SIZE;
        } else {
            return totalRows / PAGE_SIZE + 1;
        }
    }

    private void addStock(List<StocksInfo> stocksInfos) {
        if (stocksInfos == null || stocksInfos.size() < 1) {
            return;
        }
        List<StocksInfo> list = new ArrayList<>();
        for (StocksInfo stocksInfo : stocksInfos) {
            // Only stocks whose market value passes the SZ, SH or HK checks are kept. Others in
            // the list are dropped.
            if (MarketUtils.isMarketSZ(stocksInfo.getT()) || MarketUtils.isMarketSH(stocksInfo.getT()) || MarketUtils.isMarketHK(stocksInfo.getT())) {
                list.add(stocksInfo);
            }
        }
        // Existing rows for these stocks are deleted before insertion, so an add also acts as a
        // replace and repeated pages do not duplicate rows.
        StockInfoDBHelper.delStock(context, list);
        StockInfoDBHelper.addStock(context, list);
    }

    private void removeStock(List<StockInfoUpdateVo.JFExpiredStkVo> stocksInfos) {
        if (stocksInfos == null || stocksInfos.size() < 1) {
            return;
        }
        List<String> list = new LinkedList<>();
        for (StockInfoUpdateVo.JFExpiredStkVo stkVo : stocksInfos) {
            // Expired stocks are removed by asset id only.
            list.add(stkVo.getAssetId());
        }
        StockInfoDBHelper.delByAssetId(context, list);
    }

    private void updateStock(List<StocksInfo> stocksInfos) {
        if (stocksInfos == null || stocksInfos.size() < 1) {
            return;
        }
        // Updates take the same path as adds: they are filtered by market, then deleted and
        // re-inserted.
        addStock(stocksInfos);
    }

    private void updateStockListByLocal(final Context context, final long version) {
        ExecutorHandler.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                // Set only once the folder path is built, so the finally block deletes nothing if
                // the import failed before that point.
                File folder = null;
                // Stays 0 unless every file imports. The final server check then sends 0, and a
                // "Y" answer leads to a full paged download that clears the table first.
                long checkVersion = 0;
                try {
                    // Held for the whole import so a paged update cannot start and write the table
                    // at the same time.
                    StockInfoUpdateBiz.this.isUpdating = true;
                    //首次导入时先清空数据
                    DBManager.getInstance(context).getStocksInfoDao().deleteAll();
                    String path = context.getApplicationContext()
                            .getFilesDir().getAbsolutePath();
                    // The bundled zip is expanded into the app's private files directory. Its
                    // stock_info folder holds the files read below.
                    JFZipUtils.UnZipAssetsFolder(context, STOCK_INFO_CACHE_FILE_NAME, path);
                    folder = new File(path + File.separator + STOCK_INFO_CACHE_FILE);
                    File[] files = folder.listFiles();
                    // Each file holds one response-shaped JSON document. If one file fails, the
                    // remaining files are skipped and so is the version update.
                    for (int index = 0; index < files.length; index++) {
                        String data = FileUtils.realFileByPath(files[index].getAbsolutePath());
                        parseLocalData(context, data);
                    }

                    // Written under the same key as the paged update, so the next
                    // checkUpdateFromLocal sees a nonzero version and goes straight to the server
                    // check.
                    VersionTagManager.getInstance(context).updateVersionTag("local_stock_list_version", version);
                    checkVersion = version;
                    StockInfoUpdateBiz.this.isUpdating = false;
                    StockInfoDBHelper.queryCount(context);
                } catch (Exception e) {
                    e.printStackTrace();
                    StockInfoUpdateBiz.this.isUpdating = false;
                } finally {
                    // The unpacked folder is removed whether or not the import succeeded, and a
                    // failure to delete it is only logged. The server check that follows runs in
                    // every case.
                    if (folder != null) {
                        //删除缓存文件夹
                        try {
                            FileUtils.deleteFile(folder.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //准备完数据后，从网络检查全量更新数据
                    checkUpdateFromServer(context, checkVersion);
                }
            }
        });
    }


    /**
     * Writes one response string to a file named after the page number with a .txt suffix, in the
     * external pictures directory given by JFUtils. The full path is logged.
     */
    private void cacheStockInfo(Context context, String responseSnapshotString, int pageNo) {
        String newFileName = pageNo + ".txt";
        File dirFilePictures = JFUtils.getExternalPictureDirectory(context);
        LogUtil.d("Tim", "path=" + dirFilePictures.getAbsolutePath() + File.separator + newFileName);
        FileUtils.writeFile(dirFilePictures.getAbsolutePath() + File.separator + newFileName, responseSnapshotString);
    }

}
