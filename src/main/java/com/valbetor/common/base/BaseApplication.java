package com.valbetor.common.base;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.core.RouteRegister;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.http.EasyHttp;

/**
 * Application base: holds the process-wide instance, sets up the shared services and tells the
 * subclass when the app comes back from the background.
 */
public abstract class BaseApplication extends Application {

    public static BaseApplication mApplication;

    /**
     * The signed-in user's avatar, shared by the pages that draw it.
     */
    public static Bitmap USER_BITMAP;

    /**
     * The app-wide error dialog on screen, if any.
     */
    public static Dialog errorDialog;

    /**
     * Started activities; 0 means the app is in the background.
     */
    private int startedCount;

    private boolean wentBackground;

    public static BaseApplication getAppContext() {
        return mApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        ThemeManager.getInstance().loadTheme(this);
        EasyHttp.init(this);
        // The generated route tables, as ARouter's register plugin hands them over; before init, which
        // looks up ARouter's own services by route.
        RouteRegister.register();
        ARouter.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityManagerUtil.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (wentBackground) {
                    wentBackground = false;
                    // Splash and guide pages opt out.
                    if (isRunBackgroundSync(activity)) {
                        resumeFromBackground();
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                if (startedCount <= 0 && !activity.isChangingConfigurations()) {
                    wentBackground = true;
                    LocalBroadcastManager.getInstance(BaseApplication.this)
                            .sendBroadcast(new Intent(BaseActivity.ACTION_APP_TO_BACKGROUND));
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityManagerUtil.getInstance().removeActivity(activity);
            }
        });
    }

    /**
     * Shows the session-invalid message on the current page; confirming it reopens the app with
     * the given code. With no page on screen the app is reopened at once.
     */
    public void showSessionInvalidDialog(String msg, int code) {
        Activity activity = ActivityManagerUtil.getInstance().currentActivity();
        if (activity == null || activity.isFinishing()) {
            reOpenApp(code);
            return;
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            try {
                errorDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        errorDialog = new ErrorDialog.Builder(activity).setMessage(msg).setCancelable(false)
                .setListener((dialog, which) -> reOpenApp(code)).show();
    }

    private static boolean isRunBackgroundSync(Activity activity) {
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).isRunBackgroundSync;
        }
        if (activity instanceof BaseActivity2) {
            return ((BaseActivity2) activity).isRunBackgroundSync;
        }
        return true;
    }

    /**
     * Called when a page resumes after the whole app was in the background.
     */
    public void resumeFromBackground() {
    }

    /**
     * Called when the main page is left.
     */
    public void exitMainActivity() {
    }

    /**
     * Restarts the app's flow after the session ended; errType tells why.
     */
    public void reOpenApp(int errType) {
    }

    public abstract void login();

    public abstract void logOut();
}
