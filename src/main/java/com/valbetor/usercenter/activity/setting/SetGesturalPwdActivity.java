/*
 * Drives the screen where the user draws an unlock pattern to set a gesture password. Each
 * finished pattern from GesturalShapeView goes to SetGesturalPwdPresenter, which keeps the entry
 * state and answers through the ISetGesturalPwdView methods here. Those answers move the sub-title
 * to the second prompt, show a failed-confirmation or count error, or close the screen with
 * success. The reset link tells the presenter to drop its stored pattern and puts the screen back
 * to the first prompt. Leaving by the title-bar button or Back asks for confirmation first, and
 * the caller learns the outcome from the KEY_IS_SET_OK extra.
 */
package com.valbetor.usercenter.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.iview.ISetGesturalPwdView;
import com.valbetor.usercenter.presenter.SetGesturalPwdPresenter;
import com.valbetor.usercenter.view.gestural_shpae.GesturalShapeView;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;

import java.util.List;

public class SetGesturalPwdActivity extends BaseTitleActivity implements View.OnClickListener, ISetGesturalPwdView {

    /**
     * 是否设置手势账户
     */
    public static String KEY_IS_SET_OK = "key_is_set_ok";
    private TextView pwd_error_hint;
    private TextView sub_title_view;
    private View reset_gestural;
    private SetGesturalPwdPresenter presenter;
    private RoundedImageView headerIcon;

    /**
     * Hides any stale error and reset views as soon as a new drawing starts. Only the finished
     * pattern is acted on; the cleared and cell-added callbacks do nothing.
     */
    private GesturalShapeView.OnPatternListener onPatternListener = new GesturalShapeView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            pwd_error_hint.setVisibility(View.INVISIBLE);
            reset_gestural.setVisibility(View.GONE);
        }

        @Override
        public void onPatternCleared() {

        }

        @Override
        public void onPatternCellAdded(List<GesturalShapeView.Cell> pattern) {

        }

        @Override
        public void onPatternDetected(List<GesturalShapeView.Cell> pattern) {
            // Checking is left to the presenter, and the grid is cleared right after handing the
            // pattern off so the next attempt starts empty.
            presenter.validatePattern(getApplicationContext(), pattern);
            gesturalShapeView.clearPattern();
        }
    };
    private GesturalShapeView gesturalShapeView;

    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_set_gestural_pwd;
    }

    @Override
    protected void onTitleBarLeftBtnClicked() {
        exit();
    }

    @Override
    public void close() {
        Intent intent = new Intent();
        intent.putExtra(KEY_IS_SET_OK, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void confirmGesturalFailedHint() {
        // Shown after a failed confirmation. Unlike the count error, this also reveals the reset
        // link so the user can start the whole pattern over.
        pwd_error_hint.setText(R.string.uc_confirm_gestural_failed);
        pwd_error_hint.setVisibility(View.VISIBLE);
        reset_gestural.setVisibility(View.VISIBLE);
        gesturalShapeView.setDisplayMode(GesturalShapeView.DisplayMode.Wrong);
    }

    @Override
    protected void initData() {
        presenter = new SetGesturalPwdPresenter(this);
        JFUserInfoVo jfUserInfoVo = STKUserInfoManager.getUserInfo(this);
        // headerIcon is bound in initView, so this line assumes initView has already run. The same
        // default avatar drawable is passed for all three fallback images.
        GlideUtil.loadImageWithCache(SetGesturalPwdActivity.this, headerIcon, jfUserInfoVo.getUserIcon(), R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
    }

    @Override
    protected void initView() {
        titleBarView.setTitleTxt(R.string.uc_set_gestural_pwd_title);
        pwd_error_hint = findViewById(R.id.pwd_error_hint);
        pwd_error_hint.setVisibility(View.INVISIBLE);
        sub_title_view = findViewById(R.id.sub_title_view);
        sub_title_view.setText(R.string.uc_set_gestural_hint1);
        reset_gestural = findViewById(R.id.reset_gestural);
        reset_gestural.setOnClickListener(this);
        reset_gestural.setVisibility(View.GONE);
        gesturalShapeView = findViewById(R.id.gestural_shape_view);
        gesturalShapeView.setOnPatternListener(onPatternListener);
        headerIcon = findViewById(R.id.user_main_icon);
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    private void exit() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage(R.string.uc_set_gestural_exit)
                .setLeftButton(R.string.uc_cancel)
                .setRightButton(R.string.uc_ok)
                .setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button ends the screen, reporting false. The other
                        // button is ignored here, so the user keeps drawing.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Intent intent = new Intent();
                            intent.putExtra(KEY_IS_SET_OK, false);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
        builder.show();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reset_gestural) {
            // Clears the pattern stored in the presenter and returns the UI to the first-step
            // prompt, hiding the error and the reset link again.
            presenter.clearPwd();
            sub_title_view.setText(R.string.uc_set_gestural_hint1);
            gesturalShapeView.clearPattern();
            pwd_error_hint.setVisibility(View.INVISIBLE);
            reset_gestural.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGesturalCountErrorHint() {
        pwd_error_hint.setText(R.string.uc_confirm_gestural_count_error);
        pwd_error_hint.setVisibility(View.VISIBLE);
        // A count error leaves the reset link hidden, so the user simply redraws at the current
        // step.
        gesturalShapeView.setDisplayMode(GesturalShapeView.DisplayMode.Wrong);
    }

    @Override
    public void updateSubTitleView() {
        // Switches to the second-step prompt; the reset handler puts the first-step text back.
        sub_title_view.setText(R.string.uc_set_gestural_hint2);
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.showToast(SetGesturalPwdActivity.this, resId);
    }
}
