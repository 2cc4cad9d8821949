/*
 * Plain mutable holder whose setters store each column value unchecked. ProductTagEntityExample
 * builds its sku_code filter against these rows, through the skuCode property.
 */
package com.ixdeto.pegasus.component.product.tag.model;

import java.util.Date;

/**
 * A row of product_tag: a tag (by code) on a SKU (by code).
 */
public class ProductTagEntity {
    private Long id;
    private String tagCode;
    private String skuCode;
    /**
     * Named createId, not creatorId as in ProductTag, so code that copies between the two classes
     * has to pair these names by hand.
     */
    private Long createId;
    private Date createTime;
    private Date updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Long getCreateId() {
        return createId;
    }

    public void setCreateId(Long createId) {
        this.createId = createId;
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
