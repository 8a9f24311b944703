package com.valbetor.userlib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valbetor.common.utils.UIUtils;
import com.valbetor.userlib.R;

/**
 * 版本更新提示框：版本号、更新说明、下载进度和左右两个按钮
 */
public class UpdateAppDialog extends Dialog {

    private final TextView version;
    private final TextView message;
    private final ProgressBar progressBar;
    private final Button leftButton;
    private final Button rightButton;
    private DialogInterface.OnClickListener listener;

    public UpdateAppDialog(Activity activity) {
        super(activity);
        int pad = UIUtils.dip2px(activity, 16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        version = new TextView(activity);
        message = new TextView(activity);
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        LinearLayout buttons = new LinearLayout(activity);
        leftButton = new Button(activity);
        leftButton.setId(R.id.btn_cancel);
        rightButton = new Button(activity);
        rightButton.setId(R.id.btn_ok);
        leftButton.setOnClickListener(v -> click(DialogInterface.BUTTON_NEGATIVE));
        rightButton.setOnClickListener(v -> click(DialogInterface.BUTTON_POSITIVE));
        buttons.addView(leftButton);
        buttons.addView(rightButton);
        root.addView(version);
        root.addView(message);
        root.addView(progressBar);
        root.addView(buttons);
        setContentView(root);
    }

    private void click(int which) {
        if (listener != null) {
            listener.onClick(this, which);
        }
    }

    public void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    public void setVersionCode(String versionCode) {
        version.setText(versionCode);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setMessage(int textRes) {
        message.setText(textRes);
    }

    public void setLeftButton(int textRes) {
        leftButton.setText(textRes);
    }

    public void setRightButton(int textRes) {
        rightButton.setText(textRes);
    }

    public void setProgressBarVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
