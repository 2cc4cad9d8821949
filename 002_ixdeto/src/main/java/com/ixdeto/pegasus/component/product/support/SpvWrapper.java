/*
 * Decorates an Spv by forwarding everything to the wrapped instance, so a subclass can override
 * only what it changes. The forwarded values are validity, the audit fields, the price, the owning
 * product id, the minimum amount, and the lists of sku ids and codes.
 */
package com.ixdeto.pegasus.component.product.support;

import com.ixdeto.pegasus.component.product.Spv;
import com.ixdeto.support.mark.Wrapper;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/** 
* @ClassName: SpvWrapper
* @Description: SPV包装器
*/
public class SpvWrapper<T extends Spv> extends SpvTemplate implements Wrapper<T> {

	protected final T raw;
	
	public SpvWrapper(T raw) {
		this.raw = raw;
	}

	@Override
	public boolean isValid() {
		return raw.isValid();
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
	public Date getUpdateTime() {
		return raw.getUpdateTime();
	}

	@Override
	public BigDecimal getPrice() {
		return raw.getPrice();
	}

	@Override
	public Long getProductId() {
		return raw.getProductId();
	}

	@Override
	public List<Long> getSkuIds() {
		// No copy is made here; whatever list the wrapped spv returns goes straight to the caller,
		// and the same holds for getSkuCodes.
		return raw.getSkuIds();
	}

	@Override
	public Long getId() {
		return raw.getId();
	}

	@Override
	public Integer getMinAmount() {
		return raw.getMinAmount();
	}

	@Override
	public List<String> getSkuCodes() {
		return raw.getSkuCodes();
	}

	@Override
	public T unwrap() {
		return raw;
	}
	
}
