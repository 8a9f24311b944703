/*
 * Shows a chart marker card with the date, total, actual and predicted margin values for the
 * highlighted point. The caller first hands in the full row list with setOriginalData. When a
 * point is highlighted, refreshContent reads the row at the given index and fills the text views.
 * draw then places the card beside the touch x, on whichever side fits, at a fixed height near the
 * chart's top. updaTheme recolours the titles, values and card background from the theme manager.
 */
package com.valbetor.ipo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.vo.IpoStkMarginVo;
import com.valbetor.quolib.R;

import java.text.DecimalFormat;
import java.util.List;

public class LineChartMarkView extends MarkerView {

    private TextView tvDate;
    private TextView tvTrue;
    private TextView tVFrecast;
    private TextView tVTotal;

    private TextView tVTotalTitle;
    private TextView tvTrueTitle;
    private TextView tVFrecastTitle;
    private TextView tvDateTitle;

    /**
     * Card wrapping the whole marker layout; only its background colour is set here, in updaTheme.
     */
    private CardView rootView;


    /**
     * Rows that refreshContent reads by position; it must be set and cover every index the chart
     * can pass before the first highlight, or get fails.
     */
    private List<IpoStkMarginVo.MarginHisBean.MargininfoBeanX> originalData;
    private IAxisValueFormatter xAxisValueFormatter;
    /**
     * Inflates the marker layout through the MarkerView constructor, then looks up its views, so
     * every id below must exist in that layout.
     */
    public LineChartMarkView(Context context, IAxisValueFormatter xAxisValueFormatter) {
        super(context, R.layout.ipo_layout_markview);

        this.xAxisValueFormatter = xAxisValueFormatter;

        tVTotalTitle = findViewById(R.id.tv_total_title);
        tvTrueTitle = findViewById(R.id.tv_apply_true_title);
        tVFrecastTitle = findViewById(R.id.tv_apply_forecast_title);
        tvDateTitle = findViewById(R.id.tv_date_title);

        tVTotal = findViewById(R.id.tv_total);
        tvTrue = findViewById(R.id.tv_apply_true);
        tVFrecast = findViewById(R.id.tv_apply_forecast);

        tvDate = findViewById(R.id.tv_date);
        rootView = findViewById(R.id.root_view);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally on the point and pushes it down by its own height; the
        // draw override below places the marker itself and does not call this.
        return new MPPointF(-(getWidth() / 2),  +getHeight() );
    }
    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = new MPPointF();
        ViewGroup chartView = getChartView();

        float realWidth = getWidth();
        float chartWidth = chartView.getWidth();
        float chatHeight = chartView.getHeight();

        // Flip the marker to the left of the touch point when it would overflow the chart's right edge
        if (chartWidth < posX + realWidth){
            // Example: chart 1000px wide, touch at x=800, marker 300px wide: 1100 > 1000, so the
            // right edge lands 5dp right of the touch; otherwise the left edge sits 5dp left of
            // it.
            offset.x = UIUtils.dip2px(chartView.getContext(), 5f) - getWidth();
            offset.y = -getHeight()+  UIUtils.dip2px(chartView.getContext(), 5f);
        }else{
            offset.x = -UIUtils.dip2px(chartView.getContext(), 5f);
            offset.y = -getHeight() + UIUtils.dip2px(chartView.getContext(), 5f);
        }

        int saveId = canvas.save();
        // The vertical position ignores posY: the card is pinned 1/40 of the chart height from the
        // top, e.g. 10px on a 400px chart; save/restore keeps this translation from leaking into
        // later chart drawing.
        canvas.translate(posX + offset.x, chatHeight / 40);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }



    DecimalFormat df = new DecimalFormat(".00");
    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, Highlight highlight, int index) {

        // The index is used directly against originalData, so the list order must match the
        // chart's entry order.
        IpoStkMarginVo.MarginHisBean.MargininfoBeanX markViewData = originalData.get(index);
        tvDate.setText(DateTimeUtils.formatDateFull(markViewData.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        // The total is shown to 3 decimals and the actual and predicted values to 2, each placed
        // into a string resource template.
        tVTotal.setText(getContext().getString(R.string.ipo_margin_billion_2, NumberUtils.format(markViewData.getLatedmargin(), 3, true)));
        tvTrue.setText(getContext().getString(R.string.ipo_margin_double_text, NumberUtils.format(markViewData.getActualValue(), 2, true)));
        tVFrecast.setText(getContext().getString(R.string.ipo_margin_double_text, NumberUtils.format(markViewData.getPredValue(), 2, true)));
        // Called after the texts are set so the MarkerView measures and lays out the card with the
        // new content.
        super.refreshContent(e, highlight, index);
    }

    public void updaTheme(Context context, ThemeManager manger) {


        // Both colours are resolved against the theme chosen by IpoUtils for this manager; titles
        // share one colour and values another.
        int titleColor = manger.getThemeColor(context, R.attr.ipo_title_text_color,  IpoUtils.getTheme(manger));
        int valueColor = manger.getThemeColor(context, R.attr.ipo_purchase_title_text,  IpoUtils.getTheme(manger));

        tvTrueTitle.setTextColor(titleColor);
        tVFrecastTitle.setTextColor(titleColor);
        tVTotalTitle.setTextColor(titleColor);
        tvDateTitle.setTextColor(titleColor);

        tVTotal.setTextColor(valueColor);
        tvTrue.setTextColor(valueColor);
        tVFrecast.setTextColor(valueColor);
        tvDate.setTextColor(valueColor);

        // The card background uses a common attribute resolved against UIUtils.getTheme(), not the
        // IPO theme used above.
        rootView.setCardBackgroundColor(manger.getThemeColor(context, R.attr.common_title_area_color, UIUtils.getTheme()));
    }

    public List<IpoStkMarginVo.MarginHisBean.MargininfoBeanX> getOriginalData() {
        return originalData;
    }

    /**
     * Keeps the caller's list by reference.
     */
    public void setOriginalData(List<IpoStkMarginVo.MarginHisBean.MargininfoBeanX> originalData) {
        this.originalData = originalData;
    }

}
