/*
 * View callback for group edits. Each successful operation reports the affected OptionalGroupItem:
 * create, display update, delete, rename, top, export, or removing a stock from the group.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.OptionalGroupItem;

public interface IEditOptionalGroupView {
	void onCreateSuccess(OptionalGroupItem item);
	void onUpdateDisPlaySuccess(OptionalGroupItem item);
	void onDelSuccess(OptionalGroupItem item);
	void oReNameSuccess(OptionalGroupItem item);
	void onTopSuccess(OptionalGroupItem item);
	void onExportSuccess(OptionalGroupItem item);
	void onDelStkFromGroupSuccess(OptionalGroupItem item);
	/**
	 * Every edit failure goes here, so the command id tells the implementer which operation
	 * failed.
	 */
	void onFailed(int cmdId, String erroMsg);
}
