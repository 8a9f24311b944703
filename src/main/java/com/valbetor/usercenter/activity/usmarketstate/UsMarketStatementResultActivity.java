/*
 * Shows the result of the US market statement questionnaire and sends the user on from there,
 * passing fromId along. The result string sets isMajor, and initResultView chooses the image, text
 * and buttons from it. The buttons either restart the questionnaire with the stored questions or
 * open the information screen with resultQuestions.
 */
package com.valbetor.usercenter.activity.usmarketstate;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.event.DialogEvent;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.usercenter.R;
import com.valbetor.userlib.util.GlobalUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 美股市场声明测试结果
 */
public class UsMarketStatementResultActivity extends BaseTitleActivity implements View.OnClickListener{
    private TextView txtResultDes1,btnResult,btnCommit;
    /**
     * Set when resultQuestions contains the character 1. It decides both the layout and where the
     * main button leads.
     */
    private boolean isMajor = false;//是否通过测试的事专业投资者

    private ImageView imgResult;
    private View unprofessionalArea;
    private String questions;//问题及答案
    private String resultQuestions;//结果选择
    private int fromId;
    private void initResultView() {
        // With isMajor set, the fail image and the service-number text are shown, the main button
        // reads retest, and a second commit button appears. Otherwise the success text and the
        // unprofessional area are shown, and the commit button is hidden.
        if(isMajor) {//专业
            imgResult.setImageResource(R.drawable.uc_ic_test_fail);
            txtResultDes1.setText(getString(R.string.uc_us_market_statement_test_result_fail,
                    GlobalUtil.getServiceNumberCN(this)));
            unprofessionalArea.setVisibility(View.GONE);
            btnResult.setText(R.string.uc_us_market_statement_retest);

            btnCommit.setVisibility(View.VISIBLE);
        } else {
            imgResult.setImageResource(R.drawable.uc_ic_test_success);
            txtResultDes1.setText(R.string.uc_us_market_statement_test_result_yes_1);

            unprofessionalArea.setVisibility(View.VISIBLE);
            btnResult.setText(R.string.uc_us_market_statement_test_test_next);
            btnCommit.setVisibility(View.GONE);
        }
    }

    public static void start(Context context,int fromId,String questions,String resultQuestions) {
        Intent intent = new Intent(context,UsMarketStatementResultActivity.class);
        intent.putExtra("fromId",fromId);
        intent.putExtra("questions",questions);
        intent.putExtra("resultQuestions",resultQuestions);
        context.startActivity(intent);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_activity_us_market_statement_result;
    }

    @Override
    protected void initView() {
        if(getIntent() != null) {
            // Defaults to -1 when missing, which matches none of the sources that post the close
            // event.
            fromId = getIntent().getIntExtra("fromId",-1);
            questions = getIntent().getStringExtra("questions");
            resultQuestions = getIntent().getStringExtra("resultQuestions");
            // A 1 anywhere in the string counts: for example, "0,1,0" sets isMajor, while "0,0,0"
            // leaves it false.
            if(resultQuestions.contains("1")) {//有1为专业投资者
                isMajor = true;
            }
        }
        unprofessionalArea = findViewById(R.id.unprofessional_area);
        txtResultDes1 = (TextView)findViewById(R.id.txt_test_result_des_1);
        imgResult = (ImageView)findViewById(R.id.img_test_result);
        btnResult = (TextView)findViewById(R.id.us_question_btn_next);
        btnCommit = (TextView)findViewById(R.id.us_question_commit);
        btnResult.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        titleBarView.setTitleTxt(R.string.uc_us_market_statement_title);
        titleBarView.setLeftBtnIcon(themeManager.getThemeValueResId(
                this, R.attr.com_ic_close, UIUtils.getTheme(themeManager)));
        initResultView();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.us_question_btn_next) {
            // When isMajor is set, the main button restarts the questionnaire with the original
            // questions; otherwise it goes on to the information screen. Either way this screen
            // finishes so it is not left behind.
            if(isMajor) {
                //重新测试
                UsMarketStatementActivity.start(this,fromId,questions);
            } else {
                UsMarketStatementInfomationActivity.start(this, fromId, resultQuestions);
            }
            finish();
        } else if (id == R.id.us_question_commit) {
            // The commit button, visible only when isMajor is set, goes to the information screen
            // with the same resultQuestions and then finishes this screen.
            UsMarketStatementInfomationActivity.start(this,fromId,resultQuestions);
            finish();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the title bar close button is the way out of this screen.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onTitleBarLeftBtnClicked() {
        // Sources 0, 2 and 3 broadcast the close event before finishing, as the information screen
        // does.
        if(fromId == 2 || fromId == 0 || fromId == 3) {
            /*
             * 关闭所有的跟美股市场声明相关 的界面
             */
            DialogEvent dialogEvent = new DialogEvent(15, 3001);
            dialogEvent.setFormId(fromId);
            EventBus.getDefault().post(dialogEvent);
        }
        finish();
    }
}
