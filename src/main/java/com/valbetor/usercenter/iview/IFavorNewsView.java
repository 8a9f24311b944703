/*
 * A favorites list view with a wait indicator, errors and data. It also ends refresh and
 * load-more, toggles further loading, marks the empty state and leaves edit mode.
 */
package com.valbetor.usercenter.iview;

import com.valbetor.usercenter.vo.FavorEntity;

import java.util.List;

public interface IFavorNewsView {

	public void showWait();

	public void dismissWait();

	public void onError(String result);

	public void setData(List<FavorEntity> data);

	public void stopRefresh();

	public void stopLoadMore();

	public void setPullLoadEnable(boolean enable);
	
	public void setEmpty(boolean empty);
	
	public void cancelEdit();
}
