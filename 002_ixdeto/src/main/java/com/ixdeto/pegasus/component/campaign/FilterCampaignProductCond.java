/*
 * A mutable request holder with no logic: the discount type, the cross-border flag, and the
 * candidate products and section products to check. Every field is null until its setter is
 * called.
 */
package com.ixdeto.pegasus.component.campaign;

import java.util.List;

/**
 * The products offered to a new campaign, to sort into fit, unfit and unknown ones.
 */
public class FilterCampaignProductCond {
    /**
     * This is a raw integer id, not the DiscountType enum, and nothing here checks that it names a
     * known type.
     */
    private Integer discountType;
    private Integer crossBorderFlag;
    private List<AddCampaignProduct> productList;
    private List<AddCampaignSectionProduct> sectionProductList;

    public Integer getDiscountType() {
        return discountType;
    }

    public void setDiscountType(Integer discountType) {
        this.discountType = discountType;
    }

    public Integer getCrossBorderFlag() {
        return crossBorderFlag;
    }

    public void setCrossBorderFlag(Integer crossBorderFlag) {
        this.crossBorderFlag = crossBorderFlag;
    }

    public List<AddCampaignProduct> getProductList() {
        return productList;
    }

    public void setProductList(List<AddCampaignProduct> productList) {
        this.productList = productList;
    }

    public List<AddCampaignSectionProduct> getSectionProductList() {
        return sectionProductList;
    }

    public void setSectionProductList(List<AddCampaignSectionProduct> sectionProductList) {
        this.sectionProductList = sectionProductList;
    }
}
