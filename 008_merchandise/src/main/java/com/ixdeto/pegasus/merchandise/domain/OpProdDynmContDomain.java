package com.ixdeto.pegasus.merchandise.domain;

/**
 * The dynamic detail contents of a product.
 */
public interface OpProdDynmContDomain {

	boolean deleteByProdId(Long prodId);
}
