/*
 * Callbacks for sharing to friends or to a circle, and for a failed share with a message.
 */
package com.valbetor.quolib.view;

public interface IShareView {
    void shareFriends();

    void shareCircle();

    void shareFailed(String msg);
}
