/*
 * Hosts one of three trade screens as a fragment, chosen by the PAGE intent extra: entrust
 * history, the condition order editor, or the condition confirmation. The static start methods
 * build the intents. initView reads PAGE, finishes at once when it is empty, then copies the
 * matching extras into the fragment's arguments and adds the fragment. Every touch event is also
 * passed to any registered touch listeners before normal dispatch.
 */
package com.valbetor.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.trade.fragment.ConditionComfirmFragment;
import com.valbetor.trade.fragment.ConditionMainFragment;
import com.valbetor.trade.fragment.TradeHistoryFragment;
import com.valbetor.trade.vo.ConditionVo;

public class TradInfoActivity extends BaseTitleActivity {


    /**
     * The page values double as fragment names; the date and stock keys also serve as argument
     * keys in the fragments' Bundles.
     */
    public static final String TRADHISFRAGMENT = "TradeHistoryFragment";
    public static final String CONDITION_INFO = "ConditionMainFragment";
    public final static String CONDITION_CONFIRM = "ConditionComfirmFragment";
    public static final String STARTDATE = "startDate";
    public static final String ENDDATE = "endDate";
    public static final String PAGE = "PAGE";
    public static final String PAGEINDEX = "PAGEINDEX";
    public static final String STOCK = "STOCK";
    public static final String CONDITION = "CONDITION";

    private String pages = "";
    /**
     * ARouter's Autowired binds its "PAGE" route parameter to this static field.
     */
    @Autowired(name = "PAGE")
    public static String page;

    public static void startTradInfo(Context context, String page, String stDt, String edDt, int fundAccountType) {
        Intent it = new Intent(context, TradInfoActivity.class);
        it.putExtra(PAGE, page);
        it.putExtra(STARTDATE, stDt);
        it.putExtra(ENDDATE, edDt);
        // The account type uses a literal key; initView reads it back with -1 as the default.
        it.putExtra("fund_account_type", fundAccountType);
        context.startActivity(it);
    }

    public static void startConditionMain(Context context, StockTradeVo stockTradeVo, int pageIndex) {
        Intent it = new Intent(context, TradInfoActivity.class);
        it.putExtra(PAGE, CONDITION_INFO);
        // The stock is optional; without it the condition fragment gets no STOCK argument, while
        // the page index is always sent.
        if (stockTradeVo != null){
            it.putExtra(STOCK,stockTradeVo);
        }
        it.putExtra(PAGEINDEX,pageIndex);
        context.startActivity(it);
    }

    public static void startConditionConfirm(Context context, ConditionVo conditionVo) {
        Intent it = new Intent(context, TradInfoActivity.class);
        it.putExtra(PAGE, CONDITION_CONFIRM);
        it.putExtra(CONDITION, conditionVo);
        context.startActivity(it);
    }


    @Override
    protected int getChildLayoutId() {
        return 0;
    }

    @Override
    protected void onTitleBarRightImageBtnClicked() {
    }

    @Override
    protected void initView() {
        pages = getIntent().getStringExtra(PAGE);
        // Without a page there is nothing to show, so the activity closes; the return stops the
        // switch from running on a null string.
        if (JFUtils.isEmpty(pages)) {
            finish();
            return;
        }
        // A page value that matches no case adds no fragment.
        switch (pages) {
            case TRADHISFRAGMENT:
                titleBarView.setTitleTxt(R.string.tra_entrust_his);
                Fragment f = new TradeHistoryFragment();
                Bundle data = new Bundle();
                data.putString(STARTDATE, getIntent().getStringExtra(STARTDATE));
                data.putString(ENDDATE, getIntent().getStringExtra(ENDDATE));
                data.putInt("fund_account_type", getIntent().getIntExtra("fund_account_type", -1));
                f.setArguments(data);
                addContentFragment(f);
                break;
            case CONDITION_INFO:
                // The condition editor hides this activity's title bar.
                titleBarView.setVisibility(View.GONE);
                Fragment condition = new ConditionMainFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(PAGEINDEX,getIntent().getIntExtra(PAGEINDEX,0));
                StockTradeVo stockTradeVo = (StockTradeVo) getIntent().getSerializableExtra(STOCK);
                if (stockTradeVo != null) {
                    bundle.putSerializable(STOCK,stockTradeVo);
                }
                condition.setArguments(bundle);
                addContentFragment(condition);
                break;
            case CONDITION_CONFIRM:
                titleBarView.setTitleTxt(R.string.trad_condition_confirm_title);
                Fragment confirm = new ConditionComfirmFragment();
                Bundle confirmBundle = new Bundle();
                // The condition object is passed through as-is; the confirm fragment reads it
                // under the same CONDITION key.
                confirmBundle.putSerializable(CONDITION,getIntent().getSerializableExtra(CONDITION));
                confirm.setArguments(confirmBundle);
                addContentFragment(confirm);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each non-null listener sees the event whatever the others do. None can consume it,
        // because the super call always performs the normal dispatch and supplies the return
        // value.
        if (myTouchListener != null) {
            myTouchListener.onTouch(ev);
        }
        if (myTouchListenerUS != null) {
            myTouchListenerUS.onTouch(ev);
        }
        if (myTouchListenerHisHK != null) {
            myTouchListenerHisHK.onTouch(ev);
        }
        if (myTouchListenerHisUS != null) {
            myTouchListenerHisUS.onTouch(ev);
        }
        if (myTouchListenerHisHK_2 != null) {
            myTouchListenerHisHK_2.onTouch(ev);
        }
        if (myTouchListenerHisUS_2 != null) {
            myTouchListenerHisUS_2.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Fills only the first listener slot; a second registration replaces the earlier listener.
     */
    @Override
    public void registerMyTouchListener(MyTouchListener listener) {
        this.myTouchListener = listener;
    }


}
