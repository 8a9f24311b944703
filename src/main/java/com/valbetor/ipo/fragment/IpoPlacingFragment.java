package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.EmptyTipsView2;
import com.valbetor.common.widget.SyncScrollView;
import com.valbetor.ipo.presenter.IpoPlacingPresent;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.view.IIpoPlacingView;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.ipo.vo.IpoPlacingVo;
import com.valbetor.quolib.R;
import com.valbetor.trade.util.TradeUtil;

/**
 * 配售: allotment result of an IPO, the user's own application (after the trade unlock) and the
 * public figures: applicants, one-lot success rate, lots for one lot, oversubscription, claw-back.
 */
public class IpoPlacingFragment extends IpoBaseStkDetailFragment implements IIpoPlacingView {

    TextView tvUserApplyTitle;
    View line11;
    EmptyTipsView2 userInfoEmpty;
    TextView tvAccTitle;
    TextView tvAcc;
    TextView tvApplyTypeTitle;
    TextView tvApplyType;
    TextView tvApplyNumberTitle;
    TextView tvApplyNumber;
    LinearLayout viewSwitcher;
    View line1;
    TextView tvPublicTitle;
    View line22;
    TextView tvApplyPeopleTitle;
    TextView tvApplyPeople;
    TextView tvHandRatioTitle;
    TextView tvHandRatio;
    TextView tvTopApplyTitle;
    TextView tvTopApply;
    TextView tvApplyDoubleTitle;
    TextView tvApplyDouble;
    TextView tvWinRatioTitle;
    TextView tvWinRatio;
    TextView tvBackRatioTitle;
    TextView tvBackRatio;
    RelativeLayout rlUserInfo;
    View line2;
    TextView tvPlacingDetailTitle;
    View line33;
    TextView tvApplyTitleNumber;
    ImageView scrollLeft;
    ImageView scrollRight;
    AppCompatTextView ipoPlacingTitlePeople;
    AppCompatTextView ipoPlacingTitleWinNumber;
    AppCompatTextView ipoPlacingTitleWinRatio;
    AppCompatTextView ipoPlacingTitleRemark;
    SyncScrollView scrollView;
    RelativeLayout rlSyncStkListHead;
    RecyclerView recListing;
    TextView tvWarring;
    View line3;
    Button btnCheckFile;
    RelativeLayout rootView;

    private IpoPlacingPresent present;

    @Override
    protected int getLayoutResource() {
        return R.layout.ipo_fragment_placing;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        contentView = rootView;
        // The answer holds no per-level table nor a document link.
        rlSyncStkListHead.setVisibility(View.GONE);
        btnCheckFile.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        canPurchaseBean = (IpoCanPurchaseVo.ResultBean) getArguments().getSerializable("data");
        if (canPurchaseBean == null) {
            activity.finish();
            return;
        }
        present = new IpoPlacingPresent(activity, this);
        showProgressDialog();
        present.getPlacing(canPurchaseBean.getAssetId());
    }

    /** The user's own application is only sent once trading is unlocked: the title unlocks. */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_user_apply_title && !TradeUtil.isUnlockTrade(activity)) {
            IpoUtils.tradeUnlock(activity, () -> present.getPlacing(canPurchaseBean.getAssetId()));
        }
    }

    @Override
    public void loadFeild(String err) {
        if (activity.isFinishing()) {
            return;
        }
        dismisProgressDialog();
        ToastUtil.showToast(activity, err);
    }

    @Override
    public void putData(IpoPlacingVo vo) {
        if (activity.isFinishing()) {
            return;
        }
        dismisProgressDialog();
        IpoPlacingVo.ApplyBean apply = vo.getApply();
        if (apply == null) {
            rlUserInfo.setVisibility(View.GONE);
            userInfoEmpty.setVisibility(View.VISIBLE);
        } else {
            userInfoEmpty.setVisibility(View.GONE);
            rlUserInfo.setVisibility(View.VISIBLE);
            tvAcc.setText(apply.getFundAccount());
            tvApplyType.setText(apply.getApplyType() == 1 ? R.string.ipo_puchase_type_fincing : R.string.ipo_puchase_type_cash);
            tvApplyNumber.setText(getString(R.string.tra_gift_stock_2222, NumberUtils.addCommas(apply.getApplyQuantity())));
        }
        IpoPlacingVo.PlacingBean placing = vo.getPlacing();
        if (placing == null) {
            tvWarring.setText(R.string.ipo_is_not_has_placing_data);
            return;
        }
        tvApplyPeople.setText(text(placing.getSubscribersNumber()));
        tvHandRatio.setText(percent(placing.getOneLotSuccRate()));
        tvTopApply.setText(placing.getApplyLotsFor1Lot() == 0 ? "--" : String.valueOf(placing.getApplyLotsFor1Lot()));
        tvApplyDouble.setText(text(placing.getSubMultiple()));
        tvWinRatio.setText(percent(placing.getPublicOfferRatio()));
        tvBackRatio.setText(percent(placing.getCallBackRate()));
    }

    private static String text(String value) {
        return JFUtils.isEmpty(value) ? "--" : value;
    }

    private static String percent(String value) {
        return JFUtils.isEmpty(value) ? "--" : value + "%";
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        int titleC = themeManager.getThemeColor(activity, R.attr.ipo_title_text_color, IpoUtils.getTheme(themeManager));
        int textC = themeManager.getThemeColor(activity, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(themeManager));
        for (TextView t : new TextView[]{tvAccTitle, tvApplyTypeTitle, tvApplyNumberTitle, tvApplyPeopleTitle, tvHandRatioTitle,
                tvTopApplyTitle, tvApplyDoubleTitle, tvWinRatioTitle, tvBackRatioTitle, tvWarring}) {
            t.setTextColor(titleC);
        }
        for (TextView t : new TextView[]{tvUserApplyTitle, tvPublicTitle, tvAcc, tvApplyType, tvApplyNumber, tvApplyPeople,
                tvHandRatio, tvTopApply, tvApplyDouble, tvWinRatio, tvBackRatio}) {
            t.setTextColor(textC);
        }
        userInfoEmpty.updateTheme(themeManager);
        rootView.setBackgroundColor(titleAreaColor);
    }
}
