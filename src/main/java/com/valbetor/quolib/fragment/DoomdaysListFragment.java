/*
 * Shows one page-by-page, sortable list of derivatives whose type comes from the fragment
 * arguments, and reloads it from a presenter. initView binds the views and installs the adapter
 * with a shimmer placeholder. initData then reads the type, creates the presenter, sends the first
 * request and wires the listeners. addListener uses adapterDoomsday, which initView creates, so
 * initView must run first. The presenter answers through putDatas or loadFailure. pageIndex is
 * shared state: load-more raises it before the request, and an empty or failed answer lowers it
 * again. Clicking a column header changes sortField and sortDir and reloads page 1.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.adapter.AdapterDoomsday;
import com.valbetor.quolib.presenter.DoomsdayPresent;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IDoomsDayView;
import com.valbetor.quolib.vo.TurboVo;
import com.valbetor.quolib.widget.StkTextView;

import java.util.List;

public class DoomdaysListFragment extends BaseFragment implements IDoomsDayView {
    /**
     * These three keys are the only values sortField takes. EXPIREDATE is the starting sort, and
     * the date header gets status 0 to match it.
     */
    private final static String EXPIREDATE = "expireNum";//到期日
    private final static String LASTPRICE = "lastPrice";//最新价
    private final static String CHANGEPCT = "changePct";//涨跌幅
    @BindView(R2.id.tv_stk_name_title)
    TextView tvStkNameTitle;
    @BindView(R2.id.tv_stk_date_title)
    StkTextView tvStkDateTitle;
    @BindView(R2.id.tv_stk_price_title)
    StkTextView tvStkPriceTitle;
    @BindView(R2.id.tv_stk_changepct_title)
    StkTextView tvStkChangepctTitle;
    @BindView(R2.id.ll_info_title)
    LinearLayout llInfoTitle;
    @BindView(R2.id.rec_list)
    ShimmerRecyclerView recList;
    @BindView(R2.id.empty_view)
    EmptyTipsView emptyView;
    @BindView(R2.id.view_switcher)
    ViewSwitcher viewSwitcher;
    @BindView(R2.id.refresh_layout)
    JFRefreshLayout refreshLayout;
    /**
     * One-based page number sent with every request. A value of 1 also tells putDatas to replace
     * the list instead of appending to it.
     */
    private int pageIndex = 1;
    /**
     * -1 means no type was given, and initData then finishes the host activity.
     * DoomsdayCbbcFragment passes CBBC_IN (1) or CBBC_PUT (2).
     */
    private int direction = -1;
    private String sortField = EXPIREDATE;
    /**
     * Holds 0 or 1 and mirrors the status the clicked header is given: status 1 sends 1, status 0
     * sends 0.
     */
    private int sortDir = 0;
    private DoomsdayPresent present;
    private AdapterDoomsday adapterDoomsday;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_doomdays_list;
    }

    @Override
    protected void initData() {
        // getArguments() is null for a fragment created without a Bundle, so this line relies on
        // the host setting arguments as DoomsdayCbbcFragment does.
        direction = getArguments().getInt(DoomsdayCbbcFragment.CBBC_TYPE, -1);
        if (direction == -1) {
            activity.finish();
            return;
        }
        tvStkDateTitle.setStatus(0);
        // The presenter is created only once. fetDatas does nothing while present is still null.
        if(present==null){
            present=new DoomsdayPresent(activity,this);
        }
        fetDatas();
        addListener();
    }

    private void addListener() {
        refreshLayout.setOnRefreshListener((refreshLayout) -> {
            reloadFirstPage(refreshLayout);
        });
        refreshLayout.setOnLoadMoreListener((refreshLayout) -> {
            loadNextPage(refreshLayout);
        });
        adapterDoomsday.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        recList.setLayoutManager(new LinearLayoutManager(activity));
        adapterDoomsday = new AdapterDoomsday(activity);
        recList.setAdapter(adapterDoomsday);
        // The placeholder rows stay on screen until the first putDatas or loadFailure hides them.
        recList.showShimmerAdapter();
    }


    @Override
    public void loadFailure(String message) {
        recList.hideShimmerAdapter();
        ToastUtil.showToast(activity, message);
        finishLoad();
        // The page is checked before pageIndex is lowered, so a first-page failure can still be
        // told apart from a later one.
        boolean firstPage = pageIndex == 1;
        // Undoes the increment from loadNextPage so the next load-more asks for the same page
        // again. For example, a failed request for page 3 leaves pageIndex at 2, and the next
        // swipe requests 3. Page 1 stays 1.
        pageIndex = pageIndex == 1 ? 1 : pageIndex - 1;
        if (firstPage) {
            viewSwitcher.setDisplayedChild(1);
        } else {
            viewSwitcher.setDisplayedChild(0);
        }
    }

    private void reloadFirstPage(RefreshLayout refreshLayout) {
        pageIndex = 1;
        fetDatas();
    }

    private void loadNextPage(RefreshLayout refreshLayout) {
        // The page number goes up before the request is sent. putDatas and loadFailure step it
        // back when nothing arrives.
        pageIndex++;
        fetDatas();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TurboVo.Derivative item = adapterDoomsday.getItem(position);
        StockDetailActivity.start(activity, item.getDvtCode(), item.getDvtName(), item.getSecType());
    }

    private void fetDatas() {
        if (present == null) {
            return;
        }
        present.request(direction, sortField, sortDir, pageIndex);
    }


    /**
     * Both the refresh and the load-more indicators are stopped, because either gesture may have
     * started the request. This also closes the dialog that resetStatues opened.
     */
    private void finishLoad() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        dismisProgressDialog();
    }

    /**
     * Opens the progress dialog and sets status 2 on every header except the clicked one. The
     * clicked header keeps its status so onViewClicked can toggle it. For example, a click on
     * price sets date and change% to 2 and leaves price unchanged.
     */
    private void resetStatues(int id) {
        showProgressDialog();
        tvStkDateTitle.setStatus(id == tvStkDateTitle.getId() ? tvStkDateTitle.getStatus() : 2);
        tvStkChangepctTitle.setStatus(id == tvStkChangepctTitle.getId() ? tvStkChangepctTitle.getStatus() : 2);
        tvStkPriceTitle.setStatus(id == tvStkPriceTitle.getId() ? tvStkPriceTitle.getStatus() : 2);
    }

    @OnClick({R2.id.tv_stk_date_title, R2.id.tv_stk_price_title, R2.id.tv_stk_changepct_title})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_stk_date_title) {
            resetStatues(id);
            // Status 0 becomes 1 with sortDir 1. Any other status, including the 2 set by
            // resetStatues, becomes 0 with sortDir 0. So the first click on a header that was
            // reset goes to 0.
            if (tvStkDateTitle.getStatus() == 0) {
                tvStkDateTitle.setStatus(1);
                sortDir = 1;
            } else {
                tvStkDateTitle.setStatus(0);
                sortDir = 0;
            }
            sortField = EXPIREDATE;
            // Going back to page 1 makes putDatas replace the adapter's rows rather than append
            // the newly sorted ones.
            pageIndex = 1;
            fetDatas();
        } else if (id == R.id.tv_stk_price_title) {
            resetStatues(id);
            if (tvStkPriceTitle.getStatus() == 0) {
                tvStkPriceTitle.setStatus(1);
                sortDir = 1;
            } else {
                tvStkPriceTitle.setStatus(0);
                sortDir = 0;
            }
            sortField = LASTPRICE;
            pageIndex = 1;
            fetDatas();
        } else if (id == R.id.tv_stk_changepct_title) {
            resetStatues(id);
            if (tvStkChangepctTitle.getStatus() == 0) {
                tvStkChangepctTitle.setStatus(1);
                sortDir = 1;
            } else {
                tvStkChangepctTitle.setStatus(0);
                sortDir = 0;
            }
            sortField = CHANGEPCT;
            pageIndex = 1;
            fetDatas();
        }
    }

    @Override
    public void putDatas(List<TurboVo.Derivative> date) {
        recList.hideShimmerAdapter();
        finishLoad();
        // A null or empty answer on page 1 switches to child 1. On a later page it undoes the
        // load-more increment, so pageIndex 4 returns to 3 and child 0 is shown.
        if (date == null || date.size() < 1) {
            if (pageIndex == 1) {
                viewSwitcher.setDisplayedChild(1);
            } else {
                pageIndex--;
                viewSwitcher.setDisplayedChild(0);
            }
            return;
        }
        // Page 1 replaces the whole list, which covers refresh and re-sorting. Any later page is
        // appended.
        if (pageIndex == 1) {
            adapterDoomsday.setNewData(date);
        } else {
            adapterDoomsday.addData(date);
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // The header text colour is read from the IPO theme and the header background from the Quo
        // theme.
        int titleTxtColor = themeManager.getThemeColor(activity, R.attr.ipo_title_text_color, IpoUtils.getTheme(themeManager));
        themeManager.getThemeColor(activity, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(themeManager));
        int bg = themeManager.getThemeColor(activity, R.attr.street_check_title_bg, QuoUtils.getTheme(themeManager));
        llInfoTitle.setBackgroundColor(bg);
        tvStkNameTitle.setTextColor(titleTxtColor);
        tvStkDateTitle.setTextColor(titleTxtColor);
        tvStkPriceTitle.setTextColor(titleTxtColor);
        tvStkChangepctTitle.setTextColor(titleTxtColor);
        emptyView.updateTheme(themeManager);
        // Only the white Quo theme sets the switcher background. Other themes leave it as it is.
        if (QuoUtils.getTheme(themeManager) == R.style.Quo_White_Theme) {
            viewSwitcher.setBackgroundColor(themeManager.getThemeColor(activity, R.attr.quo_fintech_tab_bg, QuoUtils.getTheme(themeManager)));
        }
    }
}
