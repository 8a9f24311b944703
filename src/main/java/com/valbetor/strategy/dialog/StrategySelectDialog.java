/*
 * Shows a list dialog where the user picks one value for a strategy condition, or enters a custom
 * numeric range, then confirms or cancels. A StrategySelectAdaptor inside a RecyclerView holds the
 * selection state, and the confirm handler reads that state back: isCustom, startValue, endValue,
 * unit and the selected value. In custom mode a valid range is also written into the owning
 * activity's policy data before right is called. The adaptor calls back through scrollToBottom to
 * nudge the list, and onCreate must run before any of this because it inflates the views and
 * builds the adaptor.
 */
package com.valbetor.strategy.dialog;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.strategy.activity.StrategyNewActivity;
import com.valbetor.strategy.adapter.StrategySelectAdaptor;

import java.util.Map;

/**
 * Implements the adaptor's scroll callback, so the adaptor can ask the dialog to move its list.
 */
public abstract class StrategySelectDialog extends Dialog implements StrategySelectAdaptor.ScrollInterface {
    public final static float WIDTH_SCALE = 0.8f;
    public final static float DIMACOUNT = 0.3f;

    private RecyclerView select_list;
    private TextView dialog_left;
    private TextView dialog_right;
    private TextView select_title;
    /**
     * Typed as StrategyNewActivity, not a plain Context, because the confirm handler calls
     * getPolicyVo on it.
     */
    private StrategyNewActivity context;
    private StrategySelectAdaptor adaptor;
    private String value;
    private String selectValue;
    private String key;
    private Map<String, Object> dataMap;


    public StrategySelectDialog(StrategyNewActivity context, String key, String value, String selectValue, Map<String, Object> dataMap) {
        super(context, R.style.dialog);
        this.context = context;
        this.key = key;
        this.value = value;
        this.selectValue = selectValue;
        this.dataMap = dataMap;
    }

    private void init() {
        dialog_left = (TextView) findViewById(R.id.dialog_left);
        dialog_right = (TextView) findViewById(R.id.dialog_right);
        select_title = (TextView) findViewById(R.id.select_title);
        select_list = (RecyclerView) findViewById(R.id.select_list);

        select_title.setText(value);
        dialog_left.setOnClickListener(onClickListener);
        dialog_right.setOnClickListener(onClickListener);

        select_list.setLayoutManager(new LinearLayoutManager(context));
        // The adaptor gets the condition key, the value already selected and the options map, and
        // from then on it owns the selection state the confirm handler reads.
        adaptor = new StrategySelectAdaptor(context, key, selectValue, dataMap);

        adaptor.setScrollInterface(this);
        select_list.setAdapter(adaptor);

    }

    public abstract void left();

    public abstract void right(String key, String key2);


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.dialog_left) {
                left();
            } else if (id == R.id.dialog_right) {
                // Custom mode accepts a range only when both ends are filled and start is not
                // greater than end, so 5 to 5 passes and 10 to 5 shows the error toast.
                if (adaptor.isCustom) {
                    if (TextUtils.isEmpty(adaptor.startValue) || TextUtils.isEmpty(adaptor.endValue)
                    || Double.parseDouble(adaptor.startValue) > Double.parseDouble(adaptor.endValue)) {
                        ToastUtil.showToast(context, context.getString(R.string.strategy_error_tips));
                    } else {
                        StringBuilder sb = new StringBuilder();
                        // Builds the composite value from both ends and a fixed suffix; start "5"
                        // and end "10" give "5_10_gtlt#".
                        sb.append(adaptor.startValue).append("_").append(adaptor.endValue).append("_gtlt#");
                        // Saves a readable label under that composite value in the child policy
                        // map for the adaptor's key, so with unit "%" the entry "5_10_gtlt#" gets
                        // the label "5% - 10%".
                        context.getPolicyVo().getChildSelectPolicy().get(adaptor.getKey()).put(sb.toString(), adaptor.startValue+adaptor.unit+" - "+adaptor.endValue+adaptor.unit);
                        right(adaptor.getKey(), sb.toString());
                    }
                } else {
                    // Outside custom mode, confirm needs a chosen value; an empty one shows a
                    // prompt and does not call right.
                    if (TextUtils.isEmpty(adaptor.getSelectValue())) {
                        ToastUtil.showToast(context, context.getString(R.string.strategy_select_first));
                    } else {
                        right(adaptor.getKey(), adaptor.getSelectValue());
                    }
                }
            }
        }
    };


    /**
     * 设置窗口显示
     */
    private void setDimm() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();    //获取dialog当前的布局参数
        Point point = new Point();
        window.getWindowManager()
                .getDefaultDisplay()
                .getSize(point);
        lp.width = (int) (point.x * WIDTH_SCALE); //dialog的宽度为屏幕宽度的0.8
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;   //dialog的高度设为内容的高度
        lp.dimAmount = DIMACOUNT; //背景遮盖层的暗度
        onWindowAttributesChanged(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.strategy_select_dailog);
        setDimm();
        init();
    }

    @Override
    public void scrollToBottom(int position) {
        // The position argument is not used; each call scrolls the list down by a fixed 47 dp,
        // converted to pixels for the screen density.
        select_list.scrollBy(0, UIUtils.dip2px(context, 47f));
    }
}
