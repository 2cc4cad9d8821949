/*
 * Declares a read-only view of an SPV: its product, price, minimum amount, its SKUs by both id and
 * code, and its creator and timestamps.
 */
package com.ixdeto.pegasus.component.product;

import com.ixdeto.support.mark.HasCreateTime;
import com.ixdeto.support.mark.HasCreatorId;
import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasUpdateTime;
import com.ixdeto.support.mark.Validatable;

import java.math.BigDecimal;
import java.util.List;

/**
 * SPV：商品的一个销售规格，由一个或多个 SKU 组成，有自己的售价和起购数量。
 */
public interface Spv extends HasIdGetter.HasLongIdGetter, Validatable, HasCreatorId, HasCreateTime, HasUpdateTime {

	Long getProductId();

	BigDecimal getPrice();

	/**
	 * An Integer, so it may be null.
	 */
	Integer getMinAmount();

	List<Long> getSkuIds();

	List<String> getSkuCodes();
}
