package com.valnenex.sdk.net.model;

/**
 * Name (u) and password (p) of an account that the server made for a new user.
 */
public class RegInfo {
    private String u;
    private String p;

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }
}
