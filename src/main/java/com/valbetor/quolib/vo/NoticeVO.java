/*
 * Holds a list of notice entries, each with a position code, priority, URL, display text and board
 * numbers, all filled through setters. Both classes implement Serializable, and NoticeVO pins its
 * serialVersionUID. NoticeData is an inner class, so every entry keeps a reference to an enclosing
 * NoticeVO instance, and creating one needs such an instance.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

public class NoticeVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setPosCodes runs; no empty list is created by default.
     */
    private List<NoticeData> posCodes;

    public List<NoticeData> getPosCodes() {
        return posCodes;
    }

    public void setPosCodes(List<NoticeData> posCodes) {
        this.posCodes = posCodes;
    }

    public class NoticeData implements Serializable {
        private String posCode;
        /**
         * priority, boardId and boardType default to 0 when never set, so an unset value cannot be
         * told apart from a real 0.
         */
        private int priority;
        private String url;
        /**
         * 富文本代码，直接展示
         */
        private String desc;
        /**
         * 标题文案，直接展示
         */
        private String tag;

        private int boardId;
        private int boardType;

        public int getBoardId() {
            return boardId;
        }

        public int getBoardType() {
            return boardType;
        }

        public String getDesc() {
            return desc;
        }

        public String getPosCode() {
            return posCode;
        }

        public int getPriority() {
            return priority;
        }

        public String getTag() {
            return tag;
        }

        public String getUrl() {
            return url;
        }

        public void setBoardId(int boardId) {
            this.boardId = boardId;
        }

        public void setBoardType(int boardType) {
            this.boardType = boardType;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setPosCode(String posCode) {
            this.posCode = posCode;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
