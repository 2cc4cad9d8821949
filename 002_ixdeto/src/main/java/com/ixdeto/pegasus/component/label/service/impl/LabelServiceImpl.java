/*
 * Turns oversea status and campaign results into Label objects for display. Product and spv labels
 * come from one batch oversea lookup each. Cart and pack labels come only from reached campaigns,
 * and each campaign's scope and discount type pick a cheapen, discount or gift label from the
 * private builders. Gift labels look up the gift's product and spv to fill in a name and a link
 * built from the access way.
 */
package com.ixdeto.pegasus.component.label.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.ixdeto.pegasus.component.campaign.CampaignResult;
import com.ixdeto.pegasus.component.campaign.ProductScope;
import com.ixdeto.pegasus.component.cart.TempCart;
import com.ixdeto.pegasus.component.channel.Channel;
import com.ixdeto.pegasus.component.discount.DiscountType;
import com.ixdeto.pegasus.component.label.service.LabelService;
import com.ixdeto.pegasus.component.product.Product;
import com.ixdeto.pegasus.component.product.Spv;
import com.ixdeto.pegasus.component.product.pack.ProductPack;
import com.ixdeto.pegasus.component.product.service.OverseaService;
import com.ixdeto.pegasus.component.product.service.ProductService;
import com.ixdeto.pegasus.component.product.service.SpvService;
import com.ixdeto.pegasus.component.util.AccessWay;
import com.ixdeto.pegasus.component.support.Label;
import com.ixdeto.support.util.IdUtil;
import com.ixdeto.support.util.label.LabelLinkUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LabelServiceImpl implements LabelService {

	@Autowired
	private OverseaService overseaService;
	
	@Autowired
	private ProductService productService;
	
	@Autowired
	private SpvService spvService;

	/**
	 * Each call returns a new Label built from fixed text and colours, so changing one label
	 * leaves the others untouched.
	 */
	private Label buildOverSeaLabel() {
		return new Label("海外直邮", "#FFFFFF", "#537371", "本商品由香港发货 ，价格已含税", "#000000", "", 0, true);
	}
	
	/**
	 * The summary is the campaign title and validity follows whether the campaign's condition is
	 * reached; buildDicLabel differs only in its type string.
	 */
	private Label buildCheapenLabel(CampaignResult campaignResult) {
		Label label = new Label();
		label.setType("满减");
		label.setSummary(campaignResult.getCampaignTitle());
		label.setValid(campaignResult.isReach());
		return label;
	}
	
	private Label buildDicLabel(CampaignResult campaignResult) {
		Label label = new Label();
		label.setType("满折");
		label.setSummary(campaignResult.getCampaignTitle());
		label.setValid(campaignResult.isReach());
		return label;
	}
	
	/**
	 * Produces one label per gift pack. Spv ids are gathered first so that products come from a
	 * single mapBySpvIds call, while each spv is still fetched one at a time. A null or empty gift
	 * collection yields an empty list.
	 */
	private Collection<Label> buildGiftLabel(CampaignResult campaignResult, Channel channel, AccessWay accessWay){
		Collection<Label> labels = Lists.newArrayList();
		Collection<ProductPack> gifts = campaignResult.getAdditionalPacks();
		if(CollectionUtils.isNotEmpty(gifts)) {
			List<Long> spvIds = Lists.newArrayList();
			for(ProductPack gift:gifts) {
				spvIds.add(gift.getSpvId());
			}
			Map<Long, Product> productMap = productService.mapBySpvIds(spvIds);
			for(ProductPack gift:gifts) {
				// The product is used below without a null check, so every gift spv id needs an
				// entry in the map returned by mapBySpvIds.
				Product product = productMap.get(gift.getSpvId());
				Spv spv = spvService.getById(gift.getSpvId());
				
				String code = product.getCode();
				// The link uses the sku code only when the spv has exactly one; otherwise it uses
				// the product code. For example, an spv with skus [A, B] links to the product
				// code.
				if(spv != null && CollectionUtils.isNotEmpty(spv.getSkuCodes()) && spv.getSkuCodes().size() == 1) {
					code = (String) spv.getSkuCodes().get(0);
				}
				
				
				// A count of zero or below marks the gift as given out: the type text and summary
				// colour switch, and the label is invalid. Example: count 0 gives an invalid
				// label, while count 3 gives a valid one carrying 3.
				int count = gift.getCount();
				Label label = new Label();
				label.setType(count <= 0 ? "已赠完" : "赠品");
				label.setLink(LabelLinkUtil.getProductLink(code, accessWay));
				label.setSummary(product.getName());
				label.setSummaryColor(count <= 0 ? "#233333" : "#000000");
				label.setValid(count > 0);
				label.setCount(count);
				labels.add(label);
			}
		}
		return labels;
	}

	@Override
	public Map<Product, List<Label>> getProductLabels(Collection<Product> products) {
		// LinkedHashMap keeps entries in the iteration order of products; a product that appears
		// twice keeps a single entry.
		Map<Product, List<Label>> map = Maps.newLinkedHashMap();
		// The get below unboxes the Boolean, so every product needs an entry in this map; a
		// product that isn't oversea gets an empty list.
		Map<Product, Boolean> productsIsOverseaMap = overseaService.mapProductsIsOversea(products);
		for (Product product : products) {
			List<Label> labels = Lists.newArrayList();
			if (productsIsOverseaMap.get(product)) {
				labels.add(buildOverSeaLabel());
			}
			map.put(product, labels);
		}

		return map;
	}

	@Override
	public Map<Spv, List<Label>> getSpvLabels(Collection<Spv> spvs) {
		Map<Spv, List<Label>> map = Maps.newLinkedHashMap();

		// Follows the same pattern as for products: one batch oversea lookup, insertion-ordered
		// results, and an empty list for each spv that isn't oversea.
		Map<Spv, Boolean> spvsIsOverseaMap = overseaService.mapSpvsIsOversea(spvs);
		for (Spv spv : spvs) {
			List<Label> labels = Lists.newArrayList();
			if (spvsIsOverseaMap.get(spv)) {
				labels.add(buildOverSeaLabel());
			}
			map.put(spv, labels);
		}
		return map;
	}

	@Override
	public List<Label> getCartLabels(List<CampaignResult> campaignResults, Channel channel, AccessWay accessWay) {
		List<Label> cartLabels = Lists.newArrayList();
		// Null or empty results give an empty list. MULTI and GLOBAL scopes map each discount type
		// the same way; other scopes and unmatched discount types add nothing.
		if (campaignResults != null && !campaignResults.isEmpty()) {
			int size = campaignResults.size();
			for (int i = 0; i < size; i++) {
				CampaignResult campaignResult = campaignResults.get(i);
				// Because unreached campaigns are skipped, every cheapen or discount label added
				// here has valid set to true.
				if (!campaignResult.isReach()) continue;
				
				ProductScope productScope = campaignResult.getProductScope();
				DiscountType discountType = campaignResult.getDiscountType();
				
				/**
				 * 收集购物车标签
				 * 1.多品活动：满减、满赠、满折
				 * 2.全场活动：满减、满赠、满折
				 */
				if (productScope == ProductScope.MULTI) {
					if (discountType == DiscountType.CHEAPEN) {	//满减
						cartLabels.add(buildCheapenLabel(campaignResult));
					} else if (discountType == DiscountType.GIFT) {	//满赠
						// A gift campaign adds one label per gift, so a campaign with two gift
						// packs adds two labels.
						cartLabels.addAll(buildGiftLabel(campaignResult,channel,accessWay));
					} else if (discountType == DiscountType.DIC) {	//满折
						cartLabels.add(buildDicLabel(campaignResult));
					}
				} else if (productScope == ProductScope.GLOBAL) {
					if (discountType == DiscountType.CHEAPEN) {	//满减
						cartLabels.add(buildCheapenLabel(campaignResult));
					} else if (discountType == DiscountType.GIFT) {	//满赠
						cartLabels.addAll(buildGiftLabel(campaignResult,channel,accessWay));
					} else if (discountType == DiscountType.DIC) {	//满折
						cartLabels.add(buildDicLabel(campaignResult));
					}
				}
			}
		}
		return cartLabels;
	}
	
	@Override
	public List<Label> getLabels(TempCart cart, List<CampaignResult> campaignResults,Channel channel,AccessWay accessWay) {
		// Builds the same list as getCartLabels for the same campaign results, channel and access
		// way.
		List<Label> cartLabels = Lists.newArrayList();
		if (campaignResults != null && !campaignResults.isEmpty()) {
			int size = campaignResults.size();
			for (int i = 0; i < size; i++) {
				CampaignResult campaignResult = campaignResults.get(i);
				if (!campaignResult.isReach()) continue;
				
				ProductScope productScope = campaignResult.getProductScope();
				DiscountType discountType = campaignResult.getDiscountType();
				
				/**
				 * 收集购物车标签
				 * 1.多品活动：满减、满赠、满折
				 * 2.全场活动：满减、满赠、满折
				 */
				if (productScope == ProductScope.MULTI) {
					if (discountType == DiscountType.CHEAPEN) {	//满减
						cartLabels.add(buildCheapenLabel(campaignResult));
					} else if (discountType == DiscountType.GIFT) {	//满赠
						cartLabels.addAll(buildGiftLabel(campaignResult,channel,accessWay));
					} else if (discountType == DiscountType.DIC) {	//满折
						cartLabels.add(buildDicLabel(campaignResult));
					}
				} else if (productScope == ProductScope.GLOBAL) {
					if (discountType == DiscountType.CHEAPEN) {	//满减
						cartLabels.add(buildCheapenLabel(campaignResult));
					} else if (discountType == DiscountType.GIFT) {	//满赠
						cartLabels.addAll(buildGiftLabel(campaignResult,channel,accessWay));
					} else if (discountType == DiscountType.DIC) {	//满折
						cartLabels.add(buildDicLabel(campaignResult));
					}
				}
			}
		}
		return cartLabels;
	}

	@Override
	public List<Label> getLabels(ProductPack productPack, List<CampaignResult> campaignResults, Channel channel,
			AccessWay accessWay) {
		
		// Null or empty results give an empty list. Only reached SINGLE-scope campaigns count, and
		// only when this pack's id is among the ids of the campaign's participating packs.
		List<Label> labels = Lists.newArrayList();
		if (campaignResults != null && !campaignResults.isEmpty()) {
			int size = campaignResults.size();
			for (int i = 0; i < size; i++) {
				CampaignResult campaignResult = campaignResults.get(i);
				if (!campaignResult.isReach()) continue;
				
				ProductScope productScope = campaignResult.getProductScope();
				DiscountType discountType = campaignResult.getDiscountType();
				Collection<ProductPack> participatingPacks = campaignResult.getParticipatingPacks();
				// The ids are compared with productPack.getId() by equals. Example: with
				// participating ids [5, 9], pack 9 gets a label and pack 7 gets none.
				List<Long> ids = IdUtil.toIds(participatingPacks);
				
				/**
				 * 收集商品标签
				 * 单品活动：满减、满赠、满折，仅当该商品参与活动时
				 */
				if (productScope == ProductScope.SINGLE) {
					if (discountType == DiscountType.CHEAPEN) {	//满减
						if (ids.contains(productPack.getId())) {
							labels.add(buildCheapenLabel(campaignResult));
						}
					} else if (discountType == DiscountType.GIFT) {	//满赠
						if (ids.contains(productPack.getId())) {
							// A single-scope gift campaign adds one label for every gift it
							// carries, not one per campaign.
							labels.addAll(buildGiftLabel(campaignResult,channel,accessWay));
						}
					} else if (discountType == DiscountType.DIC) {	//满折
						if (ids.contains(productPack.getId())) {
							labels.add(buildDicLabel(campaignResult));
						}
					}
				}
			}
		}
		return labels;
	}

}
