/*
 * Settings screen for the SupportPos option: a Switch turns it on or off and six check boxes
 * choose a term of 10, 20, 40, 100, 250 or 500. Both values are passed to JFUtils when changed and
 * read back from it in initData, and setCheck keeps the boxes behaving like one radio group.
 * initView binds views with ButterKnife, installs the Switch listener, shows a guide page over the
 * check area and then wires the boxes; when the fragment is destroyed a SupportEvent is posted on
 * the event bus.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.ToggleButton;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.event.SupportEvent;
import com.valbetor.quolib.utils.QuoUtils;

/**
 * Fields are filled by ButterKnife.bind in initView, so none may be touched before that call.
 */
public class SupportPosFragment extends BaseFragment {
    @BindView(R2.id.viewTitle)
    RelativeLayout viewTitle;
    @BindView(R2.id.cb_is_line_model)
    ToggleButton cbIsLineModel;
    @BindView(R2.id.line11)
    View line11;
    @BindView(R2.id.view_checks)
    FrameLayout viewChecks;
    @BindView(R2.id.rootView)
    LinearLayout rootView;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.btn_left_area)
    FrameLayout btnLeftArea;
    @BindView(R2.id.title_layout)
    FrameLayout titleLayout;
    @BindView(R2.id.line22)
    View line22;
    @BindView(R2.id.line33)
    View line33;
    @BindView(R2.id.tv_10)
    TextView tv10;
    @BindView(R2.id.cb_10)
    CheckBox cb10;
    @BindView(R2.id.line44)
    View line44;
    @BindView(R2.id.tv_20)
    TextView tv20;
    @BindView(R2.id.cb_20)
    CheckBox cb20;
    @BindView(R2.id.line55)
    View line55;
    @BindView(R2.id.tv_40)
    TextView tv40;
    @BindView(R2.id.cb_40)
    CheckBox cb40;
    @BindView(R2.id.line66)
    View line66;
    @BindView(R2.id.tv_100)
    TextView tv100;
    @BindView(R2.id.cb_100)
    CheckBox cb100;
    @BindView(R2.id.line77)
    View line77;
    @BindView(R2.id.tv_250)
    TextView tv250;
    @BindView(R2.id.cb_250)
    CheckBox cb250;
    @BindView(R2.id.tv_500)
    TextView tv500;
    @BindView(R2.id.cb_500)
    CheckBox cb500;
    @BindView(R2.id.tv_cycle)
    TextView tvCycle;

    @BindView(R2.id.btn_left)
    ImageView btnLeft;
    /**
     * Its state is mirrored onto checkBg by onSupportPosChanged.
     */
    @BindView(R2.id.check_view)
    Switch checkView;
    @BindView(R2.id.check_bg)
    CheckBox checkBg;
    @BindView(R2.id.tv_warring)
    TextView tvWarring;
    @BindView(R2.id.line1)
    View line1;
    @BindView(R2.id.line2)
    View line2;
    @BindView(R2.id.line3)
    View line3;
    @BindView(R2.id.tv_guide)
    TextView tvGuide;
    @BindView(R2.id.tv_guide_title)
    TextView tvGuideTitle;

    /**
     * Keeps the checkBg box in step with the Switch and hands the new state to the two-argument
     * JFUtils.isSupportPos, the counterpart of the one-argument read in initData.
     */
    private void onSupportPosChanged(CompoundButton view, boolean isChecked) {
        checkBg.setChecked(isChecked);
        JFUtils.isSupportPos(activity, isChecked);
    }

    /**
     * Unchecks every term box; setCheck calls it just before checking the chosen one.
     */
    private void clearCheck() {
        cb10.setChecked(false);
        cb20.setChecked(false);
        cb40.setChecked(false);
        cb100.setChecked(false);
        cb250.setChecked(false);
        cb500.setChecked(false);
    }

    /**
     * Each handler below only forwards its fixed term to setCheck; since a CheckBox toggles itself
     * on click, tapping the already checked 20 box unchecks it and setCheck(20) then checks it
     * again.
     */
    private void onCb10Clicked(View view) {
        setCheck(10);
    }

    private void onCb20Clicked(View view) {
        setCheck(20);

    }

    private void onCb40Clicked(View view) {
        setCheck(40);

    }

    private void onCb100Clicked(View view) {
        setCheck(100);

    }

    private void onCb250Clicked(View view) {
        setCheck(250);

    }

    private void onCb500Clicked(View view) {
        setCheck(500);
    }

    /**
     * Stores num through JFUtils.setSupportTerm and shows it; for example setCheck(40) clears all
     * six boxes and checks cb40.
     */
    private void setCheck(int num) {
        JFUtils.setSupportTerm(activity, num);
        // A value outside the six terms is still stored, but no case matches, so the boxes are
        // left exactly as they were.
        switch (num) {
            case 10:
                clearCheck();
                cb10.setChecked(true);
                break;
            case 20:
                clearCheck();
                cb20.setChecked(true);

                break;
            case 40:
                clearCheck();
                cb40.setChecked(true);
                break;
            case 100:
                clearCheck();
                cb100.setChecked(true);
                break;
            case 250:
                clearCheck();
                cb250.setChecked(true);
                break;
            case 500:
                clearCheck();
                cb500.setChecked(true);
                break;
        }
    }

    /**
     * Click listeners rather than change listeners are used, so the programmatic setChecked calls
     * in setCheck do not call back into it.
     */
    private void setListener() {
        cb10.setOnClickListener(view -> onCb10Clicked(view));
        cb20.setOnClickListener(view -> onCb20Clicked(view));

        cb40.setOnClickListener(view -> onCb40Clicked(view));
        cb100.setOnClickListener(view -> onCb100Clicked(view));
        cb250.setOnClickListener(view -> onCb250Clicked(view));
        cb500.setOnClickListener(view -> onCb500Clicked(view));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_support_pos;
    }

    @Override
    protected void initData() {
        // Reads the stored values back to restore the screen.
        boolean supportPos = JFUtils.isSupportPos(activity);
        // If this changes the Switch state, the listener set in initView fires and pushes the same
        // value back through onSupportPosChanged, which also syncs checkBg.
        checkView.setChecked(supportPos);
        // Whatever term JFUtils.getSupportTerm returns is written back by setCheck before the
        // matching box is checked.
        setCheck(JFUtils.getSupportTerm(activity));
    }

    @Override
    protected void initView(View view) {
        // Must come first: every field and the @OnClick handler are bound here.
        ButterKnife.bind(this, view);
        title.setText(R.string.support_text_title_name);
        checkView.setOnCheckedChangeListener((compoundButton, b) -> onSupportPosChanged(compoundButton, b));
        // The guide page highlights viewChecks, cannot be closed by tapping elsewhere, and is
        // closed through btn_confirm in its own layout; the inflation callback does nothing.
        NewbieGuide.with(this)
                .setLabel("SupportPosFragment")
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(viewChecks)
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.view_guide_support, R.id.btn_confirm).setOnLayoutInflatedListener((view1, controller) -> {

                        }))
                .show();
        // setListener needs the bound check boxes, so it stays after ButterKnife.bind.
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy; the event is built with no arguments.
        EventBusUtil.post(new SupportEvent(

        ));
    }

    /**
     * Bound by ButterKnife to the back area; the id check repeats the binding's filter.
     */
    @OnClick({R2.id.btn_left_area})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_area) {
           activity.onBackPressed();
        }
    }




    @Override
    public void updateTheme() {
        super.updateTheme();
        // Three theme colours are resolved for the current theme: textMain for the term labels and
        // cycle text, textTartText for the boxes and tip texts, line for the divider views.
        int textMain = themeManager.getThemeColor(activity, R.attr.text_color_main, UIUtils.getTheme(themeManager));
        int textTartText = themeManager.getThemeColor(activity, R.attr.text_color_title, UIUtils.getTheme(themeManager));
        int line = themeManager.getThemeColor(activity, R.attr.divider_line_color, UIUtils.getTheme(themeManager));
        cb10.setTextColor(textTartText);
        cb20.setTextColor(textTartText);
        cb40.setTextColor(textTartText);
        cb100.setTextColor(textTartText);
        cb250.setTextColor(textTartText);
        cb250.setTextColor(textTartText);
        cb500.setTextColor(textTartText);
        tvWarring.setTextColor(textTartText);
        tvGuide.setTextColor(textTartText);
        tvGuideTitle.setTextColor(textTartText);


        tv10.setTextColor(textMain);
        tv20.setTextColor(textMain);
        tv40.setTextColor(textMain);
        tv100.setTextColor(textMain);
        tv250.setTextColor(textMain);
        tv500.setTextColor(textMain);
        tvCycle.setTextColor(textMain);

        // line1 to line3 take the inherited bgColor, while line11 to line77 take the divider
        // colour.
        rootView.setBackgroundColor(foregroundColor);
        line1.setBackgroundColor(bgColor);
        line2.setBackgroundColor(bgColor);
        line3.setBackgroundColor(bgColor);
        line11.setBackgroundColor(line);
        line22.setBackgroundColor(line);
        line33.setBackgroundColor(line);
        line44.setBackgroundColor(line);
        line55.setBackgroundColor(line);
        line66.setBackgroundColor(line);
        line77.setBackgroundColor(line);
        // Each box gets a freshly resolved themed check drawable on its left side.
        cb10.setCompoundDrawablesWithIntrinsicBounds(themeManager.getThemeDrawable(activity, com.valbetor.userlib.R.attr.tips_checkbox_btn, UIUtils.getTheme(themeManager)), null, null, null);
        cb20.setCompoundDrawablesWithIntrinsicBounds(themeManager.getThemeDrawable(activity, com.valbetor.userlib.R.attr.tips_checkbox_btn, UIUtils.getTheme(themeManager)), null, null, null);
        cb40.setCompoundDrawablesWithIntrinsicBounds(themeManager.getThemeDrawable(activity, com.valbetor.userlib.R.attr.tips_checkbox_btn, UIUtils.getTheme(themeManager)), null, null, null);
        cb100.setCompoundDrawablesWithIntrinsicBounds(themeManager.getThemeDrawable(activity, com.valbetor.userlib.R.attr.tips_checkbox_btn, UIUtils.getTheme(themeManager)), null, null, null);
        cb250.setCompoundDrawablesWithIntrinsicBounds(themeManager.getThemeDrawable(activity, com.valbetor.userlib.R.attr.tips_checkbox_btn, UIUtils.getTheme(themeManager)), null, null, null);
        cb500.setCompoundDrawablesWithIntrinsicBounds(themeManager.getThemeDrawable(activity, com.valbetor.userlib.R.attr.tips_checkbox_btn, UIUtils.getTheme(themeManager)), null, null, null);


        // The title and back arrow use the shared common-module attributes.
        int txtcolor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        title.setTextColor(txtcolor);
        btnLeft.setImageResource(themeManager.getThemeValueResId(activity, com.valbetor.common.R.attr.common_left_arrow, UIUtils.getTheme(themeManager)));
        // checkBg resolves its drawable with QuoUtils.getTheme instead of UIUtils.getTheme.
        checkBg.setCompoundDrawablesWithIntrinsicBounds(themeManager.getThemeDrawable(activity, R.attr.line_model_check_bg, QuoUtils.getTheme(themeManager)), null, null, null);

    }
}
