/*
 * Removes a product's pick-up shop rows and returns the count deleted.
 */
package com.ixdeto.pegasus.merchandise.dao;

public interface OpProdCanSelfDeliveryMapper {

	int deleteByProductId(Long productId);
}
