/*
 * Declares a read-only view of a SKU: its code, brand, category and supplier ids, its prices and
 * flags, and its creator and timestamps.
 */
package com.ixdeto.pegasus.component.product;

import com.ixdeto.support.mark.HasCreateTime;
import com.ixdeto.support.mark.HasCreatorId;
import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;
import com.ixdeto.support.mark.HasPrice;
import com.ixdeto.support.mark.HasUpdateTime;
import com.ixdeto.support.mark.Validatable;

import java.math.BigDecimal;

/**
 * SKU：库存单位，带品牌、类目、供应商、售价与成本价，以及是否海外直邮、是否 JIT。
 */
public interface Sku extends HasIdGetter.HasLongIdGetter, HasName, HasPrice, Validatable, HasCreatorId, HasCreateTime, HasUpdateTime {

	String getCode();

	Long getBrandId();

	Long getCategoryId();

	Long getSupplierId();

	BigDecimal getPrice();

	/**
	 * Cost price is a double while the sale price is a BigDecimal, so arithmetic that mixes them
	 * loses decimal exactness.
	 */
	double getCostPrice();

	boolean isOverSea();

	/**
	 * Returns a Boolean that may be null; unboxing it in a condition then throws
	 * NullPointerException.
	 */
	Boolean isJIT();
}
