/*
 * Routes the user before this screen is shown. Before the base activity's own creation runs, it
 * checks for a stored session id. With one, it opens the web view route with the open-account URL;
 * without one, it opens the user main route. Either way it then finishes itself.
 */
package com.valbetor.openmodule;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.openmodule.utils.OpenUtil;
import com.valbetor.userlib.STKUserInfoManager;

public class OaSplashActivity extends BaseTitleActivity {

    @Override
    protected int getChildLayoutId() {
        return R.layout.oa_main_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        titleBarView.setTitleTxt(getString(R.string.oa_app_name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so navigation starts and finish() is requested before the
        // base class does its own setup.
        startUserServer();
        super.onCreate(savedInstanceState);
    }

    private void startUserServer() {
        if (STKUserInfoManager.hasSessionId(this)) {
            ARouter.getInstance().build("/oa/JFWebViewActivity")
                    .withString("webUrl", OpenUtil.getOpenAccountUrl(false))
                    .withBoolean("isNeedHeader",true)
                    .withBoolean("isCloseBtn",true)
                    .withBoolean("backHeader",true).navigation();
        } else {
            ARouter.getInstance().build("/user/UserMainActivity").navigation();
        }
        finish();
    }
}
