/*
 * Carries the home page's news summaries inside the common ret/msg head. Each NewsBean holds one
 * item's id, its title and summary text, its author fields, a summary image string, and a creation
 * time kept as a long. Nothing here formats that time or resolves the image string into a full
 * address.
 */
package com.entity;

import java.util.ArrayList;

/**
 * News summaries of the home page.
 */
public class NewsDataBean extends BaseJsonBean {

    private ArrayList<NewsBean> news;

    public ArrayList<NewsBean> getNews() {
        return news;
    }

    public static class NewsBean {
        private int id;
        private String title;
        private String summary;
        private String author;
        private String author_header;
        private String summary_image;
        private long createtimelong;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getAuthor() {
            return author;
        }

        public String getAuthor_header() {
            return author_header;
        }

        public String getSummary_image() {
            return summary_image;
        }

        public long getCreatetimelong() {
            return createtimelong;
        }
    }
}
