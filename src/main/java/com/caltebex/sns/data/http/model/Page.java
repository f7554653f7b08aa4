package com.caltebex.sns.data.http.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a paged list, and how many pages there are. A page that comes without a list
 * gives an empty one.
 */
public class Page<T> {
    private int totalPage;
    private List<T> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<T> getList() {
        return list != null ? list : new ArrayList<>();
    }
}
