/*
 * Screen callbacks for loaded note data, load errors, and cancel success or failure.
 */
package com.valbetor.ipo.view;

import com.valbetor.ipo.vo.IpoApplyNoteVo;

public interface IIpoNotesView {
    void loadFeild(String err);

    void cancelSuccess();

    void cancelFeild(String err);

    void putData(IpoApplyNoteVo ipoApplyNoteVo);
}
