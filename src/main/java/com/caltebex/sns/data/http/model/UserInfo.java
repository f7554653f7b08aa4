package com.caltebex.sns.data.http.model;

/**
 * A user's account as the server gives it.
 */
public class UserInfo {
    private String sid;
    private long userId;
    private String nickName;
    private String mobile;
    private int sex;
    private String ctime;

    public String getSid() {
        return sid;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public int getSex() {
        return sex;
    }

    public String getCtime() {
        return ctime;
    }
}
