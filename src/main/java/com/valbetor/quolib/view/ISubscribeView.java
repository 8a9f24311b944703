/*
 * Shows or dismisses a subscribe view; neither call passes any data.
 */
package com.valbetor.quolib.view;

public interface ISubscribeView {
    void showSubscribeView();

    void dismissSubscribeView();
}
