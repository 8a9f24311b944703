/*
 * Acts as a single host screen whose content fragment is chosen by the PAGE intent extra. Each
 * static start helper builds an intent with one of the page constants, plus extras such as an
 * asset id, a fund account type or a trade record. initView switches on that value, sets the title
 * bar and copies the needed extras into the new fragment's arguments. The chosen page is kept in
 * pages so the title bar's right button can act per page. Touch events go to a registered listener
 * before normal dispatch.
 */
package com.valbetor.quolib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.fragment.DerivativesCenterFragment;
import com.valbetor.quolib.fragment.DoomsdayCbbcFragment;
import com.valbetor.quolib.fragment.LineModelFragment;
import com.valbetor.quolib.fragment.MtkARDListFragment;
import com.valbetor.quolib.fragment.StreetRatioFragment;
import com.valbetor.quolib.fragment.SupportPosFragment;
import com.valbetor.trade.fragment.TradOrderDetailFragment;
import com.valbetor.trade.fragment.TradOrderListFragment;
import com.valbetor.trade.vo.EFEF01110149VO;

/**
 * ARouter can open this activity by this path; its injector then fills the static page field from
 * the PAGE extra.
 */
@Route(path = "/quo/QuoInfoActivity")
public class QuoInfoActivity extends BaseTitleActivity{
    /**
     * Intent key for the page selector; the constants below are the values that initView's switch
     * recognizes.
     */
    public static final String PAGE = "PAGE";
    public static final String DERIVATIVES = "DerivativesCenterFragment";
    public static final String LINEMODEL = "LineModelFragment";
    public static final String SUPPORTPOS = "SupportPosFragment";
    public static final String DOOMSDAY = "DoomsdayCbbcFragment";
    public static final String STREET = "StreetRatioFragment";
    public static final String MKTADR = "MtkARDListFragment";
    public static final String HISTRADLIST = "TradOrderListFragment";
    public static final String HISTRADDETAIL = "TradOrderDetailFragment";
    public static final String DATA = "quoinfodata";
    /**
     * Request code used when the street-ratio search icon opens StockSearchActivity for a result.
     */
    public static final int SEARCH_STK_RESULT = 1008;

    public static final String ASSETID = "assetId";

    @Autowired(name = PAGE)
    public static String page;
    /**
     * Holds the page chosen in initView and is checked again when the right title button is
     * tapped.
     */
    private String pages = "";


    public static void startLine(Context context){
        Intent intent = new Intent(context,QuoInfoActivity.class);
        intent.putExtra(PAGE,LINEMODEL);
        context.startActivity(intent);
    }
    public static void startVerivatives(Context context){
        Intent intent = new Intent(context,QuoInfoActivity.class);
        intent.putExtra(PAGE,DERIVATIVES);
        context.startActivity(intent);
    }
    public static void startSupport(Context context){
        Intent intent = new Intent(context,QuoInfoActivity.class);
        intent.putExtra(PAGE,SUPPORTPOS);
        context.startActivity(intent);
    }
    public static void startDoom(Context context){
        Intent intent = new Intent(context,QuoInfoActivity.class);
        intent.putExtra(PAGE,DOOMSDAY);
        context.startActivity(intent);
    }

    /**
     * The asset id is read back in the STREET case and passed to StreetRatioFragment.
     */
    public static void startStreet(Context context, String assetId){
        Intent intent = new Intent(context,QuoInfoActivity.class);
        intent.putExtra(PAGE,STREET);
        intent.putExtra(ASSETID,assetId);
        context.startActivity(intent);
    }

    /**
     * With no asset id the street-ratio page opens on "HSI.IDX.HK".
     */
    public static void startStreet(Context context){
        startStreet(context, "HSI.IDX.HK");
    }

    public static void startAdr(Context context){
        Intent intent = new Intent(context,QuoInfoActivity.class);
        intent.putExtra(PAGE,MKTADR);
        context.startActivity(intent);
    }

    /**
     * The fund account type is forwarded to TradOrderListFragment; initView uses -1 if it is
     * absent.
     */
    public static void startTradHisList(Context context,int fundAccountType){
        Intent intent = new Intent(context,QuoInfoActivity.class);
        intent.putExtra(PAGE,HISTRADLIST);
        intent.putExtra("fund_account_type",fundAccountType);
        context.startActivity(intent);
    }

    /**
     * The record is read back with getSerializableExtra and handed to TradOrderDetailFragment
     * under the same "quoinfodata" key.
     */
    public static void startTradHisDetail(Context context,int fundAccountType,EFEF01110149VO vo){
        Intent intent = new Intent(context,QuoInfoActivity.class);
        intent.putExtra(PAGE,HISTRADDETAIL);
        intent.putExtra("fund_account_type",fundAccountType);
        intent.putExtra(DATA, vo);
        context.startActivity(intent);
    }





    @Override
    protected int getChildLayoutId() {
        // No child layout id is given here; the screen content comes from the fragment passed to
        // addContentFragment in initView.
        return 0;
    }

    @Override
    protected void initView(){
        pages = getIntent().getStringExtra(PAGE);
        // A missing or empty PAGE closes the screen at once; the return also keeps a null string
        // out of the switch, which would throw.
        if(JFUtils.isEmpty(pages)){
            finish();
            return;
        }
        // An unrecognized value reaches the default branch, so the activity stays open with no
        // content fragment.
        switch (pages){
            case DERIVATIVES:
                titleBarView.setTitleTxt(R.string.quo_argument_label22);
                titleBarView.setRightBtnIcon(R.drawable.derivatives_right_icon);
                addContentFragment(new DerivativesCenterFragment());
                break;
            case SUPPORTPOS:
                titleBarView.setTitleTxt(R.string.support_text_title_name);
                // The title text is still set, but this page and LINEMODEL show without the shared
                // title bar.
                titleBarView.setVisibility(View.GONE);
                addContentFragment(new SupportPosFragment());
                break;
            case LINEMODEL:
                titleBarView.setTitleTxt(R.string.quo_line_model_name);
                titleBarView.setVisibility(View.GONE);
                addContentFragment(new LineModelFragment());
                break;
            case DOOMSDAY:
                titleBarView.setTitleTxt(R.string.quo_end_warrant);
                addContentFragment(new DoomsdayCbbcFragment());
                break;
            case STREET:
                titleBarView.setTitleTxt(R.string.quo_street_ratio_text);
                // The search icon matches the theme: ic_search_b under Com_Black_Theme,
                // ic_search_w otherwise.
                if(UIUtils.getTheme() == com.valbetor.common.R.style.Com_Black_Theme){
                    titleBarView.setRightBtnIcon(R.drawable.ic_search_b);
                }else{
                    titleBarView.setRightBtnIcon(R.drawable.ic_search_w);
                }

                String assetId = getIntent().getStringExtra(ASSETID);
                // Same fallback as startStreet(Context), so an empty extra still opens the index
                // page.
                if(JFUtils.isEmpty(assetId)){
                    assetId = "HSI.IDX.HK";
                }

                Fragment streetRatioFragment = new StreetRatioFragment();
                Bundle bundle = new Bundle();
                bundle.putString(ASSETID,assetId);
                streetRatioFragment.setArguments(bundle);
                addContentFragment(streetRatioFragment);
                break;
            case MKTADR:
                titleBarView.setTitleTxt(R.string.quo_adr_page_title);
                addContentFragment(new MtkARDListFragment());
                break;
            case HISTRADLIST:
                titleBarView.setTitleTxt(R.string.tra_his_deal);
                TradOrderListFragment tradOrderListFragment = new TradOrderListFragment();
                Bundle bundles = new Bundle();
                // -1 reaches the fragment when the caller did not supply a fund account type.
                bundles.putInt("fund_account_type", getIntent().getIntExtra("fund_account_type", -1));
                tradOrderListFragment.setArguments(bundles);
                addContentFragment(tradOrderListFragment);
                break;
            case HISTRADDETAIL:
                titleBarView.setTitleTxt(R.string.quo_trade_list_title);
                TradOrderDetailFragment tradOrderDetailFragment = new TradOrderDetailFragment();
                Bundle bundl = new Bundle();
                // The literal "quoinfodata" equals DATA, so the fragment sees the same key that
                // startTradHisDetail used.
                bundl.putSerializable("quoinfodata", getIntent().getSerializableExtra(DATA));
                bundl.putInt("fund_account_type", getIntent().getIntExtra("fund_account_type", -1));
                tradOrderDetailFragment.setArguments(bundl);
                addContentFragment(tradOrderDetailFragment);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onTitleBarRightImageBtnClicked() {
        if(TextUtils.equals(pages,DERIVATIVES)){

        }else if(TextUtils.equals(pages,STREET)){
            // Only on the STREET page does the right icon open stock search. It sets IS_FINISH to
            // false and IS_FORRES to true, and waits for a result under SEARCH_STK_RESULT.
            Intent intent = new Intent(mActivity,StockSearchActivity.class);
            intent.putExtra(StockSearchActivity.IS_FINISH, false);
            intent.putExtra(StockSearchActivity.IS_FORRES, true);
            mActivity.startActivityForResult(intent,SEARCH_STK_RESULT);
        }
    }

    @Override
    public void registerMyTouchListener(BaseActivity.MyTouchListener myTouchListener) {
        // Only one listener is held; each call replaces the previous one in the inherited field
        // that dispatchTouchEvent reads.
        this.myTouchListener = myTouchListener;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener sees every touch first, and normal dispatch then runs whatever it does.
        if(myTouchListener!=null) {
            myTouchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

}
