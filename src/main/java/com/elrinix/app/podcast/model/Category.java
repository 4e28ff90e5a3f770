/*
 * One company category row: server id and name, an array of logo strings, and orderby, which is
 * written locally. The other fields are only read through getters.
 */
package com.elrinix.app.podcast.model;

/**
 * A company category (table Category); logo is stored through CategoryLogoConverter.
 */
public class Category {

    public String id;

    public String name;

    public String[] logo;

    /**
     * Local display order, the index in the server's list.
     */
    public int orderby;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String[] getLogo() {
        return logo;
    }

    public void setOrderby(int orderby) {
        this.orderby = orderby;
    }
}
