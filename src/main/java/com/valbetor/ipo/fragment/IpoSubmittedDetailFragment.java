/*
 * Shows one company from a filed-listing list. initData fills the name, apply date, pass-hearing
 * date and status straight from the "data" argument. It then asks the presenter for details by
 * company name and fills the profile text and one row per sponsor from the JSON reply. Tapping the
 * sponsor title opens a progress dialog that loadFeild or putSubmittedData closes; tapping the
 * document title disables it until the fragment resumes. updateTheme colours the bound text views,
 * the dividers, and the root and description backgrounds from the current theme.
 */
package com.valbetor.ipo.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.presenter.IpoSubmittedPresent;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.view.IIpoSubmittedView;
import com.valbetor.ipo.vo.IpoNewSubmittedListVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首次递表 --》 已递表
 */
public class IpoSubmittedDetailFragment extends BaseFragment implements IIpoSubmittedView {
    @BindView(R2.id.rl_pass_date)
    RelativeLayout rlPassDate;
    @BindView(R2.id.tv_com_name)
    TextView tvComName;
    @BindView(R2.id.tv_put_date)
    TextView tvPutDate;
    @BindView(R2.id.tv_status)
    TextView tvStatus;
    @BindView(R2.id.tv_pass_date)
    TextView tvPassDate;
    @BindView(R2.id.tv_com_desc)
    TextView tvComDesc;
    @BindView(R2.id.tv_rec_name)
    TextView tvRecName;
    @BindView(R2.id.rec_layout)
    LinearLayout recLayout;
    @BindView(R2.id.tv_doc)
    TextView tvDoc;
    @BindView(R2.id.line1)
    View line11;
    @BindView(R2.id.line2)
    View line22;
    @BindView(R2.id.line3)
    View line33;
    @BindView(R2.id.line4)
    View line44;
    @BindView(R2.id.line5)
    View line55;
    @BindView(R2.id.line6)
    View line66;
    @BindView(R2.id.tv_com_name_title)
    TextView tvComNameTitle;
    @BindView(R2.id.tv_put_date_title)
    TextView tvPutDateTitle;
    @BindView(R2.id.tv_status_title)
    TextView tvStatusTitle;
    @BindView(R2.id.tv_pass_date_title)
    TextView tvPassDateTitle;
    @BindView(R2.id.tv_com_desc_title)
    TextView tvComDescTitle;
    @BindView(R2.id.tv_rec_name_title)
    TextView tvRecNameTitle;
    @BindView(R2.id.tv_doc_title)
    TextView tvDocTitle;
    @BindView(R2.id.desc_view)
    LinearLayout descView;
    @BindView(R2.id.root_view)
    NestedScrollView rootView;

    /**
     * Created on the first initData and reused afterwards, so repeat calls don't build a second
     * presenter.
     */
    private IpoSubmittedPresent present;

    private IpoNewSubmittedListVo.ResultDTO data;

    @Override
    protected int getLayoutResource() {
        return R.layout.ipo_fragment_submitted_detail;
    }

    @Override
    protected void initData() {
        // Writes into fields such as tvComName that are bound in initView, so views must be bound
        // before this runs.
        data = (IpoNewSubmittedListVo.ResultDTO) getArguments().getSerializable("data");
        tvComName.setText(data.getCompanyName());
        tvPutDate.setText(DateTimeUtils.formatDate(data.getApplyDate(), "yyyyMMdd"));
        tvPassDate.setText(DateTimeUtils.formatDate(data.getPassHearingDate(), "yyyyMMdd"));
        // Status 2 picks the pass text and shows the pass-date row; any other value picks the
        // other text and hides the row, so the pass date is seen only for status 2.
        tvStatus.setText(data.getSelStatus() == 2 ? R.string.ipo_sub_status_choose_pass : R.string.ipo_sub_status_choose_option);
        if (data.getSelStatus() == 2) {
            rlPassDate.setVisibility(View.VISIBLE);
        } else {
            rlPassDate.setVisibility(View.GONE);
        }
        if (present == null) {
            present = new IpoSubmittedPresent(this, activity);
        }
        present.getSubmittedDetail(data.getCompanyName(), new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String jsonStr) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // Only a code of 0 fills the views; other codes and JSON errors leave the
                    // profile and sponsor area as they were.
                    if (jsonObject.optInt("code") == 0) {
                        JSONObject resultTO = jsonObject.optJSONObject("result");
                        tvComDesc.setText(resultTO.optString("comProfile"));
                        JSONArray sponsor = resultTO.optJSONArray("sponsor");
                        // An absent or empty sponsor array adds no rows, and rows are appended to
                        // recLayout rather than replacing any already there.
                        if (sponsor != null && sponsor.length() > 0) {
                            setRecLayout(sponsor);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {

            }
        });
    }

    @Override
    protected void initView(View v) {
        ButterKnife.bind(this, v);
    }

    /**
     * Each sponsor becomes a single-line, end-ellipsized, right-aligned 14sp text view in the
     * title colour. Example: three sponsors give three rows; the first has no top margin and the
     * next two sit 10dp below the row before.
     */
    @SuppressLint("RtlHardcoded")
    private void setRecLayout(JSONArray sponsor) {
        int titleColor = themeManager.getThemeColor(activity, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(themeManager));
        for (int i = 0; i < sponsor.length(); i++) {
            String person = sponsor.optString(i);
            TextView tv = new TextView(activity);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(titleColor);
            tv.setText(person);
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.RIGHT);
            recLayout.addView(tv);
            // Layout params are read after addView because the parent assigns LinearLayout params
            // when adding; before that, getLayoutParams would return nothing to cast.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
            params.setMargins(0, i == 0 ? 0 : UIUtils.dip2px(activity, 10), 0, 0);
            tv.setLayoutParams(params);
        }
    }

    @OnClick({R2.id.tv_rec_name, R2.id.tv_doc})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_rec_name) {
            // The dialog opened here stays up until loadFeild or putSubmittedData dismisses it.
            showProgressDialog();

        } else if (id == R.id.tv_doc) {
            // Disabled to block repeat taps; onResume enables it again.
            tvDoc.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check keeps onResume from failing when the view isn't bound.
        if (tvDoc != null) {
            tvDoc.setEnabled(true);
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        int titleColor = themeManager.getThemeColor(activity, R.attr.ipo_title_text_color, IpoUtils.getTheme(themeManager));
        int incontentTitleColor = themeManager.getThemeColor(activity, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(themeManager));
        // Sponsor and document titles take a fixed link colour rather than a theme attribute, so
        // they look the same in every theme.
        int titleColor1 = activity.getResources().getColor(R.color.ipo_link_color);
        int lineColor = themeManager.getThemeColor(activity, R.attr.com_divider_color_2, UIUtils.getTheme(themeManager));
        tvComName.setTextColor(incontentTitleColor);
        tvPutDate.setTextColor(incontentTitleColor);
        tvStatus.setTextColor(incontentTitleColor);
        tvPassDate.setTextColor(incontentTitleColor);
        tvComDesc.setTextColor(incontentTitleColor);
        tvRecName.setTextColor(titleColor1);
        tvDoc.setTextColor(titleColor1);
        line11.setBackgroundColor(lineColor);
        line22.setBackgroundColor(lineColor);
        line33.setBackgroundColor(lineColor);
        line44.setBackgroundColor(lineColor);
        line55.setBackgroundColor(lineColor);
        line66.setBackgroundColor(lineColor);
        tvComNameTitle.setTextColor(titleColor);
        tvPutDateTitle.setTextColor(titleColor);
        tvStatusTitle.setTextColor(titleColor);
        tvPassDateTitle.setTextColor(titleColor);
        tvComDescTitle.setTextColor(titleColor);
        tvRecNameTitle.setTextColor(titleColor);
        tvDocTitle.setTextColor(titleColor);
        int bg = themeManager.getThemeColor(activity, R.attr.ipo_tabs_colors, IpoUtils.getTheme(themeManager));
        rootView.setBackgroundColor(bg);
        descView.setBackgroundColor(themeManager.getThemeColor(activity, com.valbetor.common.R.attr.common_title_area_color, UIUtils.getTheme(themeManager)));
    }

    @Override
    public void loadFeild(String error) {
        // Returns early while the activity finishes, so the dialog isn't touched on a closing
        // screen.
        if (activity.isFinishing()) {
            return;
        }
        dismisProgressDialog();
    }

    @Override
    public void putSubmittedData(IpoNewSubmittedListVo.ResultBean data) {
        if (activity.isFinishing()) {
            return;
        }
        dismisProgressDialog();
    }
}
