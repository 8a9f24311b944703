/*
 * A themed, centered notice shows a title with either a single confirm button or a left/right
 * pair, plus an optional close icon. The constructors store the texts and choose one-button or
 * two-button mode. The setters only take effect if called before the dialog is created, because
 * onCreate reads the fields once. onCreate inflates the layout, sizes and dims the window, binds
 * views and listeners, applies theme colors, then fills texts and visibility. left() and right()
 * do nothing unless a subclass overrides them.
 */
package com.valbetor.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;

public class NotesPopDialog extends Dialog {
    /**
     * Dims the background at 0.5, which is heavier than the 0.3 used by JFPopDialog.
     */
    public static final float DIMACOUNT = 0.5f;
    public static final float WIDTH_SCALE = 0.8f;

    private TextView center_pop_title;
    private View ll_1;
    private View ll_2;
    private ImageView dialog_close;
    private TextView dialog_left;
    private TextView dialog_right;
    private TextView dialog_only;
    private LinearLayout rootView;

    private Context context;

    private String title;

    private boolean oneBtn;

    private String left;

    private String right;

    private String only;

    private boolean showClose;
    private int leftColor;
    private int rightColor;
    private View line_1;
    private View line_2;

    /**
     * One-button mode, with the single label taken from the label_confirm string resource.
     */
    public NotesPopDialog(Context context, String title) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.oneBtn = true;
        only = context.getString(R.string.label_confirm);
    }

    /**
     * The single button triggers left(), the same as the left button of the pair.
     */
    private void onOnlyButtonClick(View v) {
        left();
    }

    private void onLeftButtonClick(View v) {
        left();
    }

    private void onRightButtonClick(View v) {
        right();
    }

    /**
     * Only the close icon dismisses; the other buttons leave the dialog open unless left() or
     * right() is overridden to dismiss it.
     */
    private void onCloseClick(View v) {
        dismiss();
    }

    // The argument is ignored; the left text always takes the theme's text color
    public void setLeftColor(int leftColor) {
        ThemeManager themeManager = ThemeManager.getInstance();
        this.leftColor = themeManager.getThemeColor(context, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
    }

    public void setRightColor(int rightColor) {

    }

    /**
     * Call this before the dialog is shown. False leaves the close icon at whatever visibility the
     * layout declares, because initData only ever sets it to VISIBLE.
     */
    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    /**
     * Views can be looked up only after setContentView in onCreate. The lambdas forward each click
     * to a private handler, which then calls the public left() or right() hook.
     */
    private void init() {
        center_pop_title = (TextView) findViewById(R.id.center_pop_title);
        line_1 = findViewById(R.id.line1);
        line_2 = findViewById(R.id.line2);
        ll_1 = findViewById(R.id.ll_1);
        ll_2 = findViewById(R.id.ll_2);
        rootView = (LinearLayout) findViewById(R.id.ll_root_view);
        dialog_only = (TextView) findViewById(R.id.dialog_only);
        dialog_left = (TextView) findViewById(R.id.dialog_left);
        dialog_right = (TextView) findViewById(R.id.dialog_right);
        dialog_close = (ImageView) findViewById(R.id.dialog_close);
        dialog_only.setOnClickListener(view -> onOnlyButtonClick(view));
        dialog_left.setOnClickListener(view -> onLeftButtonClick(view));
        dialog_right.setOnClickListener(view -> onRightButtonClick(view));
        dialog_close.setOnClickListener(view -> onCloseClick(view));
        updateTheme();
    }

    /**
     * The title view gets both the text color and the content background color, and both divider
     * lines share one divider color.
     */
    private void updateTheme() {
        ThemeManager themeManager = ThemeManager.getInstance();
        int lineColor = themeManager.getThemeColor(context, R.attr.com_divider_color_2, UIUtils.getTheme(themeManager));
        int titleColor = themeManager.getThemeColor(context, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        int contentBgColor = themeManager.getThemeColor(context, R.attr.com_protocol_content_bg, UIUtils.getTheme(themeManager));
        Drawable drawable = themeManager.getThemeDrawable(context, R.attr.dialog_bg, UIUtils.getTheme(themeManager));
        rootView.setBackground(drawable);
        center_pop_title.setTextColor(titleColor);
        center_pop_title.setBackgroundColor(contentBgColor);
        // A separate view with id title, distinct from center_pop_title, is also tinted with the
        // title color.
        TextView textView = findViewById(R.id.title);
        textView.setTextColor(titleColor);
        line_1.setBackgroundColor(lineColor);
        line_2.setBackgroundColor(lineColor);
    }

    /**
     * Runs once from onCreate, so labels, close visibility and colors changed afterwards do not
     * reach a dialog that is already created.
     */
    private void initData() {
        center_pop_title.setText(title);
        if (oneBtn) {
            ll_1.setVisibility(View.VISIBLE);
            ll_2.setVisibility(View.GONE);
            dialog_only.setText(only);
        } else {
            ll_1.setVisibility(View.GONE);
            ll_2.setVisibility(View.VISIBLE);
            dialog_left.setText(left);
            dialog_right.setText(right);
        }

        if (showClose) {
            dialog_close.setVisibility(View.VISIBLE);
        }

        // A stored color of 0 means no override and the layout's text color stays, so a color
        // whose int value is 0 is never applied.
        if (leftColor != 0) {
            dialog_left.setTextColor(leftColor);
        }
        if (rightColor != 0) {
            dialog_right.setTextColor(rightColor);
        }
    }

    public void left() {
    }

    public void right() {
    }

    private void setDimm() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Point point = new Point();
        Display d = window.getWindowManager().getDefaultDisplay();
        d.getSize(point);
        // Same sizing as the other pop-ups: 80% of the display width, for example 720 pixels
        // becomes 576, with the height wrapping the content.
        params.width = (int) (point.x * WIDTH_SCALE);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = DIMACOUNT;
        onWindowAttributesChanged(params);
    }

    /**
     * Two-button mode: only stays null, and initData hides the single-button row.
     */
    public NotesPopDialog(Context context, String title, String left, String right) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.oneBtn = false;
        this.left = left;
        this.right = right;
    }

    /**
     * One-button mode with a caller-supplied label instead of the confirm string.
     */
    public NotesPopDialog(Context context, String title, String only) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.oneBtn = true;
        this.only = only;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_pop_dailog);
        setDimm();
        // init must come before initData, because initData writes into the views that init looks
        // up. The window animation style is set last and takes effect when the dialog is shown.
        init();
        initData();
        getWindow().setWindowAnimations(R.style.ActionSheetAnimation);
    }

}
