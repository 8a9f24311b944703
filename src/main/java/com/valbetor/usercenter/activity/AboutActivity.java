package com.valbetor.usercenter.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.usercenter.R;

/**
 * About the app: its name and version.
 */
public class AboutActivity extends BaseTitleActivity {

    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_activity_about;
    }

    @Override
    protected void initView() {
        titleBarView.setTitleTxt(R.string.uc_about_title);
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.about_app_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.uc_about_version, version == null ? "" : version));
    }
}
