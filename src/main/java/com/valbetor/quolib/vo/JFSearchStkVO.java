package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Server search result ("result" of search_stk_cct): the matching stocks.
 */
public class JFSearchStkVO implements Serializable {

    private List<SearchStkItem> stks;

    public List<SearchStkItem> getStks() {
        return stks;
    }

    /**
     * One match: asset id, name, product type and trading status.
     */
    public static class SearchStkItem implements Serializable {
        private String id;
        private String name;
        private int stkType;
        private int status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getStkType() {
            return stkType;
        }

        public int getStatus() {
            return status;
        }
    }
}
