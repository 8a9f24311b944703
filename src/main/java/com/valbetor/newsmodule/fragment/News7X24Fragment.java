/*
 * Loads the 7x24 news feed through NewsPresenter into a pull-to-refresh list, with share and
 * stock-detail actions on each row. The refresh layout's callbacks run fetchData or fetchMoreData,
 * which set isLoadMore, noMoreData and page before calling the presenter. The answer comes back
 * through updateNewsListView or showEmptyView, which read those fields to replace or append rows
 * and to roll back the page. Summaries arrive as HTML, so image URLs are collected into a list and
 * the img tags are stripped before display. Sharing draws an off-screen card with the time,
 * summary and a QR code into a bitmap for ShareUtils.
 */
package com.valbetor.newsmodule.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valbetor.common.R;
import com.valbetor.common.base.BaseLazyFragment;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.utils.ZXingUtils;
import com.valbetor.common.utils.share.ShareInfo;
import com.valbetor.common.utils.share.ShareUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.newsmodule.adapter.News7X24RecyclerAdapter2;
import com.valbetor.newsmodule.iview.INewsView;
import com.valbetor.newsmodule.presenter.NewsPresenter;
import com.valbetor.newsmodule.vo.BannerVO;
import com.valbetor.newsmodule.vo.NewsInfo7x24Vo;
import com.valbetor.newsmodule.vo.NewsInfoVo;
import com.valbetor.newsmodule.widget.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the 7x24 news feed as a paged list; refresh restarts at page 1 and each load-more asks for
 * the next page number kept in the page field.
 */
public class News7X24Fragment extends BaseLazyFragment implements INewsView{

    private TextView txtTopDate;
    private News7X24RecyclerAdapter2 mAdapter;
    private LinearLayoutManager layoutManager;
    private EmptyTipsView emptyView;
    /**
     * Holds the raw presenter items in list order. It is replaced on refresh and appended to on
     * load-more, alongside the converted rows given to the adapter.
     */
    private List<NewsInfoVo> mData = new ArrayList<>();

    private int lastVisibleItem = 0;
    private int firstVisibleItem = 0;
    //当前加载到的页码
    private long page = -1;
    /**
     * Set by the last request started: true for load-more, false for refresh. updateNewsListView
     * and showEmptyView read it to tell which kind of answer arrived.
     */
    private boolean isLoadMore = false;
    /**
     * Set when a load-more reports error type 1 and cleared by fetchData. Once the feed has run
     * out, later load-mores finish at once without a request until the next refresh.
     */
    private boolean  noMoreData = false;

    private JFRefreshLayout refreshLayout;
    private EmptyRecyclerView recyclerView;
    private NewsPresenter pagePresenter;

    /**
     * Builds the fragment with an empty argument bundle; nothing is read from it here.
     */
    public static News7X24Fragment newInstance(){
        Bundle bundle = new Bundle();
        News7X24Fragment f = new News7X24Fragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Asks for the next page unless an earlier load-more found the end. The footer is finished on
     * that early return, because otherwise it would stay in its loading state.
     */
    private void fetchMoreData(){
        if(noMoreData){
            refreshLayout.finishLoadMore();
            return;
        }
        // page counts the pages asked for: refresh sets it to 1, so the
        // first load-more asks for 2, then 3, and so on.
        long page = ++this.page;
        // Flagged before the request so that the answer is appended and an end-of-feed error sets
        // noMoreData.
        isLoadMore = true;
        pagePresenter.fetchNewsList(activity, 7, -1, page);
    }

    /**
     * Collects the first quoted src value of every img tag in the HTML, in order, with each "!wm"
     * removed. For example, <img src="a.jpg!wm"/> gives a.jpg. Tags with no quoted src add
     * nothing, and HTML without img tags gives an empty list.
     */
    public static ArrayList<String> getImgSrcList(String htmlStr) {
        String img = "";
        Pattern p_image;
        Matcher m_image;
        ArrayList<String> pics = new ArrayList<String>();
        // The lazy middle group stops at the first closing bracket, so group 2 holds only this
        // tag's attributes.
        String regEx_img = "<(img|IMG)(.*?)(/>|></img>|>)"; // <img> 标签
        p_image = Pattern.compile(regEx_img);
        m_image = p_image.matcher(htmlStr);
        while (m_image.find()) {
            // 得到<img>标签内的属性部分
            img = m_image.group(2);
            // 匹配<img>中的第一个src数据
            Matcher m = Pattern.compile("(src|SRC)=(\"|')(.*?)(\"|')").matcher(img);
            if (m.find()) {
                // Group 3 is the text between the quotes, that is, the URL itself.
                String imgStr = m.group(3).replace("!wm","");
                pics.add(imgStr);
            }
        }
        return pics;
    }

    @Override
    protected void initView(View parentView) {
        refreshLayout = parentView.findViewById(com.valbetor.newsmodule.R.id.refreshView);
        // Pulling down runs fetchData from page 1, and pulling up runs fetchMoreData for the next
        // page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                fetchMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                fetchData();
            }
        });

        mAdapter = new News7X24RecyclerAdapter2(activity);
        recyclerView = parentView.findViewById(com.valbetor.newsmodule.R.id.optional_news_recyclerview);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        txtTopDate = parentView.findViewById(com.valbetor.newsmodule.R.id.news_7x24_top_txt_date);
        emptyView = parentView.findViewById(com.valbetor.newsmodule.R.id.optional_news_data_empty);
        // Only the share button and the stock link of a row are handled; other child clicks do
        // nothing.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if(id == com.valbetor.newsmodule.R.id.tv_share){
                    NewsInfo7x24Vo vo = mAdapter.getItem(position);
                    // shareNews returns without showing anything when the row has no date.
                    shareNews(vo.getDate(),vo.getSummary());
                }else if (id == com.valbetor.newsmodule.R.id.stk_click){
                    NewsInfoVo data = mAdapter.getItem(position);
                    openStockDetail(data);
                }
            }
        });
    }

    /**
     * Opens the stock detail screen through ARouter with the row's name, asset id and security
     * type; from is always 0 here.
     */
    private void openStockDetail(NewsInfoVo data){
        ARouter.getInstance()
                .build("/quo/StockDetailActivity")
                .withString("stk_name", data.getStkName())
                .withString("asset_id", data.getAssetId())
                .withInt("stk_type", data.getSecSType())
                .withInt("from", 0)
                .navigation();
    }

    @Override
    protected void loadData() {
        // The presenter must exist before autoRefresh, because the refresh it starts reaches
        // fetchData, which calls the presenter directly.
        pagePresenter = new NewsPresenter(this);
        refreshLayout.autoRefresh(0,0,1);
    }

    /**
     * Starts over from page 1. It clears the load-more and end-of-feed flags, so the answer
     * replaces the list and load-more works again.
     */
    public void fetchData() {
        isLoadMore = false;
        noMoreData = false;
        page = 1;
        pagePresenter.fetchNewsList(activity, 7, -1, 1);
    }

    @Override
    public void refresh(boolean isBottomLine) {
        // Ignores isBottomLine and starts the layout's refresh, which reaches fetchData through
        // onRefresh.
        refreshLayout.autoRefresh();
    }

    @Override
    public void updateBanner(List<BannerVO> vos) {

    }

    @Override
    protected int getLayoutResource() {
        return com.valbetor.newsmodule.R.layout.news_fragment_optional_news;
    }


    @Override
    public void updateRedPointForMsg(int unReadNum) {

    }

    @Override
    public void gotoWebViewPage(String url, boolean showTitle, boolean isLocal) {

    }

    @Override
    public void gotoOpenAccountPage(String hostUrl) {

    }
    /**
     * Builds the share card off-screen from the row's time and summary, renders it to a bitmap and
     * opens the share sheet. A row without a time is skipped before any view is inflated.
     */
    private void shareNews(String time,String summary){
        if(TextUtils.isEmpty(time)){
            return;
        }
        View parent = View.inflate(this.getContext(), R.layout.share_news_layout, null);
        TextView tvTitle = parent.findViewById(com.valbetor.newsmodule.R.id.tv_title);
        TextView tvTime = parent.findViewById(com.valbetor.newsmodule.R.id.tv_time);
        TextView tvSummary = parent.findViewById(com.valbetor.newsmodule.R.id.tv_desc);
        ImageView ivPicCode = parent.findViewById(com.valbetor.newsmodule.R.id.iv_pic_code);


        String url = "https://download.example/Download/Home/WapIndex?no=1";
        // Builds a 50dp square QR code of a fixed download link, passing the launcher icon to
        // ZXingUtils.
        Bitmap bmp = ZXingUtils.createQRImage(url, UIUtils.dip2px(activity, 50), UIUtils.dip2px(activity, 50),
                BitmapFactory.decodeResource(getResources(), com.valbetor.newsmodule.R.drawable.ic_launcher));

        ivPicCode.setImageBitmap(bmp);
        parent.setBackgroundColor(Color.TRANSPARENT);
        tvTime.setText(DateTimeUtils.formatDateFull2(time,"yyyy-MM-dd HH:mm:ss"));
        activity.cancelProgressDialog();
        tvSummary.setText(summary);
        // This unbounded measure is replaced by the bounded measure in viewSaveToImage.
        parent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        Bitmap bitmap = viewSaveToImage(parent);

        ShareInfo info = new ShareInfo(1);
        info.setShareBitmap(bitmap);
        // Channel keys offered in the share sheet, in this order.
        List shareTypes = new ArrayList();
        shareTypes.add("wechat");
        shareTypes.add("timeline");
        shareTypes.add("weibo");
        shareTypes.add("qq");
        shareTypes.add("facebook");
        shareTypes.add("twitter");

        activity.cancelProgressDialog();

        // The callback checks that a key was given and returns false for every channel.
        ShareUtils.share(activity, info, shareTypes, (dialog, key) -> {
            Objects.requireNonNull(key);
            return false;
        });
    }
    /**
     * Measures the view within 320 by 400 dp, lays it out at that measured size and draws it into
     * a new ARGB_8888 bitmap of the same size.
     */
    private Bitmap viewSaveToImage(View view) {

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int shareWidth = UIUtils.dip2px(320);
        int shareHeight = UIUtils.dip2px(400);

        view.measure(View.MeasureSpec.makeMeasureSpec(shareWidth,
                View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(shareHeight, View.MeasureSpec.AT_MOST));
        // layout sets getWidth and getHeight, which stay 0 until then; createBitmap rejects a 0
        // width or height.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        view.draw(canvas);

        return viewBitmap;
    }

    /**
     * Converts each NewsInfoVo into the adapter's NewsInfo7x24Vo. It then either ends the
     * load-more and passes the rows to updateList, or ends the refresh and passes them to addAll,
     * keeping mData in step.
     */
    @Override
    public void updateNewsListView(List<NewsInfoVo> newsList) {
        List<NewsInfo7x24Vo> mDataList = new ArrayList<>();
        for (int i = 0;i<newsList.size();i++){
            NewsInfoVo vo = newsList.get(i);
            NewsInfo7x24Vo mVo = new NewsInfo7x24Vo();
            mVo.setNewsId(vo.getNewsId());
            mVo.setDate(vo.getDate());
            mVo.setTitle(vo.getTitle());
            mVo.setChangePct(vo.getChangePct());
            mVo.setMktCode(vo.getMktCode());
            mVo.setStkName(vo.getStkName());
            // Image URLs are read from the raw summary before the tags are stripped below; imgNum
            // is their count.
            mVo.setImgs(getImgSrcList(vo.getSummary()));
            mVo.setSecSType(vo.getSecSType());
            mVo.setAssetId(vo.getAssetId());
            mVo.setImgNum(mVo.getImgs().size());

            // The same img pattern used in getImgSrcList removes the tags, then every space is
            // dropped. For example, "a <img src='x'/> b" becomes "ab".
            mVo.setSummary(vo.getSummary().replaceAll("<(img|IMG)(.*?)(/>|></img>|>)","").replaceAll(" ",""));
            mDataList.add(mVo);
        }
        if(isLoadMore) {
            refreshLayout.finishLoadMore();
            mAdapter.updateList(mDataList);
            mData.addAll(newsList);
        } else {
            refreshLayout.finishRefresh();
            mAdapter.addAll(mDataList);
            mData.clear();
            mData.addAll(newsList);
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        refreshLayout.updateTheme();
        emptyView.updateTheme(themeManager);
        int color = themeManager.getThemeColor(getContext(), com.valbetor.newsmodule.R.attr.com_text_color, UIUtils.getTheme(themeManager));
        txtTopDate.setTextColor(color);
        // The black theme gets the dark list background, and every other theme gets the light one.
        if (UIUtils.getTheme(themeManager) == com.valbetor.newsmodule.R.style.Com_Black_Theme) {
            recyclerView.setBackgroundResource(com.valbetor.newsmodule.R.drawable.shape_news_bg_b);
        } else {
            recyclerView.setBackgroundResource(com.valbetor.newsmodule.R.drawable.shape_news_bg_w);
        }
        mAdapter.updateTheme();
    }

    @Override
    public void showProgressDialog() {
        super.showProgressDialog();
    }

    @Override
    public void dismissProgressDialog() {
        super.dismisProgressDialog();
    }

    @Override
    public void setRefreshingView(boolean isPull) {
        // Only ends the refresh; isPull is not used.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showEmptyView(int errorType) {
        // A failed or empty load-more stops the footer's loading, whatever the error type.
        refreshLayout.finishLoadMore();
        // Undoes the increment of a failed load-more so that the next try asks for the same page.
        // A failed request for page 3 leaves page at 2, and the next load-more asks for 3 again.
        // Page 1 is left unchanged.
        page -= page!=1?1:0;
        // The empty view is attached before the switch for every error type, so the checks below
        // only attach it again.
        recyclerView.setEmptyView(emptyView);
        switch (errorType) {
            // Type 0 also shows a load-failure toast.
            case 0:
                ToastUtil.showToast(activity, com.valbetor.newsmodule.R.string.news_loading_fail_in_child);
                if(mAdapter.getItemCount() == 0) {
                    recyclerView.setEmptyView(emptyView);
                }
                break;
            // Type 1 during load-more marks the end of the feed; during a refresh it only
            // reattaches the empty view.
            case 1:
                if(isLoadMore) {
                    noMoreData = true;
                } else {
                    if (mAdapter.getItemCount() == 0) {
                        recyclerView.setEmptyView(emptyView);
                    }
                }
                break;
            default:
                if(mAdapter.getItemCount() == 0) {
                    recyclerView.setEmptyView(emptyView);
                }
                break;
        }
    }
}
