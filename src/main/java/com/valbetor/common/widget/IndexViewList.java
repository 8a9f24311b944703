/*
 * List view that, when given an adapter implementing SectionIndexer, copies the adapter's sections
 * to the sidebar of the owning IndexView.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class IndexViewList extends ListView {

    private IndexView mIndexView;

    public IndexViewList(Context context) {
        super(context);
    }

    public IndexViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setIndexView(IndexView indexView) {
        this.mIndexView = indexView;
    }

    /**
     * 获取 Section
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // 获取 Section，为 SideBar 设置数据
        if (adapter instanceof SectionIndexer) {
            SectionIndexer sectionIndexer = (SectionIndexer) adapter;
            if (mIndexView != null && mIndexView.getSideBar() != null) {
                // Needs the adapter's getSections to return a real String[]; an Object[] that
                // holds strings fails this cast with ClassCastException. An adapter set before
                // setIndexView, or one that is not a SectionIndexer, leaves the sidebar unchanged.
                mIndexView.getSideBar().setSections((String[]) sectionIndexer.getSections());
            }
        }
    }
}
