package com.ixdeto.common;

/** Stand-in for the shop's common library: the paging result, the same as page.Pagination. */
public class Pagination<T> extends page.Pagination<T> {

    public Pagination() {
    }

    public Pagination(Integer currpage, Integer pagenum) {
        super(currpage, pagenum);
    }

    /** A page of currpage (firstPage when unset) and pagenum rows, with the record count. */
    public Pagination(int firstPage, Integer currpage, Integer pagenum, int record) {
        super(currpage == null ? firstPage : currpage, pagenum);
        setRecord(record);
    }
}
