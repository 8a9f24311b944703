package com.valbetor.strategy.vo;

import com.valbetor.common.utils.result.ResultDesc;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The whole reply of the base quote list: code, message and the quotes as result.
 */
public class SimuStkQuotVo extends ResultDesc {

    private ArrayList<StkQuot> result;

    public ArrayList<StkQuot> getResult() {
        return result;
    }

    /** A stock to trade in the simulation; price and lot size are edited by the user. */
    public static class StkQuot implements Serializable {
        private String assetId;
        private String stkName;
        private String price;
        private String changePct;
        private String lotSize;

        public String getAssetId() {
            return assetId;
        }

        public String getStkName() {
            return stkName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getChangePct() {
            return changePct;
        }

        public String getLotSize() {
            return lotSize;
        }

        public void setLotSize(String lotSize) {
            this.lotSize = lotSize;
        }
    }
}
