package com.entity;

/**
 * One profession that can be applied for.
 */
public class work {

    /**
     * The id is text here, unlike the int ids of the other beans.
     */
    private String id;
    private String professionName;

    public String getId() {
        return id;
    }

    public String getProfessionName() {
        return professionName;
    }
}
