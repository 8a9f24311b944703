/*
 * Builds a derivatives screen with four menu buttons, a two-slice put/call pie chart with its
 * update date, up to three ETF rows, and a notice banner that can be dismissed. The fragment
 * creates a DerivativesPresent with itself as the IDerivativesView and asks it to load quotation
 * and ETF data; updatePie and updateView then fill the chart and rows from the returned value
 * objects. Every bound clickable view goes through onViewClicked, which picks an action by view
 * id. Whether the banner opens is a flag kept in STKUserInfoManager, and closing the banner clears
 * that flag.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.AnimationUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.MenuButton;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.QuoInfoActivity;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.activity.StockUpDownListActivity;
import com.valbetor.quolib.activity.TurboBullBearActivity;
import com.valbetor.quolib.presenter.DerivativesPresent;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IDerivativesView;
import com.valbetor.quolib.vo.ArgumentCenterVO;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFHotStkVo;
import com.valbetor.quolib.vo.UpDownVO;
import com.valbetor.quolib.widget.MarketIndexItem;
import com.valbetor.quolib.widget.MarqueTextView;
import com.valbetor.quolib.widget.mp_chart.PercentValueFormatterStreet;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 衍生工具
 */
public class DerivativesCenterFragment extends BaseFragment implements IDerivativesView {

    /**
     * The four menu buttons only open list screens. Their ids are matched in onViewClicked.
     */
    @BindView(R.id.menu_warrant)
    MenuButton menuWarrant;
    @BindView(R.id.menu_bull_bear)
    MenuButton menuBullBear;
    @BindView(R.id.menu_inside)
    MenuButton menuInside;
    @BindView(R.id.menu_end_warrant)
    MenuButton menuEndWarrant;
    @BindView(R.id.ll_icon_layout)
    LinearLayout llIconLayout;
    @BindView(R.id.view_point_street)
    View viewPointStreet;
    @BindView(R.id.tv_ratio_text)
    TextView tvRatioText;
    @BindView(R.id.tv_update_date)
    TextView tvUpdateDate;
    @BindView(R.id.rl_street_click)
    RelativeLayout rlStreetClick;
    /**
     * The chart is configured once in initPieChart and refilled on each updatePie call. It holds
     * exactly two slices, put first and call second.
     */
    @BindView(R.id.pie_street_ratio)
    PieChart pieStreetRatio;
    @BindView(R.id.ll_street_layout)
    LinearLayout llStreetLayout;
    @BindView(R.id.view_point_etf)
    View viewPointEtf;
    @BindView(R.id.tv_etf_text)
    TextView tvEtfText;
    @BindView(R.id.tv_etf_right)
    TextView tvEtfRight;
    @BindView(R.id.rl_etf_click)
    RelativeLayout rlEtfClick;
    /**
     * The three rows are filled in list order by updateView. A click opens stock detail only after
     * setData has given the row a stock.
     */
    @BindView(R.id.etf_one)
    MarketIndexItem etfOne;
    @BindView(R.id.etf_two)
    MarketIndexItem etfTwo;
    @BindView(R.id.etf_three)
    MarketIndexItem etfThree;
    @BindView(R.id.ll_etf_layout)
    LinearLayout llEtfLayout;
    @BindView(R.id.tv_disclaimer)
    TextView tvDisclaimer;
    @BindView(R.id.tv_street_notice)
    TextView tvStreetNotice;
    @BindView(R.id.iv_notice_close)
    ImageView ivNoticeClose;
    /**
     * The banner's height is animated open in initData when the stored flag is set. It is hidden
     * again when the close icon is tapped.
     */
    @BindView(R.id.rl_notice)
    RelativeLayout rlNotice;
    @BindView(R.id.notice_rolltext)
    MarqueTextView notice_rolltext;
    /**
     * The presenter is created lazily, so repeated initData calls reuse one instance.
     */
    private DerivativesPresent present;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_derivatives_center;
    }

    @Override
    protected void initData() {
        // The null check stops a second initData from replacing the presenter and its callbacks to
        // this view.
        if (present == null) {
            present = new DerivativesPresent(activity, this);
        }

        present.loadQuotation();

        present.loadEtfHkStk();

        // The banner grows from 0 to 37 dp, converted to pixels, but only while the stored flag is
        // true. After the user closes it once, later visits skip the animation.
        if(STKUserInfoManager.isIsShowDericeNotice()){
            AnimationUtils.changeViewHeightAnimatorStart(rlNotice, 0, UIUtils.dip2px(37.0F));
        }
    }

    @Override
    protected void initView(View view) {
        // Binding must run before initPieChart, because pieStreetRatio stays null until
        // ButterKnife assigns it.
        ButterKnife.bind(this, view);
        /***饼图***/
        initPieChart();
    }

    /**
     * 饼图初始化
     */
    private void initPieChart() {
        //使用百分比值
        pieStreetRatio.setUsePercentValues(true);
        pieStreetRatio.getDescription().setEnabled(false);
        //中间没颜色
        pieStreetRatio.setHoleColor(ContextCompat.getColor(activity, R.color.transparent));

        pieStreetRatio.setDrawHoleEnabled(false);

        // The 12-unit top and bottom padding leaves room for the value labels and lines drawn
        // outside the slices.
        pieStreetRatio.setExtraOffsets(0,12,0,12);

        pieStreetRatio.setDragDecelerationFrictionCoef(0.95f);

        // An angle of 270 starts the first slice, the put entry, at the top of the circle.
        pieStreetRatio.setRotationAngle(270);

        //图例可见性
        pieStreetRatio.getLegend().setEnabled(false);

        // 是否通过触碰手势启动选中
        pieStreetRatio.setTouchEnabled(false);

        // The empty text keeps the chart blank, with no placeholder message, until data arrives.
        pieStreetRatio.setNoDataText("");
        pieStreetRatio.setOffsetX(-160);
        pieStreetRatio.setOffsetY(-35);

    }

    /**
     * 设置看涨 看跌
     *
     * @param argumentCenterVO
     */
    private void updateMarketVolRatio(ArgumentCenterVO argumentCenterVO) {

        // Entry order matters because the colors list and the label formatter pair with entries by
        // index. With percent values on, the ratios are shown as shares of their sum: put 0.3 and
        // call 0.7 become 30% and 70%, and so do 3 and 7.
        List<PieEntry> entries = new ArrayList<>();

        entries.add(new PieEntry(JFUtils.parseFloat(argumentCenterVO.cbbcPutRatio), ""));
        entries.add(new PieEntry(JFUtils.parseFloat(argumentCenterVO.cbbcCallRatio), ""));


        PieDataSet pieDataSet = new PieDataSet(entries, "");

        //设置饼状体颜色
        List<Integer> colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(activity, R.color.street_down_c));
        colors.add(ContextCompat.getColor(activity, R.color.street_up_c));
        pieDataSet.setColors(colors);
        // 区块右方标记连线的长度(设置拐点距离大圆的距离)
        pieDataSet.setValueLinePart1Length(1.0f);
        // 标记连线第二段的长度
        pieDataSet.setValueLinePart2Length(2.0f);
        // 连线长度不可变
        pieDataSet.setValueLineVariableLength(false);
        // Values are drawn outside their slices and joined to them by the two-part lines sized
        // above.
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setSliceSpace(2f);

        //设置区块右方的文字
        final String[] fileTypeArr = getResources().getStringArray(R.array.street_index);

        PieData pieData = new PieData(pieDataSet);
        pieData.setValueFormatter(new PercentValueFormatterStreet(fileTypeArr));
        pieData.setValueTextSize(11.0f);
        // Reusing the slice colors for the value text makes each label match its slice.
        pieData.setValueTextColors(colors);
        pieStreetRatio.setData(pieData);

        // Any old highlight is cleared before the forced redraw, so the new data is not shown with
        // a stale selection.
        pieStreetRatio.highlightValues(null);
        pieStreetRatio.invalidate();
    }

    /**
     * The twelve ids listed here all share this one handler, and the branch is chosen by view id.
     */
    @OnClick({R.id.menu_warrant, R.id.menu_bull_bear, R.id.menu_inside, R.id.menu_end_warrant,
            R.id.rl_street_click, R.id.rl_etf_click, R.id.etf_one, R.id.etf_two,
            R.id.etf_three,R.id.iv_notice_close,R.id.rl_notice,R.id.pie_street_ratio
    })
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.menu_warrant) {
            // The three menu entries open the same screen with the same index code. They differ
            // only in the integer mode passed: 1, 2 or 3.
            TurboBullBearActivity.start(activity, 1, "HSI.IDX.HK");
        } else if (id == R.id.menu_bull_bear) {
            TurboBullBearActivity.start(activity, 2, "HSI.IDX.HK");
        } else if (id == R.id.menu_inside) {
            TurboBullBearActivity.start(activity, 3, "HSI.IDX.HK");
        } else if (id == R.id.menu_end_warrant) {
            QuoInfoActivity.startDoom(activity);
        } else if (id == R.id.rl_street_click) {
            // The header row and the chart open the same screen.
            QuoInfoActivity.startStreet(activity);
        } else if (id == R.id.pie_street_ratio) {
            QuoInfoActivity.startStreet(activity);
        } else if (id == R.id.rl_etf_click) {
            // The live-quote flag is read from the stored user info at click time and passed with
            // list type 11.
            boolean hkLive = STKUserInfoManager.getUserInfo(activity).getEf07000001VO().getHkLive();
            StockUpDownListActivity.start(getActivity(), 11, hkLive);
        } else if (id == R.id.etf_one) {
            // A row that has not received data yet returns null here, for example when updateView
            // got fewer than three items. The click is then ignored.
            JFBaseStkVo jfBaseStkVo = etfOne.getStkVo();
            if(jfBaseStkVo == null){
                return;
            }
            StockDetailActivity.start(activity, jfBaseStkVo.getAssetId(),
                    jfBaseStkVo.getStkName(),jfBaseStkVo.getStkType());
        } else if (id == R.id.etf_two) {
            JFBaseStkVo jfBaseStkVo_two = etfTwo.getStkVo();
            if(jfBaseStkVo_two == null){
                return;
            }
            StockDetailActivity.start(activity, jfBaseStkVo_two.getAssetId(),
                    jfBaseStkVo_two.getStkName(),jfBaseStkVo_two.getStkType());
        } else if (id == R.id.etf_three) {
            JFBaseStkVo jfBaseStkVo_three = etfThree.getStkVo();
            if(jfBaseStkVo_three == null){
                return;
            }
            StockDetailActivity.start(activity, jfBaseStkVo_three.getAssetId(),
                    jfBaseStkVo_three.getStkName(),jfBaseStkVo_three.getStkType());
        } else if (id == R.id.iv_notice_close) {
            // The banner is hidden and the flag is saved as false, so later initData calls no
            // longer open it.
            AnimationUtils.invisibleAnimator(rlNotice);
            STKUserInfoManager.setIsShowDericeNotice(false);
        }
    }

    /**
     * A failed load leaves the screen as it is.
     */
    @Override
    public void loadFailed(String errorMsq) {

    }

    /**
     * Redraws the pie from the put and call ratios, then sets the date line.
     */
    @Override
    public void updatePie(ArgumentCenterVO argumentCenterVO) {
        /**看涨 看跌*/
        updateMarketVolRatio(argumentCenterVO);

        //更新日期
        tvUpdateDate.setText(JFUtils.isEmpty(argumentCenterVO.cbbcDate) ? "--" :
                getString(R.string.quo_street_update_time, DateTimeUtils.formatDate(
                        argumentCenterVO.cbbcDate, "yyyy-MM-dd")));
    }

    /**
     * Time updates cause no change here.
     */
    @Override
    public void updateTime(UpDownVO upDownVO) {

    }

    /**
     * Re-reads theme colors and drawables after the base class has applied its own theme. The
     * three section backgrounds share one color.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        int colorMainBg = themeManager.getThemeColor(activity, R.attr.common_title_area_color, UIUtils.getTheme(themeManager));

        int ipo_purchase_title_text = themeManager.getThemeColor(activity, R.attr.ipo_title_text_color, IpoUtils.getTheme(themeManager));

        int ipo_purchase_secondary_text = themeManager.getThemeColor(activity, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(themeManager));

        int menuBg = themeManager.getThemeColor(activity, R.attr.street_notice_bg, QuoUtils.getTheme(themeManager));
        llIconLayout.setBackgroundColor(colorMainBg);
        llStreetLayout.setBackgroundColor(colorMainBg);
        llEtfLayout.setBackgroundColor(colorMainBg);
        tvDisclaimer.setTextColor(ipo_purchase_title_text);
        tvRatioText.setTextColor(ipo_purchase_secondary_text);
        tvEtfText.setTextColor(ipo_purchase_secondary_text);
        // mainColor is a BaseFragment field. It tints the section markers, the date, the notice
        // title and the rolling text.
        viewPointEtf.setBackgroundColor(mainColor);
        viewPointStreet.setBackgroundColor(mainColor);
        tvUpdateDate.setTextColor(mainColor);
        menuWarrant.updateTvMenuTheme();
        menuBullBear.updateTvMenuTheme();
        menuInside.updateTvMenuTheme();
        menuEndWarrant.updateTvMenuTheme();
        // The date line and the ETF header both get the same themed right-arrow drawable at their
        // end.
        tvEtfRight.setCompoundDrawablesWithIntrinsicBounds(null, null,
                themeManager.getThemeDrawable(activity, R.attr.ipo_arr_right, IpoUtils.getTheme(themeManager)), null);
        tvUpdateDate.setCompoundDrawablesWithIntrinsicBounds(null, null,
                themeManager.getThemeDrawable(activity, R.attr.ipo_arr_right, IpoUtils.getTheme(themeManager)), null);
        rlNotice.setBackgroundColor(menuBg);
        tvStreetNotice.setTextColor(mainColor);
        etfOne.updateTheme2();
        etfTwo.updateTheme2();
        etfThree.updateTheme2();
        notice_rolltext.setTextColor(mainColor);
        // The rolling notice text is only set here, so the banner shows it once updateTheme has
        // run.
        notice_rolltext.setText(getString(R.string.quo_street_notice_msg));
    }


    /**
     * Only the first three items are used, and any extras are ignored. A shorter or empty list
     * leaves the unused rows as they were, and a null list throws NullPointerException in the
     * for-each loop.
     */
    @Override
    public void updateView(List<JFHotStkVo> upDownVOList) {
        // count is the row index: 0 goes to etfOne, 1 to etfTwo and 2 to etfThree.
        int count = 0;
        for (JFHotStkVo bean : upDownVOList) {

            if (count == 0) {
                etfOne.setData(bean);
            } else if (count == 1) {
                etfTwo.setData(bean);
            } else if (count == 2) {
                etfThree.setData(bean);
            }
            count++;
        }
    }

}
