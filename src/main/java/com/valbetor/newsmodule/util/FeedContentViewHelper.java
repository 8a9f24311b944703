package com.valbetor.newsmodule.util;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

/**
 * Keeps, per news id, whether a 7x24 item is unfolded and how many lines its text took, so
 * recycled rows show each item as the user left it.
 */
public class FeedContentViewHelper {

    private final SparseBooleanArray expanded = new SparseBooleanArray();
    private final SparseArray<Integer> lineCounts = new SparseArray<>();

    public boolean isFeedExpanded(int newsId) {
        return expanded.get(newsId, false);
    }

    public void setFeedExpanded(int newsId, boolean isExpanded) {
        expanded.put(newsId, isExpanded);
    }

    public void setLineCount(int newsId, int lineCount) {
        lineCounts.put(newsId, lineCount);
    }
}
