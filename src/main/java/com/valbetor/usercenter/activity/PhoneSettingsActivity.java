/*
 * Builds the phone-number reset screen from uc_activity_reset_phone. initView binds the
 * old-number, new-number, confirmation and verification-code views, and gives the code and confirm
 * buttons click listeners.
 */
package com.valbetor.usercenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.usercenter.R;

public class PhoneSettingsActivity extends BaseTitleActivity {

    /**
     * View references are package-private and assigned only in initView. The old-phone TextView is
     * display-only, while the three EditTexts take the new number, its confirmation and the code.
     */
    TextView oldPhoneLabel;
    TextView oldPhone;
    View line1;
    View line2;
    View line3;
    TextView newPhoneLabel;
    EditText newPhone;
    TextView confirmPhoneLabel;
    EditText confirmPhone;
    TextView codeLabel;
    EditText code;
    TextView codeButton;
    TextView confirmButton;

    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_activity_reset_phone;
    }

    @Override
    protected void initView() {
        oldPhoneLabel = findViewById(R.id.tvOldPhoneLabel);
        oldPhone = findViewById(R.id.phone_old);
        line1 = findViewById(R.id.line_1);
        line2 = findViewById(R.id.line_2);
        line3 = findViewById(R.id.line_3);
        newPhone = findViewById(R.id.phone_new);
        confirmPhoneLabel = findViewById(R.id.tvConfirmPhone);
        confirmPhone = findViewById(R.id.phone_sure);
        codeLabel = findViewById(R.id.tvCodeLabel);
        codeButton = findViewById(R.id.phone_btn_code);
        code = findViewById(R.id.phone_code);
        LinearLayout top_layout = findViewById(R.id.top_layout);
        confirmButton = findViewById(R.id.phone_confirm);
        oldPhoneLabel = findViewById(R.id.tvOldPhoneLabel);
        oldPhoneLabel = findViewById(R.id.tvOldPhoneLabel);
        newPhoneLabel = findViewById(R.id.tvNewPhoneLabel);

        codeButton.setOnClickListener(v -> {});
        confirmButton.setOnClickListener(v -> {});
    }

}
