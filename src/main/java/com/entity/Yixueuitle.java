/*
 * Carries the about page's text, its contact and activity information, and a list of certificate
 * images. Unlike the answer beans, it has no ret/msg head, so success is not signalled inside it.
 */
package com.entity;

import java.util.List;

/**
 * The centre's group information of the about page; extend2 and extend3 are the map position.
 */
public class Yixueuitle {

    private String content;
    private String contactUs;
    private String activity;
    private String extend2;
    private String extend3;
    private List<Certificate> certificates;

    public String getContent() {
        return content;
    }

    public String getContactUs() {
        return contactUs;
    }

    public String getActivity() {
        return activity;
    }

    public String getExtend2() {
        return extend2;
    }

    public String getExtend3() {
        return extend3;
    }

    public List<Certificate> getCertificates() {
        return certificates;
    }

    /**
     * Each certificate is only an image path; no caption or id is kept with it.
     */
    public static class Certificate {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
