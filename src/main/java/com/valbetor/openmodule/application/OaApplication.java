/*
 * Registers the application object with the default EventBus at startup. For each UserEvent
 * delivered on the main thread with code 1 or 2, it opens the same web view route, open-account
 * URL and flags that the splash screen uses for a signed-in user. The login and logOut hooks do
 * nothing.
 */
package com.valbetor.openmodule.application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.openmodule.utils.OpenUtil;
import com.valbetor.userlib.event.UserEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OaApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void login() {

    }

    @Override
    public void logOut() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UserEvent event) {
        int code = event.getCode();
        // Events with any other code are ignored.
        if (code == 1 || code == 2) {
            ARouter.getInstance().build("/oa/JFWebViewActivity")
                    .withString("webUrl", OpenUtil.getOpenAccountUrl(false))
                    .withBoolean("isNeedHeader",true)
                    .withBoolean("isCloseBtn",true)
                    .withBoolean("backHeader",true).navigation();
        }
    }

}
