/*
 * Plots actual and predicted margin values over time as two lines of a LineChart. initData reads a
 * MarginHisBean from the "data" argument and returns early to the switcher's second child when
 * there are no points. For each point it passes actual then predicted values to
 * DynamicLineChartManager.addEntry through a reused list and tracks the lowest and highest value
 * for the Y axis. The first and last points label the time axis. A selection listener sets or
 * clears the touch-check flag on a parent IpoStkDetailMarginFragment.
 */
package com.valbetor.ipo.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.vo.IpoStkMarginVo;
import com.valbetor.ipo.widget.DynamicLineChartManager;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

import java.util.ArrayList;
import java.util.List;

public class IpoStkDetailMarginTimeshareFragment extends BaseFragment {

    @BindView(R2.id.dynamic_chart)
    LineChart dynamicChart;
    @BindView(R2.id.empty_view)
    EmptyTipsView emptyView;
    @BindView(R2.id.view_switcher)
    ViewSwitcher viewSwitcher;
    @BindView(R2.id.tv_frist)
    TextView tvFrist;
    @BindView(R2.id.tv_end)
    TextView tvEnd;
    @BindView(R2.id.tv_prediction)
    TextView tvPrediction;
    @BindView(R2.id.tv_actual)
    TextView tvActual;

    private DynamicLineChartManager dynamicLineChartManager;

    /**
     * A scratch buffer reused for every point: filled with two values, passed to addEntry, then
     * cleared.
     */
    private List<Float> list = new ArrayList<>();//数据集合
    /**
     * names and colour are parallel: index 0 is the actual line and index 1 the predicted line,
     * matching the order values are added to list.
     */
    private List<String> names = new ArrayList<>();//折线名字集合
    private List<Integer> colour = new ArrayList<>();//折线颜色集合

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ipo_fragment_margin_timeshare;
    }

    @Override
    protected void initData() {
        IpoStkMarginVo.MarginHisBean item = (IpoStkMarginVo.MarginHisBean) getArguments().getSerializable("data");
        // A null bean, a null list or an empty list leave the manager uninitialised and show the
        // empty view instead.
        if (item == null || item.getMargininfo() == null || item.getMargininfo().size()<1) {
            viewSwitcher.setDisplayedChild(1);
            return;
        }
        names.add("实际");
        names.add("预计");

        colour.add(Color.parseColor("#FACE15"));
        colour.add(Color.parseColor("#58AABE"));

        // 初始化图表
        dynamicLineChartManager = new DynamicLineChartManager(dynamicChart, names, colour);
        // The minimum is seeded at 100000000, so it only drops for values below that seed.
        // Example: points (5, 8) and (7, 3) give a maximum of 8 and a minimum of 3.
        float yMaxValue = 0, yMinVal = 100000000;
        for (IpoStkMarginVo.MarginHisBean.MargininfoBeanX info : item.getMargininfo()) {
            double maxViewMargin = Math.max(info.getActualValue(), info.getPredValue());
            if (yMaxValue < maxViewMargin)
                yMaxValue = (float) maxViewMargin;
            double minViewMargin = Math.min(info.getActualValue(), info.getPredValue());
            if (yMinVal > minViewMargin)
                yMinVal = (float) minViewMargin;

            // Actual is added before predicted, in the same order as names and colour.
            list.add((float) info.getActualValue());
            list.add((float) info.getPredValue());
            dynamicLineChartManager.addEntry(list, info);
            list.clear();
        }
        // Characters 5 to 9 of yyyy-MM-dd HH:mm:ss are the MM-dd part. The formatted string must
        // be at least 10 characters long or substring throws.
        tvFrist.setText(DateTimeUtils.formatDateFull(item.getMargininfo().get(0).getCreateTime(), "yyyy-MM-dd HH:mm:ss").substring(5, 10));
        // With a single point, the first and last labels show the same day.
        tvEnd.setText(DateTimeUtils.formatDateFull(item.getMargininfo().get(item.getMargininfo().size() - 1).getCreateTime(), "yyyy-MM-dd HH:mm:ss").substring(5, 10));
        //按数据的最大最小值设置Y轴
        dynamicLineChartManager.setYAxis(NumberUtils.formatDouble4(yMaxValue, -1), NumberUtils.formatDouble4(yMinVal, -1), item.getMargininfo().size());
        dynamicLineChartManager.setOriginalData(item.getMargininfo());
        dynamicChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                LogUtil.e("Selected", "onValueSelected");
                // The parent's flag is set to true only after a 1000 ms delay. If the selection is
                // cleared within that second, this delayed true arrives after the false set in
                // onNothingSelected.
                UIUtils.postDelayed(() -> {
                    setParentTouchCheck();
                }, 1000);
            }

            @Override
            public void onNothingSelected() {
                LogUtil.e("Selected", "onNothingSelected");
                // Does nothing when the parent is absent or of another type.
                if (getParentFragment() instanceof IpoStkDetailMarginFragment) {
                    ((IpoStkDetailMarginFragment) getParentFragment()).setToucheCheck(false);
                }
            }

            private void setParentTouchCheck() {
                if (getParentFragment() instanceof IpoStkDetailMarginFragment) {
                    ((IpoStkDetailMarginFragment) getParentFragment()).setToucheCheck(true);
                }
            }
        });
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        int titleTextColor = themeManager.getThemeColor(activity, R.attr.ipo_title_text_color, IpoUtils.getTheme(themeManager));
        tvFrist.setTextColor(titleTextColor);
        tvEnd.setTextColor(titleTextColor);
        tvPrediction.setTextColor(titleTextColor);
        tvActual.setTextColor(titleTextColor);
        emptyView.updateTheme(themeManager);
        emptyView.setBackgroundColor(themeManager.getThemeColor(activity, com.valbetor.common.R.attr.common_title_area_color, UIUtils.getTheme(themeManager)));
        // The manager exists only after initData got past its empty check, so it can still be null
        // here.
        if (dynamicLineChartManager != null) {
            dynamicLineChartManager.updaTheme(activity, themeManager);
        }
    }
}
