/*
 * Mutable link between one tag and one product, each held by its numeric id, with who created the
 * link and when. Setters store values unchecked. ProductTagEntity names the tag and the SKU by
 * code, whereas this class refers to them by id.
 */
package com.ixdeto.pegasus.component.product.tag;

import java.util.Date;

/**
 * A tag put on a product.
 */
public class ProductTag {
    /**
     * Id of the link itself, distinct from tagId and productId.
     */
    private Long id;
    private Long tagId;
    private Long productId;
    private Long creatorId;
    private Date createTime;
    private Date updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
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

    @Override
    public String toString() {
        // Prints every field, with dates shown through Date.toString. The class keeps Object's
        // identity equals, so two tags holding the same values are still different objects.
        return "ProductTag [" + "id=" + id + ", " + "tagId=" + tagId + ", " + "productId=" + productId + ", " + "creatorId=" + creatorId + ", " + "createTime=" + createTime + ", " + "updateTime=" + updateTime + "]";
    }
}
