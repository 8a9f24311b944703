/*
 * Base for quotation fragments: empty hooks for showing, hiding and colour updates, plus an empty
 * loadData, that subclasses may override.
 */
package com.valbetor.quolib.fragment;

import com.valbetor.common.base.BaseLazyFragment;

public abstract class QuoBaseFragment extends BaseLazyFragment{
    @Override
    protected void loadData() {

    }

    /**
     * 隐藏页面
     */
    public void viewHidden() {

    }

    /**
     * 显示页面
     */
    public void viewShow() {

    }

    /**
     * 更新颜色
     */
    public void updateColor() {

    }
}
