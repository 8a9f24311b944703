package com.valbetor.common.base;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plain activity base for pages outside the themed frame (the splash page): inflates
 * getLayoutId, then runs initView and initData.
 */
public abstract class BaseActivity2 extends AppCompatActivity {

    /**
     * Whether resuming this page after the app was in the background runs the app's sync.
     */
    protected boolean isRunBackgroundSync = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
    }

    /**
     * Whether the page shows an options menu.
     */
    protected abstract boolean isOptionEnabled();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return isOptionEnabled() && super.onCreateOptionsMenu(menu);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();
}
