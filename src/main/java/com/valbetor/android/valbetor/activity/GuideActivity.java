/*
 * Shows three first-run guide pages in a ViewPager with a page indicator, then leaves either to
 * the main activity or to the user module, depending on whether a session id is stored. Each
 * resume schedules a storage permission check one second later through
 * GuideActivityPermissionsDispatcher. The activity also listens on the EventBus and closes itself
 * when an event with method 20 arrives.
 */
package com.valbetor.android.valbetor.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.adapter.GuidePagerAdapter;
import com.valbetor.android.valbetor.fragment.GuideFiveFragment;
import com.valbetor.android.valbetor.fragment.GuideOneFragment;
import com.valbetor.android.valbetor.fragment.GuideTwoFragment;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.widget.event.EmptyEvent;
import com.valbetor.common.widget.page_indicator.PageIndicator;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class GuideActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        registerEventBus();
        isRunBackgroundSync = false;
        ViewPager viewPager = findViewById(R.id.guide_pager);
        // Pages appear in list order, and the indicator is bound to the same pager, so it tracks
        // whichever page is shown.
        List<Fragment> list = new ArrayList<>();
        GuideOneFragment one = new GuideOneFragment();
        GuideTwoFragment two = new GuideTwoFragment();
        GuideFiveFragment five = new GuideFiveFragment();
        list.add(one);
        list.add(two);
        list.add(five);
        viewPager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager(), list));
        PageIndicator indicator = findViewById(R.id.guide_indicator);
        indicator.setViewPager(viewPager);
    }

    @Override
    protected void initData() {
        
    }

    /**
     * Called by GuideActivityPermissionsDispatcher when both storage permissions are already held;
     * otherwise the dispatcher asks for them instead of calling this.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void requestLocalPermission() {

    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        setThemeStatueBar();
    }

    @Override
    public void onBackPressed() {
        // Without a session, back leaves the guide for the main activity instead of returning to
        // the previous screen. With a session, the normal back handling applies.
        if (JFUtils.isEmpty(STKUserInfoManager.getSessionId(this))) {
            startActivity(new Intent(this, WLBMainActivity.class));
            finish();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Receives events because registerEventBus runs in initView. Only method 20 finishes the
     * guide; every other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyEvent event) {
        switch (event.method) {
            case 20:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including the return from the system permission prompt, posts a new check
        // that runs one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GuideActivityPermissionsDispatcher.requestLocalPermissionWithCheck(GuideActivity.this);
            }
        }, 1000);
    }

    public void showNext() {
        // With a session, the main activity opens directly. Without one, navigation goes to the
        // user module, which carries the route to open after login, as the splash does. The guide
        // finishes in both cases.
        if (!JFUtils.isEmpty(STKUserInfoManager.getSessionId(this))) {
            startActivity(new Intent(GuideActivity.this, WLBMainActivity.class));
        }else {
            ARouter.getInstance().build("/user/UserMainActivity").withString("login_register_success_router","/app/MainActivity").navigation();

        }
        finish();
    }

}
