/*
 * Collects the occupation details for the US market statement and submits them together with the
 * answers passed in as resultQuestions. On start the job defaults to 1, and getRefs loads the job,
 * industry and level lists and any saved defaults into three LinkedHashMaps keyed by integer code;
 * initRefView then fills the fields. Choosing a job calls setViewVisbility, which shows the
 * company, industry and level rows that job needs and either restores the saved defaults or clears
 * them. Each change to the company text, the industry or level selection, or the two checkboxes
 * reruns isToFinish to enable the finish button, whose click saves through the presenter, updates
 * the stored user info and closes the screen.
 */
package com.valbetor.usercenter.activity.usmarketstate;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.event.DialogEvent;
import com.valbetor.common.utils.PDFUtil;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.dialog.SelectorItemDialog;
import com.valbetor.usercenter.presenter.UsMarketStatementPresenter;
import com.valbetor.usercenter.vo.UsResultVo;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 美股市场声明信息补充
 */
@RuntimePermissions
public class UsMarketStatementInfomationActivity extends BaseTitleActivity implements View.OnClickListener{

    private TextView us_statement, txtJob, txtIndustry, txtLevel,ref_hint_cb_3 ;
    private EditText etCompany;
    private CheckBox cb1, cb2;
    private Button btnFinish;

    private RelativeLayout rlCompany,rlIndustry,rlLevel;
    private View line1, line2, line3;

    /**
     * Codes of the current choices. For industry and level, 0 means nothing is chosen, and
     * isToFinish rejects that while the matching row is visible.
     */
    private int jobCurrent = 0, industryCurrent = 0, levelCurrent = 0;//当前选中
    /**
     * Codes taken from the server's default object. setViewVisbility restores industry and level
     * from these whenever the chosen job equals jobDefault.
     */
    private int jobDefault = 0, industryDefault = 0, levelDefault = 0;//默认选中的哪个

    private String companyDefault;//默认的公司名称
    private String resultQuestions;//测试结果
    /**
     * Source of the screen. Values 0, 2 and 3 make the close button post a DialogEvent, and the
     * value is also sent in the event posted after a successful submit.
     */
    private int fromId;//来路

    /**
     * Code-to-label maps filled by parseArray. Insertion order is the order the selector dialog
     * lists items, and the keys are boxed Integers, so lookups with an int code match them.
     */
    private LinkedHashMap jobs;
    private LinkedHashMap industries;
    private LinkedHashMap levels;

    private UsMarketStatementPresenter presenter;

    /**
     * Empties the industry, company and level fields. The company setText fires the TextWatcher,
     * so the finish button is rechecked against whatever selection codes are set at that moment.
     */
    private void clear() {
        txtIndustry.setText("");
        etCompany.setText("");
        txtLevel.setText("");
    }

    /**
     * Loads the three reference lists and the defaults in one request behind a progress dialog,
     * which is dismissed on both success and error. A non-zero code shows the server message, and
     * a parse exception is only printed. Lists are merged into the maps with put, so a repeated
     * code replaces its label rather than emptying the map.
     */
    private void getRefs() {
        showProgressDialog();
        presenter.getStateRef(new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String data) {
                cancelProgressDialog();
                try{
                    JSONObject object = new JSONObject(data);
                    int code = object.optInt("code");
                    if(code == 0) {
                        JSONObject result = object.optJSONObject("result");
                        if(result != null) {
                            if(result.has("postTypeList")) {
                                parseArray(result.optJSONArray("postTypeList"),jobs);
                            }
                            if(result.has("vocationList")) {
                                parseArray(result.optJSONArray("vocationList"),industries);
                            }
                            if(result.has("postLevelList")) {
                                parseArray(result.optJSONArray("postLevelList"),levels);
                            }
                            // The default object is handled after the three lists so that its
                            // codes can be turned into labels.
                            if(result.has("default")) {
                                initRefView(result.optJSONObject("default"));
                            }
                        }
                    } else {
                        ToastUtil.showToast(UsMarketStatementInfomationActivity.this, object.optString("message"));
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException apiException) {
                cancelProgressDialog();
                ToastUtil.showToast(UsMarketStatementInfomationActivity.this, apiException.getMessage());
            }
        });
    }

    /**
     * Applies the server defaults by storing them as both current and default choices and showing
     * their labels where the maps have them. It then calls setViewVisbility with jobDefault, which
     * matches, so the defaults are kept, row visibility is set and no hint dialog appears.
     */
    private void initRefView(JSONObject jsonObject) {
        if(jsonObject == null) {
            return;
        }
        // A missing postType keeps the employee job set by setJobDefault; a missing vocation or
        // postLevel gives 0, which counts as "not chosen".
        jobCurrent = jsonObject.optInt("postType", jobCurrent);
        industryCurrent = jsonObject.optInt("vocation");
        levelCurrent = jsonObject.optInt("postLevel");
        // The codes are assigned before any setText, so the TextWatcher fired by etCompany.setText
        // checks the finish button against the new codes.
        jobDefault = jobCurrent;
        industryDefault = industryCurrent;
        levelDefault = levelCurrent;
        companyDefault = jsonObject.optString("companyName");

        if(!TextUtils.isEmpty(companyDefault)) {
            etCompany.setText(companyDefault);
        }
        // A code with no map entry gives null, which TextUtils.isEmpty treats as empty, so the
        // field keeps its previous text. For example, postType 3 with jobs {1, 2} leaves the
        // employee label in place.
        if(!TextUtils.isEmpty((String)jobs.get(jobDefault))) {
            txtJob.setText(""+jobs.get(jobDefault));
        }
        if(!TextUtils.isEmpty((String)industries.get(industryDefault))) {
            txtIndustry.setText(""+industries.get(industryDefault));
        }
        if( !TextUtils.isEmpty((String)levels.get(levelDefault))) {
             txtLevel.setText(""+levels.get(levelDefault));
        }
        setViewVisbility(jobDefault,false);
    }

    /**
     * Each visible row must be filled and both checkboxes ticked, while hidden rows are skipped.
     * For example, with job 2 the level row is gone, so levelCurrent 0 still passes; a job other
     * than 1 or 2 hides all three rows, and then only the checkboxes count.
     */
    private boolean isToFinish() {
        if (rlCompany.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etCompany.getText())) {
            return false;
        }
        if(rlIndustry.getVisibility() == View.VISIBLE && industryCurrent == 0) {
            return false;
        }
        if(rlLevel.getVisibility() == View.VISIBLE && levelCurrent == 0) {
            return false;
        }
        if (!cb1.isChecked()) {
            return false;
        }
        if(!cb2.isChecked()) {
            return false;
        }
        return true;
    }

    /**
     * 解析列表
     */
    private void parseArray(JSONArray jsonArray, LinkedHashMap keys) {
        // Each element's keyName becomes the key and its keyValue the label. A repeated keyName
        // replaces the label but keeps its first position in the LinkedHashMap.
        for(int i=0; i<jsonArray.length(); ++i) {
            JSONObject object = jsonArray.optJSONObject(i);
            keys.put(object.optInt("keyName"),object.optString("keyValue"));
        }
    }

    /**
     * 设置完成按钮状态
     */
    private void setBtnFinishEnable() {
        // Called after every input change so the button always reflects the latest isToFinish
        // result.
        if (isToFinish()) {
            btnFinish.setEnabled(true);
        } else {
            btnFinish.setEnabled(false);
        }
    }


    /**
     * 默认职位一般员工
     */
    private void setJobDefault() {
        // Sets the label and code 1 directly, without the jobs map, so the field has text before
        // the lists arrive. Code 1 is the job for which setViewVisbility shows all three rows.
        txtJob.setText(R.string.uc_employee);
        jobCurrent = 1;
    }

    /**
     * 显示隐藏相应的编辑框
     */
    private void setViewVisbility(int job,boolean isShowJobHintDlg) {
        // Job 1 needs company, industry and level; job 2 drops level; any other code hides all
        // three rows together with their divider lines.
        if(job == 1) {
            rlCompany.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            rlIndustry.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            rlLevel.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
        } else if(job == 2) {
            rlCompany.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            rlIndustry.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            rlLevel.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        } else {
            rlCompany.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            rlIndustry.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            rlLevel.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);

            // The hint dialog is posted 100 ms later and only when asked for, so the calls from
            // initRefView and from the dialog's own reset, which pass false, never open it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isShowJobHintDlg)
                       showJobHintDlg();
                }
            },100);
        }

        //如果默认职位与当前选择一致，则显示默认的公司，行业，级别
        if(jobDefault == job) {
            // Returning to the saved job brings back its industry, level and company.
            industryCurrent = industryDefault;
            levelCurrent = levelDefault;
            if(!TextUtils.isEmpty(companyDefault)) {
                etCompany.setText(companyDefault);
                // Focus and the caret move to the end of the restored company name.
                etCompany.setFocusable(true);
                etCompany.requestFocusFromTouch();
                etCompany.setSelection(companyDefault.length());
            }
            if(!TextUtils.isEmpty((String)industries.get(industryDefault))) {
                txtIndustry.setText(""+industries.get(industryDefault));
            }
            if( !TextUtils.isEmpty((String)levels.get(levelDefault))) {
                txtLevel.setText(""+levels.get(levelDefault));
            }
        } else {
            // The codes are zeroed before clear() because clear() fires the company TextWatcher,
            // which then checks the finish button against 0. Example: with default job 1 and
            // industry 5, picking job 2 sets industry to 0 and empties the fields, and picking job
            // 1 again restores industry 5.
            industryCurrent = 0;
            levelCurrent = 0;
            clear();
        }
    }

    /**
     * 显示职位提示
     */
    private void showJobHintDlg() {
        // Asks the user to confirm a job that needs no company details. BUTTON_POSITIVE only
        // dismisses, keeping the choice. BUTTON_NEGATIVE resets to job 1 and reapplies visibility
        // with false, so this dialog is not opened again.
        androidx.appcompat.app.AlertDialog dialog = new CommonDialog.Builder(UsMarketStatementInfomationActivity.this).setMessage(R.string.uc_ref_hint_3)
                .setLeftButton(R.string.uc_re_modify).setRightButton(R.string.uc_checked_right)
                .setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(which == DialogInterface.BUTTON_POSITIVE) {
                            //重新选择
                            dialog.dismiss();
                        }
                        if(which == DialogInterface.BUTTON_NEGATIVE) {
                            setJobDefault();
                            setViewVisbility(jobCurrent,false);
                        }
                    }
                }).create(1);
        dialog.show();
    }

    /**
     * 显示选择列表
     */
    private void showSelectors(String title, LinkedHashMap itemsMap, int current, SelectorItemDialog.SeletorDlgItemCB cb) {
        // Builds one radio entry per map key in insertion order and checks the one equal to
        // current. When current is 0 and 0 is not a key, none is checked. The picked code comes
        // back through cb.
        Iterator iter = itemsMap.keySet().iterator();
        int key;
        List<SelectorItemDialog.RatioInfo> ratios = new ArrayList<SelectorItemDialog.RatioInfo>();
        while (iter.hasNext()) {
            key = (int)iter.next();
            SelectorItemDialog.RatioInfo ratio = new SelectorItemDialog.RatioInfo(key, itemsMap.get(key).toString());
            if(key == current) {
                ratio.setCheck(true);
            }
            ratios.add(ratio);
        }

        SelectorItemDialog selectorDateDlg = new SelectorItemDialog(this,title,ratios);
        selectorDateDlg.setOnCheckListener(cb);
        selectorDateDlg.setCanceledOnTouchOutside(true);
        selectorDateDlg.show();
        // The dialog window's width is set to 300 dp, converted to pixels, once the dialog has
        // been shown.
        WindowManager.LayoutParams layoutParams = selectorDateDlg.getWindow().getAttributes();
        layoutParams.width = UIUtils.dip2px(this, 300);
        selectorDateDlg.getWindow().setAttributes(layoutParams);
    }
    /**
     * Opens this screen with the source id and the questionnaire result that the finish button
     * will submit.
     */
    public static void start(Context context,int fromId,String resultQuestions) {
        Intent intent = new Intent(context,UsMarketStatementInfomationActivity.class);
        intent.putExtra("fromId",fromId);
        intent.putExtra("resultQuestions",resultQuestions);
        context.startActivity(intent);
    }
    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_activity_us_market_statement_information;
    }

    @Override
    protected void onTitleBarLeftBtnClicked() {
        // Only sources 0, 2 and 3 broadcast the close event, but the screen finishes in every
        // case.
        if(fromId == 2 || fromId == 0 ||fromId == 3) {
            /*
             * 关闭所有的跟美股市场声明相关 的界面
             */
            DialogEvent dialogEvent = new DialogEvent(15, 3001);
            dialogEvent.setFormId(fromId);
            EventBus.getDefault().post(dialogEvent);
        }
        finish();
    }

    @Override
    protected void initData() {
        // setJobDefault writes to txtJob, so initView must already have bound the views. The
        // default job is set before the request so that initRefView can keep it when the response
        // has no postType.
        setJobDefault();
        getRefs();
    }

    @Override
    protected void initView() {
        if(getIntent() != null) {
            // -1 when missing, which matches none of the sources handled in onTitleBarLeftBtnClicked.
            fromId = getIntent().getIntExtra("fromId",-1);
            resultQuestions = getIntent().getStringExtra("resultQuestions");
        }
        titleBarView.setTitleTxt(R.string.uc_us_market_statement_title);
        titleBarView.setLeftBtnIcon(themeManager.getThemeValueResId(
                this, R.attr.com_ic_close, UIUtils.getTheme(themeManager)));

        // The presenter has to exist before getRefs runs from initData.
        presenter = new UsMarketStatementPresenter(this);
        us_statement = (TextView) findViewById(R.id.us_statement);
        ref_hint_cb_3 = (TextView)findViewById(R.id.ref_hint_cb_3);

        txtJob = (TextView) findViewById(R.id.rl_ref_1_txt_job);
        txtIndustry = (TextView) findViewById(R.id.rl_ref_3_content_industry);
        txtLevel= (TextView) findViewById(R.id.rl_ref_4_content_level);
        etCompany = (EditText) findViewById(R.id.rl_ref_2_edit_company);

        cb1 = (CheckBox) findViewById(R.id.ref_hint_cb_1);
        cb2 = (CheckBox)findViewById(R.id.ref_hint_cb_2);

        btnFinish = (Button) findViewById(R.id.ref_btn_finish);

        rlCompany = findViewById(R.id.rl_ref_2);
        rlIndustry = findViewById(R.id.rl_ref_3);
        rlLevel = findViewById(R.id.rl_ref_4);

        btnFinish.setOnClickListener(this);
        rlIndustry.setOnClickListener(this);
        rlLevel.setOnClickListener(this);
        findViewById(R.id.rl_ref_1).setOnClickListener(this);

        // The maps are created here, before getRefs can fill them.
        jobs = new LinkedHashMap();
        industries = new LinkedHashMap();
        levels = new LinkedHashMap();

        etCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including setText calls from clear() and initRefView, rechecks the
                // finish button.
                setBtnFinishEnable();
            }
        });
        cb1.setOnCheckedChangeListener(checkedChangeListener);
        cb2.setOnCheckedChangeListener(checkedChangeListener);

        line1 = findViewById(R.id.line_1);
        line2 = findViewById(R.id.line_2);
        line3 = findViewById(R.id.line_3);

        us_statement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the dispatcher so that the storage permissions are checked or
                // requested before openPdf runs.
                UsMarketStatementInfomationActivityPermissionsDispatcher.openPdfChecked(UsMarketStatementInfomationActivity.this);
            }
        });

        ref_hint_cb_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text beside the second checkbox toggles that checkbox, which fires
                // checkedChangeListener.
                cb2.setChecked(!cb2.isChecked());
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Submits resultQuestions with the current job code, company text, industry code and level
        // code. On code 0 it posts DialogEvent(15, fromId), clears the stored investor-statement
        // flag, stores the investor flag from the response and finishes. Any other result,
        // including null data, shows a generic failure toast.
        if (id == R.id.ref_btn_finish) {
            showProgressDialog();
            presenter.saveUsMarketStatement(resultQuestions,jobCurrent,etCompany.getText().toString(),industryCurrent,levelCurrent, new HttpResponseListener<UsResultVo>() {
                @Override
                public void onSuccess(UsResultVo data) {
                    cancelProgressDialog();
                    if (data != null && data.getCode() == 0) {
                        ToastUtil.showToast(UsMarketStatementInfomationActivity.this, R.string.uc_verification_done);
                        EventBus.getDefault().post(new DialogEvent(15,
                                fromId));
                        JFUserInfoVo userInfoVo = STKUserInfoManager.getUserInfo(UsMarketStatementInfomationActivity.this);
                        userInfoVo.setInvestorStmt(false);
                        userInfoVo.setInvestor(data.isInvestor());
                        STKUserInfoManager.saveMyInfo(UsMarketStatementInfomationActivity.this, userInfoVo);
                        finish();
                    } else {
                        ToastUtil.showToast(UsMarketStatementInfomationActivity.this, R.string.uc_qa_ask_failed);
                    }
                }
                @Override
                public void onErrorCode(ApiException apiException) {
                    cancelProgressDialog();
                    ToastUtil.showToast(UsMarketStatementInfomationActivity.this, apiException.getMessage());
                }
            });
        } else if (id == R.id.rl_ref_1) {
            showSelectors(getResources().getString(R.string.uc_job), jobs,jobCurrent, new SelectorItemDialog.SeletorDlgItemCB() {
                @Override
                public void onItemSelected(int code) {
                    // The job code is stored before setViewVisbility, which compares it with
                    // jobDefault and passes true, so a job with no rows opens the hint dialog.
                    jobCurrent = code;
                    txtJob.setText(jobs.get(code).toString());
                    setViewVisbility(code,true);
                }
            });
        } else if (id == R.id.rl_ref_3) {
            showSelectors(getResources().getString(R.string.uc_industry),industries,industryCurrent, new SelectorItemDialog.SeletorDlgItemCB() {
                @Override
                public void onItemSelected(int code) {
                    industryCurrent = code;
                    txtIndustry.setText(industries.get(code).toString());
                    setBtnFinishEnable();
                }
            });
        } else if (id == R.id.rl_ref_4) {
            showSelectors(getResources().getString(R.string.uc_level),levels,levelCurrent, new SelectorItemDialog.SeletorDlgItemCB() {
                @Override
                public void onItemSelected(int code) {
                    levelCurrent = code;
                    txtLevel.setText(levels.get(code).toString());
                    setBtnFinishEnable();
                }
            });
        }
    }


    /**
     * 确定同意checkbox状态改变
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking disables the button directly because isToFinish would fail anyway.
            // Checking reruns the full check, since the other box and the visible rows must also
            // pass.
            if (isChecked) {
                setBtnFinishEnable();
            } else {
                btnFinish.setEnabled(false);
            }
        }
    };

    class CustomUrlSpan extends ClickableSpan {
        private int color;
        public CustomUrlSpan(int color) {
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            PDFUtil.openFilePDF(UsMarketStatementInfomationActivity.this,
                    "http://nasdaqtrader.com/content/AdministrationSupport/AgreementsData/subagreemstandalone.pdf",
                    getResources().getString(R.string.uc_us_market_statement_title));
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);      //取消超链接的下划线
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so it does not leave the screen; the screen closes through the
        // title bar button or after a successful submit.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which calls openPdf when the request code matches
        // and the permissions were granted.
        UsMarketStatementInfomationActivityPermissionsDispatcher.handlePermissionsResult(this,requestCode,grantResults);
    }

    /**
     * Must not be private, because the dispatcher class calls it directly. It opens the statement
     * PDF through PDFUtil under the screen title.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void openPdf() {
        PDFUtil.openFilePDF(UsMarketStatementInfomationActivity.this,
                "http://nasdaqtrader.com/content/AdministrationSupport/AgreementsData/subagreemstandalone.pdf",
                getResources().getString(R.string.uc_us_market_statement_title));
    }

}
