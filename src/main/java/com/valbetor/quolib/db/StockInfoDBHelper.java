/*
 * Runs local stock lookups on the StocksInfo table through the DAO from DBManager, and turns a
 * typed search word into two result lists. searchStock picks a branch from the word's characters
 * and calls the private query helpers, which mostly require E to be 0 and cap their row counts. It
 * then groups each result list by market and type with sortStocks. The DAO is fetched afresh on
 * every call, so the three compiled patterns are the only state kept between calls.
 */
package com.valbetor.quolib.db;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.dblib.dbgen.StocksInfoDao;
import com.valbetor.dblib.entity.StocksInfo;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.StockSearchVO;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class StockInfoDBHelper {

    /**
     * Matches only characters in the CJK Unified Ideographs range U+4E00 to U+9FA5. Because of the
     * star it also matches the empty string, so an empty word takes the first branch of
     * searchStock.
     */
    private static Pattern searchPattern = Pattern.compile("[\u4E00-\u9FA5]*");

    /**
     * Matches digits only, and also the empty string.
     */
    private static Pattern assetIdPattern = Pattern.compile("[0-9]*");
    
    /**
     * Matches one or more ASCII letters, anchored. searchStock checks the uppercased word, so
     * "aapl" is looked up as "AAPL".
     */
    private static Pattern usAssetIdPattern = Pattern.compile("^[A-Za-z]+$");

    /**
     * Removes repeats as judged by StocksInfo.equals, keeping the first occurrence and the input
     * order. Each contains call scans the output, so the cost grows with the square of the list
     * size.
     */
    public static List<StocksInfo> adapterSearchData(List<StocksInfo> searchList) {
        List<StocksInfo> searchModifyList = new ArrayList<>();
        for (StocksInfo stocksInfo : searchList){
            if (!searchModifyList.contains(stocksInfo)) {
                searchModifyList.add(stocksInfo);
            }
        }
        return searchModifyList;
    }

    public static void addStock(Context context, List<StocksInfo> stockslist) {
        StocksInfoDao stocksInfoDao = DBManager.getInstance(context).getStocksInfoDao();
        stocksInfoDao.insertInTx(stockslist);
    }

    public static void delByAssetId(Context context, List<String> assetId) {
        StocksInfoDao stocksInfoDao = DBManager.getInstance(context).getStocksInfoDao();
        // Deletes every row whose Id is in the list with one SQL delete, without loading those
        // rows first.
        stocksInfoDao.queryBuilder().where(StocksInfoDao.Properties.Id.in(assetId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void delStock(Context context, List<StocksInfo> stocksInfo) {
        StocksInfoDao stocksInfoDao = DBManager.getInstance(context).getStocksInfoDao();
        stocksInfoDao.deleteInTx(stocksInfo);
    }

    /**
     * Locked on the class, so only one lookup runs at a time. A null or empty id returns null
     * without touching the database. unique() gives null when no row matches and throws when more
     * than one does.
     */
    public static synchronized StocksInfo getStocksInfo(Context context, String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        StocksInfoDao stocksInfoDao = DBManager.getInstance(context).getStocksInfoDao();
        QueryBuilder<StocksInfo> stocksInfoQueryBuilder = stocksInfoDao.queryBuilder();
        return stocksInfoQueryBuilder.where(StocksInfoDao.Properties.Id.eq(id)).unique();
    }

    public static long queryCount(Context context) {
        StocksInfoDao stocksInfoDao = DBManager.getInstance(context).getStocksInfoDao();
        return stocksInfoDao.queryBuilder().count();
    }

    /**
     * Returns null for an empty word or one the pattern does not match in full. Otherwise it
     * returns the rows whose C equals the word exactly and whose E is 0. For example, "00700" with
     * assetIdPattern is queried, while "0070a" gives null.
     */
    public static List<StocksInfo> searchByAssetId(Context context, String searchWord, Pattern pattern) {
        if (TextUtils.isEmpty(searchWord)) {
            return null;
        }
        Matcher matcher = pattern.matcher(searchWord);
        if (!matcher.matches()) {
            return null;
        }
        StocksInfoDao stocksInfoDao = DBManager.getInstance(context).getStocksInfoDao();
        return stocksInfoDao.queryBuilder().where(StocksInfoDao.Properties.C.eq(searchWord))
                .where(StocksInfoDao.Properties.E.eq(0))
                .list();
    }

    /**
     * Searches the KWS text after the first '#'. For KWS "ABC#Some Name", kws "Name" matches
     * through %kws%. With no '#', instr gives 0 and all of KWS is searched. At most 150 rows are
     * returned.
     */
    private static List<StocksInfo> searchLocalByFullName(Context context, String kws) {
        StocksInfoDao stocksInfoDao = DBManager.getInstance(context).getStocksInfoDao();

        QueryBuilder queryBuilder = stocksInfoDao.queryBuilder();
        String stringFull = "substr(KWS,instr(KWS, '#')+1, length(KWS)) like ? and "
                + "E='0' and "
                + "TYPE not in(90,91,92,100,101,102,105)";
        queryBuilder.where(new WhereCondition.StringCondition(stringFull, "%" + kws + "%"));
        return queryBuilder.limit(150).list();
    }

    /**
     * substr(SS,1,length(SS)) is all of SS, so this tests whether SS contains the pattern. Callers
     * wrap the word in '#': with SS "#ab#cd#", "cd" matches but "c" does not. No row limit
     * applies.
     */
    private static List<StocksInfo> searchLocalByHotSs(Context context, String ss) {
        StocksInfoDao stocksInfoDao = DBManager.getInstance(context).getStocksInfoDao();
        QueryBuilder queryBuilder = stocksInfoDao.queryBuilder();
        String condition = "substr(SS,1,length(SS)) like ? and "
                + "E='0'";
        queryBuilder.where(new WhereCondition.StringCondition(condition, "%" + ss + "%"));
        return queryBuilder.list();
    }


    /**
     * Keeps rows whose KWS text before the first '#' equals ss exactly, so for "ABC#Some Name"
     * only "ABC" matches. String.format fills in only the 0, and ss stays a bound parameter.
     */
    private static List<StocksInfo> searchLocalBySC(Context context, String ss) {
        StocksInfoDao stocksInfoDao = DBManager.getInstance(context).getStocksInfoDao();
        QueryBuilder queryBuilder = stocksInfoDao.queryBuilder();
        String condition = String.format("substr(KWS,1,instr(KWS, '#')-1)=? and " + "E='%s'", 0);
        queryBuilder.where(new WhereCondition.StringCondition(condition, ss));
        return queryBuilder.list();
    }

    /**
     * Like searchLocalBySC, but the KWS prefix only has to contain ss, the TYPE list is excluded,
     * and at most 150 rows come back.
     */
    private static List<StocksInfo> searchLocalBySCTypeLike(Context context, String ss) {
        StocksInfoDao stocksInfoDao = DBManager.getInstance(context).getStocksInfoDao();
        String condition = "substr(KWS,1,instr(KWS, '#')-1) like ? and "
                + "E='0' and "
                + "TYPE not in(90,91,92,100,101,102,105)";
        QueryBuilder queryBuilder = stocksInfoDao.queryBuilder();
        queryBuilder.where(new WhereCondition.StringCondition(condition, "%" + ss + "%"));
        return queryBuilder.limit(150).list();

    }

    /**
     * Exact code hits go to matchingStk and all other hits go to otherStk, in the order the
     * queries run. searchWord must not be null, because the matcher call would throw. A row found
     * by more than one query appears more than once.
     */
    public static StockSearchVO searchStock(Context context, String searchWord) {
        List<StocksInfo> matchingStk = new ArrayList<>();
        List<StocksInfo> otherStk = new ArrayList<>();
        StockSearchVO stockSearchVO = new StockSearchVO();
        Matcher matcher = searchPattern.matcher(searchWord);
        // A Chinese or empty word searches only SS and Zh, and matchingStk stays empty.
        if (matcher.matches()) {
            List<StocksInfo> listInfoByHotSs = searchLocalByHotSs(context, "#" + searchWord + "#");
            if (listInfoByHotSs != null && listInfoByHotSs.size() > 0) {
                otherStk.addAll(listInfoByHotSs);
            }
            StocksInfoDao stocksInfoDao = DBManager.getInstance(context).getStocksInfoDao();
            QueryBuilder queryBuilder = stocksInfoDao.queryBuilder();
            queryBuilder.where(StocksInfoDao.Properties.Zh.like("%" + searchWord + "%"));
            queryBuilder.where(StocksInfoDao.Properties.E.eq(0));
            queryBuilder.where(StocksInfoDao.Properties.T.notIn(
                    Integer.valueOf(90), Integer.valueOf(91), Integer.valueOf(92), Integer.valueOf(100),
                    Integer.valueOf(101), Integer.valueOf(102), Integer.valueOf(105)));

            List<StocksInfo> searchList = queryBuilder.limit(500).list();
            otherStk.addAll(searchList);
            // The whole list is sorted once, so SS and Zh hits mix within each market group. In
            // the other branch, each query's list is sorted on its own.
            otherStk = sortStocks(otherStk);
        } else {
            // A digit word such as "600" passes only assetIdPattern, and "aapl" passes only
            // usAssetIdPattern; the other call returns null. A mixed word such as "a1" passes
            // neither, so matchingStk stays empty.
            List<StocksInfo> listInfoById = searchByAssetId(context, searchWord, assetIdPattern);
            if (listInfoById != null && listInfoById.size() > 0) {
                matchingStk.addAll(sortStocks(listInfoById));
            }

            List<StocksInfo> listInfoById_US = searchByAssetId(context, searchWord.toUpperCase(), usAssetIdPattern);
            if (listInfoById_US != null && listInfoById_US.size() > 0) {
                matchingStk.addAll(sortStocks(listInfoById_US));
            }

            // After the exact lookups, otherStk is filled in this order: SS, exact KWS prefix,
            // fuzzy code, fuzzy KWS prefix, full name.
            List<StocksInfo> listInfoByHotSs = searchLocalByHotSs(context, "#" + searchWord + "#");
            if (listInfoByHotSs != null && listInfoByHotSs.size() > 0) {
                otherStk.addAll(sortStocks(listInfoByHotSs));
            }

            List<StocksInfo> listInfoByS_C = searchLocalBySC(context, searchWord);
            if (listInfoByS_C != null && listInfoByS_C.size() > 0) {
                otherStk.addAll(sortStocks(listInfoByS_C));
            }

            // The fuzzy code lookup runs only when the exact one found nothing.
            if (listInfoById == null || listInfoById.size() == 0) {
                List<StocksInfo> list = searchStockByLikeAssetId(context, searchWord, assetIdPattern);
                if (list != null && list.size() > 0) {
                    otherStk.addAll(sortStocks(list));
                }
            }


            if (listInfoById_US == null || listInfoById_US.size() == 0) {
                List<StocksInfo> list = searchStockByLikeAssetId(context, searchWord, usAssetIdPattern);
                if (list != null && list.size() > 0) {
                    otherStk.addAll(sortStocks(list));
                }
            }


            if (listInfoByS_C == null || listInfoByS_C.size() == 0) {
                List<StocksInfo> listInfoByS_TC_TypeLike = searchLocalBySCTypeLike(context, searchWord);
                if (listInfoByS_TC_TypeLike != null && listInfoByS_TC_TypeLike.size() > 0) {
                    otherStk.addAll(sortStocks(listInfoByS_TC_TypeLike));
                }
            }

            List<StocksInfo> listInfoByKWS = searchLocalByFullName(context, searchWord);
            if (listInfoByKWS != null && listInfoByKWS.size() > 0) {
                otherStk.addAll(sortStocks(listInfoByKWS));
            }
        }
        stockSearchVO.matchingStk = matchingStk;
        stockSearchVO.otherStk = otherStk;
        return stockSearchVO;
    }

    /**
     * Returns null for an empty or non-matching word. Otherwise it returns up to 150 rows with E 0
     * whose C contains the word but does not equal it. For example, "70" returns C "00700" but not
     * C "70", so exact hits are not repeated.
     */
    public static List<StocksInfo> searchStockByLikeAssetId(Context context, String searchWord, Pattern pattern) {
        if (TextUtils.isEmpty(searchWord)) {
            return null;
        }

        Matcher matcher = pattern.matcher(searchWord);
        if (!matcher.matches()) {
            return null;
        }
        List<StocksInfo> list = new ArrayList<>();
        StocksInfoDao stocksInfoDao = DBManager.getInstance(context).getStocksInfoDao();
        QueryBuilder queryBuilder = stocksInfoDao.queryBuilder();
        queryBuilder.where(StocksInfoDao.Properties.C.like("%" + searchWord + "%"));
        queryBuilder.where(StocksInfoDao.Properties.C.notEq(searchWord));
        queryBuilder.where(StocksInfoDao.Properties.E.eq(0));
        list.addAll(queryBuilder.limit(150).list());
        return list;
    }

    // Groups the stocks by market/type in display order; the given list is left unchanged.
    private static List<StocksInfo> sortStocks(List<StocksInfo> list) {
        List<StocksInfo> result = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return result;
        }
        List<StocksInfo> hk = new ArrayList<>();
        List<StocksInfo> us = new ArrayList<>();
        List<StocksInfo> ah = new ArrayList<>();
        List<StocksInfo> index = new ArrayList<>();
        List<StocksInfo> fundHk = new ArrayList<>();
        List<StocksInfo> warrant = new ArrayList<>();
        List<StocksInfo> inside = new ArrayList<>();
        List<StocksInfo> cbbc = new ArrayList<>();
        List<StocksInfo> others = new ArrayList<>();

        // Each stock goes to the first group whose MarketUtils test on getT() passes. A type that
        // passes several tests lands in the earliest of them.
        for (StocksInfo stocksInfo : list) {
            if (MarketUtils.isStockHk(stocksInfo.getT())) {
                hk.add(stocksInfo);
            } else if (MarketUtils.isStockUs(stocksInfo.getT())) {
                us.add(stocksInfo);
            } else if (MarketUtils.isStockA(stocksInfo.getT())
                    || MarketUtils.isStockSH(stocksInfo.getT())) {
                ah.add(stocksInfo);
            } else if (MarketUtils.isIndex(stocksInfo.getT())) {
                index.add(stocksInfo);
            } else if (MarketUtils.isCBBCHK(stocksInfo.getT())) {
                cbbc.add(stocksInfo);
            } else if (MarketUtils.isWarrant(stocksInfo.getT())) {
                warrant.add(stocksInfo);
            } else if (MarketUtils.isInside(stocksInfo.getT())) {
                inside.add(stocksInfo);
            } else if (MarketUtils.isFundHk(stocksInfo.getT())) {
                fundHk.add(stocksInfo);
            } else {
                others.add(stocksInfo);
            }
        }

        // Each group keeps its stocks in the order they had in the input.
        result.addAll(hk);
        result.addAll(us);
        result.addAll(ah);
        result.addAll(index);
        result.addAll(cbbc);
        result.addAll(warrant);
        result.addAll(inside);
        result.addAll(fundHk);
        result.addAll(others);
        return result;
    }



}
