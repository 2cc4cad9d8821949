/*
 * Base decorator for products: every Product accessor forwards to the wrapped instance in raw, so
 * a subclass such as DiscountingProduct overrides just the values it changes. unwrap removes one
 * layer only; ProductUtil.unwrap loops over it to reach the innermost product.
 */
package com.ixdeto.pegasus.component.product.support;

import com.ixdeto.pegasus.component.product.Product;
import com.ixdeto.support.enums.LogisticsType;
import com.ixdeto.support.mark.Wrapper;

import java.math.BigDecimal;
import java.util.List;

/** 
* @ClassName: ProductWrapper
* @Description: 商品包装器
*/
public class ProductWrapper<T extends Product> extends ProductTemplate implements Wrapper<T> {
	
	/**
	 * Subclasses read this directly. It is fixed at construction and may itself be another
	 * wrapper.
	 */
	protected final T raw;
	
	public ProductWrapper(T raw) {
		this.raw = raw;
	}

	@Override
	public BigDecimal getPrice() {
		return raw.getPrice();
	}

	@Override
	public String getSummary() {
		return raw.getSummary();
	}

	@Override
	public List<String> getImages() {
		return raw.getImages();
	}

	@Override
	public Long getId() {
		return raw.getId();
	}

	@Override
	public String getName() {
		return raw.getName();
	}

	@Override
	public boolean isValid() {
		return raw.isValid();
	}

	@Override
	public String getCode() {
		return raw.getCode();
	}

	@Override
	public String getDefaultImage() {
		return raw.getDefaultImage();
	}

	@Override
	public boolean isVipDiscount() {
		return raw.isVipDiscount();
	}
	
	@Override
	public LogisticsType getLogisticsType() {
		return raw.getLogisticsType();
	}

	@Override
	public T unwrap() {
		return raw;
	}
	
}
