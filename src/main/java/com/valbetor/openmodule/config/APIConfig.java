/*
 * Builds full user API URLs by joining a server base, the fixed port 16000 and a path constant,
 * and holds the path constants for the user API and the IPO calls.
 */
package com.valbetor.openmodule.config;

public class APIConfig {

    /**
     * The base comes from ServerSetting.address and is resolved once, when the class loads.
     */
    private static String SERVER_ADDRESS = com.valbetor.common.http.ServerSetting.address("https://sec.bank.example");
    public static String getUserServer() {
        String server = SERVER_ADDRESS;
            // The port is appended on every call with no check of the base, so the base must not
            // already end in a port or a slash.
            server+=":16000";
        return server;
    }

    private static String getApiUrl(String serverAddress, String api) {
        return serverAddress+api;
    }

    /**
     * For example, API_USER_SAVE_IMG gives base + ":16000/user_api/openSaveImg".
     */
    public static String getUserApiUrl(String api) {
        return getApiUrl(getUserServer(), api);
    }

    public static final String API_GET_PDF_FOR_SIGN = "/user_api/get_pdf_for_sign";
    public static final String API_GET_CA_ACCOUNT_DATA = "/user_api/get_account_data";
    public static final String API_USER_SAVE_IMG = "/user_api/openSaveImg";
    public static final String API_SAVE_CA_VERIFY_STATUS = "/user_api/save_ca_verify_status";
    public static final String API_UPDATE_VERIFY_STATUS = "/user_api/update_verify_status";
    public static final String API_UPLOAD_SIGN_PDF = "/user_api/upload_openaccount_pdf";


    /**
     * 封装券商接口
     */
    public static final String API_IPO_DETAIL = "ipo/detail";
    public static final String API_IPO_CAN_APPLY = "ipo/cal/can_apply";
    public static final String API_IPO_CAN_APPLY_2 = "ipo/cal";

}
