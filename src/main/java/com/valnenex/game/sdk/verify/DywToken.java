package com.valnenex.game.sdk.verify;

/**
 * Login result for the game: code and msg, and on success the user id, name and token that the
 * server returned.
 */
public class DywToken {
    private String msg;
    private int code;
    private String userID;
    private String userName;
    private String token;

    public DywToken(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public DywToken(String msg, int code, String userID, String userName, String token) {
        this(msg, code);
        this.userID = userID;
        this.userName = userName;
        this.token = token;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
