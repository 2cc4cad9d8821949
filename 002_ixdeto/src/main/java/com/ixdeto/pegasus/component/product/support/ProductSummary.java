/*
 * A narrow view of a product that exposes only its price, summary, name and id. Each value is read
 * from the wrapped product at call time, so nothing is cached.
 */
package com.ixdeto.pegasus.component.product.support;

import com.ixdeto.pegasus.component.product.Product;
import com.ixdeto.support.mark.HasIdGetter;

import java.math.BigDecimal;

/**
 * 
  * @ClassName: ProductSummary 
  * @Description: 商品汇总
 */
public class ProductSummary implements HasIdGetter.HasLongIdGetter {

	private final Product product;
	
	public ProductSummary(Product product) {
		this.product = product;
	}

	@Override
	public BigDecimal getPrice() {
		return product.getPrice();
	}

	public String getSummary() {
		return product.getSummary();
	}

	@Override
	public String getName() {
		return product.getName();
	}

	@Override
	public Long getId() {
		return product.getId();
	}
	
}
