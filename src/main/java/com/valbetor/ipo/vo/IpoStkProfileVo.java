package com.valbetor.ipo.vo;

import com.valbetor.http.model.ApiResult;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /new_ipo_api/stock_detail: an IPO's base info, calendar (dates yyyyMMdd, cut-off
 * times yyyyMMddHHmmss), offer figures and sponsors.
 */
public class IpoStkProfileVo extends ApiResult<IpoStkProfileVo.ResultBean> {

    public static class ResultBean implements Serializable {
        private StockBaseInfoBean stockBaseInfo;
        private NewCalendarBean newCalendar;
        private PublishedDataBean publishedData;
        private FinancingOverviewABean financingOverviewA;
        private FinancingOverviewBBean financingOverviewB;
        private CompanyProfileInfoRespBean companyProfileInfoResp;

        public StockBaseInfoBean getStockBaseInfo() {
            return stockBaseInfo;
        }

        public NewCalendarBean getNewCalendar() {
            return newCalendar;
        }

        public PublishedDataBean getPublishedData() {
            return publishedData;
        }

        public FinancingOverviewABean getFinancingOverviewA() {
            return financingOverviewA;
        }

        public FinancingOverviewBBean getFinancingOverviewB() {
            return financingOverviewB;
        }

        public CompanyProfileInfoRespBean getCompanyProfileInfoResp() {
            return companyProfileInfoResp;
        }

        public static class StockBaseInfoBean implements Serializable {
            private String symbol;
            private String stockName;
            private int stkSubType;
            private String sysDate;
            private String internetCutofftime;
            private String financingCutofftime;

            public String getSymbol() {
                return symbol;
            }

            public String getStockName() {
                return stockName;
            }

            public int getStkSubType() {
                return stkSubType;
            }

            public String getSysDate() {
                return sysDate;
            }

            public String getInternetCutofftime() {
                return internetCutofftime;
            }

            public String getFinancingCutofftime() {
                return financingCutofftime;
            }

        }

        public static class NewCalendarBean implements Serializable {
            private String subStartDate;
            private String subEndDate;
            private String pubResultDate;
            private String listedDate;
            private String greyTradeDate;
            private String greyTradeStartTime;
            private String greyTradeEndTime;
            private String placingResult;

            public String getSubStartDate() {
                return subStartDate;
            }

            public String getSubEndDate() {
                return subEndDate;
            }

            public String getPubResultDate() {
                return pubResultDate;
            }

            public String getListedDate() {
                return listedDate;
            }

            public String getGreyTradeDate() {
                return greyTradeDate;
            }

            public String getGreyTradeStartTime() {
                return greyTradeStartTime;
            }

            public String getGreyTradeEndTime() {
                return greyTradeEndTime;
            }

            public String getPlacingResult() {
                return placingResult;
            }

        }

        public static class PublishedDataBean implements Serializable {
            private String issuePrice;
            private String issuePriceF;
            private String issuePriceC;
            private int oneLotShare;
            private String admissionFee;
            private String pe;
            private String expectMarketVal;
            private String industryName;
            private String placingShares;
            private String prospectus;

            public String getIssuePrice() {
                return issuePrice;
            }

            public String getIssuePriceF() {
                return issuePriceF;
            }

            public String getIssuePriceC() {
                return issuePriceC;
            }

            public int getOneLotShare() {
                return oneLotShare;
            }

            public String getAdmissionFee() {
                return admissionFee;
            }

            public String getPe() {
                return pe;
            }

            public String getExpectMarketVal() {
                return expectMarketVal;
            }

            public String getIndustryName() {
                return industryName;
            }

            public String getPlacingShares() {
                return placingShares;
            }

            public String getProspectus() {
                return prospectus;
            }

        }

        public static class FinancingOverviewABean implements Serializable {
            private String publicOfferShare;
            private String amountRaisedPO;

            public String getPublicOfferShare() {
                return publicOfferShare;
            }

            public String getAmountRaisedPO() {
                return amountRaisedPO;
            }

        }

        public static class FinancingOverviewBBean implements Serializable {
            private String publicOfferShare;
            private String amountRaisedPO;

            public String getPublicOfferShare() {
                return publicOfferShare;
            }

            public String getAmountRaisedPO() {
                return amountRaisedPO;
            }

        }

        public static class CompanyProfileInfoRespBean implements Serializable {
            private List<SponsorBean> sponsor;

            public List<SponsorBean> getSponsor() {
                return sponsor;
            }

            public static class SponsorBean implements Serializable {
                private String sponsor;

                public String getSponsor() {
                    return sponsor;
                }

            }
        }
    }
}
