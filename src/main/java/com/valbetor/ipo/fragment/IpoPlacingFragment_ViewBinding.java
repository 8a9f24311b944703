/*
 * Connects the views of the placing layout to the fields of IpoPlacingFragment, and sends clicks
 * on two of those views to the fragment's onViewClicked. The constructor looks up every id under
 * the given root view. Each lookup is required, so a missing id or a view of the wrong type
 * throws, and the message names the field it was meant for. unbind() reverses the work once: it
 * nulls every field it set, then removes the two click listeners. Call the constructor after the
 * layout is inflated, and call unbind exactly once afterwards.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView2;
import com.valbetor.common.widget.SyncScrollView;
import com.valbetor.quolib.R;

/**
 * 配售
 */
public class IpoPlacingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind() sets it to null first, which is how a second
   * unbind is detected.
   */
  private IpoPlacingFragment target;

  /**
   * Holds the clickable view for tv_user_apply_title so unbind() can remove its listener after
   * target.tvUserApplyTitle has already been nulled.
   */
  private View tvUserApplyTitleClick;

  /**
   * Holds the btn_check_file view for the same reason: the listener is removed after the target
   * field is cleared.
   */
  private View btnCheckFileClick;

  /**
   * Must run on the UI thread. source is the root of the inflated layout, and every id below has
   * to be present under it.
   */
  @UiThread
  public IpoPlacingFragment_ViewBinding(final IpoPlacingFragment target, View source) {
    this.target = target;

    // A scratch variable used only by the two clickable views. Each one is looked up, cast, saved
    // and given its listener before this variable is reused.
    View view;
    // The description names both the field and the click method, so a failed lookup reports
    // everything that depends on this id.
    view = Utils.findRequiredView(source, R.id.tv_user_apply_title, "field 'tvUserApplyTitle' and method 'onViewClicked'");
    // castView checks the type against TextView. The same View object is stored in the fragment
    // field and in tvUserApplyTitleClick.
    target.tvUserApplyTitle = Utils.castView(view, R.id.tv_user_apply_title, "field 'tvUserApplyTitle'", TextView.class);
    tvUserApplyTitleClick = view;
    // Both click listeners forward to the same target.onViewClicked. That method has to tell the
    // two sources apart by the clicked view p0. The debouncing base class drops extra clicks that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Divider lines are kept as plain View, so only their presence is checked and no cast is done.
    target.line11 = Utils.findRequiredView(source, R.id.line_1_1, "field 'line11'");
    // findRequiredViewAsType does the lookup and the type check in one step. If the view is
    // missing or of another class, it throws.
    target.userInfoEmpty = Utils.findRequiredViewAsType(source, R.id.user_info_empty, "field 'userInfoEmpty'", EmptyTipsView2.class);
    target.tvAccTitle = Utils.findRequiredViewAsType(source, R.id.tv_acc_title, "field 'tvAccTitle'", TextView.class);
    target.tvAcc = Utils.findRequiredViewAsType(source, R.id.tv_acc, "field 'tvAcc'", TextView.class);
    target.tvApplyTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_type_title, "field 'tvApplyTypeTitle'", TextView.class);
    target.tvApplyType = Utils.findRequiredViewAsType(source, R.id.tv_apply_type, "field 'tvApplyType'", TextView.class);
    target.tvApplyNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_number_title, "field 'tvApplyNumberTitle'", TextView.class);
    target.tvApplyNumber = Utils.findRequiredViewAsType(source, R.id.tv_apply_number, "field 'tvApplyNumber'", TextView.class);
    // viewSwitcher is typed as a LinearLayout in the layout, not as a ViewSwitcher.
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", LinearLayout.class);
    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.tvPublicTitle = Utils.findRequiredViewAsType(source, R.id.tv_public_title, "field 'tvPublicTitle'", TextView.class);
    target.line22 = Utils.findRequiredView(source, R.id.line_2_2, "field 'line22'");
    target.tvApplyPeopleTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_people_title, "field 'tvApplyPeopleTitle'", TextView.class);
    target.tvApplyPeople = Utils.findRequiredViewAsType(source, R.id.tv_apply_people, "field 'tvApplyPeople'", TextView.class);
    target.tvHandRatioTitle = Utils.findRequiredViewAsType(source, R.id.tv_hand_ratio_title, "field 'tvHandRatioTitle'", TextView.class);
    target.tvHandRatio = Utils.findRequiredViewAsType(source, R.id.tv_hand_ratio, "field 'tvHandRatio'", TextView.class);
    target.tvTopApplyTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_apply_title, "field 'tvTopApplyTitle'", TextView.class);
    target.tvTopApply = Utils.findRequiredViewAsType(source, R.id.tv_top_apply, "field 'tvTopApply'", TextView.class);
    target.tvApplyDoubleTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_double_title, "field 'tvApplyDoubleTitle'", TextView.class);
    target.tvApplyDouble = Utils.findRequiredViewAsType(source, R.id.tv_apply_double, "field 'tvApplyDouble'", TextView.class);
    target.tvWinRatioTitle = Utils.findRequiredViewAsType(source, R.id.tv_win_ratio_title, "field 'tvWinRatioTitle'", TextView.class);
    target.tvWinRatio = Utils.findRequiredViewAsType(source, R.id.tv_win_ratio, "field 'tvWinRatio'", TextView.class);
    target.tvBackRatioTitle = Utils.findRequiredViewAsType(source, R.id.tv_back_ratio_title, "field 'tvBackRatioTitle'", TextView.class);
    target.tvBackRatio = Utils.findRequiredViewAsType(source, R.id.tv_back_ratio, "field 'tvBackRatio'", TextView.class);
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rlUserInfo'", RelativeLayout.class);
    target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.tvPlacingDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_placing_detail_title, "field 'tvPlacingDetailTitle'", TextView.class);
    target.line33 = Utils.findRequiredView(source, R.id.line_3_3, "field 'line33'");
    target.tvApplyTitleNumber = Utils.findRequiredViewAsType(source, R.id.tv_apply_title_number, "field 'tvApplyTitleNumber'", TextView.class);
    // The two scroll arrows are ImageViews and sit beside the synced table header bound below.
    target.scrollLeft = Utils.findRequiredViewAsType(source, R.id.scroll_left, "field 'scrollLeft'", ImageView.class);
    target.scrollRight = Utils.findRequiredViewAsType(source, R.id.scroll_right, "field 'scrollRight'", ImageView.class);
    target.ipoPlacingTitlePeople = Utils.findRequiredViewAsType(source, R.id.ipo_placing_title_people, "field 'ipoPlacingTitlePeople'", AppCompatTextView.class);
    target.ipoPlacingTitleWinNumber = Utils.findRequiredViewAsType(source, R.id.ipo_placing_title_win_number, "field 'ipoPlacingTitleWinNumber'", AppCompatTextView.class);
    target.ipoPlacingTitleWinRatio = Utils.findRequiredViewAsType(source, R.id.ipo_placing_title_win_ratio, "field 'ipoPlacingTitleWinRatio'", AppCompatTextView.class);
    target.ipoPlacingTitleRemark = Utils.findRequiredViewAsType(source, R.id.ipo_placing_title_remark, "field 'ipoPlacingTitleRemark'", AppCompatTextView.class);
    // The header scroller is a SyncScrollView, which is held together with rlSyncStkListHead and
    // recListing for the placing detail table.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", SyncScrollView.class);
    target.rlSyncStkListHead = Utils.findRequiredViewAsType(source, R.id.rl_sync_stk_list_head, "field 'rlSyncStkListHead'", RelativeLayout.class);
    target.recListing = Utils.findRequiredViewAsType(source, R.id.rec_listing, "field 'recListing'", RecyclerView.class);
    target.tvWarring = Utils.findRequiredViewAsType(source, R.id.tv_warring, "field 'tvWarring'", TextView.class);
    target.line3 = Utils.findRequiredView(source, R.id.line_3, "field 'line3'");
    // The second clickable view follows the same steps as tv_user_apply_title and also leads to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_check_file, "field 'btnCheckFile' and method 'onViewClicked'");
    target.btnCheckFile = Utils.castView(view, R.id.btn_check_file, "field 'btnCheckFile'", Button.class);
    btnCheckFileClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rootView is the last required lookup. If any earlier lookup throws, it is never assigned.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IpoPlacingFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above trips even if a later step fails.
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment keeps no views after its
    // view is gone.
    target.tvUserApplyTitle = null;
    target.line11 = null;
    target.userInfoEmpty = null;
    target.tvAccTitle = null;
    target.tvAcc = null;
    target.tvApplyTypeTitle = null;
    target.tvApplyType = null;
    target.tvApplyNumberTitle = null;
    target.tvApplyNumber = null;
    target.viewSwitcher = null;
    target.line1 = null;
    target.tvPublicTitle = null;
    target.line22 = null;
    target.tvApplyPeopleTitle = null;
    target.tvApplyPeople = null;
    target.tvHandRatioTitle = null;
    target.tvHandRatio = null;
    target.tvTopApplyTitle = null;
    target.tvTopApply = null;
    target.tvApplyDoubleTitle = null;
    target.tvApplyDouble = null;
    target.tvWinRatioTitle = null;
    target.tvWinRatio = null;
    target.tvBackRatioTitle = null;
    target.tvBackRatio = null;
    target.rlUserInfo = null;
    target.line2 = null;
    target.tvPlacingDetailTitle = null;
    target.line33 = null;
    target.tvApplyTitleNumber = null;
    target.scrollLeft = null;
    target.scrollRight = null;
    target.ipoPlacingTitlePeople = null;
    target.ipoPlacingTitleWinNumber = null;
    target.ipoPlacingTitleWinRatio = null;
    target.ipoPlacingTitleRemark = null;
    target.scrollView = null;
    target.rlSyncStkListHead = null;
    target.recListing = null;
    target.tvWarring = null;
    target.line3 = null;
    target.btnCheckFile = null;
    target.rootView = null;

    // The listeners are detached through the saved views because the target fields are already
    // null at this point. After that, the saved views are released too.
    tvUserApplyTitleClick.setOnClickListener(null);
    tvUserApplyTitleClick = null;
    btnCheckFileClick.setOnClickListener(null);
    btnCheckFileClick = null;
  }
}
