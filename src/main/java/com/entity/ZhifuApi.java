package com.entity;

/**
 * Payment order of the server: result "error" with a message, or the Alipay order text in
 * message, or the WeChat prepay fields.
 */
public class ZhifuApi {

    private String result;
    /**
     * Holds either the error text or the Alipay order text, so read result first to know which
     * one.
     */
    private String message;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * All WeChat prepay fields are Strings, kept as the server sends them.
     */
    private String timestamp;
    private String sign;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
