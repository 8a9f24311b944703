/*
 * Holds the TurboRefreshView shared with subclasses. The field is null until initView finds it by
 * id, so subclass code that uses it must run after super.initView. Theme changes are passed
 * straight to the view.
 */
package com.valbetor.quolib.fragment;

import android.view.View;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.R;
import com.valbetor.quolib.widget.TurboRefreshView;

/**
 * Base for turbo lists: binds the refresh view, routes pull-to-refresh to a full reload and
 * load-more to loadMoreItems().
 */
public abstract class TurboRefreshListFragment extends BaseFragment {

    private boolean isLoadMore = false;

    private void onRefreshRequested() {
        turboRefreshView.loadData();
    }

    /**
     * Subclasses return true once they have started a load; the default false makes
     * onLoadRequested clear the loading state at once.
     */
    protected boolean loadMoreItems() {
        return false;
    }

    private void onLoadRequested() {
        // Load requests do nothing until a subclass calls setIsLoadMore(true), and the loading
        // state is cleared.
        if (!isLoadMore) {
            turboRefreshView.setLoading(false);
            return;
        }
        // A false result also clears the indicator; after true it stays set here.
        if (!loadMoreItems()) {
            turboRefreshView.setLoading(false);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_turbo_refreshview;
    }

    protected TurboRefreshView turboRefreshView;

    public TurboRefreshView getRefreshListView() {
        return turboRefreshView;
    }

    private View root_view;

    @Override
    protected void initView(View root_view) {
        turboRefreshView = (TurboRefreshView) root_view.findViewById(R.id.trv);
        turboRefreshView.setOnRefreshListener(() -> onRefreshRequested());
        turboRefreshView.setColorSchemeColors(mainColor);
        turboRefreshView.setIsEnableLoading(true);
        turboRefreshView.setOnLoadListener(
                () -> onLoadRequested()
        );
        // Stores the inner view with id root_view, not the root passed in.
        this.root_view = root_view.findViewById(R.id.root_view);
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void updateTheme() {
        turboRefreshView.updateThemes();
    }
}
