/*
 * Pairs a product with a separate price: getPrice returns the price given at construction, while
 * getRawPrice reads the price of the innermost unwrapped product.
 */
package com.ixdeto.pegasus.component.product.support;

import com.ixdeto.pegasus.component.discount.Discounting;
import com.ixdeto.pegasus.component.product.Product;

import java.math.BigDecimal;

/**
 * 
  * @ClassName: DiscountingProduct 
  * @Description: 参加营销活动的商品
 */
public class DiscountingProduct extends ProductWrapper<Product> implements Discounting {

	private final BigDecimal price;
	
	public DiscountingProduct(Product raw, BigDecimal price) {
		super(raw);
		this.price = price;
	}

	@Override
	public BigDecimal getPrice() {
		return price;
	}

	/**
	 * 获取未打折前的商品价格
	 */
	@Override
	public BigDecimal getRawPrice() {
		// Unwrapping every layer matters when raw is itself a wrapper: a DiscountingProduct at 80
		// wrapping one at 90 wrapping a product priced 100 returns 100.
		return ProductUtil.unwrap(raw).getPrice();
	}
	
}
