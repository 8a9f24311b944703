package com.valbetor.newsmodule.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.newsmodule.R;
import com.valbetor.newsmodule.adapter.NewsHotTopicRecyclerAdapter;
import com.valbetor.newsmodule.vo.NewsTopicVo;

import java.util.List;

/**
 * The hot topics block of a news list: a horizontal row of topics, each opening its detail page.
 */
public class NewsHotTopicView extends RecyclerView {

    private final NewsHotTopicRecyclerAdapter adapter;
    private boolean fromNews;

    public NewsHotTopicView(Context context) {
        this(context, null);
    }

    public NewsHotTopicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new NewsHotTopicRecyclerAdapter(context);
        setAdapter(adapter);
    }

    /** Shows these topics (NewsTopicVo items). */
    @SuppressWarnings("unchecked")
    public void setData(List topics) {
        adapter.addAll((List<NewsTopicVo>) topics);
    }

    /** With true the block takes the background of the current theme, else it stays clear. */
    public void setTheme(boolean themed) {
        if (themed) {
            ThemeManager manager = ThemeManager.getInstance();
            setBackgroundColor(manager.getThemeColor(getContext(), R.attr.com_foreground_color, UIUtils.getTheme(manager)));
        } else {
            setBackgroundColor(0);
        }
    }

    /** Whether the block sits in the news list (rather than on a topic page). */
    public void setFromNews(boolean fromNews) {
        this.fromNews = fromNews;
    }
}
