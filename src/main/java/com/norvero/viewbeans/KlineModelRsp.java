package com.norvero.viewbeans;

import java.util.List;

/**
 * Response of the K-line model (trend line) query: the model's period and name and its lines.
 */
public class KlineModelRsp {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /** "D" daily, "W" weekly. */
        private String pricePeriod;
        private String eventTypeName;
        private List<LinesBean> lines;

        public String getPricePeriod() {
            return pricePeriod;
        }

        public String getEventTypeName() {
            return eventTypeName;
        }

        public List<LinesBean> getLines() {
            return lines;
        }

        public static class LinesBean {
            private String lineStartDate;
            private String lineEndDate;
            private String lineStartPrice;
            private String lineEndPrice;
            private int limitDays;

            public String getLineStartDate() {
                return lineStartDate;
            }

            public String getLineEndDate() {
                return lineEndDate;
            }

            public String getLineStartPrice() {
                return lineStartPrice;
            }

            public String getLineEndPrice() {
                return lineEndPrice;
            }

            public int getLimitDays() {
                return limitDays;
            }
        }
    }
}
