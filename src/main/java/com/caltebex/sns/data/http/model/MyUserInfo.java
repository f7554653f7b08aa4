/*
 * Holds the answer of user/myUserInfo, which Gson fills from JSON keys with the same names as the
 * fields; nothing in code sets the fields, so there are only getters. Five values come in pairs of
 * a current value and a pending one: nickname, signature, head image, voice message and wxCode.
 * The modify calls of UserService change these values on the server.
 */
package com.caltebex.sns.data.http.model;

/**
 * The signed-in user's profile as the edit screen shows it; a modify... field holds a new value
 * that waits for review.
 */
public class MyUserInfo {
    private String nickName;
    /**
     * Read together with nickName: this field holds the pending value and nickName the current
     * one. Either can be null when the JSON leaves it out.
     */
    private String modifyNickName;
    private int sex;
    private String birthday;
    private String signature;
    private String modifySignature;
    private String prov;
    private String city;
    private String occupation;
    /**
     * These underscore names are the JSON keys themselves and match the query keys of
     * UserService's modify calls (make_friends, accept_live, accept_tryst, marital_status).
     * Renaming a field breaks Gson's mapping.
     */
    private String make_friends;
    private String headImgUrl;
    private String modifyHeadImg;
    /**
     * Height and income arrive as strings, and modifyHeight and modifyIncome send them back as
     * strings.
     */
    private String height;
    private String income;
    private String accept_live;
    private String accept_tryst;
    private String marital_status;
    private String voiceMessageUrl;
    private String modifyVoiceMessageUrl;
    private String wxCode;
    private String modifyWxCode;

    public String getNickName() {
        return nickName;
    }

    public String getModifyNickName() {
        return modifyNickName;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSignature() {
        return signature;
    }

    public String getModifySignature() {
        return modifySignature;
    }

    public String getProv() {
        return prov;
    }

    public String getCity() {
        return city;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getMake_friends() {
        return make_friends;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getModifyHeadImg() {
        return modifyHeadImg;
    }

    public String getHeight() {
        return height;
    }

    public String getIncome() {
        return income;
    }

    public String getAccept_live() {
        return accept_live;
    }

    public String getAccept_tryst() {
        return accept_tryst;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public String getVoiceMessageUrl() {
        return voiceMessageUrl;
    }

    public String getModifyVoiceMessageUrl() {
        return modifyVoiceMessageUrl;
    }

    public String getWxCode() {
        return wxCode;
    }

    public String getModifyWxCode() {
        return modifyWxCode;
    }
}
