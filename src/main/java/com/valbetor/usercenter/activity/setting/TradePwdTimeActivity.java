/*
 * Lets the user pick how long the trade password stays unlocked, using four radio buttons that map
 * to 15, 30, 60 or 180. initData reads the stored value from the sp_config preferences and checks
 * the matching button. Any later change of the checked button is written back to the same key at
 * once through the group listener.
 */
package com.valbetor.usercenter.activity.setting;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.usercenter.R;

/**
 * 交易密码锁定时间
 */

public class TradePwdTimeActivity extends BaseTitleActivity  {

    private RadioGroup select_time_group;
    private RadioButton zeroRadioBtn;
    private RadioButton fiveRadioBtn;
    private RadioButton tenRadioBtn;
    private RadioButton twentyRadioBtn;


    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_activity_trade_pwd_time;
    }

    @Override
    protected void initView() {
        titleBarView.setTitleTxt(R.string.uc_trade_pwd_time);


        zeroRadioBtn = (RadioButton) findViewById(R.id.zero);
        fiveRadioBtn = (RadioButton) findViewById(R.id.five);
        tenRadioBtn = (RadioButton) findViewById(R.id.ten);
        twentyRadioBtn = (RadioButton) findViewById(R.id.twenty);


        initRadioBtnIcon(zeroRadioBtn);
        initRadioBtnIcon(fiveRadioBtn);
        initRadioBtnIcon(tenRadioBtn);
        initRadioBtnIcon(twentyRadioBtn);


        select_time_group = (RadioGroup) findViewById(R.id.select_time_group);
        // There is no save button: each change of the checked button persists at once.
        select_time_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                saveTradeLockCycle(checkedId);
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
     * 初始化 radioBtn 图片
     */
    private void initRadioBtnIcon(RadioButton btn) {
        // setCompoundDrawables uses the drawable's own bounds, so the 20dp square set below
        // decides the icon size; without setBounds the icon would have empty bounds.
        int iconSize = UIUtils.dip2px(this, 20);
        Drawable selectedDrawable = ContextCompat.getDrawable(this, R.drawable.red_selected);
        Drawable normalDrawable   = ContextCompat.getDrawable(this, R.drawable.red_selected_transparent);

        StateListDrawable checkBoxDrawable = new StateListDrawable();
        checkBoxDrawable.setBounds(0, 0, iconSize, iconSize);

        // StateListDrawable uses the first entry that matches, so the checked state has to be
        // added before the unchecked one.
        checkBoxDrawable.addState(new int[]{android.R.attr.state_checked}, selectedDrawable);
        checkBoxDrawable.addState(new int[]{-android.R.attr.state_checked},  normalDrawable);

        btn.setCompoundDrawables(null,null,checkBoxDrawable,null);

    }


    /**
     * 保存交易锁定周期
     *
     */
    private void saveTradeLockCycle(int checkedId) {
        // Button ids map to zero→15, five→30, ten→60, twenty→180. An id that matches none of them,
        // such as the -1 RadioGroup reports when the check is cleared, stores -1.
        int setValue = -1;
        if(checkedId == R.id.zero) {
            setValue =  15;
        } else if(checkedId == R.id.five) {
            setValue =  30;
        } else if(checkedId == R.id.ten) {
            setValue =  60;
        } else if(checkedId == R.id.twenty) {
            setValue =  180;
        }
        SharePreferencesUtils.putInt(this, "sp_config", "security_settings_trade_pwd_cycle", setValue);
    }


    @Override
    protected void initData() {
        // When nothing is stored the default is 60, which checks the ten button. A stored 180 is
        // rewritten to 15 and saved again before the buttons are set.
        int cycle = SharePreferencesUtils.getInt(this, "sp_config", "security_settings_trade_pwd_cycle", 60);
        if(cycle == 180 ) {
            cycle =  15;
            SharePreferencesUtils.putInt(mActivity, "sp_config", "security_settings_trade_pwd_cycle", cycle);
        }
        setRadioBtnStatus(cycle);
    }

    private void setRadioBtnStatus(int cycle) {
        // A value outside the four cases leaves every button unchecked.
        switch (cycle) {
            case 15:
                zeroRadioBtn.setChecked(true);
                break;
            case 30:
                fiveRadioBtn.setChecked(true);
                break;
            case 60:
                tenRadioBtn.setChecked(true);
                break;
            case 180:
                twentyRadioBtn.setChecked(true);
                break;

            default:
                break;
        }
    }
}
