/*
 * Works out postage either from a collection of product packs or from an oversea flag, in both
 * cases checked against the actual fee.
 */
package com.ixdeto.pegasus.component.delivery.service;

import com.ixdeto.pegasus.component.product.pack.ProductPack;

import java.math.BigDecimal;
import java.util.Collection;

public interface PostageService {
	BigDecimal calculatePostage(Collection<? extends ProductPack> productPacks,BigDecimal actualFee);
	BigDecimal calculatePostage(boolean oversea, BigDecimal actualFee);
}
