/*
 * Shows the logged-in user's nickname, session id and user id, read once from STKUserInfoManager
 * when the view is built.
 */
package com.valbetor.userserver.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userserver.R;

/**
 * 基本信息
 */
public class UserInfoActivity extends BaseTitleActivity {
    private RoundedImageView user_icon;
    private TextView user_name,user_bb_account,user_trade_account,user_intype;
    private JFUserInfoVo userInfoVo;

    /**
     * Opens this screen with no extras; all data comes from STKUserInfoManager.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, UserInfoActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.user_activity_info;
    }

    @Override
    protected void initView() {
        user_icon = (RoundedImageView) findViewById(R.id.user_icon);
        user_name = (TextView) findViewById(R.id.user_name);
        user_bb_account = (TextView) findViewById(R.id.user_bb_account);
        user_trade_account = (TextView) findViewById(R.id.user_trade_account);
        user_intype = (TextView) findViewById(R.id.user_intype);
        // Read only here, so changes made while the screen is open are not shown.
        userInfoVo = STKUserInfoManager.getUserInfo(this);
        initUserData();
    }

    private void initUserData() {
        // With no stored user, the fields keep their layout defaults and the title is not changed.
        if(userInfoVo == null)return;
        user_name.setText(userInfoVo.getNickname());
        user_bb_account.setText("sessionId \uff1a"+STKUserInfoManager.getSessionId(this));
        user_trade_account.setText("userId \uff1a"+userInfoVo.getUserId());
        titleBarView.setTitleTxt(getString(R.string.user_login_success));
    }

}
