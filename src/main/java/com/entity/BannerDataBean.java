package com.entity;

import java.util.ArrayList;

/**
 * Banner list of the home page.
 */
public class BannerDataBean extends BaseJsonBean {

    /**
     * Has no setter, so it is filled from the JSON answer; it stays null when the answer lacks the
     * field.
     */
    private ArrayList<BannerBean> banner;

    public ArrayList<BannerBean> getBanner() {
        return banner;
    }

    public static class BannerBean {
        /**
         * Image path, relative to the server base address.
         */
        private String path;
        /**
         * Page opened on a tap; empty for none.
         */
        private String url;

        public String getPath() {
            return path;
        }

        public String getUrl() {
            return url;
        }
    }
}
