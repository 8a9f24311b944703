/*
 * Builds and shows a themed confirm dialog from one of three layouts, with a title, a message, up
 * to two buttons and an optional checkbox. Setters on the nested Builder only store values.
 * create() reads them all at once, inflates the layout chosen by mType, colors it from
 * ThemeManager and wires both buttons to the one click listener. show() calls create(), shows the
 * result and then narrows the window, so the width is adjusted only when show() is used. Each
 * create() inflates fresh views, so one Builder can produce several dialogs from its current field
 * values.
 */
package com.valbetor.common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;

/**
 * Holds only a plain constructor; the nested Builder returns a stock AlertDialog built by
 * AlertDialog.Builder, not an instance of this class.
 */
public class CommonDialog extends AlertDialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * Used for inflating, string lookup, theming and width; show() also checks whether it is
         * an Activity that is finishing.
         */
        private Context mContext;
        private String mTitle;
        private String mMsg;
        private String mMsgHtml;
        private DialogInterface.OnClickListener mListener;
        private CompoundButton.OnCheckedChangeListener mCheckChangeListener;
        private SpannableStringBuilder styleTxt;

        private String mLeftText;
        private String mRightText;

        private boolean mCancelable = true;
        private DialogInterface.OnDismissListener mDismissListener;
        private boolean isMsgLeft;
        /**
         * When false the left button is set to GONE, so its text and the BUTTON_NEGATIVE callback
         * can no longer be reached by a tap.
         */
        private boolean isShowCancel = true;
        // 1: comm_dialog_2 (default, may show a checkbox), 2: comm_dialog_3, other: comm_dialog
        private int mType = 1;
        /**
         * Honoured only when mType is 1; for the other layouts create() never looks up the
         * checkbox.
         */
        private boolean isShowCheckBox = false;
        private String checkBoxText;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Stores the type on the builder, so later plain create() or show() calls keep it; for
         * example create(2) followed by show() builds two comm_dialog_3 dialogs.
         */
        public AlertDialog create(int type) {
            this.mType = type;
            return create();
        }

        public Builder setCancelable(boolean flag) {
            this.mCancelable = flag;
            return this;
        }

        public Builder setCheckBoxText(int resId) {
            return setCheckBoxText(mContext.getResources().getString(resId));
        }

        public Builder setCheckBoxText(String checkBoxText) {
            this.checkBoxText = checkBoxText;
            return this;
        }

        public Builder setCheckChangeListener(CompoundButton.OnCheckedChangeListener listener) {
            this.mCheckChangeListener = listener;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.mDismissListener = onDismissListener;
            return this;
        }

        public Builder setIsShowCheckBox(boolean isShowCheckBox) {
            this.isShowCheckBox = isShowCheckBox;
            return this;
        }

        public Builder setLeftButton(int resId) {
            return setLeftButton(mContext.getResources().getString(resId));
        }

        public Builder setLeftButton(String left) {
            this.mLeftText = left;
            return this;
        }

        public Builder setListener(DialogInterface.OnClickListener listener) {
            this.mListener = listener;
            return this;
        }

        public Builder setMessage(int resId) {
            return setMessage(mContext.getResources().getString(resId));
        }

        public Builder setMessage(String msg) {
            this.mMsg = msg;
            return this;
        }


        /**
         * Styled text is shown only when neither setMessage(String) nor setMessageHtml left a
         * non-empty value; see the message choice in create().
         */
        public Builder setMessage(SpannableStringBuilder styleTxt) {
            this.styleTxt = styleTxt;
            return this;
        }

        public Builder setMessageHtml(String msgHtml) {
            this.mMsgHtml = msgHtml;
            return this;
        }

        /**
         * True aligns the message to the left; false, the default, centers it.
         */
        public Builder setMsgLeft(boolean isLeft) {
            this.isMsgLeft = isLeft;
            return this;
        }

        public Builder setRightButton(int resId) {
            return setRightButton(mContext.getResources().getString(resId));
        }

        public Builder setRightButton(String right) {
            this.mRightText = right;
            return this;
        }

        public Builder setShowCancel(boolean isShowCancel) {
            this.isShowCancel = isShowCancel;
            return this;
        }

        public Builder setTitle(String msg) {
            this.mTitle = msg;
            return this;
        }

        public Builder setTitle(int resId) {
            return setTitle(mContext.getResources().getString(resId));
        }

        public AlertDialog create() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View contentView = null;
            if (mType == 1) {
                contentView = inflater.inflate(R.layout.comm_dialog_2, null);
            } else if (mType == 2) {
                contentView = inflater.inflate(R.layout.comm_dialog_3, null);
            } else {
                contentView = inflater.inflate(R.layout.comm_dialog, null);
            }
            // findViewById returns null when an id is missing, so each layout chosen above must
            // contain title, content, cancel, confirm and root_view, or the calls below throw.
            TextView mTitleView = (TextView) contentView.findViewById(R.id.title);
            TextView mMsgView = (TextView) contentView.findViewById(R.id.content);
            TextView mLeftTv = (TextView) contentView.findViewById(R.id.cancel);
            TextView mRightTv = (TextView) contentView.findViewById(R.id.confirm);
            LinearLayout root_view = contentView.findViewById(R.id.root_view);
            ThemeManager manager = ThemeManager.getInstance();
            // Drawable and colors are resolved for the theme that UIUtils.getTheme reports when
            // create() runs, so a dialog built after a theme switch picks up the new look.
            root_view.setBackgroundDrawable(manager.getThemeDrawable(mContext,R.attr.dialog_bg, UIUtils.getTheme(manager)));

            int theme = UIUtils.getTheme(manager);
            int mTextMainColor = manager.getThemeColor(mContext, R.attr.text_color_main, theme);
            int mBgColor = manager.getThemeColor(mContext, R.attr.com_protocol_content_bg, theme);
            mTitleView.setTextColor(mTextMainColor);
            mMsgView.setTextColor(mTextMainColor);
            mMsgView.setBackgroundColor(mBgColor);

            if (isShowCancel){
                mLeftTv.setVisibility(View.VISIBLE);
            } else {
                mLeftTv.setVisibility(View.GONE);
            }
            // A null or empty value leaves whatever text the layout supplies; the two button
            // labels below follow the same rule.
            if (!TextUtils.isEmpty(mTitle)) {
                mTitleView.setText(mTitle);
            }
            // Only one message source is shown, checked in the order plain text, HTML, styled
            // text; for example, with both setMessage("a") and setMessageHtml set, the HTML is
            // ignored.
            if (!TextUtils.isEmpty(mMsg)) {
                mMsgView.setText(mMsg);
            } else if (!TextUtils.isEmpty(mMsgHtml)) {
                mMsgView.setText(Html.fromHtml(mMsgHtml));
            } else if (styleTxt != null) {
                // Link movement is installed only for styled text, so ClickableSpans in it respond
                // to taps; the plain and HTML branches don't install it.
                mMsgView.setMovementMethod(LinkMovementMethod.getInstance());
                mMsgView.setText(styleTxt);
            }

            if (!TextUtils.isEmpty(mLeftText)) {
                mLeftTv.setText(mLeftText);
            }
            if (!TextUtils.isEmpty(mRightText)) {
                mRightTv.setText(mRightText);
            }

            if (isMsgLeft) {
                mMsgView.setGravity(Gravity.LEFT);
            } else {
                mMsgView.setGravity(Gravity.CENTER);
            }

            // The dismiss listener is attached to the dialog here, so it also runs when either
            // button calls dismiss(), after the click listener has run.
            final AlertDialog dialog =
                    new AlertDialog.Builder(mContext).setView(contentView)
                            .setOnDismissListener(mDismissListener)
                            .setCancelable(this.mCancelable).create();
            // mListener is read at tap time, so setListener after create() still takes effect;
            // this button reports BUTTON_NEGATIVE and the right one BUTTON_POSITIVE.
            mLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                    dialog.dismiss();
                }
            });
            mRightTv.setOnClickListener(v -> onConfirmClick(dialog, v));

            if (mType == 1 && isShowCheckBox) {
                CheckBox checkBox = contentView.findViewById(R.id.checkbox);
                checkBox.setText(checkBoxText);
                checkBox.setVisibility(View.VISIBLE);
                if (checkBox.getVisibility() == View.VISIBLE) {
                    // notifyCheckChanged reads mCheckChangeListener when the box is toggled, so a
                    // listener set after create() is still called.
                    checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> notifyCheckChanged(buttonView, isChecked));
                }
            }

            return dialog;
        }

        private void onConfirmClick(AlertDialog dialog, View v) {
            if (mListener != null) {
                mListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
            dialog.dismiss();
        }

        /**
         * Ticking a shown checkbox without setCheckChangeListener does nothing.
         */
        private void notifyCheckChanged(CompoundButton buttonView, boolean isChecked) {
            if (mCheckChangeListener != null) {
                mCheckChangeListener.onCheckedChanged(buttonView, isChecked);
            }
        }

        /**
         * Width is the screen width minus a 60 dp margin; on a 1080 px screen where dip2px gives
         * 180 px, the dialog becomes 900 px wide.
         */
        private void setDialogWidth(Context context, Window window) {
            int screenWidth = UIUtils.getScreenWidth(context);
            int dialogWidth = screenWidth - UIUtils.dip2px(context, 60);

            WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
            windowLayoutParams.width = dialogWidth;
            window.setAttributes(windowLayoutParams);
        }

        /**
         * Returns null, building nothing, when the context is an Activity that is finishing;
         * callers have to handle that null.
         */
        public AlertDialog show() {
            if (mContext instanceof android.app.Activity && ((android.app.Activity) mContext).isFinishing()) {
                return null;
            }
            AlertDialog dialog = create();
            if (dialog != null) {
                dialog.show();
            }
            // The width is written to the window after show(), so dialogs obtained from create()
            // alone keep the layout's own width.
            setDialogWidth(mContext, dialog.getWindow());
            return dialog;
        }
    }
}
