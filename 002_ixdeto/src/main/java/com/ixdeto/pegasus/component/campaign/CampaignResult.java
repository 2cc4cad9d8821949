/*
 * Exposes one campaign's outcome through plain getters, plus default methods that derive the
 * title, scope, discount type and saving. The nested DefaultCampaignResultImpl stores the eight
 * constructor values in final fields. The three campaign-derived defaults call getCampaign()
 * first, so they need a non-null campaign.
 */
package com.ixdeto.pegasus.component.campaign;

import com.ixdeto.pegasus.component.discount.DiscountType;
import com.ixdeto.pegasus.component.product.pack.ProductPack;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

/**
 * What a campaign did to a cart: the packs that took part and those that did not, whether its
 * threshold was reached, the price of the taking part packs before (totalPrice) and after
 * (finalAmount), each pack's final price, and the packs it adds (gifts, exchanges).
 */
public interface CampaignResult {

	Campaign getCampaign();

	boolean isReach();

	Collection<ProductPack> getParticipatingPacks();

	Collection<ProductPack> getNonParticipatingPacks();

	BigDecimal getTotalPrice();

	BigDecimal getFinalAmount();

	Map<ProductPack, BigDecimal> getFinalPriceMap();

	Collection<ProductPack> getAdditionalPacks();

	default String getCampaignTitle() {
		// The title comes from the campaign's description, not its name. A null campaign throws
		// NullPointerException here.
		return getCampaign().getDescription();
	}

	default ProductScope getProductScope() {
		return getCampaign().getProductScope();
	}

	default DiscountType getDiscountType() {
		return getCampaign().getDiscountType();
	}

	/**
	 * What the campaign saved: the price before less the price after, zero when not reached.
	 */
	default BigDecimal getSavedPrice() {
		// Any one of the three guards gives zero: the campaign was not reached, or a price on
		// either side is missing. Example: totalPrice 100 and finalAmount 85 with reach true give
		// 15, while the same prices with reach false give 0.
		if (!isReach() || getTotalPrice() == null || getFinalAmount() == null) {
			return BigDecimal.ZERO;
		}
		// There is no rounding and no sign check, so a finalAmount above totalPrice yields a
		// negative saving.
		return getTotalPrice().subtract(getFinalAmount());
	}

	/**
	 * Collections and the map are stored as the references passed in, so a caller who later
	 * changes them also changes this result.
	 */
	class DefaultCampaignResultImpl implements CampaignResult {

		private final Campaign campaign;
		private final boolean reach;
		private final Collection<ProductPack> participatingPacks;
		private final BigDecimal totalPrice;
		private final Map<ProductPack, BigDecimal> finalPriceMap;
		private final Collection<ProductPack> nonParticipatingPacks;
		private final BigDecimal finalAmount;
		private final Collection<ProductPack> additionalPacks;

		/**
		 * The argument order differs from the getters: totalPrice is fourth and finalAmount
		 * seventh, so callers must match positions with care.
		 */
		public DefaultCampaignResultImpl(Campaign campaign, boolean reach, Collection<ProductPack> participatingPacks, BigDecimal totalPrice,
				Map<ProductPack, BigDecimal> finalPriceMap, Collection<ProductPack> nonParticipatingPacks, BigDecimal finalAmount,
				Collection<ProductPack> additionalPacks) {
			this.campaign = campaign;
			this.reach = reach;
			this.participatingPacks = participatingPacks;
			this.totalPrice = totalPrice;
			this.finalPriceMap = finalPriceMap;
			this.nonParticipatingPacks = nonParticipatingPacks;
			this.finalAmount = finalAmount;
			this.additionalPacks = additionalPacks;
		}

		@Override
		public Campaign getCampaign() {
			return campaign;
		}

		@Override
		public boolean isReach() {
			return reach;
		}

		@Override
		public Collection<ProductPack> getParticipatingPacks() {
			return participatingPacks;
		}

		@Override
		public Collection<ProductPack> getNonParticipatingPacks() {
			return nonParticipatingPacks;
		}

		@Override
		public BigDecimal getTotalPrice() {
			return totalPrice;
		}

		@Override
		public BigDecimal getFinalAmount() {
			return finalAmount;
		}

		@Override
		public Map<ProductPack, BigDecimal> getFinalPriceMap() {
			return finalPriceMap;
		}

		@Override
		public Collection<ProductPack> getAdditionalPacks() {
			return additionalPacks;
		}

		@Override
		public String toString() {
			// Prints only the campaign id, guarded against a null campaign, and leaves out the
			// price map, the non-participating packs and the additional packs.
			return "CampaignResult [campaign=" + (campaign == null ? null : campaign.getId()) + ", reach=" + reach + ", totalPrice="
					+ totalPrice + ", finalAmount=" + finalAmount + ", participatingPacks=" + participatingPacks + "]";
		}
	}
}
