package com.valbetor.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;

/**
 * Centered notice or confirm dialog: a title, a text, and one button (type 1, reported through
 * left()) or two buttons (left() and right()). The buttons don't dismiss: left() and right() do
 * that; only the close icon dismisses by itself.
 */
public abstract class CenterPopDialog extends Dialog {
    public static final float WIDTH_SCALE = 0.8f;
    public static final float DIMACOUNT = 0.3f;

    private final Context context;
    private final String title, left, right;
    private final CharSequence contents;
    private final int type;
    private final boolean showClose;

    public CenterPopDialog(Context context, String title, CharSequence contents, int type,
                           String left, String right, boolean showClose) {
        this(context, title, contents, type, left, right, showClose, false);
    }

    /**
     * @param cancelOutside whether a tap outside or the back key closes the dialog
     */
    public CenterPopDialog(Context context, String title, CharSequence contents, int type,
                           String left, String right, boolean showClose, boolean cancelOutside) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.contents = contents;
        this.type = type;
        this.left = left;
        this.right = right;
        this.showClose = showClose;
        setCancelable(cancelOutside);
        setCanceledOnTouchOutside(cancelOutside);
    }

    /** 点击左边或唯一按钮 */
    public abstract void left();

    /** 点击右边按钮 */
    public abstract void right();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_center_pop_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Point size = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(size);
        params.width = (int) (size.x * WIDTH_SCALE);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.dimAmount = DIMACOUNT;
        onWindowAttributesChanged(params);

        TextView titleView = findViewById(R.id.center_pop_title);
        TextView contentView = findViewById(R.id.center_pop_content);
        TextView dialogLeft = findViewById(R.id.dialog_left);
        TextView dialogRight = findViewById(R.id.dialog_right);
        TextView dialogOnly = findViewById(R.id.dialog_only);
        ImageView dialogClose = findViewById(R.id.dialog_close);
        LinearLayout ll1 = findViewById(R.id.ll_1);
        LinearLayout ll2 = findViewById(R.id.ll_2);

        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(contents);
        if (type == 1) {
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
            dialogOnly.setText(left);
        } else {
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            dialogLeft.setText(left);
            dialogRight.setText(right);
        }
        dialogClose.setVisibility(showClose ? View.VISIBLE : View.GONE);
        dialogLeft.setOnClickListener(v -> left());
        dialogOnly.setOnClickListener(v -> left());
        dialogRight.setOnClickListener(v -> right());
        dialogClose.setOnClickListener(v -> dismiss());

        ThemeManager themeManager = ThemeManager.getInstance();
        int theme = UIUtils.getTheme(themeManager);
        View root = findViewById(R.id.root_view);
        root.setBackground(themeManager.getThemeDrawable(context, R.attr.dialog_bg, theme));
        int textColor = themeManager.getThemeColor(context, R.attr.text_color_main, theme);
        titleView.setTextColor(textColor);
        contentView.setTextColor(textColor);
    }
}
