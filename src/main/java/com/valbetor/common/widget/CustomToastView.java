package com.valbetor.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.valbetor.common.utils.UIUtils;

/**
 * The app's toast: white text on a rounded dark plate, centred on screen. Only one shows at a time;
 * a new one replaces the one showing.
 */
public class CustomToastView extends AppCompatTextView {

    private static Toast sToast;

    public CustomToastView(Context context) {
        super(context);
        int padH = UIUtils.dip2px(context, 16);
        int padV = UIUtils.dip2px(context, 10);
        setPadding(padH, padV, padH, padV);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(14);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(UIUtils.dip2px(context, 6));
        setBackground(bg);
    }

    /** Shows text; duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void popToast(Context context, String text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        cancelToast();
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        CustomToastView view = new CustomToastView(app);
        view.setText(text);
        Toast toast = new Toast(app);
        toast.setView(view);
        toast.setDuration(duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        sToast = toast;
        toast.show();
    }

    public static void cancelToast() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
