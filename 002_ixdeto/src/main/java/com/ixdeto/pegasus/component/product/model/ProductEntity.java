package com.ixdeto.pegasus.component.product.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A row of product.
 */
public class ProductEntity {
    private Long id;
    private String code;
    private String name;
    private String summary;
    /**
     * Copied onto the domain product without change.
     */
    private BigDecimal price;
    private String images;
    private String defaultImage;
    private Boolean isValid;
    private Boolean vipDiscount;
    private Integer logisticsType;
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        this.defaultImage = defaultImage;
    }

    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public Boolean getVipDiscount() {
        return vipDiscount;
    }

    public void setVipDiscount(Boolean vipDiscount) {
        this.vipDiscount = vipDiscount;
    }

    public Integer getLogisticsType() {
        return logisticsType;
    }

    public void setLogisticsType(Integer logisticsType) {
        this.logisticsType = logisticsType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
