/*
 * Runs a two-entry gesture password setup. The first pattern that is long enough is held in
 * oldPwd, and a second entry must match it before the biz saves it and the view closes.
 */
package com.valbetor.usercenter.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.usercenter.iview.ISetGesturalPwdView;
import com.valbetor.usercenter.mode.ISetGesturalPwdBiz;
import com.valbetor.usercenter.mode.SetGesturalPwdBiz;
import com.valbetor.usercenter.view.gestural_shpae.GesturalShapeView;
import com.valbetor.usercenter.view.gestural_shpae.utils.SPUtil;

import java.util.List;

public class SetGesturalPwdPresenter {
    private ISetGesturalPwdView gesturalPwdView;
    private ISetGesturalPwdBiz biz;
    private String oldPwd;//第一次输入的手势

    public SetGesturalPwdPresenter(ISetGesturalPwdView gesturalPwdView) {
        this.gesturalPwdView = gesturalPwdView;
        this.biz = new SetGesturalPwdBiz();
    }


    private void saveGesturalPwd(Context context, String pwd) {
        biz.saveGesturalPwd(context, pwd);
    }

    /**
     * Resets to the first-entry step, so the next valid pattern becomes the new first entry.
     */
    public void clearPwd() {
        this.oldPwd = null;
    }

    public void validatePattern(Context context, List<GesturalShapeView.Cell> pattern) {
        String newPwd = SPUtil.patternToString(pattern);
        //1.数量不足
        if (newPwd.length() < 4) {
            gesturalPwdView.showGesturalCountErrorHint();
            return;
        }
        if (TextUtils.isEmpty(oldPwd)) {//首次输入
            oldPwd = newPwd;
            gesturalPwdView.updateSubTitleView();
        } else { //再次输入
            if (TextUtils.equals(oldPwd, newPwd)) {
                saveGesturalPwd(context, newPwd);
                gesturalPwdView.close();
            } else {
                // oldPwd is kept on a mismatch, so the user retries against the same first pattern
                // until clearPwd is called.
                gesturalPwdView.confirmGesturalFailedHint();
            }
        }
    }
}
