/*
 * Binds the views of a purchase-detail screen into an IpoStkPurchaseDetailFragment and routes
 * clicks on nine of them to the fragment's single onViewClicked method. The constructor looks up
 * each id in the source view and stores typed references in the fragment's fields. For each
 * clickable view, it also keeps the View in a field of this binding so its listener can be removed
 * later. unbind, called once after the constructor, nulls the fragment's fields and then detaches
 * every listener. The two methods share the target field and the nine listener-holding View
 * fields.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;
import com.valbetor.quolib.widget.MarqueTextView;

public class IpoStkPurchaseDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the binding as already
   * released.
   */
  private IpoStkPurchaseDetailFragment target;

  /**
   * Each of the nine View fields keeps the exact view that received a listener, because unbind
   * must still reach that view after the matching fragment field is nulled. right_click has no
   * fragment field at all, so its View field is the only reference to that view.
   */
  private View tvStkNumberTitleView;

  private View tvStkNumberCheckView;

  private View llFundErrView;

  private View tvNormalQuestionView;

  private View btnPurchaseView;

  private View tvStkRatioView;

  private View ivVipeCloseView;

  private View rlNoticeView;

  private View rightClickView;

  /**
   * The target parameter is final because every anonymous listener below captures it, so each
   * listener keeps the fragment reachable for as long as it stays attached to its view.
   */
  @UiThread
  public IpoStkPurchaseDetailFragment_ViewBinding(final IpoStkPurchaseDetailFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable id: the same View is cast into the fragment field, saved in this
    // binding and given its listener.
    View view;
    // A lookup throws IllegalStateException with the quoted description if the id is missing, or,
    // for the AsType and castView calls, if the view is not of the named class, so an incomplete
    // or mismatched layout fails at bind time.
    target.tvStkNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_stk_name_title, "field 'tvStkNameTitle'", TextView.class);
    target.tvStkName = Utils.findRequiredViewAsType(source, R.id.tv_stk_name, "field 'tvStkName'", TextView.class);
    target.llStkName = Utils.findRequiredViewAsType(source, R.id.ll_stk_name, "field 'llStkName'", LinearLayout.class);
    target.tvStkTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_stk_type_title, "field 'tvStkTypeTitle'", TextView.class);
    target.radioCash = Utils.findRequiredViewAsType(source, R.id.radio_cash, "field 'radioCash'", RadioButton.class);
    target.radioFincing = Utils.findRequiredViewAsType(source, R.id.radio_fincing, "field 'radioFincing'", RadioButton.class);
    target.radio = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radio'", RadioGroup.class);
    // The description names both the field and the method because a missing view here breaks both
    // bindings at once.
    view = Utils.findRequiredView(source, R.id.tv_stk_number_title, "field 'tvStkNumberTitle' and method 'onViewClicked'");
    target.tvStkNumberTitle = Utils.castView(view, R.id.tv_stk_number_title, "field 'tvStkNumberTitle'", TextView.class);
    tvStkNumberTitleView = view;
    // DebouncingOnClickListener ignores further clicks on any view using it until the main thread
    // has run the re-enable step posted after the first click. For example, a quick double tap on
    // btn_purchase reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call the same method with the clicked view, so onViewClicked has to
        // tell the views apart itself, for example by v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stk_number_check, "field 'tvStkNumberCheck' and method 'onViewClicked'");
    target.tvStkNumberCheck = Utils.castView(view, R.id.tv_stk_number_check, "field 'tvStkNumberCheck'", TextView.class);
    tvStkNumberCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStkFundsTitle = Utils.findRequiredViewAsType(source, R.id.tv_stk_funds_title, "field 'tvStkFundsTitle'", TextView.class);
    target.tvStkFunds = Utils.findRequiredViewAsType(source, R.id.tv_stk_funds, "field 'tvStkFunds'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fund_err, "field 'llFundErr' and method 'onViewClicked'");
    target.llFundErr = Utils.castView(view, R.id.ll_fund_err, "field 'llFundErr'", LinearLayout.class);
    llFundErrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    view = Utils.findRequiredView(source, R.id.tv_normal_question, "field 'tvNormalQuestion' and method 'onViewClicked'");
    target.tvNormalQuestion = Utils.castView(view, R.id.tv_normal_question, "field 'tvNormalQuestion'", TextView.class);
    tvNormalQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNormalQuestionDetail = Utils.findRequiredViewAsType(source, R.id.tv_normal_question_detail, "field 'tvNormalQuestionDetail'", TextView.class);
    target.llDocLayout = Utils.findRequiredViewAsType(source, R.id.ll_doc_layout, "field 'llDocLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_purchase, "field 'btnPurchase' and method 'onViewClicked'");
    target.btnPurchase = Utils.castView(view, R.id.btn_purchase, "field 'btnPurchase'", Button.class);
    btnPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.tvFincingErr = Utils.findRequiredViewAsType(source, R.id.tv_fincing_err, "field 'tvFincingErr'", TextView.class);
    target.tvStkRatioTitle = Utils.findRequiredViewAsType(source, R.id.tv_stk_ratio_title, "field 'tvStkRatioTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_stk_ratio, "field 'tvStkRatio' and method 'onViewClicked'");
    target.tvStkRatio = Utils.castView(view, R.id.tv_stk_ratio, "field 'tvStkRatio'", TextView.class);
    tvStkRatioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlFincingRatio = Utils.findRequiredViewAsType(source, R.id.rl_fincing_ratio, "field 'rlFincingRatio'", RelativeLayout.class);
    target.line11 = Utils.findRequiredView(source, R.id.line_1_1, "field 'line11'");
    target.tvVipNotice = Utils.findRequiredViewAsType(source, R.id.tv_vip_notice, "field 'tvVipNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_vip_close, "field 'ivVipeClose' and method 'onViewClicked'");
    target.ivVipeClose = Utils.castView(view, R.id.iv_vip_close, "field 'ivVipeClose'", ImageView.class);
    ivVipeCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notice, "field 'rlNotice' and method 'onViewClicked'");
    target.rlNotice = Utils.castView(view, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
    rlNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.notice_rolltext = Utils.findRequiredViewAsType(source, R.id.notice_rolltext, "field 'notice_rolltext'", MarqueTextView.class);
    // right_click is bound only for its click: the fragment gets no field for it, and its id just
    // has to exist in the layout.
    view = Utils.findRequiredView(source, R.id.right_click, "method 'onViewClicked'");
    rightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IpoStkPurchaseDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest of the work means a second call finds null and throws
    // instead of repeating it.
    this.target = null;

    // After these assignments, any fragment code that still reads these fields gets null.
    target.tvStkNameTitle = null;
    target.tvStkName = null;
    target.llStkName = null;
    target.tvStkTypeTitle = null;
    target.radioCash = null;
    target.radioFincing = null;
    target.radio = null;
    target.tvStkNumberTitle = null;
    target.tvStkNumberCheck = null;
    target.tvStkFundsTitle = null;
    target.tvStkFunds = null;
    target.llFundErr = null;
    target.line1 = null;
    target.tvNormalQuestion = null;
    target.tvNormalQuestionDetail = null;
    target.llDocLayout = null;
    target.btnPurchase = null;
    target.rootView = null;
    target.tvFincingErr = null;
    target.tvStkRatioTitle = null;
    target.tvStkRatio = null;
    target.rlFincingRatio = null;
    target.line11 = null;
    target.tvVipNotice = null;
    target.ivVipeClose = null;
    target.rlNotice = null;
    target.notice_rolltext = null;

    // Removing each listener breaks the link from the view to the captured fragment, so a view
    // that outlives the fragment no longer keeps it reachable. Each View field is then nulled so
    // this binding holds no views either.
    tvStkNumberTitleView.setOnClickListener(null);
    tvStkNumberTitleView = null;
    tvStkNumberCheckView.setOnClickListener(null);
    tvStkNumberCheckView = null;
    llFundErrView.setOnClickListener(null);
    llFundErrView = null;
    tvNormalQuestionView.setOnClickListener(null);
    tvNormalQuestionView = null;
    btnPurchaseView.setOnClickListener(null);
    btnPurchaseView = null;
    tvStkRatioView.setOnClickListener(null);
    tvStkRatioView = null;
    ivVipeCloseView.setOnClickListener(null);
    ivVipeCloseView = null;
    rlNoticeView.setOnClickListener(null);
    rlNoticeView = null;
    // right_click's listener is removed here even though the fragment never had a field for that
    // view.
    rightClickView.setOnClickListener(null);
    rightClickView = null;
  }
}
