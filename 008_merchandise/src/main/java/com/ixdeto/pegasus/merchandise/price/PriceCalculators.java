package com.ixdeto.pegasus.merchandise.price;

import com.ixdeto.pegasus.component.discount.DiscountType;
import com.ixdeto.pegasus.merchandise.vo.PriceCalResultVO;
import com.ixdeto.pegasus.merchandise.vo.PsCampaignSectionVO;
import com.ixdeto.pegasus.merchandise.vo.PsCampaignVO;
import com.ixdeto.pegasus.merchandise.vo.PsSpvVO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * The price a shopper sees for one piece. Only campaigns that lower the unit price without a
 * threshold count: OFF takes the first section's factor off the price, PANIC_BUY sells at the
 * factor, and DIC with a zero line multiplies by factor / 10 (8.5 means 85%). Campaigns that
 * depend on the order total (CHEAPEN, GIFT, CHEAPEN_OTHER, DIC with a line) leave the unit price
 * alone. Campaigns do not stack: the lowest price wins. The member discount (a rate such as 0.95)
 * applies to the original price when allowed, and the lower of it and the campaign price is
 * taken, never below zero, rounded to cents.
 */
public class PriceCalculators {

	public static BigDecimal calculateProductDiscountPrice(String productCode, Boolean allowDiscount,
			BigDecimal originalPrice, List<PsCampaignVO> campaigns, BigDecimal discount) {
		return calculate(allowDiscount, originalPrice, campaigns, discount, null);
	}

	public static BigDecimal calculateSpvDiscountPrice(PsSpvVO spv, Boolean allowDiscount, BigDecimal originalPrice,
			List<PsCampaignVO> campaigns, BigDecimal discount) {
		return calculate(allowDiscount, originalPrice, campaigns, discount, null);
	}

	/**
	 * Also adds one result per campaign that changed the price to results, when given.
	 */
	public static BigDecimal calculateSpvDiscountPrice(PsSpvVO spv, Boolean allowDiscount, BigDecimal originalPrice,
			List<PsCampaignVO> campaigns, BigDecimal discount, List<PriceCalResultVO> results) {
		return calculate(allowDiscount, originalPrice, campaigns, discount, results);
	}

	/**
	 * The same rules with the BD (business development) discount in place of the member discount.
	 */
	public static BigDecimal calculateSpvBdDiscountPrice(PsSpvVO spv, Boolean allowBdDiscount, BigDecimal originalPrice,
			List<PsCampaignVO> campaigns, BigDecimal bdDiscount, List<PriceCalResultVO> results) {
		return calculate(allowBdDiscount, originalPrice, campaigns, bdDiscount, results);
	}

	private static BigDecimal calculate(Boolean allowDiscount, BigDecimal originalPrice, List<PsCampaignVO> campaigns,
			BigDecimal discount, List<PriceCalResultVO> results) {
		if (originalPrice == null) {
			return null;
		}
		BigDecimal price = originalPrice;
		if (CollectionUtils.isNotEmpty(campaigns)) {
			for (PsCampaignVO campaign : campaigns) {
				BigDecimal campaignPrice = campaignPrice(originalPrice, campaign);
				if (campaignPrice != null && campaignPrice.compareTo(price) < 0) {
					if (results != null) {
						PriceCalResultVO result = new PriceCalResultVO();
						result.setCampaignId(campaign.getId());
						result.setCampaignName(campaign.getName());
						result.setDiscountTypeId(campaign.getDiscountTypeId());
						result.setBeforePrice(originalPrice);
						result.setAfterPrice(campaignPrice);
						results.add(result);
					}
					price = campaignPrice;
				}
			}
		}
		if (Boolean.TRUE.equals(allowDiscount) && discount != null) {
			BigDecimal memberPrice = originalPrice.multiply(discount);
			if (memberPrice.compareTo(price) < 0) {
				price = memberPrice;
			}
		}
		return price.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
	}

	private static BigDecimal campaignPrice(BigDecimal originalPrice, PsCampaignVO campaign) {
		if (CollectionUtils.isEmpty(campaign.getCampaignSectionList())) {
			return null;
		}
		PsCampaignSectionVO section = campaign.getCampaignSectionList().get(0);
		BigDecimal factor = section.getFactor();
		Integer type = campaign.getDiscountTypeId();
		if (factor == null || type == null) {
			return null;
		}
		if (type.equals(DiscountType.OFF.getId())) {
			return originalPrice.subtract(factor);
		}
		if (type.equals(DiscountType.PANIC_BUY.getId())) {
			return factor;
		}
		boolean noThreshold = section.getLine() == null || section.getLine().signum() <= 0;
		if (type.equals(DiscountType.DIC.getId()) && noThreshold) {
			return originalPrice.multiply(factor).divide(BigDecimal.TEN);
		}
		return null;
	}
}
