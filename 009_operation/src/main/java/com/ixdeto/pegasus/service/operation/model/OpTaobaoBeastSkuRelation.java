/*
 * Pairs a beastSkucode with a tmallSkucode, one pair per object, under an Integer id. Neither
 * setter trims, so surrounding whitespace is kept, unlike the trimming setters in the other model
 * classes.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpTaobaoBeastSkuRelation {
    private Integer id;

    private String beastSkucode;

    private String tmallSkucode;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getBeastSkucode() {
        return beastSkucode;
    }

    public void setBeastSkucode(String beastSkucode) {
        this.beastSkucode = beastSkucode;
    }

    public String getTmallSkucode() {
        return tmallSkucode;
    }

    public void setTmallSkucode(String tmallSkucode) {
        this.tmallSkucode = tmallSkucode;
    }
}
