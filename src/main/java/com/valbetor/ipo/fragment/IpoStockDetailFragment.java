/*
 * Builds an IPO detail screen from a serializable record passed under the "data" argument: three
 * child pages that each get the record in their own Bundle, a tab strip kept in step with the
 * pager, and two purchase buttons. The host pushes server values in through the public setters
 * (system time, financing flag, end dates, placing result, description). These setters write into
 * the shared record and into the flags isEnd and isEndFinancing, which setBtnStatus turns into
 * button text, colour and visibility. While the window is open, a tap goes through a trade unlock
 * and then an apply check before the purchase screen opens; once it has closed, a tap goes to the
 * placing screen.
 */
package com.valbetor.ipo.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.ipo.activity.IpoInfoActivity;
import com.valbetor.ipo.adapter.IpoPagerAdapter;
import com.valbetor.ipo.utils.DialogManager;
import com.valbetor.ipo.utils.IpoManager;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.view.IIpoViewSnapshotView;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.widget.vo.TabEntity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Detail screen for one IPO: three child pages under a tab strip, plus a financing-purchase button
 * and a cash-purchase button whose label and action switch once the subscription window has
 * closed.
 */
public class IpoStockDetailFragment extends BaseFragment implements IIpoViewSnapshotView {
    @BindView(R2.id.tabs)
    CommonTabLayout tabLayout;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    @BindView(R2.id.tv_to_purchase)
    Button tvToPurchase;
    @BindView(R2.id.tv_to_purchase_cash)
    Button tvToPurchaseCash;
    @BindView(R2.id.root_view)
    LinearLayout rootView;

    private IpoPagerAdapter pagerAdapter;
    /**
     * True once the internet cutoff, or the end date when that cutoff is empty, lies before the
     * system time. Only setBtnStatus sets it; onClick, setInternetCutofftime and setBtnStatus read
     * it. It keeps its last value when no date is set or parsing fails.
     */
    private boolean isEnd;
    /**
     * Record from the "data" argument; the setters below write into it, and onClick stamps its
     * type before handing it to the unlock and purchase flow.
     */
    private IpoCanPurchaseVo.ResultBean datas;
    /**
     * When the window has ended, a tap opens the placing screen only if this is true; otherwise it
     * shows the no-placing-data dialog.
     */
    private boolean placingResult;
    /**
     * True when the financing cutoff lies before the system time; while the window is open, the
     * financing button shows only if the financing flag is 1 and this is false.
     */
    private boolean isEndFinancing;
    /**
     * Server time stored by setSysDate; while it is null, getSysDate falls back to the device
     * clock.
     */
    private Date sysData;

    @Override
    protected int getLayoutResource() {
        return R.layout.ipo_fragment_stockdetail;
    }

    @Override
    protected void initData() {
        // The record is read first because initViewPage hands it to every child page; viewPager,
        // bound in initView, must already be bound when this runs.
        datas = (IpoCanPurchaseVo.ResultBean) getArguments().getSerializable("data");
        if (datas == null) {
            activity.finish();
        }
        initViewPage();
        setListener();
    }

    @Override
    protected void initView(View v) {
        ButterKnife.bind(this, v);
        // Tab titles come from ipo_stk_detail_tabs while the pager titles come from ipo_info_tabs;
        // both arrays must have as many entries as there are pages (three) or tab and page positions
        // drift apart.
        String[] titles = getResources().getStringArray(R.array.ipo_stk_detail_tabs);
        initTabs(Arrays.asList(titles));
    }

    private void initTabs(List<String> titles) {
        ArrayList<CustomTabEntity> tabDatas = new ArrayList<>();
        for (String title : titles) {
            // Selected and unselected icons are the same drawable, so tabs differ only by the text
            // colours set in updateTheme.
            tabDatas.add(new TabEntity(title, R.drawable.quo_shape_black_bg, R.drawable.quo_shape_black_bg));
        }
        tabLayout.setTabData(tabDatas);
    }

    /**
     * Pages are added in a fixed order: profile at index 0, partner at 1, margin at 2. setDesc
     * relies on the profile page sitting at index 0.
     */
    private void initViewPage() {
        List<BaseFragment> fragments = new ArrayList<>();
        BaseFragment profileFragment = new IpoStkDetailProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", datas);
        profileFragment.setArguments(bundle);

        fragments.add(profileFragment);

        BaseFragment partnerFragment = new IpoStkDetailPartnerFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("data", datas);
        partnerFragment.setArguments(bundle2);
        fragments.add(partnerFragment);

        BaseFragment marginFragment = new IpoStkDetailMarginFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putSerializable("data", datas);
        marginFragment.setArguments(bundle3);
        fragments.add(marginFragment);

        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        pagerAdapter = new IpoPagerAdapter(getChildFragmentManager());
        String[] titles = getResources().getStringArray(R.array.ipo_info_tabs);

        pagerAdapter.setData(fragments, Arrays.asList(titles));
        viewPager.setAdapter(pagerAdapter);
    }

    private void setListener() {
        // The two listeners mirror each other: a swipe selects the matching tab and a tab tap
        // moves the pager, so both stay on the same position.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Both buttons share one rule. After the window ends, they open the placing screen when
     * placingResult is true, else the no-placing-data dialog; the financing button's dialog has an
     * empty title and the cash button's a notice title. Before the end, the financing button sets
     * type 1 and the cash button type 0 on the shared record, then requests a trade unlock.
     * Setting the type first means the record later carried to the purchase screen already says
     * which kind was chosen.
     */
    @OnClick({R2.id.tv_to_purchase, R2.id.tv_to_purchase_cash})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_to_purchase) {
            if (isEnd) {
                if (!placingResult) {
                    DialogManager.showOneMsgDialog(activity, false, "", getString(R.string.ipo_is_not_has_placing_data));
                } else {
                    IpoInfoActivity.startPlacing(activity, datas);
                }
            } else {
                datas.setType(1);
                IpoUtils.tradeUnlock(activity, this::onUnlockPurchase);
            }
        } else if (view.getId() == R.id.tv_to_purchase_cash) {
            if (isEnd) {
                if (!placingResult) {
                    DialogManager.showOneMsgDialog(activity, false, getString(R.string.notice_info), getString(R.string.ipo_is_not_has_placing_data));
                } else {
                    IpoInfoActivity.startPlacing(activity, datas);
                }
            } else {
                datas.setType(0);
                IpoUtils.tradeUnlock(activity, this::onUnlockPurchaseCash);
            }
        }
    }

    /**
     * Both unlock callbacks run the same apply check; only the type stamped in onClick tells the
     * two paths apart.
     */
    private void onUnlockPurchase() {
        // 申购
        toPurchase(datas);
    }

    private void onUnlockPurchaseCash() {
        // 申购
        toPurchase(datas);
    }

    /**
     * Called back from validApply in toPurchase with a result code; only code 0 leads to the
     * purchase screen, and any code not matched below is handed to IpoManager.isApplyDo.
     */
    private void onApplyResult(IpoCanPurchaseVo.ResultBean data, int res) {
        if (res == 0) {
            // 执行申购
            IpoInfoActivity.startStkPurchase(activity, data);
        } else if (res == -999) {
            // 提醒 回归日时间 后方可申购
            ToastUtil.showToast(activity, R.string.ipo_apply_note_back_done);
        } else if (res == -888) {
            // 不做处理
        } else {
            // 做其他处理
            IpoManager.getInstance().isApplyDo(activity);
        }
    }

    private void toPurchase(IpoCanPurchaseVo.ResultBean data) {
        // Validates by symbol only; the lambda captures the same record so onApplyResult can pass
        // it on to the purchase screen.
        IpoManager.getInstance().validApply(activity, data.getSymbol(), res -> onApplyResult(data, res));
    }

    public Bitmap getShareBitmap() {
        // Takes the bitmap from whichever page is showing, so that page's fragment must implement
        // IIpoViewSnapshotView or the cast throws ClassCastException.
        return ((IIpoViewSnapshotView) pagerAdapter.getItem(viewPager.getCurrentItem())).getDrawingCache();
    }

    public void placingResult(boolean placingResult) {
        this.placingResult = placingResult;
    }

    @Override
    public Bitmap getDrawingCache() {
        return getShareBitmap();
    }

    @Override
    public void destroyDrawingCache() {
        rootView.destroyDrawingCache();
    }

    /**
     * Forwards the description to the profile page at index 0; initViewPage must have run first,
     * since pagerAdapter is null before it.
     */
    public void setDesc(String desc) {
        ((IpoStkDetailProfileFragment) pagerAdapter.getItem(0)).setDesc(desc);
    }

    public void setApplyType(int type) {
        // Shows the financing button when the flag is 1 regardless of isEnd or isEndFinancing; a
        // later setFinancingDate or setBtnStatus can hide it again.
        datas.setIsFinancingFlag(type);
        tvToPurchase.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    public void setEnd(String endTime) {
        // This is the call that recomputes isEnd. The comparison uses whatever getSysDate returns
        // at this moment, so setSysDate must run earlier for server time to apply.
        datas.setEndDate(endTime);
        setBtnStatus();
    }

    public void setFinancingDate(String financingDate) {
        datas.setFinancingCutofftime(financingDate);
        // With an empty cutoff, or one that fails to parse, isEndFinancing keeps its previous
        // value (false at first). Example: a cutoff that parses to a moment before the system time
        // sets it true and hides the financing button even when the flag is 1.
        if (!TextUtils.isEmpty(datas.getFinancingCutofftime())) {
            try {
                isEndFinancing = DateTimeUtils.formatFullWithSecond2.parse(datas.getFinancingCutofftime()).before(getSysDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        tvToPurchase.setVisibility(datas.getIsFinancingFlag() == 1 && !isEndFinancing ? View.VISIBLE : View.GONE);
    }

    /**
     * 正常日期直接设置
     */
    public void setSysDate(String sysDate) {
        // An empty string and an unparseable value both fall back to the device clock, so sysData
        // is never null after this call.
        try {
            if (TextUtils.isEmpty(sysDate)) {
                this.sysData = new Date();
            } else {
                this.sysData = DateTimeUtils.formatSimpleFullDateTrade.parse(sysDate);
            }

        } catch (ParseException e) {
            e.printStackTrace();
            this.sysData = new Date();
        }
    }

    /**
     * 默认取服务器系统时间，如果为空，则取终端时间
     */
    private Date getSysDate() {
        // Until setSysDate runs, each comparison uses a fresh device time taken at the moment of
        // the call.
        if (sysData == null) {
            return new Date();
        } else {
            return sysData;
        }
    }

    public void setInternetCutofftime(String currentDate) {
        datas.setInternetCutofftime(currentDate);
        // Reads isEnd, so the outcome depends on setEnd having run first. Buttons disabled here
        // are enabled again only by the ended branch of setBtnStatus.
        if (TextUtils.isEmpty(datas.getInternetCutofftime()) && !isEnd) {
            //截止时间为空且 当前网上申购未结束，则按钮置灰，禁止点击
            tvToPurchaseCash.setEnabled(false);
            tvToPurchase.setEnabled(false);
        }
    }

    private void setBtnStatus() {
        // Skipped while the activity is finishing, so no view or resource work runs on a closing
        // screen.
        if (activity.isFinishing()) {
            return;
        }

        // The internet cutoff wins over the end date. Example: with the end date set and the
        // internet cutoff empty, the end date is parsed; with both set, the internet cutoff is
        // parsed. With both empty, or on a parse failure, isEnd keeps its last value.
        if (!TextUtils.isEmpty(datas.getEndDate()) || !TextUtils.isEmpty(datas.getInternetCutofftime())) {
            try {
                isEnd = DateTimeUtils.formatFullWithSecond2.parse(TextUtils.isEmpty(datas.getInternetCutofftime()) ? datas.getEndDate() : datas.getInternetCutofftime()).before(getSysDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Once ended, the cash button turns into the detail button for placing and the financing
        // button is hidden. Both buttons are re-enabled, undoing any disabling done by
        // setInternetCutofftime.
        if (isEnd) {
            tvToPurchaseCash.setText(R.string.ipo_sell_detail);
            tvToPurchaseCash.setBackgroundColor(getResources().getColor(R.color.ipo_sell_detail_btn_bg));
            tvToPurchase.setVisibility(View.GONE);
            tvToPurchaseCash.setEnabled(true);
            tvToPurchase.setEnabled(true);
        } else {
            // While open, the cash button gets its purchase text and blue theme background back,
            // and the financing button follows the same rule as setFinancingDate.
            tvToPurchaseCash.setText(R.string.ipo_puchase_type_cash);
            tvToPurchaseCash.setBackground(themeManager.getThemeDrawable(activity, R.attr.ipo_btn_bg_color_blue, IpoUtils.getTheme(themeManager)));
            tvToPurchase.setVisibility(datas.getIsFinancingFlag() == 1 && !isEndFinancing ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        rootView.setBackgroundColor(themeManager.getThemeColor(activity, R.attr.common_title_area_color, UIUtils.getTheme()));
        tabLayout.setTextUnselectColor(tabUnselectColor);
        tabLayout.setTextSelectColor(tabSelectColor);
        tabLayout.setIndicatorColor(tabIndicatorcolor);

        tvToPurchase.setTextColor(themeManager.getThemeColorStateList(activity, R.attr.ipo_btn_text_color, IpoUtils.getTheme(themeManager)));
        tvToPurchaseCash.setTextColor(themeManager.getThemeColorStateList(activity, R.attr.ipo_btn_text_color, IpoUtils.getTheme(themeManager)));
        tvToPurchase.setTextColor(themeManager.getThemeColorStateList(activity, R.attr.ipo_btn_text_color, IpoUtils.getTheme(themeManager)));

        tvToPurchase.setBackground(themeManager.getThemeDrawable(activity, R.attr.ipo_btn_bg_color, IpoUtils.getTheme(themeManager)));
        tvToPurchaseCash.setBackground(themeManager.getThemeDrawable(activity, R.attr.ipo_btn_bg_color_blue, IpoUtils.getTheme(themeManager)));
        // Runs last because the lines above reset the cash button to the blue background;
        // setBtnStatus then reapplies the ended text and colour if the window has closed.
        setBtnStatus();
    }
}
