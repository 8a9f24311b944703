/*
 * Stock search screen: a search bar sits above a two-page ViewPager, with search history on page 0
 * and a stock result list on page 1. Each text change runs a local-database query on the list
 * fragment. The keyboard's search action runs a server query instead. Both paths first pass the
 * text through changeS2t and switch the pager to the list page when the text is non-empty, or back
 * to history when it is empty. The intent extras written by start or startForResult are read once
 * in initView and passed to the fragments when they are created.
 */
package com.valbetor.quolib.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.widget.SearchBar;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.SearchAdapter;
import com.valbetor.quolib.fragment.SearchHistoryFragment;
import com.valbetor.quolib.fragment.SearchStkListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索股票界面
 */

@Route(path = "/quo/StockSearchActivity")
public class StockSearchActivity extends BaseActivity {

    private static String IS_FROM = "is_from";

    /**
     * Market filter values sent under KEY_MARKET; MARKET_ALL is also the fallback when the extra
     * is absent.
     */
    public static final int MARKET_ALL = 0; // 默认所有股票
    public static final int MARKET_HK = 1; // 港股
    public static final int MARKET_US = 2; // 美股
    /**
     * Intent extra keys: IS_FINISH and IS_FORRES hold booleans, KEY_MARKET holds one of the
     * MARKET_ ints.
     */
    public static String IS_FINISH = "is_finish";
    public static String IS_FORRES = "is_forRes";
    public static String KEY_MARKET = "key_market";
    public static String KEY_STK = "key_stk";

    /**
     * Plain launch: IS_FORRES is forced to false and no market is sent, so both fragments fall
     * back to MARKET_ALL.
     */
    public static void start(Activity activity, boolean isFinish) {
        Intent intent = new Intent(activity, StockSearchActivity.class);
        intent.putExtra(IS_FINISH, isFinish);
        intent.putExtra(IS_FORRES, false);
        activity.startActivity(intent);
    }

    /**
     * Launch for a result: IS_FORRES is true and the market filter is forwarded, so the fragments
     * are created in for-result mode limited to that market.
     */
    public static void startForResult(Activity activity, boolean isFinish, int requestCode, int
            market) {
        Intent intent = new Intent(activity, StockSearchActivity.class);
        intent.putExtra(IS_FINISH, isFinish);
        intent.putExtra(IS_FORRES, true);
        intent.putExtra(KEY_MARKET, market);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // A back key release finishes the activity here, and the event is still passed on to super
        // afterwards, so the base class sees both the down and the up events.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                finish();
            }

        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns null until initView has bound the view.
     */
    public View getRootView() {
        return rootView;
    }

    private View rootView;
    /**
     * Page indexes in the ViewPager; they must match the order in which initView adds the
     * fragments to the list.
     */
    private static final int FRAGMENT_HISTORY = 0;
    private static final int FRAGMENT_LIST = 1;

    /**
     * 当前界面片段
     */

    private int currentFragment = FRAGMENT_HISTORY;
    private SearchBar searchBar;
    private ViewPager viewPager;
    private SearchAdapter searchAdapter;
    /**
     * Kept as a field because the search bar callbacks call straight into the list fragment; it is
     * only assigned inside initView.
     */
    private SearchStkListFragment listFragment;


    @Override
    protected int getLayoutID() {
        return R.layout.quo_activity_stock_search;
    }

    /**
     * Sets up the search bar first, then creates the fragments in page order (history, then list)
     * and shows the page held in currentFragment, which is history on start.
     */
    @Override
    protected void initView() {
        rootView = findViewById(R.id.rootView);
        searchBar = (SearchBar) findViewById(R.id.searchBar);
        searchBar.setInputHint(R.string.quo_search_hint);
        searchBar.setCallBack(new SearchBar.CallBack() {
            @Override
            public void afterTextChanged(String s) { // 本地查询
                setCurrentFragment(s);
                listFragment.searchFromLocalDb(MultiLanguageUtils.getInstance(getBaseContext()).changeS2t(s));

            }

            @Override
            public void onClickRightBtn() {
                finish();
            }
        });
        // setRawInputType only asks for a numeric keyboard; it does not install a key listener
        // that would restrict the characters typed.
        searchBar.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Focus the field and open the keyboard right away, so typing can start without a tap.
        searchBar.getEditText().requestFocus();
        showSoftInput(searchBar.getEditText());
        searchBar.getEditText().setOnEditorActionListener((view, actionId, event) ->
                handleSearchAction(view, actionId, event));
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        List<Fragment> list = new ArrayList<>();
        list.add(SearchHistoryFragment.newInstance(getIntent().getBooleanExtra(IS_FORRES, false),
                getIntent().getIntExtra(KEY_MARKET, MARKET_ALL)));
        list.add(listFragment = SearchStkListFragment.newInstance(getIntent().getBooleanExtra
                (IS_FINISH, false), getIntent().getBooleanExtra
                (IS_FORRES, false), getIntent().getIntExtra
                (KEY_MARKET, MARKET_ALL)));
        searchAdapter = new SearchAdapter(getSupportFragmentManager());
        searchAdapter.setData(list);
        viewPager.setAdapter(searchAdapter);
        viewPager.setCurrentItem(currentFragment);

    }


    /**
     * Reacts only to IME_ACTION_SEARCH. The trimmed text is used, e.g. " 700 " becomes "700", and
     * is sent to the server after switching to the list page. Blank input is consumed by returning
     * true, with no request sent. Any other action returns false and falls through to the default
     * handling.
     */
    private boolean handleSearchAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchKeyWord = searchBar.getEditText().getText().toString().trim();

            if (TextUtils.isEmpty(searchKeyWord)) {
                return true;
            }

            setCurrentFragment(searchKeyWord);
            listFragment.searchFromServer(MultiLanguageUtils.getInstance(getBaseContext()).changeS2t(searchKeyWord));
            return true;
        }
        return false;
    }

    /**
     * 设置当前界面
     */

    private void setCurrentFragment(String searchKeyWord) {
        // Empty text selects history and anything else selects the list; e.g. typing "0" moves to
        // page 1, and deleting it returns to page 0.
        if (TextUtils.isEmpty(searchKeyWord)) {
            currentFragment = FRAGMENT_HISTORY;
        } else {
            currentFragment = FRAGMENT_LIST;
        }
        // Skip setCurrentItem when that page is already shown, so repeated keystrokes do not set
        // the same page again.
        if (viewPager.getCurrentItem() == currentFragment) {
            return;
        }
        viewPager.setCurrentItem(currentFragment);
    }


    @Override
    protected void initData() {

    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Uses bgColor and themeManager from the base class; rootView and searchBar must already
        // be bound by initView.
        rootView.setBackgroundColor(bgColor);
        searchBar.updateThemes(themeManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
