/*
 * Empty screen stub with layout id 0 and an initView that sets nothing up.
 */
package com.valbetor.quolib.activity;

import com.valbetor.common.base.BaseTitleActivity;

public class TurboSearchActivity extends BaseTitleActivity {

    @Override
    protected int getChildLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }
}
