/*
 * Shows how a stock's bull and bear ratio data splits for a chosen trade date and price range,
 * with a stock header, a ratio bar and one list per side. Work runs as a chain: initData asks the
 * presenter for the quotation and the trade dates. putDateInfo picks the first date and requests
 * price ranges. putPriceRange picks the middle range and requests the ratio data, which
 * putStreetData hands to takePage for rendering. Each step clears streetDataVo, so loadFailure can
 * tell whether any data exists for the current selection. The two indices always point into the
 * latest date and range lists.
 */
package com.valbetor.quolib.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.RatioView;
import com.valbetor.common.widget.dialog.CommDialogManager;
import com.valbetor.dblib.entity.StocksInfo;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.activity.QuoInfoActivity;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.adapter.AdapterBear;
import com.valbetor.quolib.adapter.AdapterBull;
import com.valbetor.quolib.db.StockInfoDBHelper;
import com.valbetor.quolib.presenter.StreetRatioPresent;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IStreetRatioView;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.OptionalStockVO;
import com.valbetor.quolib.vo.StreetDataVo;
import com.valbetor.quolib.vo.StreetTradDateVo;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 街货数据比例 一级页面
 */
public class StreetRatioFragment extends BaseFragment implements IStreetRatioView {
    //标题1 历史股价
    @BindView(R2.id.tv_stk_price)
    TextView tvStkPrice;
    //标题1 股票涨跌幅
    @BindView(R2.id.tv_stk_change)
    TextView tvStkChange;
    //标题1 股票名称
    @BindView(R2.id.stk_name)
    TextView stkName;
    //标题1 布局
    @BindView(R2.id.rl_stk_info)
    RelativeLayout rlStkInfo;
    //顾名思义 筛选
    @BindView(R2.id.tv_check_price)
    TextView tvCheckPrice;
    //日期筛选
    @BindView(R2.id.tv_check_date)
    TextView tvCheckDate;
    //最上级列表布局
    @BindView(R2.id.ll_checked_title)
    LinearLayout llCheckedTitle;
    //牛证比例文字
    @BindView(R2.id.tv_bull_text)
    TextView tvBullText;
    //熊证比例文字
    @BindView(R2.id.tv_bear_text)
    TextView tvBearText;
    //比例尺容体
    @BindView(R2.id.street_ratio)
    RatioView streetRatio;
    //比例标题文字
    @BindView(R2.id.tv_ratio_text)
    TextView tvRatioText;
    //今日收市价
    @BindView(R2.id.tv_today_close_price)
    TextView tvTodayClosePrice;
    //牛证 回收价
    @BindView(R2.id.tv_price_title_bull)
    TextView tvPriceTitleBull;
    //牛证 跌涨幅
    @BindView(R2.id.tv_change_title_bull)
    TextView tvChangeTitleBull;
    //牛证 数字 单位为万时 展示
    @BindView(R2.id.tv_number_title_bull)
    TextView tvNumberTitleBull;
    //牛证 单位
    @BindView(R2.id.tv_unit_title_bull)
    TextView tvUnitTitleBull;
    //牛证 列表
    @BindView(R2.id.rec_street_bull)
    RecyclerView recStreetBull;
    //牛证 无数据
    @BindView(R2.id.empty_view_bull)
    EmptyTipsView emptyViewBull;
    //牛证 列表 viewswitcher
    @BindView(R2.id.view_switcher_bull)
    ViewSwitcher viewSwitcherBull;
    //全部 无数据 局部
    @BindView(R2.id.empty_view_full)
    EmptyTipsView emptyViewFull;
    //整个viewswitcher 包含recycler
    @BindView(R2.id.view_switcher_full)
    ViewSwitcher viewSwitcherFull;
    //熊证 回收价
    @BindView(R2.id.tv_price_title_bear)
    TextView tvPriceTitleBear;
    //熊证 跌涨幅
    @BindView(R2.id.tv_change_title_bear)
    TextView tvChangeTitleBear;
    //熊证 数字 单位为万时 展示
    @BindView(R2.id.tv_number_title_bear)
    TextView tvNumberTitleBear;
    //熊证 单位
    @BindView(R2.id.tv_unit_title_bear)
    TextView tvUnitTitleBear;
    //熊证 列表
    @BindView(R2.id.rec_street_bear)
    RecyclerView recStreetBear;
    //熊证 无数据
    @BindView(R2.id.empty_view_bear)
    EmptyTipsView emptyViewBear;
    //熊证列表 viewswitcher
    @BindView(R2.id.view_switcher_bear)
    ViewSwitcher viewSwitcherBear;
    //第一条分割线
    @BindView(R2.id.view_line_1)
    View viewLine1;
    //第二条分割线
    @BindView(R2.id.view_line_2)
    View viewLine2;

    /**
     * Bull rows come from the call list and bear rows from the put list; both adapters are created
     * in initView and get new rows and the price column width from takePage and setWidth.
     */
    private AdapterBull adapterBull;
    private AdapterBear adapterBear;

    /**
     * Created once in initData; its answers come back through the IStreetRatioView callbacks put*
     * and loadFailure.
     */
    private StreetRatioPresent present;
    /**
     * Header stock data, first filled from the local database with "--" placeholders and then
     * replaced by putStkInfo; while it is null, tapping the header does nothing.
     */
    private OptionalStockVO stkInfo;
    /**
     * Taken from the "assetId" argument and replaced when a stock is picked from search; every
     * presenter request for quotation, price ranges and ratio data is keyed by it.
     */
    private String assetId;

    /**
     * Holds whichever filter popup is open, for both price and date, so the selection callbacks
     * can dismiss it.
     */
    private EasyPopup easyPopup;

    /**
     * Latest ratio data, or null while a new date, range or stock is loading; loadFailure shows
     * the full-page empty view only when this is null.
     */
    private StreetDataVo streetDataVo;

    /**
     * Positions into priceRangeList and tradDateList, used without bounds checks, so they are only
     * set from popup positions or reset when a list is replaced.
     */
    private int priceRangeIndex;
    private int tradDateIndex;

    /**
     * setPriceRange reads the entry at tradDateIndex, so price-range requests depend on this list
     * being filled first; the chain guarantees that because ranges are only requested from
     * setDateString.
     */
    List<StreetTradDateVo.ResultBean> tradDateList;
    List<String> priceRangeList;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_street_ratio;
    }

    @Override
    protected void initData() {
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle.
        assetId = getArguments().getString("assetId");
        // The existing presenter is reused if initData runs again.
        if (present == null) {
            present = new StreetRatioPresent(activity, this);
        }
        // The quotation answer arrives in putStkInfo, separately from the date and range chain.
        present.getStkQuotation(assetId);
        //获取股票的 代码 和 日期 信息
        getStkInfos();
    }

    @Override
    protected void initView(View view) {
        // Binding must come first because the recycler views set up below are bound fields.
        ButterKnife.bind(this, view);

        adapterBear = new AdapterBear(activity);
        // Both lists are set up the same way: no nested scrolling, a vertical linear layout and
        // their adapter.
        recStreetBear.setNestedScrollingEnabled(false);
        recStreetBear.setLayoutManager(new LinearLayoutManager(activity));
        recStreetBear.setAdapter(adapterBear);

        adapterBull = new AdapterBull(activity);
        recStreetBull.setNestedScrollingEnabled(false);
        recStreetBull.setLayoutManager(new LinearLayoutManager(activity));
        recStreetBull.setAdapter(adapterBull);
    }

    @Override
    public void loadFailure(String error) {
        ToastUtil.showToast(activity, error);
        // Child 1 is the empty view, shown only when nothing has loaded for the current selection;
        // otherwise the earlier content stays visible.
        if (streetDataVo == null) {
            viewSwitcherFull.setDisplayedChild(1);
        } else {
            viewSwitcherFull.setDisplayedChild(0);
        }
        // Dismisses the progress dialog that setPriceRange shows, so a failed request does not
        // leave it open.
        dismisProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code SEARCH_STK_RESULT marks the return from stock selection, and only a
        // RESULT_OK result switches the page to the chosen stock.
        if (Activity.RESULT_OK == resultCode && requestCode == QuoInfoActivity.SEARCH_STK_RESULT) {
            try {
                // If the extra is missing or of another type, the exception is caught below and
                // the page stays on the old stock.
                JFBaseStkVo stkVo = (JFStockVo) data.getSerializableExtra("key_stk");
                if (present != null) {
                    assetId = stkVo.getAssetId();
                    if (present != null) {
                        present.getStkQuotation(assetId);
                        // Cleared so the header click does nothing until putStkInfo delivers the
                        // new stock.
                        stkInfo = null;
                    }
                    // When dates are already loaded they are reused: the first date is selected
                    // again and price ranges are requested for the new assetId. Otherwise the full
                    // chain restarts, including the local name lookup.
                    if (tradDateList != null && tradDateList.size() > 0) {
                        tradDateIndex = 0;
                        setDateString();
                    } else {
                        getStkInfos();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Event setting
     */
    @OnClick({R2.id.tv_check_price, R2.id.tv_check_date, R2.id.rl_stk_info})
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.tv_check_price) {
            // Ignored until the presenter has delivered a non-empty range list.
            if (priceRangeList == null || priceRangeList.size() < 1) return;
            // The label stays selected while its popup is open; both dismiss listeners clear it.
            tvCheckPrice.setSelected(true);
            easyPopup = CommDialogManager.showCheckMiddlesMsg(activity, v, priceRangeList, priceRangeIndex,
                    (adapter, view, position) -> onPriceRangeSelected(adapter, view, position), viewSwitcherFull);
            easyPopup.setOnDismissListener(() -> onPricePopupDismiss());

        } else if (id == R.id.tv_check_date) {
            if (tradDateList == null || tradDateList.size() < 1) return;
            tvCheckDate.setSelected(true);
            // Labels are built in tradDateList order, so the popup position maps straight back to
            // tradDateIndex.
            List<String> check = new ArrayList<>();
            for (StreetTradDateVo.ResultBean vo : tradDateList) {
                check.add(getDateStringForShow(vo.getNormalDate()));
            }
            easyPopup = CommDialogManager.showCheckMiddlesMsg(activity, v, check, tradDateIndex,
                    (adapter, view, position) -> onTradDateSelected(adapter, view, position), viewSwitcherFull);
            easyPopup.setOnDismissListener(() -> onDatePopupDismiss());

        } else if (id == R.id.rl_stk_info) {
            if (stkInfo != null)
                StockDetailActivity.start(activity, stkInfo.getAssetId(), stkInfo.getStockName(), stkInfo.getStockType());

        }
    }

    /**
     * 筛选条件选择回调
     */
    private void onPriceRangeSelected(BaseQuickAdapter adapter, View view, int position) {
        // The popup position is used directly as the index into priceRangeList.
        priceRangeIndex = position;
        setPriceRange();
        if (easyPopup != null) easyPopup.dismiss();
    }

    /**
     * popwindow 取消回调
     */
    private void onPricePopupDismiss() {
        // Both labels are deselected whichever popup closed, since only one can be open through
        // easyPopup.
        tvCheckPrice.setSelected(false);
        tvCheckDate.setSelected(false);
    }

    private void onTradDateSelected(BaseQuickAdapter adapter, View view, int position) {
        // Choosing a date restarts the chain: ranges for that date are requested, and
        // putPriceRange reselects the middle range.
        tradDateIndex = position;
        setDateString();
        if (easyPopup != null) easyPopup.dismiss();
    }

    /**
     * popwindow 取消回调
     */
    private void onDatePopupDismiss() {
        tvCheckPrice.setSelected(false);
        tvCheckDate.setSelected(false);
    }

    /**
     * 当有时间日期返回时，强制性以第一个日期 展示。
     */
    @Override
    public void putDateInfo(List<StreetTradDateVo.ResultBean> list) {
        // An empty list is ignored, which keeps the previous dates and selection; the list is
        // copied rather than kept by reference.
        if (list.size() > 0 && present != null) {
            tradDateList = new ArrayList<>();
            tradDateList.addAll(list);
            tradDateIndex = 0;
            setDateString();
        }
    }

    /**
     * 清空数据，本地查询股票名称并请求交易日期
     */
    private void getStkInfos() {
        // Cleared so a failure before new data arrives shows the full-page empty view.
        streetDataVo = null;
        getStkName();
        // The trade-date request takes no asset id; its answer arrives in putDateInfo.
        present.getTradDate();
    }

    /**
     * 从本地数据库查询股票信息
     */
    private void getStkName() {
        // Returns without touching the header when there is no id or no local record, leaving it
        // to putStkInfo.
        if (TextUtils.isEmpty(assetId)) return;
        if (present == null) return;
        StocksInfo stksVo = StockInfoDBHelper.getStocksInfo(activity, assetId);
        if (stksVo == null) return;

        stkInfo = new OptionalStockVO();
        stkInfo.setAssetId(stksVo.getId());
        stkInfo.setStockName(stksVo.getZh());
        stkInfo.setStockType(stksVo.getT());
        // Placeholders until the quotation arrives; setStkName parses them through
        // JFUtils.parseDouble.
        stkInfo.setPrice("--");
        stkInfo.setChange("--");
        stkInfo.setChangePercent("--");
        setStkName();
    }

    @Override
    public void putStkInfo(OptionalStockVO stkInfo) {
        // A null quotation is ignored, so the database placeholders stay shown.
        if (stkInfo != null) {
            this.stkInfo = stkInfo;
            setStkName();
        }
    }

    /**
     * 把日期 设置给上级tv
     */
    private void setDateString() {
        streetDataVo = null;
        // With no dates loaded, only the data is cleared.
        if (tradDateList == null || tradDateList.size() < 1) return;
        String dateStr = getDateStringForShow(tradDateList.get(tradDateIndex).getNormalDate());
        tvCheckDate.setText(dateStr);
        // The same millisecond value goes through two formatters: formatSimpleFullDate2 for the
        // label and formatSimpleFullDateTrade for the request.
        present.getPriceRange(assetId, getDateString(tradDateList.get(tradDateIndex).getNormalDate()));
    }

    /**
     * 把筛选结果设置给tv
     */
    private void setPriceRange() {
        streetDataVo = null;
        if (priceRangeList == null || priceRangeList.size() < 1) return;
        // The selected range text is inserted into the quo_call_price_interval string resource.
        String textShow = getString(R.string.quo_call_price_interval, priceRangeList.get(priceRangeIndex));
        tvCheckPrice.setText(textShow);
        // The dialog is closed in putStreetData or loadFailure.
        showProgressDialog();
        present.getCbbcRatioInfo(assetId, priceRangeList.get(priceRangeIndex),
                getDateString(tradDateList.get(tradDateIndex).getNormalDate()));
    }

    /**
     * 返回某个日期
     */
    private String getDateString(long time) {
        // time is epoch milliseconds, as java.util.Date(long) expects.
        return DateTimeUtils.formatSimpleFullDateTrade.format(new Date(time));
    }

    /**
     * 输出展示的某个日期数据
     */
    private String getDateStringForShow(long time) {
        return DateTimeUtils.formatSimpleFullDate2.format(new Date(time));
    }

    @Override
    public void putPriceRange(List<String> list) {
        if (list.size() > 0 && present != null) {
            priceRangeList = new ArrayList<>();
            priceRangeList.addAll(list);
            // Picks the middle range, or the lower of the two middle ones. Example: size 5 gives 2
            // + 1 - 1 = 2, the third item; size 4 gives 2 + 0 - 1 = 1, the second item; size 1
            // gives 0.
            priceRangeIndex = priceRangeList.size() / 2 + (priceRangeList.size() % 2 == 0 ? 0 : 1) - 1;
            setPriceRange();
        }
    }

    @Override
    public void putStreetData(StreetDataVo streetDataVo) {
        // Stored before takePage, which reads the field; null data leaves the views as they are
        // but still closes the progress dialog.
        this.streetDataVo = streetDataVo;
        takePage();
        dismisProgressDialog();
    }

    /**
     * 把数据 分拆分给 组件们
     */
    private void takePage() {
        if (streetDataVo == null) return;
        // The full-page empty view appears only when both lists are null and the price is 0;
        // non-null but empty lists still show the content with per-side empty views.
        if (streetDataVo.getPutList() == null && streetDataVo.getCallList() == null && streetDataVo.getPrice() == 0) {
            //整个无数据
            viewSwitcherFull.setDisplayedChild(1);
            return;
        } else {
            viewSwitcherFull.setDisplayedChild(0);
        }

        //上比例结果
        tvBullText.setText(getString(R.string.quo_street_ratio_bull_text,
                NumberUtils.formatPercent(streetDataVo.getCbbcCallRatio(), 2, true), NumberUtils.format(streetDataVo.getCbbcCallVol(), 2, true)));
        tvBearText.setText(getString(R.string.quo_street_ratio_bear_text,
                NumberUtils.formatPercent(streetDataVo.getCbbcPutRatio(), 2, true), NumberUtils.format(streetDataVo.getCbbcPutVol(), 2, true)));
        // The bar is drawn from the raw call and put volumes, not from the formatted ratios.
        streetRatio.updateRatioView2(streetDataVo.getCbbcCallVol(), streetDataVo.getCbbcPutVol());
        tvTodayClosePrice.setText(getString(R.string.quo_street_ratio_bear_today_close_price,
                NumberUtils.format(streetDataVo.getPrice(), 3, true)));

        if (streetDataVo.getCallList() != null && streetDataVo.getCallList().size() >= 1) {
            viewSwitcherBull.setDisplayedChild(0);
            // The column width follows the first call row's max price, so bull and bear columns
            // line up.
            setWidth(streetDataVo.getCallList().get(0).getMaxPrice());
            adapterBull.setNewData(streetDataVo.getCallList());
        } else {
            viewSwitcherBull.setDisplayedChild(1);
        }

        if (streetDataVo.getPutList() != null && streetDataVo.getPutList().size() >= 1) {
            viewSwitcherBear.setDisplayedChild(0);
            // The bear column width is sized from the first bull row's max price, falling back to
            // the first bear row when the call list has no rows.
            setWidth(streetDataVo.getCallList() != null && streetDataVo.getCallList().size() >= 1
                    ? streetDataVo.getCallList().get(0).getMaxPrice()
                    : streetDataVo.getPutList().get(0).getMaxPrice());
            adapterBear.setNewData(streetDataVo.getPutList());
        } else {
            viewSwitcherBear.setDisplayedChild(1);
        }
    }

    /**
     * 按最大价格的长短设置价格列宽度
     */
    private void setWidth(double maxWidth) {
        // Wider numbers get a wider column. Examples: 12345.6 gives 125dp, 1500 gives 115dp and
        // 999.9 gives 95dp.
        int width = 0;
        if (maxWidth >= 10000) {
            width = UIUtils.dip2px(125);
        } else if (maxWidth >= 1000 && maxWidth < 10000) {
            width = UIUtils.dip2px(115);
        } else {
            width = UIUtils.dip2px(95);
        }
        // The cast requires both price headers to sit in a RelativeLayout; the same width goes to
        // the headers and to both adapters so titles align with rows.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvPriceTitleBear.getLayoutParams();
        lp.width = width;
        tvPriceTitleBear.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) tvPriceTitleBull.getLayoutParams();
        lp.width = width;
        tvPriceTitleBull.setLayoutParams(lp);

        // The adapters apply this width to their row price cells.
        adapterBear.setWidth(width);
        adapterBull.setWidth(width);
    }

    /**
     * 设置 股票信息
     */
    private void setStkName() {
        // Needs stkInfo to be non-null; both callers set it just before.
        stkName.setText(stkInfo.getStockName());
        // Price and change text are both coloured by the sign of the change, not of the price.
        MarketUtils.setChgPctColorText(activity, tvStkPrice, JFUtils.parseDouble(stkInfo.getChange()));
        MarketUtils.setChgPctColorText(activity, tvStkChange, JFUtils.parseDouble(stkInfo.getChange()));

        String percentText = MarketUtils.getSigDoubleValueString(JFUtils.parseDouble(stkInfo.getChangePercent()), true);
        double dChange = JFUtils.parseDouble(stkInfo.getChange());
        String change = "";
        // Only positive changes get an added "+"; zero and negative values are used as
        // MarketUtils.format returns them.
        if (dChange > 0) {
            change = "+" + MarketUtils.format(dChange, stkInfo.getStockType());
        } else {
            change = MarketUtils.format(dChange, stkInfo.getStockType());
        }
        // Change and percent are joined with two spaces on one line.
        tvStkChange.setText(change + "  " + percentText);
        tvStkPrice.setText(stkInfo.getPrice());
    }

    /**
     * 更新主题
     */
    @Override
    public void updateTheme() {
        // Base theme handling runs before the page-specific colours.
        super.updateTheme();
        //更新主题
        int jfPageBg;
        int jfTitleText;
        int jfChangeBuyBg;
        int buyColor;
        int sellColor;
        int jfChangeBg;

        // Each colour is resolved with the theme of the module that defines the attribute: common,
        // ipo or quo.
        jfPageBg = themeManager.getThemeColor(activity, R.attr.common_title_area_color, UIUtils.getTheme(themeManager));
        jfTitleText = themeManager.getThemeColor(activity, R.attr.ipo_title_text_color, IpoUtils.getTheme(themeManager));
        jfChangeBg = themeManager.getThemeColor(activity, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(themeManager));
        jfChangeBuyBg = themeManager.getThemeColor(activity, R.attr.street_check_title_bg, QuoUtils.getTheme(themeManager));

        // Up and down colours are fixed resources and do not change with the theme.
        buyColor = getResources().getColor(R.color.street_up_c);
        sellColor = getResources().getColor(R.color.street_down_c);

        rlStkInfo.setBackgroundColor(jfPageBg);
        llCheckedTitle.setBackgroundColor(jfChangeBuyBg);

        tvRatioText.setTextColor(jfChangeBg);
        stkName.setTextColor(jfChangeBg);
        tvPriceTitleBull.setTextColor(jfTitleText);
        tvPriceTitleBear.setTextColor(jfTitleText);
        tvChangeTitleBull.setTextColor(jfTitleText);
        tvChangeTitleBear.setTextColor(jfTitleText);
        tvNumberTitleBear.setTextColor(jfTitleText);
        tvNumberTitleBull.setTextColor(jfTitleText);
        tvUnitTitleBear.setTextColor(jfTitleText);
        tvUnitTitleBull.setTextColor(jfTitleText);
        tvPriceTitleBull.setTextColor(jfTitleText);
        tvPriceTitleBull.setTextColor(jfTitleText);
        tvPriceTitleBull.setTextColor(jfTitleText);
        tvPriceTitleBull.setTextColor(jfTitleText);
        tvBullText.setTextColor(buyColor);
        tvBearText.setTextColor(sellColor);

        // One colour state list serves both filter labels, so their selected state shown while a
        // popup is open gets its own colour.
        ColorStateList rb_color = themeManager.getThemeColorStateList(activity, R.attr.quo_btn_radio_color, QuoUtils.getTheme(themeManager));
        tvCheckPrice.setTextColor(rb_color);
        tvCheckDate.setTextColor(rb_color);
        tvCheckPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getThemeDrawable(activity, R.attr.ipo_submit_filter_icon, IpoUtils.getTheme(themeManager)), null);
        tvCheckDate.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getThemeDrawable(activity, R.attr.ipo_submit_filter_icon, IpoUtils.getTheme(themeManager)), null);

        //两条分割线
        viewLine1.setBackgroundColor(jfTitleText);
        viewLine2.setBackgroundColor(jfTitleText);

        tvTodayClosePrice.setTextColor(jfChangeBg);

        Drawable drawable = getResources().getDrawable(R.drawable.stree_shape_rectangles);
        // The default middle drawable is set first; the white-theme branch below replaces it.
        streetRatio.setMiddleDraw(drawable, 8);

        //无数据占位
        emptyViewBear.updateTheme(themeManager);
        emptyViewBull.updateTheme(themeManager);
        emptyViewFull.updateTheme(themeManager);

        // Only the white theme gets a fixed list background and its own middle drawable for the
        // ratio bar.
        if (UIUtils.getTheme(themeManager) == com.valbetor.common.R.style.Com_White_Theme) {
            viewSwitcherFull.setBackgroundColor(getResources().getColor(R.color.com_page_w_bg_2));
            drawable = getResources().getDrawable(R.drawable.stree_shape_rectangles_w);
            streetRatio.setMiddleDraw(drawable, 8);
        }
    }
}
