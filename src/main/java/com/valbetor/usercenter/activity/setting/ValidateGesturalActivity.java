/*
 * Checks a drawn gesture pattern against the one stored for the current user and reports the
 * outcome to the caller through the activity result. initData loads the stored pattern and the
 * count of failed tries from per-user preferences. initView wires the pattern view and the forget
 * link, and each finished pattern flows through onPatternListener into validatePwd. The failure
 * count lives in c_try_count and is written back on success, on pause and when the gesture is
 * cleared. The fifth failure wipes the stored gesture and sends the user to log in again.
 */
package com.valbetor.usercenter.activity.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.view.gestural_shpae.GesturalShapeView;
import com.valbetor.usercenter.view.gestural_shpae.utils.SPUtil;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;

import java.util.List;

/**
 * 验证手势密码
 */
public class ValidateGesturalActivity extends BaseTitleActivity {
    /**
     * Result extra telling the caller whether the pattern matched; exit sets it to true only after
     * a successful match.
     */
    public static final String KEY_IS_VALIDATE = "key_is_validate";

    private GesturalShapeView gesturalShapeView;
    private String pwd;

    private RoundedImageView headerIcon;
    private TextView sub_title_view;

    private TextView try_count_hint;
    private static final int TRY_COUNT = 5;
    /**
     * Failed tries so far; it is restored from preferences in initData, so failures survive
     * leaving and reopening the screen.
     */
    private int c_try_count;
    /**
     * Mode passed in by the caller under key_validate_gestural_flag and echoed back in the result;
     * 1 selects the modify-gesture title and hint, and any other value shows the nickname instead.
     */
    private int validate_flag = -1;

    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_validate_gestural;
    }

    @Override
    protected void onTitleBarLeftBtnClicked() {
        exit(false);
    }

    @Override
    protected void initData() {
        String userCode = STKUserInfoManager.getUserInfo(this).getUserCode();
        pwd = SharePreferencesUtils.getString(getApplicationContext(),
                userCode, "security_settings_gestural_pwd",
                null);
        c_try_count = SharePreferencesUtils.getInt(getApplicationContext(),
                userCode,
                "security_settings_gestural_try_count", 0);
        // Shows the remaining-tries hint at once when earlier failures were stored, e.g. a stored
        // count of 3 shows 5 - 3 = 2 tries left.
        updateTryCountHintView(c_try_count);
    }

    @Override
    protected void initView() {
        headerIcon = findViewById(R.id.user_main_icon);
        sub_title_view = findViewById(R.id.sub_title_view);
        try_count_hint = findViewById(R.id.try_count_hint);
        findViewById(R.id.forget_gestural).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Forgetting the gesture drops the stored pattern and failure count before
                        // a new login is requested.
                        clearGestural();
                        requestLogin();
                    }
                });
        gesturalShapeView = findViewById(R.id.gestural_shape_view);
        gesturalShapeView.setOnPatternListener(onPatternListener);
        Intent intent = getIntent();
        if (intent != null) {
            validate_flag = intent.getIntExtra(
                    "key_validate_gestural_flag", -1);
        }
        JFUserInfoVo userInfoVo = STKUserInfoManager.getUserInfo(this);
        if (1 == validate_flag) {
            titleBarView.setTitleTxt(R.string.uc_modify_gestural_title);
            sub_title_view.setText(R.string.uc_modify_gestural_hint);
        } else {
            sub_title_view.setText(userInfoVo.getNickname());
            titleBarView.setTitleTxt(R.string.uc_validate_gestural_title);
        }
        GlideUtil.loadImageWithCache(this, headerIcon, userInfoVo.getUserIcon(), R.drawable.com_ic_default_header,
                R.drawable.com_ic_default_header,
                R.drawable.com_ic_default_header);
    }

    /**
     * Resets the user's gesture settings: the cycle value becomes -1, the stored pattern null and
     * the failure count 0, both in preferences and in c_try_count, so onPause later writes back 0
     * rather than the old count.
     */
    private void clearGestural() {
        String userCode = STKUserInfoManager.getUserInfo(this).getUserCode();
        // 设置密码类型为空
        SharePreferencesUtils.putInt(this.getApplicationContext(), userCode,
                "security_settings_gestural_pwd_cycle",
                -1);
        SharePreferencesUtils.putString(this.getApplicationContext(),
                userCode, "security_settings_gestural_pwd",
                null);
        SharePreferencesUtils.putInt(this.getApplicationContext(),
                userCode, "security_settings_gestural_try_count",
                0);
        c_try_count = 0;
    }

    /**
     * 返回
     */
    private void exit(boolean isValidate) {
        // Both outcomes finish with RESULT_OK, so the caller tells success from cancel only by the
        // KEY_IS_VALIDATE boolean, not by the result code.
        Intent intent = new Intent();
        intent.putExtra("key_validate_gestural_flag",
                validate_flag);
        intent.putExtra(KEY_IS_VALIDATE, isValidate);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void requestLogin() {
        STKUserInfoManager.reOpenApp(this);
    }

    private void updateTryCountHintView(int counter) {
        // Only counts from 1 to 4 update the view; 0 means there is no failure to report, and from
        // validatePwd a count of 5 goes to clearGestural instead. Example: counter 2 shows 5 - 2 =
        // 3 tries left and clears the drawn pattern.
        if (counter <= TRY_COUNT - 1 && counter != 0) {
            String msg = getString(R.string.uc_validate_gestural_try_count_hint_text,
                    String.valueOf(TRY_COUNT - counter));
            try_count_hint.setText(msg);
            try_count_hint.setVisibility(View.VISIBLE);
            gesturalShapeView.clearPattern();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        String userCode = STKUserInfoManager.getUserInfo(this).getUserCode();
        // Persists the current count whenever the screen loses focus, so closing mid-attempt keeps
        // the failures.
        SharePreferencesUtils.putInt(this.getApplicationContext(), userCode,
                "security_settings_gestural_try_count",
                c_try_count);
    }

    private GesturalShapeView.OnPatternListener onPatternListener = new GesturalShapeView.OnPatternListener() {

        @Override
        public void onPatternStart() {

        }

        @Override
        public void onPatternCleared() {

        }

        @Override
        public void onPatternCellAdded(List<GesturalShapeView.Cell> pattern) {

        }

        @Override
        public void onPatternDetected(List<GesturalShapeView.Cell> pattern) {
            String c_pwd = SPUtil.patternToString(pattern);
            // Patterns whose string is empty or under four characters are rejected with a hint and
            // are not counted as failed tries.
            if (TextUtils.isEmpty(c_pwd) || c_pwd.length() < 4) {
                try_count_hint
                        .setText(R.string.uc_confirm_gestural_count_error);
                try_count_hint.setVisibility(View.VISIBLE);
            } else {
                validatePwd(c_pwd);
            }
        }
    };

    private void validatePwd(String c_pwd) {
        // When no pattern is stored, pwd is null and never equals a non-empty drawn string, so
        // every attempt counts as a failure.
        if (TextUtils.equals(c_pwd, pwd)) { // 验证通过
            c_try_count = 0;
            // 输错次数清零
            String userCode = STKUserInfoManager.getUserInfo(this).getUserCode();
            SharePreferencesUtils.putInt(ValidateGesturalActivity.this.getApplicationContext(),
                    userCode,
                    "security_settings_gestural_try_count",
                    c_try_count);
            exit(true);
        } else { // 验证失败
            c_try_count++;
            // The fifth consecutive failure (count 5 > 4) wipes the gesture and relaunches login
            // instead of showing a hint.
            if (c_try_count > TRY_COUNT - 1) { // 输错五次
                clearGestural();
                requestLogin();
            } else {
                updateTryCountHintView(c_try_count);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the title-bar button and returns a cancelled result rather than simply
        // finishing.
        exit(false);
    }
}
