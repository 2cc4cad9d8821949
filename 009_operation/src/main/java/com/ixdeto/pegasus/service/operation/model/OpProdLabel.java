/*
 * Mutable bean that pairs a product id with a label id. It also holds the creator's id and name,
 * the creation time and the row's own id. Fields are plain references with no checks, so any of
 * them may be null until it is set.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpProdLabel {
    private Long productId;
    private Long labelId;
    /**
     * This is a String, unlike the Long ids in this class, so it can't be compared with them
     * without conversion.
     */
    private String createUserId;
    private String createUser;
    private Date createAt;
    private Long id;

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getLabelId() {
        return labelId;
    }

    public void setLabelId(Long labelId) {
        this.labelId = labelId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
