/*
 * Shows one wiki news entry for a stock. initData reads the asset id from the fragment arguments
 * and asks WikiPresenter for the entry. The presenter answers with showWikiNews or
 * dismissWikiNews. An entry with data fills the title and icon, stores its news id and shows the
 * root view; a response without data hides it. Tapping the layout opens the H5 detail page for the
 * stored id.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.presenter.WikiPresenter;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IWikiView;
import com.valbetor.quolib.vo.WikiNewsVO;

/**
 * 百科
 *
 */
public class WikiFragment extends BaseFragment implements IWikiView {

    /**
     * Kept so that both callbacks can show or hide the entire fragment.
     */
    private View rootView;
    private View baikeLayout;
    private View baike_view;
    private ImageView baikeIcon;
    private TextView baikeContent;
    private ImageView baike_arrow;

    /**
     * 个股id
     */
    private String assetId;

    /**
     * 百科id
     */
    private long newsId;
    private WikiPresenter presenter;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_wiki;
    }

    @Override
    protected void initData() {
        presenter = new WikiPresenter(this);
        // Expects an "asset_id" argument; refresh passes it unchanged to the presenter.
        assetId = getArguments().getString("asset_id");
        refresh(false);
    }

    @Override
    protected void initView(View rootView) {
        this.rootView = rootView;
        baikeLayout = rootView.findViewById(R.id.baike_layout);
        baike_view = rootView.findViewById(R.id.baike_view);
        baikeIcon = rootView.findViewById(R.id.baike_icon);
        baikeContent = rootView.findViewById(R.id.baike_content);
        baike_arrow = rootView.findViewById(R.id.baike_arrow);
        baikeLayout.setOnClickListener(this::openNewsDetail);
    }

    private void openNewsDetail(View v) {
            String url = ComAPIConfig.getH5Url("/webstatic/information/detail.html");
            // newsId is 0 until showWikiNews stores one, giving "?newid=0&share=1"; with id 123
            // the query is "?newid=123&share=1".
            url += "?newid=" + newsId + "&share=1";
            QuoUtils.openWebView(url);
    }

    @Override
    public void refresh(boolean forceRefresh) {
        // forceRefresh is ignored; every call issues a new request.
        presenter.requestWikiNews(activity, assetId);
    }

    @Override
    public void showWikiNews(WikiNewsVO result) {
        WikiNewsVO.WikiData data = result.getData();
        // A response with no data hides the fragment the same way dismissWikiNews does.
        if (data != null) {
            newsId = data.getNewsId();
            rootView.setVisibility(View.VISIBLE);
            baikeContent.setText(data.getTitle());
            // The same default news drawable is passed for all three fallback images.
            GlideUtil.loadImageNoCache(activity, baikeIcon, data.getImgUrl(), R.drawable.news_icon_default_s, R.drawable.news_icon_default_s, R.drawable.news_icon_default_s);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateTheme() {
        ThemeManager tm = themeManager;
        int theme = UIUtils.getTheme(tm);
        baikeLayout.setBackgroundColor(tm.getThemeColor(activity, com.valbetor.common.R.attr.com_foreground_color, theme));
        tm = themeManager;
        theme = UIUtils.getTheme(tm);
        baike_view.setBackgroundColor(tm.getThemeColor(activity, com.valbetor.common.R.attr.com_page_bg, theme));
        tm = themeManager;
        theme = UIUtils.getTheme(tm);
        baikeContent.setTextColor(tm.getThemeColor(activity, com.valbetor.common.R.attr.com_b_w_txt_color, theme));
        //新闻详情
        tm = themeManager;
        // The arrow takes its theme from QuoUtils.getTheme and uses a drawable resource id, not a
        // colour.
        theme = QuoUtils.getTheme(tm);
        int iconResId = tm.getThemeValueResId(activity, R.attr.quo_ic_stk_details_arrow, theme);
        baike_arrow.setImageResource(iconResId);
    }

    @Override
    public void dismissWikiNews() {
        // Hides the whole fragment, not just the news layout.
        rootView.setVisibility(View.GONE);
    }
}
