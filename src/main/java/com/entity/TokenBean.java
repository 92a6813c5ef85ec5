/*
 * Holds a ret code and info text, exposed through getters only.
 */
package com.entity;

public class TokenBean   {

    private int ret;
    private String info;

    public int getRet() {
        return ret;
    }


    public String getInfo() {
        return info;
    }


}
