package com.ixdeto.message.vo;

/** Stand-in for the shop's message system: its paging result, the same as page.Pagination. */
public class Pagination<T> extends page.Pagination<T> {
}
