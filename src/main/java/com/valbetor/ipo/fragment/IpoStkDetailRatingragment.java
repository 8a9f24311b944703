package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.EmptyTipsView2;
import com.valbetor.ipo.presenter.IpoStkDetailRatingPresent;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.view.IIpoStkRatingView;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.ipo.vo.IpoStkRatingVo;
import com.valbetor.ipo.widget.SpinCounterView;
import com.valbetor.quolib.R;

/**
 * Rating tab of an IPO: the score gauge, the comment and the reasons, each with its empty tip.
 */
public class IpoStkDetailRatingragment extends BaseFragment implements IIpoStkRatingView {

    View line1;
    TextView tvRatingTitle;
    SpinCounterView scv;
    View line2;
    TextView tvCommentTitle;
    TextView tvComment;
    View line3;
    TextView tvReasonTitle;
    TextView tvReason;
    TextView tvWarring;
    View line4;
    TextView tvRecommend;
    View line11;
    View line22;
    EmptyTipsView2 ratingEmpty;
    EmptyTipsView2 commentEmpty;
    ViewSwitcher viewSwitcherComment;
    EmptyTipsView2 commentReason;
    ViewSwitcher viewSwitcherReason;
    View line33;

    @Override
    protected int getLayoutResource() {
        return R.layout.ipo_fragment_stkdetail_rating;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        IpoCanPurchaseVo.ResultBean bean = (IpoCanPurchaseVo.ResultBean) getArguments().getSerializable("data");
        if (bean != null) {
            new IpoStkDetailRatingPresent(activity, this).getRatingData(bean.getAssetId());
        }
    }

    @Override
    public void loadFeild(String errorMsg) {
        show(null);
        if (!JFUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(activity, errorMsg);
        }
    }

    @Override
    public void putData(IpoStkRatingVo.ResultBeanX.ResultBean bean) {
        show(bean);
    }

    /** Child 0 of each switcher is the text, child 1 its empty tip. */
    private void show(IpoStkRatingVo.ResultBeanX.ResultBean bean) {
        if (activity.isFinishing()) {
            return;
        }
        boolean rated = bean != null && bean.getRate() > 0;
        scv.setVisibility(rated ? View.VISIBLE : View.GONE);
        ratingEmpty.setVisibility(rated ? View.GONE : View.VISIBLE);
        if (rated) {
            scv.setValue(bean.getRate(), bean.getMaxRate());
        }
        boolean commented = bean != null && !JFUtils.isEmpty(bean.getComment());
        tvComment.setText(commented ? bean.getComment() : "");
        viewSwitcherComment.setDisplayedChild(commented ? 0 : 1);
        boolean reasoned = bean != null && !JFUtils.isEmpty(bean.getReason());
        tvReason.setText(reasoned ? bean.getReason() : "");
        viewSwitcherReason.setDisplayedChild(reasoned ? 0 : 1);
        tvRecommend.setText(bean == null || JFUtils.isEmpty(bean.getRecommend()) ? "--" : bean.getRecommend());
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        int titleC = themeManager.getThemeColor(activity, R.attr.ipo_title_text_color, IpoUtils.getTheme(themeManager));
        int textC = themeManager.getThemeColor(activity, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(themeManager));
        for (TextView t : new TextView[]{tvRatingTitle, tvCommentTitle, tvReasonTitle}) {
            t.setTextColor(textC);
        }
        for (TextView t : new TextView[]{tvComment, tvReason, tvWarring, tvRecommend}) {
            t.setTextColor(titleC);
        }
        for (EmptyTipsView2 e : new EmptyTipsView2[]{ratingEmpty, commentEmpty, commentReason}) {
            e.updateTheme(themeManager);
        }
    }
}
