/*
 * Gson fills it from user/info for the signed-in user, whom SnsRepository keeps, and from
 * user/detail and user/follow for another user, whom UserInfoActivity shows.
 */
package com.caltebex.sns.data.http.model;

/**
 * A user's account as the server gives it.
 */
public class UserInfo {
    private String sid;
    private long userId;
    private String nickName;
    private String mobile;
    /**
     * UserInfoActivity shows 1 as 男 and 2 as 女, and shows no sex text for any other value.
     */
    private int sex;
    private String ctime;
    private String signature;
    private String headImgUrl;
    private String city;
    private int age;
    private int fans;
    /**
     * After a follow request the returned copy carries the new value, and UserInfoActivity
     * relabels its follow text from it.
     */
    private boolean follow;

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

    public String getSignature() {
        return signature;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getCity() {
        return city;
    }

    public int getAge() {
        return age;
    }

    /**
     * How many users follow this one.
     */
    public int getFans() {
        return fans;
    }

    /**
     * Whether the signed-in user follows this one.
     */
    public boolean isFollow() {
        return follow;
    }
}
