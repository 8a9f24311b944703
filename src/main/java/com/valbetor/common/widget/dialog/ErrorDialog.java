/*
 * Builds a single-button error dialog from the dialog_error layout, themed the same way as
 * CommonDialog, with a title, an optional icon beside it and a message that may carry clickable
 * spans. Builder setters only store values. create() reads them, inflates the view and ties the
 * confirm button to the click listener. show() adds the finishing-Activity check and sets the
 * window width after showing.
 */
package com.valbetor.common.widget.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.rebound.ui.Util;

/**
 * Holds only a constructor; the Builder returns a stock AlertDialog, not an instance of this
 * class.
 */
public class ErrorDialog extends AlertDialog {

    public ErrorDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private Context mContext;
        private String mTitle;
        /**
         * Every setMessage overload writes this one field, so the last call wins whatever its
         * type, and its runtime type decides in create() whether links respond to taps.
         */
        private CharSequence mMsg;

        /**
         * -1 means no icon; any other value is passed to ContextCompat.getDrawable as a drawable
         * resource id.
         */
        private int iconRes = -1;
        private String positiveButton;
        private DialogInterface.OnClickListener mListener;
        private boolean mCancelable = true;
        private DialogInterface.OnDismissListener onDismissListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCancelable(boolean flag) {
            this.mCancelable = flag;
            return this;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        @SuppressWarnings("SameParameterValue")
        public Builder setListener(DialogInterface.OnClickListener listener) {
            this.mListener = listener;
            return this;
        }

        public Builder setMessage(int resId) {
            return setMessage(mContext.getResources().getString(resId));
        }

        public Builder setMessage(CharSequence msg) {
            this.mMsg = msg;
            return this;
        }

        public Builder setMessage(String msg) {
            this.mMsg = msg;
            return this;
        }

        public Builder setMessage(SpannableStringBuilder msg) {
            this.mMsg = msg;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public Builder setPositiveButton(int positiveButton) {
            return setPositiveButton(mContext.getResources().getString(positiveButton));
        }

        public Builder setPositiveButton(String positiveButton) {
            this.positiveButton = positiveButton;
            return this;
        }

        public Builder setTitle(int resId) {
            return setTitle(mContext.getResources().getString(resId));
        }

        public Builder setTitle(String msg) {
            this.mTitle = msg;
            return this;
        }

        @TargetApi(21)
        public AlertDialog create() {
            // A null context gives a null dialog instead of throwing while inflating.
            if (mContext == null) {
                return null;
            }
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View contentView = inflater.inflate(R.layout.dialog_error, null);
            TextView mTitleView = contentView.findViewById(R.id.title);
            TextView mMsgView = contentView.findViewById(R.id.content);
            TextView mRightTv = contentView.findViewById(R.id.confirm);
            LinearLayout root_view = contentView.findViewById(R.id.root_view);
            ThemeManager manager = ThemeManager.getInstance();
            root_view.setBackgroundDrawable(manager.getThemeDrawable(mContext,R.attr.dialog_bg, UIUtils.getTheme(manager)));
            int theme = UIUtils.getTheme(manager);
            int mTextMainColor = manager.getThemeColor(mContext, R.attr.text_color_main, theme);
            int mBgColor = manager.getThemeColor(mContext, R.attr.com_protocol_content_bg, theme);
            mTitleView.setTextColor(mTextMainColor);
            mMsgView.setTextColor(mTextMainColor);
            mMsgView.setBackgroundColor(mBgColor);
            if (!TextUtils.isEmpty(mTitle)) {
                mTitleView.setText(mTitle);
            }
            if (!TextUtils.isEmpty(mMsg)) {
                // Only a SpannableStringBuilder gets link movement, so clickable spans in other
                // CharSequence types, such as a SpannableString, don't respond to taps.
                if (mMsg instanceof SpannableStringBuilder) {
                    SpannableStringBuilder styleTxt = (SpannableStringBuilder) mMsg;
                    mMsgView.setMovementMethod(LinkMovementMethod.getInstance());
                    mMsgView.setText(styleTxt);
                } else {
                    mMsgView.setText(mMsg);
                }
            }

            if (!TextUtils.isEmpty(positiveButton)) {
                mRightTv.setText(positiveButton);
            }

            // The icon sits to the left of the title text at its intrinsic size, 2 dp away,
            // converted with Util.dpToPx.
            if (iconRes != -1) {
                Drawable icon = ContextCompat.getDrawable(mContext, iconRes);
                mTitleView.setCompoundDrawablePadding(Util.dpToPx(2, mContext.getResources()));
                mTitleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            }

            final AlertDialog dialog =
                    new AlertDialog.Builder(mContext).setView(contentView)
                            .setCancelable(this.mCancelable).create();
            // The dismiss listener runs after the confirm listener, because the button handler
            // below calls dismiss() last.
            if (onDismissListener != null) {
                dialog.setOnDismissListener(onDismissListener);
            }

            // mListener is read at tap time, so setListener after create() still applies;
            // BUTTON_POSITIVE is reported even though this is the only button.
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    dialog.dismiss();
                }
            });

            return dialog;
        }

        /**
         * Same rule as CommonDialog: screen width from JFUtils minus 60 dp; a 720 px screen where
         * dip2px gives 120 px yields a 600 px dialog.
         */
        private void setDialogWidth(Context context, Window window) {
            int screenWidth = JFUtils.getScreenWidth(context);
            int dialogWidth = screenWidth - UIUtils.dip2px(context, 60);

            WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
            windowLayoutParams.width = dialogWidth;
            window.setAttributes(windowLayoutParams);
        }

        /**
         * Returns null, building nothing, when the context is a finishing Activity; otherwise it
         * shows the dialog and then fixes its width.
         */
        public AlertDialog show() {
            if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                return null;
            }
            AlertDialog dialog = create();
            if (dialog != null) {
                dialog.show();
            }
            setDialogWidth(mContext, dialog.getWindow());
            return dialog;
        }
    }
}
