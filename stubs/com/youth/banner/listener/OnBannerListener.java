// Stand-in for Banner 1.x (com.youth.banner) OnBannerListener: a click on the page at position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void onBannerClick(int position);
}
