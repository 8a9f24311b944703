/*
 * Screen shown after an email change succeeds, titled like the email settings page. Tapping the
 * email_not_receive view opens a notes dialog with explanatory text.
 */
package com.valbetor.usercenter.activity;

import android.view.View;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.widget.dialog.NotesPopDialog;
import com.valbetor.usercenter.R;

public class EmailSettingsSuccessActivity extends BaseTitleActivity {


    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_email_setting_success_layout;
    }

    @Override
    protected void initView() {
        titleBarView.setTitleTxt(R.string.uc_setting_email_title);

        // 点击查看没收到原因
        findViewById(R.id.email_not_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the left and right callbacks just dismiss, so either dialog button closes
                // it.
                new NotesPopDialog(EmailSettingsSuccessActivity.this, EmailSettingsSuccessActivity.this.getString(R.string.uc_setting_email_notice_pop)){

                    @Override
                    public void left() {
                        dismiss();
                    }

                    @Override
                    public void right() {
                        dismiss();
                    }
                }.show();
            }
        });
    }


    @Override
    public void updateTheme() {
        // Theming here only sets the status bar and a light title style, the same as the failure
        // screen.
        setStatusBar(false);
        setLightTitleStyle();
    }
}
