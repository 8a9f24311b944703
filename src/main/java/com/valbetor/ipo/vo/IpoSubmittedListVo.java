/*
 * Holds a paged list of submitted applications: a code and message wrapper around a ResultBean,
 * which carries a total count and a list of ListBean rows. Every type is a mutable Serializable
 * bean with no declared constructor, so object fields start null and numbers start at 0 until a
 * setter runs. Only the two date getters in ListBean change what they return; every other accessor
 * passes the stored value through unchanged.
 */
package com.valbetor.ipo.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class IpoSubmittedListVo implements Serializable {

    /**
     * code is kept as a String here, so an unset code reads as null rather than 0.
     */
    private String code;
    private String message;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable{

        /**
         * total is stored apart from list; nothing here keeps it equal to list.size(), and it
         * reads 0 when never set.
         */
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        /**
         * Returns the stored list reference itself, so changes a caller makes to it are seen
         * through this object too.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable{

            private String institutionName;
            private String sponsors;
            private String majorBusiness;
            private String applicationDate;
            private String passDate;
            /**
             * selStatus is a primitive int, so an unset value reads as 0 rather than null.
             */
            private int selStatus;
            private String applicationLink;

            public String getInstitutionName() {
                return institutionName;
            }

            public String getSponsors() {
                return sponsors;
            }

            public String getMajorBusiness() {
                return majorBusiness;
            }

            public String getApplicationDate() {
                // TextUtils.isEmpty is true for null and for a zero-length string, so both come
                // back as "", while " " is not empty and is returned as is; this getter never
                // returns null.
                return TextUtils.isEmpty(applicationDate) ? "" : applicationDate;
            }

            public String getPassDate() {
                // Same rule as getApplicationDate: a null passDate yields "", and any non-empty
                // value is returned unchanged.
                return TextUtils.isEmpty(passDate)?"":passDate;
            }

            public int getSelStatus() {
                return selStatus;
            }

            public String getApplicationLink() {
                return applicationLink;
            }

            public void setInstitutionName(String institutionName) {
                this.institutionName = institutionName;
            }

            public void setSponsors(String sponsors) {
                this.sponsors = sponsors;
            }

            public void setMajorBusiness(String majorBusiness) {
                this.majorBusiness = majorBusiness;
            }

            public void setApplicationDate(String applicationDate) {
                this.applicationDate = applicationDate;
            }

            public void setPassDate(String passDate) {
                this.passDate = passDate;
            }

            public void setSelStatus(int selStatus) {
                this.selStatus = selStatus;
            }

            public void setApplicationLink(String applicationLink) {
                this.applicationLink = applicationLink;
            }
        }
    }
}
