/*
 * Shows a list of hot industries or concepts for one market under a custom title row. start()
 * packs the market flag, screen title and module into the intent. initView reads them back, passes
 * the flag and module to a MoreHotIndustryFragment as arguments, and adds that fragment to the
 * layout. Picks made in the MoreIndustryTitle widget are forwarded to the same fragment through
 * updateData. updateTheme uses the title widget that initView assigns, so it must run after
 * initView.
 */
package com.valbetor.quolib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.quolib.R;
import com.valbetor.quolib.fragment.MoreHotIndustryFragment;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.widget.MoreIndustryTitle;

public class MoreIndustryActivity extends BaseTitleActivity {

    private MoreIndustryTitle title;

    public static final String KEY_MARKET_FLAG = "key_market_flag";
    public static final String MODULE_INDU = "indu";//行业
    public static final String MODULE_CONCEPT = "concept";//概念

    /**
     * 市场标题
     */
    public static final String KEY_MARKET_TITLE = "key_market_title";
    public static final String KEY_MARKET_MODULE = "key_market_module";

    @Override
    protected int getChildLayoutId() {
        return R.layout.quo_activity_more_industry;
    }

    @Override
    protected void initView() {
        String market_title = getIntent().getStringExtra(KEY_MARKET_TITLE);
        titleBarView.setTitleTxt(market_title);

        MoreHotIndustryFragment fragment = new MoreHotIndustryFragment();
        // The HK market flag and the MODULE_INDU module are used only when getIntent() returns
        // null; an intent that lacks an extra passes null on to the fragment.
        String marketFlag = getIntent() == null ? EMarketType.HK.toString() : getIntent().getStringExtra(KEY_MARKET_FLAG);
        String module = getIntent() == null ? MODULE_INDU : getIntent().getStringExtra(KEY_MARKET_MODULE);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MARKET_FLAG, marketFlag);
        bundle.putString(KEY_MARKET_MODULE, module);
        fragment.setArguments(bundle);

        // commitAllowingStateLoss lets the add go through even if the activity state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_holder, fragment, "more_industry").
                commitAllowingStateLoss();

        title = (MoreIndustryTitle) findViewById(R.id.industryTitle);
        title.setName(getString(R.string.quo_hot_industry_name));
        // The lambda captures this fragment instance, so each selection in the title widget
        // refreshes the list already on screen.
        title.setListener(data -> fragment.updateData(data));

    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        title.updateTheme(themeManager);
        findViewById(R.id.line).setBackgroundColor(lineColor);
    }

    /**
     * The fourth argument is stored under KEY_MARKET_MODULE, for example MODULE_INDU or
     * MODULE_CONCEPT, and becomes the fragment's module argument.
     */
    public static void start(Activity activity,String flag, String marketTitle,String indu) {
        Intent intent = new Intent(activity, MoreIndustryActivity.class);
        intent.putExtra(KEY_MARKET_FLAG, flag);
        intent.putExtra(KEY_MARKET_TITLE, marketTitle);
        intent.putExtra(KEY_MARKET_MODULE, indu);
        activity.startActivity(intent);
    }
}
