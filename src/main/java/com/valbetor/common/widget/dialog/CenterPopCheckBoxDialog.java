/*
 * Abstract centered dialog with a title, content text, one or two buttons, an optional close icon
 * and a checkbox whose state is passed to the button callbacks. onCreate sets the layout, sizes
 * the window to a fraction of the display with a light dim, finds and themes the views, then fills
 * them from the constructor values. Both checkboxes write the single isChecked flag. Subclasses
 * implement left and right. Buttons other than close never dismiss the dialog themselves, so the
 * callbacks decide whether it closes.
 */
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;

public abstract class CenterPopCheckBoxDialog extends Dialog {
    /**
     * Fraction of the display width used for the dialog window.
     */
    public static final float WIDTH_SCALE = 0.8f;
    /**
     * Window dim amount behind the dialog.
     */
    public static final float DIMACOUNT = 0.3f;
    private String title, contents, left, right, checkString;
    private int type;
    private Context context;
    private boolean showClose;
    private ImageView dialog_close;
    private TextView center_pop_title;
    private TextView center_pop_content;
    private TextView dialog_left;
    private TextView dialog_right;
    private TextView dialog_only;
    private CheckBox checkBox;
    private CheckBox checkBox2;
    private LinearLayout contentView;
    private LinearLayout ll_1;
    private LinearLayout ll_2;
    private LinearLayout rootView;

    /**
     * Starts false and holds the state of whichever checkbox changed last.
     */
    private boolean isChecked;

    public CenterPopCheckBoxDialog(Context context, String title, String contents,
                                   int type, String left, String right,
                                   boolean showclose) {
        // The empty checkString leaves the second checkbox hidden by initData.
        this(context, title, contents, type, left, right, showclose, "");
    }

    public CenterPopCheckBoxDialog(Context context, String title, String contents,
                                   int type, String left, String right,
                                   boolean showclose, String checkString) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.contents = contents;
        this.type = type;
        this.left = left;
        this.right = right;
        this.showClose = showclose;
        this.checkString = checkString;
    }

    public CenterPopCheckBoxDialog(Context context, String title, int type,
                                   String left, String right, boolean showclose) {
        // contents and checkString stay null. The content TextView then shows empty text, and
        // TextUtils.isEmpty treats the null checkString as empty.
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.type = type;
        this.left = left;
        this.right = right;
        this.showClose = showclose;
    }

    private View.OnClickListener onClickListener = v -> {
        onDialogButtonClick(v);
    };

    private void onFirstCheckBoxChanged(CompoundButton buttonView,
                                        boolean isChecked) {
        this.isChecked = isChecked;
    }

    private void onSecondCheckBoxChanged(CompoundButton buttonView,
                                         boolean isChecked) {
        this.isChecked = isChecked;
    }

    private void onDialogButtonClick(View v) {
        int i = v.getId();
        // The single button maps to left, and close only dismisses; every other id is ignored.
        if (i == R.id.dialog_left) {
            left(isChecked);
        } else if (i == R.id.dialog_right) {
            right(isChecked);
        } else if (i == R.id.dialog_only) {
            left(isChecked);
        } else if (i == R.id.dialog_close) {
            dismiss();

        }
    }

    /**
     * 点击左边或唯一按钮了
     */
    public abstract void left(boolean isChecked);

    /**
     * 点击右边了
     */
    public abstract void right(boolean isChecked);

    private void init() {
        // findViewById searches the content view, so init must run after setContentView in
        // onCreate.
        center_pop_title = findViewById(R.id.center_pop_title);
        center_pop_content = findViewById(R.id.center_pop_content);

        ll_1 = findViewById(R.id.ll_1);
        ll_2 = findViewById(R.id.ll_2);
        checkBox = findViewById(R.id.cBox);
        checkBox2 = findViewById(R.id.cBox_2);
        rootView = findViewById(R.id.root_view);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onFirstCheckBoxChanged(buttonView, isChecked);
        });
        checkBox2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onSecondCheckBoxChanged(buttonView, isChecked);
        });
        dialog_close = (ImageView) findViewById(R.id.dialog_close);
        dialog_left = (TextView) findViewById(R.id.dialog_left);
        dialog_right = (TextView) findViewById(R.id.dialog_right);
        dialog_only = (TextView) findViewById(R.id.dialog_only);
        contentView = (LinearLayout) findViewById(R.id.ll_centent_view);
        dialog_left.setOnClickListener(onClickListener);
        dialog_right.setOnClickListener(onClickListener);
        dialog_only.setOnClickListener(onClickListener);
        dialog_close.setOnClickListener(onClickListener);

        ThemeManager themeManager = ThemeManager.getInstance();
        // Background, text colors, content background and checkbox icons all come from the current
        // theme through ThemeManager attributes.
        rootView.setBackgroundDrawable(themeManager.getThemeDrawable(context, R.attr.dialog_bg, UIUtils.getTheme(themeManager)));
        int textColor = themeManager.getThemeColor(context, R.attr.text_color_main, UIUtils.getTheme(themeManager));
        int contentBgColor = themeManager.getThemeColor(context, R.attr.com_protocol_content_bg, UIUtils.getTheme(themeManager));
        int checkboxColor = themeManager.getThemeColor(context, R.attr.text_color_title, UIUtils.getTheme(themeManager));
        checkBox.setCompoundDrawablesWithIntrinsicBounds(themeManager.getThemeDrawable(context, R.attr.tips_checkbox_btn, UIUtils.getTheme(themeManager)), null, null, null);
        checkBox2.setCompoundDrawablesWithIntrinsicBounds(themeManager.getThemeDrawable(context, R.attr.tips_checkbox_btn, UIUtils.getTheme(themeManager)), null, null, null);

        center_pop_title.setTextColor(textColor);
        checkBox.setTextColor(checkboxColor);
        checkBox2.setTextColor(checkboxColor);
        center_pop_content.setTextColor(textColor);
        contentView.setBackgroundColor(contentBgColor);

        initData();
    }

    private void initData() {
        center_pop_title.setText(title);
        center_pop_content.setText(contents);
        // type 1 shows the single-button row labelled with left; any other value shows the
        // two-button row.
        if (type == 1) {
            ll_1.setVisibility(View.VISIBLE);
            ll_2.setVisibility(View.GONE);
            dialog_only.setText(left);
        } else {
            ll_1.setVisibility(View.GONE);
            ll_2.setVisibility(View.VISIBLE);
            dialog_left.setText(left);
            dialog_right.setText(right);
        }

        // A non-empty checkString swaps the first checkbox for the second and gives it that text;
        // otherwise the checkboxes keep their visibility from the layout.
        if (!TextUtils.isEmpty(checkString)) {
            checkBox2.setText(checkString);
            checkBox.setVisibility(View.GONE);
            checkBox2.setVisibility(View.VISIBLE);
        }

        if (showClose) {
            dialog_close.setVisibility(View.VISIBLE);
        } else {
            dialog_close.setVisibility(View.GONE);
        }
    }

    /**
     * 给dialog设置宽高比例还有透明度
     */
    private void setDimm() {
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        Point size = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(size);
        // For example, a 1080-pixel-wide display gives a window width of 864.
        windowParams.width = (int) (size.x * WIDTH_SCALE);
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowParams.dimAmount = DIMACOUNT;
        onWindowAttributesChanged(windowParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout first, then window sizing, then view lookup and theming in
        // init, which ends by filling in the data.
        setContentView(R.layout.com_center_pop_checkbox_dailog);
        setDimm();
        init();
    }
}
