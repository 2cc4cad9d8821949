/*
 * Prices a cart against a single campaign and serves campaign lookups. Pricing runs from
 * handleOneCampaign to repartition, which splits packs into participating and non-participating
 * lists, then to empty when nothing participates, or to checkCondition, which totals the
 * participating packs and picks the met campaign sections. From there it goes to notReach when no
 * section is met, or to campaignAffect, which adjusts prices and calls affectAdditionalPacks to
 * add gift or add-on packs. The lookup methods delegate to CampaignDao, and getByCondition caches
 * campaign id lists in Redis under the condition's string form.
 */
package com.ixdeto.pegasus.component.campaign.service.impl;

import com.alibaba.fastjson.TypeReference;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.ixdeto.pegasus.component.campaign.AddCampaign;
import com.ixdeto.pegasus.component.campaign.Campaign;
import com.ixdeto.pegasus.component.campaign.CampaignHandler;
import com.ixdeto.pegasus.component.campaign.CampaignResult;
import com.ixdeto.pegasus.component.campaign.CampaignSection;
import com.ixdeto.pegasus.component.campaign.CampaignSectionProduct;
import com.ixdeto.pegasus.component.campaign.ProductScope;
import com.ixdeto.pegasus.component.campaign.condition.CampaignCondition;
import com.ixdeto.pegasus.component.campaign.condition.PendingCampaignCondition;
import com.ixdeto.pegasus.component.campaign.dao.CampaignDao;
import com.ixdeto.pegasus.component.campaign.service.CampaignProductService;
import com.ixdeto.pegasus.component.campaign.service.CampaignService;
import com.ixdeto.pegasus.component.channel.Channel;
import com.ixdeto.pegasus.component.discount.DiscountType;
import com.ixdeto.pegasus.component.product.Product;
import com.ixdeto.pegasus.component.product.Spv;
import com.ixdeto.pegasus.component.product.pack.ProductPack;
import com.ixdeto.pegasus.component.product.pack.support.DefaultProductPackImpl;
import com.ixdeto.pegasus.component.product.service.ProductService;
import com.ixdeto.pegasus.component.product.service.SpvService;
import com.ixdeto.pegasus.component.support.service.RedisService;
import com.ixdeto.pegasus.component.util.AccessWay;
import com.ixdeto.support.enums.CartPackSource;
import com.ixdeto.support.enums.MemberLevel;
import com.ixdeto.support.exception.UnknownException;
import com.ixdeto.support.util.PriceUtil;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@Deprecated
public class CampaignServiceImplDeprecated implements CampaignService {

    /**
     * Logs the pack partition of each campaign and any additional product that cannot be resolved.
     */
    private final Logger        logger = LoggerFactory.getLogger(getClass());

    /**
     * Source of campaign lists, single campaigns, approval lists and additional pack prices.
     */
    @Autowired
    private CampaignDao            dao;

    /**
     * Decides, per campaign and product id, whether a pack's product counts toward the campaign in
     * repartition.
     */
    @Autowired
    private CampaignProductService campaignProductService;

    /**
     * Resolves spv ids to Spv objects in repartition and product ids to Spv lists in
     * affectAdditionalPacks.
     */
    @Autowired
    private SpvService             spvService;

    /**
     * Loads the additional product so its own price can be used when the section gives no price.
     */
    @Autowired
    private ProductService         productService;

    /**
     * Holds campaign id lists for getByCondition, keyed by the condition's toString().
     */
    @Autowired
    private RedisService           redisService;

    /**
     * 指定活动，指定商品包
     * @param packs
     * @param campaign
     * @param preFinalPriceMap
     * @param sourceChannel 本次购物的渠道
     * @return
     */
    private CampaignResult handleOneCampaign(List<? extends ProductPack> packs, Campaign campaign, Map<ProductPack, BigDecimal> preFinalPriceMap, Channel sourceChannel) {
        // Fresh lists for each call: repartition fills them and leaves the input packs untouched,
        // so the caller's list is never reordered or trimmed.
        List<ProductPack> canDisPacks = Lists.newArrayList();
        Collection<ProductPack> noDisPacks = Lists.newArrayList();
        // 针对当前活动的参与或不参与进行重新分组
        repartition(packs, campaign, canDisPacks, noDisPacks);
        logger.info("商品包分组结果：参与=" + canDisPacks + "，不参与=" + noDisPacks);
        // With no participating pack, the result carries zero totals and passes preFinalPriceMap
        // through, so earlier campaign prices survive this campaign.
        if (canDisPacks.isEmpty()) {// 如果没有参与商品
            return empty(campaign, noDisPacks, preFinalPriceMap);
        }
        return checkCondition(campaign, canDisPacks, noDisPacks, preFinalPriceMap, sourceChannel);
    }

    /**
     * 不对packs作任何更改
     * @param sourcePacks
     * @param campaign
     * @param canDisPacks
     * @param noDisPacks
     */
    private void repartition(Collection<? extends ProductPack> sourcePacks, Campaign campaign, List<ProductPack> canDisPacks,
                             Collection<ProductPack> noDisPacks) {
        // Spv ids are gathered first so all spvs load in one batch call rather than one call per
        // pack.
        List<Long> spvIds = Lists.newArrayList();
        for (ProductPack pack : sourcePacks) {
            spvIds.add(pack.getSpvId());
        }
        // An empty input leaves both output lists unchanged.
        if (CollectionUtils.isNotEmpty(spvIds)) {
            Map<Long, Spv> spvMap = spvService.map(spvIds);
            // Global scope lets RAW and CHEAPEN_OTHER packs count toward the campaign, while any
            // other scope accepts only RAW packs. For example, a CHEAPEN_OTHER pack can join a
            // global campaign's threshold, but a single-product campaign always puts it in
            // noDisPacks. GIFT packs never participate.
            if (campaign.getProductScope() == ProductScope.GLOBAL) {// 全场
                for (ProductPack pack : sourcePacks) {
                    CartPackSource source = pack.getSource();
                    if (source == CartPackSource.GIFT) {
                        noDisPacks.add(pack);
                    } else if (source == CartPackSource.RAW || source == CartPackSource.CHEAPEN_OTHER) {
                        // Each pack's spv id must resolve in spvMap; a missing id leaves spv null
                        // and getProductId throws NullPointerException.
                        Spv spv = spvMap.get(pack.getSpvId());
                        if (campaignProductService.isParticipatingProduct(campaign, spv.getProductId())) {// 不参与活动的商品不必参与打折
                            canDisPacks.add(pack);
                        } else {
                            noDisPacks.add(pack);
                        }
                    } else {
                        // Any other source, including null, aborts with UnknownException after
                        // some packs may already have been added to the output lists.
                        logger.error("CartPackSource目前只有三种，不可能到达这里");
                        throw new UnknownException();
                    }
                }
            } else {// 单品或其它
                for (ProductPack pack : sourcePacks) {
                    CartPackSource source = pack.getSource();
                    if (source == CartPackSource.RAW) {
                        Spv spv = spvMap.get(pack.getSpvId());
                        // Same participation test as the global branch, but it is reached only for
                        // RAW packs.
                        if (campaignProductService.isParticipatingProduct(campaign, spv.getProductId())) {// 不参与活动的商品不必参与打折
                            canDisPacks.add(pack);
                        } else {
                            noDisPacks.add(pack);
                        }
                    } else if (source == CartPackSource.GIFT || source == CartPackSource.CHEAPEN_OTHER) {
                        noDisPacks.add(pack);
                    } else {
                        logger.error("CartPackSource目前只有三种，不可能到达这里");
                        throw new UnknownException();
                    }
                }
            }
        }
    }

    /**
     * 合法的SectionList
     * 
     * @param campaign
     * @param totalCanUseDiscountPrice
     * @param totalCanUseDiscountCount
     * @return
     */
    private static List<CampaignSection> matchedConditionSections(Campaign campaign, BigDecimal totalCanUseDiscountPrice,
                                                                  int totalCanUseDiscountCount) {
        // A section is kept when its own condition type accepts the participating total price, the
        // total count and the section's line.
        List<CampaignSection> campaignSections = campaign.getCampaignSections();
        List<CampaignSection> rt = Lists.newArrayList();
        for (CampaignSection campaignSection : campaignSections) {
            if (campaignSection.getConditionType().matchCondition(totalCanUseDiscountPrice, totalCanUseDiscountCount,
                    campaignSection.getLine())) {
                rt.add(campaignSection);
            }
        }
        // Sorted with the CampaignSection.DESC comparator, so the cumulative branch of
        // campaignAffect, which takes the first match, follows that comparator's order.
        Collections.sort(rt, CampaignSection.DESC);
        return rt;
    }

    private static CampaignSection findFirstMatch(Collection<CampaignSection> campaignSections,
                                                  BigDecimal totalCanUseDiscountPrice, int totalCanUseDiscountCount) {
        // Returns the first section in iteration order whose condition holds, or null when none
        // does.
        for (CampaignSection e : campaignSections) {
            if (e.getConditionType().matchCondition(totalCanUseDiscountPrice, totalCanUseDiscountCount, e.getLine())) {
                return e;
            }
        }
        return null;
    }

    private CampaignResult checkCondition(Campaign campaign, List<ProductPack> canDisPacks,
                                          Collection<ProductPack> noDisPacks, Map<ProductPack, BigDecimal> preFinalPriceMap,Channel sourceChannel) {
        BigDecimal totalCanUseDiscountPrice = BigDecimal.ZERO;// 可参与商品的总价
        int totalCanUseDiscountCount = 0;// 可参与商品的总数
        // Count sums the pack counts. Price uses the unit price from preFinalPriceMap times count
        // when an earlier campaign set one; otherwise it adds getPrice() as it stands, without
        // multiplying. Example: count 3 with a mapped price of 10.00 adds 30.00.
        for (ProductPack productPack : canDisPacks) {
            totalCanUseDiscountCount += productPack.getCount();
            BigDecimal finalPrice = preFinalPriceMap.get(productPack);
            if (finalPrice == null) {// 不一定已经在map中
                totalCanUseDiscountPrice = totalCanUseDiscountPrice.add(productPack.getPrice());
            } else {
                totalCanUseDiscountPrice = totalCanUseDiscountPrice.add(finalPrice.multiply(BigDecimal
                        .valueOf(productPack.getCount())));
            }
        }
        // The total is rounded to the cent before the threshold tests, so sections are matched
        // against the rounded amount.
        totalCanUseDiscountPrice = PriceUtil.keepToCent(totalCanUseDiscountPrice);
        List<CampaignSection> campaignSections = matchedConditionSections(campaign, totalCanUseDiscountPrice, totalCanUseDiscountCount);
        // 所有节都没达到
        if (campaignSections.isEmpty()) {
            // The unmet result still lists the participating packs and their total, so callers can
            // show how far the cart is from the campaign's threshold.
            return notReach(campaign, canDisPacks, noDisPacks, totalCanUseDiscountPrice, totalCanUseDiscountCount, preFinalPriceMap);
        } else {// 达到
            return campaignAffect(campaign, totalCanUseDiscountPrice, totalCanUseDiscountCount, canDisPacks, noDisPacks,
                    campaignSections, preFinalPriceMap, sourceChannel);
        }
    }

    /**
     * 不满足任何一节的时候，返回空信息与影响价
     * 
     * @param campaign
     * @param participatePacks
     * @param nonParticipatePacks
     * @param totalCanUseDiscountPrice
     * @param totalCanUseDiscountCount
     * @return
     */
    private static CampaignResult notReach(Campaign campaign, Collection<ProductPack> participatePacks,
                                           Collection<ProductPack> nonParticipatePacks, BigDecimal totalCanUseDiscountPrice,
                                           int totalCanUseDiscountCount, Map<ProductPack, BigDecimal> preFinalPriceMap) {
        // 由于没有达到，所以这里只需要把preFinalPriceMap拿过来赋值就行了
        return new CampaignResult.DefaultCampaignResultImpl(campaign,false, participatePacks, totalCanUseDiscountPrice,
                preFinalPriceMap, nonParticipatePacks, totalCanUseDiscountPrice, Lists.<ProductPack> newArrayList());
    }

    /**
     * 为finalPriceMap赋初始价
     * 
     * @param finalPriceMap
     * @param packs
     */
    private static void addRawPriceToFinalPriceMap(Map<ProductPack, BigDecimal> finalPriceMap,
                                                   List<? extends ProductPack> packs) {
        // Seeds each pack with its fact product price; an existing entry for the same pack key is
        // overwritten.
        for (ProductPack pack : packs) {
            finalPriceMap.put(pack, pack.getFactProductPrice());
        }
    }

    /**
     * 在活动节满足的情况下,返回活动影响价与影响多出来的商品
     * 
     * @param campaign
     * @param totalCanUseDiscountPrice
     * @param totalCanUseDiscountCount
     * @param participatePacks
     * @param nonParticipatePacks
     * @param campaignSections
     * @return
     */
    private CampaignResult campaignAffect(Campaign campaign, BigDecimal totalCanUseDiscountPrice,
                                          int totalCanUseDiscountCount, List<ProductPack> participatePacks,
                                          Collection<ProductPack> nonParticipatePacks,
                                          List<CampaignSection> campaignSections, Map<ProductPack, BigDecimal> preFinalPriceMap, Channel sourceChannel) {
        // The final amount stays at the undiscounted total unless a price-affecting discount runs
        // below.
        BigDecimal finalAmount = totalCanUseDiscountPrice;
        Collection<ProductPack> additionalPacks = Lists.newArrayList();
        // 最终价Map
        Map<ProductPack, BigDecimal> finalPriceMap = Maps.newHashMap(preFinalPriceMap);
        DiscountType discountType = campaign.getDiscountType();// 活动影响类型(打属性打多少，赠送多少件商品)
        // Cumulative campaigns apply only one section, and the multiplier comes from cumulate on
        // that section's line. If cumulate returns 2, every additional product count is doubled.
        if (campaign.isCumulative()) {// 叠加满足
            CampaignSection campaignSection = findFirstMatch(campaignSections, totalCanUseDiscountPrice,
                    totalCanUseDiscountCount);
            // This holds only when assertions are enabled; otherwise a null section fails on the
            // next line.
            assert campaignSection != null;
            int times = campaignSection.getConditionType().cumulate(campaignSection.getLine(),
                    totalCanUseDiscountPrice, totalCanUseDiscountCount);
            // Both branches add the additional packs; force-participation only adds the price
            // handling before it.
            if (discountType.isForceParticipate()) {// 影响的是价格且为所有商品参与打折(这里针对叠加只取参数的第一个)
                if (discountType.isAffectPrice()) {
                    finalAmount = discountType.handlePrice(participatePacks, campaignSection, totalCanUseDiscountPrice, times,
                            finalPriceMap, preFinalPriceMap);
                }
                affectAdditionalPacks(campaign, additionalPacks, campaignSection, times,sourceChannel);
            } else {
                affectAdditionalPacks(campaign, additionalPacks, campaignSection, times,sourceChannel);
            }
        } else {// 不叠加满足
            // Every matched section contributes its additional packs with times 1, but handlePrice
            // runs only for the first section in list order, so at most one price reduction is
            // applied.
            boolean first = true;
            for (CampaignSection campaignSection : campaignSections) {
                int times = 1;
                if (discountType.isForceParticipate()) {// 影响的是价格且为所有商品参与打折(这里针对不能叠加只取参数的第一个)
                    if (first) {
                        first = false;
                        if (discountType.isAffectPrice()) {
                            finalAmount = discountType.handlePrice(participatePacks, campaignSection,
                                    totalCanUseDiscountPrice, times, finalPriceMap, preFinalPriceMap);
                        }
                    }
                    affectAdditionalPacks(campaign, additionalPacks, campaignSection, times,sourceChannel);
                } else {
                    affectAdditionalPacks(campaign, additionalPacks, campaignSection, times,sourceChannel);
                }
            }
        }
        // The participated flag is true, and the result carries the copied price map and the
        // possibly reduced final amount.
        return new CampaignResult.DefaultCampaignResultImpl(campaign,true, participatePacks, totalCanUseDiscountPrice,
                finalPriceMap, nonParticipatePacks, finalAmount, additionalPacks);
    }

    /**
     * 活动影响的附加赠品与加价购商品
     * 
     * @param campaign
     * @param additionalPacks
     * @param campaignSection
     * @param times
     */
    private void affectAdditionalPacks(Campaign campaign, Collection<ProductPack> additionalPacks,
                                       CampaignSection campaignSection, int times, Channel sourceChannel) {
        List<CampaignSectionProduct> campaignSectionProducts = campaignSection.getCampaignSectionProducts();
        // A section with no product list contributes nothing.
        if(campaignSectionProducts==null){
            return;
        }
        List<Long> productIds = Lists.newArrayList();
        for (CampaignSectionProduct temp : campaignSectionProducts) {
            productIds.add(temp.getAdditionalProductId());
        }
        // Spvs for every listed product id, including any null ids, load in one batch call.
        Map<Long, List<Spv>> spvMap = spvService.mapByProductId(productIds);
        for (CampaignSectionProduct campaignSectionProduct : campaignSectionProducts) {
            Long additionalProductId = campaignSectionProduct.getAdditionalProductId();
            // Entries with no product id are skipped without a warning.
            if (additionalProductId != null) {// 单品活动，也可能会有附加商品
                Product additionalProduct = productService.getById(additionalProductId);//productId and product
                List<Spv> spvs = spvMap.get(additionalProductId);
                // The first entry whose product exists and has spvs yields exactly one pack, and
                // the return then ignores the remaining entries. Entries that cannot be resolved
                // only log a warning, and the loop tries the next one.
                if (additionalProduct != null && CollectionUtils.isNotEmpty(spvs)) {
                    DefaultProductPackImpl additionalPack = new DefaultProductPackImpl();
                    // The first spv of the product stands for the whole additional pack.
                    additionalPack.setSpvId(spvs.get(0).getId());
                    BigDecimal additionalProductPrice = campaignSectionProduct.getAdditionalProductPrice();
                    // The section's configured price wins; otherwise the product's own price is
                    // used.
                    if (additionalProductPrice == null) {
                        additionalPack.setFactProductPrice(additionalProduct.getPrice());
                    } else {
                        additionalPack.setFactProductPrice(additionalProductPrice);
                    }
                    DiscountType discountType = campaign.getDiscountType();
                    // Only GIFT and CHEAPEN_OTHER set a source; any other discount type leaves the
                    // pack's default source.
                    if (discountType == DiscountType.GIFT) {
                        additionalPack.setSource(CartPackSource.GIFT);
                    } else if (discountType == DiscountType.CHEAPEN_OTHER) {
                        additionalPack.setSource(CartPackSource.CHEAPEN_OTHER);
                    }
                    // The configured count is scaled by times, so 2 items at times 3 become a pack
                    // of 6.
                    additionalPack.setCount(campaignSectionProduct.getAdditionalProductCount() * times);
                    additionalPacks.add(additionalPack);
                    return;
                }
                logger.warn("活动指定的额外商品" + additionalProductId + "不存在");
            }
        }
    }

    private static CampaignResult empty(Campaign campaign, Collection<ProductPack> noStatisticPacks,
                                        Map<ProductPack, BigDecimal> preFinalPriceMap) {
        // Used when nothing participates: the flag is false, the totals are zero, the
        // non-participating packs are kept, and the incoming prices pass through.
        return new CampaignResult.DefaultCampaignResultImpl(campaign,false, Lists.<ProductPack> newArrayList(),
                BigDecimal.ZERO, preFinalPriceMap, noStatisticPacks, BigDecimal.ZERO, Lists.<ProductPack> newArrayList());
    }

    @Override
    public List<Campaign> getCampaigns() {
        return dao.getCampaigns();
    }

    @Override
    public List<Campaign> getGlobalCampaignList(CampaignCondition condition) {
        return null;
    }

    @Override
    public List<Campaign> getByCondition(CampaignCondition condition) {
        // 全场有效的特殊处理
        if (condition.getCategoryId() == null && condition.getProductId() == null) {
            return dao.getByCondition(condition);
        }
        // Conditions whose toString() values are equal share one cache entry.
        String key = condition.toString();
        List<Long> ids = redisService.get(key, new TypeReference<List<Long>>() {
        }.getType());
        List<Campaign> list = null;
        // Null means a cache miss, while a cached empty list means no campaigns match and returns
        // without a DAO query.
        if (ids != null) {
            if (CollectionUtils.isEmpty(ids)) {
                return Lists.newArrayList();
            } else {
                list = Lists.newArrayList();
                // On a hit, each campaign is loaded by its own DAO call, in the cached id order.
                for (Long id : ids) {
                    list.add(getById(id));
                }
                return list;
            }
        }
        // On a miss, the DAO result is stored as ids only. A null DAO result yields null ids and
        // nothing is cached.
        list = getByProductIdAndCategoryId(condition);
        ids = fetchCampaignListIds(list);
        if (ids != null) {
            redisService.set(key, ids);
        }
        return list;
    }

    private List<Long> fetchCampaignListIds(List<Campaign> campaigns) {
        // A null input gives null, which getByCondition uses to skip caching; otherwise the ids
        // keep the list order.
        List<Long> ids = null;
        if (campaigns != null) {
            ids = Lists.newArrayList();
            for (Campaign campaign : campaigns) {
                ids.add(campaign.getId());
            }
        }
        return ids;
    }

    public Campaign getById(Long id) {
        return dao.getCampaignById(id);
    }

    @Override
    public List<Campaign> getByProductIdAndCategoryId(CampaignCondition condition) {
        return dao.getByProductIdAndCategoryId(condition);
    }

    @Override
    public List<Campaign> getAvailableCampaigns(AccessWay accessWay) {
        return dao.getAvailableCampaigns(accessWay);
    }

    @Override
    public List<Campaign> getAvailableCampaigns(AccessWay accessWay, MemberLevel memberLevel) {
        return dao.getAvailableCampaigns(accessWay, memberLevel);
    }

    @Override
    public Campaign create(Campaign obj) {
        return dao.create(obj);
    }

    @Override
    public Campaign getCampaignById(Long id) {
        return dao.getCampaignById(id);
    }

    @Override
    public Campaign getCampaignDetailById(Long id) {
        return null;
    }

    @Override
    public List<Campaign> getFirstApprovalCampaign(PendingCampaignCondition cond) {
        // Type 1 returns approved campaigns and type 0 returns pending ones; a null or any other
        // type returns null.
        Integer type = cond.getType();
        if (null == type)
            return null;
        if (1 == type) {
            return dao.getFirstApprovaledCampaign();
        } else if (0 == type) {
            return dao.getFirstPendingCampaign();
        }
        return null;
    }

    @Override
    public List<Campaign> getSecondApprovalCampaign(PendingCampaignCondition cond) {
        // Same type mapping as getFirstApprovalCampaign, but for the second approval stage.
        Integer type = cond.getType();
        if (null == type)
            return null;
        if (1 == type) {
            return dao.getSecondApprovaledCampaign();
        } else if (0 == type) {
            return dao.getSecondPendingCampaign();
        }
        return null;
    }

    @Override
    public BigDecimal getAdditionalPackPrice(Long productId, MemberLevel level) {
        // The price depends on both the product and the member level and is delegated to the DAO.
        return dao.getAdditionalPackPrice(productId, level);
    }

    @Override
    public Boolean offLine(Long id) {
        return null;
    }

    @Override
    public Boolean create(AddCampaign domain) {
        return null;
    }

    @Override
    public List<ProductPack> getAdditionalPacks(List<CampaignHandler> handlers, Channel channel) {
        return null;
    }

    @Override
    public List<CampaignResult> match(List<CampaignHandler> handlers, List<? extends ProductPack> productPacks,
                                      Channel channel) {
        return null;
    }
}
