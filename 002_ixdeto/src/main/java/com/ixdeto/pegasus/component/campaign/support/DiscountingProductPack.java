/*
 * Wraps a product pack and replaces its fact product price with a value fixed at construction,
 * while the raw price is still built from the wrapped pack's own fact price and this pack's count.
 */
package com.ixdeto.pegasus.component.campaign.support;

import com.ixdeto.pegasus.component.discount.Discounting;
import com.ixdeto.pegasus.component.product.pack.ProductPack;
import com.ixdeto.pegasus.component.product.pack.support.ProductPackWrapper;
import com.ixdeto.support.mark.HasPrice;

@Deprecated
public class DiscountingProductPack extends ProductPackWrapper<ProductPack> implements Discounting {

	private final double factProductPrice;
	
	public DiscountingProductPack(ProductPack raw, double factProductPrice) {
		super(raw);
		this.factProductPrice = factProductPrice;
	}
	
	@Override
	public double getFactProductPrice() {
		return factProductPrice;
	}

	@Override
	public double getPrice() {
		// 由于这里通过getFactProductPrice完成一次折扣，
		// 所以应该调用super.getPrice()来获取最多完成一次的折扣结果；
		return super.getPrice();
	}
	
	@Override
	public double getRawPrice() {
		// Reads raw's fact price, not the field set in the constructor, so that override never
		// enters the raw price.
		return HasPrice.multiPrice(raw.getFactProductPrice(), this.getCount());
	}
	
}
