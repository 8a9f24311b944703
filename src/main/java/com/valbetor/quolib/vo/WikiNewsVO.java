package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * Wiki news of a stock: the "result" of fetch_wiki_news, {"data": {"newsId", "title", "imgUrl"}};
 * data is absent when the stock has none.
 */
public class WikiNewsVO implements Serializable {

    private WikiData data;

    public WikiData getData() {
        return data;
    }

    public static class WikiData implements Serializable {
        private long newsId;
        private String title;
        private String imgUrl;

        public long getNewsId() {
            return newsId;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
