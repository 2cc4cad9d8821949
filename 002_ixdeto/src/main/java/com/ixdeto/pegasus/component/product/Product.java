/*
 * Declares a read-only view of a product: long id, name, code, price, summary, images with a
 * default, a VIP-discount flag, a logistics type and validation.
 */
package com.ixdeto.pegasus.component.product;

import com.ixdeto.support.enums.LogisticsType;
import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;
import com.ixdeto.support.mark.Validatable;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品：一个或多个 SPV（销售规格）的集合，按其编码展示。
 */
public interface Product extends HasIdGetter.HasLongIdGetter, HasName, Validatable {

	String getCode();

	BigDecimal getPrice();

	String getSummary();

	List<String> getImages();

	String getDefaultImage();

	boolean isVipDiscount();

	LogisticsType getLogisticsType();
}
