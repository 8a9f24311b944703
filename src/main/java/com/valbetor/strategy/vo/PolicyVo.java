package com.valbetor.strategy.vo;

import java.util.LinkedHashMap;

/**
 * The conditions a strategy can use: the groups (range, quote and finance indicators) with their
 * conditions, each condition's options, the default option and the options chosen so far. Maps
 * keep the server's order.
 */
public class PolicyVo {

    private ParentSelectPolicy parentSelectPolicy;
    /** Condition key to its options (option key to text); "__" is the custom range, its unit as text. */
    private LinkedHashMap<String, LinkedHashMap<String, Object>> childSelectPolicy = new LinkedHashMap<>();
    private LinkedHashMap<String, String> defaultSelectPolicy = new LinkedHashMap<>();
    private LinkedHashMap<String, String> selectedSelectPolicy = new LinkedHashMap<>();

    public ParentSelectPolicy getParentSelectPolicy() {
        return parentSelectPolicy;
    }

    public LinkedHashMap<String, LinkedHashMap<String, Object>> getChildSelectPolicy() {
        return childSelectPolicy;
    }

    public LinkedHashMap<String, String> getDefaultSelectPolicy() {
        return defaultSelectPolicy;
    }

    public LinkedHashMap<String, String> getSelectedSelectPolicy() {
        return selectedSelectPolicy;
    }

    /** The condition groups, each condition key to its name. */
    public static class ParentSelectPolicy {
        private LinkedHashMap<String, Object> range;
        private LinkedHashMap<String, Object> quotKpi;
        private LinkedHashMap<String, Object> financeKpi;

        public LinkedHashMap<String, Object> getRange() {
            return range;
        }

        public LinkedHashMap<String, Object> getQuotKpi() {
            return quotKpi;
        }

        public LinkedHashMap<String, Object> getFinanceKpi() {
            return financeKpi;
        }
    }
}
