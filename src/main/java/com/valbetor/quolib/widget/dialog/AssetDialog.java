/*
 * Builds a one-button information dialog from a custom layout. AssetDialog is only a holder: its
 * Builder gathers title, message, button text, listeners and a market type, then create() returns
 * an androidx AlertDialog instead of an AssetDialog. The help line is picked by market type, the
 * window width is fitted to the screen, and the confirm text calls the click listener before it
 * dismisses the dialog. Each show() call builds a new dialog from the current builder state.
 */
package com.valbetor.quolib.widget.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;

public class AssetDialog extends AlertDialog {
    protected AssetDialog() {
        super(null);
    }

    public static class Builder {
        private Context mContext;
        private String mTitle, mMsg;
        private String mLeftText, mRightText;
        /**
         * Resolves to DialogInterface.OnClickListener; it is called only from the confirm text,
         * with BUTTON_POSITIVE as the which-argument.
         */
        private OnClickListener mListener;
        private OnDismissListener mDismissListener;
        /**
         * Defaults to true, so back presses close the dialog unless setCancelable(false) is
         * called.
         */
        private boolean mCancelable = true;
        /**
         * Market code handed to MarketUtils to choose the help line in create().
         */
        private int stkType;

        public Builder(Context context, int type) {
            mContext = context;
            stkType = type;
        }

        /**
         * The listener runs while the dialog is still showing; the dismiss after it then fires any
         * dismiss listener.
         */
        private void onConfirmClick(androidx.appcompat.app.AlertDialog dialog, View v) {
            if (mListener != null) {
                mListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }

            dialog.dismiss();
        }

        /**
         * Width is the screen width minus 60dp; for example, a 1080px screen at density 3.0 gives
         * 1080 - 180 = 900px, centred with 30dp left on each side.
         */
        private void setDialogWidth(Context context, Window dialogWindow) {
            int screenWidth = JFUtils.getScreenWidth(context);
            int width = screenWidth - UIUtils.dip2px(context, 60f);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = width;
            dialogWindow.setAttributes(lp);
        }

        public androidx.appcompat.app.AlertDialog create() {
            @SuppressLint("InflateParams") View contentView = LayoutInflater.from(mContext).inflate(R.layout.quo_asset_dialog, null);
            TextView titleTV = contentView.findViewById(R.id.title);
            TextView contentTV = contentView.findViewById(R.id.content);
            TextView confirmTV = contentView.findViewById(R.id.confirm);

            TextView mTxt2 = (TextView) contentView.findViewById(R.id.asset_dialog_txt_1);
            // Shanghai, Shenzhen and US market types get help text 5; every other type gets help
            // text 4.
            if (MarketUtils.isMarketSH(stkType) || MarketUtils.isMarketSZ(stkType) || MarketUtils.isMarketUs(stkType)) {
                mTxt2.setText(R.string.quo_asset_help_txt_5);
            } else {
                mTxt2.setText(R.string.quo_asset_help_txt_4);
            }

            // Null or empty values keep whatever text the layout defines, and the same holds for
            // the message and the button.
            if (!TextUtils.isEmpty(mTitle)) {
                titleTV.setText(mTitle);
            }

            if (!TextUtils.isEmpty(mMsg)) {
                contentTV.setText(mMsg);
            }

            if (!TextUtils.isEmpty(mRightText)) {
                confirmTV.setText(mRightText);
            }

            // The dismiss listener may be null, in which case nothing is notified on dismiss.
            androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(mContext).setView(contentView)
                    .setOnDismissListener(mDismissListener)
                    .setCancelable(mCancelable)
                    .create();
            // The window is sized here, right after create(), so the width is in place before
            // show() is called.
            setDialogWidth(mContext, dialog.getWindow());
            // Set after the dialog exists so the lambda can capture it for the listener and
            // dismiss.
            confirmTV.setOnClickListener(v -> onConfirmClick(dialog, v));
            return dialog;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            mMsg = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // The resource ID is resolved at once through mContext, so later theme or locale
            // changes do not update the stored text.
            return setMessage(mContext.getResources().getString(message));
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            return setTitle(mContext.getResources().getString(title));
        }

        public Builder setCancelable(boolean isCancelable) {
            mCancelable = isCancelable;
            return this;
        }

        public Builder setDismissListener(OnDismissListener listener) {
            mDismissListener = listener;

            return this;
        }

        public Builder setListener(OnClickListener listener) {
            mListener = listener;

            return this;
        }

        public Builder setLeftButton(String text) {
            mLeftText = text;
            return this;
        }

        public Builder setLeftButton(int text) {
            return setLeftButton(mContext.getResources().getString(text));
        }

        public Builder setRightButton(String text) {
            mRightText = text;
            return this;
        }

        public Builder setRightButton(int text) {
            return setRightButton(mContext.getResources().getString(text));
        }

        /**
         * Returns the shown dialog so the caller can dismiss it later; a second call builds and
         * shows a separate dialog.
         */
        public androidx.appcompat.app.AlertDialog show() {
            androidx.appcompat.app.AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
