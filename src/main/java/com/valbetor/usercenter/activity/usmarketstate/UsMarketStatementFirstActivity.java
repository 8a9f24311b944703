/*
 * First page of the statement flow: a ViewSwitcher whose starting child comes from the intent. A
 * refresh button asks UsMarketStatementPresenter for statement info; a code of 0 stores the
 * returned question JSON and shows child 1, and anything else shows child 0. The start button
 * forwards fromId and the question JSON to UsMarketStatementActivity and finishes, while next-time
 * and the title-bar close both go through closePage. The page also listens for a DialogEvent that
 * finishes it, and it ignores the hardware back key.
 */
package com.valbetor.usercenter.activity.usmarketstate;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ViewSwitcher;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.event.DialogEvent;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.presenter.UsMarketStatementPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UsMarketStatementFirstActivity extends BaseTitleActivity {

    /**
     * fromId values for which closing posts the DialogEvent; UsMarketStatementActivity checks the
     * same constants.
     */
    public static final int PAGE_MARKET = 0;
    public static final int PAGE_TRADE = 2;
    public static final int PAGE_TRADE_ACTIVITY = 3;

    private ViewSwitcher switcher;
    private int fromId;
    private String questions;

    private UsMarketStatementPresenter presenter;

    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_activity_us_market_statement_first;
    }

    @Override
    protected void onTitleBarLeftBtnClicked() {
        closePage();
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            // A missing fromId extra gives -1, which matches none of the PAGE constants, so
            // closePage then only finishes.
            fromId = getIntent().getIntExtra("fromId", -1);
            questions = getIntent().getStringExtra("questions");
        }

        titleBarView.setTitleTxt(R.string.uc_us_market_statement_title);
        titleBarView.setLeftBtnIcon(themeManager.getThemeValueResId(UsMarketStatementFirstActivity.this,
                R.attr.com_ic_close, UIUtils.getTheme(themeManager)));
        findViewById(R.id.us_market_state_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the questions field, which a successful refresh may have replaced with
                // fresh JSON from the server.
                UsMarketStatementActivity.start(UsMarketStatementFirstActivity.this, fromId, questions);
                finish();
            }
        });

        switcher = findViewById(R.id.state_first_viewswitcher);
        // Child 0 is shown when the caller sets no whichChild; refresh results can switch it
        // later.
        switcher.setDisplayedChild(getIntent().getIntExtra("whichChild", 0));
        findViewById(R.id.us_market_state_btn_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUsStatementInfo();
            }
        });

        findViewById(R.id.us_market_state_next_time).setOnClickListener(nextTimeClickListener);
        // Registered for the close event below; BaseActivity.onDestroy unregisters.
        registerEventBus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is swallowed, so the page is left through closePage or the start button.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    View.OnClickListener nextTimeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.us_market_state_next_time) {
                closePage();
            }

        }
    };

    private void closePage() {
        // Other fromId values finish without posting any event.
        if (fromId == PAGE_TRADE || fromId == PAGE_MARKET || fromId == PAGE_TRADE_ACTIVITY) {
            DialogEvent dialogEvent = new DialogEvent(15, 3001);
            dialogEvent.setFormId(fromId);
            EventBus.getDefault().post(dialogEvent);
        }
        finish();
    }

    public static void start(Activity activity, int whichChild, int fromId, String questions) {
        Intent intent = new Intent(activity, UsMarketStatementFirstActivity.class);
        intent.putExtra("whichChild", whichChild);
        intent.putExtra("fromId", fromId);
        intent.putExtra("questions", questions);
        // CLEAR_TOP removes the activities above an existing instance in the task when this page
        // is started again.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DialogEvent event) {
        // Only event 15 with id -1 closes this page; the (15, 3001) event this page posts itself
        // has a different id, so it does not finish the page here.
        if (event.dialog == 15 && event.id == -1) {
            finish();
        }
    }

    private void getUsStatementInfo() {
        // The presenter is created on the first refresh and reused afterwards.
        if (presenter == null) {
            presenter = new UsMarketStatementPresenter(this);
        }

        showProgressDialog();

        presenter.isShowUsMarketState(new HttpResponseListener<String>() {

            @Override
            public void onErrorCode(ApiException e) {
                // Both callbacks dismiss the progress dialog first; an error falls back to child 0
                // and shows the error message.
                UsMarketStatementFirstActivity.this.cancelProgressDialog();
                switcher.setDisplayedChild(0);
                ToastUtil.showToast(UsMarketStatementFirstActivity.this, e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                UsMarketStatementFirstActivity.this.cancelProgressDialog();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        // A response without result makes result null, and the resulting
                        // NullPointerException is caught below with only a stack trace, leaving
                        // the displayed child unchanged; a missing questions key stores an empty
                        // string.
                        JSONObject result = jsonObject.optJSONObject("result");
                        questions = result.optString("questions");
                        switcher.setDisplayedChild(1);
                    } else {
                        switcher.setDisplayedChild(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
