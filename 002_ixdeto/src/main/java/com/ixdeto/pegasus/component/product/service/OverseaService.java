package com.ixdeto.pegasus.component.product.service;

import com.ixdeto.pegasus.component.product.Product;
import com.ixdeto.pegasus.component.product.Spv;

import java.util.Collection;
import java.util.Map;

/**
 * Whether goods ship from overseas: an SPV or product does when any of its SKUs does.
 */
public interface OverseaService {

	boolean isOversea(Spv spv);

	Map<Product, Boolean> mapProductsIsOversea(Collection<Product> products);

	Map<Spv, Boolean> mapSpvsIsOversea(Collection<Spv> spvs);
}
