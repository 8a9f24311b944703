/*
 * Adds a showEmptyView variant that also receives the request's news tag.
 */
package com.valbetor.newsmodule.iview;

public interface INewsViewTop extends INewsView {
    void showEmptyView(int errorType, int newsTag);
}
