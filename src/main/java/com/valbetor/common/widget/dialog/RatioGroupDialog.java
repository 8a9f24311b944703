/*
 * Shows a centered dialog that lists fixed options as radio buttons and closes itself as soon as
 * one is picked. Builder collects a title, options, a default id and a listener, and create()
 * passes them to the protected constructor. The constructor inflates the layout, sizes the window,
 * adds one button per option and installs the group listener. Each button's view id is its
 * RatioInfo id, so the checkedId the caller receives is that id. The default option is marked only
 * by a trailing drawable, and each button's own listener moves that drawable as the checked button
 * changes.
 */
package com.valbetor.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valbetor.common.R;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 当需要基本固定选项时用这个dialog，点击选择项后就dismiss了，所以不需要再外部手动处理
 *
 */
public class RatioGroupDialog extends Dialog {
    private Context mContext;
    private ScrollView mScrollView;

    /**
     * Reached through Builder.create(). A null options list gives a dialog with no buttons, and an
     * empty or null title hides the title view.
     */
    protected RatioGroupDialog(Context context, String title, List<RatioInfo> mOptions, int mDefaultChecked, RadioGroup.OnCheckedChangeListener checkListener) {
        super(context, R.style.Dialog);
        mContext = context;
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dialog_ratio_select, null);
        setContentView(rootView);
        int width = JFUtils.getScreenWidth(mContext);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The window spans the screen width minus 80 dp converted by dip2px, which leaves an equal
        // margin on each side.
        p.width = width - UIUtils.dip2px(mContext, 80);
        p.gravity = Gravity.CENTER;

        getWindow().setAttributes(p);

        RadioGroup mRadioGroup = (RadioGroup) rootView.findViewById(R.id.ratio);
        TextView titleView = (TextView) rootView.findViewById(R.id.dialog_title);

        // -1 means no default was chosen, so the first option's id becomes the default; with ids 3
        // and 5 and no default, option 3 gets the mark.
        if (mOptions != null && mOptions.size() > 0 && mDefaultChecked == -1) {
            mDefaultChecked = mOptions.get(0).getId();
        }
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        if (mOptions != null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (RatioInfo opt : mOptions) {
                // Buttons are added in list order, and only options whose id equals the default
                // are marked.
                addRatioButton(mRadioGroup, opt, mDefaultChecked == opt.getId());
            }
        }
        // The dialog is dismissed before the caller's listener runs, so callers need not close it
        // themselves.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                dismiss();
                if (checkListener != null) {
                    checkListener.onCheckedChanged(group, checkedId);
                }
            }
        });
    }

    /**
     * Builds one full-width row 44 dp high. A transparent button drawable hides the radio circle,
     * so selection shows only as the red_selected drawable on the right.
     */
    private void addRatioButton(RadioGroup group, RatioInfo info, boolean checked) {
        RadioButton radioBtn = new RadioButton(mContext);
        radioBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(mContext, 44)));
        radioBtn.setButtonDrawable(android.R.color.transparent);
        radioBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.main_black_color));
        radioBtn.setTextSize(15);
        radioBtn.setText(info.getValue());
        radioBtn.setId(info.getId());
        // Moves the right-side drawable with the checked state, so only the currently checked
        // button carries it.
        radioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.red_selected), null);
                } else {
                    buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        });
        // Only the drawable is applied for the default. The button's checked state is not set, so
        // tapping it still counts as a change in the group.
        if (checked) {
            radioBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.red_selected), null);
        }

        group.addView(radioBtn);
    }

    public static class RatioInfo {
        private int id;
        private String value;

        public RatioInfo(int id, String value) {
            this.id = id;
            this.value = value;
        }

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Two RatioInfo objects are equal when their ids match, whatever their text. hashCode
         * returns the id so it stays consistent with equals.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof RatioInfo) {
                RatioInfo o = (RatioInfo) obj;
                return this.id == o.id;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return id;
        }
    }

    /**
     * Collects settings; each setter returns the Builder so calls chain, and the values are read
     * only when create() runs.
     */
    public static class Builder {
        private Context mContext;

        private String mTitle;
        private List<RatioInfo> mOptions = new ArrayList<RatioInfo>();
        /**
         * -1 leaves the choice of default to the dialog constructor, which then uses the first
         * option's id.
         */
        private int mDefaultChecked = -1;
        private RadioGroup.OnCheckedChangeListener mListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Resource ids of zero or below are skipped, so no option is added for them.
         */
        public Builder addOption(int id, int textId) {
            if (textId > 0) {
                mOptions.add(new RatioInfo(id, mContext.getString(textId)));
            }
            return this;
        }

        public Builder addOption(int id, String text) {
            mOptions.add(new RatioInfo(id, text));
            return this;
        }

        /**
         * Ids are the array indexes, so {"A", "B"} yields options 0 and 1, appended after any
         * options already added.
         */
        public Builder addOptions(String[] texts) {
            if (texts != null && texts.length > 0) {
                for (int i = 0; i < texts.length; i++) {
                    mOptions.add(new RatioInfo(i, texts[i]));
                }
            }
            return this;
        }

        /**
         * Replaces the collected list instead of appending to it. Options added earlier are
         * dropped, and later addOption calls add to the caller's list.
         */
        public Builder addOptions(List<RatioInfo> options) {
            mOptions = options;
            return this;
        }

        /**
         * Each call builds a new dialog from the current settings.
         */
        public RatioGroupDialog create() {
            return new RatioGroupDialog(mContext, mTitle, mOptions, mDefaultChecked, mListener);
        }

        public Builder setDefaultChecked(int defaultChecked) {
            mDefaultChecked = defaultChecked;
            return this;
        }

        public Builder setOnCheckListener(RadioGroup.OnCheckedChangeListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Ids of zero or below leave any earlier title unchanged.
         */
        public Builder setTitle(int titleId) {
            if (titleId > 0) {
                mTitle = mContext.getString(titleId);
            }
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public void show() {
            create().show();
        }
    }

}
