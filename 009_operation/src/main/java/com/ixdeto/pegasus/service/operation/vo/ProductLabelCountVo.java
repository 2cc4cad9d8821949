/*
 * Wraps a single Integer total, which is null until set.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class ProductLabelCountVo {
    private Integer total;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
