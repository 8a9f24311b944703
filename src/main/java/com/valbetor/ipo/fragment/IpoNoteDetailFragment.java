package com.valbetor.ipo.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.ipo.adapter.IpoApplyNoteAdapter;
import com.valbetor.ipo.presenter.IpoApplyNotePresent.APPLYSTATUS;
import com.valbetor.ipo.utils.IpoManager;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.vo.IpoApplyNoteVo;
import com.valbetor.ipo.widget.IpoProLayout;
import com.valbetor.quolib.R;

import java.util.Date;

/**
 * One IPO application of the records list: order, amounts and the apply / result / listing
 * timeline; a pending application that allows it can be withdrawn here.
 */
public class IpoNoteDetailFragment extends BaseFragment {

    View line1;
    TextView tvStkName;
    TextView tvStkCode;
    Button btnOption;
    View line11;
    TextView tvApplyTypeTitle;
    TextView tvApplyType;
    TextView tvApplyNumberTitle;
    TextView tvApplyNumber;
    TextView tvApplyStatusTitle;
    TextView tvApplyStatus;
    TextView tvApplyUpdateTimeTitle;
    TextView tvApplyUpdateTime;
    TextView tvApplyWinTitle;
    TextView tvApplyWin;
    ViewSwitcher viewSwitcher;
    TextView tvApplyUseCashTitle;
    TextView tvApplyUseCash;
    TextView tvApplyUseFinancingTitle;
    TextView tvApplyUseFinancing;
    TextView tvApplyUseFinancingInterestTitle;
    TextView tvApplyUseFinancingInterest;
    RelativeLayout financingLayout;
    TextView tvApplyHandingTitle;
    TextView tvApplyHanding;
    TextView tvApplyAmountTitle;
    TextView tvApplyAmount;
    IpoProLayout proIpo;
    AppCompatTextView tvFirstDateTitle;
    AppCompatTextView tvFirstDate;
    LinearLayout llFirstDate;
    AppCompatTextView tvMiddleDateTitle;
    AppCompatTextView tvMiddleDate;
    LinearLayout llMiddleDate;
    AppCompatTextView tvEndDateTitle;
    AppCompatTextView tvEndDate;
    AppCompatTextView tvApplyAmountTitle2;
    AppCompatTextView tvApplyAmount2;
    LinearLayout llEndDate;
    LinearLayout rootView;

    private IpoApplyNoteVo.ResultBean item;

    @Override
    protected int getLayoutResource() {
        return R.layout.ipo_fragment_note_detail;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        btnOption.setOnClickListener(v -> cancel());
    }

    @Override
    protected void initData() {
        item = (IpoApplyNoteVo.ResultBean) getArguments().getSerializable("data");
        if (item == null) {
            activity.finish();
            return;
        }
        boolean financing = TextUtils.equals("1", item.getType());
        tvStkName.setText(item.getStockName());
        tvStkCode.setText(getString(R.string.ipo_pur_code_format, item.getAssetId()));
        tvApplyType.setText(financing ? R.string.ipo_puchase_type_fincing : R.string.ipo_puchase_type_cash);
        tvApplyNumber.setText(getString(R.string.ipo_puchase_number_check_text, item.getApplyQty(), NumberUtils.addCommas(item.getApplyAmount())));
        tvApplyUpdateTime.setText(DateTimeUtils.formatDateFull(item.getApplyTime(), "yyyy-MM-dd HH:mm:ss"));
        financingLayout.setVisibility(financing ? View.VISIBLE : View.GONE);
        tvApplyUseCash.setText(money(item.getUseAmount()));
        tvApplyUseFinancing.setText(money(item.getFinanceAmount()));
        tvApplyUseFinancingInterest.setText(money(item.getFinanceInterest()));
        tvApplyHanding.setText(money(item.getHandlingCharge()));
        tvApplyAmount.setText(money(item.getApplyAmountTotal()));
        tvApplyAmount2.setText(money(item.getFrozenAmount()));
        btnOption.setVisibility(item.isEnableApplyCancel() ? View.VISIBLE : View.GONE);
        btnOption.setText(R.string.ipo_apply_note_back);
        setStatus();
    }

    private static String money(String value) {
        return JFUtils.isEmpty(value) ? "--" : NumberUtils.addCommas(value);
    }

    /** Status text, allotment and the timeline, as the records list shows them. */
    private void setStatus() {
        int status = JFUtils.parseInt(item.getApplyStatus());
        boolean closed = status == APPLYSTATUS.CANCEL.getStatus() || status == APPLYSTATUS.FAILURE.getStatus();
        tvApplyStatus.setText(closed ? (status == APPLYSTATUS.CANCEL.getStatus() ? R.string.ipo_apply_status_666 : R.string.ipo_apply_status_7)
                : statusName(status));
        boolean allotted = status == APPLYSTATUS.WIN.getStatus() || status == APPLYSTATUS.UNWIN.getStatus();
        tvApplyWin.setText(allotted ? getString(R.string.tra_gift_stock_2222, item.getAllotQty())
                : getString(R.string.ipo_apply_note_listing_un_request));
        viewSwitcher.setDisplayedChild(closed ? 0 : 1);

        Date applyDate, resultDate, listingDate, currDate;
        try {
            applyDate = DateTimeUtils.formatFullWithSecond.parse(item.getApplyTime());
            listingDate = DateTimeUtils.formatSimpleFullDate.parse(item.getListingDate());
            currDate = DateTimeUtils.formatFullWithSecond.parse(item.getCurrDate());
            resultDate = closed ? DateTimeUtils.formatFullWithSecond.parse(item.getUpdateTime())
                    : DateTimeUtils.formatSimpleFullDate.parse(item.getResultDate());
        } catch (Exception e) {
            return;
        }
        tvFirstDateTitle.setText(R.string.ipo_puchase_title);
        tvFirstDate.setText(IpoApplyNoteAdapter.getTime(applyDate.getTime()));
        proIpo.setProgress(1);
        if (closed) {
            // A withdrawn or failed application ends at its update time: two points.
            llMiddleDate.setVisibility(View.GONE);
            proIpo.setShowPoint(2);
            proIpo.setProgress(2);
            tvEndDateTitle.setText(status == APPLYSTATUS.CANCEL.getStatus() ? R.string.ipo_apply_status_66 : R.string.ipo_apply_status_7);
            tvEndDate.setText(IpoApplyNoteAdapter.getTime(resultDate.getTime()));
            return;
        }
        proIpo.setShowPoint(3);
        llMiddleDate.setVisibility(View.VISIBLE);
        tvMiddleDateTitle.setText(statusName(status));
        tvMiddleDate.setText(IpoApplyNoteAdapter.getTime(resultDate.getTime()));
        tvEndDateTitle.setText(R.string.ipo_apply_note_listing_trad);
        tvEndDate.setText(IpoApplyNoteAdapter.getTime(listingDate.getTime()));
        if (resultDate.getTime() <= currDate.getTime()) {
            proIpo.setProgress(2);
        }
        if (listingDate.getTime() < currDate.getTime()) {
            proIpo.setProgress(3);
        }
    }

    private static int statusName(int status) {
        if (status == APPLYSTATUS.HANDLE.getStatus()) {
            return R.string.ipo_apply_status_11;
        } else if (status == APPLYSTATUS.SUBMIT.getStatus()) {
            return R.string.ipo_apply_status_0;
        } else if (status == APPLYSTATUS.ACCEPT.getStatus()) {
            return R.string.ipo_apply_status_1;
        } else if (status == APPLYSTATUS.REFUSE.getStatus()) {
            return R.string.ipo_apply_status_2;
        } else if (status == APPLYSTATUS.WAIT.getStatus()) {
            return R.string.ipo_apply_status_3;
        } else if (status == APPLYSTATUS.WIN.getStatus()) {
            return R.string.ipo_apply_status_4;
        } else if (status == APPLYSTATUS.UNWIN.getStatus()) {
            return R.string.ipo_apply_status_5;
        }
        return R.string.ipo_apply_status_7;
    }

    /** Withdraws the application after the trade unlock and the confirm dialog; -999 is done. */
    private void cancel() {
        IpoUtils.tradeUnlock(activity, () -> IpoManager.getInstance().showValidApplyDialog2(activity, item, code -> {
            if (code == -999 && !activity.isFinishing()) {
                activity.finish();
            }
        }, 0));
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        int titleC = themeManager.getThemeColor(activity, R.attr.ipo_title_text_color, IpoUtils.getTheme(themeManager));
        int textC = themeManager.getThemeColor(activity, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(themeManager));
        for (TextView t : new TextView[]{tvStkCode, tvApplyTypeTitle, tvApplyNumberTitle, tvApplyStatusTitle, tvApplyUpdateTimeTitle,
                tvApplyWinTitle, tvApplyUseCashTitle, tvApplyUseFinancingTitle, tvApplyUseFinancingInterestTitle,
                tvApplyHandingTitle, tvApplyAmountTitle, tvApplyAmountTitle2}) {
            t.setTextColor(titleC);
        }
        for (TextView t : new TextView[]{tvStkName, tvApplyType, tvApplyNumber, tvApplyUpdateTime, tvApplyWin, tvApplyUseCash,
                tvApplyUseFinancing, tvApplyUseFinancingInterest, tvApplyHanding, tvApplyAmount, tvApplyAmount2}) {
            t.setTextColor(textC);
        }
        tvApplyStatus.setTextColor(mainColor);
        btnOption.setTextColor(mainColor);
        rootView.setBackgroundColor(bgColor);
    }
}
