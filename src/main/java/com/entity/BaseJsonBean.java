package com.entity;

/**
 * Common head of the server's JSON answers: ret 0 for success, another value with a message.
 */
public class BaseJsonBean {

    /**
     * Primitive int, so an answer without ret reads as 0, the success value.
     */
    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
