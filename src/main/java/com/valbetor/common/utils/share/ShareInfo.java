package com.valbetor.common.utils.share;

import android.graphics.Bitmap;

/**
 * What to share. type: 0 url, 1 image, 2 text, 3 share info.
 */
public class ShareInfo {

    private int type;
    private String shareTitle;
    private String shareText;
    private String shareUrl;
    private Bitmap shareBitmap;

    public ShareInfo() {
    }

    public ShareInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareText() {
        return shareText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public Bitmap getShareBitmap() {
        return shareBitmap;
    }

    public void setShareBitmap(Bitmap shareBitmap) {
        this.shareBitmap = shareBitmap;
    }
}
