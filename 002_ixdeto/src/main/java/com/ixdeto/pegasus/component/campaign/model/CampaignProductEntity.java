/*
 * Holds one campaign_product row as read from storage and turns lists of rows into CampaignProduct
 * domain bindings. convert2DomainList copies each field across and changes only bindingType, from
 * its stored integer into the BindingType enum.
 */
package com.ixdeto.pegasus.component.campaign.model;

import com.ixdeto.pegasus.component.campaign.CampaignProduct;
import com.ixdeto.support.util.EnumUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of campaign_product: a binding of a campaign (temp 1: of its temp copy).
 */
public class CampaignProductEntity {
    private Long id;
    private Long campaignId;
    private Long campaignSectionId;
    /**
     * Stored integer code of the binding, read as CampaignProduct.BindingType through
     * EnumUtil.valueOf during conversion.
     */
    private Integer bindingType;
    private Long bindingId;
    private String bindingCode;
    private String skuCode;
    /**
     * Kept as a Boolean, so a null column stays null through conversion; CampaignServiceImpl
     * treats only Boolean.TRUE as blacklisted, so null acts as allowed there.
     */
    private Boolean blacklist;
    /**
     * Left as an Integer here, while DefaultCampaignImpl holds temp as a Boolean.
     */
    private Integer temp;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }

    public Long getCampaignSectionId() {
        return campaignSectionId;
    }

    public void setCampaignSectionId(Long campaignSectionId) {
        this.campaignSectionId = campaignSectionId;
    }

    public Integer getBindingType() {
        return bindingType;
    }

    public void setBindingType(Integer bindingType) {
        this.bindingType = bindingType;
    }

    public Long getBindingId() {
        return bindingId;
    }

    public void setBindingId(Long bindingId) {
        this.bindingId = bindingId;
    }

    public String getBindingCode() {
        return bindingCode;
    }

    public void setBindingCode(String bindingCode) {
        this.bindingCode = bindingCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Boolean getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(Boolean blacklist) {
        this.blacklist = blacklist;
    }

    public Integer getTemp() {
        return temp;
    }

    public void setTemp(Integer temp) {
        this.temp = temp;
    }

    /**
     * The bindings these rows hold; null rows are skipped and a null list gives an empty one.
     */
    public static List<CampaignProduct> convert2DomainList(List<CampaignProductEntity> entities) {
        // A fresh list is built on every call, so the result shares no list with the input and is
        // empty rather than null when nothing converts.
        List<CampaignProduct> list = new ArrayList<>();
        if (entities == null) {
            return list;
        }
        // Output keeps the input order: for [a, null, b] it holds two bindings, a then b.
        for (CampaignProductEntity e : entities) {
            if (e == null) {
                continue;
            }
            CampaignProduct d = new CampaignProduct();
            d.setId(e.getId());
            d.setCampaignId(e.getCampaignId());
            d.setCampaignSectionId(e.getCampaignSectionId());
            // This is the only field that changes type; every other field is copied as is, nulls
            // included.
            d.setBindingType(EnumUtil.valueOf(e.getBindingType(), CampaignProduct.BindingType.class));
            d.setBindingId(e.getBindingId());
            d.setBindingCode(e.getBindingCode());
            d.setSkuCode(e.getSkuCode());
            d.setBlacklist(e.getBlacklist());
            d.setTemp(e.getTemp());
            list.add(d);
        }
        return list;
    }
}
