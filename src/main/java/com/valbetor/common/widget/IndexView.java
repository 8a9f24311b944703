/*
 * Frame layout that inflates a list, a section sidebar and a label from R.layout.index_view and
 * wires them together. The list gets a reference back to this view, so that an adapter set on it
 * can push its sections into the sidebar. The sidebar gets the label TextView. The other methods
 * hand out the list and the sidebar, or forward a listener and sections to the sidebar.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.common.R;

public class IndexView extends FrameLayout {

    private IndexViewList mListView;
    private SideBar mSideBar;

    public IndexView(Context context) {
        super(context);
        init();
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.index_view, this);
        mListView = (IndexViewList) findViewById(R.id.index_view_list);
        TextView indexView = (TextView) findViewById(R.id.index_view_label);
        mSideBar = (SideBar) findViewById(R.id.index_view_sidebar);

        // Must run before any adapter reaches the list, because IndexViewList forwards sections
        // only when this reference is already set.
        mListView.setIndexView(this);

        mSideBar.setTextView(indexView);


    }

    /**
     * 获取 ListView
     */
    public ListView getListView() {
        return mListView;
    }

    /**
     * 获取 侧边栏
     */
    public SideBar getSideBar() {
        return mSideBar;
    }

    /**
     * 设置 SideBar 选择事件监听器
     */
    public void setOnSelectSectionListener(SideBar.OnSelectSectionListener listener) {
        mSideBar.setOnSelectSectionListener(listener);
    }

    /**
     * 设置 SideBar section
     */
    public void setSections(String[] sections) {
        mSideBar.setSections(sections);
    }
}
