/*
 * Decorates a Sku by forwarding each accessor to the wrapped instance, which lets a subclass
 * replace selected values. The forwarded accessors cover the code, the creator, brand, category
 * and supplier ids, the timestamps, the prices and the sourcing flags. unwrap removes one layer
 * only; it does not loop the way ProductUtil.unwrap does for products.
 */
package com.ixdeto.pegasus.component.product.support;

import com.ixdeto.pegasus.component.product.Sku;
import com.ixdeto.support.mark.Wrapper;

import java.math.BigDecimal;
import java.util.Date;

/** 
* @ClassName: SkuWrapper
* @Description: Sku包装器
*/
public class SkuWrapper<T extends Sku> extends SkuTemplate implements Wrapper<T> {

	protected final T raw;
	
	public SkuWrapper(T raw) {
		this.raw = raw;
	}

	@Override
	public String getCode() {
		return raw.getCode();
	}

	@Override
	public Long getCreatorId() {
		return raw.getCreatorId();
	}

	@Override
	public Date getCreateTime() {
		return raw.getCreateTime();
	}

	@Override
	public Long getBrandId() {
		return raw.getBrandId();
	}

	@Override
	public Long getCategoryId() {
		return raw.getCategoryId();
	}

	@Override
	public Long getSupplierId() {
		return raw.getSupplierId();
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
	public BigDecimal getPrice() {
		return raw.getPrice();
	}

	@Override
	public double getCostPrice() {
		// Cost price is a primitive double while getPrice is a BigDecimal, so arithmetic that
		// mixes the two needs a conversion.
		return raw.getCostPrice();
	}

	@Override
	public Long getId() {
		return raw.getId();
	}

	@Override
	public Date getUpdateTime() {
		return raw.getUpdateTime();
	}

	@Override
	public boolean isOverSea() {
		return raw.isOverSea();
	}

	@Override
	public Boolean isJIT() {
		// Returns a boxed Boolean, so a null from the wrapped sku passes through unchanged, unlike
		// the primitive isOverSea.
		return raw.isJIT();
	}
	
	@Override
	public T unwrap() {
		return raw;
	}
	
}
