/*
 * Shows margin-financing data for one IPO stock on a stock-detail page. initData reads the stock
 * from the fragment arguments, creates a presenter and asks it for that stock's margin data. The
 * presenter answers through putData on success or loadFeild on failure. Both routes go to
 * showData, which feeds two child fragments (the detail and its history) and fills the summary
 * texts, using "--" when data is missing. updateTheme recolours the bound views, so initView must
 * bind them before any of these callbacks touch them. The activity, canPurchaseBean, contentView
 * and themeManager members are inherited.
 */
package com.valbetor.ipo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.InterceptTouchEventLayout;
import com.valbetor.ipo.presenter.IpoStkDetailMarginPresent;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.view.IIpoStkMarginView;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.ipo.vo.IpoStkMarginVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

/**
 * 股票信息 Margin
 */
public class IpoStkDetailMarginFragment extends IpoBaseStkDetailFragment implements IIpoStkMarginView {

    /**
     * The ids come from R2 so they can be used in annotations. The fields are package-private so
     * the binding class can assign them.
     */
    @BindView(R2.id.tv_margin_total_title)
    TextView tvMarginTotalTitle;
    @BindView(R2.id.tv_margin_now_title)
    TextView tvMarginNowTitle;
    @BindView(R2.id.tv_margin_fund_total_title)
    TextView tvMarginFundTotalTitle;
    @BindView(R2.id.tv_margin_fund_total)
    TextView tvMarginFundTotal;
    @BindView(R2.id.tv_margin_pool_title)
    TextView tvMarginPoolTitle;
    @BindView(R2.id.tv_margin_pool)
    TextView tvMarginPool;
    @BindView(R2.id.tv_margin_purchase_title)
    TextView tvMarginPurchaseTitle;
    @BindView(R2.id.tv_margin_purchase)
    TextView tvMarginPurchase;
    @BindView(R2.id.tv_margin_detail_title)
    TextView tvMarginDetailTitle;
    @BindView(R2.id.rl_margin_detail)
    FrameLayout rlMarginDetail;
    @BindView(R2.id.rl_margin_timeshare)
    FrameLayout rlMarginTimeline;
    @BindView(R2.id.intercept_event_layout)
    InterceptTouchEventLayout interceptEventLayout;

    @BindView(R2.id.line_1)
    View line1;
    @BindView(R2.id.line_2)
    View line2;
    @BindView(R2.id.line_3)
    View line3;
    @BindView(R2.id.line_4)
    View line4;

    @BindView(R2.id.line_11)
    View line11;
    @BindView(R2.id.line_22)
    View line22;
    @BindView(R2.id.line_3_3)
    View line33;
    @BindView(R2.id.tv_warring)
    TextView tvWarring;

    /**
     * Created the first time initData runs and reused on later runs.
     */
    private IpoStkDetailMarginPresent present;


    /**
     * The argument under "data" must be an IpoCanPurchaseVo.ResultBean. Its assetId selects the
     * stock whose margin data is requested.
     */
    @Override
    protected void initData() {
        canPurchaseBean = (IpoCanPurchaseVo.ResultBean) getArguments().getSerializable("data");
        // With no stock to show, the host activity is finished and no request is made.
        if(canPurchaseBean == null){
            activity.finish();
            return;
        }

        // The null check keeps the existing presenter if initData runs again.
        if(present == null){
            present = new IpoStkDetailMarginPresent(activity,this);
        }
        // The result does not come back from this call. It arrives later through putData or
        // loadFeild.
        present.getMrginData(canPurchaseBean.getAssetId());

    }


    @Override
    protected void initView(View rootView) {
        // Views are bound before contentView and setToucheCheck use them. contentView is the
        // root_view2 view inside the layout.
        ButterKnife.bind(this,rootView);
        contentView = rootView.findViewById(R.id.root_view2);
        setToucheCheck(true);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ipo_fragment_stkdetail_margin;
    }


    /**
     * The callback is ignored once the activity is finishing, so no fragment transactions or view
     * updates run on a closing screen.
     */
    @Override
    public void putData(IpoStkMarginVo stkMarginVo) {
        if(activity.isFinishing()){ return; }
        showData(stkMarginVo);
    }

    /**
     * An error message is shown only when it is non-empty. showData(null) is still called, so the
     * page shows its placeholders instead of staying blank.
     */
    @Override
    public void loadFeild(String msg) {
        if(activity.isFinishing()){ return; }
        if(!TextUtils.isEmpty(msg)){
            ToastUtil.showToast(activity,msg);
        }
        showData(null);
    }

    /**
     * Each child fragment gets its slice of the result under "data": the current margin for the
     * detail and getMarginHis for the history. Both slices are null when stkMarginVo is null, so
     * the children have to handle a null argument.
     */
    private void showData(IpoStkMarginVo stkMarginVo) {
        Fragment fragment = new IpoStkDetailMarginInfoFragment();
        Bundle b = new Bundle();
        b.putSerializable("data",stkMarginVo == null ? null : stkMarginVo.getMargin());
        fragment.setArguments(b);
        // commitAllowingStateLoss lets the add go ahead even after the host has saved its state.
        // The cost is that such a transaction may not be restored later.
        getChildFragmentManager().beginTransaction().add(R.id.rl_margin_detail, fragment).commitAllowingStateLoss();

        // The history fragment goes into rl_margin_timeshare, which is bound to the
        // rlMarginTimeline field.
        Fragment tFragment = new IpoStkDetailMarginTimeshareFragment();
        Bundle b1 = new Bundle();
        b1.putSerializable("data",stkMarginVo == null ? null : stkMarginVo.getMarginHis());
        tFragment.setArguments(b1);
        getChildFragmentManager().beginTransaction().add(R.id.rl_margin_timeshare, tFragment).commitAllowingStateLoss();

        // Both checks are needed. A result that has no margin part falls to the "--" branch, just
        // like a missing result.
        if(stkMarginVo != null && stkMarginVo.getMargin() != null) {
            // The total margin and raised money are each formatted by NumberUtils and placed into
            // the ipo_margin_billion string.
            tvMarginFundTotal.setText(getString(R.string.ipo_margin_billion, NumberUtils.format(stkMarginVo.getMargin().getTotalmargin(), 3,true)));
            tvMarginPool.setText(getString(R.string.ipo_margin_billion, NumberUtils.format(stkMarginVo.getMargin().getRaisemoney(), 3,true)));
            //打新认购 单独处理
            String str = "--";
            // A subscribed value of exactly "--" gets the ipo_margin_double2 string, which takes
            // no argument. Any other value is formatted and placed into ipo_margin_double.
            if( TextUtils.equals(str,stkMarginVo.getMargin().getSubscribed())){
                tvMarginPurchase.setText(getString(R.string.ipo_margin_double2));
            }else {
                tvMarginPurchase.setText(getString(R.string.ipo_margin_double, NumberUtils.format(stkMarginVo.getMargin().getSubscribed(), 2, false)));
            }

            // The title shows how many margininfo entries there are; for example, a list of 4
            // entries shows "4". A null list shows "--", reusing str.
            tvMarginTotalTitle.setText(getString(R.string.ipo_margin_total_title,stkMarginVo.getMargin().getMargininfo() != null ? String.valueOf(stkMarginVo.getMargin().getMargininfo().size()) : str));
        }else{
            // With no data, all four texts get "--". The purchase text uses ipo_margin_double
            // here, not ipo_margin_double2.
            tvMarginFundTotal.setText(getString(R.string.ipo_margin_billion, "--"));
            tvMarginPool.setText(getString(R.string.ipo_margin_billion, "--"));
            tvMarginPurchase.setText(getString(R.string.ipo_margin_double, "--"));
            tvMarginTotalTitle.setText(getString(R.string.ipo_margin_total_title, "--"));
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Three colours are resolved with the theme from IpoUtils.getTheme. The shared divider
        // colour below uses UIUtils.getTheme instead.
        int titleTextColor = themeManager.getThemeColor(activity,R.attr.ipo_title_text_color, IpoUtils.getTheme(themeManager));
        int titleTextColor2 = themeManager.getThemeColor(activity,R.attr.ipo_purchase_title_text,IpoUtils.getTheme(themeManager));
        int titleDivier = themeManager.getThemeColor(activity,R.attr.ipo_tabs_colors,IpoUtils.getTheme(themeManager));
        int lineDiver = themeManager.getThemeColor(activity,R.attr.com_divider_color_2,UIUtils.getTheme(themeManager));


        // Values and section titles use the purchase-title colour, while the field labels below
        // use the plain title colour.
        tvMarginTotalTitle.setTextColor(titleTextColor2);
        tvMarginNowTitle.setTextColor(titleTextColor2);
        tvMarginFundTotal.setTextColor(titleTextColor2);
        tvMarginPurchase.setTextColor(titleTextColor2);
        tvMarginPool.setTextColor(titleTextColor2);
        tvMarginDetailTitle.setTextColor(titleTextColor2);

        tvMarginPoolTitle.setTextColor(titleTextColor);
        tvMarginPurchaseTitle.setTextColor(titleTextColor);
        tvMarginFundTotalTitle.setTextColor(titleTextColor);
        // The warning text takes the title colour on the same background colour as the section
        // dividers.
        tvWarring.setTextColor(titleTextColor);
        tvWarring.setBackgroundColor(titleDivier);

        // The section divider lines line1 to line4 use the tab colour. The inner lines line11,
        // line22 and line33 use the shared divider colour.
        line1.setBackgroundColor(titleDivier);
        line2.setBackgroundColor(titleDivier);
        line3.setBackgroundColor(titleDivier);
        line4.setBackgroundColor(titleDivier);

        line11.setBackgroundColor(lineDiver);
        line22.setBackgroundColor(lineDiver);
        line33.setBackgroundColor(lineDiver);
    }

    //手指TouchView的ACTION_Move事件冲突设置
    public void setToucheCheck(boolean isCheck){
        // Turns on touch interception in interceptEventLayout, which is meant to settle conflicts
        // between finger move events. initView calls this once the layout is bound.
        interceptEventLayout.setIntercept(true);
    }

}
