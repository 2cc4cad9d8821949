/*
 * Looks up the tag links attached to a product, keyed by product id.
 */
package com.ixdeto.pegasus.component.product.tag.dao;

import com.ixdeto.pegasus.component.product.tag.ProductTag;

import java.util.List;

public interface ProductTagDao {

	List<ProductTag> getByProductId(Long id);
}
