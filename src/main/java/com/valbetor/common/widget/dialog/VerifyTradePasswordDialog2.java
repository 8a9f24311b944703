/*
 * Shows a full-screen dialog where the user types a trade password into a grid input and receives
 * it through abstract callbacks that subclasses implement. init inflates the layout, wires the
 * close area, the forget-password link and the input listener, then sets the status bar mode and
 * applies colors from ThemeManager. As the user types, each text change re-marks eight check
 * boxes, one per entered character. A finished input, the close area and the back key each end the
 * dialog and fire a callback. The setters return the dialog so calls can be chained.
 */
package com.valbetor.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;

/**
 * Subclasses decide what a finished, cancelled or forgotten password means. This class only
 * collects input and dismisses itself.
 */
public abstract class VerifyTradePasswordDialog2 extends Dialog {
    public GridPasswordView mInputView;
    private View mCancelButton;
    private TextView btnForgetPassword;
    private TextView mTitleView;
    private TextView tvHint;
    private Context context;
    private RelativeLayout rootView;
    private ImageView btnLeft;
    private CheckBox cb1;
    private CheckBox cb2;
    private CheckBox cb3;
    private CheckBox cb4;
    private CheckBox cb5;
    private CheckBox cb6;
    private CheckBox cb7;
    private CheckBox cb8;
    /**
     * Found in the layout but not otherwise read in this class.
     */
    private View mInputPwdFl;
    private FrameLayout viewBtm;

    /**
     * keyBoardHeight is never written here. mWindowHeight is written only by recordWindowHeight.
     */
    private int keyBoardHeight = 0;
    private int mWindowHeight = 0;
    /**
     * Removed again in dismiss so the decor view's tree observer no longer refers to this dialog.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = () -> recordWindowHeight();

    public VerifyTradePasswordDialog2(Context context) {
        super(context, R.style.dialog_fullscreen_translucent);
        init(context);
    }

    public VerifyTradePasswordDialog2(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * Fires after the dialog closes through the close area or through the back key.
     */
    protected abstract void onCancelled();

    /**
     * Receives the full grid input. The dialog dismisses itself right after this returns.
     */
    protected abstract void onPasswordEntered(String password);

    protected abstract void onForgetPassword();

    private void onForgetPasswordClicked(View view) {
        onForgetPassword();
    }

    private void onCancelClicked(View view) {
        onCancelled();
        // The callback runs before dismissal, so a subclass can still read dialog state.
        dismiss();
    }

    /**
     * Measures the visible frame of the decor view and keeps only the first height seen. Later
     * calls leave mWindowHeight unchanged once it is non-zero.
     */
    private void recordWindowHeight() {
        Rect tmpWindowFrame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(tmpWindowFrame);
        int windowHeight = tmpWindowFrame.height();
        if (mWindowHeight == 0) mWindowHeight = windowHeight;
    }

    /**
     * Runs from both constructors, so every view field is set before any public setter is called.
     * A setter called earlier would hit a null view.
     */
    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_verify_trade_password, null);

        btnForgetPassword = (TextView) view.findViewById(R.id.btn_forget_password);
        btnForgetPassword.setOnClickListener(v -> onForgetPasswordClicked(v));
        mTitleView = (TextView) view.findViewById(R.id.dialog_verify_password_title);
        mCancelButton = view.findViewById(R.id.btn_close_area);
        tvHint = (TextView) view.findViewById(R.id.hint);
        mInputView = (GridPasswordView) view.findViewById(R.id.set_trans_password_view);
        mInputPwdFl = view.findViewById(R.id.pwd_input_fl);
        viewBtm = (FrameLayout) view.findViewById(R.id.view_btm);
        rootView = (RelativeLayout) view.findViewById(R.id.root_view);
        btnLeft = (ImageView) view.findViewById(R.id.btn_left);
        cb1 = (CheckBox) view.findViewById(R.id.cb_1);
        cb2 = (CheckBox) view.findViewById(R.id.cb_2);
        cb3 = (CheckBox) view.findViewById(R.id.cb_3);
        cb4 = (CheckBox) view.findViewById(R.id.cb_4);
        cb5 = (CheckBox) view.findViewById(R.id.cb_5);
        cb6 = (CheckBox) view.findViewById(R.id.cb_6);
        cb7 = (CheckBox) view.findViewById(R.id.cb_7);
        cb8 = (CheckBox) view.findViewById(R.id.cb_8);
        // Listeners are attached after the content view is set. Both the cancel listener and the
        // input listener are set here.
        setContentView(view);
        mCancelButton.setOnClickListener(v -> onCancelClicked(v));
        mInputView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onInputFinish(String password) {
                // Once the grid is filled, the password goes to the subclass and the dialog
                // closes. There is no retry inside this dialog.
                onPasswordEntered(password);
                dismiss();
            }

            @Override
            public void onTextChanged(String password) {
                // An empty or null string clears all eight boxes. Otherwise its length drives how
                // many boxes show as filled.
                if (TextUtils.isEmpty(password)) {
                    setCheckStatus(0);
                } else {
                    setCheckStatus(password.length());
                }
            }
        });

        // The black theme requests light mode; any other theme value requests dark.
        if (ThemeManager.getInstance().getTheme() == ThemeManager.THEME_BLACK) {
            // true sets layout-fullscreen plus layout-stable. false sets layout-fullscreen plus
            // the light status bar flag.
            setStatusBarLightMode(true);
        } else {
            setStatusBarLightMode(false);
        }
        // Colors are applied once here. A theme change after construction does not recolor an open
        // dialog.
        updateTheme();
    }

    private void removeChecked() {
        cb1.setChecked(false);
        cb2.setChecked(false);
        cb3.setChecked(false);
        cb4.setChecked(false);
        cb5.setChecked(false);
        cb6.setChecked(false);
        cb7.setChecked(false);
        cb8.setChecked(false);
    }

    /**
     * Clears all boxes, then checks boxes 1 to len in order. For len 3, cb1 to cb3 end up checked
     * and cb4 to cb8 stay cleared. Values above 8 match no case after the eighth, so at most eight
     * boxes are checked.
     */
    private void setCheckStatus(int len) {
        removeChecked();
        if(len == 0){
            return;
        }

        for (int i = 1; i <= len; i++) {
            switch (i) {
                case 1:
                    cb1.setChecked(true);
                    break;
                case 2:
                    cb2.setChecked(true);
                    break;
                case 3:
                    cb3.setChecked(true);
                    break;
                case 4:
                    cb4.setChecked(true);
                    break;
                case 5:
                    cb5.setChecked(true);
                    break;
                case 6:
                    cb6.setChecked(true);
                    break;
                case 7:
                    cb7.setChecked(true);
                    break;
                case 8:
                    cb8.setChecked(true);
                    break;

            }
        }
    }


    /**
     * Every lookup resolves an attribute against the theme that UIUtils.getTheme returns for the
     * current manager. The eight boxes all get the pwd_check_style drawable.
     */
    private void updateTheme() {
        ThemeManager tm = ThemeManager.getInstance();
        rootView.setBackgroundColor(tm.getThemeColor(context, R.attr.common_bg_color, UIUtils.getTheme(tm)));
        btnLeft.setImageResource(tm.getThemeValueResId(context, R.attr.common_left_arrow, UIUtils.getTheme(tm)));
        mTitleView.setTextColor(tm.getThemeColor(context, R.attr.text_color_main, UIUtils.getTheme(tm)));
        btnForgetPassword.setTextColor(tm.getThemeColor(context, R.attr.text_color_title, UIUtils.getTheme(tm)));
        tvHint.setBackgroundColor(tm.getThemeColor(context, R.attr.pwd_warring_bg, UIUtils.getTheme(tm)));
        cb1.setBackgroundDrawable(tm.getThemeDrawable(context, R.attr.pwd_check_style, UIUtils.getTheme(tm)));
        cb2.setBackgroundDrawable(tm.getThemeDrawable(context, R.attr.pwd_check_style, UIUtils.getTheme(tm)));
        cb3.setBackgroundDrawable(tm.getThemeDrawable(context, R.attr.pwd_check_style, UIUtils.getTheme(tm)));
        cb4.setBackgroundDrawable(tm.getThemeDrawable(context, R.attr.pwd_check_style, UIUtils.getTheme(tm)));
        cb5.setBackgroundDrawable(tm.getThemeDrawable(context, R.attr.pwd_check_style, UIUtils.getTheme(tm)));
        cb6.setBackgroundDrawable(tm.getThemeDrawable(context, R.attr.pwd_check_style, UIUtils.getTheme(tm)));
        cb7.setBackgroundDrawable(tm.getThemeDrawable(context, R.attr.pwd_check_style, UIUtils.getTheme(tm)));
        cb8.setBackgroundDrawable(tm.getThemeDrawable(context, R.attr.pwd_check_style, UIUtils.getTheme(tm)));
    }

    @Override
    public void dismiss() {
        // The listener is detached before the window goes away. If it was never added, the
        // observer is left as it was.
        getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
        super.dismiss();
    }

    /**
     * On Lollipop and later the flags are chosen by bDark and the status bar is made transparent.
     * On KitKat the translucent-status flag is ORed into the current window flags, keeping those
     * already set.
     */
    protected void setStatusBarLightMode(boolean bDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(bDark ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | attributes.flags;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first, so the cancel callback fires after the default back
        // handling.
        onCancelled();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for the soft keyboard to be shown when the window gets focus. The window pans
        // instead of resizing so the input stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public VerifyTradePasswordDialog2 setHint(CharSequence message) {
        tvHint.setText(message);
        return this;
    }

    public VerifyTradePasswordDialog2 setInputTitle(CharSequence message) {
        mTitleView.setText(message);
        return this;
    }

    /**
     * Resolves the string resource through the dialog's context, then delegates to the
     * CharSequence overload.
     */
    public VerifyTradePasswordDialog2 setHint(int resId) {
        return setHint(getContext().getString(resId));
    }

    public VerifyTradePasswordDialog2 setInputTitle(int resId) {
        return setInputTitle(getContext().getString(resId));
    }
}
