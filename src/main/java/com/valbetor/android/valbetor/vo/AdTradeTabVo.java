/*
 * Wraps a list of entries, each carrying an int position code, image and url strings, a
 * description, a long id and three boolean flags; both classes only store what is set on them and
 * return it unchanged.
 */
package com.valbetor.android.valbetor.vo;

import java.util.List;

public class AdTradeTabVo {

    private List<TradTabVo> posCodes;

    public List<TradTabVo> getPosCodes() {
        return posCodes;
    }


    public void setPosCodes(List<TradTabVo> posCodes) {
        this.posCodes = posCodes;
    }


    /**
     * Non-static inner class: each TradTabVo holds a reference to an enclosing AdTradeTabVo, so it
     * cannot be constructed without one.
     */
    public class TradTabVo {

        private int posCode;
        private String img;
        private String url;
        private String adDesc;
        private boolean bottomTab;
        private boolean isNeedHeader;
        private boolean isRefresh;
        private long adId;   //广告的id


        public String getAdDesc() {
            return adDesc;
        }

        public long getAdId() { return adId; }

        public String getImg() {
            return img;
        }

        public int getPosCode() {
            return posCode;
        }

        public String getUrl() {
            return url;
        }

        public boolean isBottomTab() {
            return bottomTab;
        }

        /**
         * The field is named isNeedHeader, but under JavaBeans naming the pair
         * isNeedHeader/setNeedHeader describes a property called needHeader, and
         * isRefresh/setRefresh likewise describes refresh; keep accessor and field names in step
         * if either is renamed.
         */
        public boolean isNeedHeader() {
            return isNeedHeader;
        }

        public boolean isRefresh() {
            return isRefresh;
        }

        public void setAdDesc(String adDesc) {
            this.adDesc = adDesc;
        }

        public void setAdId(long adId) { this.adId = adId; }

        public void setBottomTab(boolean bottomTab) {
            this.bottomTab = bottomTab;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setNeedHeader(boolean isNeedHeader) {
            this.isNeedHeader = isNeedHeader;
        }

        public void setPosCode(int posCode) {
            this.posCode = posCode;
        }

        public void setRefresh(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
