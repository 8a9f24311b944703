/*
 * Edits and saves the user's signature through SignaturePresenter in the same shared layout as the
 * nickname screen. The field is filled from the user cached by STKUserInfoManager, and the right
 * title button calls saveSignature, which sends only a changed value. The ISignatureView callbacks
 * then either store the new text in the cached user and finish with RESULT_OK, or show the error
 * and keep the screen open.
 */
package com.valbetor.usercenter.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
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
import com.valbetor.usercenter.iview.ISignatureView;
import com.valbetor.usercenter.presenter.SignaturePresenter;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;

public class SetSignatureActivity extends BaseTitleActivity implements ISignatureView {
    private TextView mProfileNum;
    private EditText mSignatureEdit;
    private SignaturePresenter presenter;
    private JFUserInfoVo mUser;
    private View root_view;
    private TextView tvHintLabel;

    private static final int MAX_SIGNATURE_LENGTH = 100;

    private void saveSignature() {
        String signature = mSignatureEdit.getText().toString();
        // mUser may be null, as initData allows; an empty
        // signature is also accepted and sent.
        if (!TextUtils.equals(signature, mUser == null ? null : mUser.getSignature())) {//有改变时才保存
            showProgressDialog();
            presenter.fetchSignature(SetSignatureActivity.this, signature);
        } else {
            // Finishing here sets no result, so the caller gets the default canceled result.
            finish();
        }

    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_set_profile;
    }


    @Override
    public void fetchSignatureError(String msg) {
        cancelProgressDialog();
        ToastUtil.showToast(SetSignatureActivity.this, msg);
    }

    @Override
    public void fetchSignatureSuccess() {
        cancelProgressDialog();
        // As on the nickname screen, the stored text is read from the field when the reply
        // arrives.
        String signature = mSignatureEdit.getText().toString();
        if (mUser != null) {
            mUser.setSignature(signature);
            STKUserInfoManager.saveMyInfo(SetSignatureActivity.this, mUser);
        }
        setResult(RESULT_OK);
        finish();

    }

    @Override
    protected void initData() {
        titleBarView.setTitleTxt(R.string.uc_title_set_signature);
        titleBarView.setRightButtonText(R.string.uc_save);
        mUser = STKUserInfoManager.getUserInfo(this);
        if (mUser != null) {
            mSignatureEdit.setText(mUser.getSignature());
            // Setting the text fires the counter watcher, and setSelection moves the cursor to the
            // end of the loaded signature.
            mSignatureEdit.setSelection(mSignatureEdit.length());
        }
    }

    @Override
    protected void initView() {
        presenter = new SignaturePresenter(SetSignatureActivity.this);
        mProfileNum = (TextView) findViewById(R.id.profile_count);
        mSignatureEdit = (EditText) findViewById(R.id.profile_edit);
        tvHintLabel = (TextView) findViewById(R.id.tvHintLabel);
        root_view = findViewById(R.id.root_view);
        // The length filter takes MAX_SIGNATURE_LENGTH, so the filter and the counter share one
        // limit.
        mSignatureEdit.setFilters(new InputFilter[]{
                new ChineseCharacterLengthFilter(MAX_SIGNATURE_LENGTH),
        });
        mSignatureEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Half the unused length, rounded up: an empty field shows 101 / 2 = 50, and a
                // length of 37 gives (100 - 37 + 1) / 2 = 32.
                mProfileNum.setText((MAX_SIGNATURE_LENGTH - StringUtils.length(editable) + 1) / 2 + "");
            }
        });

        // The shared layout's hint label is switched to the signature hint here.
        tvHintLabel.setText(R.string.uc_set_sing_hint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard visible and leaves the window unresized while it is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onTitleBarRightTxtBtnClicked() {
        saveSignature();
    }


    @Override
    public void updateTheme() {
        super.updateTheme();

        mSignatureEdit.setTextColor(titleColor);
        mSignatureEdit.setHintTextColor(subColor);
        mSignatureEdit.setBackgroundColor(foregroundColor);
        tvHintLabel.setTextColor(subColor);
        root_view.setBackgroundColor(bgColor);
    }
}
