/*
 * Shows a breakdown by shareholder type as a donut pie chart with a matching list below it, or an
 * empty state when there is no data. initView binds the views through ButterKnife, attaches
 * AdapterShareHolder to the RecyclerView and sets up the chart. setData then passes each
 * NewShareHolderRatio to showRatios, which sorts the entries by ratio, builds one slice and one
 * list row per entry, and redraws. getColor maps each entry's hold-type code to both the slice
 * color and the row icon, so the chart and the list stay in step.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.adapter.AdapterShareHolder;
import com.valbetor.quolib.vo.NewShareHolderRatio;
import com.valbetor.quolib.vo.SSSVo;
import com.valbetor.quolib.widget.mp_chart.PercentValueFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShareHolderChartFragment extends BaseFragment {

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_shareholder_update)
    TextView tvShareholderUpdate;
    @BindView(R2.id.pie_view)
    PieChart pieChart;
    @BindView(R2.id.textlayout)
    LinearLayout textLayout;
    @BindView(R2.id.rec_datas)
    RecyclerView recDatas;
    @BindView(R2.id.view_switcher_shareholder)
    ViewSwitcher viewSwitcher;
    @BindView(R2.id.empty_shareholder)
    EmptyTipsView emptyTipsView;

    private AdapterShareHolder adapterShareHolder;
    /**
     * Orders entries by hold ratio with the largest first, because o2 is compared before o1. Chart
     * entries and list rows are both built in this order.
     */
    private Comparator<NewShareHolderRatio.HoldTypeRadioListBean> comparator = (o1, o2) ->
            Double.compare(o2.getHoldRadio(), o1.getHoldRadio());

    /**
     * Sets the chart's fixed look for this view: a donut whose hole uses bgColor, no description,
     * no legend and no touch handling. The no-data string shows until showRatios supplies entries.
     */
    private void initPieChart() {
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(0, 0, 0, 0);
        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(bgColor);

        pieChart.setHoleRadius(45f);
        pieChart.setTransparentCircleRadius(45f);

        pieChart.setDrawCenterText(false);

        // 270 degrees puts the start of the first slice at twelve o'clock, because the chart
        // measures angles clockwise from three o'clock. With the sort above, the largest slice
        // therefore begins at the top.
        pieChart.setRotationAngle(270);


        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);
        pieChart.setTouchEnabled(false);
        pieChart.setNoDataText(getString(R.string.no_data_available));

        pieChart.setOffsetX(-160);
        pieChart.setOffsetY(-35);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_shareholder_pie;
    }

    @Override
    protected void initView(View view) {
        // This must run before anything reads the @BindView fields, since it fills them through
        // ShareHolderChartFragment_ViewBinding.
        ButterKnife.bind(this, view);
        adapterShareHolder = new AdapterShareHolder(this);
        recDatas.setLayoutManager(new LinearLayoutManager(activity));
        recDatas.setAdapter(adapterShareHolder);

        initPieChart();
    }

    @Override
    protected void initData() {

    }

    public void setData(NewShareHolderRatio holder, boolean isEdge) {
        showRatios(holder, isEdge);
    }

    protected void showRatios(NewShareHolderRatio ratio, boolean isEdge) {
        // A null holder or an empty list switches to child 1, the empty view, and returns at once.
        // The chart and the list are left as they were, hidden behind the switcher.
        if (ratio == null || ratio.getHoldTypeRadioList().size() < 1) {
            viewSwitcher.setDisplayedChild(1);
            return;
        }

        // Child 0 holds the chart and the list, so coming back from the empty state shows them
        // again.
        if (viewSwitcher.getDisplayedChild() == 1) {
            viewSwitcher.setDisplayedChild(0);
        }

        // Sorts the holder's own list in place, so the caller's object is reordered too. Slices,
        // colors and rows are built from this order and line up index by index.
        Collections.sort(ratio.getHoldTypeRadioList(), comparator);

        tvShareholderUpdate.setText(getString(R.string.stk_valuation_title_update, ratio.getUpdateTime()));

        List<PieEntry> values = new ArrayList<>();
        List<Integer> mColors = new ArrayList<>();
        List<SSSVo> mDatas = new ArrayList<>();

        for (NewShareHolderRatio.HoldTypeRadioListBean shareHolderBean : ratio.getHoldTypeRadioList()) {
            SSSVo sssVo = new SSSVo();
            // getColor returns {resolved color, drawable id}. Index 1 gives the row icon here and
            // index 0 gives the slice color below, both from the same code. For example, "A1"
            // yields share_ratio_color_24 and shape_pie_icon_executive.
            sssVo.setDrawable(getColor(shareHolderBean.getHoldTypeEnum())[1]);
            sssVo.setName(shareHolderBean.getHoldType());
            sssVo.setRatio(NumberUtils.formatPercent2(shareHolderBean.getHoldRadio(), 2, true, false));

            mDatas.add(sssVo);

            mColors.add(getColor(shareHolderBean.getHoldTypeEnum())[0]);
            // Each slice takes its value's share of the total, so ratios of 0.5, 0.3 and 0.2 fill
            // a half, three tenths and a fifth of the ring. The labels are empty because the list
            // names the types.
            values.add(new PieEntry((float) shareHolderBean.getHoldRadio(), ""));
        }

        adapterShareHolder.setNewData(mDatas);

        PieDataSet dataSet = new PieDataSet(values, "");
        dataSet.setSliceSpace(2f);
        dataSet.setColors(mColors);
        // Slice values are not drawn, so the formatter, text size and per-slice text colors set
        // below only appear if value drawing is switched on.
        dataSet.setDrawValues(false);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentValueFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColors(mColors);

        pieChart.setData(data);

        // Clears any slice highlighted for earlier data; invalidate then redraws the chart with
        // the new data set.
        pieChart.highlightValues(null);

        pieChart.invalidate();
    }

    /**
     * Maps a hold-type code to {color int resolved through activity, drawable resource id}.
     * Several codes share a pair: "A", "12" and "A1" all give color 24 with the executive icon,
     * and "A2" gets the same color 12 and icon 4 as "4". "9" and every unlisted code fall to color
     * 21 and icon 21. The color and the icon come from two separate switches, so a new code has to
     * be added to both to get a matching pair.
     */
    public int[] getColor(String holderType) {
        int colorId;
        switch (holderType) {
            case "A":
            case "12":
            case "A1":
                colorId = R.color.share_ratio_color_24;
                break;
            case "B":
            case "10":
            case "B1":
                colorId = R.color.share_ratio_color_22;
                break;
            case "C":
            case "11":
                colorId = R.color.share_ratio_color_23;
                break;
            case "1":
                colorId = R.color.share_ratio_color_1;
                break;
            case "2":
                colorId = R.color.share_ratio_color_2;
                break;
            case "3":
                colorId = R.color.share_ratio_color_26;
                break;
            case "OTHER":
            case "7":
                colorId = R.color.share_ratio_color_7;
                break;
            case "6":
                colorId = R.color.share_ratio_color_6;
                break;
            case "5":
                colorId = R.color.share_ratio_color_5;
                break;
            case "4":
            case "A2":
                colorId = R.color.share_ratio_color_12;
                break;
            case "8":
            case "B2":
                colorId = R.color.share_ratio_color_8;
                break;
            case "9":
            default:
                colorId = R.color.share_ratio_color_21;
                break;
        }

        // Needs activity to resolve the color, so callers must run while the fragment has one.
        int color = ContextCompat.getColor(activity, colorId);
        int drawble;

        switch (holderType) {
            case "A":
            case "12":
                drawble = R.drawable.shape_pie_icon_executive;
                break;
            case "B":
            case "10":
                drawble = R.drawable.shape_pie_icon_age;
                break;
            case "C":
            case "11":
                drawble = R.drawable.shape_pie_icon_fund;
                break;
            case "A1":
                drawble = R.drawable.shape_pie_icon_executive;
                break;
            case "B1":
                drawble = R.drawable.shape_pie_icon_age;
                break;
            case "3":
                drawble = R.drawable.shape_pie_icon_dir;
                break;
            case "1":
                drawble = R.drawable.shape_pie_icon_com;
                break;
            case "2":
                drawble = R.drawable.shape_pie_icon_per;
                break;
            case "OTHER":
            case "7":
                drawble = R.drawable.shape_pie_icon_7;
                break;
            case "6":
                drawble = R.drawable.shape_pie_icon_6;
                break;
            case "5":
                drawble = R.drawable.shape_pie_icon_5;
                break;
            case "4":
            case "A2":
                drawble = R.drawable.shape_pie_icon_4;
                break;
            case "8":
            case "B2":
                drawble = R.drawable.shape_pie_icon_8;
                break;
            case "9":
            default:
                drawble = R.drawable.shape_pie_icon_21;
                break;
        }

        return new int[]{color, drawble};
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        tvTitle.setTextColor(textColor2);
    }
}
