/*
 * Abstract bottom sheet for choosing the black or white theme, plus cancel. It uses the same
 * window setup and shared-listener pattern as the language dialog. Only cancel dismisses.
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

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.usercenter.R;

public abstract class SelectThemeDialog extends Dialog {
    private Context context;

    public SelectThemeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    /**
     * 初始化Dialog
     */
    private void initDialog() {

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);

        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.5f;


        window.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.uc_select_theme_dailog);

        initDialog();


        TextView black = findViewById(R.id.theme_black);
        TextView white = findViewById(R.id.theme_white);
        TextView cancel = findViewById(R.id.tvCancel);

        int resourceId = UIUtils.getTheme(ThemeManager.getInstance());
        // The main colour comes from the theme active when the dialog is created. Switching theme
        // through this dialog does not recolour these labels.
        int mainColor = ThemeManager.getInstance().getThemeColor(context, R.attr.com_main_color,resourceId);

        black.setTextColor(mainColor);
        white.setTextColor(mainColor);
        cancel.setTextColor(mainColor);

        black.setOnClickListener(clickListener);
        white.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
    }


    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // theme_black calls changeBlackTheme and theme_white calls changeWhiteTheme. Any other
            // id besides tvCancel is ignored.
            if (id == R.id.theme_black) {
                changeBlackTheme();

            } else if (id == R.id.theme_white) {
                changeWhiteTheme();

            }
            else if (id == R.id.tvCancel) {
                dismiss();

            }
        }
    };

    /**
     * Neither theme callback dismisses the dialog; the subclass must close it if needed.
     */
    public abstract void changeWhiteTheme();

    public abstract void changeBlackTheme();

}
