/*
 * Contract for working out one postage amount for a whole collection of product packs.
 */
package com.ixdeto.pegasus.component.postage.service;

import com.ixdeto.pegasus.component.product.pack.ProductPack;

import java.math.BigDecimal;
import java.util.Collection;

public interface PostageService {

	BigDecimal calculatePostage(Collection<? extends ProductPack> packs);
}
