/*
 * Abstract full-screen dialog for entering a trade password, with six indicator circles;
 * subclasses supply onPasswordEntered, onCancelled and onForgetPassword. init() inflates the
 * layout and wires the close area, the forget-password button and the GridPasswordView. It then
 * applies the current ThemeManager theme to the colors and the status bar. While the user types,
 * setCheckStatus fills one circle per character; when input finishes, the password goes to
 * onPasswordEntered and the dialog dismisses. Cancelling through the close area or the back key
 * calls onCancelled.
 */
package com.valbetor.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;

/**
 * @desc 输入密码验证对话框
 */
public abstract class VerifyTradePasswordDialog extends Dialog {
    /**
     * 输入密码布局
     */
    public GridPasswordView mInputView;
    /**
     * 标题
     */
    private TextView mTitleView;
    /**
     * 取消button
     */
    private View mCancelButton;
    /**
     * 记录弹出键盘时的窗口大小
     */
    private int mWindowHeight = 0;

    /**
     * Kept for the theme lookups in updateTheme().
     */
    private Context context;

    /**
     * Read once in init(), so a theme change after construction does not alter the circle
     * drawables or the status-bar mode.
     */
    private boolean isBlackTheme;

    private TextView tvHint, btnForgetPassword, tvPWDSecurityHint;

    private ImageView cb1, cb2, cb3, cb4, cb5, cb6, btnLeft;

    private RelativeLayout rootView;

    private void onForgetPasswordClick(View v) {
        onForgetPassword();
    }

    //点击密码区以外部分关闭页面
    private void onCloseClick(View v) {
        // onCancelled runs before dismiss(), while the dialog is still showing.
        onCancelled();
        dismiss();
    }

    /**
     * Called with the full input just before the dialog dismisses itself.
     */
    protected abstract void onPasswordEntered(String password);

    protected abstract void onCancelled();

    protected abstract void onForgetPassword();

    /**
     * 设置提示文字
     */
    public VerifyTradePasswordDialog setHint(int hintResId) {
        return setHint(getContext().getString(hintResId));
    }

    /**
     * 设置提示文字
     */
    public VerifyTradePasswordDialog setHint(CharSequence hint) {
        // tvHint is assigned in init(), which both constructors call, so the hint can be set right
        // after construction.
        tvHint.setText(hint);
        return this;
    }

    public VerifyTradePasswordDialog setInputTitle(int titleId) {
        return setInputTitle(getContext().getString(titleId));
    }

    public VerifyTradePasswordDialog setInputTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public VerifyTradePasswordDialog(Context context) {
        super(context, R.style.dialog_fullscreen_translucent);
        init(context);
    }

    public VerifyTradePasswordDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * 记录窗口大小
     */
    private void recordWindowHeight() {
        // Stores the first visible-frame height it sees and ignores later ones, because
        // mWindowHeight changes only while it is 0.
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        final int windowHeight = rect.height();
        if (mWindowHeight == 0) {
            mWindowHeight = windowHeight;
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = () -> {
        recordWindowHeight();
    };


    private void init(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_verify_trade_password, null);

        btnForgetPassword = contentView.findViewById(R.id.btn_forget_password);
        btnForgetPassword.setOnClickListener(this::onForgetPasswordClick);

        mTitleView = contentView.findViewById(R.id.dialog_verify_password_title);

        mCancelButton = contentView.findViewById(R.id.btn_close_area);

        tvHint = contentView.findViewById(R.id.tvHint);

        mInputView = contentView.findViewById(R.id.set_trans_password_view);

        rootView = contentView.findViewById(R.id.root_view);
        btnLeft = contentView.findViewById(R.id.btn_left);

        cb1 = contentView.findViewById(R.id.cb_1);
        cb2 = contentView.findViewById(R.id.cb_2);
        cb3 = contentView.findViewById(R.id.cb_3);
        cb4 = contentView.findViewById(R.id.cb_4);
        cb5 = contentView.findViewById(R.id.cb_5);
        cb6 = contentView.findViewById(R.id.cb_6);

        iv1 = contentView.findViewById(R.id.iv1);
        iv2 = contentView.findViewById(R.id.iv2);
        iv3 = contentView.findViewById(R.id.iv3);
        iv4 = contentView.findViewById(R.id.iv4);
        iv5 = contentView.findViewById(R.id.iv5);
        iv6 = contentView.findViewById(R.id.iv6);

        tvPWDSecurityHint = contentView.findViewById(R.id.tvPWDSecurityHint);

        // All views are looked up on contentView before it becomes the dialog's content, so the
        // order of these two steps does not matter for the lookups.
        setContentView(contentView);

        mCancelButton.setOnClickListener(this::onCloseClick);
        mInputView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String s) {
                // An empty string clears every circle; otherwise the number of filled circles
                // follows the text length.
                if (TextUtils.isEmpty(s)) {
                    setCheckStatus(0);
                } else {
                    setCheckStatus(s.length());
                }
            }

            @Override
            public void onInputFinish(String password) {
                // The subclass receives the password before the dialog closes.
                onPasswordEntered(password);
                dismiss();
            }
        });

        // The black theme uses the dark status-bar mode and the white theme the light one; the
        // same flag picks the circle drawables in setCheckStatus.
        isBlackTheme = ThemeManager.getInstance().isBlack();
        if (isBlackTheme)//黑主题、底部白
        {
            setStatusBarMode(true);
        } else//白主题，顶部黑色状态栏
        {
            setStatusBarMode(false);
        }
        updateTheme();
    }

    private View iv1, iv2, iv3, iv4, iv5, iv6;

    /**
     * Clears all six circles so that setCheckStatus can redraw them from scratch.
     */
    private void removeChecked() {
        cb1.setImageBitmap(null);
        cb2.setImageBitmap(null);
        cb3.setImageBitmap(null);
        cb4.setImageBitmap(null);
        cb5.setImageBitmap(null);
        cb6.setImageBitmap(null);
    }

    /**
     * Clears all six circles, then fills circles 1 through len. For example, len 3 fills cb1 to
     * cb3 and leaves cb4 to cb6 empty; lengths above 6 fill only the six that exist.
     */
    private void setCheckStatus(int len) {
        removeChecked();
        if (len == 0)
            return;
        for (int i = 1; i <= len; i++) {
            switch (i) {
                case 1:
                    cb1.setImageResource(isBlackTheme ? R.drawable.shape_circular_main_b : R.drawable.shape_circular_main_w);
                    break;
                case 2:
                    cb2.setImageResource(isBlackTheme ? R.drawable.shape_circular_main_b : R.drawable.shape_circular_main_w);
                    break;
                case 3:
                    cb3.setImageResource(isBlackTheme ? R.drawable.shape_circular_main_b : R.drawable.shape_circular_main_w);
                    break;
                case 4:
                    cb4.setImageResource(isBlackTheme ? R.drawable.shape_circular_main_b : R.drawable.shape_circular_main_w);
                    break;
                case 5:
                    cb5.setImageResource(isBlackTheme ? R.drawable.shape_circular_main_b : R.drawable.shape_circular_main_w);
                    break;
                case 6:
                    cb6.setImageResource(isBlackTheme ? R.drawable.shape_circular_main_b : R.drawable.shape_circular_main_w);
                    break;
            }
        }
    }

    //更新主题
    private void updateTheme() {
        // Colors the background, the back arrow, the texts and the six iv separator views from the
        // current theme's attributes.
        ThemeManager theme = ThemeManager.getInstance();
        rootView.setBackgroundColor(theme.getThemeColor(context, R.attr.com_foreground_color, UIUtils.getTheme(theme)));
        btnLeft.setImageResource(theme.getThemeValueResId(context, R.attr.common_left_arrow, UIUtils.getTheme(theme)));

        mTitleView.setTextColor(theme.getThemeColor(context, R.attr.text_color_main, UIUtils.getTheme(theme)));
        btnForgetPassword.setTextColor(theme.getThemeColor(context, R.attr.text_color_title, UIUtils.getTheme(theme)));
        tvPWDSecurityHint.setTextColor(theme.getThemeColor(context, R.attr.text_color_title, UIUtils.getTheme(theme)));

        int lineColor = theme.getThemeColor(context, R.attr.com_b_w_color, UIUtils.getTheme(theme));
        iv1.setBackgroundColor(lineColor);
        iv2.setBackgroundColor(lineColor);
        iv3.setBackgroundColor(lineColor);
        iv4.setBackgroundColor(lineColor);
        iv5.setBackgroundColor(lineColor);
        iv6.setBackgroundColor(lineColor);
    }

    @Override
    public void dismiss() {
        // Detaches the global-layout listener from the decor view before the normal dismiss.
        getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
        super.dismiss();
    }

    /**
     * On API 21 and up, content is laid out behind a transparent status bar, and isDark false also
     * sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which asks for dark status-bar icons. On API 19 and
     * 20, only FLAG_TRANSLUCENT_STATUS is added to the attribute flags.
     */
    protected void setStatusBarMode(boolean isDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isDark) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            getWindow().setStatusBarColor(0);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            int flag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= flag;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; then the subclass is told the input was cancelled.
        super.onBackPressed();
        onCancelled();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ALWAYS_VISIBLE asks for the keyboard whenever the window gains focus, and ADJUST_PAN
        // pans the window to keep the focused input visible instead of resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}
