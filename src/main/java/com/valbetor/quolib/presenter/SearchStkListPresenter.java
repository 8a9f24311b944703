/*
 * Searches stocks either on the server page by page or in the local database, filters the results
 * by market type (0 all, 1 Hong Kong, 2 US), and pushes JFStockVo lists to an ISearchStkListView.
 * The server path appends each page to searchList but sends only the new page to the view; isMore
 * drops to false when a page comes back shorter than PAGE_COUNT. The local path queries on a
 * background thread. Then, on the main thread, it replaces searchList with all matches, computes
 * totalPage and shows the first page; getMoreFromDB then widens the visible slice one page at a
 * time. curPage, totalPage, isMore and searchList are shared by both paths and persist across
 * searches.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.dblib.entity.StocksInfo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.db.StockInfoDBHelper;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.view.ISearchStkListView;
import com.valbetor.quolib.vo.JFSearchStkVO;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.StockSearchVO;
import com.valbetor.threadlib.ExecutorHandler;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchStkListPresenter {

    /**
     * One-based page index used by getMoreFromDB; the server path takes its page as a parameter
     * instead.
     */
    private int curPage = 1;
    private boolean isLocalSearch = false;
    /**
     * Set only by the local path when there are more than PAGE_COUNT matches; otherwise it keeps
     * its earlier value.
     */
    private int totalPage = 0;
    private boolean isMore = true;//是否显示更多
    public static final int PAGE_COUNT = 30;//默认为30条为一页
    private ISearchStkListView view;
    /**
     * Accumulates server pages, or holds the whole local result; getMoreFromDB returns slices of
     * it.
     */
    private List<JFStockVo> searchList = new ArrayList<>();
    public static final int TYPE_STOCK = 1;//股票
    public static final int TYPE_CONCEPT = 2;//概念
    public static final int TYPE_INDEX = 4;//指数

    public SearchStkListPresenter(ISearchStkListView view) {
        this.view = view;
    }

    /**加载服务器返回的数据*/
    private void adapterAndUpdateView(List<JFSearchStkVO.SearchStkItem> stks, int queryType) {
        // An empty or null page is reported as a failure even if earlier pages were loaded, and
        // isMore is left unchanged.
        if (stks == null || stks.size() == 0) {
            view.searchFailed(-1, null);
        } else {
            List<JFStockVo> searchList = new ArrayList<>();
            for (JFSearchStkVO.SearchStkItem searchStkVo : stks) {
                int marketType = searchStkVo.getStkType();
                // Filtering happens after fetching, so a page may show fewer than PAGE_COUNT items
                // while isMore stays true.
                if (isFilterPass(queryType, marketType)) {
                    JFStockVo jfStockVo = new JFStockVo();
                    jfStockVo.setAssetId(searchStkVo.getId());
                    jfStockVo.setStkName(searchStkVo.getName());
                    // Only statuses 3, 4 and 5 are kept; any other value becomes 0.
                    if (searchStkVo.getStatus() == 4) {
                        jfStockVo.setStatus(4);
                    } else if (searchStkVo.getStatus() == 5) {
                        jfStockVo.setStatus(5);
                    } else if (searchStkVo.getStatus() == 3) {
                        jfStockVo.setStatus(3);
                    } else {
                        jfStockVo.setStatus(0);
                    }
                    jfStockVo.setStkType(searchStkVo.getStkType());
                    searchList.add(jfStockVo);
                }
            }

            // Uses the unfiltered server count: a full page of 30 keeps isMore true even if the
            // filter removed most of it.
            if (stks.size() < PAGE_COUNT) {
                isMore = false;
            }
            this.searchList.addAll(searchList);
            // The view gets only this page's items, while this.searchList holds all pages so far.
            view.updateViewFromSer(searchList);
        }

    }


    /**
     * 本地数据库查询，查询到的数据做分页，并按游标加载数据。
     */
    private void searchLocalStocks(Context context, String keyWord, int queryType) {
        try {
            // Matching stocks go first, followed by the other results, before adapterSearchData
            // reshapes the combined list.
            StockSearchVO searchVo = StockInfoDBHelper.searchStock(context, keyWord);
            List<StocksInfo> stkList = new ArrayList<>();
            stkList.addAll(searchVo.matchingStk);
            stkList.addAll(searchVo.otherStk);


            List<StocksInfo> formalStockList = StockInfoDBHelper.adapterSearchData(stkList);


            adapterLocalAndUpdateView(context, formalStockList, queryType);
        } catch (Exception e) {
            // Failures are only printed; the view receives neither a result nor searchFailed.
            e.printStackTrace();
            return;
        }
    }

    private void showSearchFailed() {
        view.searchFailed(-1, null);
    }

    private void adapterLocalAndUpdateView(Context context, List<StocksInfo> stockList, int queryType) {
        if (stockList == null || stockList.size() == 0) {
            // This runs on the background thread, so the failure callback is posted to the main
            // thread.
            ExecutorHandler.getInstance().forMainThreadTasks().execute(() -> showSearchFailed());
        } else {
            List<JFStockVo> searchList = new ArrayList<>();
            for (StocksInfo stk : stockList) {
                Integer marketType = stk.getT();
                // A record with a null type is kept only for query type 0; any other record goes
                // through isFilterPass.
                if (marketType == null ? queryType == 0 : isFilterPass(queryType, marketType)) {
                    JFStockVo jfStockVo = new JFStockVo();
                    jfStockVo.setAssetId(stk.getId());
                    jfStockVo.setStkName(MultiLanguageUtils.getInstance(context).change(stk.getZh()));
                    // The checks run in order. L of 2 maps to status 4, L of 0 to status 5, then S
                    // of 1 to status 3, and anything else to 0, so a record with L of 2 and S of 1
                    // gets 4.
                    if (stk.getL() == 2) {
                        jfStockVo.setStatus(4);
                    } else if (stk.getL() == 0) {
                        jfStockVo.setStatus(5);
                    } else if (stk.getS() == 1) {
                        jfStockVo.setStatus(3);
                    } else {
                        jfStockVo.setStatus(0);
                    }
                    // A null type passes only the "all" filter above, and is not set here.
                    if (stk.getT() != null) {
                        jfStockVo.setStkType(stk.getT());
                    }
                    searchList.add(jfStockVo);
                }
            }

            List<JFStockVo> finalSearchList = searchList;
            // The field updates run on the main thread together with the view update, so on this
            // path searchList and isMore are written only there.
            ExecutorHandler.getInstance().forMainThreadTasks().execute(() -> {
                // Thirty or fewer matches fit on one page, so isMore is cleared and totalPage
                // keeps its earlier value.
                if (finalSearchList.size() <= PAGE_COUNT) { //默认一页
                    isMore = false;
                } else {
                    // Rounds up. For example, 75 matches give 75 / 30 = 2 with remainder 15, so
                    // totalPage becomes 3.
                    int totalPage = finalSearchList.size() / PAGE_COUNT;
                    totalPage = finalSearchList.size() % PAGE_COUNT > 0 ? totalPage + 1 : totalPage;
                    this.totalPage = totalPage;
                }
                // Replaces rather than appends, so each local search starts a fresh result set.
                this.searchList.clear();
                this.searchList.addAll(finalSearchList);
                updateViewWithPaging(finalSearchList);
            });
        }

    }


    /**
     * 加载更多
     */
    public List<JFStockVo> getMoreFromDB() {
        // Returns everything visible so far, not just the next page. With totalPage 3 and curPage
        // 1, the first call moves to page 2 and returns items 0 to 59. The second call reaches
        // page 3 and returns the whole list. A third call finds curPage not below totalPage,
        // clears isMore and returns the whole list again.
        if (curPage < totalPage) {
            curPage += 1;
            if (curPage == totalPage) {
                return searchList;
            } else {
                // The result is a view backed by searchList, not a copy.
                return searchList.subList(0, PAGE_COUNT * curPage);
            }
        } else {
            isMore = false;
            return searchList;
        }
    }

    /**
     * 分页更新到界面
     *
     * @param searchList
     */
    private void updateViewWithPaging(List<JFStockVo> searchList) {
        // With isMore set, only the first page is shown. Coming from the local path, this happens
        // only with more than PAGE_COUNT matches, so the first 30 items are sent.
        if (isMore) {
            int realSubNum = PAGE_COUNT;
            //没有30条
            if (PAGE_COUNT > searchList.size()) {
                realSubNum = searchList.size() - 1;
            }
            //一条都没有
            if (realSubNum < 1) {
                return;
            }
            view.updateView(searchList.subList(0, realSubNum));
        } else {
            view.updateView(searchList);
        }
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public List<JFStockVo> getSearchList() {
        return this.searchList;
    }

    /**
     * @param queryType 0：全部，1：港股，2：美股
     */
    public void searchFromLocalDb(Context context, String keyCode, int queryType) {
        // An empty or null keyword does nothing: no query runs and the view gets no callback.
        if (TextUtils.isEmpty(keyCode)) {
            return;
        }
        //数据库查询为耗时操作
        ExecutorHandler.getInstance().forBackgroundTasks().execute(() -> searchLocalStocks(context, keyCode, queryType));
    }


    /**
     * 针对查询资产标志过滤审出
     */
    private boolean isFilterPass(int queryType, int marketType) {
        //全部
        if (queryType == 0) {
            return true;
        }
        //港股
        if (1 == queryType && MarketUtils.isMarketHK(marketType)) {
            return true;
        }
        //美股
        if (2 == queryType && MarketUtils.isMarketUs(marketType)) {
            return true;
        }
        // Any other query type, such as 3, matches nothing.
        return false;
    }

    /**
     * 网络查询
     *
     * @param context
     * @param keyCode   查询码表参数
     * @param curPage   当前页
     * @param pageRow   每页数据条数
     * @param queryType 0：全部，1：港股，2：美股
     */
    public void searchFromServer(Context context, String keyCode, int curPage, int pageRow, int queryType) {
        JSONObject paramObj = new JSONObject();
        try {
            // The flag and page values are sent as given; ReqParamUtils then wraps this object
            // into the final request.
            paramObj.put("sessionId", STKUserInfoManager.getSessionId(context));
            paramObj.put("condition", keyCode);
            paramObj.put("flag", 5);
            paramObj.put("curPage", curPage);
            paramObj.put("pageRow", pageRow);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject tmpParam = ReqParamUtils.getReqParam(paramObj);

        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/search_stk_cct"), tmpParam, new HttpResponseListener<JFSearchStkVO>() {
            @Override
            public void onErrorCode(ApiException apiException) {
                view.searchFailed(apiException.getCode(), apiException.getDisplayMessage());
            }

            @Override
            public void onSuccess(JFSearchStkVO jfSearchStkVO) {
                try {
                    // Pages 0 and 1 start a new result set; later pages append to the existing
                    // searchList.
                    if (curPage < 2) {
                        searchList.clear();
                    }
                    adapterAndUpdateView(jfSearchStkVO.getStks(), queryType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
