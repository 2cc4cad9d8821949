/*
 * Carries the filter conditions for campaign products (a chosen SKU range, the campaign's existing
 * section products, a cross-border flag and the current discount type) as mutable fields with
 * plain accessors and a debug string.
 */
package com.ixdeto.pegasus.component.campaign.vo;

import java.util.List;

public class FilterCampaignProductCondVO {
    private List<AddCampaignProductVO> productList;// 选择sku范围
    private List<SectionProductVO> sectionProductVOList;// 活动商品
    /**
     * Both flags are boxed types, so they read null until set; their codes are not defined in this
     * class.
     */
    private Integer crossBorderFlag;// 是否跨境
    private Integer discountType;// 当前的优惠活动类型

    /**
     * The list getters return the stored list reference and the setters store the caller's list as
     * given, so changes made by a caller show up here.
     */
    public List<AddCampaignProductVO> getProductList() {
        return productList;
    }

    public void setProductList(List<AddCampaignProductVO> productList) {
        this.productList = productList;
    }

    public Integer getCrossBorderFlag() {
        return crossBorderFlag;
    }

    public void setCrossBorderFlag(Integer crossBorderFlag) {
        this.crossBorderFlag = crossBorderFlag;
    }

    public Integer getDiscountType() {
        return discountType;
    }

    public void setDiscountType(Integer discountType) {
        this.discountType = discountType;
    }

    public List<SectionProductVO> getSectionProductVOList() {
        return sectionProductVOList;
    }

    public void setSectionProductVOList(List<SectionProductVO> sectionProductVOList) {
        this.sectionProductVOList = sectionProductVOList;
    }

    @Override
    public String toString() {
        // Null fields print as "null", and lists print through their own toString and their
        // elements' toString.
        return "FilterCampaignProductCondVO{" +
                "productList=" + productList +
                ", sectionProductVOList=" + sectionProductVOList +
                ", crossBorderFlag=" + crossBorderFlag +
                ", discountType=" + discountType +
                '}';
    }
}
