/*
 * An abstract activity base that wraps each subclass screen in a shared layout made of a
 * statueView strip, a title bar and a content area. onCreate sets isTitleActivity, runs the parent
 * onCreate, then calls init, initView, initData and updateTheme in that order. init finds the
 * shared views and inflates the subclass layout from getChildLayoutId into the content area. All
 * title bar clicks pass through one callback object to hooks that subclasses can override.
 * updateTheme recolors the strip, the root view and the navigation bar from the theme manager.
 */
package com.valbetor.common.base;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.valbetor.common.R;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.TitleBarView;

public abstract class BaseTitleActivity extends BaseActivity {
    protected TitleBarView titleBarView;

    protected ViewGroup contentView;

    protected View rootView;

    protected View statueView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate, so it is already true while the parent's onCreate
        // runs.
        isTitleActivity=true;
        super.onCreate(savedInstanceState);
        // init must come first: updateTheme dereferences titleBarView, statueView and rootView,
        // which are assigned only in init.
        init();
        initView();
        initData();
        updateTheme();
    }

    @Override
    protected int getLayoutID() {
        // The ids title_bar, statue_view, content_view and jf_root_view that init looks up must
        // exist in this layout.
        return R.layout.common_activity_base_title;
    }

    private void init()
    {
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        titleBarView.setLeftBtnIcon(R.drawable.btn_back_white);
        titleBarView.setCallBack(titleBarCallBack);
        statueView = findViewById(R.id.statue_view);
        contentView = (ViewGroup) findViewById(R.id.content_view);
        rootView = findViewById(R.id.jf_root_view);
        try {
            // A child layout id of 0 or less inflates nothing and leaves the content area empty,
            // which suits screens filled through addContentFragment; an exception while inflating
            // is only printed, so the screen still opens without content.
            if (getChildLayoutId() > 0) {
                // Inflated with the activity's theme (the application context has none, and themed
                // widgets such as AppBarLayout fail without it) and no parent, so the layout params
                // are set by hand to fill the container.
                View view = LayoutInflater.from(this).inflate(getChildLayoutId(), null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(layoutParams);
                contentView.addView(view);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Return 0 to skip inflation and leave the content container empty.
     */
    protected abstract int getChildLayoutId();

    @Override
    protected void initData() {

    }

    /**
     * One callback object forwards each of the four title bar events to the matching onTitleBar
     * hook, so subclasses override a hook rather than replacing the callback.
     */
    private TitleBarView.CallBack titleBarCallBack = new TitleBarView.CallBack() {//标题栏回调接口对象

        @Override
        public void onLeftBtnClicked() {//标题栏左边按钮点击回调
            onTitleBarLeftBtnClicked();
        }

        @Override
        public void onRightImageBtnClicked() {//标题栏右边按钮点击回调
            onTitleBarRightImageBtnClicked();
        }

        @Override
        public void onExtImageBtnClicked() {//标题栏附加按钮点击回调
            onTitleBarExtImageBtnClicked();
        }

        @Override
        public void onRightTxtBtnClicked() {//标题栏右边文字按钮点击回调
            onTitleBarRightTxtBtnClicked();
        }

    };

    /**-------------------TitleBar回调函数，子类可override,start--------------------------*/
    protected void onTitleBarLeftBtnClicked() {//标题栏左边按钮点击回调
         // By default the back button closes the screen; subclasses override this to intercept it.
         finish();
    }

    protected void onTitleBarRightImageBtnClicked() {//标题栏右边图片按钮点击回调

    }

    protected void onTitleBarExtImageBtnClicked() {//标题栏附加按钮点击回调

    }

    /** Hook kept for subclasses that override it; the title bar reports to onTitleBarExtImageBtnClicked. */
    protected void onExtImageBtnClicked() {
    }

    protected void onTitleBarRightTxtBtnClicked() {//标题栏右边文字按钮点击回调

    }
   /**-------------------TitleBar回调函数，子类可override,end----------------------------*/

    protected void setLightTitleStyle(){
        // updateTheme runs at the end of onCreate and sets statueView's color again, so a call
        // made earlier, for example from initView, loses the white strip.
        titleBarView.setLeftBtnIcon(R.drawable.btn_back_black);
        titleBarView.setRightTxtColor(ContextCompat.getColor(this, R.color.common_gray33_color));
        titleBarView.setTitleColor(ContextCompat.getColor(this, R.color.common_gray33_color));
        titleBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        statueView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
    }

    public TitleBarView getTitleBarView() {
        return titleBarView;
    }

    public ViewGroup getContentView() {
        return contentView;
    }

    /**
     * This is the container id that addContentFragment uses for its fragment lookup and add.
     */
    public int getContentViewId() {
        return contentView.getId();
    }

    /** Adds f to the content area unless a (restored) fragment is already there; returns the one shown. */
    protected Fragment addContentFragment(Fragment f) {
        // A fragment already in the container, such as one restored after recreation, is returned
        // instead of adding f, so two copies never stack; callers should use the returned
        // fragment.
        Fragment current = getSupportFragmentManager().findFragmentById(getContentViewId());
        if (current != null) return current;
        // commitAllowingStateLoss does not throw when called after the state has been saved, but
        // in that case the add can be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction().add(getContentViewId(), f).commitAllowingStateLoss();
        return f;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        setThemeStatueBar();
        titleBarView.updateTheme();
        // Each color is resolved from a theme attribute for the theme that UIUtils.getTheme picks
        // from themeManager.
        statueView.setBackgroundColor(themeManager.getThemeColor(this, R.attr.common_title_area_color, UIUtils.getTheme(themeManager)));
        rootView.setBackgroundColor(themeManager.getThemeColor(this, R.attr.common_bg_color, UIUtils.getTheme(themeManager)));
        // Window.setNavigationBarColor exists only from API 21, so older devices keep their
        // default navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(themeManager.getThemeColor(this, R.attr.common_bg_color, UIUtils.getTheme(themeManager)));
        }
    }
}
