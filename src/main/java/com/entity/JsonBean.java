package com.entity;

import java.util.List;

/**
 * The job postings, each with its company.
 */
public class JsonBean {

    /**
     * Null when the answer lacks the field; MainFragment2 checks for that before use.
     */
    private List<EduNeeded> needed;

    public List<EduNeeded> getNeeded() {
        return needed;
    }
}
