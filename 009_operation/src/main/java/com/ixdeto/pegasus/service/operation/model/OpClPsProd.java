/*
 * Holds a row with an id, a product id, an integer change source and a creation time, exposed
 * through plain getters and setters. OpClPsProdExample selects these rows by an id upper bound.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpClPsProd {
    private Long id;
    private Long productId;
    private Integer changeSource;
    /**
     * The getter returns the stored Date itself, so changing that returned Date also changes the
     * value held here.
     */
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Integer getChangeSource() {
        return changeSource;
    }

    public void setChangeSource(Integer changeSource) {
        this.changeSource = changeSource;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
