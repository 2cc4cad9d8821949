package com.ixdeto.support.page;

import java.io.Serializable;

/** Stand-in for the shop's support library: the slice a page covers (offset and limit, as the callers pass them) and its sort. */
public class Pagination implements Serializable {

    private final int offset;
    private final int limit;
    private final Sort sort;

    public Pagination(int offset, int limit) {
        this(offset, limit, null);
    }

    public Pagination(int offset, int limit, Sort sort) {
        this.offset = offset;
        this.limit = limit;
        this.sort = sort;
    }

    public int getOffset() {
        return offset;
    }

    public int getLimit() {
        return limit;
    }

    public Sort getSort() {
        return sort;
    }
}
