/*
 * Removes a product's dynamic detail contents and returns the count deleted.
 */
package com.ixdeto.pegasus.merchandise.dao;

public interface OpProdDynmContMapper {

	int deleteByProductId(Long productId);
}
