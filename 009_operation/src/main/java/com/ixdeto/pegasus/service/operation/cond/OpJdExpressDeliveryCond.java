/*
 * Holds criteria for an express delivery lookup, two Boolean switches (fetchRefCodes and
 * fetchLatestTrack) and paging values. Every field is a wrapper type, so each starts null rather
 * than zero or false.
 */
package com.ixdeto.pegasus.service.operation.cond;

import java.util.List;

public class OpJdExpressDeliveryCond {
    private Integer expressType;
    private String expressNo;
    private Integer currpage;
    private Integer pagenum;
    /**
     * These are Boolean objects rather than primitives. isFetchRefCodes and isFetchLatestTrack
     * return null until set, so a caller that unboxes the result in a condition gets a
     * NullPointerException.
     */
    private Boolean fetchRefCodes;
    private Boolean fetchLatestTrack;
    private Long id;
    private String relationCode;
    /**
     * Stored by reference with no copy; null, empty and duplicate entries are all kept as given.
     */
    private List<Integer> expressStatusNotIn;
    /**
     * Independent of expressNo; the class does not merge the single value into this list.
     */
    private List<String> expressNos;

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public Integer getCurrpage() {
        return currpage;
    }

    public void setCurrpage(Integer currpage) {
        this.currpage = currpage;
    }

    public Integer getPagenum() {
        return pagenum;
    }

    public void setPagenum(Integer pagenum) {
        this.pagenum = pagenum;
    }

    public Boolean isFetchRefCodes() {
        return fetchRefCodes;
    }

    public void setFetchRefCodes(Boolean fetchRefCodes) {
        this.fetchRefCodes = fetchRefCodes;
    }

    public Boolean isFetchLatestTrack() {
        return fetchLatestTrack;
    }

    public void setFetchLatestTrack(Boolean fetchLatestTrack) {
        this.fetchLatestTrack = fetchLatestTrack;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRelationCode() {
        return relationCode;
    }

    public void setRelationCode(String relationCode) {
        this.relationCode = relationCode;
    }

    public List<Integer> getExpressStatusNotIn() {
        return expressStatusNotIn;
    }

    public void setExpressStatusNotIn(List<Integer> expressStatusNotIn) {
        this.expressStatusNotIn = expressStatusNotIn;
    }

    public List<String> getExpressNos() {
        return expressNos;
    }

    public void setExpressNos(List<String> expressNos) {
        this.expressNos = expressNos;
    }
}
