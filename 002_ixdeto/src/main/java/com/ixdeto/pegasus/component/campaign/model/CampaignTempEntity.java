/*
 * Carries one campaign_temp row, with its scalar columns as plain integer, string and date codes.
 * Below the accessors sit four extra fields: the creator's name, the category ids, and the lists
 * of binding and section entities. The nested lists use the same entity classes as the stored
 * campaign, each with its own temp column. The code and active columns are what
 * CampaignTempEntityExample filters on.
 */
package com.ixdeto.pegasus.component.campaign.model;

import java.util.Date;
import java.util.List;

/**
 * A row of campaign_temp, the copy of a campaign under approval; read in detail it also carries its creator, categories, product bindings and sections.
 */
public class CampaignTempEntity {
    private Long id;
    /**
     * A temp row is looked up by its code through CampaignTempEntityExample.andCodeEqualTo,
     * together with active.
     */
    private String code;
    /**
     * An integer version carried with the copy; DefaultCampaignImpl has the same field.
     */
    private Integer version;
    private String name;
    private String title;
    /**
     * Stored code of the discount type; DefaultCampaignImpl holds it as the DiscountType enum.
     */
    private Integer discountType;
    /**
     * Stored code of the product scope, held as ProductScope in DefaultCampaignImpl, where GLOBAL
     * lets every raw cart pack take part.
     */
    private Integer productScope;
    /**
     * This is a single string here, while DefaultCampaignImpl keeps access ways as a collection;
     * memberLevel below is treated the same way.
     */
    private String accessWay;
    private String memberLevel;
    /**
     * A Boolean, so it may be null; the service repeats a CHEAPEN discount only when the domain
     * campaign's value is exactly TRUE.
     */
    private Boolean cumulative;
    private Date startTime;
    private Date expireTime;
    /**
     * State and approvalState are separate integer codes, matching the separate CampaignState and
     * ApprovalState enums of DefaultCampaignImpl.
     */
    private Integer state;
    private Integer approvalState;
    private Integer crossBorderFlag;
    /**
     * Named isAdvance here but advance in DefaultCampaignImpl; both are Integer.
     */
    private Integer isAdvance;
    private String advanceName;
    private String advanceTitle;
    private Date advanceStartTime;
    private Date advanceEndTime;
    private String advancePriceTitle;
    /**
     * A campaign-level integer code, beside the per-section factorType of CampaignSectionEntity.
     */
    private Integer factorType;
    private Integer panicBuyAmount;
    private Integer limitAmount;
    private Integer optionFlag;
    /**
     * An integer flag used as a filter by CampaignTempEntityExample.andActiveEqualTo.
     */
    private Integer active;
    private Long creatorId;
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

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getDiscountType() {
        return discountType;
    }

    public void setDiscountType(Integer discountType) {
        this.discountType = discountType;
    }

    public Integer getProductScope() {
        return productScope;
    }

    public void setProductScope(Integer productScope) {
        this.productScope = productScope;
    }

    public String getAccessWay() {
        return accessWay;
    }

    public void setAccessWay(String accessWay) {
        this.accessWay = accessWay;
    }

    public String getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    public Boolean getCumulative() {
        return cumulative;
    }

    public void setCumulative(Boolean cumulative) {
        this.cumulative = cumulative;
    }

    public Date getStartTime() {
        // Returns the stored Date itself, not a copy, so changing it changes this entity.
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getApprovalState() {
        return approvalState;
    }

    public void setApprovalState(Integer approvalState) {
        this.approvalState = approvalState;
    }

    public Integer getCrossBorderFlag() {
        return crossBorderFlag;
    }

    public void setCrossBorderFlag(Integer crossBorderFlag) {
        this.crossBorderFlag = crossBorderFlag;
    }

    public Integer getIsAdvance() {
        return isAdvance;
    }

    public void setIsAdvance(Integer isAdvance) {
        this.isAdvance = isAdvance;
    }

    public String getAdvanceName() {
        return advanceName;
    }

    public void setAdvanceName(String advanceName) {
        this.advanceName = advanceName;
    }

    public String getAdvanceTitle() {
        return advanceTitle;
    }

    public void setAdvanceTitle(String advanceTitle) {
        this.advanceTitle = advanceTitle;
    }

    public Date getAdvanceStartTime() {
        return advanceStartTime;
    }

    public void setAdvanceStartTime(Date advanceStartTime) {
        this.advanceStartTime = advanceStartTime;
    }

    public Date getAdvanceEndTime() {
        return advanceEndTime;
    }

    public void setAdvanceEndTime(Date advanceEndTime) {
        this.advanceEndTime = advanceEndTime;
    }

    public String getAdvancePriceTitle() {
        return advancePriceTitle;
    }

    public void setAdvancePriceTitle(String advancePriceTitle) {
        this.advancePriceTitle = advancePriceTitle;
    }

    public Integer getFactorType() {
        return factorType;
    }

    public void setFactorType(Integer factorType) {
        this.factorType = factorType;
    }

    public Integer getPanicBuyAmount() {
        return panicBuyAmount;
    }

    public void setPanicBuyAmount(Integer panicBuyAmount) {
        this.panicBuyAmount = panicBuyAmount;
    }

    public Integer getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(Integer limitAmount) {
        this.limitAmount = limitAmount;
    }

    public Integer getOptionFlag() {
        return optionFlag;
    }

    public void setOptionFlag(Integer optionFlag) {
        this.optionFlag = optionFlag;
    }

    public Integer getActive() {
        return active;
    }

    public void setActive(Integer active) {
        this.active = active;
    }

    public Long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * This field and the three lists below stay null until set.
     */
    private String creatorName;

    /**
     * Categories are held as plain Long ids, with no category entities.
     */
    private List<Long> categoryIds;

    /**
     * Raw binding rows; CampaignProductEntity.convert2DomainList maps such a list to
     * CampaignProduct objects.
     */
    private List<CampaignProductEntity> campaignProducts;

    /**
     * Each section entity may carry its own section products, so a full read is three levels deep:
     * copy, sections, section products.
     */
    private List<CampaignSectionEntity> campaignSections;

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public List<Long> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(List<Long> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public List<CampaignProductEntity> getCampaignProducts() {
        return campaignProducts;
    }

    public void setCampaignProducts(List<CampaignProductEntity> campaignProducts) {
        this.campaignProducts = campaignProducts;
    }

    public List<CampaignSectionEntity> getCampaignSections() {
        return campaignSections;
    }

    public void setCampaignSections(List<CampaignSectionEntity> campaignSections) {
        this.campaignSections = campaignSections;
    }
}
