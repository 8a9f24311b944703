/*
 * Drives the screen where a user subscribes to a new share offering, paying either in cash or with
 * financing. initData reads the offering from the fragment arguments and asks the presenter for
 * purchase data. putData builds the quantity level lists for each leverage, caches the result per
 * purchase type and refreshes the view through setDatas and setTexts. The shared fields
 * purchaseVo, cashOrFincing, ratioChecked and numberChecked together pick the level that is shown
 * and submitted. Purchase runs from checkApply to a confirmation dialog, then trade unlock, then a
 * commit token, then the presenter; applySuccess or applyFeild reports the outcome.
 */
package com.valbetor.ipo.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.utils.AnimationUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.common.widget.dialog.SimpleDialog;
import com.valbetor.ipo.activity.IpoInfoActivity;
import com.valbetor.ipo.activity.IpoInfoCenterActivity;
import com.valbetor.ipo.presenter.IpoPurchasePresent;
import com.valbetor.ipo.utils.DialogManager;
import com.valbetor.ipo.utils.IpoManager;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.view.IIpoPurchaseView;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.ipo.vo.IpoLevelVo;
import com.valbetor.ipo.vo.IpoPurchaseVo;
import com.valbetor.openmodule.webview.JFWebViewActivity;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.widget.MarqueTextView;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.userlib.STKUserInfoManager;
import com.zyyoona7.popup.EasyPopup;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 打新股申购
 */
public class IpoStkPurchaseDetailFragment extends BaseFragment implements IIpoPurchaseView {
  @BindView(R2.id.ll_stk_name)
  LinearLayout llStkName;
  @BindView(R2.id.tv_stk_name)
  TextView tvStkName;
  @BindView(R2.id.tv_stk_number_title)
  TextView tvStkNumberTitle;
  @BindView(R2.id.tv_stk_number_check)
  TextView tvStkNumberCheck;
  @BindView(R2.id.ll_fund_err)
  LinearLayout llFundErr;
  @BindView(R2.id.tv_stk_funds_title)
  TextView tvStkFundsTitle;
  @BindView(R2.id.tv_stk_funds)
  TextView tvStkFunds;
  @BindView(R2.id.line1)
  View line1;
  @BindView(R2.id.tv_normal_question)
  TextView tvNormalQuestion;
  @BindView(R2.id.btn_purchase)
  Button btnPurchase;
  @BindView(R2.id.tv_normal_question_detail)
  TextView tvNormalQuestionDetail;
  @BindView(R2.id.radio)
  RadioGroup radio;
  @BindView(R2.id.radio_cash)
  RadioButton radioCash;
  @BindView(R2.id.radio_fincing)
  RadioButton radioFincing;
  @BindView(R2.id.rl_fincing_ratio)
  RelativeLayout rlFincingRatio;
  @BindView(R2.id.tv_stk_ratio)
  TextView tvStkRatio;
  @BindView(R2.id.tv_stk_name_title)
  TextView tvStkNameTitle;
  @BindView(R2.id.tv_stk_ratio_title)
  TextView tvStkRatioTitle;
  @BindView(R2.id.tv_fincing_err)
  TextView tvFincingErr;
  @BindView(R2.id.ll_doc_layout)
  LinearLayout llDocLayout;
  @BindView(R2.id.rl_notice)
  RelativeLayout rlNotice;
  @BindView(R2.id.iv_vip_close)
  ImageView ivVipeClose;
  @BindView(R2.id.tv_vip_notice)
  TextView tvVipNotice;
  @BindView(R2.id.root_view)
  RelativeLayout rootView;
  @BindView(R2.id.line_1)
  View line11;
  @BindView(R2.id.notice_rolltext)
  MarqueTextView notice_rolltext;
  @BindView(R2.id.tv_stk_type_title)
  TextView tvStkTypeTitle;

  /**
   * The popup last opened for choosing a quantity or a ratio, kept so that the item click handlers
   * can close it.
   */
  private EasyPopup easyPopup;
  private IpoPurchasePresent present;
  /**
   * The offering passed in the arguments under "data"; it supplies the asset id, the stock name
   * and the purchase type to start with.
   */
  IpoCanPurchaseVo.ResultBean canPurchaseBean;
  /**
   * Purchase data for the type currently shown; onPurchaseTypeChecked and putData swap it between
   * the two cached copies below.
   */
  private IpoPurchaseVo purchaseVo;
  /**
   * Cached per type, so switching the radio back to a type already loaded refreshes the view
   * without a new request.
   */
  private IpoPurchaseVo purchaseVoCash;
  private IpoPurchaseVo purchaseVoFinancing;
  /**
   * The level currently selected, recomputed by every setTexts call and read later by checkApply
   * and applySuccess.
   */
  private IpoLevelVo ipoLevelVo;
  /**
   * Tracks the type of the most recent request, which putData reads to choose the cache slot and
   * the balance it uses.
   */
  private int type;//申请的类型 0现金 1融资
  /**
   * Index into the current level list; it is reset to 0 whenever the list in use changes.
   */
  private int numberChecked = 0;
  /**
   * Index into ratioOptions; getIpoLevelVo also uses it to choose which leveraged list applies.
   */
  private int ratioChecked = 0;
  /**
   * The type the user has selected in the radio group (0 cash, 1 financing), which drives the view
   * and the submission.
   */
  private int cashOrFincing = 0;
  /**
   * Labels for the ratio popup, replaced in putData depending on whether the leverage counts as
   * 20x.
   */
  String[] ratioOptions;
  private boolean is20Multiple;//融资倍数>15倍 为20倍融资
  /**
   * Holds whichever dialog was shown last (confirmation, success or deposit prompt) so its button
   * handlers can dismiss it.
   */
  private SimpleDialog dialog;

  @Override
  protected int getLayoutResource() {
    return R.layout.ipo_fragment_stk_purchasedetail;
  }

  @Override
  protected void initView(View v) {
    ButterKnife.bind(this, v);
  }

  @Override
  protected void initData() {
    canPurchaseBean = (IpoCanPurchaseVo.ResultBean) getArguments().getSerializable("data");
    if (canPurchaseBean == null) {
      activity.finish();
    }
    if (present == null) {
      present = new IpoPurchasePresent(activity, this);
    }
    // The progress dialog stays up until putData or loadFeild dismisses it after the presenter
    // replies.
    showProgressDialog();
    type = canPurchaseBean.getType();
    cashOrFincing = type;
    present.toApply(canPurchaseBean.getAssetId(), type);
    tvStkName.setText(getString(R.string.ipo_puchase_stk_name, canPurchaseBean.getStkName(), canPurchaseBean.getAssetId()));
    ratioOptions = getResources().getStringArray(R.array.ipo_stk_fincing_ratio);
    // The radio is checked before the listener is attached, so this first check does not fire
    // onPurchaseTypeChecked and start a second request.
    radio.check(type == 0 ? R.id.radio_cash : R.id.radio_fincing);
    radio.setOnCheckedChangeListener(this::onPurchaseTypeChecked);
    // The VIP notice expands from 0 to 37dp only when the VIP feature is open and the user is not
    // a VIP.
    if (STKUserInfoManager.vipOpen(activity) && !STKUserInfoManager.isVip()) {
      AnimationUtils.changeViewHeightAnimatorStart(rlNotice, 0, UIUtils.dip2px(37));
    }
  }

  @OnClick({R2.id.tv_stk_number_title, R2.id.tv_stk_number_check, R2.id.ll_fund_err,
          R2.id.tv_normal_question, R2.id.btn_purchase, R2.id.tv_stk_ratio,
          R2.id.right_click, R2.id.rl_notice, R2.id.iv_vip_close})
  public void onViewClicked(View view) {
    int id = view.getId();
    if (id == R.id.tv_stk_number_title) {
      DialogManager.showOneMsgDialog(activity, false,
              getString(R.string.ipo_puchase_num_talk_title),
              getString(R.string.ipo_puchase_num_talk));
    } else if (id == R.id.tv_stk_number_check) {
      // Nothing opens until a non-empty level list exists for the current mode and ratio.
      if (getIpoLevelVos() == null || getIpoLevelVos().size() < 1) {
        return;
      }
      // Passes the current index so the popup can mark it, plus a flag telling the popup whether
      // the mode is cash.
      easyPopup = DialogManager.showIpoNumberPop(activity, view, getIpoLevelVos(), numberChecked, cashOrFincing == 0,
              this::onNumberItemClick);
    } else if (id == R.id.ll_fund_err) {
      openDepositPage();
    } else if (id == R.id.btn_purchase) {
      checkApply();
    } else if (id == R.id.tv_stk_ratio) {
      easyPopup = DialogManager.showIpoRatioPop(activity, view, Arrays.asList(ratioOptions), ratioChecked,
              this::onRatioItemClick);
    } else if (id == R.id.tv_normal_question) {
      JFWebViewActivity.start(activity, ComAPIConfig.getH5Url("/webstatic/helpcenter/index.html"));
    } else if (id == R.id.right_click) {
      JFWebViewActivity.start(activity, ComAPIConfig.getH5Url("/webstatic/helpcenter/index.html"));
    } else if (id == R.id.iv_vip_close) {
      AnimationUtils.invisibleAnimator(rlNotice);
    }
  }

  /**
   * An empty token means no commit parameter id was obtained; the progress dialog shown in
   * requestApplyCommit is closed and nothing is submitted.
   */
  private void submitApply(int canUseAmout, String token) {
    if (TextUtils.isEmpty(token)) {
      dismisProgressDialog();
      return;
    }
    present.appluSub(purchaseVo, ipoLevelVo, canPurchaseBean, canUseAmout, cashOrFincing, token);
  }

  /**
   * Submission waits for the trade unlock to succeed, and only then fetches a token and commits.
   */
  private void applySub(int canUseAmout) {
    if (present == null) {
      return;
    }

    IpoUtils.tradeUnlock(activity, () -> requestApplyCommit(canUseAmout));
  }

  private void requestApplyCommit(int canUseAmout) {
    showProgressDialog(false);
    // Fetches a parameter id under the key "ipo_apply_commit"; its callback goes to submitApply,
    // which sends the order only when the id is non-empty.
    TradeUtil.getParamsId(activity, "ipo_apply_commit", token -> submitApply(canUseAmout, token));
  }

  /**
   * Validates the selected level and derives canUseAmout, a value chosen from the ratio index and
   * the 20x flag. For example, ratioChecked 1 without 20x gives 75, and with 20x gives 90. In cash
   * mode canUseAmout stays 0 and only the cash flag of the level is checked.
   */
  private void checkApply() {
    int canUseAmout = 0;
    if (cashOrFincing == 1) {
      // Financing is refused when the account's amount is below the minimum, and the dialog shows
      // that minimum.
      if (!purchaseVo.isEnableFinanceApply()) {
        new ErrorDialog.Builder(activity)
                .setTitle(R.string.notice_info).setCancelable(false)
                .setMessage(getString(R.string.ipo_apply_err_low_price, purchaseVo.getEnableFinanceMinimumAmount()))
                .show();
        return;
      }
      switch (ratioChecked) {
        case 0:
          if (is20Multiple) {
            canUseAmout = 95;
          } else {
            canUseAmout = 90;
          }
          break;
        case 1:
          if (is20Multiple) {
            canUseAmout = 90;
          } else {
            canUseAmout = 75;
          }
          break;
        case 2:
          if (is20Multiple) {
            canUseAmout = 75;
          } else {
            canUseAmout = 50;
          }
          break;
        default:
          canUseAmout = 50;
          break;
      }

      // For financing, the level passes if either its financing flag or its cash flag is set;
      // otherwise the user is prompted to deposit.
      if (ipoLevelVo.isFinancingEnable() || ipoLevelVo.isCashEnable()) {
      } else {
        showCashinDialog();
        return;
      }
    } else {
      if (!ipoLevelVo.isCashEnable()) {
        showCashinDialog();
        return;
      }
    }

    if ((canUseAmout == 4 || canUseAmout == 10)
            && ipoLevelVo.getFinancingAmount() > 200000.00d) {
      DialogManager.showOneMsgDialog(activity, false, getString(R.string.ipo_puchase_finacing_warting_title),
              getString(R.string.ipo_puchase_finacing_warting_msg));
    } else {
      // The value is copied into a local that is effectively final so the confirm lambda can
      // capture it.
      int finalCanUseAmout = canUseAmout;
      // The confirmation dialog shows the chosen level and type; its confirm button leads to
      // onApplyConfirmClick.
      dialog = DialogManager.showIpoApply(activity, purchaseVo, ipoLevelVo, canPurchaseBean, cashOrFincing, view -> onApplyConfirmClick(finalCanUseAmout, view));
    }
  }

  private void onApplyConfirmClick(int canUseAmout, View view) {
    applySub(canUseAmout);
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  /**
   * Called when loading purchase data fails; the button stays disabled until a later load calls
   * setTexts on an enabled level.
   */
  @Override
  public void loadFeild(String errorInfo) {
    ToastUtil.showToast(activity, errorInfo);
    btnPurchase.setEnabled(false);
    dismisProgressDialog();
  }

  /**
   * Uses the cached data for the chosen type if there is any. Otherwise it sets type before
   * requesting, because putData reads type to decide which cache slot and balance apply.
   */
  private void onPurchaseTypeChecked(RadioGroup group, int checkedId) {
    if (checkedId == R.id.radio_cash) {
      cashOrFincing = 0;
      if (purchaseVoCash != null) {
        purchaseVo = purchaseVoCash;
        setDatas();
      } else {
        showProgressDialog();
        type = 0;
        present.toApply(canPurchaseBean.getAssetId(), type);
      }
    } else if (checkedId == R.id.radio_fincing) {
      cashOrFincing = 1;
      if (purchaseVoFinancing != null) {
        purchaseVo = purchaseVoFinancing;
        setDatas();
      } else {
        showProgressDialog();
        type = 1;
        present.toApply(canPurchaseBean.getAssetId(), type);
      }
    }
  }


  /**
   * Derives leverage as 1 / (1 - depositRate). For example, a rate of 0.9 gives 10x, which is not
   * 20x, while 0.95 gives 20x, which is above 15 and loads the second ratio label array.
   */
  @Override
  public void putData(IpoPurchaseVo purchaseVo) {
    if (purchaseVo == null) {
      return;
    }
    double ratio =  1.0 / (1.0  - (purchaseVo.getDepositRate()));
    if (ratio > 15) {//融资倍数>15倍 为20倍融资
      is20Multiple = true;
      ratioOptions = getResources().getStringArray(R.array.ipo_stk_fincing_ratio_2);
    } else {
      is20Multiple = false;
      ratioOptions = getResources().getStringArray(R.array.ipo_stk_fincing_ratio);
    }

    //使用现金还是融资额度计算可打新尾数
    setIpoLevelVos(purchaseVo, type == 0 ? purchaseVo.getIpoLoanBalance() : purchaseVo.getEnableBalance());
    // Stores the result under the type that was requested, so a later radio switch can reuse it.
    if (type == 0) {
      purchaseVoCash = purchaseVo;
    } else {
      purchaseVoFinancing = purchaseVo;
    }
    this.purchaseVo = purchaseVo;
    setDatas();
    dismisProgressDialog();
  }

  /**
   * Rebinds the view after purchaseVo or cashOrFincing changes. Both indexes go back to 0 because
   * the level lists may differ in length.
   */
  private void setDatas() {
    if (purchaseVo == null) {
      return;
    }
    // Checking cash here fires the radio listener, which switches cashOrFincing to 0 and loads or
    // reuses the cash data.
    if (purchaseVo.getDepositRate() == 0) {//不支持融资的券商 不能选择融资
      radioFincing.setVisibility(View.GONE);
      radio.check(R.id.radio_cash);
    } else {
      radioFincing.setVisibility(View.VISIBLE);
    }
    // The balance shown matches the one setIpoLevelVos used for this type: the IPO loan balance
    // for cash, the enable balance for financing.
    tvStkFunds.setText(getString(R.string.tra_ipo_money, NumberUtils.addCommas(cashOrFincing == 0 ? purchaseVo.getIpoLoanBalance() : purchaseVo.getEnableBalance())));
    rlFincingRatio.setVisibility(cashOrFincing == 0 ? View.GONE : View.VISIBLE);
    numberChecked = 0;
    ratioChecked = 0;
    setTexts();
  }

  /**
   * Builds four level lists from the same balance with multipliers 1, 2, 4 and 10. The 1x list
   * replaces the base levels first, so the three later calls read that new list rather than the
   * server's list.
   */
  private void setIpoLevelVos(IpoPurchaseVo purchaseVo, String enableBalance) {
    purchaseVo.setLevels(IpoManager.getInstance().getLevelList(purchaseVo.getLevels(), purchaseVo, JFUtils.parseDouble(enableBalance), 1d));
    purchaseVo.setLevels2(IpoManager.getInstance().getLevelList(purchaseVo.getLevels(), purchaseVo, JFUtils.parseDouble(enableBalance), 2d));
    purchaseVo.setLevels4(IpoManager.getInstance().getLevelList(purchaseVo.getLevels(), purchaseVo, JFUtils.parseDouble(enableBalance), 4d));
    purchaseVo.setLevels10(IpoManager.getInstance().getLevelList(purchaseVo.getLevels(), purchaseVo, JFUtils.parseDouble(enableBalance), 10d));
  }

  /**
   * A new ratio selects a different leveraged list, so the quantity index returns to 0 before the
   * texts are rebuilt.
   */
  private void onRatioItemClick(BaseQuickAdapter adapter, View view, int ratioChecked) {
    if (easyPopup != null) {
      easyPopup.dismiss();
    }
    this.ratioChecked = ratioChecked;
    numberChecked = 0;
    setTexts();
  }

  /**
   * A tap counts only if that level is allowed for the mode (cash flag for cash, either flag for
   * financing); otherwise the popup stays open and the selection is unchanged.
   */
  private void onNumberItemClick(BaseQuickAdapter adapter, View view, int numberChecked) {
    if (cashOrFincing == 0) {
      if (getIpoLevelVos().get(numberChecked).isCashEnable()) {
        this.numberChecked = numberChecked;
        setTexts();
        if (easyPopup != null) {
          easyPopup.dismiss();
        }
      }
    } else {
      if (getIpoLevelVos().get(numberChecked).isCashEnable() || getIpoLevelVos().get(numberChecked).isFinancingEnable()) {
        this.numberChecked = numberChecked;
        setTexts();
        if (easyPopup != null) {
          easyPopup.dismiss();
        }
      }
    }
  }

  /**
   * Rebinds the texts and the button state from the selected level; with no level available,
   * purchase is disabled.
   */
  private void setTexts() {
    ipoLevelVo = getIpoLevelVo();
    if (ipoLevelVo == null) {
      btnPurchase.setEnabled(false);
      return;
    }
    // The ratio label is set even in cash mode, where setDatas hides its row.
    tvStkRatio.setText(ratioOptions[ratioChecked]);
    tvStkNumberCheck.setText(getString(R.string.ipo_puchase_number_check_text, String.valueOf(ipoLevelVo.getQty()), NumberUtils.addCommas(ipoLevelVo.getAmount())));
    if (cashOrFincing == 0) {//现金
      tvFincingErr.setVisibility(View.GONE);
      // A level that cash cannot cover blanks the quantity text and shows the fund error row,
      // which opens the deposit page when tapped.
      if (!ipoLevelVo.isCashEnable()) {
        tvStkNumberCheck.setText("");
        llFundErr.setVisibility(View.VISIBLE);
        btnPurchase.setEnabled(false);
      } else {
        llFundErr.setVisibility(View.GONE);
        btnPurchase.setEnabled(true);
      }
    } else {//融资
      if (ipoLevelVo.isFinancingEnable() || ipoLevelVo.isCashEnable()) {
        tvFincingErr.setVisibility(View.GONE);
        llFundErr.setVisibility(View.GONE);
        btnPurchase.setEnabled(true);
      } else {
        tvStkNumberCheck.setText("");
        tvFincingErr.setVisibility(View.GONE);
        llFundErr.setVisibility(View.VISIBLE);
        btnPurchase.setEnabled(false);
      }
    }

    // The label is reset first, so a closed label left over from the other type is replaced when
    // the user switches.
    btnPurchase.setText(R.string.ipo_puchase_now_go);
    if (cashOrFincing == 1) {
      // Compares the financing cutoff with the server time, or with device time when the server
      // time parses to null. Any exception while parsing is logged and leaves the button as set
      // above.
      try {
        Date endDate = DateTimeUtils.formatFullWithSecond.parse(purchaseVo.getFinancingCutofftime());
        Date sysDate = DateTimeUtils.formatFullWithSecond.parse(purchaseVo.getSysDate());
        if (endDate.before(sysDate == null ? new Date() : sysDate)) {
          //融资时间已过，不能融资
          btnPurchase.setEnabled(false);
          btnPurchase.setText(R.string.ipo_puchase_now_end);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      // Same cutoff check for the cash subscription, using the internet cutoff time.
      try {
        Date endDate = DateTimeUtils.formatFullWithSecond.parse(purchaseVo.getInternetCutofftime());
        Date sysDate = DateTimeUtils.formatFullWithSecond.parse(purchaseVo.getSysDate());
        if (endDate.before(sysDate == null ? new Date() : sysDate)) {
          //现金认购时间已过，不能认购
          btnPurchase.setEnabled(false);
          btnPurchase.setText(R.string.ipo_puchase_now_end_cash);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }


  /**
   * Cash mode uses the 1x list. Financing maps ratio index 0 to the 10x list, 1 to the 4x list and
   * 2 to the 2x list; for example, ratio 2 with quantity index 3 returns the fourth entry of the
   * 2x list.
   */
  private IpoLevelVo getIpoLevelVo() {
    if (cashOrFincing == 0) {//现金
      if (purchaseVo.getLevels() == null || purchaseVo.getLevels().size() < 1) {
        return null;
      } else {
        return purchaseVo.getLevels().get(numberChecked);
      }
    }
    switch (ratioChecked) {//融资
      case 1:
        if (purchaseVo.getLevels4() == null || purchaseVo.getLevels4().size() < 1) {
          return null;
        } else {
          return purchaseVo.getLevels4().get(numberChecked);
        }
      case 2:
        if (purchaseVo.getLevels2() == null || purchaseVo.getLevels2().size() < 1) {
          return null;
        } else {
          return purchaseVo.getLevels2().get(numberChecked);
        }
      case 0:
        if (purchaseVo.getLevels10() == null || purchaseVo.getLevels10().size() < 1) {
          return null;
        } else {
          return purchaseVo.getLevels10().get(numberChecked);
        }
      default:
        break;
    }
    return null;
  }

  /**
   * Same mapping as getIpoLevelVo but returns the whole list. It returns null whenever the 1x list
   * is empty, even in financing mode.
   */
  private List<IpoLevelVo> getIpoLevelVos() {
    if (purchaseVo == null
            || purchaseVo.getLevels() == null || purchaseVo.getLevels().size() < 1) {
      return null;
    }
    if (cashOrFincing == 0) {//现金
      return (purchaseVo == null || purchaseVo.getLevels() == null || purchaseVo.getLevels().size() < 1) ? null : purchaseVo.getLevels();
    }
    switch (ratioChecked) {//融资
      case 1:
        return (purchaseVo == null || purchaseVo.getLevels4() == null || purchaseVo.getLevels4().size() < 1) ? null : purchaseVo.getLevels4();
      case 2:
        return (purchaseVo == null || purchaseVo.getLevels2() == null || purchaseVo.getLevels2().size() < 1) ? null : purchaseVo.getLevels2();
      case 0:
        return (purchaseVo == null || purchaseVo.getLevels10() == null || purchaseVo.getLevels10().size() < 1) ? null : purchaseVo.getLevels10();
      default:
        break;
    }
    return null;
  }

  /**
   * Shows the failure message on whatever activity is in front at the moment.
   */
  @Override
  public void applyFeild(String msg) {
    dismisProgressDialog();
    new ErrorDialog.Builder(ActivityManagerUtil.getInstance().currentActivity())
            .setMessage(msg)
            .setCancelable(true)
            .show();
  }

  /**
   * Shows the amount to be paid, the level amount plus the handling fee. Cash uses the amount and
   * the parsed fee string, while financing uses the use amount and the financing fee; for example,
   * 10,000 plus a 50 fee shows 10,050.
   */
  @Override
  public void applySuccess() {
    dismisProgressDialog();
    IpoUtils.getInterest(ipoLevelVo.getFinancingAmount(), purchaseVo.getInterestBearingDays(), purchaseVo.getInterestRate());
    //需要缴纳款项 = 申购金额 + 手续费
    double useMoney = JFUtils.parseDouble("0")
            + (cashOrFincing == 0 ? ipoLevelVo.getAmount() : ipoLevelVo.getUseAmount())
            + (cashOrFincing == 0 ? JFUtils.parseDouble(purchaseVo.getHandlingCharge()) : purchaseVo.getFinHandlingCharge());
    String useMoneyDesc = getString(R.string.ipo_apply_done_desc_1)
            + "<font color='#5A29B7'>" + NumberUtils.addCommas(useMoney) + "</font>"
            + getString(R.string.ipo_apply_done_desc_2);
    dialog = DialogManager.showOneMsgTowBtnDialog(activity, true, this::onInfoCenterClick,
            this::onApplyNoteClick, new String[]{getString(R.string.ipo_puchase_comfirm_done_title), useMoneyDesc,
                    getString(R.string.ipo_puchase_comfirm_done_check_continue),
                    getString(R.string.ipo_puchase_comfirm_done_check_note),
                    getString(R.string.ipo_puchase_comfirm_done_check_detail),});

  }


  /**
   * Both success buttons finish this activity after navigating, so the user does not come back to
   * a completed form.
   */
  private void onInfoCenterClick(View view) {
    IpoInfoCenterActivity.start(activity);
    if (dialog != null) {
      dialog.dismiss();
    }
    activity.finish();
  }

  private void onApplyNoteClick(View view) {
    IpoInfoActivity.startApplyNote(activity);
    if (dialog != null) {
      dialog.dismiss();
    }
    activity.finish();
  }

  /**
   * Prompts for more funds; the handler passed is onDepositClick, which opens the deposit page and
   * closes the dialog.
   */
  private void showCashinDialog() {
    dialog = DialogManager.showOneMsgTowBtnDialog(activity, false, this::onDepositClick,
            new String[]{getString(R.string.ipo_puchase_can_use_cash_err),
                    getString(R.string.ipo_puchase_can_use_cash_err_msg),
                    getString(R.string.quo_state_iknow),
                    getString(R.string.ipo_puchase_cashin_now)});
  }

  private void onDepositClick(View view) {
    openDepositPage();
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  private void openDepositPage() {
    QuoUtils.openWebView(ComAPIConfig.getH5Url("/webstatic/iaccount/funds/index.html#/funds/deposit"));
  }

  /**
   * Opens the funds deposit web page when the presenter asks for it.
   */
  @Override
  public void toDeposit(int type) {
    String url = (type == 0 ? ComAPIConfig.getH5Url("/webstatic/iaccount/funds/index.html#/funds/deposit") : ComAPIConfig.getH5Url("/webstatic/iaccount/funds/index.html#/funds/deposit"));
    QuoUtils.openWebView(url);
  }

  /**
   * Reapplies colors and drawables from the ipo, common and quote theme sets, then restarts the
   * VIP notice marquee with its text.
   */
  @Override
  public void updateTheme() {
    super.updateTheme();

    int titleColor = themeManager.getThemeColor(activity, R.attr.ipo_title_text_color, IpoUtils.getTheme(themeManager));
    int contentColor = themeManager.getThemeColor(activity, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(themeManager));
    int lineColor = themeManager.getThemeColor(activity, R.attr.ipo_tabs_colors, IpoUtils.getTheme(themeManager));
    int bgColor = themeManager.getThemeColor(activity, R.attr.title_bg, UIUtils.getTheme(themeManager));
    int divider = themeManager.getThemeColor(activity, R.attr.com_divider_color_2, UIUtils.getTheme(themeManager));
    llStkName.setBackgroundColor(bgColor);
    line11.setBackgroundColor(divider);

    tvStkNameTitle.setTextColor(titleColor);
    tvStkTypeTitle.setTextColor(titleColor);
    tvStkNumberTitle.setTextColor(titleColor);
    tvStkRatioTitle.setTextColor(titleColor);
    tvStkNumberCheck.setHintTextColor(titleColor);
    tvStkNumberCheck.setTextColor(mainColor);
    tvStkRatio.setHintTextColor(titleColor);
    tvStkRatio.setTextColor(mainColor);
    tvStkFundsTitle.setTextColor(titleColor);
    tvNormalQuestion.setTextColor(titleColor);
    tvNormalQuestionDetail.setTextColor(titleColor);

    tvStkName.setTextColor(contentColor);
    tvStkFunds.setTextColor(contentColor);
    line1.setBackgroundColor(lineColor);

    btnPurchase.setBackground(themeManager.getThemeDrawable(activity, R.attr.ipo_btn_bg_color, IpoUtils.getTheme(themeManager)));
    btnPurchase.setTextColor(themeManager.getThemeColorStateList(activity, R.attr.ipo_btn_text_color, IpoUtils.getTheme(themeManager)));
    radioCash.setTextColor(themeManager.getThemeColorStateList(activity, R.attr.quo_btn_radio_color, QuoUtils.getTheme(themeManager)));
    radioFincing.setTextColor(themeManager.getThemeColorStateList(activity, R.attr.quo_btn_radio_color, QuoUtils.getTheme(themeManager)));
    llDocLayout.setBackgroundColor(themeManager.getThemeColor(activity, R.attr.common_title_area_color, UIUtils.getTheme(themeManager)));

    radioCash.setCompoundDrawablesWithIntrinsicBounds(themeManager.getThemeDrawable(activity, R.attr.ipo_pur_type_radio, IpoUtils.getTheme(themeManager)), null, null, null);
    radioFincing.setCompoundDrawablesWithIntrinsicBounds(themeManager.getThemeDrawable(activity, R.attr.ipo_pur_type_radio, IpoUtils.getTheme(themeManager)), null, null, null);
    tvNormalQuestion.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getThemeDrawable(activity, R.attr.ipo_arr_right, IpoUtils.getTheme(themeManager)), null);
    tvStkRatio.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getThemeDrawable(activity, R.attr.ipo_arr_right, IpoUtils.getTheme(themeManager)), null);
    tvStkNumberCheck.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getThemeDrawable(activity, R.attr.ipo_arr_right, IpoUtils.getTheme(themeManager)), null);

    int noticeBg = themeManager.getThemeColor(activity, R.attr.street_notice_bg, QuoUtils.getTheme(themeManager));
    rlNotice.setBackgroundColor(noticeBg);
    tvVipNotice.setTextColor(mainColor);
    notice_rolltext.setTextColor(mainColor);
    notice_rolltext.setText(getString(R.string.ipo_vip_desc));
    notice_rolltext.startScroll();
  }
}
