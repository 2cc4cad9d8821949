/*
 * Declares how to look up the brand of a product from its id.
 */
package com.ixdeto.pegasus.component.product.brand.service;

import com.ixdeto.pegasus.component.brand.domain.Brand;

public interface ProductBrandService {
		Brand getBrandByProductId(Long productId);
}
