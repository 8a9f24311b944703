/*
 * Bottom sheet offering an up choice, a down choice and cancel. Choosing up or down dismisses the
 * dialog and then reports 0 or 1 to an optional CallBack; cancel only dismisses. All three labels
 * take the current theme's main colour.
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

import androidx.annotation.NonNull;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.usercenter.R;

public class QuoUpDownConfigDialog extends Dialog {

    private CallBack callBack;
    private Context context;

    public QuoUpDownConfigDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

    }

    private void onUpClick(View v) {
        // Dismisses before the callback runs. The callback is null-checked, so the dialog also
        // works with no callback set.
        dismiss();
        if (callBack != null) {
            // 0 comes from the tvRedUp row; onDownClick reports 1 for tvRedDown.
            callBack.onCallBack(0);
        }
    }

    private void onDownClick(View v) {
        dismiss();
        if (callBack != null) {
            callBack.onCallBack(1);
        }
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void initDialog() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);

        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Dims the content behind by 50 percent.
        params.dimAmount = 0.5f;


        window.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_item_up_down);

        initDialog();

        ThemeManager instance = ThemeManager.getInstance();
        // Resolves the resource id for the current ThemeManager state. That id is then used to
        // look up the com_main_color attribute.
        int resourceId = UIUtils.getTheme(instance);

        int mainColor = instance.getThemeColor(context, R.attr.com_main_color, resourceId);
        TextView tvTips = (TextView) findViewById(R.id.tvTips);
        SharePreferencesUtils.getInt(context, "sp_data", "stock_color_setting", 0);

        TextView redUp = (TextView) findViewById(R.id.tvRedUp);
        redUp.setTextColor(mainColor);
        redUp.setOnClickListener(v -> {
            QuoUpDownConfigDialog.this.onUpClick(v);
        });

        TextView redDown = (TextView) findViewById(R.id.tvRedDown);
        redDown.setTextColor(mainColor);
        redDown.setOnClickListener(v -> {
            QuoUpDownConfigDialog.this.onDownClick(v);
        });

        TextView cancelTv = (TextView) findViewById(R.id.tvCancel);
        cancelTv.setTextColor(mainColor);
        cancelTv.setOnClickListener(v -> {
            QuoUpDownConfigDialog.this.onCancelClick(v);
        });
    }

    /**
     * The callback is read at click time, so setting it any time before the user taps works.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        /**
         * Receives 0 or 1 from this dialog.
         */
        void onCallBack(int color);
    }
}
