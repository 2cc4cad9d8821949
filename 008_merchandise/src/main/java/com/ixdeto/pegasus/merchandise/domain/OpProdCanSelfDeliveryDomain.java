package com.ixdeto.pegasus.merchandise.domain;

/**
 * The shops where a product can be picked up by the buyer.
 */
public interface OpProdCanSelfDeliveryDomain {

	boolean deleteByProdId(Long prodId);
}
