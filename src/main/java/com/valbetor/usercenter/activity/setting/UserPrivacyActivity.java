/*
 * Shows three privacy switches: whether contacts need verification, whether the user may be
 * recommended, and whether others can find the user by phone number. A UserPrivacyPresenter loads
 * the current values when the view is built and pushes them in through the setter callbacks. The
 * title bar's right button sends all three values back, and the screen closes only after the
 * presenter reports success.
 */
package com.valbetor.usercenter.activity.setting;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.SettingsItem;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.iview.IUserPrivacyView;
import com.valbetor.usercenter.presenter.UserPrivacyPresenter;
import com.valbetor.userlib.STKUserInfoManager;

public class UserPrivacyActivity extends BaseTitleActivity implements IUserPrivacyView {
    SettingsItem verifySwitch, allowRecommend, allowSearched;
    TextView recommendDesc;
    LinearLayout rootLayout;
    private UserPrivacyPresenter mPresenter;
    private TextView tvSearchLabel;// 是否可以通过手机号找到您
    private View line;
    private View line2;

    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_activity_privacy_setting;
    }


    @Override
    protected void initView() {

        verifySwitch = findViewById(R.id.privacy_setting_verify_switch);
        allowRecommend = findViewById(R.id.privacy_setting_allow_recommend);
        allowSearched = findViewById(R.id.privacy_setting_allow_searched);
        recommendDesc = findViewById(R.id.recommend_desc);

        rootLayout = findViewById(R.id.root_user_privacy);

        titleBarView.setTitleTxt(R.string.uc_privacy);
        titleBarView.setRightButtonText(R.string.uc_save);
        // For user type 2 the recommend row and its description are hidden. The hidden row's
        // checkbox is still read and sent when the user saves.
        if (STKUserInfoManager.getUserInfo(this).getuType() == 2) {
            allowRecommend.setVisibility(View.GONE);
            recommendDesc.setVisibility(View.GONE);
        }

        verifySwitch.setImageGoVisible(false);
        allowRecommend.setImageGoVisible(false);
        allowSearched.setImageGoVisible(false);

        tvSearchLabel = findViewById(R.id.tvSearchLabel);

        line = findViewById(R.id.line);
        line2 = findViewById(R.id.line2);

        mPresenter = new UserPrivacyPresenter(this, this);
        // The load starts when the view is built; the switch states are filled in later through
        // the set... callbacks, and a failure shows the server message as a toast.
        mPresenter.getUserPrivacy();
    }


    @Override
    protected void onCreate(Bundle variable) {
        super.onCreate(variable);
    }

    @Override
    public void setAllowRecommented(boolean isAllow) {
        allowRecommend.setCheckBox(isAllow);
    }

    @Override
    public void setAllowSearchMeByPhone(boolean isAllow) {
        allowSearched.setCheckBox(isAllow);
    }

    @Override
    public void setNeedVerifyInAddContact(boolean isNeedVerify) {
        verifySwitch.setCheckBox(isNeedVerify);
    }


    /**
     * The presenter can report the market-news setting, but this screen has no row for it, so the
     * value is dropped.
     */
    @Override
    public void setAllowPushMarketNews(boolean isAllow) {
    }

    @Override
    public void getUserPrivacyError(int errorCode, String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showWaiting(boolean loading) {
        // The progress dialog is shown whatever the loading flag is.
        showProgressDialog();
    }

    @Override
    public void dismissWaiting() {
        cancelProgressDialog();
    }

    @Override
    public void onTitleBarRightTxtBtnClicked() {
        // Each switch is stored under a fixed key: 1 for recommend, 2 for searchable by phone, 8
        // for verification on adding a contact.
        SparseBooleanArray privacyArray = new SparseBooleanArray();
        privacyArray.put(1, allowRecommend.isItemChecked());
        privacyArray.put(2, allowSearched.isItemChecked());
        privacyArray.put(8, verifySwitch.isItemChecked());
        mPresenter.setUserPrivacy(privacyArray);
    }

    @Override
    public void setUserPrivacySuccess() {
        // Success closes the screen; on failure setUserPrivacyError shows a toast and the screen
        // stays open so the user can retry.
        finish();

    }

    @Override
    public void setUserPrivacyError(int errorCode, String msg) {
        ToastUtil.showToast(this, msg);
    }


    @Override
    public void updateTheme() {
        super.updateTheme();

        rootLayout.setBackgroundColor(bgColor);

        line.setBackgroundColor(lineColor);
        line2.setBackgroundColor(lineColor);

        tvSearchLabel.setTextColor(subColor);
        recommendDesc.setTextColor(subColor);
    }

}
