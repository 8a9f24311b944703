package com.valbetor.trade.vo;

import java.io.Serializable;

public class GiftStkShareVo implements Serializable {

    private String shareUrl;
    private ShareInfo shareInfo;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /** The gifted stock: name, quantity and market value. */
    public class ShareInfo implements Serializable {
        private String stkName;
        private String stkQuantity;
        private String mktValue;

        public String getStkName() {
            return stkName;
        }

        public void setStkName(String stkName) {
            this.stkName = stkName;
        }

        public String getStkQuantity() {
            return stkQuantity;
        }

        public void setStkQuantity(String stkQuantity) {
            this.stkQuantity = stkQuantity;
        }

        public String getMktValue() {
            return mktValue;
        }

        public void setMktValue(String mktValue) {
            this.mktValue = mktValue;
        }
    }
}
