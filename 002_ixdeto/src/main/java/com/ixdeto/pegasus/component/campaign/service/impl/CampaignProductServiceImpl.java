/*
 * Manages the products, SKUs and categories bound to a campaign, mostly by passing calls to
 * CampaignProductDao, with three pieces of logic added. For a campaign code it picks which stored
 * campaign to read, the live one or the temp one from CampaignTempService, and which binding type
 * to read: SKU for OFF and PANIC_BUY discounts, PRODUCT otherwise. It sorts products offered for a
 * campaign into buckets by looking each code up through the merchandise services. For discount and
 * panic-buy listings it loads the campaign detail, takes the factor from the first campaign
 * section and fills each row's source price and campaign price through buildCampaignProduct.
 */
package com.ixdeto.pegasus.component.campaign.service.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.campaign.AddCampaignProduct;
import com.ixdeto.pegasus.component.campaign.AddCampaignSectionProduct;
import com.ixdeto.pegasus.component.campaign.ApprovalState;
import com.ixdeto.pegasus.component.campaign.Campaign;
import com.ixdeto.pegasus.component.campaign.CampaignProduct;
import com.ixdeto.pegasus.component.campaign.CampaignProductInfo;
import com.ixdeto.pegasus.component.campaign.CampaignSection;
import com.ixdeto.pegasus.component.campaign.CampaignState;
import com.ixdeto.pegasus.component.campaign.FactorTypeEnum;
import com.ixdeto.pegasus.component.campaign.FilterCampaignProductCond;
import com.ixdeto.pegasus.component.campaign.ProductSkuCategoryState;
import com.ixdeto.pegasus.component.campaign.dao.CampaignProductDao;
import com.ixdeto.pegasus.component.campaign.service.CampaignProductService;
import com.ixdeto.pegasus.component.campaign.service.CampaignService;
import com.ixdeto.pegasus.component.campaign.service.CampaignTempService;
import com.ixdeto.pegasus.component.discount.DiscountType;
import com.ixdeto.pegasus.merchandise.service.McOpProductService;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.merchandise.vo.OpProductVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.support.exception.BusinessLogicNotExpectedException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CampaignProductServiceImpl implements CampaignProductService {
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private CampaignProductDao dao;
    @Autowired
    private CampaignService campaignService;
    @Autowired
    private CampaignTempService campaignTempService;
    @Autowired
    private McPcsSkuService mcPcsSkuService;
    @Autowired
    private McOpProductService mcOpProductService;

    @Override
    public CampaignProduct create(CampaignProduct obj) {
        return dao.create(obj);
    }

    @Override
    public Boolean create(List<CampaignProduct> objs) {
        // True only when the DAO reports at least one row created, so an empty batch yields false.
        return dao.create(objs) > 0;
    }

    @Override
    public List<Map<String, Object>> getMutexProduct(List<CampaignProduct> list, List<Map<String, Object>> mutexCampaignIds) {
        return dao.isExistsMutexProduct(list, mutexCampaignIds);
    }

    @Override
    public List<Map<String, Object>> getMutexCategory(List<CampaignProduct> list, List<Map<String, Object>> mutexCampaignIds) {
        return dao.isExistsMutexProduct(list, mutexCampaignIds);
    }

    @Override
    public List<Map<String, Object>> getExistsCategoryList(List<Map<String, Object>> mutexCampaignIds) {
        return dao.getExistsCategoryList(mutexCampaignIds);
    }

    @Override
    public List<Map<String, Object>> getExistsCategoryListBySkuCode(List<Map<String, Object>> mutexCampaignIds) {
        return dao.getExistsCategoryListBySkuCode(mutexCampaignIds);
    }

    @Override
    public List<Long> getSelectedNoBlackCategoryListByProductIds(List<Long> productIds, List<Map<String, Object>> mutexCampaignIds) {
        return dao.getSelectedCategoryListNoBlack(productIds, mutexCampaignIds);
    }

    @Override
    public List<Long> getSelectedNoBlackCategoryListBySkuCodes(List<String> skuCodes, List<Map<String, Object>> mutexCampaignIds) {
        return dao.getSelectedNoBlackCategoryListBySkuCodes(skuCodes, mutexCampaignIds);
    }

    @Override
    public Boolean getByType(Long id, Integer type, Integer temp) {
        // Reduces the DAO's matching count to a yes/no answer: any count above zero is true.
        return dao.getDataByType(id, type, temp) > 0;
    }

    @Override
    public Boolean deleteByCampaignId(Long campaignId, Boolean isTemp) {
        // isTemp is unboxed here, so a null value throws NullPointerException; true maps to 1 and
        // false to 0 for the DAO.
        Integer temp = isTemp ? 1 : 0;
        // The check is >= 0, so a delete that matches no rows still reports true.
        return dao.deleteByCampaignId(campaignId, temp) >= 0;
    }

    @Override
    public Boolean deleteByCampaignId(Long campaignId, Boolean includeProductFlag, Boolean excludeProductFlag) {
        return dao.deleteByCampaignId(campaignId, includeProductFlag, excludeProductFlag) >= 0;
    }

    @Override
    public Boolean changeCampaignId(Long oldId, Long newId, Boolean isTemp) {
        // Same 1/0 temp mapping as the delete; moving zero rows still returns true because of the
        // >= 0 check.
        return dao.changeCampaignId(oldId, newId, isTemp ? 1 : 0) >= 0;
    }

    /**
     * Chooses the stored version of the campaign that holds the current bindings, then reads them
     * with the binding type that fits its discount type. For example, an ONLINE campaign whose
     * approval state is neither passed nor rejected is reloaded from the temp service, and its
     * temp id and isTemp=true are used for the query.
     */
    @Override
    public List<CampaignProduct> getCampaignProductByCode(String code) {
        Campaign campaign = campaignService.getCampaignByCode(code);
        Integer stateId = campaign.getState().getId();

        Long campaignId;
        Boolean isTemp = false;
        if (stateId.equals(CampaignState.WAIT_FOR_ONLINE.getId())) {
            campaignId = campaign.getId();
        } else if (stateId.equals(CampaignState.ONLINE.getId())
            || stateId.equals(CampaignState.OFFLINE.getId())) {
            // 判断是否拥有历史版本 and 审核状态
            Integer approvalStateId = campaign.getApprovalState().getId();
            // Once an approval decision exists, passed or rejected, the live rows are read. Any
            // other approval state sends the read to the temp campaign record.
            if (approvalStateId.equals(ApprovalState.APPROVAL_PASS.getId())
                || approvalStateId.equals(ApprovalState.APPROVE_NOT_PASS.getId())) {
                campaignId = campaign.getId();
            } else {
                isTemp = true;
                campaign = campaignTempService.getCampaignByCode(code);
                campaignId = campaign.getId();
            }
        } else {
            // Only waiting-for-online, online and offline campaigns are served; every other state
            // is rejected.
            throw new BusinessLogicNotExpectedException("活动状态有误");
        }
        // The discount type comes from whichever campaign was selected above, so it is the temp
        // record's type when the temp branch ran.
        Integer discountType = campaign.getDiscountType().getId();
        // OFF and PANIC_BUY campaigns are bound per SKU, all other discount types per product.
        if (discountType.equals(DiscountType.OFF.getId()) || discountType.equals(DiscountType.PANIC_BUY.getId())) {
            return dao.getProductByCampaignId(campaignId, CampaignProduct.BindingType.SKU.getId(), isTemp);
        } else {
            return dao.getProductByCampaignId(campaignId, CampaignProduct.BindingType.PRODUCT.getId(), isTemp);
        }
    }

    @Override
    public List<CampaignProduct> getProductListByCampaignId(Long campaignId, Boolean temp) {
        return this.dao.getProductListByCampaignId(campaignId, temp);
    }

    @Override
    public List<CampaignProductInfo> getProductListByCampaignId(Long campaignId, Boolean temp, Boolean isBlackList) {
        return this.dao.getProductListByCampaignId(campaignId, temp, isBlackList);
    }

    @Override
    public List<CampaignProductInfo> getSkuListByCampaignId(Long campaignId, Boolean temp, Boolean isBlackList) {
        Campaign campaignDetail;
        // temp is unboxed, so it must not be null; it selects the temp service or the live service
        // for the campaign detail.
        if (temp) {
            campaignDetail = campaignTempService.getCampaignDetailById(campaignId);
        } else {
            campaignDetail = campaignService.getCampaignDetailById(campaignId);
        }
        if (campaignDetail == null) {
            throw new BusinessLogicNotExpectedException("未找到编号为" + campaignId + "所对应的活动信息");
        }
        // Prices are only worked out when rows exist. The campaign-level factor type is used as
        // stored, together with the factor of the first section.
        List<CampaignProductInfo> skuList = this.dao.getSkuListByCampaignId(campaignId, temp, isBlackList);
        if (CollectionUtils.isNotEmpty(skuList)) {
            //折扣类型
            Integer factorType = campaignDetail.getFactorType();
            CampaignSection section = getCampaignSection(campaignDetail);
            BigDecimal factor = section.getFactor();
            skuList = buildCampaignProduct(skuList, factorType, factor);
        }
        return skuList;
    }

    /**
     * Only the first section counts for pricing. A null or empty section list throws instead of
     * returning null.
     */
    private CampaignSection getCampaignSection(Campaign campaignDetail) {
        List<CampaignSection> campaignSections = campaignDetail.getCampaignSections();
        if (CollectionUtils.isEmpty(campaignSections)) {
            throw new BusinessLogicNotExpectedException("未找到活动的优惠区间");
        }
        CampaignSection section = campaignSections.get(0);
        return section;
    }

    /**
     * Sorts the offered products into four lists and returns them under fixed keys. When the input
     * list is null or empty, the map comes back with no keys at all, so callers must handle
     * missing keys.
     */
    @Override
    public Map<String, List<AddCampaignProduct>> filterCampaignProduct(FilterCampaignProductCond cond) {
        List<AddCampaignProduct> productList = cond.getProductList();
        Map<String, List<AddCampaignProduct>> result = new HashMap<>();
        if (CollectionUtils.isNotEmpty(productList)) {
            //非法产品列表
            List<AddCampaignProduct> illegalProductList = Lists.newArrayList();
            //跨境标志已经不满足条件的产品列表
            List<AddCampaignProduct> unFitList = Lists.newArrayList();
            //跨境标志满足条件且和活动类型一致的且加入黑名单为false的放在这个列表
            List<AddCampaignProduct> fitIncludeList = Lists.newArrayList();
            //跨境标志满足条件且和活动类型一致的且加入黑名单为true的放在这个列表
            List<AddCampaignProduct> fitExcludeList = Lists.newArrayList();
            Integer crossBorderFlag = cond.getCrossBorderFlag();
            Integer discountType = cond.getDiscountType();
            // Discount and panic-buy campaigns carry SKU codes, so each code is looked up as a
            // SKU; other types look codes up as products.
            if (discountType.equals(DiscountType.OFF.getId()) || discountType.equals(DiscountType.PANIC_BUY.getId())) {
                for (AddCampaignProduct item : productList) {
                    PcsSkuVO pcsSkuVO = mcPcsSkuService.findByCode(item.getBindingCode());
                    // An unknown code, or a record without an id, goes to the illegal list and
                    // gets no cross-border or blacklist check.
                    if (pcsSkuVO == null || pcsSkuVO.getId() == null) {
                        illegalProductList.add(item);
                    } else if (!pcsSkuVO.getCrossBorderFlag().equals(crossBorderFlag)) {
                        unFitList.add(item);
                    } else {
                        Integer blackList = item.getBlackList();
                        // Only an explicit blackList of 0 counts as an include; null or any other
                        // value goes to the exclude list. For example, an item with blackList null
                        // lands in fitExcludeList.
                        if (blackList != null && blackList.equals(0)) {
                            fitIncludeList.add(item);
                        } else {
                            fitExcludeList.add(item);
                        }
                    }
                }
            } else {
                for (AddCampaignProduct item : productList) {
                    OpProductVO productVO = mcOpProductService.findProductByCode(item.getBindingCode());
                    if (productVO == null || productVO.getId() == null) {
                        illegalProductList.add(item);
                    } else {
                        // Writes the resolved product id back onto the caller's item, so the items
                        // in the returned lists carry their binding id. The SKU branch does not
                        // set it.
                        item.setBindingId(productVO.getId());
                        // A true answer from the product service puts the item in the unfit list,
                        // and such items skip the blacklist split.
                        Boolean unFitFlag = mcOpProductService.getCrossBorderFlagListByCode(item.getBindingCode(), crossBorderFlag);
                        if (unFitFlag) {
                            unFitList.add(item);
                        } else {
                            Integer blackList = item.getBlackList();
                            if (blackList != null && blackList.equals(0)) {
                                fitIncludeList.add(item);
                            } else {
                                fitExcludeList.add(item);
                            }
                        }
                    }
                }
            }
            // These key names are what callers read from the map.
            result.put("illegalList", illegalProductList);
            result.put("unFitList", unFitList);
            result.put("fitIncludeList", fitIncludeList);
            result.put("fitExcludeList", fitExcludeList);
        }
        return result;
    }

    /**
     * Same lookup as the product branch of filterCampaignProduct, for section products: codes are
     * always resolved as products, whatever the discount type, and there is no blacklist split.
     * The result has three lists, under keys that differ from filterCampaignProduct's, such as
     * "illegalProductList" rather than "illegalList".
     */
    @Override
    public Map<String, List<AddCampaignSectionProduct>> filterCampaignSectionProduct(FilterCampaignProductCond cond) {
        List<AddCampaignSectionProduct> sectionProductList = cond.getSectionProductList();
        Map<String, List<AddCampaignSectionProduct>> result = new HashMap<>();
        if (CollectionUtils.isNotEmpty(sectionProductList)) {
            //非法产品列表
            List<AddCampaignSectionProduct> illegalProductList = Lists.newArrayList();
            //合法的产品列表
            List<AddCampaignSectionProduct> productList = Lists.newArrayList();
            //跨境标志已经不满足条件的产品列表
            List<AddCampaignSectionProduct> unFitList = Lists.newArrayList();
            Integer crossBorderFlag = cond.getCrossBorderFlag();
            for (AddCampaignSectionProduct item : sectionProductList) {
                OpProductVO productVO = mcOpProductService.findProductByCode(item.getProductCode());
                if (productVO == null || productVO.getId() == null) {
                    illegalProductList.add(item);
                } else {
                    // The resolved product id is written back onto the caller's item before the
                    // cross-border check.
                    item.setProductId(productVO.getId());
                    Boolean unFitFlag = mcOpProductService.getCrossBorderFlagListByCode(item.getProductCode(), crossBorderFlag);
                    if (unFitFlag) {
                        unFitList.add(item);
                    } else {
                        productList.add(item);
                    }
                }
            }
            result.put("illegalProductList", illegalProductList);
            result.put("productList", productList);
            result.put("unFitList", unFitList);
        }
        return result;
    }

    @Override
    public List<String> getSkuCodeListByCampaignId(Long campaignId, Boolean temp) {
        return this.dao.getSkuCodeListByCampaignId(campaignId, temp);
    }

    /**
     * 返回活动的商品或sku列表，折扣及抢购活动会计算活动价
     */
    @Override
    public List<CampaignProductInfo> getProductSkuListByCampaignId(Long campaignId, Boolean temp, Boolean isBlackList) {
        // A missing campaign detail throws, so callers never get an empty list for an unknown id.
        Campaign campaignDetail;
        if (temp) {
            campaignDetail = campaignTempService.getCampaignDetailById(campaignId);
        } else {
            campaignDetail = campaignService.getCampaignDetailById(campaignId);
        }
        if (campaignDetail == null) {
            throw new BusinessLogicNotExpectedException("未找到编号为" + campaignId + "所对应的活动信息");
        }
        // Rows are fetched before the discount type is checked; for types other than OFF and
        // PANIC_BUY they are returned without any price set.
        List<CampaignProductInfo> productSkuList = this.dao.getProductOrSkuListByCampaignId(campaignId, temp, isBlackList);
        Integer discountType = campaignDetail.getDiscountType().getId();
        if ((discountType.equals(DiscountType.OFF.getId()) || discountType.equals(DiscountType.PANIC_BUY.getId()))
                && CollectionUtils.isNotEmpty(productSkuList)) {
            //折扣类型
            Integer factorType = campaignDetail.getFactorType();
            CampaignSection section = getCampaignSection(campaignDetail);
            // A campaign factor type of -1 hands the choice to the first section. For example,
            // campaign -1 with a section of type DISCOUNT is priced as DISCOUNT. A section without
            // a factor type throws.
            if(factorType == -1){
                //折扣类型由优惠区间决定
                FactorTypeEnum factorTypeEnum = section.getFactorType();
                if(factorTypeEnum == null){
                    throw new BusinessLogicNotExpectedException("活动优惠区间不正确");
                }
                factorType = factorTypeEnum.getId();
            }
            BigDecimal factor = section.getFactor();
            productSkuList = buildCampaignProduct(productSkuList, factorType, factor);
        }
        return productSkuList;
    }

    /**
     * 商品及sku，分类是否存在，并返回状态
     */
    @Override
    public ProductSkuCategoryState hasProductSkuCategory(Long id, Boolean temp) {
        // Scans every binding once and raises a flag for each kind it sees. PRODUCT and SKU rows
        // set the include or exclude flag according to their blacklist value, and CATEGORY rows
        // set hasCategory. With no rows, all three flags stay false.
        List<CampaignProduct> productSkuCategoryList = this.dao.getProductSkuCategoryByCampaignId(id, temp);
        Boolean hasIncludeProductSku = false;
        Boolean hasExcludeProductSku = false;
        Boolean hasCategory = false;
        if (CollectionUtils.isNotEmpty(productSkuCategoryList)) {
            for (CampaignProduct item : productSkuCategoryList) {
                Integer bindingType = item.getBindingType().getId();
                Boolean blacklist = item.isBlacklist();
                //包含商品及sku
                if (bindingType.equals(CampaignProduct.BindingType.PRODUCT.getId()) || bindingType.equals(CampaignProduct.BindingType.SKU.getId())) {
                    if (blacklist) {
                        hasExcludeProductSku = true;
                    } else if (!blacklist) {
                        hasIncludeProductSku = true;
                    }
                } else if (item.getBindingType().getId().equals(CampaignProduct.BindingType.CATEGORY.getId())) {//包含分类
                    hasCategory = true;
                }
            }
        }
        ProductSkuCategoryState state = new ProductSkuCategoryState();
        state.setHasIncludeProductSku(hasIncludeProductSku);
        state.setHasExcludeProductSku(hasExcludeProductSku);
        state.setHasCategory(hasCategory);
        return state;
    }

    /**
     * 构建sku及商品信息
     */
    private List<CampaignProductInfo> buildCampaignProduct(List<CampaignProductInfo> productSkuList, Integer factorType, BigDecimal factor) {
        // Changes the given items in place and returns the same list. A factorType that matches
        // none of the four branches leaves every item untouched.
        if (CollectionUtils.isNotEmpty(productSkuList)) {
            //折扣
            if (factorType.equals(FactorTypeEnum.DISCOUNT.getId())) {
                for (CampaignProductInfo item : productSkuList) {
                    item.setFactor(factor);
                    BigDecimal salesPrice = item.getSalesPrice();
                    // The discount price is worked out only from a positive sales price. The ratio
                    // factor/10 is first rounded to two decimals, and the product is rounded
                    // again. Example: sales 99.99 with factor 8.5 gives a ratio of 0.85, so
                    // 84.9915, stored as 84.99. Factor 8.75 gives a ratio rounded to 0.88.
                    if (salesPrice != null && salesPrice.compareTo(BigDecimal.ZERO) > 0) {
                        item.setSourcePrice(salesPrice.toString());
                        //公式：销售价*（折扣/10）
                        BigDecimal discountPrice = salesPrice.multiply(factor.divide(new BigDecimal(10), 2, RoundingMode.HALF_UP)).setScale(2, RoundingMode.HALF_UP);
                        item.setPrice(discountPrice.toString());
                    } else {
                        //原价信息
                        String skusourcePrice = item.getSourcePrice();
                        // Used when there is no positive sales price. The source price may hold
                        // several prices separated by "/", and each one is discounted on its own.
                        // Example: "100/200" with factor 8 gives "80.00/160.00". A part that is
                        // not a number makes the BigDecimal constructor throw
                        // NumberFormatException.
                        if (StringUtils.isNotEmpty(skusourcePrice)) {
                            String[] priceList = skusourcePrice.split("/");
                            StringBuilder sb = new StringBuilder();
                            for (String s : priceList) {
                                sb.append(new BigDecimal(s).multiply(factor.divide(new BigDecimal(10), 2, RoundingMode.HALF_UP)).setScale(2, RoundingMode.HALF_UP)).append("/");
                            }
                            // Cuts off the "/" that the loop appends after the last price.
                            item.setPrice(sb.substring(0, sb.lastIndexOf("/")));
                        }
                    }
                    // Output factor type 1 marks rows priced by a discount ratio; the amount
                    // branches below write 2.
                    item.setFactorType(1);
                }
            } else if (factorType.equals(FactorTypeEnum.FIXED_AMOUNT.getId())) {
                //固定
                for (CampaignProductInfo item : productSkuList) {
                    item.setFactor(factor);
                    // Every item gets the same campaign price, which is the section's factor
                    // itself, whatever its sales price.
                    item.setPrice(factor.toString());
                    item.setFactorType(2);
                    BigDecimal salesPrice = item.getSalesPrice();
                    if (salesPrice != null && salesPrice.compareTo(BigDecimal.ZERO) > 0) {
                        item.setSourcePrice(salesPrice.toString());
                    }
                }
            } else if (factorType.equals(FactorTypeEnum.DIFFERENT_AMOUNT.getId())) {
                for (CampaignProductInfo item : productSkuList) {
                    // Each row's own factor is already the final price, so it is copied to price
                    // unchanged, and the section factor is ignored.
                    BigDecimal discountPrice = item.getFactor();
                    item.setPrice(discountPrice.toString());
                    item.setFactorType(2);
                    BigDecimal salesPrice = item.getSalesPrice();
                    if (salesPrice != null && salesPrice.compareTo(BigDecimal.ZERO) > 0) {
                        item.setSourcePrice(salesPrice.toString());
                    }
                }
            } else if (factorType.equals(FactorTypeEnum.DIFFERENT_DISCOUNT.getId())) {
                // The discount ratio comes from each row's factor, rounded the same way as in
                // DISCOUNT. Rows without a positive sales price keep no price, because there is no
                // "/" source-price fallback here.
                for (CampaignProductInfo item : productSkuList) {
                    //原价信息
                    BigDecimal salesPrice = item.getSalesPrice();
                    if (salesPrice != null && salesPrice.compareTo(BigDecimal.ZERO) > 0) {
                        item.setSourcePrice(salesPrice.toString());
                        BigDecimal discountPrice = salesPrice.multiply(item.getFactor().divide(new BigDecimal(10), 2, RoundingMode.HALF_UP)).setScale(2, RoundingMode.HALF_UP);
                        item.setPrice(discountPrice.toString());
                    }
                    item.setFactorType(1);
                }
            }
        }
        return productSkuList;
    }

    @Override
    public List<CampaignProduct> getProductSkuCategoryByCampaignId(Long id, Boolean temp) {
        return this.dao.getProductSkuCategoryByCampaignId(id, temp);
    }

    /**
     * Prints s=1.60: 8 divided by 10 at scale 2 gives 0.80, and 2.00 times 0.80 gives 1.6000,
     * which is rounded to 1.60.
     */
    public static void main(String[] args) {
        BigDecimal s = new BigDecimal("2.00").multiply(new BigDecimal("8").divide(new BigDecimal(10), 2, RoundingMode.HALF_UP)).setScale(2, RoundingMode.HALF_UP);
        System.out.println("s=" + s);
    }
}
