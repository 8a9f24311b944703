/*
 * Paged list of trades for one asset, given by the asset id and stock type in the intent.
 * TradeListPresenter fetches pages keyed by a position cursor: an empty string asks for the first
 * page, and the pos of the last row shown asks for the next one. The presenter answers through
 * updateTradeListView or onFailed. isPullDown tells those callbacks whether to replace or append
 * rows, and which refresh indicator to stop.
 */
package com.valbetor.quolib.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.TradeListAdapter;
import com.valbetor.quolib.presenter.TradeListPresenter;
import com.valbetor.quolib.view.ITradeListView;
import com.valbetor.quolib.vo.TradeListItem;

import java.util.List;

public class TradeListActivity extends BaseTitleActivity implements OnRefreshLoadMoreListener,
        ITradeListView {

    public static final String KEY_ASSET_ID = "key_asset_id";
    public static final String KEY_STK_TYPE = "key_stk_type";
    public static void start(Activity a, String assetId, int stkType){
        Intent intent = new Intent(a, TradeListActivity.class);
        intent.putExtra(KEY_ASSET_ID, assetId);
        intent.putExtra(KEY_STK_TYPE, stkType);
        a.startActivity(intent);
    }

    private String assetId;
    private int stkType;
    private JFRefreshLayout refreshLayout;
    private boolean isPullDown = true;
    private RecyclerView tradeListView;
    private EmptyTipsView emptyView;
    private TradeListAdapter adapter;
    private TradeListPresenter presenter;
    private View root_view;
    private View header_line;
    private TextView tvTime;
    private TextView tvPrice;
    private TextView tvVol;
    private View titleArea;

    @Override
    protected int getChildLayoutId() {
        return R.layout.quo_activity_trade_list;
    }

    @Override
    protected void initData() {
        presenter = new TradeListPresenter(this);
        presenter.fetchTradeListData(this, assetId, "");
    }

    @Override
    protected void initView() {
        titleBarView.setTitleTxt(R.string.quo_trade_list_title);
        assetId = getIntent().getStringExtra(KEY_ASSET_ID);
        // -1 when the caller sent no type; the adapter receives it as is.
        stkType = getIntent().getIntExtra(KEY_STK_TYPE, -1);
        root_view = findViewById(R.id.root_view);
        header_line = findViewById(R.id.header_line);
        refreshLayout = (JFRefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        tradeListView = (RecyclerView) findViewById(R.id.trade_list);
        tradeListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TradeListAdapter(this, R.layout.quo_trade_list_item2, stkType);
        tradeListView.setAdapter(adapter);
        // The empty view is created in code rather than found in the layout, and is attached to
        // the adapter only when a replacing load fails.
        emptyView =  new EmptyTipsView(this);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvVol = (TextView) findViewById(R.id.tvVol);
        titleArea = findViewById(R.id.titleArea);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        isPullDown = false;
        // The last row's pos becomes the cursor for the next page; e.g. pos 1234 is sent as
        // "1234". A null last row stops the spinner without sending a request.
        TradeListItem data = (TradeListItem) adapter.getItem(adapter.getItemCount() - 1);
        if (data == null) {
            refreshlayout.finishLoadMore();
            return;
        }
        long pos = data.getPos();
        presenter.fetchTradeListData(this, assetId, String.valueOf(pos));
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isPullDown = true;
        // Re-enables the load-more that updateTradeListView may have turned off, then fetches
        // again with an empty cursor.
        refreshlayout.setEnableLoadMore(true);
        presenter.fetchTradeListData(this, assetId, "");
    }

    @Override
    public void onFailed(int errorCode, String message) {
        stopRefresh();
        // A failed replacing load shows the message in the adapter's empty view, or quo_no_data
        // when the message is empty. A failed load-more only stops its spinner.
        if (isPullDown) {
            String empty = message;
            if (TextUtils.isEmpty(message)) {
                empty = getString(R.string.quo_no_data);
            }
            emptyView.setContent(empty, null);
            adapter.setEmptyView(emptyView);
        }
    }

    /**
     * Stops only the indicator that belongs to the current mode.
     */
    private void stopRefresh() {
        if (isPullDown) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void updateTradeListView(List<TradeListItem> list) {
        stopRefresh();
        // A page shorter than 50 rows is treated as the last one and disables load-more. A full
        // page of 50 leaves it enabled, so a final page of exactly 50 takes one more fetch to
        // return fewer rows and switch it off.
        if (list.size() < 50) {
            refreshLayout.setEnableLoadMore(false);
        }
        if (isPullDown) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }

    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Colors are read again from the common theme attributes on every theme update.
        root_view.setBackgroundColor(themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_foreground_color, UIUtils.getTheme(themeManager)));
        header_line.setBackgroundColor(themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_divider_color, UIUtils.getTheme(themeManager)));
        int textColor = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_text_color, UIUtils.getTheme(themeManager));
        tvTime.setTextColor(textColor);
        tvPrice.setTextColor(textColor);
        tvVol.setTextColor(textColor);
    }
}
