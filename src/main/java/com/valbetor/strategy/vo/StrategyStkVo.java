package com.valbetor.strategy.vo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the stocks a strategy matches.
 */
public class StrategyStkVo {

    private List<StkVo> data;

    public List<StkVo> getData() {
        return data;
    }

    public static class StkVo implements Serializable {
        private String assetId;
        private String stkCode;
        private String stkName;
        private String price;
        private String changePct;
        /** Checked on the detail page; not sent by the server. */
        private boolean select;

        public String getAssetId() {
            return assetId;
        }

        public String getStkCode() {
            return stkCode;
        }

        public String getStkName() {
            return stkName;
        }

        public String getPrice() {
            return price;
        }

        public String getChangePct() {
            return changePct;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
