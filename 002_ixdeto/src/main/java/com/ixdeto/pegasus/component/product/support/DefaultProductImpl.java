/*
 * Mutable holder of one product's stored values. Each value is written by a setter and read by the
 * getter that ProductTemplate's equals, hashCode and toString call. Nothing is checked or
 * defaulted, so an unset object field reads as null and an unset flag as false.
 */
package com.ixdeto.pegasus.component.product.support;

import com.ixdeto.support.enums.LogisticsType;

import java.math.BigDecimal;
import java.util.List;

/**
 * A product as stored.
 */
public class DefaultProductImpl extends ProductTemplate {
    /**
     * This is the only field that equality and hashCode use, via ProductTemplate. Changing it
     * while the object is in a hash set, or is a map key, makes it unfindable there.
     */
    private Long id;
    private String code;
    private String name;
    private BigDecimal price;
    private String summary;
    /**
     * Kept as the very list passed to setImages, so later edits by the caller to that list show
     * through getImages.
     */
    private List<String> images;
    private String defaultImage;
    /**
     * Primitive, so it reads false until setValid is called; toString prints it.
     */
    private boolean valid;
    private boolean vipDiscount;
    private LogisticsType logisticsType;

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    public String getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        this.defaultImage = defaultImage;
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public boolean isVipDiscount() {
        return vipDiscount;
    }

    public void setVipDiscount(boolean vipDiscount) {
        this.vipDiscount = vipDiscount;
    }

    @Override
    public LogisticsType getLogisticsType() {
        return logisticsType;
    }

    public void setLogisticsType(LogisticsType logisticsType) {
        this.logisticsType = logisticsType;
    }
}
