/*
 * Stores campaign domain objects in a temporary campaign table and reads them back. domain2Entity
 * flattens a Campaign into a row, writing access ways and member levels as comma-joined code lists
 * wrapped in leading and trailing commas. entity2Domain reverses this, rebuilds sections and their
 * products, marks the result as temp, and picks a product code for single-product campaigns. Most
 * lookups and updates match rows by code with active equal to 1, so rows set to 0 by revoke or
 * changeActiveByCode drop out of them. The detail lookups load the row, attach products and
 * category ids through setCampaignProductsAndCategories, and only then convert it.
 */
package com.ixdeto.pegasus.component.campaign.dao.impl;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.ixdeto.common.enums.MemberLevelEnum;
import com.ixdeto.pegasus.component.campaign.AddCampaign;
import com.ixdeto.pegasus.component.campaign.ApprovalState;
import com.ixdeto.pegasus.component.campaign.Campaign;
import com.ixdeto.pegasus.component.campaign.CampaignProduct;
import com.ixdeto.pegasus.component.campaign.CampaignSection;
import com.ixdeto.pegasus.component.campaign.CampaignSectionProduct;
import com.ixdeto.pegasus.component.campaign.CampaignState;
import com.ixdeto.pegasus.component.campaign.ConditionType;
import com.ixdeto.pegasus.component.campaign.FactorTypeEnum;
import com.ixdeto.pegasus.component.campaign.ProductScope;
import com.ixdeto.pegasus.component.campaign.dao.CampaignTempDao;
import com.ixdeto.pegasus.component.campaign.dao.mapper.CampaignProductEntityMapper;
import com.ixdeto.pegasus.component.campaign.dao.mapper.CampaignTempEntityMapper;
import com.ixdeto.pegasus.component.campaign.model.CampaignProductEntity;
import com.ixdeto.pegasus.component.campaign.model.CampaignSectionEntity;
import com.ixdeto.pegasus.component.campaign.model.CampaignSectionProductEntity;
import com.ixdeto.pegasus.component.campaign.model.CampaignTempEntity;
import com.ixdeto.pegasus.component.campaign.model.CampaignTempEntityExample;
import com.ixdeto.pegasus.component.campaign.support.DefaultCampaignImpl;
import com.ixdeto.pegasus.component.campaign.support.DefaultCampaignSectionImpl;
import com.ixdeto.pegasus.component.campaign.support.DefaultCampaignSectionProductImpl;
import com.ixdeto.pegasus.component.category.dao.CategoryDao;
import com.ixdeto.pegasus.component.discount.DiscountType;
import com.ixdeto.pegasus.component.util.AccessWay;
import com.ixdeto.support.mark.State;
import com.ixdeto.support.util.EnumUtil;
import com.ixdeto.support.util.IdUtil;

import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class CampaignTempDaoImpl implements CampaignTempDao {

    private static final Logger logger = LoggerFactory.getLogger(CampaignTempDaoImpl.class);

    /**
     * Mapper for the temp campaign table, used for every read and write of campaign rows in this
     * class.
     */
    @Autowired
    private CampaignTempEntityMapper mapper;
    /**
     * Used only by setCampaignProductsAndCategories to load the product rows attached to a
     * campaign id.
     */
    @Autowired
    private CampaignProductEntityMapper campaignProductEntityMapper;
    /**
     * Used only by setCampaignProductsAndCategories to load category ids for a campaign id.
     */
    @Autowired
    private CategoryDao categoryDao;


    /**
     * Collects each level's integer code in iteration order for domain2Entity; an empty collection
     * gives an empty list, which domain2Entity then stores as ",,".
     */
    private List<Integer> toIds(Collection<MemberLevelEnum> levels) {
        List<Integer> list = Lists.newArrayList();
        for (MemberLevelEnum i : levels) {
            list.add(i.getCode());
        }
        return list;
    }

    /**
     * Returns null for a null campaign, so update, which reads the code from the result, needs a
     * non-null argument.
     */
    private CampaignTempEntity domain2Entity(Campaign domain) {
        if (domain != null) {
            CampaignTempEntity entity = new CampaignTempEntity();
            entity.setId(domain.getId());
            entity.setCode(domain.getCode());
            entity.setVersion(domain.getVersion());
            entity.setCreateTime(domain.getCreateTime());
            entity.setTitle(domain.getDescription());
            if (null != domain.getAccessWays()) {
                // Ids 1 and 3 become ",1,3,"; entity2Domain splits this again and skips the blank
                // leading piece.
                entity.setAccessWay("," + Joiner.on(",").join(IdUtil.toIds(domain.getAccessWays())) + ",");
            }
            entity.setCumulative(domain.isCumulative());
            // Member levels are written only when a discount type is present; without one they
            // stay unset on the row even if the campaign has levels.
            if (domain.getDiscountType() != null) {
                entity.setDiscountType(domain.getDiscountType().getId());
                if (null != domain.getMemberLevels()) {
                    entity.setMemberLevel("," + Joiner.on(",").join(toIds(domain.getMemberLevels())) + ",");
                }
            }
            entity.setName(domain.getName());
            if (null != domain.getProductScope()) {
                entity.setProductScope(domain.getProductScope().getId());
            }
            entity.setCreatorId(domain.getCreatorId());
            entity.setStartTime(domain.getStartTime());
            entity.setExpireTime(domain.getExpireTime());
            // A missing state is stored as 0 rather than left unset, so a selective update built
            // from this entity always writes a state; approval state below is handled the same
            // way.
            if (null == domain.getState()) {
                entity.setState(0);
            } else {
                entity.setState(domain.getState().getId());
            }
            if (null == domain.getApprovalState()) {
                entity.setApprovalState(0);
            } else {
                entity.setApprovalState(domain.getApprovalState().getId());
            }
            entity.setCrossBorderFlag(domain.getCrossBorderFlag());
            entity.setIsAdvance(domain.getAdvance());
            entity.setAdvanceName(domain.getAdvanceName());
            entity.setAdvanceTitle(domain.getAdvanceTitle());
            entity.setAdvanceStartTime(domain.getAdvanceStartTime());
            entity.setAdvanceEndTime(domain.getAdvanceEndTime());
            entity.setAdvancePriceTitle(domain.getAdvancePriceTitle());
            entity.setFactorType(domain.getFactorType());
            entity.setPanicBuyAmount(domain.getPanicBuyAmount());
            entity.setLimitAmount(domain.getLimitAmount());
            entity.setOptionFlag(domain.getOptionFlag());
            return entity;
        }
        return null;
    }

    /**
     * Returns null for a null entity, which is how the lookups by code or id report a missing row.
     */
    private Campaign entity2Domain(CampaignTempEntity entity) {
        if (entity != null) {
            DefaultCampaignImpl campaign = new DefaultCampaignImpl();
            Long campaignId = entity.getId();
            campaign.setId(campaignId);
            campaign.setCode(entity.getCode());
            campaign.setVersion(entity.getVersion());
            campaign.setCreateTime(entity.getCreateTime());
            campaign.setDescription(entity.getTitle());
            campaign.setCrossBorderFlag(entity.getCrossBorderFlag());
            if (entity.getAccessWay() != null) {
                final String accessWaysStr = entity.getAccessWay();
                // split drops trailing empty strings, so ",1,3," yields "", "1", "3"; the
                // isNoneBlank check skips the empty first piece, and a non-numeric piece makes
                // Integer.valueOf throw NumberFormatException.
                final String[] strAccessWays = accessWaysStr.split(",");
                final List<AccessWay> accessWays = Lists.newArrayList();
                for (final String s : strAccessWays) {
                    if (StringUtils.isNoneBlank(s)) {
                        accessWays.add(EnumUtil.valueOf(Integer.valueOf(s), AccessWay.class));
                    }
                }
                campaign.setAccessWays(accessWays);
            }
            campaign.setCumulative(entity.getCumulative());
            if (entity.getDiscountType() != null) {
                campaign.setDiscountType(EnumUtil.valueOf(entity.getDiscountType(), DiscountType.class));
            }
            if (entity.getMemberLevel() != null) {
                final String memberLevelsStr = entity.getMemberLevel();
                // Uses the same comma format as access ways, but each code is resolved with
                // MemberLevelEnum.getEnumByCode rather than EnumUtil.
                final String[] strMemberLevels = memberLevelsStr.split(",");
                final List<MemberLevelEnum> memberLevels = Lists.newArrayList();
                for (final String s : strMemberLevels) {
                    if (StringUtils.isNoneBlank(s)) {
                        memberLevels.add(MemberLevelEnum.getEnumByCode(Integer.valueOf(s)));
                    }
                }
                campaign.setMemberLevels(memberLevels);
            }
            campaign.setName(entity.getName());
            final Integer productScope = entity.getProductScope();
            if (productScope != null) {
                campaign.setProductScope(EnumUtil.valueOf(productScope, ProductScope.class));
            }
            campaign.setStartTime(entity.getStartTime());
            campaign.setExpireTime(entity.getExpireTime());
            campaign.setState(EnumUtil.valueOf(entity.getState(), CampaignState.class));
            if (null != entity.getApprovalState()) {
                campaign.setApprovalState(EnumUtil.valueOf(entity.getApprovalState(), ApprovalState.class));
            }
            campaign.setAdvance(entity.getIsAdvance());
            campaign.setAdvanceName(entity.getAdvanceName());
            campaign.setAdvanceTitle(entity.getAdvanceTitle());
            campaign.setAdvanceStartTime(entity.getAdvanceStartTime());
            campaign.setAdvanceEndTime(entity.getAdvanceEndTime());
            campaign.setAdvancePriceTitle(entity.getAdvancePriceTitle());
            campaign.setFactorType(entity.getFactorType());
            campaign.setPanicBuyAmount(entity.getPanicBuyAmount());
            campaign.setLimitAmount(entity.getLimitAmount());
            campaign.setCreatorId(entity.getCreatorId());
            campaign.setCreatorName(entity.getCreatorName());
            campaign.setOptionFlag(entity.getOptionFlag());
            //标注生效表
            campaign.setTemp(true);
            // Category ids and products come from lists attached to the entity; domain2Entity
            // never sets them, so only rows filled by setCampaignProductsAndCategories in the
            // detail lookups carry them here.
            campaign.setCategoryIds(entity.getCategoryIds());
            List<CampaignProductEntity> campaignProductEntities = entity.getCampaignProducts();
            List<CampaignProduct> campaignProducts = CampaignProductEntity.convert2DomainList(campaignProductEntities);
            //设置单品团时的productCode字段
            if ((productScope != null) && productScope.equals(ProductScope.SINGLE.getId()) && CollectionUtils.isNotEmpty(campaignProducts)) {
                Integer discountType = entity.getDiscountType();
                CampaignProduct campaignProduct = campaignProducts.get(0);
                if ((discountType != null) && (discountType.equals(DiscountType.OFF.getId()) || discountType.equals(DiscountType.PANIC_BUY.getId()))) {
                    String skuCode = campaignProduct.getSkuCode();
                    if ((skuCode == null) || (skuCode.length() <= 0)) {
                        skuCode = campaignProduct.getBindingCode();
                    }
                    campaign.setProductCode(skuCode);
                } else {
                    campaign.setProductCode(campaignProduct.getBindingCode());
                }
            }
            campaign.setCampaignProducts(campaignProducts);
            List<CampaignSectionEntity> sectionEntities = entity.getCampaignSections();
            if (CollectionUtils.isNotEmpty(sectionEntities)) {
                List<CampaignSection> sections = Lists.newArrayList();
                // Sections are rebuilt only when the entity has a non-empty list; otherwise
                // campaignSections is never set on the campaign.
                for (CampaignSectionEntity item : sectionEntities) {
                    DefaultCampaignSectionImpl section = new DefaultCampaignSectionImpl();
                    section.setCampaignId(item.getCampaignId());
                    section.setId(item.getId());
                    if ((null != item) && (null != item.getType())) {
                        section.setConditionType(EnumUtil.valueOf(item.getType(), ConditionType.class));
                    }
                    section.setLine(item.getLine());
                    if (null != item.getFactorType()) {
                        section.setFactorType(EnumUtil.valueOf(item.getFactorType(), FactorTypeEnum.class));
                    }
                    section.setFactor(item.getFactor());
                    // Sort is converted to a float ranking, and a null sort throws
                    // NullPointerException; section products below are converted the same way.
                    section.setRanking(item.getSort().floatValue());
                    List<CampaignSectionProductEntity> sectionProductEntities = item.getCampaignSectionProducts();
                    // Section products are set only when the list is non-empty, so a section
                    // without products leaves that field unset.
                    if (CollectionUtils.isNotEmpty(sectionProductEntities)) {
                        List<CampaignSectionProduct> sectionProducts = Lists.newArrayList();
                        for (CampaignSectionProductEntity sectionProductEntity : sectionProductEntities) {
                            DefaultCampaignSectionProductImpl product = new DefaultCampaignSectionProductImpl();
                            product.setId(sectionProductEntity.getId());
                            product.setCampaignId(sectionProductEntity.getCampaignId());
                            product.setCampaignSectionId(sectionProductEntity.getCampaignSectionId());
                            product.setAdditionalProductId(sectionProductEntity.getAdditionalProductId());
                            product.setAdditionalProductPrice(sectionProductEntity.getAdditionalProductPrice());
                            product.setAdditionalProductCount(sectionProductEntity.getAdditionalProductCount());
                            product.setRanking(sectionProductEntity.getSort().floatValue());
                            product.setProductCode(sectionProductEntity.getProductCode());
                            product.setProductName(sectionProductEntity.getProductName());
                            sectionProducts.add(product);
                        }
                        section.setCampaignSectionProducts(sectionProducts);
                    }
                    sections.add(section);
                }
                campaign.setCampaignSections(sections);
            }
            return campaign;
        }
        return null;
    }

    /**
     * A null entity returns without querying, so the detail lookups hand null on to entity2Domain
     * and return null. The flag 1 and true are passed to the product and category lookups exactly
     * as they appear here.
     */
    private void setCampaignProductsAndCategories(CampaignTempEntity entity) {
        if (entity == null) {
            return;
        }
        final Long campaignId = entity.getId();
        final List<CampaignProductEntity> campaignProducts = campaignProductEntityMapper
                .getProductsByCampaignId(campaignId, 1);
        entity.setCampaignProducts(campaignProducts);
        List<Long> categoryIds = categoryDao.getCategoryIdsByCampaignId(campaignId, true);
        entity.setCategoryIds(categoryIds);
    }

    /**
     * Sets active to 0 on every row with this code that is still active, and reports true if at
     * least one row changed; only active is set on the entity used for the update.
     */
    @Override
    public Boolean revoke(String code) {
        final CampaignTempEntity entity = new CampaignTempEntity();
        entity.setActive(0);
        final CampaignTempEntityExample example = new CampaignTempEntityExample();
        example.createCriteria().andCodeEqualTo(code).andActiveEqualTo(1);
        return mapper.updateByExampleSelective(entity, example) > 0;
    }


    /**
     * The campaign is converted, inserted, and the same entity is converted back, so the result
     * reflects only what domain2Entity wrote plus whatever the mapper left on the entity after the
     * insert. Returns null when no row was inserted.
     */
    @Override
    public Campaign create(Campaign campaign) {
        logger.info("creating temp campaign:" + campaign);
        CampaignTempEntity entity = domain2Entity(campaign);

        if (mapper.insertSelective(entity) > 0) {
            Campaign domain = entity2Domain(entity);
            logger.info("created temp campaign:" + campaign);
            return domain;
        }
        return null;
    }

    /**
     * If several active rows share the code, the first returned by the mapper wins. No products or
     * categories are attached, so use getCampaignDetailByCode when those are needed.
     */
    @Override
    public Campaign getCampaignByCode(final String code) {
        final CampaignTempEntityExample example = new CampaignTempEntityExample();
        example.createCriteria().andCodeEqualTo(code).andActiveEqualTo(1);
        final List<CampaignTempEntity> campaignTempEntities = mapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(campaignTempEntities)) {
            return entity2Domain(campaignTempEntities.get(0));
        }
        return null;
    }

    /**
     * Order matters here: products and categories must be attached to the entity before
     * conversion, because entity2Domain reads them from it.
     */
    @Override
    public Campaign getCampaignDetailByCode(final String code) {
        CampaignTempEntity entity = mapper.getCampaignDetailByCode(code);
        this.setCampaignProductsAndCategories(entity);
        return entity2Domain(entity);
    }

    /**
     * Matches every active row with the campaign's code and returns the number of rows changed.
     * Because domain2Entity turns a missing state or approval state into 0, this update writes
     * those fields even when the campaign leaves them unset.
     */
    @Override
    public Integer update(DefaultCampaignImpl campaign) {
        CampaignTempEntity entity = domain2Entity(campaign);
        CampaignTempEntityExample example = new CampaignTempEntityExample();
        example.createCriteria().andCodeEqualTo(entity.getCode()).andActiveEqualTo(1);
        return mapper.updateByExampleSelective(entity, example);
    }

    /**
     * Sets only the approval state on active rows with the code and returns the affected row
     * count.
     */
    @Override
    public Integer changeCampaignApprovalState(String code, ApprovalState approving) {
        CampaignTempEntity entity = new CampaignTempEntity();
        entity.setApprovalState(approving.getId());
        CampaignTempEntityExample example = new CampaignTempEntityExample();
        example.createCriteria().andCodeEqualTo(code).andActiveEqualTo(1);
        return mapper.updateByExampleSelective(entity, example);
    }

    /**
     * Sets state to ONLINE and approval state to APPROVAL_PASS together in one update of the
     * active rows with this code, returning the affected row count.
     */
    @Override
    public Integer agreeSecondApproval(String code) {
        CampaignTempEntity entity = new CampaignTempEntity();
        entity.setState(CampaignState.ONLINE.getId());
        entity.setApprovalState(ApprovalState.APPROVAL_PASS.getId());
        CampaignTempEntityExample example = new CampaignTempEntityExample();
        example.createCriteria().andCodeEqualTo(code).andActiveEqualTo(1);
        return mapper.updateByExampleSelective(entity, example);
    }

    /**
     * Same update as revoke, but returns the affected row count instead of a Boolean.
     */
    @Override
    public Integer changeActiveByCode(String code) {
        CampaignTempEntity entity = new CampaignTempEntity();
        entity.setActive(0);
        CampaignTempEntityExample example = new CampaignTempEntityExample();
        example.createCriteria().andCodeEqualTo(code).andActiveEqualTo(1);
        return mapper.updateByExampleSelective(entity, example);
    }

    /**
     * Looks up by primary key with no active filter, so rows already revoked are still returned;
     * products and categories are not attached.
     */
    @Override
    public Campaign getCampaignById(Long id) {
        return entity2Domain(mapper.selectByPrimaryKey(id));
    }

    /**
     * Updates by primary key, setting name and title from the AddCampaign; the title lands in the
     * column that entity2Domain reads as the campaign description. Returns the affected row count.
     */
    @Override
    public Integer updateSelective(AddCampaign campaign) {
        CampaignTempEntity entity = new CampaignTempEntity();
        entity.setName(campaign.getName());
        entity.setTitle(campaign.getTitle());
        entity.setId(campaign.getId());
        return mapper.updateByPrimaryKeySelective(entity);
    }

    /**
     * Like getCampaignDetailByCode but keyed by id; products and categories are attached before
     * conversion, and a missing row yields null.
     */
    @Override
    public Campaign getCampaignDetailById(Long id) {
        CampaignTempEntity entity = mapper.getCampaignDetailById(id);
        this.setCampaignProductsAndCategories(entity);
        return entity2Domain(entity);
    }

}
