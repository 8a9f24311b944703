/*
 * Screen shown when an email change fails; it carries the email settings title, and its theme hook
 * only sets the status bar and a light title style.
 */
package com.valbetor.usercenter.activity;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.usercenter.R;

public class EmailSettingsFailActivity extends BaseTitleActivity {
    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_email_setting_fail_layout;
    }

    @Override
    protected void initView() {
          titleBarView.setTitleTxt(R.string.uc_setting_email_title);
    }


    @Override
    public void updateTheme() {
        setStatusBar(false);
        setLightTitleStyle();
    }
}
