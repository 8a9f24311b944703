/*
 * Holds a response whose payload type is itself, carrying a welcome string and a nested user
 * record with an id, a name and a list of status code strings, plus seven public code constants.
 */
package com.valbetor.android.valbetor.vo;

import com.valbetor.http.model.ApiResult;

import java.util.List;

public class ActiveCareVo extends ApiResult<ActiveCareVo> {

    /**
     * Each constant's value is exactly its own name, so entries of statusCode can be compared
     * against these instead of repeating string literals.
     */
    public static final String U0001 = "U0001";
    public static final String U0002 = "U0002";
    public static final String U0003 = "U0003";
    public static final String U0004 = "U0004";
    public static final String U0005 = "U0005";
    public static final String U0006 = "U0006";
    public static final String U0007 = "U0007";

    private String welcome;
    private UserParam user_param;

    public UserParam getUser_param() {
        return user_param;
    }

    public String getWelcome() {
        return welcome;
    }

    public void setUser_param(UserParam user_param) {
        this.user_param = user_param;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    /**
     * As a non-static inner class, a UserParam can only be created through an enclosing
     * ActiveCareVo instance and keeps a hidden reference to it.
     */
    public class UserParam{

        private long userID;
        private String trueName;

        private List<String> statusCode;  // 用户状态码


        public List<String> getStatusCode() {
            return statusCode;
        }

        public String getTrueName() {
            return trueName;
        }

        public long getUserID() {
            return userID;
        }

        public void setStatusCode(List<String> statusCode) {
            this.statusCode = statusCode;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public void setUserID(long userID) {
            this.userID = userID;
        }

       
    }
}
