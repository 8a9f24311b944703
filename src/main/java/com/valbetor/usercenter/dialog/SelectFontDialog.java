/*
 * Abstract bottom sheet with three font options and a cancel button. One listener maps each option
 * to a code and passes it to changeFont: big gives 1, normal 0, small 2. Only cancel dismisses;
 * the option buttons leave the dialog open.
 */
package com.valbetor.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valbetor.usercenter.R;

public abstract class SelectFontDialog extends Dialog {
    private Context context;

    public SelectFontDialog(Context context) {
        // Uses the fixed SheetDialogStyle theme, unlike the sibling dialogs, which take a theme id
        // from the caller.
        super(context, R.style.SheetDialogStyle);
        this.context = context;
    }


    /**
     * 初始化Dialog
     */
    private void initDailog() {

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);

        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.3f;


        window.setAttributes(params);
    }

    /**
     * Assigned in onCreate, so these fields stay null until the dialog is first created.
     */
    private TextView font_big, font_normal, font_small, font_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_select_font_dailog);

        initDailog();

        font_big = (TextView) findViewById(R.id.font_big);
        font_normal = (TextView) findViewById(R.id.font_normal);
        font_small = (TextView) findViewById(R.id.font_small);
        font_cancel = (TextView) findViewById(R.id.font_cancel);

        font_big.setOnClickListener(clickListener);
        font_normal.setOnClickListener(clickListener);
        font_small.setOnClickListener(clickListener);
        font_cancel.setOnClickListener(clickListener);
    }


    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The codes do not follow screen order: normal is 0, big is 1 and small is 2. For
            // example, tapping big calls changeFont(1). A click on any other id does nothing.
            if (id == R.id.font_big) {
                changeFont(1);
            } else if (id == R.id.font_normal) {
                changeFont(0);
            } else if (id == R.id.font_small) {
                changeFont(2);
            } else if (id == R.id.font_cancel) {
                dismiss();
            }
        }
    };


    /**
     * Receives 0, 1 or 2 as mapped above. The dialog stays open after the call.
     */
    public abstract void changeFont(int i);
}
