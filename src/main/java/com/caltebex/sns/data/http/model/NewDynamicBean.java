package com.caltebex.sns.data.http.model;

/**
 * A dynamic of the feed: its id, and its author, head image, text and time.
 */
public class NewDynamicBean extends DynamicListBean {
    private int id;

    public int getId() {
        return id;
    }
}
