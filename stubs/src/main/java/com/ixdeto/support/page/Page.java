package com.ixdeto.support.page;

import java.io.Serializable;
import java.util.Collection;

/** Stand-in for the shop's support library: one page of items, with the total count and the slice it covers. */
public class Page<T> implements Serializable {

    private final Pagination pagination;
    private int total;
    private Collection<T> items;

    public Page(Pagination pagination) {
        this.pagination = pagination;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public Collection<T> getItems() {
        return items;
    }

    public void setItems(Collection<T> items) {
        this.items = items;
    }
}
