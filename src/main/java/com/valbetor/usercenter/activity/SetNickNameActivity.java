/*
 * Lets the signed-in user edit and save their nickname. initView sets up the field and its input
 * rules, initData fills it from the user cached by STKUserInfoManager, and the right title button
 * runs saveNickName, which hands the text to NickNamePresenter. The presenter answers through the
 * INickNameView callbacks: success stores the field's text in the cached user, when there is one,
 * and finishes with RESULT_OK, while failure shows the message and keeps the screen open.
 */
package com.valbetor.usercenter.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.ChineseCharacterLengthFilter;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.SimpleTextWatcher;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.iview.INickNameView;
import com.valbetor.usercenter.presenter.NickNamePresenter;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;

public class SetNickNameActivity extends BaseTitleActivity implements INickNameView {
    private EditText mEtName;
    private TextView mTvNameNum;
    private JFUserInfoVo mUser;
    private NickNamePresenter presenter;
    private View root_view;
    private TextView tvHintLabel;

    /**
     * Used only by the remaining-length counter; the input filters pass their own literal 20, so
     * changing the limit means changing both places.
     */
    private static final int MAX_NAME_LENGTH = 20;

    private void saveNickName() {
        String nickName = mEtName.getText().toString();
        // An empty field is refused with a toast and no request is made; whitespace is not trimmed
        // before this check.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showToast(SetNickNameActivity.this, getString(R.string.uc_empty_nickname));
            return;
        }
        showProgressDialog("", true);
        presenter.fetchNickNameData(SetNickNameActivity.this, nickName);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_set_profile;
    }


    @Override
    public void fetchNickNameError(String msg) {
        cancelProgressDialog();
        ToastUtil.showToast(SetNickNameActivity.this, msg);
    }

    @Override
    public void fetchNickNameSuccess() {
        cancelProgressDialog();
        // The saved value is read again from the field rather than carried over from saveNickName,
        // so it is whatever the field holds when the reply arrives.
        String nickname = mEtName.getText().toString();
        if (mUser != null) {
            mUser.setNickname(nickname);
            STKUserInfoManager.saveMyInfo(SetNickNameActivity.this, mUser);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void initData() {
        titleBarView.setTitleTxt(R.string.uc_title_set_nickname);
        titleBarView.setRightButtonText(R.string.uc_save);
        // Reads mEtName, so initView must already have run; with no cached user the field stays
        // empty.
        mUser = STKUserInfoManager.getUserInfo(this);
        if (mUser != null) {
            String mName = mUser.getNickname();
            mEtName.setText(mName);
            mEtName.setSelection(mEtName.getText().length());
        }
    }

    @Override
    protected void initView() {
        presenter = new NickNamePresenter(SetNickNameActivity.this);
        tvHintLabel = (TextView) findViewById(R.id.tvHintLabel);
        root_view = findViewById(R.id.root_view);
        mTvNameNum = (TextView) findViewById(R.id.profile_count);

        mEtName = (EditText) findViewById(R.id.profile_edit);
        mEtName.setFilters(new InputFilter[]{new ChineseCharacterLengthFilter(20)});
        mEtName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int curLen = StringUtils.length(s.toString());

                // Shows half the unused length, rounded up by integer division: at curLen 7, (20 -
                // 7 + 1) / 2 = 7, and an empty field shows 21 / 2 = 10.
                mTvNameNum.setText((MAX_NAME_LENGTH - curLen + 1) / 2 + "");
            }
        });
        mEtName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int keyCode, KeyEvent event) {
                // Returning true for an Enter key event consumes it so the field takes no default
                // action; other actions, including those with a null event, fall through.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        // setFilters replaces the array set above, so this pair is what applies: the length
        // filter, then one that drops input whose source equals the single-space string and
        // returns null to leave any other input unchanged.
        mEtName.setFilters(new InputFilter[]{new ChineseCharacterLengthFilter(20), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (" ".equals(source)) {
                    // 不允许输入空格
                    return "";
                }
                return null;
            }
        }});
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }


    @Override
    protected void onTitleBarRightTxtBtnClicked() {
        saveNickName();
    }


    @Override
    public void updateTheme() {
        super.updateTheme();

        mEtName.setTextColor(titleColor);
        mEtName.setHintTextColor(subColor);
        mEtName.setBackgroundColor(foregroundColor);
        tvHintLabel.setTextColor(subColor);
        root_view.setBackgroundColor(bgColor);
    }

}
