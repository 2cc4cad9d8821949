/*
 * Holds an id plus the paging values currpage and pagenum as plain properties; all three are
 * boxed, so an unset one is null rather than zero.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

public class WhCrossGoodsCondVO {

    private Integer currpage;

    private Integer pagenum;

    private Long id;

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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
