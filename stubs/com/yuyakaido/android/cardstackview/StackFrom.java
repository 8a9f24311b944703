// Stand-in for CardStackView (com.yuyakaido.android.cardstackview) StackFrom: which edge the cards behind show at.
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    None, Top
}
