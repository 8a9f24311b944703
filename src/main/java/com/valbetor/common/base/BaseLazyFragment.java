package com.valbetor.common.base;

/**
 * Fragment base whose data is loaded lazily: loadData runs once, the first time the page is
 * both created and visible to the user (shown in its pager and not hidden).
 */
public abstract class BaseLazyFragment extends BaseFragment {

    /**
     * Whether the view is created and resumed.
     */
    protected boolean isPrepared;

    private boolean isLoaded;

    @Override
    protected void initData() {
    }

    protected abstract void loadData();

    @Override
    public void onResume() {
        super.onResume();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyLoad();
    }

    /**
     * For a page that loads by itself at creation: the first show then loads nothing more.
     */
    protected void markLoaded() {
        isLoaded = true;
    }

    private void lazyLoad() {
        if (isPrepared && !isLoaded && getUserVisibleHint() && !isHidden()) {
            isLoaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        isPrepared = false;
        isLoaded = false;
        super.onDestroyView();
    }
}
