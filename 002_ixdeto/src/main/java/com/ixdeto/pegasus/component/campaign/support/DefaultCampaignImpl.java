/*
 * Holds a campaign as a plain mutable bean implementing Campaign. Typed enums and collections
 * replace the integer and string codes of the entity rows. Four getters sit outside the interface:
 * getCumulative, getCategoryIds, getCampaignProducts and getCreatorName. Code reaches those only
 * through this class, as CampaignServiceImpl does for the bindings. Setters store what they
 * receive without checks or copies, and toString prints every field, nested lists included.
 */
package com.ixdeto.pegasus.component.campaign.support;

import com.ixdeto.common.enums.MemberLevelEnum;
import com.ixdeto.pegasus.component.campaign.ApprovalState;
import com.ixdeto.pegasus.component.campaign.Campaign;
import com.ixdeto.pegasus.component.campaign.CampaignProduct;
import com.ixdeto.pegasus.component.campaign.CampaignSection;
import com.ixdeto.pegasus.component.campaign.CampaignState;
import com.ixdeto.pegasus.component.campaign.LadderRuleEnum;
import com.ixdeto.pegasus.component.campaign.ProductScope;
import com.ixdeto.pegasus.component.discount.DiscountType;
import com.ixdeto.pegasus.component.util.AccessWay;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * A campaign as stored, with its product bindings and sections when read in detail.
 */
public class DefaultCampaignImpl implements Campaign {
    private Long id;
    private String code;
    private String name;
    private String description;
    private Integer version;
    private Date createTime;
    private Date startTime;
    private Date expireTime;
    /**
     * State and approval state are separate enums, matching the two integer columns of the temp
     * row.
     */
    private CampaignState state;
    private ApprovalState approvalState;
    private ProductScope productScope;
    private DiscountType discountType;
    /**
     * Read through both getCumulative and the Campaign method isCumulative; both return this same
     * Boolean, so a null reaches callers as null.
     */
    private Boolean cumulative;
    /**
     * Access ways and member levels are collections here, where the temp row stores single
     * strings; the setters keep the passed instance.
     */
    private Collection<AccessWay> accessWays;
    private Collection<MemberLevelEnum> memberLevels;
    private Integer crossBorderFlag;
    /**
     * A ladder rule enum; CampaignTempEntity has no matching field.
     */
    private LadderRuleEnum ladderRule;
    private String productCode;
    /**
     * When non-null, CampaignServiceImpl takes the eligible products from this list and ignores
     * campaignProducts entirely.
     */
    private List<Long> productIds;
    private List<Long> categoryIds;
    /**
     * Read by CampaignServiceImpl through a cast only when productIds is null; PRODUCT bindings
     * that are not blacklisted become the eligible product ids.
     */
    private List<CampaignProduct> campaignProducts;
    /**
     * The sections searched for the highest line reached; CampaignServiceImpl reads null as no
     * sections, so such a campaign never matches.
     */
    private List<CampaignSection> campaignSections;
    /**
     * A Boolean here, where the entity rows use an Integer code.
     */
    private Boolean temp;
    private Long creatorId;
    private String creatorName;
    /**
     * Corresponds to isAdvance on CampaignTempEntity.
     */
    private Integer advance;
    private String advanceName;
    private String advanceTitle;
    private Date advanceStartTime;
    private Date advanceEndTime;
    private String advancePriceTitle;
    /**
     * A campaign-level integer code, unlike the FactorTypeEnum the service reads from each
     * section.
     */
    private Integer factorType;
    private Integer panicBuyAmount;
    private Integer limitAmount;
    private Integer optionFlag;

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
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Override
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    @Override
    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public CampaignState getState() {
        return state;
    }

    public void setState(CampaignState state) {
        this.state = state;
    }

    @Override
    public ApprovalState getApprovalState() {
        return approvalState;
    }

    public void setApprovalState(ApprovalState approvalState) {
        this.approvalState = approvalState;
    }

    @Override
    public ProductScope getProductScope() {
        return productScope;
    }

    public void setProductScope(ProductScope productScope) {
        this.productScope = productScope;
    }

    @Override
    public DiscountType getDiscountType() {
        return discountType;
    }

    public void setDiscountType(DiscountType discountType) {
        this.discountType = discountType;
    }

    /**
     * Not an interface method; it returns the same field as isCumulative below.
     */
    public Boolean getCumulative() {
        return cumulative;
    }

    public void setCumulative(Boolean cumulative) {
        this.cumulative = cumulative;
    }

    @Override
    public Collection<AccessWay> getAccessWays() {
        return accessWays;
    }

    public void setAccessWays(Collection<AccessWay> accessWays) {
        this.accessWays = accessWays;
    }

    @Override
    public Collection<MemberLevelEnum> getMemberLevels() {
        return memberLevels;
    }

    public void setMemberLevels(Collection<MemberLevelEnum> memberLevels) {
        this.memberLevels = memberLevels;
    }

    @Override
    public Integer getCrossBorderFlag() {
        return crossBorderFlag;
    }

    public void setCrossBorderFlag(Integer crossBorderFlag) {
        this.crossBorderFlag = crossBorderFlag;
    }

    @Override
    public LadderRuleEnum getLadderRule() {
        return ladderRule;
    }

    public void setLadderRule(LadderRuleEnum ladderRule) {
        this.ladderRule = ladderRule;
    }

    @Override
    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    @Override
    public List<Long> getProductIds() {
        // Returns the stored list itself; the service copies it into a set before checking
        // membership.
        return productIds;
    }

    public void setProductIds(List<Long> productIds) {
        this.productIds = productIds;
    }

    /**
     * Not part of Campaign; categories are reachable only through this class.
     */
    public List<Long> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(List<Long> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public List<CampaignProduct> getCampaignProducts() {
        return campaignProducts;
    }

    public void setCampaignProducts(List<CampaignProduct> campaignProducts) {
        this.campaignProducts = campaignProducts;
    }

    @Override
    public List<CampaignSection> getCampaignSections() {
        return campaignSections;
    }

    public void setCampaignSections(List<CampaignSection> campaignSections) {
        this.campaignSections = campaignSections;
    }

    @Override
    public Boolean getTemp() {
        return temp;
    }

    public void setTemp(Boolean temp) {
        this.temp = temp;
    }

    @Override
    public Long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    /**
     * Not part of Campaign; this is filled alongside creatorId on detail reads.
     */
    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    @Override
    public Integer getAdvance() {
        return advance;
    }

    public void setAdvance(Integer advance) {
        this.advance = advance;
    }

    @Override
    public String getAdvanceName() {
        return advanceName;
    }

    public void setAdvanceName(String advanceName) {
        this.advanceName = advanceName;
    }

    @Override
    public String getAdvanceTitle() {
        return advanceTitle;
    }

    public void setAdvanceTitle(String advanceTitle) {
        this.advanceTitle = advanceTitle;
    }

    @Override
    public Date getAdvanceStartTime() {
        return advanceStartTime;
    }

    public void setAdvanceStartTime(Date advanceStartTime) {
        this.advanceStartTime = advanceStartTime;
    }

    @Override
    public Date getAdvanceEndTime() {
        return advanceEndTime;
    }

    public void setAdvanceEndTime(Date advanceEndTime) {
        this.advanceEndTime = advanceEndTime;
    }

    @Override
    public String getAdvancePriceTitle() {
        return advancePriceTitle;
    }

    public void setAdvancePriceTitle(String advancePriceTitle) {
        this.advancePriceTitle = advancePriceTitle;
    }

    @Override
    public Integer getFactorType() {
        return factorType;
    }

    public void setFactorType(Integer factorType) {
        this.factorType = factorType;
    }

    @Override
    public Integer getPanicBuyAmount() {
        return panicBuyAmount;
    }

    public void setPanicBuyAmount(Integer panicBuyAmount) {
        this.panicBuyAmount = panicBuyAmount;
    }

    @Override
    public Integer getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(Integer limitAmount) {
        this.limitAmount = limitAmount;
    }

    @Override
    public Integer getOptionFlag() {
        return optionFlag;
    }

    public void setOptionFlag(Integer optionFlag) {
        this.optionFlag = optionFlag;
    }

    @Override
    public Boolean isCumulative() {
        return cumulative;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order. Nested lists print through their
        // elements' toString, so a campaign with bindings and sections gives a long string.
        return "DefaultCampaignImpl [" + "id=" + id + ", " + "code=" + code + ", " + "name=" + name + ", " + "description=" + description + ", " + "version=" + version + ", " + "createTime=" + createTime + ", " + "startTime=" + startTime + ", " + "expireTime=" + expireTime + ", " + "state=" + state + ", " + "approvalState=" + approvalState + ", " + "productScope=" + productScope + ", " + "discountType=" + discountType + ", " + "cumulative=" + cumulative + ", " + "accessWays=" + accessWays + ", " + "memberLevels=" + memberLevels + ", " + "crossBorderFlag=" + crossBorderFlag + ", " + "ladderRule=" + ladderRule + ", " + "productCode=" + productCode + ", " + "productIds=" + productIds + ", " + "categoryIds=" + categoryIds + ", " + "campaignProducts=" + campaignProducts + ", " + "campaignSections=" + campaignSections + ", " + "temp=" + temp + ", " + "creatorId=" + creatorId + ", " + "creatorName=" + creatorName + ", " + "advance=" + advance + ", " + "advanceName=" + advanceName + ", " + "advanceTitle=" + advanceTitle + ", " + "advanceStartTime=" + advanceStartTime + ", " + "advanceEndTime=" + advanceEndTime + ", " + "advancePriceTitle=" + advancePriceTitle + ", " + "factorType=" + factorType + ", " + "panicBuyAmount=" + panicBuyAmount + ", " + "limitAmount=" + limitAmount + ", " + "optionFlag=" + optionFlag + "]";
    }
}
