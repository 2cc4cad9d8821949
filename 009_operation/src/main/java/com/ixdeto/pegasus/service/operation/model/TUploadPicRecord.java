/*
 * Plain record of a product code with an Integer status, a creation date and an id. Every field is
 * a nullable wrapper that its getter and setter read and write directly, with no checks or
 * defaults.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class TUploadPicRecord {
    private Integer id;
    private String productCode;
    private Integer status;
    private Date createAt;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }
}
