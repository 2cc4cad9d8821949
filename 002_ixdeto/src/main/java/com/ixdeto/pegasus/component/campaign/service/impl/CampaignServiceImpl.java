/*
 * Prices the cart once per campaign handler. The public match calls the private match for each
 * handler with the same unchanged pack list, so campaigns never see each other's results. The
 * private match splits the packs using productIds and takesPart, sums price and pieces, and picks
 * a section. It then derives the final amount for the discount type and spreads that amount over
 * the packs that take part. Lookups delegate to the injected CampaignDao, and SpvService supplies
 * SPVs for added packs.
 */
package com.ixdeto.pegasus.component.campaign.service.impl;

import com.ixdeto.pegasus.component.campaign.Campaign;
import com.ixdeto.pegasus.component.campaign.CampaignHandler;
import com.ixdeto.pegasus.component.campaign.CampaignProduct;
import com.ixdeto.pegasus.component.campaign.CampaignResult;
import com.ixdeto.pegasus.component.campaign.CampaignSection;
import com.ixdeto.pegasus.component.campaign.CampaignSectionProduct;
import com.ixdeto.pegasus.component.campaign.FactorTypeEnum;
import com.ixdeto.pegasus.component.campaign.ProductScope;
import com.ixdeto.pegasus.component.campaign.dao.CampaignDao;
import com.ixdeto.pegasus.component.campaign.service.CampaignService;
import com.ixdeto.pegasus.component.campaign.support.DefaultCampaignImpl;
import com.ixdeto.pegasus.component.channel.Channel;
import com.ixdeto.pegasus.component.discount.DiscountType;
import com.ixdeto.pegasus.component.product.Spv;
import com.ixdeto.pegasus.component.product.pack.ProductPack;
import com.ixdeto.pegasus.component.product.pack.support.DefaultProductPackImpl;
import com.ixdeto.pegasus.component.product.service.SpvService;
import com.ixdeto.support.enums.CartPackSource;
import com.ixdeto.support.mark.HasPrice;
import com.ixdeto.support.util.PriceUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Matches campaigns against a cart. For each campaign the packs that take part are its products'
 * packs (every pack for a GLOBAL campaign; exchanged packs only there; gifts never); its section
 * with the highest line that their price or count reaches applies: CHEAPEN takes the factor off
 * (once per line reached when cumulative), DIC, OFF and PANIC_BUY with a DISCOUNT factor price at
 * factor tenths, OFF and PANIC_BUY with an amount factor price each piece at the factor, GIFT and
 * CHEAPEN_OTHER add the section's products as packs of their first SPV (a product without SPV adds none).
 */
@Service
public class CampaignServiceImpl implements CampaignService {

	/**
	 * Divisor that turns a factor in tenths into a multiplier: a factor of 8 on 200 gives 200 × 8
	 * / 10 = 160.00.
	 */
	private static final BigDecimal TEN = BigDecimal.TEN;

	@Autowired
	private CampaignDao dao;

	@Autowired
	private SpvService spvService;

	@Override
	public Campaign getCampaignByCode(String code) {
		return dao.getCampaignByCode(code);
	}

	@Override
	public Campaign getCampaignDetailById(Long id) {
		return dao.getCampaignDetailById(id);
	}

	/**
	 * Gifts are checked first, so a gift pack never takes part, even in a GLOBAL campaign.
	 */
	private static boolean takesPart(ProductPack pack, Campaign campaign, Set<Long> productIds) {
		if (pack.getSource() == CartPackSource.GIFT) {
			return false;
		}
		if (campaign.getProductScope() == ProductScope.GLOBAL) {
			return pack.getSource() == CartPackSource.RAW || pack.getSource() == CartPackSource.CHEAPEN_OTHER;
		}
		return pack.getSource() == CartPackSource.RAW && productIds.contains(pack.getProductId());
	}

	/**
	 * A non-null productIds list wins, even an empty one. Only otherwise are bindings read, and
	 * only from DefaultCampaignImpl; any other Campaign type yields an empty set here.
	 */
	private static Set<Long> productIds(Campaign campaign) {
		if (campaign.getProductIds() != null) {
			return campaign.getProductIds().stream().collect(Collectors.toSet());
		}
		List<CampaignProduct> bindings = campaign instanceof DefaultCampaignImpl
				? ((DefaultCampaignImpl) campaign).getCampaignProducts() : null;
		if (bindings == null) {
			return Collections.emptySet();
		}
		// Keeps PRODUCT bindings whose blacklist flag is not TRUE, so a null flag counts as
		// allowed; other binding types contribute no ids.
		return bindings.stream().filter(b -> b.getBindingType() == CampaignProduct.BindingType.PRODUCT && !Boolean.TRUE.equals(b.isBlacklist()))
				.map(CampaignProduct::getBindingId).collect(Collectors.toSet());
	}

	private CampaignResult match(Campaign campaign, List<? extends ProductPack> packs) {
		Set<Long> productIds = productIds(campaign);
		List<ProductPack> taking = new ArrayList<>();
		// Each pack lands in exactly one of the two lists, in input order.
		List<ProductPack> others = new ArrayList<>();
		for (ProductPack pack : packs) {
			(takesPart(pack, campaign, productIds) ? taking : others).add(pack);
		}
		BigDecimal total = BigDecimal.ZERO;
		int count = 0;
		// Each taking pack starts at its own price, in cart order; these entries are replaced by
		// shares only if the amount later changes.
		Map<ProductPack, BigDecimal> finalPrices = new LinkedHashMap<>();
		for (ProductPack pack : taking) {
			total = total.add(pack.getPrice());
			count += pack.getCount();
			finalPrices.put(pack, pack.getPrice());
		}
		final BigDecimal price = total;
		final int pieces = count;
		List<CampaignSection> sections = campaign.getCampaignSections() == null ? new ArrayList<>() : campaign.getCampaignSections();
		CampaignSection section = taking.isEmpty() ? null : sections.stream()
				.filter(s -> s.getConditionType().matchCondition(price, pieces, s.getLine()))
				.max(Comparator.comparing(CampaignSection::getLine)).orElse(null);
		List<ProductPack> additional = new ArrayList<>();
		if (section == null) {
			// Unmatched: the final amount equals the total and no packs are added.
			return new CampaignResult.DefaultCampaignResultImpl(campaign, false, taking, total, finalPrices, others, total, additional);
		}
		BigDecimal finalAmount = total;
		DiscountType type = campaign.getDiscountType();
		// A missing factor counts as zero.
		BigDecimal factor = section.getFactor() == null ? BigDecimal.ZERO : section.getFactor();
		if (type == DiscountType.CHEAPEN) {
			// Times stays 1 unless cumulative is exactly TRUE and the line is positive. With a
			// factor of 10, times of 2 and a total of 250 the amount is 230; max keeps the result
			// from going below zero.
			int times = Boolean.TRUE.equals(campaign.isCumulative()) && section.getLine().signum() > 0
					? section.getConditionType().cumulate(section.getLine(), total, count) : 1;
			finalAmount = total.subtract(factor.multiply(BigDecimal.valueOf(times))).max(BigDecimal.ZERO);
		} else if (type == DiscountType.DIC || ((type == DiscountType.OFF || type == DiscountType.PANIC_BUY)
				&& section.getFactorType() != FactorTypeEnum.FIXED_AMOUNT && section.getFactorType() != FactorTypeEnum.DIFFERENT_AMOUNT)) {
			// This branch covers DIC and any OFF or PANIC_BUY section whose factor type is neither
			// FIXED_AMOUNT nor DIFFERENT_AMOUNT.
			finalAmount = total.multiply(factor).divide(TEN, 2, RoundingMode.HALF_UP);
		} else if (type == DiscountType.OFF || type == DiscountType.PANIC_BUY) {
			// A per-piece price capped at the total: a factor of 50 on 3 pieces gives 150, or 120
			// if the packs sum to 120.
			finalAmount = factor.multiply(BigDecimal.valueOf(count)).min(total);
		} else if (type == DiscountType.GIFT || type == DiscountType.CHEAPEN_OTHER) {
			// Here the cart amount stays at the total, and the section's products become extra
			// packs instead.
			@SuppressWarnings("deprecation")
			List<CampaignSectionProduct> products = section.getCampaignSectionProducts();
			if (products != null) {
				for (CampaignSectionProduct p : products) {
					// The SPV lookup runs once per section product, keyed by its additional
					// product id.
					List<Spv> spvs = spvService.mapByProductId(Collections.singletonList(p.getAdditionalProductId())).get(p.getAdditionalProductId());
					if (spvs == null) {
						continue;
					}
					DefaultProductPackImpl pack = new DefaultProductPackImpl();
					pack.setProductId(p.getAdditionalProductId());
					pack.setSpvId(spvs.get(0).getId());
					pack.setCount(p.getAdditionalProductCount());
					// Of the sources added here, CHEAPEN_OTHER is the only one that takesPart
					// accepts, and only for GLOBAL campaigns.
					pack.setFactProductPrice(type == DiscountType.GIFT ? BigDecimal.ZERO : p.getAdditionalProductPrice());
					pack.setSource(type == DiscountType.GIFT ? CartPackSource.GIFT : CartPackSource.CHEAPEN_OTHER);
					pack.setValid(true);
					additional.add(pack);
				}
			}
		}
		finalAmount = finalAmount.setScale(2, RoundingMode.HALF_UP);
		// Shares are computed only when there is a positive total to split and the amount changed;
		// otherwise each pack keeps its own price, which is always the case for GIFT and
		// CHEAPEN_OTHER results.
		if (total.signum() > 0 && finalAmount.compareTo(total) != 0) {
			// sharePrice returns amounts keyed as HasPrice; the cast relies on the keys being the
			// packs passed in.
			for (Map.Entry<HasPrice, BigDecimal> share : PriceUtil.sharePrice(taking, finalAmount).entrySet()) {
				finalPrices.put((ProductPack) share.getKey(), share.getValue());
			}
		}
		return new CampaignResult.DefaultCampaignResultImpl(campaign, true, taking, total, finalPrices, others, finalAmount, additional);
	}

	@Override
	public List<CampaignResult> match(List<CampaignHandler> handlers, List<? extends ProductPack> productPacks, Channel channel) {
		List<CampaignResult> results = new ArrayList<>();
		// One result per handler, in handler order.
		for (CampaignHandler handler : handlers) {
			results.add(match(handler.getCampaign(), productPacks));
		}
		return results;
	}

}
