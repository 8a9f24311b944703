/*
 * Lets the user pick the gesture-lock cycle from 0, 5, 10 or 20 with a radio group, and stores
 * each choice through SecuritySettingsPresenter. initData depends on initView having created the
 * presenter and found the buttons, because it checks the button that matches the saved cycle. Each
 * change in the group maps the checked id to its cycle and saves it at once.
 */
package com.valbetor.usercenter.activity.setting;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.iview.ISecuritySettingsView;
import com.valbetor.usercenter.presenter.SecuritySettingsPresenter;

public class GesturalPwdTimeActivity extends BaseTitleActivity implements ISecuritySettingsView{
    private RadioButton zeroRadioBtn;
    private RadioButton fiveRadioBtn;
    private RadioButton tenRadioBtn;
    private RadioButton twentyRadioBtn;

    private RadioGroup select_time_group;
    private SecuritySettingsPresenter presenter;
    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_activity_gestural_pwd_time;
    }

    @Override
    protected void initData() {
        // Checking a button here also fires the group listener set in initView, so the loaded
        // cycle is saved again unchanged.
        setRadioBtnStatus(presenter.getGesturalLockCycle(getApplicationContext()));
    }

    private void setRadioBtnStatus(int cycle) {
        // Any stored value outside 0, 5, 10 and 20 leaves every button unchecked.
        switch (cycle) {
            case 0:
                zeroRadioBtn.setChecked(true);
                break;
            case 5:
                fiveRadioBtn.setChecked(true);
                break;
            case 10:
                tenRadioBtn.setChecked(true);
                break;
            case 20:
                twentyRadioBtn.setChecked(true);
                break;
        }
    }

    @Override
    public void setGesturalPwdAreaVisibility(boolean visibility) {

    }

    @Override
    protected void initView() {
        presenter = new SecuritySettingsPresenter(this);
        titleBarView.setTitleTxt(R.string.uc_gestural_pwd_time);
        zeroRadioBtn = findViewById(R.id.zero);
        fiveRadioBtn = findViewById(R.id.five);
        tenRadioBtn = findViewById(R.id.ten);
        twentyRadioBtn = findViewById(R.id.twenty);
        initRadioBtnIcon(zeroRadioBtn);
        initRadioBtnIcon(fiveRadioBtn);
        initRadioBtnIcon(tenRadioBtn);
        initRadioBtnIcon(twentyRadioBtn);
        select_time_group = findViewById(R.id.select_time_group);
        // Each selection is saved immediately; the screen has no separate confirm step.
        select_time_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                saveGesturalLockCycle(checkedId);
            }
        });
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        zeroRadioBtn.setTextColor(titleColor);
        fiveRadioBtn.setTextColor(titleColor);
        tenRadioBtn.setTextColor(titleColor);
        twentyRadioBtn.setTextColor(titleColor);
        select_time_group.setBackgroundColor(foregroundColor);
        findViewById(R.id.root_view).setBackgroundColor(bgColor);
    }

    /**
     * Builds a right-hand indicator that swaps images with the checked state; setCompoundDrawables
     * uses the drawable's own bounds, so they are set here to a 20dp square.
     */
    private void initRadioBtnIcon(RadioButton radioBtn) {
        int dp =  UIUtils.dip2px(this, 20);
        Drawable checkedImg = ContextCompat.getDrawable(this, R.drawable.red_selected);
        Drawable notCheckedImg = ContextCompat.getDrawable(this, R.drawable.red_selected_transparent);
        StateListDrawable selectedDrawable = new StateListDrawable();
        selectedDrawable.setBounds(0, 0, dp, dp);
        selectedDrawable.addState(new int[]{android.R.attr.state_checked}, checkedImg);
        // A negative state id matches when the button is not checked.
        selectedDrawable.addState(new int[]{-android.R.attr.state_checked}, notCheckedImg);
        radioBtn.setCompoundDrawables(null, null, selectedDrawable, null);//setCompoundDrawables方法参数对应Left top   right  bottom
    }

    private void saveGesturalLockCycle(int viewId) {
        // If the id matches none of the four buttons, -1 is passed to the presenter unchanged.
        int cycle = -1;
        if (viewId == R.id.zero) {
            cycle = 0;
        } else if (viewId == R.id.five) {
            cycle = 5;
        } else if (viewId == R.id.ten) {
            cycle = 10;
        } else if (viewId == R.id.twenty) {
            cycle = 20;
        }
        presenter.saveGesturalLockCycle(getApplicationContext(), cycle);
    }

    /**
     * These view callbacks are not used by this screen.
     */
    @Override
    public void setGesturalPwd() {

    }

    @Override
    public void validateGestural(int gesturalLockCycle) {

    }

    @Override
    public void showToast(String msg) {

    }
}
