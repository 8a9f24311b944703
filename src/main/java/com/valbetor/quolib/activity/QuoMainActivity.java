/*
 * Runs the quote home screen. Two radio buttons in the title bar switch a non-swiping two-page
 * pager between the optional-stock and market fragments, showing one page and hiding the other.
 * Tapping the index bar toggles an area with three small pagers (HK, US and A-share indexes),
 * chosen by a market radio group. Each pager is filled with three index fragments the first time
 * its market is chosen. initData starts the index-bar presenter and triggers the stock table,
 * broker info and global info updates. EventBus socket events pause or resume the presenter and
 * the visible page.
 */
package com.valbetor.quolib.activity;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.widget.NoScrollViewPager;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.IndexSmallAdapter;
import com.valbetor.quolib.adapter.QuoMainPagerAdapter;
import com.valbetor.quolib.application.BrokerInfoManager;
import com.valbetor.quolib.application.StockTableManager;
import com.valbetor.quolib.event.SocketEvent;
import com.valbetor.quolib.fragment.IndexSmallFragment;
import com.valbetor.quolib.fragment.OldOptionalStockFragment;
import com.valbetor.quolib.fragment.QuoMarketFragment;
import com.valbetor.quolib.presenter.IndexPagerPresenter;
import com.valbetor.quolib.presenter.QuoGloabalPresenter;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.view.IIndexPagerView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.widget.IndexPagerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:行情首页
 */
public class QuoMainActivity extends BaseTitleActivity implements IIndexPagerView {


    /**
     * Container for the three small-index pagers; toggleSmallIndex shows or hides it.
     */
    private View indexArea;
    /**
     * 是否显示上证、恒生、纳斯达克指数
     */
    private boolean isSmallIndexShow;
    private NoScrollViewPager viewPager;
    private QuoMainPagerAdapter adapter;

    /**
     * These pager indices must match the order in which the fragments are added in initView:
     * optional first, market second.
     */
    private static final int TAG_OPTIONAL = 0;
    private static final int TAG_MARKET = 1;


    private OldOptionalStockFragment optionalStockFragment;
    private QuoMarketFragment quoMarketFragment;

    /**
     * 指数栏
     */
    private IndexPagerView indexStkView;

    /**
     * 港股、美股、A股三个不同的行情设定
     */
    private ViewPager indexHKViewPager;
    private IndexSmallAdapter indexHKSmallAdapter;
    /**
     * An empty list means this market's pager has not been built yet; the add methods fill it once
     * and reuse it afterwards.
     */
    private List<Fragment> indexHKFragments = new ArrayList<>();

    private ViewPager indexUSViewPager;
    private IndexSmallAdapter indexUSSmallAdapter;
    private List<Fragment> indexUSFragments = new ArrayList<>();

    private ViewPager indexAViewPager;
    private IndexSmallAdapter indexASmallAdapter;
    private List<Fragment> indexAFragments = new ArrayList<>();
    /**
     * 指数
     */
    private IndexPagerPresenter pagerPresenter;

    @Override
    protected int getChildLayoutId() {
        return R.layout.quo_activity_main;
    }

    @Override
    protected void initData() {
        // This activity acts as the presenter's IIndexPagerView, and updateHandicapView feeds the
        // index bar.
        pagerPresenter = new IndexPagerPresenter(this);
        pagerPresenter.loadHandicapData(this);
        StockTableManager.getInstance(this).checkUpdate();
        BrokerInfoManager.getInstance(this).updateBrokerInfo();
        new QuoGloabalPresenter().fetchGloabalInfo(this);

    }

    /**
     * 隐藏小指数行情
     */
    private void cancelBrokerIndexQuo() {
        // The lists hold only fragments made by IndexSmallFragment.newFragment, so the cast holds.
        // All three markets are hidden whichever pager is visible, and lists not yet built are
        // simply skipped.
        for (Fragment fragment : indexHKFragments) {
            ((IndexSmallFragment) fragment).viewHidden();
        }

        for (Fragment fragment : indexUSFragments) {
            ((IndexSmallFragment) fragment).viewHidden();
        }

        for (Fragment fragment : indexAFragments) {
            ((IndexSmallFragment) fragment).viewHidden();
        }
    }

    /**
     * 市场选择
     */
    private void onMarketChecked(RadioGroup group, int id) {
        // Ids other than the three market buttons are ignored.
        if (R.id.rbHK == id) {
            //港股
            addHKIndex();
        } else if (R.id.rbUS == id) {
            //美股
            addUSIndex();
        } else if (R.id.rbA == id) {
            //A股
            addAIndex();
        }
    }

    /**
     * 添加港股指数
     */
    private void addHKIndex() {

        // Worked case: the first HK selection adds HSI, HSCEI and HSCCI, giving the adapter three
        // pages. Later selections skip this block and only reset the page and visibility.
        if (indexHKFragments.isEmpty()) {
            //恒生指数
            JFStockVo stockVo = new JFStockVo();
            stockVo.setAssetId("HSI.IDX.HK");
            stockVo.setStkMarket(EMarketType.HK.toString());
            stockVo.setStkType(70);
            indexHKFragments.add(IndexSmallFragment.newFragment(stockVo));

            //国企指数,国指
            stockVo = new JFStockVo();
            stockVo.setAssetId("HSCEI.IDX.HK");
            stockVo.setStkMarket(EMarketType.HK.toString());
            stockVo.setStkType(70);
            indexHKFragments.add(IndexSmallFragment.newFragment(stockVo));

            //红筹指数
            stockVo = new JFStockVo();
            stockVo.setAssetId("HSCCI.IDX.HK");
            stockVo.setStkMarket(EMarketType.HK.toString());
            stockVo.setStkType(70);
            indexHKFragments.add(IndexSmallFragment.newFragment(stockVo));
            // The adapter gets the filled list and is then notified so the pager creates its
            // pages.
            indexHKSmallAdapter.setData(indexHKFragments);
            indexHKSmallAdapter.notifyDataSetChanged();
        }

        // Each selection returns to the first index, and exactly one of the three pagers is left
        // visible.
        indexHKViewPager.setCurrentItem(0);//默认显示恒生指数
        indexHKViewPager.setVisibility(View.VISIBLE);
        indexUSViewPager.setVisibility(View.GONE);
        indexAViewPager.setVisibility(View.GONE);


    }

    /**
     * 添加美股指数
     */
    private void addUSIndex() {
        // Built once on first US selection with the DIA, QQQ and IVV entries, and reused after
        // that.
        if (indexUSFragments.isEmpty()) {
            //DIA
            JFStockVo stockVo = new JFStockVo();
            stockVo.setAssetId("DIA.US");
            stockVo.setStkMarket(EMarketType.US.toString());
            stockVo.setStkType(130);
            indexUSFragments.add(IndexSmallFragment.newFragment(stockVo));

            //QQQ
            stockVo = new JFStockVo();
            stockVo.setAssetId("QQQ.US");
            stockVo.setStkMarket(EMarketType.US.toString());
            stockVo.setStkType(130);
            indexUSFragments.add(IndexSmallFragment.newFragment(stockVo));


            //IVV
            stockVo = new JFStockVo();
            stockVo.setAssetId("IVV.US");
            stockVo.setStkMarket(EMarketType.US.toString());
            stockVo.setStkType(130);
            indexUSFragments.add(IndexSmallFragment.newFragment(stockVo));


            indexUSSmallAdapter.setData(indexUSFragments);
            indexUSSmallAdapter.notifyDataSetChanged();
        }
        indexUSViewPager.setCurrentItem(0);//默认第一个
        indexUSViewPager.setVisibility(View.VISIBLE);

        indexHKViewPager.setVisibility(View.GONE);
        indexAViewPager.setVisibility(View.GONE);
    }

    /**
     * 添加A股指数
     */
    private void addAIndex() {
        // Built once on first A-share selection with the Shanghai composite, Shenzhen component
        // and ChiNext entries.
        if (indexAFragments.isEmpty()) {
            //上证
            JFStockVo stockVo = new JFStockVo();
            stockVo.setAssetId("000001.IDX.SH");
            stockVo.setStkMarket(EMarketType.HSG.toString());
            stockVo.setStkType(31);
            indexAFragments.add(IndexSmallFragment.newFragment(stockVo));

            //深成指
            stockVo = new JFStockVo();
            stockVo.setAssetId("399001.IDX.SZ");
            stockVo.setStkType(3);
            stockVo.setStkMarket(EMarketType.HSG.toString());
            indexAFragments.add(IndexSmallFragment.newFragment(stockVo));


            //创业板指
            stockVo = new JFStockVo();
            stockVo.setAssetId("399006.IDX.SZ");
            stockVo.setStkMarket(EMarketType.HSG.toString());
            stockVo.setStkType(3);
            indexAFragments.add(IndexSmallFragment.newFragment(stockVo));


            indexASmallAdapter.setData(indexAFragments);
            indexASmallAdapter.notifyDataSetChanged();
        }
        // As with HK and US, the pager restarts at its first index and the other two pagers are
        // hidden.
        indexAViewPager.setCurrentItem(0);
        indexAViewPager.setVisibility(View.VISIBLE);
        indexHKViewPager.setVisibility(View.GONE);
        indexUSViewPager.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        indexStkView = (IndexPagerView) findViewById(R.id.indexStkView);
        indexArea = findViewById(R.id.indexArea);

        //港股
        indexHKSmallAdapter = new IndexSmallAdapter(getSupportFragmentManager());
        indexHKViewPager = (ViewPager) findViewById(R.id.indexHKViewPager);
        indexHKViewPager.setAdapter(indexHKSmallAdapter);

        indexUSSmallAdapter = new IndexSmallAdapter(getSupportFragmentManager());
        indexUSViewPager = (ViewPager) findViewById(R.id.indexUSViewPager);
        indexUSViewPager.setAdapter(indexUSSmallAdapter);

        indexASmallAdapter = new IndexSmallAdapter(getSupportFragmentManager());
        indexAViewPager = (ViewPager) findViewById(R.id.indexAViewPager);
        indexAViewPager.setAdapter(indexASmallAdapter);

        ((RadioGroup) findViewById(R.id.rgMarket)).setOnCheckedChangeListener((group, checkedId) -> onMarketChecked(group, checkedId));


        // Each tap on the index bar opens or closes the small-index area.
        indexStkView.setOnClickListener(v -> toggleSmallIndex(v));

        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        adapter = new QuoMainPagerAdapter(getSupportFragmentManager());
        List<Fragment> fragments = new ArrayList<>();
        optionalStockFragment = new OldOptionalStockFragment();
        quoMarketFragment = new QuoMarketFragment();
        fragments.add(optionalStockFragment);
        fragments.add(quoMarketFragment);
        adapter.setData(fragments);
        viewPager.setAdapter(adapter);
        // With only two pages, an offscreen limit of 1 keeps both fragments alive while either one
        // is shown.
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(1);
        // The tab layout is inflated without a parent and installed as the title bar's custom
        // view, which holds the two tab buttons.
        View view = LayoutInflater.from(this).inflate(R.layout.quo_main_tab, null);
        titleBarView.setCustomView(view);
        RadioButton rbOptional = (RadioButton) view.findViewById(R.id.rbOptional);
        RadioButton rbMarket = (RadioButton) view.findViewById(R.id.rbMarket);

        // When the checked tab changes, the button losing the check gets false and hides its
        // fragment, and the other gets true and shows its own. Both paths set 18 sp on the
        // selected tab and 14 sp on the other.
        rbOptional.setOnCheckedChangeListener((buttonView, isChecked) -> onOptionalTabChanged(rbOptional, rbMarket, buttonView, isChecked));
        rbMarket.setOnCheckedChangeListener((buttonView, isChecked) -> onMarketTabChanged(rbOptional, rbMarket, buttonView, isChecked));
        // Registration lets onSocketEvent receive SocketEvent posts on the main thread.
        registerEventBus();
    }

    /**
     * 切换上证、恒生、纳斯达克
     */
    private void toggleSmallIndex(View view) {
        // Both branches first hide every small-index fragment. Opening the area then goes straight
        // to the HK pager through addHKIndex, whatever market button is checked.
        if (isSmallIndexShow) {
            cancelBrokerIndexQuo();
            indexArea.setVisibility(View.GONE);
        } else {
            cancelBrokerIndexQuo();
            indexArea.setVisibility(View.VISIBLE);
            addHKIndex();//默认显示港股
        }
        // The flag is flipped after the branch, so it records the state that was just applied.
        isSmallIndexShow = !isSmallIndexShow;
    }

    private void onOptionalTabChanged(RadioButton rbOptional, RadioButton rbMarket, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            rbOptional.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            rbMarket.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Moves the pager to the optional page before that fragment's viewShow is called.
            viewPager.setCurrentItem(TAG_OPTIONAL);
            optionalStockFragment.viewShow();
        } else {
            rbOptional.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            rbMarket.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            optionalStockFragment.viewHidden();
        }
    }

    private void onMarketTabChanged(RadioButton rbOptional, RadioButton rbMarket, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            rbOptional.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            rbMarket.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            viewPager.setCurrentItem(TAG_MARKET);
            quoMarketFragment.viewShow();
        } else {
            rbOptional.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            rbMarket.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            quoMarketFragment.viewHidden();
        }
    }

    @Override
    public void updateHandicapView(List<JFStockVo> data, boolean needShowLoading) {
        // The list goes straight to the index bar view.
        indexStkView.updateView(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketEvent(SocketEvent event) {
        // FLAG_START_SOCKET resumes live updates and FLAG_STOP_SOCKET pauses them; any other code is ignored.
        if (event.getCode() == SocketEvent.FLAG_START_SOCKET) {
            // Only FLAG_START_SOCKET and FLAG_STOP_SOCKET have an effect; other codes do nothing.
            startSocket();
        } else if (event.getCode() == SocketEvent.FLAG_STOP_SOCKET) {
            stopSocket();
        }
    }

    private void startSocket() {
        // Resumes the index-bar presenter and then only the fragment on the current page; the
        // hidden page stays paused.
        pagerPresenter.viewShow(this);
        switch (viewPager.getCurrentItem()) {
            case TAG_OPTIONAL:
                optionalStockFragment.viewShow();
                break;
            case TAG_MARKET:
                quoMarketFragment.viewShow();
                break;
        }
    }

    private void stopSocket() {
        // Mirrors startSocket: pauses the presenter and the fragment on the current page.
        pagerPresenter.viewHide(this);
        switch (viewPager.getCurrentItem()) {
            case TAG_OPTIONAL:
                optionalStockFragment.viewHidden();
                break;
            case TAG_MARKET:
                quoMarketFragment.viewHidden();
                break;
        }
    }


}
