/*
 * A themed notice shows a title plus a tips text with one or two buttons and an optional close
 * icon. left() and right() are abstract, so every concrete subclass supplies the button actions.
 * The constructors choose one- or two-button mode and store the title, tips and labels. The color
 * and close setters store values that initData reads once during onCreate, after init has bound
 * views, theme colors and click listeners.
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

public abstract class NotesTipsDialog extends Dialog {
    public static final float DIMACOUNT = 0.5f;
    public static final float WIDTH_SCALE = 0.8f;

    private TextView center_pop_title;
    private TextView tipsText;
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

    private String tips;

    private String left;

    private String right;

    private String only;

    private boolean showClose;
    private int leftColor;
    private int rightColor;

    /**
     * Single-button mode, with the label_confirm string as the button label.
     */
    public NotesTipsDialog(Context context, String title, String tips) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.tips = tips;
        this.oneBtn = true;
        only = context.getString(R.string.label_confirm);
    }

    /**
     * Both the single button and the left button route to left(); only the close icon dismisses
     * the dialog.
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

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Expects an ARGB color int; initData treats 0 as unset, so 0 cannot be used to request a
     * transparent label.
     */
    public void setLeftColor(int leftColor) {
        this.leftColor = leftColor;
    }

    public void setRightColor(int rightColor) {
        this.rightColor = rightColor;
    }

    /**
     * Only true has an effect; false leaves the close icon at the layout's own visibility.
     */
    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    /**
     * Here the theme text color is text_color_main, and the content background goes behind the
     * tips text rather than behind the title.
     */
    private void init() {
        center_pop_title = (TextView) findViewById(R.id.center_pop_title);
        tipsText = (TextView) findViewById(R.id.tips);
        ll_1 = findViewById(R.id.ll_1);
        ll_2 = findViewById(R.id.ll_2);

        dialog_only = (TextView) findViewById(R.id.dialog_only);
        dialog_left = (TextView) findViewById(R.id.dialog_left);
        dialog_right = (TextView) findViewById(R.id.dialog_right);
        dialog_close = (ImageView) findViewById(R.id.dialog_close);
        rootView = (LinearLayout) findViewById(R.id.root_view);

        ThemeManager themeManager = ThemeManager.getInstance();
        Drawable drawable = themeManager.getThemeDrawable(context, R.attr.dialog_bg, UIUtils.getTheme(themeManager));
        rootView.setBackgroundDrawable(drawable);
        int textColor = themeManager.getThemeColor(context, R.attr.text_color_main, UIUtils.getTheme(themeManager));
        int contentBgColor = themeManager.getThemeColor(context, R.attr.com_protocol_content_bg, UIUtils.getTheme(themeManager));
        center_pop_title.setTextColor(textColor);
        tipsText.setTextColor(textColor);
        tipsText.setBackgroundColor(contentBgColor);

        dialog_only.setOnClickListener(view -> onOnlyButtonClick(view));
        dialog_left.setOnClickListener(view -> onLeftButtonClick(view));
        dialog_right.setOnClickListener(view -> onRightButtonClick(view));
        dialog_close.setOnClickListener(view -> onCloseClick(view));
    }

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
            // Nothing ever sets the icon back to GONE here, so its hidden state depends on the
            // layout.
            dialog_close.setVisibility(View.VISIBLE);
        }

        if (leftColor != 0) {
            dialog_left.setTextColor(leftColor);
        }
        if (rightColor != 0) {
            dialog_right.setTextColor(rightColor);
        }
        // Tips text is set last; a null tips value leaves the view empty.
        tipsText.setText(tips);
    }

    public abstract void left();

    public abstract void right();

    private void setDimm() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Point point = new Point();
        Display d = window.getWindowManager().getDefaultDisplay();
        d.getSize(point);
        // The window is 80% of the display width, with a 0.5 dim and a height that wraps the
        // content.
        params.width = (int) (point.x * WIDTH_SCALE);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = DIMACOUNT;
        onWindowAttributesChanged(params);
    }

    /**
     * Two-button mode: only stays null, and its row is hidden.
     */
    public NotesTipsDialog(Context context, String title, String tips, String left, String right) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.tips = tips;
        this.oneBtn = false;
        this.left = left;
        this.right = right;
    }

    /**
     * One-button mode with a caller-supplied label in place of the confirm string.
     */
    public NotesTipsDialog(Context context, String title, String tips, String only) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.tips = tips;
        this.oneBtn = true;
        this.only = only;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_tips_dailog);
        setDimm();
        // init must bind the views before initData writes the texts, visibility and colors into
        // them.
        init();
        initData();
    }

}
