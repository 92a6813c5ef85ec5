package com.entity;

import java.util.List;

/**
 * Study materials of one profession.
 */
public class StudyDataBean extends BaseJsonBean {

    /**
     * Stays null when the answer lacks info, so callers check before iterating.
     */
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String title;
        private String content;
        /**
         * Path relative to the server base address; its suffix gives the file type.
         */
        private String filePath;
        /**
         * Creation time as a long; turning it into a date is left to the reader.
         */
        private long createtimelong;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getFilePath() {
            return filePath;
        }

        public long getCreatetimelong() {
            return createtimelong;
        }
    }
}
