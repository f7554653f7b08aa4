package com.caltebex.sns.data.http.model;

/**
 * A dynamic of the feed, with its author's nickname and head image.
 */
public class NewDynamicBean {
    private int id;
    private String nickName;
    private String headImgUrl;
    private String content;
    private String ctime;

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getCtime() {
        return ctime;
    }
}
