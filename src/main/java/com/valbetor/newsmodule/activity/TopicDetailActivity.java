package com.valbetor.newsmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.newsmodule.R;
import com.valbetor.newsmodule.adapter.NewsListAdapter2;
import com.valbetor.newsmodule.iview.INewsTopicView;
import com.valbetor.newsmodule.presenter.NewsPresenter;
import com.valbetor.newsmodule.util.WebUtil;
import com.valbetor.newsmodule.vo.NewsInfoVo;
import com.valbetor.newsmodule.vo.NewsOfTopicVo;
import com.valbetor.newsmodule.vo.NewsTopicVo;

import java.util.ArrayList;
import java.util.List;

/**
 * One news topic: its description and its news items; an item opens the news detail page.
 */
public class TopicDetailActivity extends BaseTitleActivity implements INewsTopicView {

    public static final String KEY_TITLE = "title";
    public static final String KEY_TOPIC_ID = "topic_id";
    /** 0 from the hot topics list, 1 from the hot topics block of the news list. */
    public static final String KEY_FROM = "from";

    private TextView descText;
    private NewsListAdapter2 adapter;
    private NewsPresenter presenter;
    private int topicId;

    public static void start(Context context, String title, int topicId, int from) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_TOPIC_ID, topicId);
        intent.putExtra(KEY_FROM, from);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.news_topic_detail_activity;
    }

    @Override
    protected void initView() {
        titleBarView.setTitleTxt(getIntent().getStringExtra(KEY_TITLE));
        topicId = getIntent().getIntExtra(KEY_TOPIC_ID, 0);
        descText = findViewById(R.id.news_topic_detail_desc);
        RecyclerView list = findViewById(R.id.news_topic_detail_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsListAdapter2(this);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            NewsInfoVo info = adapter.getItem(position);
            info.setRead(true);
            adapter.notifyItemChanged(position);
            WebUtil.openWebView(ComAPIConfig.getH5Url("/webstatic/information/detail.html") + "?newid=" + info.getNewsId() + "&share=1");
        });
        // Only the topic callbacks are used, so no list view is given to the presenter.
        presenter = new NewsPresenter(null);
    }

    @Override
    protected void initData() {
        showProgressDialog();
        presenter.getNewsOfTopic(this, topicId, null, this);
    }

    @Override
    public void setRefreshingView(boolean normal) {
    }

    @Override
    public void dismissProgressDialog() {
        cancelProgressDialog();
    }

    @Override
    public void updateListView(List<NewsTopicVo> list) {
    }

    @Override
    public void updateTopicDetailView(NewsOfTopicVo vo) {
        cancelProgressDialog();
        NewsTopicVo topic = vo.getTopic();
        if (topic != null) {
            descText.setText(topic.getTpDesc());
            descText.setVisibility(View.VISIBLE);
        }
        List<NewsInfoVo> items = vo.getData() == null ? new ArrayList<>() : new ArrayList<>(vo.getData());
        adapter.replace(items);
    }

    @Override
    public void emptyDataView() {
        cancelProgressDialog();
        adapter.replace(new ArrayList<>());
    }
}
