package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.ipo.widget.CollapsibleTextView;
import com.valbetor.ipo.widget.IpoProLayout;
import com.valbetor.quolib.R;

/**
 * ButterKnife binding of IpoStkDetailProfileFragment's @BindView fields and @OnClick method, in the
 * form of the generated bindings beside it (this one was missing from the tree).
 */
public class IpoStkDetailProfileFragment_ViewBinding implements Unbinder {
  private IpoStkDetailProfileFragment target;

  private View viewTvProflieIndustry;
  private View viewTvProflieRec;
  private View viewTvProflieIpoDoc;
  private View viewRlStkClick;

  @UiThread
  public IpoStkDetailProfileFragment_ViewBinding(final IpoStkDetailProfileFragment target, View source) {
    this.target = target;

    View view;
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvStkName = Utils.findRequiredViewAsType(source, R.id.tv_stk_name, "field 'tvStkName'", TextView.class);
    target.tvStkCode = Utils.findRequiredViewAsType(source, R.id.tv_stk_code, "field 'tvStkCode'", TextView.class);
    target.mLayoutStkInfo = Utils.findRequiredViewAsType(source, R.id.layout_stk_info, "field 'mLayoutStkInfo'", LinearLayout.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", AppCompatTextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", AppCompatTextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", AppCompatTextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", AppCompatTextView.class);
    target.tvPublic = Utils.findRequiredViewAsType(source, R.id.tv_public, "field 'tvPublic'", AppCompatTextView.class);
    target.tvPublicDate = Utils.findRequiredViewAsType(source, R.id.tv_public_date, "field 'tvPublicDate'", AppCompatTextView.class);
    target.tvDark = Utils.findRequiredViewAsType(source, R.id.tv_dark, "field 'tvDark'", AppCompatTextView.class);
    target.tvDarkDate = Utils.findRequiredViewAsType(source, R.id.tv_dark_date, "field 'tvDarkDate'", AppCompatTextView.class);
    target.tvDarkDateTime = Utils.findRequiredViewAsType(source, R.id.tv_dark_date_time, "field 'tvDarkDateTime'", AppCompatTextView.class);
    target.tvListing = Utils.findRequiredViewAsType(source, R.id.tv_listing, "field 'tvListing'", AppCompatTextView.class);
    target.tvListingBtm = Utils.findRequiredViewAsType(source, R.id.tv_listing_btm, "field 'tvListingBtm'", AppCompatTextView.class);
    target.tvListingDate = Utils.findRequiredViewAsType(source, R.id.tv_listing_date, "field 'tvListingDate'", AppCompatTextView.class);
    target.tvListingDateBtm = Utils.findRequiredViewAsType(source, R.id.tv_listing_date_btm, "field 'tvListingDateBtm'", AppCompatTextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", CollapsibleTextView.class);
    target.tvFinanceDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_finance_date_title, "field 'tvFinanceDateTitle'", TextView.class);
    target.tvFinanceDate = Utils.findRequiredViewAsType(source, R.id.tv_finance_date, "field 'tvFinanceDate'", TextView.class);
    target.tvCashDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_cash_date_title, "field 'tvCashDateTitle'", TextView.class);
    target.tvCashDate = Utils.findRequiredViewAsType(source, R.id.tv_cash_date, "field 'tvCashDate'", TextView.class);
    target.tvProflieSumTitle = Utils.findRequiredViewAsType(source, R.id.tv_proflie_sum_title, "field 'tvProflieSumTitle'", TextView.class);
    target.tvProflieSum = Utils.findRequiredViewAsType(source, R.id.tv_proflie_sum, "field 'tvProflieSum'", TextView.class);
    target.tvProflieIpoDocTitle = Utils.findRequiredViewAsType(source, R.id.tv_proflie_ipo_doc_title, "field 'tvProflieIpoDocTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_proflie_ipo_doc, "field 'tvProflieIpoDoc' and method 'onClick'");
    target.tvProflieIpoDoc = Utils.castView(view, R.id.tv_proflie_ipo_doc, "field 'tvProflieIpoDoc'", TextView.class);
    viewTvProflieIpoDoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvProflieRecTitle = Utils.findRequiredViewAsType(source, R.id.tv_proflie_rec_title, "field 'tvProflieRecTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_proflie_rec, "field 'tvProflieRec' and method 'onClick'");
    target.tvProflieRec = Utils.castView(view, R.id.tv_proflie_rec, "field 'tvProflieRec'", TextView.class);
    viewTvProflieRec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvProflieHandTitle = Utils.findRequiredViewAsType(source, R.id.tv_proflie_hand_title, "field 'tvProflieHandTitle'", TextView.class);
    target.tvProflieHand = Utils.findRequiredViewAsType(source, R.id.tv_proflie_hand, "field 'tvProflieHand'", TextView.class);
    target.tvProfliePunlicTitle = Utils.findRequiredViewAsType(source, R.id.tv_proflie_punlic_title, "field 'tvProfliePunlicTitle'", TextView.class);
    target.tvProfliePunlic = Utils.findRequiredViewAsType(source, R.id.tv_proflie_punlic, "field 'tvProfliePunlic'", TextView.class);
    target.tvProflieComDescTitle = Utils.findRequiredViewAsType(source, R.id.tv_proflie_com_desc_title, "field 'tvProflieComDescTitle'", TextView.class);
    target.tvProflieComDescOpen = Utils.findRequiredViewAsType(source, R.id.tv_proflie_com_desc_open, "field 'tvProflieComDescOpen'", TextView.class);
    target.tvProflieComDesc = Utils.findRequiredViewAsType(source, R.id.tv_proflie_com_desc, "field 'tvProflieComDesc'", TextView.class);
    target.tvProflieFundsTitle = Utils.findRequiredViewAsType(source, R.id.tv_proflie_funds_title, "field 'tvProflieFundsTitle'", TextView.class);
    target.tvProflieFunds = Utils.findRequiredViewAsType(source, R.id.tv_proflie_funds, "field 'tvProflieFunds'", TextView.class);
    target.tvProflieLowTitle = Utils.findRequiredViewAsType(source, R.id.tv_proflie_low_title, "field 'tvProflieLowTitle'", TextView.class);
    target.tvProflieLow = Utils.findRequiredViewAsType(source, R.id.tv_proflie_low, "field 'tvProflieLow'", TextView.class);
    target.tvProflieValueTitle = Utils.findRequiredViewAsType(source, R.id.tv_proflie_value_title, "field 'tvProflieValueTitle'", TextView.class);
    target.tvProflieValue = Utils.findRequiredViewAsType(source, R.id.tv_proflie_value, "field 'tvProflieValue'", TextView.class);
    target.tvProfliePriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_proflie_price_title, "field 'tvProfliePriceTitle'", TextView.class);
    target.tvProfliePrice = Utils.findRequiredViewAsType(source, R.id.tv_proflie_price, "field 'tvProfliePrice'", TextView.class);
    target.tvProfliePeTitle = Utils.findRequiredViewAsType(source, R.id.tv_proflie_pe_title, "field 'tvProfliePeTitle'", TextView.class);
    target.tvProfliePe = Utils.findRequiredViewAsType(source, R.id.tv_proflie_pe, "field 'tvProfliePe'", TextView.class);
    target.tvProflieIndustryTitle = Utils.findRequiredViewAsType(source, R.id.tv_proflie_industry_title, "field 'tvProflieIndustryTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_proflie_industry, "field 'tvProflieIndustry' and method 'onClick'");
    target.tvProflieIndustry = Utils.castView(view, R.id.tv_proflie_industry, "field 'tvProflieIndustry'", TextView.class);
    viewTvProflieIndustry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.line11 = Utils.findRequiredView(source, R.id.line11, "field 'line11'");
    target.line22 = Utils.findRequiredView(source, R.id.line22, "field 'line22'");
    target.line33 = Utils.findRequiredView(source, R.id.line33, "field 'line33'");
    target.line44 = Utils.findRequiredView(source, R.id.line44, "field 'line44'");
    target.line55 = Utils.findRequiredView(source, R.id.line55, "field 'line55'");
    target.line66 = Utils.findRequiredView(source, R.id.line66, "field 'line66'");
    target.line77 = Utils.findRequiredView(source, R.id.line77, "field 'line77'");
    target.line88 = Utils.findRequiredView(source, R.id.line88, "field 'line88'");
    target.line99 = Utils.findRequiredView(source, R.id.line99, "field 'line99'");
    target.line1010 = Utils.findRequiredView(source, R.id.line1010, "field 'line1010'");
    target.line1111 = Utils.findRequiredView(source, R.id.line1111, "field 'line1111'");
    target.line1212 = Utils.findRequiredView(source, R.id.line1212, "field 'line1212'");
    target.recLayout = Utils.findRequiredViewAsType(source, R.id.rec_layout, "field 'recLayout'", LinearLayout.class);
    target.viewDateLine = Utils.findRequiredView(source, R.id.view_date_line, "field 'viewDateLine'");
    target.layout_public_info = Utils.findRequiredViewAsType(source, R.id.layout_public_info, "field 'layout_public_info'", RelativeLayout.class);
    target.layout_price_info = Utils.findRequiredViewAsType(source, R.id.layout_price_info, "field 'layout_price_info'", RelativeLayout.class);
    target.ipoProLayout = Utils.findRequiredViewAsType(source, R.id.ipo_pro_layout, "field 'ipoProLayout'", IpoProLayout.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date_view, "field 'dateView'", LinearLayout.class);
    target.darkLayout = Utils.findRequiredViewAsType(source, R.id.li_profile_dark, "field 'darkLayout'", LinearLayout.class);
    target.llFinanceDate = Utils.findRequiredViewAsType(source, R.id.li_profile_finance_date, "field 'llFinanceDate'", LinearLayout.class);
    target.llCashDate = Utils.findRequiredViewAsType(source, R.id.li_profile_cash_date, "field 'llCashDate'", LinearLayout.class);
    target.mListingLayoutBtm = Utils.findRequiredViewAsType(source, R.id.listing_layout_btm, "field 'mListingLayoutBtm'", LinearLayout.class);
    target.mListingLayoutTop = Utils.findRequiredViewAsType(source, R.id.listing_layout_top, "field 'mListingLayoutTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_stk_click, "method 'onClick'");
    viewRlStkClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IpoStkDetailProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivArrow = null;
    target.tvStkName = null;
    target.tvStkCode = null;
    target.mLayoutStkInfo = null;
    target.tvStart = null;
    target.tvStartDate = null;
    target.tvEnd = null;
    target.tvEndDate = null;
    target.tvPublic = null;
    target.tvPublicDate = null;
    target.tvDark = null;
    target.tvDarkDate = null;
    target.tvDarkDateTime = null;
    target.tvListing = null;
    target.tvListingBtm = null;
    target.tvListingDate = null;
    target.tvListingDateBtm = null;
    target.tvDesc = null;
    target.tvFinanceDateTitle = null;
    target.tvFinanceDate = null;
    target.tvCashDateTitle = null;
    target.tvCashDate = null;
    target.tvProflieSumTitle = null;
    target.tvProflieSum = null;
    target.tvProflieIpoDocTitle = null;
    target.tvProflieIpoDoc = null;
    target.tvProflieRecTitle = null;
    target.tvProflieRec = null;
    target.tvProflieHandTitle = null;
    target.tvProflieHand = null;
    target.tvProfliePunlicTitle = null;
    target.tvProfliePunlic = null;
    target.tvProflieComDescTitle = null;
    target.tvProflieComDescOpen = null;
    target.tvProflieComDesc = null;
    target.tvProflieFundsTitle = null;
    target.tvProflieFunds = null;
    target.tvProflieLowTitle = null;
    target.tvProflieLow = null;
    target.tvProflieValueTitle = null;
    target.tvProflieValue = null;
    target.tvProfliePriceTitle = null;
    target.tvProfliePrice = null;
    target.tvProfliePeTitle = null;
    target.tvProfliePe = null;
    target.tvProflieIndustryTitle = null;
    target.tvProflieIndustry = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.line11 = null;
    target.line22 = null;
    target.line33 = null;
    target.line44 = null;
    target.line55 = null;
    target.line66 = null;
    target.line77 = null;
    target.line88 = null;
    target.line99 = null;
    target.line1010 = null;
    target.line1111 = null;
    target.line1212 = null;
    target.recLayout = null;
    target.viewDateLine = null;
    target.layout_public_info = null;
    target.layout_price_info = null;
    target.ipoProLayout = null;
    target.dateView = null;
    target.darkLayout = null;
    target.llFinanceDate = null;
    target.llCashDate = null;
    target.mListingLayoutBtm = null;
    target.mListingLayoutTop = null;

    viewTvProflieIndustry.setOnClickListener(null);
    viewTvProflieIndustry = null;

    viewTvProflieRec.setOnClickListener(null);
    viewTvProflieRec = null;

    viewTvProflieIpoDoc.setOnClickListener(null);
    viewTvProflieIpoDoc = null;

    viewRlStkClick.setOnClickListener(null);
    viewRlStkClick = null;
  }
}
