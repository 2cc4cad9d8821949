/*
 * Plain mutable bean that mirrors one channel_product row, with a getter and setter per column and
 * no logic of its own.
 */
package com.ixdeto.pegasus.component.channel.product.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A row of channel_product: a product on sale (or not) in a channel.
 */
public class ChannelProductEntity {
    private Long id;
    /**
     * Channel code string; ChannelProductEntityExample filters this column with channel_code =.
     */
    private String channelCode;
    private Long productId;
    private String productName;
    private Long brandId;
    /**
     * Category id of the product; CategoryService can widen category ids to their leaf categories.
     */
    private Long categoryId;
    /**
     * BigDecimal keeps the price an exact decimal rather than a binary floating value.
     */
    private BigDecimal salesPrice;
    /**
     * Shelf flag kept as a raw Integer; ChannelProductEntityExample compares it with on_shelf =
     * against an Integer, and null means it was never set.
     */
    private Integer onShelf;
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public BigDecimal getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(BigDecimal salesPrice) {
        this.salesPrice = salesPrice;
    }

    public Integer getOnShelf() {
        return onShelf;
    }

    public void setOnShelf(Integer onShelf) {
        this.onShelf = onShelf;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
