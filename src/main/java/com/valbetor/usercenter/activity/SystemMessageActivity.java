/*
 * Lists system messages with pull-to-refresh and paging. Each refresh, at start or on pull, calls
 * SMPresenter.fetchSMData; fetchSMDataSuccess then clears the list and asks for the first local
 * page of PAGE_SIZE. Every page lands in processGetSystemMessage, which appends it and moves
 * offset so onLoadMore reads the next page. Tapping a row opens its URL in a routed web view, and
 * onPause reports a read record.
 */
package com.valbetor.usercenter.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.dblib.entity.JFSystemMessage;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.adapter.SystemMessageAdapter;
import com.valbetor.usercenter.iview.ISMView;
import com.valbetor.usercenter.presenter.SMPresenter;

import java.util.List;

public class SystemMessageActivity extends BaseTitleActivity implements OnRefreshLoadMoreListener, ISMView {


    private JFRefreshLayout refreshView;
    private SMPresenter presenter;
    private View mEmptyView;
    private ListView mListView;
    private SystemMessageAdapter mAdapter;
    private final int PAGE_SIZE = 20;
    private int offset = 0;
    /**
     * Stays false in this class, so every local query passes false.
     */
    private boolean mOnlyNewMsg = false;

    private void openWebView(String url) {
        // Opens the web view screen by its route path, passing the URL and three display flags as
        // extras.
        ARouter.getInstance().build("/oa/JFWebViewActivity").withString("webUrl",url).withBoolean("isNeedHeader",true).withBoolean("isCloseBtn",true).withBoolean("backHeader",true).navigation();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_system_msg_activity;
    }


    @Override
    public void fetchSMDataSuccess() {
        // Offset resets to 0 and the adapter is emptied before the first page, so a refresh
        // replaces the list rather than extending it.
        offset = 0;
        mAdapter.clear();
        presenter.fetchSystemMessageLocal(getApplicationContext(), offset, PAGE_SIZE, mOnlyNewMsg);
    }

    @Override
    protected void initData() {
        titleBarView.setTitleTxt(getString(R.string.uc_sm_notes));
        mAdapter = new SystemMessageAdapter(SystemMessageActivity.this, null);
        mListView.setAdapter(mAdapter);
        presenter.fetchSMData(this, 0L);
    }

    @Override
    protected void initView() {
        presenter = new SMPresenter(SystemMessageActivity.this);
        refreshView = (JFRefreshLayout) findViewById(R.id.sys_msg_refresh_view);
        refreshView.setOnRefreshLoadMoreListener(this);
        refreshView.setEnableRefresh(true);//启用下拉刷新
        refreshView.setEnableLoadMore(true);
        mEmptyView = findViewById(R.id.jf_empty);

        mListView = (ListView) findViewById(R.id.system_msg_list);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                JFSystemMessage systemMsg = (JFSystemMessage) parent.getItemAtPosition(position);
                if (systemMsg == null)
                    return;
                openWebView(systemMsg.getUrl());
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        presenter.fetchSystemMessageLocal(getApplicationContext(), offset, PAGE_SIZE, mOnlyNewMsg);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The version comes from the sp_data preferences under system_msg_version, or 0 when
        // absent, and is sent with the code 5010.
        long version = SharePreferencesUtils.getLong(this, "sp_data", "system_msg_version", 0L);
        presenter.msgReadRecord(5010, version);
        // Marking all local messages read happens only when the screen is finishing, not on every
        // pause.
        if (isFinishing()) {
            presenter.markAllLocalSystemMessageRead(getApplicationContext());
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        presenter.fetchSMData(this, 0L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Redraws the rows each time the screen returns to the front; skipped while no adapter
            // exists yet.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void processGetSystemMessage(List<JFSystemMessage> list) {
        mAdapter.addAll(list);
        // offset becomes the total row count: after pages of 20 and 7 it is 27, where the next
        // onLoadMore starts.
        offset = mAdapter.getCount();
        if (mAdapter.getCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            // Load-more is turned off only when the whole list holds fewer than PAGE_SIZE rows,
            // such as a first page of 12.
            if (mAdapter.getCount() < PAGE_SIZE)
                refreshView.setEnableLoadMore(false);
        }
        refreshView.finishRefresh();
        refreshView.finishLoadMore();
    }
}
