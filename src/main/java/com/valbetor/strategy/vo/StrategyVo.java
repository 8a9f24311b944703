package com.valbetor.strategy.vo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The user's saved stock-screening strategies.
 */
public class StrategyVo implements Serializable {

    private List<Strategy> data;

    public List<Strategy> getData() {
        return data;
    }

    public class Strategy implements Serializable {
        /** The user's strategy (user-policy relation) id; 0 for one not saved. */
        private long selectPolicyId;
        private String selectPolicyName;
        /** How many stocks the conditions matched. */
        private int selectPolicyCount;
        /** Condition key to chosen option key, e.g. "market" to "HK". */
        private Map<String, String> selectPolicyData;

        public long getSelectPolicyId() {
            return selectPolicyId;
        }

        public void setSelectPolicyId(long selectPolicyId) {
            this.selectPolicyId = selectPolicyId;
        }

        public String getSelectPolicyName() {
            return selectPolicyName;
        }

        public void setSelectPolicyName(String selectPolicyName) {
            this.selectPolicyName = selectPolicyName;
        }

        public int getSelectPolicyCount() {
            return selectPolicyCount;
        }

        public void setSelectPolicyCount(int selectPolicyCount) {
            this.selectPolicyCount = selectPolicyCount;
        }

        public Map<String, String> getSelectPolicyData() {
            return selectPolicyData;
        }

        public void setSelectPolicyData(Map<String, String> selectPolicyData) {
            this.selectPolicyData = selectPolicyData;
        }
    }
}
