package com.valbetor.common.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Page function switches from /user_api/fetch_config_page_function.
 */
public class PageConfigVO implements Serializable {

    private int code;

    private String message;

    private List<PageConfigItem> data;

    public List<PageConfigItem> getData() {
        return data;
    }

    /**
     * One function of a page and whether it is shown.
     */
    public static class PageConfigItem implements Serializable {
        public String functionCode;

        public boolean isDisplay;
    }
}
