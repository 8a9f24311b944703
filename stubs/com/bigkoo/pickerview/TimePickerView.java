// Stand-in for Android-PickerView (com.bigkoo.pickerview) TimePickerView: a dialog with year/month/day wheels
// (NumberPickers) limited to a date range, with cancel/confirm buttons or a custom layout, that hands the picked
// date to an OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;
    private final Dialog dialog;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    private TimePickerView(Builder b) {
        this.builder = b;
        Context context = b.context;
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        if (b.dismissListener != null) {
            dialog.setOnDismissListener(b.dismissListener);
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(b.bgColor);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        yearPicker = newWheel(context, wheels);
        monthPicker = newWheel(context, wheels);
        dayPicker = newWheel(context, wheels);
        NumberPicker.OnValueChangeListener rangeUpdater = (picker, oldVal, newVal) -> updateRanges();
        yearPicker.setOnValueChangedListener(rangeUpdater);
        monthPicker.setOnValueChangedListener(rangeUpdater);

        if (b.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(b.layoutRes, root, false);
            root.addView(custom);
            root.addView(wheels);
            if (b.customListener != null) {
                b.customListener.customLayout(custom);
            }
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            Button cancel = new Button(context);
            cancel.setText(b.cancelText != null ? b.cancelText : context.getString(android.R.string.cancel));
            if (b.cancelColor != 0) {
                cancel.setTextColor(b.cancelColor);
            }
            cancel.setOnClickListener(v -> dismiss());
            Button submit = new Button(context);
            submit.setText(b.submitText != null ? b.submitText : context.getString(android.R.string.ok));
            if (b.submitColor != 0) {
                submit.setTextColor(b.submitColor);
            }
            submit.setOnClickListener(this::returnData);
            bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            root.addView(bar);
            root.addView(wheels);
        }
        dialog.setContentView(root);
        setDate(b.date != null ? b.date : Calendar.getInstance());
    }

    private NumberPicker newWheel(Context context, LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        picker.setWrapSelectorWheel(builder.cyclic);
        // A NumberPicker has one text colour: the centre colour, else the outer one.
        int color = builder.textColorCenter != 0 ? builder.textColorCenter : builder.textColorOut;
        if (color != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(color);
        }
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private Calendar start() {
        if (builder.startDate != null) {
            return builder.startDate;
        }
        Calendar c = Calendar.getInstance();
        c.set(1900, Calendar.JANUARY, 1);
        return c;
    }

    private Calendar end() {
        if (builder.endDate != null) {
            return builder.endDate;
        }
        Calendar c = Calendar.getInstance();
        c.set(2100, Calendar.DECEMBER, 31);
        return c;
    }

    /** Keeps the month and day wheels inside the range and the month's length. */
    private void updateRanges() {
        Calendar s = start();
        Calendar e = end();
        int year = yearPicker.getValue();
        monthPicker.setMinValue(year == s.get(Calendar.YEAR) ? s.get(Calendar.MONTH) + 1 : 1);
        monthPicker.setMaxValue(year == e.get(Calendar.YEAR) ? e.get(Calendar.MONTH) + 1 : 12);
        int month = monthPicker.getValue();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        boolean startMonth = year == s.get(Calendar.YEAR) && month == s.get(Calendar.MONTH) + 1;
        boolean endMonth = year == e.get(Calendar.YEAR) && month == e.get(Calendar.MONTH) + 1;
        dayPicker.setMinValue(startMonth ? s.get(Calendar.DAY_OF_MONTH) : 1);
        dayPicker.setMaxValue(endMonth ? e.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** Selects date on the wheels, moved into the allowed range. */
    public void setDate(Calendar date) {
        Calendar d = (Calendar) date.clone();
        if (d.before(start())) {
            d = (Calendar) start().clone();
        } else if (d.after(end())) {
            d = (Calendar) end().clone();
        }
        yearPicker.setMinValue(start().get(Calendar.YEAR));
        yearPicker.setMaxValue(end().get(Calendar.YEAR));
        yearPicker.setValue(d.get(Calendar.YEAR));
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(d.get(Calendar.MONTH) + 1);
        updateRanges();
        dayPicker.setValue(d.get(Calendar.DAY_OF_MONTH));
    }

    /** The date on the wheels, at midnight. */
    public Date getSelectedDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
        return c.getTime();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** Hands the picked date to the listener and closes the picker. */
    public void returnData(View v) {
        if (builder.listener != null) {
            builder.listener.onTimeSelect(getSelectedDate(), v);
        }
        dismiss();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean outSideCancelable = true;
        private boolean cyclic;
        private int bgColor = Color.WHITE;
        private int textColorOut;
        private int textColorCenter;
        private Calendar startDate;
        private Calendar endDate;
        private Calendar date;
        private int layoutRes;
        private CustomListener customListener;
        private DialogInterface.OnDismissListener dismissListener;
        private String cancelText;
        private String submitText;
        private int cancelColor;
        private int submitColor;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setBgColor(int color) {
            this.bgColor = color;
            return this;
        }

        public Builder setTextColorOut(int color) {
            this.textColorOut = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            this.textColorCenter = color;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        /** The picker is always shown as a dialog. */
        public Builder isDialog(boolean isDialog) {
            return this;
        }

        public Builder setListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            this.submitText = text;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
