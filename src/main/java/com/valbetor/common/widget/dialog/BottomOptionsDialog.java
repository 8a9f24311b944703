/*
 * Shows a bottom sheet dialog with an optional title and message, one row per option and an
 * optional cancel row, assembled through Builder. The constructor inflates the layout, stretches
 * the window to screen width at the bottom, hides an empty title or message, and appends the rows
 * in order. A row click dismisses the dialog, then reports the row's position among mContentView's
 * children minus 2 to the listener. Options therefore count from 0 only when exactly two children
 * precede the first option row.
 */
package com.valbetor.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.valbetor.common.R;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BottomOptionsDialog extends Dialog implements View.OnClickListener {
    private TextView mTitleView;
    private DialogInterface.OnClickListener mListener;
    private ViewGroup mContentView;
    private TextView mMessageView;


    /**
     * Protected; instances come from Builder.create, which passes its accumulated values here.
     */
    protected BottomOptionsDialog(Context context, String title, String message, List<String> options,
                                  boolean hasCancel, DialogInterface.OnClickListener listener) {
        super(context, R.style.ActionSheet);
        this.mListener = listener;
        mContentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_options, null);
        setContentView(mContentView);

        int screenWidth = JFUtils.getScreenWidth(context);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Full screen width pinned to the bottom edge; the height is left as the window attributes
        // already had it.
        p.width = screenWidth;
        p.gravity = Gravity.BOTTOM;

        getWindow().setAttributes(p);

        mTitleView = (TextView) mContentView.findViewById(R.id.dialog_bottom_options_title);
        mMessageView = (TextView) mContentView.findViewById(R.id.dialog_bottom_options_message);
        if (TextUtils.isEmpty(title)) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            mMessageView.setVisibility(View.GONE);
        } else {
            mMessageView.setText(message);
        }

        // One dp in pixels. Normal rows get 5 dp of top and bottom margin on their text, and the
        // cancel row gets 10 dp.
        int dp1 = UIUtils.dip2px(context, 1.0f);

        for (String option : options) {
            addOptionView(option, R.layout.item_dialog_bottom_option_normal, 5 * dp1);
        }

        if (hasCancel) {
            // The cancel row is appended after all options, so its reported index equals
            // options.size() under the offset rule. For example, 3 options report 0–2 and cancel
            // reports 3.
            addOptionView(context.getString(R.string.btn_cancel), R.layout.item_dialog_bottom_option_cancel, 10 * dp1);
        }
    }

    private void addOptionView(String text, int layoutResId, int vSpace) {
        // The row layout's root must be a ViewGroup whose first child is a TextView with margin
        // layout params. The click listener goes on the root, so the whole row is clickable.
        ViewGroup option = (ViewGroup) getLayoutInflater().inflate(layoutResId, mContentView, false);
        TextView tv = (TextView) option.getChildAt(0);
        tv.setText(text);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tv.getLayoutParams();
        lp.topMargin = vSpace;
        lp.bottomMargin = vSpace;
        tv.setLayoutParams(lp);
        mContentView.addView(option);
        option.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int witch = mContentView.indexOfChild(v);
        witch -= 2;
        // The dialog is dismissed before the listener runs, so the listener sees it already
        // closed.
        dismiss();
        if (mListener != null) {
            mListener.onClick(this, witch);
        }
    }

    /**
     * Collects title, message, options, the cancel flag and the listener. Each create call builds
     * a new dialog from the values held at that moment.
     */
    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mMessage;
        private DialogInterface.OnClickListener mListener;
        private List<String> mOptions = new ArrayList<String>(4);
        private boolean mShowCancelOption = false;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder addCancelOption() {
            mShowCancelOption = true;
            return this;
        }

        public Builder addOption(int stringResId) {
            // A resource id of 0 is ignored instead of being looked up.
            if (stringResId != 0) {
                mOptions.add(mContext.getString(stringResId));
            }
            return this;
        }

        public Builder addOption(String option) {
            mOptions.add(option);
            return this;
        }

        public Builder addOptions(int stringArrayResId) {
            return addOptions(mContext.getResources().getStringArray(stringArrayResId));
        }

        public Builder addOptions(String[] options) {
            // A null array or list adds nothing; options keep their insertion order.
            if (options != null) {
                mOptions.addAll(Arrays.asList(options));
            }
            return this;
        }

        public Builder addOptions(List<String> options) {
            if (options != null) {
                mOptions.addAll(options);
            }
            return this;
        }

        public BottomOptionsDialog create() {
            return new BottomOptionsDialog(mContext, mTitle, mMessage, mOptions, mShowCancelOption, mListener);
        }

        public Builder setMessage(int stringResId) {
            if (stringResId != 0) {
                mMessage = mContext.getString(stringResId);
            }
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setOnItemClickListener(DialogInterface.OnClickListener listener) {
            mListener = listener;
            return this;
        }


        public Builder setTitle(int stringResId) {
            if (stringResId != 0) {
                mTitle = mContext.getString(stringResId);
            }
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }


        public void show() {
            // Builds a fresh dialog on every call and shows it.
            create().show();
        }
    }
}
