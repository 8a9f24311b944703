/*
 * Dialog that sizes and positions its window in onCreate. By default it takes the display width
 * minus margin dp on each side. In bottom mode it fills the display width and sits at the bottom.
 * Both modes use the ActionSheetAnimation window animation.
 */
package com.valbetor.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.valbetor.common.R;
import com.valbetor.common.utils.UIUtils;

public class SimpleDialog extends Dialog {

    private boolean isBottom = false;
    /**
     * Side margin in dp; constructors that take no margin keep 30.
     */
    private int margin = 30;

    public SimpleDialog(@NonNull Context context, int themeResId) {
        this(context, themeResId, 30);
    }

    public SimpleDialog(@NonNull Context context, int themeResId, boolean isBottom) {
        super(context, themeResId);
        this.isBottom = isBottom;
    }

    public SimpleDialog(@NonNull Context context, int themeResId,  boolean isBottom, int margin) {
        super(context, themeResId);
        this.isBottom = isBottom;
        this.margin = margin;
    }

     public SimpleDialog(@NonNull Context context, int themeResId, int margin) {
        super(context, themeResId);
        this.margin = margin;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // With the default 30 dp, 60 dp in total is subtracted from the display width.
        p.width = display.getWidth() - UIUtils.dip2px(getContext(), margin * 2);    //宽度为屏幕宽度减去两侧边距
        // Bottom mode overrides the width computed just above, so the margin has no effect there.
        if(isBottom) {
            p.gravity = Gravity.BOTTOM;
            p.width = display.getWidth();
        }
        getWindow().setAttributes(p);     //设置生效

        getWindow().setWindowAnimations(R.style.ActionSheetAnimation);
    }
}
