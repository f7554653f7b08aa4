package com.caltebex.sns.data.http.model;

/**
 * A gift one user can send another, priced in diamonds.
 */
public class Gift {
    private int id;
    private String name;
    private int price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }
}
