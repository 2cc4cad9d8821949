/*
 * Holds one line of an order-creation request: product identity (brand, category, sku, main sku),
 * quantity, price and discounted price, point pricing, and the gift, isJit and cross-border flags.
 * It is a mutable Serializable bean. Every field except brandId and categroyId starts with a
 * non-null default, so a freshly built line reads as zero quantity, zero prices, non-gift and
 * domestic until setters change it.
 */
package com.ixdeto.pegasus.component.order.old;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 订单详情vo
 */
public class OrderCreateDetailVO implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across recompiles as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 6894075201536832380L;
    /**
     * brandId and categroyId have no default and stay null until set, unlike every other field.
     */
    private Long brandId;
    private Long categroyId;
    private Boolean is_point_change = false;
    private Integer isGift = 0; // 非礼品 0 礼品 1
    private Integer isJit = 0;
    private String mainSkuId = "";
    /**
     * Point pricing defaults to BigDecimal.ZERO and 0L, so an unset line reads as costing no
     * points.
     */
    private BigDecimal point_price = BigDecimal.ZERO;
    private Long point_value = 0L;
    private BigDecimal price = BigDecimal.ZERO;
    private BigDecimal discountPrice = BigDecimal.ZERO;//折扣后价格
    private Integer quantity = 0;
    private String sku = "";
    //0国内  1香港 2海关
    private Integer crossBorderFlag = 0;

    public Long getBrandId() {
        return brandId;
    }

    public Long getCategroyId() {
        return categroyId;
    }

    /**
     * The getter keeps the underscore, so bean introspection sees the property as is_point_change.
     */
    public Boolean getIs_point_change() {
        return is_point_change;
    }

    public Integer getIsGift() {
        return isGift;
    }

    public Integer getIsJit() {
        return isJit;
    }

    public String getMainSkuId() {
        return mainSkuId;
    }

    public BigDecimal getPoint_price() {
        return point_price;
    }

    public Long getPoint_value() {
        return point_value;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Setters store whatever they receive, including null, so the field defaults hold only until a
     * setter overwrites them.
     */
    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public void setCategroyId(Long categroyId) {
        this.categroyId = categroyId;
    }

    public void setIs_point_change(Boolean is_point_change) {
        this.is_point_change = is_point_change;
    }

    public void setIsGift(Integer isGift) {
        this.isGift = isGift;
    }

    public void setIsJit(Integer isJit) {
        this.isJit = isJit;
    }

    public void setMainSkuId(String mainSkuId) {
        this.mainSkuId = mainSkuId;
    }

    public void setPoint_price(BigDecimal point_price) {
        this.point_price = point_price;
    }

    public void setPoint_value(Long point_value) {
        this.point_value = point_value;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

	public Integer getCrossBorderFlag() {
		return crossBorderFlag;
	}

	public void setCrossBorderFlag(Integer crossBorderFlag) {
		this.crossBorderFlag = crossBorderFlag;
	}

	/**
	 * discountPrice is kept apart from price, so both values travel together and callers choose
	 * which one to read.
	 */
	public BigDecimal getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(BigDecimal discountPrice) {
		this.discountPrice = discountPrice;
	}

}
