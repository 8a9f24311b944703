package com.valbetor.quolib.fragment;

import android.view.View;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.R;
import com.valbetor.quolib.widget.hot_dtl.HotDtlRefreshView;

/**
 * Base for the refresh/load-more list screens. Pull-to-refresh calls loadData. Load-more calls
 * loadMore only after setIsLoadMore(true).
 */
public abstract class HotDtlRefreshListFragment extends BaseFragment {

	protected HotDtlRefreshView refreshView;
	private boolean isLoadMore = false;

	/**
	 * 刷新数据
	 */
	private void refresh() {
		loadData();
	}

	/**
	 * 加载更多
	 */
	private void onLoadMore() {
		// If load-more is off, the loading indicator is cleared. If loadMore returns false, the
		// indicator is cleared here because no response will come to clear it.
		if (isLoadMore) {
			if (!loadMoreItems()) {
				refreshView.setLoading(false);
			}
		} else {
			refreshView.setLoading(false);
		}
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.quo_hot_dtl_refresh;
	}

	public HotDtlRefreshView getRefreshListView() {
		return refreshView;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initView(View view) {
		// Theme colours such as mainColor come from BaseFragment and must be set before initView
		// runs.
		refreshView = (HotDtlRefreshView) view.findViewById(R.id.trv);
		refreshView.setColorSchemeColors(mainColor);

		refreshView.setIsEnableLoading(true);

		//刷新监听
		refreshView.setOnRefreshListener(()-> refresh());
		//加载更多监听
		refreshView.setOnLoadListener(()->onLoadMore());
	}

	protected abstract void loadData();

	public void setIsLoadMore(boolean isLoadMore) {
		this.isLoadMore = isLoadMore;
	}

	/**
	 * 加载更多的实现
	 */
	protected boolean loadMoreItems() {
		return false;
	}
}
