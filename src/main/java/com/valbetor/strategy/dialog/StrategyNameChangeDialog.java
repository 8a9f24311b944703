/*
 * Shows a rename dialog with one text field that starts filled with the current strategy name,
 * plus a cancel button and a confirm button. onCreate inflates the layout, sizes and dims the
 * window, then wires the views in init, so every view field is null until the dialog has been
 * shown. The confirm button stays disabled while the field is empty. Subclasses decide what each
 * button does by implementing left and right, and right receives the live EditText so the subclass
 * reads whatever text the user left in it.
 */
package com.valbetor.strategy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valbetor.quolib.R;

public abstract class StrategyNameChangeDialog extends Dialog {
    /**
     * Fraction of the screen width the dialog takes, so a screen 1080 px wide gives a dialog
     * (int)(1080 * 0.8) = 864 px wide.
     */
    public final static float WIDTH_SCALE = 0.8f;
    public final static float DIMACOUNT = 0.3f;

    private TextView dialog_left;
    private TextView dialog_right;
    private EditText strategy_pwd;
    private Context context;
    private String strategyName;

    /**
     * Only stores the arguments; the views do not exist until onCreate inflates the layout.
     */
    public StrategyNameChangeDialog(Context context, String strategyName) {
        super(context, R.style.dialog);
        this.context = context;
        this.strategyName = strategyName;
    }


    /**
     * Must run after setContentView, because every findViewById here looks in the inflated layout
     * and the listeners below would fail on null views otherwise.
     */
    private void init() {
        dialog_left = (TextView) findViewById(R.id.dialog_left);
        dialog_right = (TextView) findViewById(R.id.dialog_right);
        strategy_pwd = (EditText) findViewById(R.id.strategy_pwd);

        dialog_left.setOnClickListener(onClickListener);
        dialog_right.setOnClickListener(onClickListener);

        strategy_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so clearing the field disables confirm and typing one
                // character enables it again.
                if (TextUtils.isEmpty(s.toString())) {
                    dialog_right.setEnabled(false);
                } else {
                    dialog_right.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // setSelection places the cursor after the last character of the prefilled name; an empty
        // name disables confirm here because no text change fires to do it.
        if (!TextUtils.isEmpty(strategyName)) {
            strategy_pwd.setText(strategyName);
            strategy_pwd.setSelection(strategyName.length());
        } else {
            dialog_right.setEnabled(false);
        }
    }

    public abstract void left();

    /**
     * Gets the EditText rather than a string so the subclass reads the text at the moment of the
     * click.
     */
    public abstract void right(EditText et);

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.dialog_left) {
                left();
            } else if (id == R.id.dialog_right) {
                right(strategy_pwd);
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
        // Applies the changed width, height and dim amount to the window.
        onWindowAttributesChanged(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.strategy_name_dailog);
        // setDimm runs before init; init needs the layout that setContentView just inflated.
        setDimm();
        init();
    }
}
