/*
 * Runs a questionnaire whose questions arrive as a JSON list in the launching intent, then hands
 * the collected answers to the result screen. initView parses the JSON and fills a RecyclerView
 * through QuestionAdaptor, which calls resultChange each time an answer is picked. Answers are
 * kept in a TreeMap keyed by question number. The Next button is enabled only when every question
 * has an answer, and its click encodes the answers as a dash-separated string. Hardware back is
 * ignored, so the page is left only through Next or the title-bar close button.
 */
package com.valbetor.usercenter.activity.usmarketstate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.event.DialogEvent;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.adapter.QuestionAdaptor;
import com.valbetor.usercenter.vo.QuestionsVO;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class UsMarketStatementActivity extends BaseTitleActivity implements View.OnClickListener, QuestionAdaptor.ResultChangeListener {

    private RecyclerView recyclerView;
    private QuestionAdaptor adaptor;
    private ArrayList<QuestionsVO> mQquestions;
    /**
     * Sorted by question key, so the answer string lists answers in ascending question order;
     * answering the same question again replaces its earlier answer.
     */
    private TreeMap<Integer, Integer> resultQuestions = new TreeMap<Integer, Integer>();
    private int fromId;
    private String questions;
    private Button btnNext;

    //初始化问题视图
    private void initQuestionView() {
        // With no parsed questions no adapter is set, so the list stays empty and resultChange is
        // never called.
        if (mQquestions == null) return;

        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        adaptor = new QuestionAdaptor(this, mQquestions);
        adaptor.setResultChangeListener(this);
        recyclerView.setAdapter(adaptor);
    }

    //解析问题json
    private void parseQuestions(String questions) {
        if (TextUtils.isEmpty(questions)) return;
        this.questions = questions;
        // The raw JSON is kept in questions so it can be passed on unchanged to the result screen;
        // the cast relies on Gson building an ArrayList for the TypeToken type.
        mQquestions = (ArrayList<QuestionsVO>) GsonManager.getInstance().fromJson(questions,
                new TypeToken<ArrayList<QuestionsVO>>() {
                }.getType());
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_activity_us_market_statement;
    }

    @Override
    protected void onTitleBarLeftBtnClicked() {
        // For the three listed source pages, a DialogEvent (15, 3001) carrying fromId is posted
        // before finishing; UsMarketStatementFirstActivity.closePage makes the same check.
        if (fromId == UsMarketStatementFirstActivity.PAGE_TRADE ||
                fromId == UsMarketStatementFirstActivity.PAGE_MARKET ||
                fromId == UsMarketStatementFirstActivity.PAGE_TRADE_ACTIVITY) {
            DialogEvent dialogEvent = new DialogEvent(15, 3001);
            dialogEvent.setFormId(fromId);
            EventBus.getDefault().post(dialogEvent);
        }
        finish();
    }

    @Override
    protected void initView() {
        fromId = getIntent().getIntExtra("fromId", -1);
        String questionJson = getIntent().getStringExtra("questions");
        parseQuestions(questionJson);
        titleBarView.setTitleTxt(R.string.uc_us_market_statement_title);
        titleBarView.setLeftBtnIcon(themeManager.getThemeValueResId(UsMarketStatementActivity.this,
                R.attr.com_ic_close, UIUtils.getTheme(themeManager)));
        recyclerView = findViewById(R.id.recycler_view);
        btnNext = findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        findViewById(R.id.us_market_img_non_prefessional).setOnClickListener(this);

        initQuestionView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            StringBuilder sb = new StringBuilder();
            // Joins answers with "-" except before the entry keyed 1, e.g. answers {1→2, 2→1, 3→3}
            // give "2-1-3".
            for (Map.Entry<Integer, Integer> model : resultQuestions.entrySet()) {
                if (model.getKey() != 1) {
                    sb.append("-");
                }
                sb.append(model.getValue());
            }
            // The result screen receives the original question JSON and the answer string; this
            // page finishes, so the user does not return to it.
            UsMarketStatementResultActivity.start(this, fromId, questions, sb.toString());
            finish();
        } else if (id == R.id.us_market_img_non_prefessional) {
            popNonPrefessionalDlg();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user from leaving without either the close button or
        // Next.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void resultChange(int question, int answer) {
        resultQuestions.put(question, answer);
        // Compares the answered count with the question count, e.g. 3 of 4 answered keeps Next
        // disabled until the fourth answer arrives.
        if (resultQuestions.size() == mQquestions.size()) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }

    public static void start(Context context, int formId, String questions) {
        Intent intent = new Intent(context, UsMarketStatementActivity.class);
        intent.putExtra("fromId", formId);
        intent.putExtra("questions", questions);
        context.startActivity(intent);
    }

    private void popNonPrefessionalDlg() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View dlgView = LayoutInflater.from(this).inflate(R.layout.uc_us_market_non_prefessional_dlg_layout, null);
        dialog.setView(dlgView);
        dlgView.findViewById(R.id.non_prefessional_dlg_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog closes only through its confirm button, not by a touch outside it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The window size is set after show(), with 330 by 555 dp converted to pixels.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = UIUtils.dip2px(this, 330);
        layoutParams.height = UIUtils.dip2px(this, 555);
        dialog.getWindow().setAttributes(layoutParams);
    }
}
