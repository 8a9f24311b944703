/*
 * View callback that shows an IpoVO, or dismisses the view without any data.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.IpoVO;

public interface IIPOView {
	void showIpoView(IpoVO vo);
	void dismissIpoView();
}
