/*
 * Shows a stock's margin breakdown. It reads a serialized MarginBean from the "data" argument and
 * copies its rows into margininfoBeanList. sortAdapter orders those rows, and setPieData and the
 * RecyclerView adapter then read the same list, so its order fixes both the slice order and the
 * row order. The row with the largest latedmargin is shown with its share of totalmargin. If the
 * bean or its list is missing or empty, the ViewSwitcher shows its second child and nothing else
 * is filled in.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.ipo.adapter.IpoMarginInfoAdapter;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.vo.IpoStkMarginVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IpoStkDetailMarginInfoFragment extends BaseFragment {


    /**
     * The view fields are set by the ButterKnife binding class when initView binds them, and that
     * class sets them back to null on unbind.
     */
    @BindView(R2.id.pie_view)
    PieChart pieChart;
    @BindView(R2.id.tv_com_name)
    TextView tvComName;
    @BindView(R2.id.tv_funds)
    TextView tvFunds;
    @BindView(R2.id.tv_ratio)
    TextView tvRatio;
    @BindView(R2.id.rec_margin_detai)
    RecyclerView recMarginDetai;
    @BindView(R2.id.hint)
    EmptyTipsView hint;
    @BindView(R2.id.view_switcher)
    ViewSwitcher viewSwitcher;
    @BindView(R2.id.tv_top_com_ratio)
    TextView tvTopRatio;
    @BindView(R2.id.tv_top_com_name)
    TextView tvTopName;

    /**
     * Is null when the "data" argument is missing; initData checks for that before reading it.
     */
    private IpoStkMarginVo.MarginBean marginBean;

    /**
     * A reordered copy of marginBean's rows: sorted by latedmargin, largest first, with matching
     * own-name rows moved to the front. initData, setPieData and the adapter all read it.
     */
    private List<IpoStkMarginVo.MarginBean.MargininfoBean> margininfoBeanList;

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ipo_fragment_margin_detail;
    }

    @Override
    protected void initData() {
        // getArguments() must return a Bundle here or this line throws; a missing "data" key only
        // yields null, which the check below handles.
        marginBean = (IpoStkMarginVo.MarginBean) getArguments().getSerializable("data");
        LogUtil.d("IpoStkDetailMarginInfoFragment",GsonManager.getInstance().toJson(marginBean));
        // The chart is styled before the empty check, so it is set up in both cases, including its
        // no-data text.
        initPieChart();
        // A null bean, a null list or an empty list all show the second child of the switcher and
        // skip sorting, chart data and the adapter.
        if (marginBean == null||marginBean.getMargininfo()==null||marginBean.getMargininfo().size()<1){
            viewSwitcher.setDisplayedChild(1);
            return;
        }
        //数据排序
        sortAdapter();
        // Must run after sortAdapter, because it reads margininfoBeanList, which sortAdapter
        // fills.
        setPieData();
        IpoMarginInfoAdapter adapter;
        recMarginDetai.setLayoutManager(new LinearLayoutManager(activity));
        recMarginDetai.setHasFixedSize(true);
        recMarginDetai.setNestedScrollingEnabled(false);
        // The adapter gets the parsed total next to the rows; its rows come from the sorted list
        // set just below.
        adapter = new IpoMarginInfoAdapter(activity, JFUtils.parseDouble(marginBean.getTotalmargin()));
        recMarginDetai.setAdapter(adapter);
        adapter.setNewData(margininfoBeanList);
        double maxRatio = 0;
        // Starts from the first row, so if no latedmargin is above 0 the first row (possibly a
        // moved own-name row) is shown and maxRatio stays 0. The strict > keeps the earlier row on
        // ties. Example: values 30, 50, 20 select the second row with maxRatio 50.
        IpoStkMarginVo.MarginBean.MargininfoBean maxBeam = margininfoBeanList.get(0);
        for (IpoStkMarginVo.MarginBean.MargininfoBean bean : margininfoBeanList) {
            if (JFUtils.parseDouble(bean.getLatedmargin()) > maxRatio) {
                maxBeam = bean;
            }
            maxRatio = Math.max(JFUtils.parseDouble(bean.getLatedmargin()), maxRatio);
        }
        // With a total of 100, maxRatio 50 becomes 0.5. A total that parses to 0 makes this double
        // division give Infinity, or NaN when maxRatio is also 0, instead of throwing.
        maxRatio = maxRatio / JFUtils.parseDouble(marginBean.getTotalmargin());
        tvTopName.setText(maxBeam.getRatingagency());
        tvTopRatio.setText(NumberUtils.formatPercent(maxRatio, 2, true));
    }



    /**
     * Sets only styling: no description or legend, a 65-radius hole in the theme's title-area
     * colour, first slice starting at 270 degrees, touch off, and a 1400 ms Y animation. Slices
     * are still sized by each entry's share of the total.
     */
    private void initPieChart() {
        pieChart.setUsePercentValues(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(20, 5, 20, 5);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(themeManager.getThemeColor(activity,R.attr.common_title_area_color, UIUtils.getTheme()));
        pieChart.setHoleRadius(65);
        pieChart.setTransparentCircleRadius(65);
        pieChart.setRotationAngle(270);
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        pieChart.getLegend().setEnabled(false);
        pieChart.setTouchEnabled(false);
        pieChart.setNoDataText(getString(R.string.no_data_available));
    }

    /**
     * 调整机构顺序 按认购额占总额的比例从大到小排列
     * 名称包含本机构名称的排在最前面
     */
    private void sortAdapter() {
        // A new list, so the sort and the moves below do not reorder the list object held by
        // marginBean.
        margininfoBeanList = new ArrayList<>();
        margininfoBeanList.addAll(marginBean.getMargininfo());

        if (margininfoBeanList.size() > 0) {
            // Both sides are divided by the same total, so for a positive total this is a plain
            // descending sort by latedmargin. For example, 20, 50, 30 becomes 50, 30, 20.
            // Collections.sort is stable, so equal values keep their input order.
            Collections.sort(margininfoBeanList, (o1, o2) -> {
                double maxValue = JFUtils.parseDouble(marginBean.getTotalmargin());
                double o12 = JFUtils.parseDouble(o1.getLatedmargin()) / (maxValue);
                double o22 = JFUtils.parseDouble(o2.getLatedmargin()) / maxValue;
                return Double.compare(o22, o12);
            });
        }
        //将本机构置于首位
        List<IpoStkMarginVo.MarginBean.MargininfoBean> infoBeans = new ArrayList<>();
        // Rows whose ratingagency contains the ipo_margin_jf_name string are inserted at index 0
        // and the rest are appended. Several matches therefore end up in reverse: sorted A(match),
        // B, C(match) gives [A], then [A,B], then [C,A,B]. ratingagency must not be null, or
        // contains throws.
        for (IpoStkMarginVo.MarginBean.MargininfoBean info :
                margininfoBeanList) {
            if (info.getRatingagency().contains(getString(R.string.ipo_margin_jf_name))) {
                infoBeans.add(0, info);
                continue;
            }
            infoBeans.add(info);
        }

        // The result is written back into the same list object rather than replacing the field.
        margininfoBeanList.clear();
        margininfoBeanList.addAll(infoBeans);
    }

    protected void setPieData() {
        ArrayList<PieEntry> entries = new ArrayList<>();
        // One unlabelled entry per row, in list order, so slice i matches row i of the adapter.
        for (IpoStkMarginVo.MarginBean.MargininfoBean res : margininfoBeanList) {
            entries.add(new PieEntry(JFUtils.parseFloat(res.getLatedmargin()), ""));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        List<Integer> colors = new ArrayList<>();
        List<Integer> color = new ArrayList<>();
        //index 0 =1
        color.add(ContextCompat.getColor(activity, R.color.ipo_pie_color_1));
        color.add(ContextCompat.getColor(activity, R.color.ipo_pie_color_2));
        color.add(ContextCompat.getColor(activity, R.color.ipo_pie_color_3));
        color.add(ContextCompat.getColor(activity, R.color.ipo_pie_color_4));
        color.add(ContextCompat.getColor(activity, R.color.ipo_pie_color_5));
        color.add(ContextCompat.getColor(activity, R.color.ipo_pie_color_6));
        color.add(ContextCompat.getColor(activity, R.color.ipo_pie_color_7));
        color.add(ContextCompat.getColor(activity, R.color.ipo_pie_color_8));
        color.add(ContextCompat.getColor(activity, R.color.ipo_pie_color_9));
        color.add(ContextCompat.getColor(activity, R.color.ipo_pie_color_10));
        color.add(ContextCompat.getColor(activity, R.color.ipo_pie_color_11));

        // Colours are assigned by index from the eleven defined colours. Row 12 and later fall
        // back to the first colour; with 13 rows, indexes 11 and 12 both get ipo_pie_color_1.
        for (int i = 0; i < entries.size(); i++) {
            if (i < color.size()) {
                colors.add(color.get(i));
            } else {
                colors.add(color.get(0));
            }
        }
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);
        PieData data = new PieData(dataSet);
        pieChart.setData(data);
        // Clears any highlighted slice before redrawing with the new data.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Two theme colours are used: ipo_purchase_title_text for the top name and ratio, and
        // ipo_title_text_color for the three header labels.
        int titleMainTextColor = themeManager.getThemeColor(activity, R.attr.ipo_title_text_color, IpoUtils.getTheme(themeManager));
        int textBlueColor = themeManager.getThemeColor(activity, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(themeManager));
        hint.updateTheme(themeManager);
        hint.setBackgroundColor(themeManager.getThemeColor(activity, com.valbetor.common.R.attr.common_title_area_color, UIUtils.getTheme(themeManager)));
        tvTopRatio.setTextColor(textBlueColor);
        tvTopName.setTextColor(textBlueColor);
        tvComName.setTextColor(titleMainTextColor);
        tvFunds.setTextColor(titleMainTextColor);
        tvRatio.setTextColor(titleMainTextColor);
    }
}
