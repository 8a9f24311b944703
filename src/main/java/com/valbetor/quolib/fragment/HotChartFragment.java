/*
 * Shows a two-line area chart for either a user's own group or an industry sector, plus a header
 * that switches to per-point details while the user touches the chart. initData picks which
 * presenter load to run from the fragment arguments. The presenter calls back into updateChartView
 * with the history records, and it also owns the line data and point list that the touch handler
 * reads. initView must run before any chart method, since it binds mLac and configures it.
 */
package com.valbetor.quolib.fragment;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;

import com.valbetor.chartslibrary.event.OnTouchEventListener;
import com.valbetor.chartslibrary.view.GridChart;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.presenter.HotChartPresenter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.view.IHotChartView;
import com.valbetor.quolib.vo.JFHotHistoryVo;
import com.valbetor.quolib.widget.JFLineAreaChartView;
import com.valbetor.trade.util.ArithmeticUtil;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class HotChartFragment extends BaseFragment implements IHotChartView{

    /**
     * Created in initData; holds the loaded point list and line data that both updateChartView and
     * showTouchValue read.
     */
    private HotChartPresenter presenter;
    private TextView time, changePct, stkName,tvHotChartTitle;
    private JFLineAreaChartView mLac;
    private TextView hotName, chart_bch_index_name;
    private View line1, line2;
    /**
     * Child 0 is the default header and child 1 is the touch-detail row (time, change, name); the
     * touch listener switches between them.
     */
    private ViewSwitcher viewSwitcher;

    @Override
    protected void initData() {
        // An empty or missing industry_id selects the group path, which loads by lab_id (default
        // -1). Otherwise the sector path loads with the market flag and module, each defaulting to
        // an empty string.
        presenter = new HotChartPresenter(this);
        Bundle bundle = getArguments();
        String industryId = bundle.getString("industry_id", "");
        // 如果板块Id为空，说明是自己的分组
        if (TextUtils.isEmpty(industryId)) {
            long labId = bundle.getLong("lab_id", -1);
            presenter.loadLabData(activity, labId);
        } else { // 否则是板块
            // 板块Id，市场flag，市场模块
            String marketCode = bundle.getString("key_market_flag", "");
            presenter.loadIndustryData(activity, industryId, marketCode,bundle.getString("key_market_module", ""));
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_hot_chart_fragment_hs300;
    }

    @Override
    protected void initView(View view) {
        time = view.findViewById(R.id.time);
        changePct = view.findViewById(R.id.change_pct);
        stkName = view.findViewById(R.id.stk_name);
        tvHotChartTitle = view.findViewById(R.id.tvHotChartTitle);
        viewSwitcher = view.findViewById(R.id.view_switcher);
        mLac = view.findViewById(R.id.lineareachart_yield);

        hotName = view.findViewById(R.id.hot_name);
        line1 = view.findViewById(R.id.line1);
        line2 = view.findViewById(R.id.line2);
        chart_bch_index_name = view.findViewById(R.id.chart_bch_index_name);
        initChart();
    }

    /**
     * Fixes axis colors, fonts, paddings and quadrant sizes once; updateChartView later resets
     * only the display window and grid count when data arrives.
     */
    private void initChart() {
        mLac.setAxisXColor(Color.LTGRAY);
        mLac.setAxisYColor(Color.LTGRAY);
        mLac.setLongitudeFontSize(UIUtils.dip2px(activity, 10));
        mLac.setLongitudeFontColor(subColor);
        mLac.setLatitudeColor(ContextCompat.getColor(activity, R.color.ptf_chart_latitude_color));
        mLac.setLatitudeFontColor(subColor);
        mLac.setLongitudeColor(ContextCompat.getColor(activity, R.color.ptf_chart_longitude_color));
        mLac.setLatitudeFontSize(UIUtils.dip2px(activity, 10));
        mLac.setLineWidth(UIUtils.dip2px(activity, 1f));
        // 数值范围
        mLac.setMaxValue(0.1f);
        mLac.setMinValue(-0.1f);
        // 最小显示的数据量
        mLac.setMinDisplayNumber(2);

        mLac.setLongitudeNum(4);
        // 缩放的基准点
        mLac.setZoomBaseLine(0);
        // 底部显示经度Title
        mLac.setDisplayLongitudeTitle(true);
        // 显示维度Title
        mLac.setDisplayLatitudeTitle(true);
        // 显示维度
        mLac.setDisplayLatitude(true);
        // 显示经度
        mLac.setDisplayLongitude(true);
        // 设置绘制区域离头部的距离
        mLac.setDataQuadrantPaddingTop(UIUtils.dip2px(activity, 8));
        // 设置绘制区域离底部的距离
        mLac.setDataQuadrantPaddingBottom(0);
        // 设置绘制区域离左部的距离
        mLac.setDataQuadrantPaddingLeft(0);
        // 设置绘制区域离尾部的距离
        mLac.setDataQuadrantPaddingRight(UIUtils.dip2px(activity, 10));
        // 设置Y轴数据量的宽度
        mLac.setAxisYTitleQuadrantWidth(UIUtils.dip2px(activity, 30));
        // 设置X轴标题区域的高度
        mLac.setAxisXTitleQuadrantHeight(UIUtils.dip2px(activity, 15));

        mLac.setAxisXPosition(GridChart.AXIS_X_POSITION_BOTTOM);
        mLac.setAxisYPosition(GridChart.AXIS_Y_POSITION_LEFT);
        // With zoom off, the touch listener only reports moves, long presses and leaves.
        mLac.setZoomAble(false);

        mLac.setOnTouchEventListener(new OnTouchEventListener() {

            @Override
            public void onMove(List<Float> index, PointF point) {
                showTouchValue(point);
            }

            @Override
            public void onLongPress(List<Float> index, PointF point) {
                showTouchValue(point);
            }

            @Override
            public void onLeave() {
                // Leaving the chart restores the default header.
                viewSwitcher.setDisplayedChild(0);
            }
        });
    }

    /**
     * 显示触摸值
     */
    private void showTouchValue(PointF point) {
        // Maps the touch x to the nearest data index and ignores any index outside the list,
        // including -1.
        int index = presenter.getClosestDataPosition(point.x);
        if (index >= presenter.getmListData().size() || index <= -1) {
            return;
        }
        JFHotHistoryVo vo = presenter.getmListData().get(index);
        // 昨收
        JFHotHistoryVo lastData = presenter.getmListData().get(0);
        int lastIndex = index - 1;
        if (lastIndex > 0) {
            lastData = presenter.getmListData().get(lastIndex);
        }

        if (vo != null) {
            viewSwitcher.setDisplayedChild(1);
            long updateTime = vo.getTime();
            Calendar cld = Calendar.getInstance(Locale.CHINA);
            cld.setTimeInMillis(updateTime);
            cld.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, hence the +1. The date is shown without padding, so
            // March 5 renders as "3-5".
            int month = cld.get(Calendar.MONTH) + 1;
            int dayOfMonth = cld.get(Calendar.DATE);

            time.setText(month + "-" + dayOfMonth);
            JFHotHistoryVo finalVo = vo;
            JFHotHistoryVo finalLastData = lastData;
            // For a previous index of 100 and a current one of 103, this passes the difference 3
            // and the divisor 100 to ArithmeticUtil.div; MarketUtils then colors the result by its
            // sign.
            double compareValue = ArithmeticUtil.div(finalVo.getIndex() - finalLastData.getIndex(), finalLastData.getIndex());

            MarketUtils.setSignColorText(changePct, compareValue);
            stkName.setText(vo.getStk().getStkName());
        }
    }

    /**
     * Forwards touches to the chart only while its cross line is visible. Returning false
     * otherwise leaves the event to the caller.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mLac != null && mLac.isShowCrossLine()) {
            return mLac.dispatchTouchEvent(ev);
        }
        return false;
    }

    /**
     * Assumes initView has already bound mLac.
     */
    public boolean isCrossLineShown() {
        return mLac.isShowCrossLine();
    }

    public void setHotName(String name) {
        hotName.setText(name);
    }

    public void setIndexName(String name) {
        chart_bch_index_name.setText(name);
    }

    @Override
    public void updateChartView(List<JFHotHistoryVo> models) {
        // Appends the index line and then the HS300 line to the presenter's list, so the line at
        // position 0 is the index series.
        presenter.getmLinesData().add(presenter.getIndexList(activity, models));
        presenter.getmLinesData().add(presenter.getHS300List(activity, models));
        mLac.setLinesData(presenter.getmLinesData());
        // 这里重置一下图表显示参数
        mLac.setDisplayFrom(0);
        mLac.setLatitudeNum(4);
        mLac.setDashLongitude(false);
        // The window starts at 0 and spans the whole first line, so every point is drawn.
        mLac.setDisplayNumber(mLac.getLinesData().get(0).getLineData().size());
        mLac.invalidate();
    }

    @Override
    public void updateTheme() {
        // lineColor, titleColor and subColor are inherited fields; super.updateTheme runs first,
        // before they are applied to the separators and labels.
        super.updateTheme();
        line1.setBackgroundColor(lineColor);
        line2.setBackgroundColor(lineColor);
        stkName.setTextColor(titleColor);
        time.setTextColor(titleColor);

        tvHotChartTitle.setTextColor(subColor);
        hotName.setTextColor(subColor);
        chart_bch_index_name.setTextColor(subColor);
    }
}
