/*
 * Hosts a HotDtlFragment that does the page's work, passing it the launch extras as arguments.
 * initView also stores the market flag and module in the static fields MARKET and MODULE, which
 * each new instance overwrites, and picks an index chart name by market. When the fragment reports
 * a chart title, the activity shows it in the title bar and gives the fragment both chart names.
 * While the fragment shows a cross line, it receives all touches.
 */
package com.valbetor.quolib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.quolib.R;
import com.valbetor.quolib.fragment.HotDtlFragment;
import com.valbetor.quolib.utils.EMarketType;

public class HotDetailActivity extends BaseTitleActivity {

    public static final String LAB_ID = "lab_id";
    public static final String INDUSTRY_ID = "industry_id";
    public static final String KEY_MARKET_FLAG = "key_market_flag";
    public static final String KEY_MARKET_MODULE = "key_market_module";
    /**
     * Static and shared by all instances; each initView overwrites it from the intent, falling
     * back to HK when the launcher passes no market flag.
     */
    public static String MARKET = EMarketType.HK.toString();
    public static String MODULE = "indu";

    private HotDtlFragment fragment;

    private String indexName;

    @Override
    protected int getChildLayoutId() {
        // No layout of its own; the fragment is placed into the base class's content view by that
        // view's id.
        return 0;
    }

    @Override
    protected void initView() {
        fragment = new HotDtlFragment();
        Bundle args = new Bundle();
        // -1 stands for "no lab id" when one of the industry-id launchers was used.
        args.putLong(LAB_ID, getIntent().getLongExtra(LAB_ID, -1));
        args.putString(INDUSTRY_ID, getIntent().getStringExtra(INDUSTRY_ID));
        args.putString(KEY_MARKET_FLAG, getIntent().getStringExtra(KEY_MARKET_FLAG));
        args.putString(KEY_MARKET_MODULE, getIntent().getStringExtra(KEY_MARKET_MODULE));
        fragment.setArguments(args);
        // After recreation the fragment manager has already restored the fragment. Reusing it
        // avoids adding a second copy, and the freshly built one with its arguments is dropped.
        Fragment restored = getSupportFragmentManager().findFragmentById(getContentView().getId());
        if (restored instanceof HotDtlFragment) {
            fragment = (HotDtlFragment) restored;
        } else {
            getSupportFragmentManager().beginTransaction().add(getContentView().getId(), fragment).commitAllowingStateLoss();
        }

        // A missing market flag falls back to HK; a missing module extra leaves MODULE null.
        String marketFlag = getIntent() != null ? getIntent().getStringExtra(KEY_MARKET_FLAG) : null;
        MARKET = marketFlag != null ? marketFlag : EMarketType.HK.toString();
        MODULE = getIntent() != null ? getIntent().getStringExtra(KEY_MARKET_MODULE) : "indu";

        // HK and US get their own index names; any other market flag gets the SH index name.
        if(TextUtils.equals(MARKET, EMarketType.HK.toString())){
            indexName = getString(R.string.quo_hsi_index);
        }else if(TextUtils.equals(MARKET, EMarketType.US.toString())){
            indexName = getString(R.string.quo_us_index);
        }else{
            indexName = getString(R.string.quo_sh_index);
        }

        // Attached to whichever fragment is in use, restored or new, so titles from a restored
        // fragment also reach the title bar.
        fragment.setListener(title -> updateChartTitle(title));
    }

    /**
     * Called back by the fragment; indexName has already been set in initView before this listener
     * is attached.
     */
    private void updateChartTitle(String title){
        titleBarView.setTitleTxt(title);

        fragment.setChartName(title);
        fragment.setIndexChartName(indexName);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }

    /**
     * The two single-extra launchers send no market flag or module, so MARKET becomes HK and
     * MODULE becomes null.
     */
    public static void start(Activity activity, long labId) {
        Intent intent = new Intent(activity, HotDetailActivity.class);
        intent.putExtra(LAB_ID, labId);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String industryId) {
        Intent intent = new Intent(activity, HotDetailActivity.class);
        intent.putExtra(INDUSTRY_ID, industryId);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String industryId, String marketFlag, String marketModule) {
        Intent intent = new Intent(activity, HotDetailActivity.class);
        intent.putExtra(INDUSTRY_ID, industryId);
        intent.putExtra(KEY_MARKET_FLAG, marketFlag);
        intent.putExtra(KEY_MARKET_MODULE, marketModule);
        activity.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the cross line is shown, every touch goes to the fragment's own dispatchTouchEvent
        // and skips normal view dispatch; otherwise the activity dispatches as usual.
        if (fragment != null && fragment.isCrossLineShown()) {
            return fragment.dispatchTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
