/*
 * Decides which information pages a stock detail screen shows for a given market code, and builds
 * them. Every method classifies the market through MarketUtils predicates tried in a fixed order,
 * and the first predicate that matches wins. makeProduct maps a market to a new information
 * fragment. getFragments calls it five times and gives each chosen page a Bundle holding the stock
 * and a page index, while gettitles returns the tab titles from string-array resources and
 * isLoadMore says which page indices support paging. A market that matches no predicate gets null
 * from makeProduct, getFragments and gettitles, and false from isLoadMore.
 */
package com.valbetor.quolib.biz;

import android.content.Context;
import android.os.Bundle;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.R;
import com.valbetor.quolib.fragment.AInformationFragment;
import com.valbetor.quolib.fragment.HKF10BriefDataFragment;
import com.valbetor.quolib.fragment.HKF10FinanceFragment;
import com.valbetor.quolib.fragment.HkInformationFragment;
import com.valbetor.quolib.fragment.IndexInformationFragment;
import com.valbetor.quolib.fragment.TurboInformationFragment;
import com.valbetor.quolib.fragment.UsInformationFragment;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.JFStockVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The factory is shared through getInstance and holds no state besides the singleton reference, so
 * one instance can serve any market and any stock.
 */
public class InfoFactory implements IStockPagerFactory<BaseFragment, Integer> {

    /**
     * Bundle key under which getFragments stores the JFStockVo for every page it returns; the page
     * index goes under a separate literal key, extra_check_index.
     */
    public static final String EXTRA_STOCK_INFO = "extra_stock_info";

    /**
     * Created lazily on the first getInstance call and kept for the life of the class.
     */
    private static InfoFactory instance;

    /**
     * Private so that getInstance is the only way to obtain the factory.
     */
    private InfoFactory() {

    }

    /**
     * Synchronized so two threads calling it at the same moment cannot both see null and create
     * two instances.
     */
    public static synchronized InfoFactory getInstance() {
        if (instance == null) {
            instance = new InfoFactory();
        }
        return instance;
    }

    /**
     * Returns the pages for the market, or null when no predicate matches. A matched market yields
     * an empty list only if makeProduct returned null. Example: a Hong Kong stock gets three
     * HkInformationFragment pages with indices 0, 1 and 2, then an HKF10BriefDataFragment with
     * index 3 and an HKF10FinanceFragment with index 4.
     */
    public List<BaseFragment> getFragments(Integer stockMarket, JFStockVo stockInfo) {
        List<BaseFragment> fragments = new ArrayList<>();

        // Each call builds a new fragment, so these five are distinct objects that can each take
        // their own arguments Bundle; the branch below decides which of them are used.
        BaseFragment ainfo = InfoFactory.getInstance().makeProduct(stockMarket);
        BaseFragment fd = InfoFactory.getInstance().makeProduct(stockMarket);
        BaseFragment sn = InfoFactory.getInstance().makeProduct(stockMarket);
        BaseFragment brief = InfoFactory.getInstance().makeProduct(stockMarket);
        BaseFragment finace = InfoFactory.getInstance().makeProduct(stockMarket);

        // 牛熊证(HK)等 个股信息页只有一个页面
        if (MarketUtils.isCBBCWarrantHk(stockMarket) || MarketUtils.isInside(stockMarket)) {
            // Markets matched by isCBBCWarrantHk or isInside get a single TurboInformationFragment
            // that carries the stock but no page index.
            if (ainfo != null) {
                Bundle args = new Bundle();
                args.putSerializable(EXTRA_STOCK_INFO, stockInfo);
                ainfo.setArguments(args);
                fragments.add(ainfo);
            }
        } else if (MarketUtils.isFundHk(stockMarket) || MarketUtils.isStockHk(stockMarket)) {
            // 港股、香港基金：三个资讯页，另加简况和财务
            if (ainfo != null) {
                // A fresh Bundle is built for each page because a fragment keeps the Bundle it is
                // given; sharing one Bundle would let a later put of extra_check_index overwrite
                // the earlier pages' index.
                Bundle args = new Bundle();
                args.putSerializable(EXTRA_STOCK_INFO, stockInfo);
                args.putSerializable("extra_check_index", 0);
                ainfo.setArguments(args);
                fragments.add(ainfo);
            }
            if (fd != null) {
                Bundle args = new Bundle();
                args.putSerializable(EXTRA_STOCK_INFO, stockInfo);
                args.putSerializable("extra_check_index", 1);
                fd.setArguments(args);
                fragments.add(fd);
            }
            if (sn != null) {
                Bundle args = new Bundle();
                args.putSerializable(EXTRA_STOCK_INFO, stockInfo);
                args.putSerializable("extra_check_index", 2);
                sn.setArguments(args);
                fragments.add(sn);
            }
            // A non-null brief only decides whether this page is added. The page actually added is
            // a new HKF10BriefDataFragment, and brief and that page share the same Bundle with
            // index 3.
            if (brief != null) {
                BaseFragment baseFragement = new HKF10BriefDataFragment();
                Bundle args = new Bundle();
                args.putSerializable(EXTRA_STOCK_INFO, stockInfo);
                args.putSerializable("extra_check_index", 3);
                brief.setArguments(args);
                baseFragement.setArguments(args);
                fragments.add(baseFragement);
            }
            // The finance page is likewise a new HKF10FinanceFragment with index 4; finace only
            // decides whether it is added.
            if (finace != null) {
                BaseFragment baseFragement = new HKF10FinanceFragment();
                Bundle args = new Bundle();
                args.putSerializable(EXTRA_STOCK_INFO, stockInfo);
                args.putSerializable("extra_check_index", 4);
                baseFragement.setArguments(args);
                fragments.add(baseFragement);
            }
        } else if (MarketUtils.isStockUs(stockMarket)) {
            // 美股：三个资讯页，另加简况和财务
            if (ainfo != null) {
                // US stocks get the same five-page layout as Hong Kong: UsInformationFragment for
                // indices 0 to 2, and the same HKF10 brief and finance pages for indices 3 and 4.
                Bundle args = new Bundle();
                args.putSerializable(EXTRA_STOCK_INFO, stockInfo);
                args.putSerializable("extra_check_index", 0);
                ainfo.setArguments(args);
                fragments.add(ainfo);
            }
            if (fd != null) {
                Bundle args = new Bundle();
                args.putSerializable(EXTRA_STOCK_INFO, stockInfo);
                args.putSerializable("extra_check_index", 1);
                fd.setArguments(args);
                fragments.add(fd);
            }
            if (sn != null) {
                Bundle args = new Bundle();
                args.putSerializable(EXTRA_STOCK_INFO, stockInfo);
                args.putSerializable("extra_check_index", 2);
                sn.setArguments(args);
                fragments.add(sn);
            }
            if (brief != null) {
                BaseFragment baseFragement = new HKF10BriefDataFragment();
                Bundle args = new Bundle();
                args.putSerializable(EXTRA_STOCK_INFO, stockInfo);
                args.putSerializable("extra_check_index", 3);
                brief.setArguments(args);
                baseFragement.setArguments(args);
                fragments.add(baseFragement);
            }
            if (finace != null) {
                BaseFragment baseFragement = new HKF10FinanceFragment();
                Bundle args = new Bundle();
                args.putSerializable(EXTRA_STOCK_INFO, stockInfo);
                args.putSerializable("extra_check_index", 4);
                baseFragement.setArguments(args);
                fragments.add(baseFragement);
            }
        } else if (MarketUtils.isStockA(stockMarket) || MarketUtils.isDebtOptions(stockMarket)) {
            // A 股：三个资讯页
            if (ainfo != null) {
                // A shares and isDebtOptions markets get only the three AInformationFragment
                // pages, with indices 0 to 2.
                Bundle args = new Bundle();
                args.putSerializable(EXTRA_STOCK_INFO, stockInfo);
                args.putSerializable("extra_check_index", 0);
                ainfo.setArguments(args);
                fragments.add(ainfo);
            }
            if (fd != null) {
                Bundle args = new Bundle();
                args.putSerializable(EXTRA_STOCK_INFO, stockInfo);
                args.putSerializable("extra_check_index", 1);
                fd.setArguments(args);
                fragments.add(fd);
            }
            if (sn != null) {
                Bundle args = new Bundle();
                args.putSerializable(EXTRA_STOCK_INFO, stockInfo);
                args.putSerializable("extra_check_index", 2);
                sn.setArguments(args);
                fragments.add(sn);
            }
        } else if (MarketUtils.isFund(stockMarket)) {
            // 基金：三个资讯页
            if (ainfo != null) {
                // Funds not caught by isFundHk also get three pages, which makeProduct builds as
                // HkInformationFragment.
                Bundle args = new Bundle();
                args.putSerializable(EXTRA_STOCK_INFO, stockInfo);
                args.putSerializable("extra_check_index", 0);
                ainfo.setArguments(args);
                fragments.add(ainfo);
            }
            if (fd != null) {
                Bundle args = new Bundle();
                args.putSerializable(EXTRA_STOCK_INFO, stockInfo);
                args.putSerializable("extra_check_index", 1);
                fd.setArguments(args);
                fragments.add(fd);
            }
            if (sn != null) {
                Bundle args = new Bundle();
                args.putSerializable(EXTRA_STOCK_INFO, stockInfo);
                args.putSerializable("extra_check_index", 2);
                sn.setArguments(args);
                fragments.add(sn);
            }
        } else if (MarketUtils.isIndex(stockMarket)) {
            //指数 只有一个页面
            if (ainfo != null) {
                // An index gets one IndexInformationFragment without a page index, like the
                // single-page warrant case.
                Bundle args = new Bundle();
                args.putSerializable(EXTRA_STOCK_INFO, stockInfo);
                ainfo.setArguments(args);
                fragments.add(ainfo);
            }
        } else {
            // Null rather than an empty list marks the market as unsupported, so callers must
            // check the result before using it.
            return null;
        }
        return fragments;
    }

    /**
     * Returns tab titles for the same market classification as getFragments. Single-page markets
     * get an empty array, multi-page markets get a string-array resource, and an unmatched market
     * gets null. Funds share the A-share array, and both build three pages. The context is only
     * touched in the resource branches.
     */
    public String[] gettitles(Integer stockMarket, Context context) {
        // 牛熊证(HK)等 没有标签
        if (MarketUtils.isCBBCWarrantHk(stockMarket) || MarketUtils.isInside(stockMarket)) {
            return new String[0];
            //港股
        }else if (MarketUtils.isFundHk(stockMarket) || MarketUtils.isStockHk(stockMarket)) {
            return context.getResources().getStringArray(R.array.quo_stk_tabs_hk);
            //美股
        } else if (MarketUtils.isStockUs(stockMarket)) {
            return context.getResources().getStringArray(R.array.quo_stk_tabs_us);
            //A股
        } else if (MarketUtils.isStockA(stockMarket) || MarketUtils.isDebtOptions(stockMarket)) {
            return context.getResources().getStringArray(R.array.quo_stk_a_tabs);
            //基金
        } else if (MarketUtils.isFund(stockMarket)) {
            return context.getResources().getStringArray(R.array.quo_stk_a_tabs);
        } else if (MarketUtils.isIndex(stockMarket)) {
            return new String[0];
        }
        return null;
    }

    /**
     * The warrant/isInside branch has an empty body and falls through to the final false. The
     * A-share check here omits isDebtOptions, so a debt-options market not matched by isStockA
     * moves on to the fund and index checks and otherwise gets false.
     */
    public boolean isLoadMore(Integer stockMarket, int currentIndex) {
        // 牛熊证(HK)等 不加载更多
        if (MarketUtils.isCBBCWarrantHk(stockMarket) || MarketUtils.isInside(stockMarket)) {
            //港股
        } else if (MarketUtils.isFundHk(stockMarket) || MarketUtils.isStockHk(stockMarket)) {
            // On Hong Kong and US pages, the information pages are indices 0 to 2, so only 1 and 2
            // load more; index 0 and the brief/finance pages at 3 and 4 do not.
            return (currentIndex == 1 || currentIndex == 2);
            //美股
        } else if (MarketUtils.isStockUs(stockMarket)) {
            return (currentIndex == 1 || currentIndex == 2);
            //A股
        } else if (MarketUtils.isStockA(stockMarket)) {
            // For A shares, this is true for indices 0 and 1 and false for 2; any negative index
            // also gives true.
            return (currentIndex < 2);
            //基金
        } else if (MarketUtils.isFund(stockMarket)) {
            return (currentIndex < 2);
        } else if (MarketUtils.isIndex(stockMarket)) {
            // An index has a single page, and it loads more whatever currentIndex is.
            return true;
        }
        // Reached by warrant/isInside markets through their empty branch, and by markets that
        // match no predicate.
        return false;
    }


    /**
     * 产品工厂方法
     */
    @Override
    public BaseFragment makeProduct(Integer stockMarket) {
        // Stays null for an unmatched market; getFragments checks each result before using it.
        BaseFragment tmp = null;
        // 牛熊证(HK)等
        if (MarketUtils.isCBBCWarrantHk(stockMarket) || MarketUtils.isInside(stockMarket)) {
            tmp = new TurboInformationFragment();
            //港股
        }else if (MarketUtils.isFundHk(stockMarket) || MarketUtils.isStockHk(stockMarket)) {
            tmp = new HkInformationFragment();
            //美股
        } else if (MarketUtils.isStockUs(stockMarket)) {
            tmp = new UsInformationFragment();
            //A股
        } else if (MarketUtils.isStockA(stockMarket) || MarketUtils.isDebtOptions(stockMarket)) {
            tmp = new AInformationFragment();
            //基金
        } else if (MarketUtils.isFund(stockMarket)) {
            // Funds outside Hong Kong use the same Hong Kong information fragment class as the
            // isFundHk branch.
            tmp = new HkInformationFragment();
        }else if (MarketUtils.isIndex(stockMarket)) {
            tmp = new IndexInformationFragment();
        }
        return tmp;
    }
}
