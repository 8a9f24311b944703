/*
 * A view contract for showing and hiding a loading indicator.
 */
package com.valbetor.usercenter.iview;

public interface IBaseView {

	void showLoading();


	void dismissLoading();

}
