/*
 * A popup panel for one selected day of a trend chart. It shows the date with its weekday, the
 * first series' name and change, an optional leading stock, and two index names with their
 * changes. initViews inflates the layout into this view and caches its text fields. updateView
 * then fills them from a JFHotHistoryVo and a titles array read as [series name, index 1 name,
 * index 2 name]. Each percentage is colored by its sign.
 */
package com.valbetor.quolib.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.JFHotHistoryVo;

import java.text.DecimalFormat;

public class JFfintechTrendChartMarkerView extends FrameLayout {

    /**
     * Needed by updateView to look up the weekday name.
     */
    private Context context;
    
    private TextView txtDate;
    
    //财技名称
    private TextView txtFintechName;
    //财技涨幅数值
    private TextView txtFintechData;

    //当日最强指数股描述(没有时隐藏)
    private TextView txtLedStock;
    //当日最强指数股
    private TextView txtStockName;
    //指数1名称
    private TextView txtIndex1;
    //指数1涨幅数值
    private TextView txtIndexData1;
    //指数2名称
    private TextView txtIndex2;
    //指数2涨幅数值
    private TextView txtIndexData2;
    
    private ThemeManager themeManager;


    /**
     * The trailing % makes DecimalFormat multiply by 100, so 0.0523 shows as "5.23%" and -0.1
     * shows as "-10.00%".
     */
    private DecimalFormat mDf = new DecimalFormat("###0.00%");
    
    public JFfintechTrendChartMarkerView(Context context) {
        super(context);
        initViews(context);
    }
    
    public JFfintechTrendChartMarkerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // Inflated into this view so it is drawn; its TextViews are kept and filled.
        View rootView = LayoutInflater.from(context).inflate(R.layout.quo_fintech_marker_view, this, true);
        txtDate = (TextView)rootView.findViewById(R.id.fin_tech_trend_text_date);
        txtFintechName = (TextView)rootView.findViewById(R.id.fin_tech_trend_text_fintech);
        txtFintechData = (TextView)rootView.findViewById(R.id.fin_tech_trend_txt_fintech);
        txtLedStock = (TextView)rootView.findViewById(R.id.fin_tech_trend_text_led_stock);
        txtStockName = (TextView)rootView.findViewById(R.id.fin_tech_trend_txt_stock_name);
        txtIndex1 = (TextView)rootView.findViewById(R.id.fin_tech_trend_text_index_1);
        txtIndexData1 = (TextView)rootView.findViewById(R.id.fin_tech_trend_txt_index_data_1);
        txtIndex2 = (TextView)rootView.findViewById(R.id.fin_tech_trend_text_index_2);
        txtIndexData2 = (TextView)rootView.findViewById(R.id.fin_tech_trend_txt_index_data_2);
        updateTheme();
    }

    /**
     * 描述： 更新主题
     */
    private void updateTheme() {
        themeManager = ThemeManager.getInstance();
    }
    
    public void updateView(JFHotHistoryVo vo, String[] titles) {
        // A null record leaves whatever the panel showed before.
        if(vo == null ) {
            // 当没有数据的时候
            return;
        }


        // A titles array shorter than three entries, or a date conversion failure, is caught and
        // logged. The fields already set keep their new text, and the stock and percentage
        // sections below still update.
        try {
            // Titles longer than seven characters lose their first seven characters; a
            // ten-character title, for example, shows only its last three.
            if (titles[0].length() > 7) {
                txtFintechName.setText(titles[0].substring(7));
            } else {
                txtFintechName.setText(titles[0]);
            }
            txtIndex1.setText(titles[1]);
            txtIndex2.setText(titles[2]);
            // 格式化日期
            String d = DateTimeUtils.longToString(vo.getTime(), "yyyy/MM/dd");
            // 添加周
            String week = DateTimeUtils.getWeek(context, d, "yyyy/MM/dd");
            // The date is formatted and then parsed again with the same pattern, so getWeek can
            // read it.
            txtDate.setText(d + " " + week);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // TextUtils.isEmpty treats null as empty, so a missing name hides both the label and the
        // name.
        if (TextUtils.isEmpty(vo.getStkName())) {
            // 无领涨股信息时隐藏
            txtLedStock.setVisibility(View.GONE);
            txtStockName.setVisibility(View.GONE);
        } else {
            txtLedStock.setVisibility(View.VISIBLE);
            txtStockName.setVisibility(View.VISIBLE);
            txtLedStock.setText(R.string.quo_stock_best_up_label);
            txtStockName.setText(vo.getStkName());
        }


        // Zero keeps the first color, positive values switch to the second, and negative values
        // switch to the third.
        int upColor = Color.parseColor("#999999");
        double data = vo.getUpDown1();
        if(data > 0) {
            upColor = Color.parseColor("#eb333b");
        }else if(data < 0) {
            upColor = Color.parseColor("#1aae52");
        }
        txtFintechData.setText(mDf.format(vo.getUpDown1()));
        txtFintechData.setTextColor(upColor);

        upColor = Color.parseColor("#999999");
        data = vo.getUpDown2();
        if(data > 0) {
            upColor = Color.parseColor("#eb333b");
        }else if(data < 0) {
            upColor = Color.parseColor("#1aae52");
        }
        // The same sign-to-color rule applies to the second value.
        txtIndexData1.setText(mDf.format(vo.getUpDown2()));
        txtIndexData1.setTextColor(upColor);

        upColor = Color.parseColor("#999999");
        data = vo.getUpDown3();
        if(data > 0) {
            upColor = Color.parseColor("#eb333b");
        }else if(data < 0) {
            upColor = Color.parseColor("#1aae52");
        }
        // The same sign-to-color rule applies to the third value.
        txtIndexData2.setText(mDf.format(vo.getUpDown3()));
        txtIndexData2.setTextColor(upColor);
    }
}
