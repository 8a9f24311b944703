// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh) RefreshState: the states a pull passes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    RefreshReleased,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    LoadReleased,
    Loading;

    /** True for the states of a pull up (load more). */
    public boolean isFooter() {
        return ordinal() >= PullUpToLoad.ordinal();
    }
}
