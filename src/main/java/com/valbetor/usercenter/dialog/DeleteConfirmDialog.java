/*
 * Abstract bottom-sheet confirmation with delete and cancel buttons. One shared listener sends
 * each click to confirmDel or confirmCancel. The dialog never dismisses itself; the subclass
 * decides whether to close it.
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

public abstract class DeleteConfirmDialog extends Dialog {
    private Context context;

    public DeleteConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    /**
     * 初始化Dialog
     */
    private void initDailog() {

        Window window = this.getWindow();
        // Bottom-left gravity, together with full width and zero x and y offsets, pins the window
        // across the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);

        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Dims the content behind the dialog by 30 percent.
        params.dimAmount = 0.3f;


        window.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.uc_delete_confirm_dailog);

        initDailog();


        TextView confirm_del = (TextView) findViewById(R.id.confirm_del);
        TextView confirm_cancel = (TextView) findViewById(R.id.confirm_cancel);

        confirm_del.setOnClickListener(clickListener);
        confirm_cancel.setOnClickListener(clickListener);
    }

    /**
     * A field initializer, so it runs at construction time, before onCreate. The listener
     * therefore already exists when onCreate attaches it to the buttons.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.confirm_del) {
                confirmDel();

            } else if (id == R.id.confirm_cancel) {
                confirmCancel();

            }
        }
    };

    public abstract void confirmDel();

    public abstract void confirmCancel();
}
