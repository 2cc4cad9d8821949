/*
 * Mutable bean for one content record tied to a product id, with its creation and update times.
 * Setters store the given objects as they are, so a Date passed in, or one returned by a getter,
 * stays shared with the caller, and later changes to it show up here.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpProdDynmCont {
    private Long id;
    private Long productId;
    private String content;
    private Date createTime;
    private Date updateTime;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
