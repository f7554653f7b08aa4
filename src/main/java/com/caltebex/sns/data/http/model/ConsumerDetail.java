package com.caltebex.sns.data.http.model;

/**
 * A consumption or exchange record of the signed-in user, with the other user's nickname and head
 * image.
 */
public class ConsumerDetail {
    private int optDiamonds;
    private String ctime;
    private String desc;
    private long toUid;
    private String headImgUrl;
    private String nickName;

    public int getOptDiamonds() {
        return optDiamonds;
    }

    public String getCtime() {
        return ctime;
    }

    public String getDesc() {
        return desc;
    }

    public long getToUid() {
        return toUid;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getNickName() {
        return nickName;
    }
}
