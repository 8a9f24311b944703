// Stand-in for CardStackView (com.yuyakaido.android.cardstackview) SwipeableMethod: whether cards can be dragged away.
package com.yuyakaido.android.cardstackview;

public enum SwipeableMethod {
    AutomaticAndManual, Manual, None;

    boolean canSwipeManually() {
        return this != None;
    }
}
