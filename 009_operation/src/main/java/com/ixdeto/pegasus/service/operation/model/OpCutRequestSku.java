/*
 * Holds one product line of a refund request: the product and package SKU ids, a quantity, and two
 * amounts. Its returnRequestId points to the request it belongs to, and the plain accessors do no
 * checks.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;

public class OpCutRequestSku {
    /**
     * Kept separate from preAllAmount. No setter derives one amount from the other or from the
     * quantity.
     */
    private BigDecimal totalRefundAmount;
    private Long productId;
    /**
     * Lines of one request are fetched by this value, because OpCutRequestSkuExample filters only
     * on return_request_id.
     */
    private Long returnRequestId;
    private Long id;
    private Long packageSkuId;
    private BigDecimal preAllAmount;
    /**
     * An Integer with no bounds, so zero, negative values and null are all accepted.
     */
    private Integer quantity;

    public BigDecimal getTotalRefundAmount() {
        return totalRefundAmount;
    }

    public void setTotalRefundAmount(BigDecimal totalRefundAmount) {
        this.totalRefundAmount = totalRefundAmount;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getReturnRequestId() {
        return returnRequestId;
    }

    public void setReturnRequestId(Long returnRequestId) {
        this.returnRequestId = returnRequestId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPackageSkuId() {
        return packageSkuId;
    }

    public void setPackageSkuId(Long packageSkuId) {
        this.packageSkuId = packageSkuId;
    }

    public BigDecimal getPreAllAmount() {
        return preAllAmount;
    }

    public void setPreAllAmount(BigDecimal preAllAmount) {
        this.preAllAmount = preAllAmount;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
