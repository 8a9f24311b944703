package com.valbetor.quolib.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.utils.PDFUtil;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.StockLoadMoreInfoAdapter;
import com.valbetor.quolib.presenter.StockMoreInfoPresenter;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IStkMoreNewsView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.StkNewsVO;
import com.valbetor.quolib.vo.StkNoticeVO;

import java.util.List;

/**
 * Full list of one stock's news (type 1), notices (type 2) or the fin-tech news (type 3), paged
 * by pulling up; a tap opens the news page or the notice PDF.
 */
public class StockMoreInfoActivity extends BaseTitleActivity implements IStkMoreNewsView, OnRefreshLoadMoreListener {

    private static final String KEY_STOCK = "KEY_STOCK";
    private static final String KEY_TYPE = "KEY_TYPE";

    private JFStockVo stockVo;
    private int type;
    private StockMoreInfoPresenter presenter;
    private StockLoadMoreInfoAdapter adapter;
    private JFRefreshLayout refreshLayout;
    private EmptyTipsView emptyView;

    public static void start(Activity a, JFStockVo stockVo, int type) {
        Intent intent = new Intent(a, StockMoreInfoActivity.class);
        intent.putExtra(KEY_STOCK, stockVo);
        intent.putExtra(KEY_TYPE, type);
        a.startActivity(intent);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.quo_activity_stock_more_info;
    }

    @Override
    protected void initView() {
        stockVo = (JFStockVo) getIntent().getSerializableExtra(KEY_STOCK);
        type = getIntent().getIntExtra(KEY_TYPE, 1);
        String label = getString(type == 2 ? R.string.quo_notices_label : R.string.quo_news_label);
        titleBarView.setTitleTxt(stockVo != null && stockVo.getStkName() != null
                ? stockVo.getStkName() + " " + label : label);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);
        // the fin-tech news comes as one page
        refreshLayout.setEnableLoadMore(type != 3);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        emptyView = findViewById(R.id.empty_view);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StockLoadMoreInfoAdapter(R.layout.quo_item_stock_more_info) {
            @Override
            protected BaseViewHolder createBaseViewHolder(View view) {
                return new ItemViewHolder(view);
            }
        };
        adapter.setType(type);
        adapter.setOnItemClickListener((a, v, position) -> openItem(position));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        presenter = new StockMoreInfoPresenter(this);
        load();
    }

    private void load() {
        if (type == 3) {
            presenter.loadFinTechNews(this);
        } else if (type == 2) {
            presenter.loadNoticesData(this, stockVo.getAssetId());
        } else {
            List<?> data = adapter.getData();
            String lastId = data.isEmpty() ? "" : ((StkNewsVO) data.get(data.size() - 1)).getNewsId();
            presenter.loadNewsData(this, stockVo.getAssetId(), lastId);
        }
    }

    private void openItem(int position) {
        Object item = adapter.getItem(position);
        if (item instanceof StkNoticeVO) {
            PDFUtil.openFilePDF(this, ((StkNoticeVO) item).getUrl(), getString(R.string.quo_notices_label));
        } else if (item instanceof StkNewsVO) {
            QuoUtils.openWebView(ComAPIConfig.getH5Url("/webstatic/information/detail.html") + "?newid="
                    + ((StkNewsVO) item).getNewsId() + "&share=1");
        }
    }

    @SuppressWarnings("unchecked")
    private void append(List<?> list) {
        refreshLayout.finishLoadMore();
        if (list == null || list.isEmpty()) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            adapter.addData((List) list);
        }
        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateNoticesView(List<StkNoticeVO> notices) {
        append(notices);
    }

    @Override
    public void updateNewsView(List<StkNewsVO> stkNews) {
        append(stkNews);
    }

    @Override
    public void loadFailed(int errorId, String error) {
        refreshLayout.finishLoadMore();
        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        load();
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        emptyView.updateTheme(themeManager);
        adapter.notifyDataSetChanged();
    }
}
