/*
 * A themed, centered pop-up shows a title, a body and either one or two buttons, and leaves the
 * button actions to subclasses through left() and right(). The constructors only store texts and
 * flags, and no view is touched until onCreate runs. onCreate inflates the layout, sizes and dims
 * the window, then runs init, which binds views, applies theme colors and drawables, and finally
 * calls initData to fill the texts and choose which button row and body view are visible. All four
 * clickable views share one listener that dispatches by view id.
 */
package com.valbetor.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.JustifyTextView;

public abstract class JFPopDialog extends Dialog {
    /**
     * Dim amount for the area behind the dialog, from 0 (no dimming) to 1 (fully dark), applied in
     * setDimm.
     */
    public static final float DIMACOUNT = 0.3f;
    /**
     * Fraction of the display width the dialog takes; on a 1080-pixel-wide display the window
     * becomes 864 pixels wide.
     */
    public static final float WIDTH_SCALE = 0.8f;

    private TextView center_pop_title;
    private TextView center_pop_content;
    private JustifyTextView justify_content;
    private LinearLayout ll_1;
    private LinearLayout ll_2;
    private ImageView dialog_close;
    private TextView dialog_left;
    private TextView dialog_right;
    private TextView dialog_only;
    private LinearLayout rootView;

    private Context context;

    private String title;

    private String contents;

    /**
     * Button layout selector: 1 shows the single-button row, and any other value shows the
     * left/right pair.
     */
    private int type;

    private String left;

    private String right;
    private boolean showClose;
    /**
     * True renders contents as HTML in a plain TextView; false shows it as plain text in the
     * justified view.
     */
    private boolean showHtml;

    /**
     * This constructor sets showHtml to true, so contents is parsed as HTML unless the other
     * constructor is used.
     */
    public JFPopDialog(Context context, String title, String contents, int type, String left, String right, boolean isClose) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.contents = contents;
        this.type = type;
        this.left = left;
        this.right = right;
        this.showClose = isClose;
        this.showHtml = true;
    }

    public JFPopDialog(Context context, String title, String contents, int type, String left, String right, boolean isClose, boolean showHtml) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.contents = contents;
        this.type = type;
        this.left = left;
        this.right = right;
        this.showClose = isClose;
        this.showHtml = showHtml;
    }
    
    /**
     * This must run after setContentView, because every findViewById here searches the inflated
     * layout.
     */
    private void init() {
        center_pop_title = (TextView) findViewById(R.id.center_pop_title);
        center_pop_content = (TextView) findViewById(R.id.center_pop_content);
        justify_content = (JustifyTextView) findViewById(R.id.justify_content);
        ll_1 = (LinearLayout) findViewById(R.id.ll_1);
        ll_2 = (LinearLayout) findViewById(R.id.ll_2);
        dialog_close = (ImageView) findViewById(R.id.dialog_close);
        dialog_left = (TextView) findViewById(R.id.dialog_left);
        dialog_right = (TextView) findViewById(R.id.dialog_right);
        dialog_only = (TextView) findViewById(R.id.dialog_only);
        rootView = (LinearLayout) findViewById(R.id.root_view);

        dialog_left.setOnClickListener(onClickListener);
        dialog_right.setOnClickListener(onClickListener);
        dialog_only.setOnClickListener(onClickListener);
        dialog_close.setOnClickListener(onClickListener);

        // Every color and drawable below is resolved against the theme that UIUtils.getTheme
        // reports at creation time, so switching themes later does not restyle a dialog that is
        // already open.
        ThemeManager themeManager = ThemeManager.getInstance();
        Drawable drawable = themeManager.getThemeDrawable(context, R.attr.dialog_bg, UIUtils.getTheme(themeManager));
        rootView.setBackgroundDrawable(drawable);

        int textColor = themeManager.getThemeColor(context, R.attr.text_color_main, UIUtils.getTheme(themeManager));
        // A background color, used behind the HTML content view only.
        int contentBgColor = themeManager.getThemeColor(context, R.attr.com_protocol_content_bg, UIUtils.getTheme(themeManager));
        center_pop_title.setTextColor(textColor);
        center_pop_content.setTextColor(textColor);
        center_pop_content.setBackgroundColor(contentBgColor);

        // The left button gets a bordered shape and the main accent color, while the right and
        // single buttons share a filled shape and keep their layout text color.
        int txtShapeId = themeManager.getThemeValueResId(context, R.attr.shape_btn_border, UIUtils.getTheme(themeManager));
        dialog_left.setBackgroundResource(txtShapeId);
        int leftTextColor = themeManager.getThemeColor(context, R.attr.com_main_color, UIUtils.getTheme(themeManager));
        dialog_left.setTextColor(leftTextColor);

        int bgShapeId = themeManager.getThemeValueResId(context, R.attr.shape_btn_fill, UIUtils.getTheme(themeManager));
        dialog_right.setBackgroundResource(bgShapeId);
        dialog_only.setBackgroundResource(bgShapeId);

        initData();
    }

    /**
     * Exactly one body view and one button row end up visible; the other view of each pair is set
     * to GONE so it takes no space.
     */
    private void initData() {
        center_pop_title.setText(title);
        if(showHtml){
            center_pop_content.setVisibility(View.VISIBLE);
            justify_content.setVisibility(View.GONE);
            // When JFUtils.isEmpty judges contents empty, an empty string is shown instead of
            // parsing; otherwise Html.fromHtml turns the markup into styled text.
            center_pop_content.setText(JFUtils.isEmpty(contents)?"":
                    Html.fromHtml(contents));
        }else {
            center_pop_content.setVisibility(View.GONE);
            justify_content.setVisibility(View.VISIBLE);
            // Plain text gets a trailing newline appended before it is shown in the justified
            // view.
            justify_content.setText(contents + "\n");

        }
        if (type == 1) {
            ll_1.setVisibility(View.VISIBLE);
            ll_2.setVisibility(View.GONE);
            // In single-button mode only the left label is used, and the right label is ignored.
            dialog_only.setText(left);
        } else {
            ll_1.setVisibility(View.GONE);
            ll_2.setVisibility(View.VISIBLE);
            dialog_left.setText(left);
            dialog_right.setText(right);
        }

        if (showClose) {
            dialog_close.setVisibility(View.VISIBLE);
        } else {
            dialog_close.setVisibility(View.GONE);
        }
    }

    /**
     * The single button routes to left(), just like the left button. Only the close icon
     * dismisses, so implementations of left() and right() must dismiss the dialog themselves if it
     * should close.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.dialog_left) {
                left();
            } else if (id == R.id.dialog_right) {
                right();
            } else if (id == R.id.dialog_only) {
                left();
            } else if (id == R.id.dialog_close) {
                dismiss();
            }
        }
    };

    public abstract void left();

    public abstract void right();

    /**
     * Makes the window 80% of the display width, lets its height wrap the content, sets the dim
     * amount, and hands the changed attributes to onWindowAttributesChanged.
     */
    private void setDimm() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Point point = new Point();
        Display d = window.getWindowManager().getDefaultDisplay();
        d.getSize(point);

        // The product is truncated toward zero by the int cast, so a 1081-pixel width gives 864,
        // not 865.
        params.width = (int) (point.x * WIDTH_SCALE);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = DIMACOUNT;
        onWindowAttributesChanged(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before init looks up views, and setDimm adjusts
        // the window attributes before the views are bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_pop_dailog);
        setDimm();

        init();
    }
}
