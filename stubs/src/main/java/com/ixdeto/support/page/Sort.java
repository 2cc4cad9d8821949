package com.ixdeto.support.page;

import java.io.Serializable;

/** Stand-in for the shop's support library: the field a page is sorted by. */
public class Sort implements Serializable {

    private String sortField;

    public Sort() {
    }

    public Sort(Sort other) {
        this.sortField = other.sortField;
    }

    public String getSortField() {
        return sortField;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }
}
