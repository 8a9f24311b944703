/*
 * Abstract two-button dialog in which subclasses supply the button actions by implementing left()
 * and right(). onCreate first sets the layout, then sizes and dims the window, then looks up views
 * and wires clicks, and finally sets the title. The view fields are therefore null until the
 * dialog has been created. Tapping the tips text opens the US investor URL from GlobalInfoVo in a
 * web view, and does nothing when that info or its URL is missing.
 */
package com.valbetor.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valbetor.usercenter.R;
import com.valbetor.userlib.bean.GlobalInfoVo;
import com.valbetor.userlib.util.GlobalUtil;
import com.valbetor.userlib.util.WebUtil;

/**
 * US market investor  statement
 */

public abstract  class UsStatementInvestorDialog extends Dialog {

    private TextView center_pop_title;
    private TextView dialog_left, dialog_right;
    private TextView major_tips;

    private String title;
    private Context context;


    /**
     * Fraction of the display width used for the dialog; for example, a 1080 px display gives
     * (int)(1080 * 0.8) = 864 px.
     */
    public final static float WIDTH_SCALE = 0.8f;
    /**
     * Dim behind the dialog on the window's 0 (none) to 1 (fully dark) scale.
     */
    public final static float DIMACOUNT = 0.5f;

    public UsStatementInvestorDialog(Context context, String title) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
    }

    private void init() {
        center_pop_title = (TextView) this.findViewById(R.id.center_pop_title);
        dialog_left = (TextView) this.findViewById(R.id.dialog_left);
        dialog_right = (TextView) this.findViewById(R.id.dialog_right);
        major_tips = (TextView) this.findViewById(R.id.major_tips);

        dialog_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                left();
            }
        });

        dialog_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                right();
            }
        });

        major_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, not at creation, so it uses the current global info.
                GlobalInfoVo vo = GlobalUtil.getGlobalInfoVo(context);
                if(vo==null) return;
                if(TextUtils.isEmpty(vo.getUsInvestorUrl())) return;
                WebUtil.openWebView(vo.getUsInvestorUrl());
            }
        });
    }

    private void initData() {
        center_pop_title.setText(title);
    }


    private void setDimm() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Display d = window.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        Point outSize = new Point();
        d.getSize(outSize);
        params.width = (int) (outSize.x * WIDTH_SCALE);
        // Only the width is fixed; the height follows the content.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = DIMACOUNT;
        onWindowAttributesChanged(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before init looks up its views, and initData needs the
        // title view that init finds.
        setContentView(R.layout.uc_us_statement_investor_dailog);

        setDimm();

        init();

        initData();

    }


    public abstract void left();

    public abstract void right();

}
