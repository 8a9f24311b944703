/*
 * Abstract centered dialog with a title, left and right buttons, a tips view, and a blurred image
 * of the host activity behind it. Subclasses supply the left, right and tips actions. onCreate
 * inflates the layout, sizes the window, wires the views and then fills in the texts. The order
 * matters because the views exist only after setContentView.
 */
package com.valbetor.usercenter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.widget.flurring.BlurringView;
import com.valbetor.usercenter.R;

public abstract class BlurringDialog extends Dialog {
    /**
     * Kept as an Activity rather than a plain Context because the blur is drawn from this
     * activity's window.
     */
    private Activity context;
    private TextView dialog_left,dialog_right,center_pop_title;
    private TextView major_tips;
    private String title;
    private String left;
    private String right;
    private BlurringView blurringView;

    public BlurringDialog(Activity context,String title,String left,String right) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.left = left;
        this.right = right;
    }

    private void init() {
        center_pop_title = findViewById(R.id.center_pop_title);
        dialog_left = findViewById(R.id.dialog_left);
        dialog_right = findViewById(R.id.dialog_right);

        major_tips = findViewById(R.id.major_tips);

        dialog_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                left();
            }
        });
        dialog_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                right();
            }
        });

        major_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tips();
            }
        });

        blurringView = findViewById(R.id.blurring_view);
        // The blur source is the calling activity's whole decor view. invalidate asks for a redraw
        // so the blur is drawn with that new source.
        blurringView.setBlurredView(context.getWindow().getDecorView(),-1);
        blurringView.invalidate();
    }

    private void initData() {
        center_pop_title.setText(title);
        dialog_left.setText(left);
        dialog_right.setText(right);
    }

    /**
     * Sets the window width to the full screen width reported by JFUtils and centers the window.
     */
    private void setDialogStyle() {
        int width = JFUtils.getScreenWidth(context);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_blurring_dailog);
        setDialogStyle();
        // init must run before initData, because initData writes into the view fields that init
        // assigns.
        init();
        initData();
    }

    /**
     * Called on click. The dialog never dismisses itself, so a subclass that wants it closed must
     * call dismiss.
     */
    public abstract void left();
    public abstract void right();
    public abstract void tips();

}
