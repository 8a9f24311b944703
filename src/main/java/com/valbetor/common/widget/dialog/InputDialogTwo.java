/*
 * Shows a dialog with a title, one text field and two buttons, left abstract so that subclasses
 * receive the outcome. Confirm passes the field text to onInputConfirmed, while the cancel button
 * and the back key both go through cancel() to onCancelInput. Views and listeners are wired once
 * in the constructors, setters either change views directly or store flags, and show() applies the
 * stored flags, length filter and remaining-length counter each time it runs. init() caps the
 * width at 320 dp and onCreate() asks for the soft keyboard.
 */
package com.valbetor.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valbetor.common.R;
import com.valbetor.common.utils.ChineseCharacterLengthFilter;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.SimpleTextWatcher;

/**
 * 带输入框的通用对话框
 */
public abstract class InputDialogTwo extends Dialog {
    private Context mContext;
    /**
     * The caller's cancel listener, kept apart so that the internal listener installed in init()
     * is never replaced.
     */
    private OnCancelListener mCancelListener;
    private TextView mTitleView;
    private TextView mLimitNumView;
    private EditText mInputView;
    private TextView cancel;
    private TextView confirm;
    private TextWatcher mTextWatcher;
    /**
     * Receives null as its dialog argument and BUTTON_POSITIVE, after onInputConfirmed has run.
     */
    private OnClickListener mOnClickListener;
    private boolean finishAfterInput;
    private boolean selectTextByDefault;
    private boolean singleLine;
    /**
     * Limit in half-units, twice the value given to setMaxLength; 0 means no limit.
     */
    private int maxLength;
    private View root_dialog_input_two;

    public InputDialogTwo(Context context) {
        super(context, R.style.Dialog);
        mContext = context;
        init();
    }

    /**
     * This constructor sets mContext before init(), which passes mContext to dip2px to compute the
     * width.
     */
    public InputDialogTwo(Context context, int theme) {
        super(context, theme);
        mContext = context;
        init();
    }

    /**
     * Runs from both constructors, so every view field is set before any setter or show() uses it.
     */
    private void init() {
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_two, null);
        mTitleView = (TextView) contentView.findViewById(R.id.title);
        mInputView = (EditText) contentView.findViewById(R.id.dialog_input_edit_msg);
        mLimitNumView = (TextView) contentView
                .findViewById(R.id.dialog_input_max_length_num);
        cancel = (TextView) contentView.findViewById(R.id.cancel);
        confirm = (TextView) contentView.findViewById(R.id.confirm);
        root_dialog_input_two = contentView.findViewById(R.id.root_dialog_input_two);
        setCancelable(true);
        setContentView(contentView);
        // Installed through super because the override below only stores the caller's listener;
        // onCancelInput runs first, then that listener if one is set.
        super.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                onCancelInput();
                if (mCancelListener != null) {
                    mCancelListener.onCancel(dialog);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(), so the cancel listener above and onCancelInput
                // both run.
                cancel();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hook first, then the listener, then dismiss(); dismissing does not fire the
                // cancel listener, so onCancelInput is not called on confirm.
                onInputConfirmed(mInputView.getText().toString());
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(null, DialogInterface.BUTTON_POSITIVE);
                }
                dismiss();
            }
        });

        int deviceWidth = JFUtils.getScreenWidth(getContext());

        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width is the smaller of the screen width and 320 dp; a 720 px screen where dip2px gives
        // 960 px keeps 720 px.
        p.width = Math.min(deviceWidth, UIUtils.dip2px(mContext, 320));
        getWindow().setAttributes(p);
    }

    protected abstract void onCancelInput();

    protected abstract void onInputConfirmed(String text);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for the keyboard to open when the window gets focus; show() gives the field focus
        // just before showing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Only fills an empty field, so an earlier default or typed text is kept; setInputContent
     * always overwrites.
     */
    public InputDialogTwo setDefaultText(String text) {
        if (mInputView.length() == 0) {
            mInputView.setText(text);
        }
        return this;
    }

    public InputDialogTwo setDefaultText(int resid) {
        return setDefaultText(getContext().getString(resid));
    }

    public InputDialogTwo setFinishAfterInput(boolean finishAfterInput) {
        this.finishAfterInput = finishAfterInput;
        return this;
    }

    public InputDialogTwo setHint(CharSequence text) {
        mInputView.setHint(text);
        return this;
    }

    public InputDialogTwo setHint(int resid) {
        return setHint(getContext().getString(resid));
    }

    public InputDialogTwo setInputContent(CharSequence text) {
        mInputView.setText(text);
        return this;
    }

    public InputDialogTwo setInputTitle(CharSequence text) {
        mTitleView.setText(text);
        return this;
    }

    public InputDialogTwo setInputTitle(int resId) {
        return setInputTitle(getContext().getString(resId));
    }

    /**
     * Stored doubled, because the length filter and StringUtils.length count in half-units; for
     * example, setMaxLength(10) gives 20. A value of 0 or less installs no length filter in show().
     */
    public InputDialogTwo setMaxLength(int length) {
        maxLength = length * 2;
        return this;
    }

    /**
     * Overridden to store rather than install, so the internal listener from init() keeps calling
     * onCancelInput.
     */
    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        mCancelListener = listener;
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * Null or empty text keeps the layout's label; the right button setter follows the same rule.
     */
    public InputDialogTwo setLeftBtnText(String text) {
        if (!TextUtils.isEmpty(text)) {
            cancel.setText(text);
        }

        return this;
    }

    public InputDialogTwo setLeftBtnText(int resid) {
        return setLeftBtnText(getContext().getString(resid));
    }

    public InputDialogTwo setRightBtnText(String text) {
        if (!TextUtils.isEmpty(text)) {
            confirm.setText(text);
        }
        return this;
    }

    public InputDialogTwo setRightBtnText(int resid) {
        return setRightBtnText(getContext().getString(resid));
    }

    public InputDialogTwo setSelectTextByDefault(boolean selectTextByDefault) {
        this.selectTextByDefault = selectTextByDefault;

        return this;
    }

    public InputDialogTwo setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        return this;
    }

    /**
     * Single-line, selection and length flags are read here, so changes made after show() apply
     * only on the next show().
     */
    @Override
    public void show() {
        mInputView.setSingleLine(singleLine);
        if (selectTextByDefault) {
            // Selects all current text, so default text has to be set before show() to end up
            // selected.
            mInputView.setSelection(0, mInputView.length());
        }

        if (maxLength > 0) {
            mInputView.setFilters(new InputFilter[]
                    {
                            new ChineseCharacterLengthFilter(maxLength)
                    });

            // The watcher is created and added only once, so repeated show() calls don't stack
            // listeners.
            if (mTextWatcher == null) {
                mTextWatcher = new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        int currentLength = StringUtils.length(s.toString());
                        // Shows remaining whole units rounded up: with setMaxLength(10), maxLength
                        // is 20, and a length of 3 half-units gives (20 - 3 + 1) / 2 = 9.
                        mLimitNumView.setText((maxLength - currentLength + 1) / 2 + "");
                    }
                };
                mInputView.addTextChangedListener(mTextWatcher);
            }
            // The first count uses the field's raw character count; each later edit recomputes it
            // with StringUtils.length in the watcher.
            mLimitNumView.setText((maxLength - mInputView.length() + 1) / 2 + "");
            mLimitNumView.setVisibility(View.VISIBLE);
        } else {
            // With no limit set, the field takes input without a length filter and the counter is
            // hidden. Removing a null watcher is allowed.
            mInputView.removeTextChangedListener(mTextWatcher);
            mLimitNumView.setVisibility(View.GONE);
            mInputView.setEnabled(true);
        }
        mInputView.requestFocus();
        super.show();
    }
}
