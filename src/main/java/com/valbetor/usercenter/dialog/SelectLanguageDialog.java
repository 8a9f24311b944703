/*
 * Abstract bottom sheet for choosing simplified or traditional text, plus cancel. One listener
 * calls the matching abstract method, and only cancel dismisses. All three labels are coloured
 * with the theme's main colour.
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

public abstract class SelectLanguageDialog extends Dialog {
    private Context context;

    /**
     * The caller supplies the dialog theme id.
     */
    public SelectLanguageDialog(Context context, int themeResId) {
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
        setContentView(R.layout.uc_select_language_dailog);

        initDialog();

        TextView simplified = (TextView) findViewById(R.id.simplified);
        TextView traditional = (TextView) findViewById(R.id.traditional);
        TextView tvCancel = (TextView) findViewById(R.id.tvCancel);

        // The colour is resolved once, from the theme in effect at creation. A theme change while
        // the dialog is showing does not recolour the labels.
        int resourceId = UIUtils.getTheme(ThemeManager.getInstance());
        int mainColor = ThemeManager.getInstance().getThemeColor(context, R.attr.com_main_color,resourceId);

        simplified.setTextColor(mainColor);
        traditional.setTextColor(mainColor);
        tvCancel.setTextColor(mainColor);

        simplified.setOnClickListener(clickListener);
        traditional.setOnClickListener(clickListener);
        tvCancel.setOnClickListener(clickListener);
    }


    /**
     * Clicks on any id other than these three are ignored.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.simplified) {
                changeSimplified();

            } else if (id == R.id.traditional) {
                changeTraditional();

            } else if (id == R.id.tvCancel) {
                dismiss();

            }
        }
    };

    /**
     * Neither language callback dismisses the dialog; the subclass must close it if needed.
     */
    public abstract void changeSimplified();

    public abstract void changeTraditional();

}
