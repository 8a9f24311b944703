/*
 * Groups one company profile and several lists of related parties under an ApiResult subclass
 * parameterized with itself. Getters and setters store and return values unchanged, with no
 * defaults, so any String or list getter can return null and numeric fields read 0 when unset. Two
 * beans map the JSON key "code" onto a field named codeX through Gson's SerializedName.
 */
package com.valbetor.ipo.vo;

import com.google.gson.annotations.SerializedName;
import com.valbetor.http.model.ApiResult;

import java.io.Serializable;
import java.util.List;

public class IpoStkPartnerVo extends ApiResult<IpoStkPartnerVo> implements Serializable {


    /**
     * This field is a CompanyProfileBean, which has a String field of the same name, so the text
     * is reached as getCompanyProfile().getCompanyProfile().
     */
    private CompanyProfileBean companyProfile;
    /**
     * The field name differs from its bean type StockHolderBean; under Gson's default naming, the
     * JSON key that fills this list is the field name, holders.
     */
    private List<StockHolderBean> holders;
    private List<ManagerBean> managers;
    private List<CornerstoneInvestorBean> cornerstoneInvestor;
    private List<SponsorBean> sponsor;
    private List<UnderwriterBean> underwriter;

    public CompanyProfileBean getCompanyProfile() {
        return companyProfile;
    }

    public void setCompanyProfile(CompanyProfileBean companyProfile) {
        this.companyProfile = companyProfile;
    }

    public List<StockHolderBean> getHolders() {
        return holders;
    }

    public void setHolders(List<StockHolderBean> holders) {
        this.holders = holders;
    }

    public List<ManagerBean> getManagers() {
        return managers;
    }

    public void setManagers(List<ManagerBean> managers) {
        this.managers = managers;
    }

    public List<CornerstoneInvestorBean> getCornerstoneInvestor() {
        // cornerstoneInvestor is a list despite its singular name, and it is null until set.
        return cornerstoneInvestor;
    }

    public void setCornerstoneInvestor(List<CornerstoneInvestorBean> cornerstoneInvestor) {
        this.cornerstoneInvestor = cornerstoneInvestor;
    }

    public List<SponsorBean> getSponsor() {
        return sponsor;
    }

    public void setSponsor(List<SponsorBean> sponsor) {
        this.sponsor = sponsor;
    }

    /**
     * The elements are UnderwriterBean objects that have their own String field named underwriter,
     * so an entry's name is read as getUnderwriter().get(i).getUnderwriter().
     */
    public List<UnderwriterBean> getUnderwriter() {
        return underwriter;
    }

    public void setUnderwriter(List<UnderwriterBean> underwriter) {
        this.underwriter = underwriter;
    }

    public static class SponsorBean implements Serializable{

    }

    public static class UnderwriterBean implements Serializable{

        private String listedDate;
        /**
         * firstDayGoUp is a double and nearlyYearNum an int, so both read 0 when the source omits
         * them, the same as a real zero.
         */
        private double firstDayGoUp;
        private int nearlyYearNum;
        private String underwriter;
        /**
         * Gson reads and writes this field under the JSON key "code"; renaming codeX in Java
         * leaves the wire format unchanged, but changing the annotation value changes which key
         * fills it.
         */
        @SerializedName("code")
        private String codeX;

        public String getListedDate() {
            return listedDate;
        }

        public void setListedDate(String listedDate) {
            this.listedDate = listedDate;
        }

        public double getFirstDayGoUp() {
            return firstDayGoUp;
        }

        public void setFirstDayGoUp(double firstDayGoUp) {
            this.firstDayGoUp = firstDayGoUp;
        }

        public int getNearlyYearNum() {
            return nearlyYearNum;
        }

        public void setNearlyYearNum(int nearlyYearNum) {
            this.nearlyYearNum = nearlyYearNum;
        }

        public String getUnderwriter() {
            return underwriter;
        }

        public void setUnderwriter(String underwriter) {
            this.underwriter = underwriter;
        }

        public String getCodeX() {
            return codeX;
        }

        public void setCodeX(String codeX) {
            this.codeX = codeX;
        }
    }

    public static class CornerstoneInvestorBean implements Serializable{

        /**
         * subscribedNum stays a String while proportion is a double, so callers convert the count
         * themselves but can use proportion directly in arithmetic.
         */
        private String subscribedNum;
        private double firstDayGoUp;
        private String investor;
        private int nearlyYearNum;
        private double proportion;
        /**
         * restrictedEndDate is stored as text without parsing; no date format is checked here.
         */
        private String restrictedEndDate;
        /**
         * Uses the same "code" to codeX mapping as UnderwriterBean.
         */
        @SerializedName("code")
        private String codeX;

        public String getSubscribedNum() {
            return subscribedNum;
        }

        public void setSubscribedNum(String subscribedNum) {
            this.subscribedNum = subscribedNum;
        }

        public double getFirstDayGoUp() {
            return firstDayGoUp;
        }

        public void setFirstDayGoUp(double firstDayGoUp) {
            this.firstDayGoUp = firstDayGoUp;
        }

        public String getInvestor() {
            return investor;
        }

        public void setInvestor(String investor) {
            this.investor = investor;
        }

        public int getNearlyYearNum() {
            return nearlyYearNum;
        }

        public void setNearlyYearNum(int nearlyYearNum) {
            this.nearlyYearNum = nearlyYearNum;
        }

        public double getProportion() {
            return proportion;
        }

        public void setProportion(double proportion) {
            this.proportion = proportion;
        }

        public String getRestrictedEndDate() {
            return restrictedEndDate;
        }

        public void setRestrictedEndDate(String restrictedEndDate) {
            this.restrictedEndDate = restrictedEndDate;
        }

        public String getCodeX() {
            return codeX;
        }

        public void setCodeX(String codeX) {
            this.codeX = codeX;
        }
    }

    /**
     * This class implements Serializable, like the other nested classes and the outer class, so
     * Java serialization of an instance whose managers list holds ManagerBean objects works.
     */
    public static class ManagerBean implements Serializable{

        /**
         * All three fields are plain Strings returned as stored, so each getter can return null.
         */
        private String detail;
        private String managerName;
        private String post;

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getManagerName() {
            return managerName;
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public String getPost() {
            return post;
        }

        public void setPost(String post) {
            this.post = post;
        }
    }

    /**
     * Also Serializable, so the holders list can be serialized with the outer object.
     * percentage is kept as a raw string.
     */
    public static class StockHolderBean implements Serializable{

        private String percentage;
        private String holderName;

        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        public String getHolderName() {
            return holderName;
        }

        public void setHolderName(String holderName) {
            this.holderName = holderName;
        }
    }

    public static class CompanyProfileBean implements Serializable{

        /**
         * Every field is a String with no default; majorShareholders is a single string here,
         * separate from the holders list on the outer class.
         */
        private String symbol;
        private String majorShareholders;
        private String companyProfile;
        private String companyDirector;
        private String industryName;
        private String boardName;

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getMajorShareholders() {
            return majorShareholders;
        }

        public void setMajorShareholders(String majorShareholders) {
            this.majorShareholders = majorShareholders;
        }

        /**
         * Returns the profile text; the outer getter of the same name returns the bean that holds
         * it.
         */
        public String getCompanyProfile() {
            return companyProfile;
        }

        public void setCompanyProfile(String companyProfile) {
            this.companyProfile = companyProfile;
        }

        public String getCompanyDirector() {
            return companyDirector;
        }

        public void setCompanyDirector(String companyDirector) {
            this.companyDirector = companyDirector;
        }

        public String getIndustryName() {
            return industryName;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public String getBoardName() {
            return boardName;
        }

        public void setBoardName(String boardName) {
            this.boardName = boardName;
        }
    }
}
