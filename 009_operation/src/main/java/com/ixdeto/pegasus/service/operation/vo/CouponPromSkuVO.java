/*
 * Groups a SKU code with its price, category id and brand id. All four are nullable values that
 * are set and read through accessors with no validation.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.math.BigDecimal;

public class CouponPromSkuVO {
    /**
     * Price is a BigDecimal with no scale enforced here; the ids are Long wrappers that stay null
     * until set.
     */
    private BigDecimal price;
    private Long categroyId;
    private String skuCode;
    private Long brandId;

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Long getCategroyId() {
        return categroyId;
    }

    public void setCategroyId(Long categroyId) {
        this.categroyId = categroyId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }
}
