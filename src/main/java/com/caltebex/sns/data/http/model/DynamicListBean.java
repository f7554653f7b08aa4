package com.caltebex.sns.data.http.model;

/**
 * A comment or a like of a dynamic: who, their head image, the text (a comment's) and when.
 */
public class DynamicListBean {
    private String nickName;
    private String headImgUrl;
    private String content;
    private String ctime;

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
