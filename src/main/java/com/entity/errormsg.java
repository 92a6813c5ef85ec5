package com.entity;

/**
 * Answer of the registration: status "success", or an error with errorMsg.
 */
public class errormsg {

    /**
     * Compare with "success" by equals; the field is null when the answer lacks it.
     */
    private String status;
    private String errorMsg;

    public String getStatus() {
        return status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
