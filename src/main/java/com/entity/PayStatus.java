package com.entity;

/**
 * Answer of the exam ticket check: messageType "0" lets the examinee in, else message says why not.
 */
public class PayStatus {

    /**
     * A String, so the "0" check needs equals rather than ==.
     */
    private String messageType;
    private String message;

    public String getMessageType() {
        return messageType;
    }

    public String getMessage() {
        return message;
    }
}
