/*
 * Base fragment that puts a subclass's content inside an InsideRefreshView and wires its
 * pull-to-refresh and load-more callbacks. A pull triggers the view's own loadData. When load-more
 * fires, the loading indicator is stopped at once unless the subclass enabled load-more through
 * setIsLoadMore and overrides canLoadMore to return true.
 */
package com.valbetor.quolib.fragment;

import android.view.View;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.R;
import com.valbetor.quolib.widget.InsideRefreshView;

public abstract class InsideRefreshListFragment extends BaseFragment {
    protected InsideRefreshView refreshView;
    /**
     * Written only through setIsLoadMore and read only in finishLoadMore.
     */
    private boolean isLoadMore = false;
    private View root_view;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_inside_refreshview;
    }

    @Override
    protected void initView(View view) {
        refreshView = (InsideRefreshView) view.findViewById(R.id.trv);
        refreshView.setOnRefreshListener(() -> refreshData());
        refreshView.setColorSchemeColors(mainColor);
        refreshView.setIsEnableLoading(true);
        refreshView.setOnLoadListener(() -> finishLoadMore());

        root_view = view.findViewById(R.id.root_view);
    }

    private void refreshData() {
        refreshView.loadData();
    }

    public InsideRefreshView getRefreshListView() {
        return refreshView;
    }

    /**
     * 是否需要加载更多
     */
    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    /**
     * The base returns false, so until a subclass overrides it every load-more ends immediately.
     */
    protected boolean canLoadMore() {
        return false;
    }

    private void finishLoadMore() {
        // The loading indicator is stopped when load-more is not requested or no further page
        // exists. In every other case it is left for the subclass to end.
        if (!isLoadMore || !canLoadMore()) {
            refreshView.setLoading(false);
        }
    }

    @Override
    public void updateTheme() {
        refreshView.updateThemes();
    }

}
