/*
 * Deletes the OpProdCanSelfDelivery rows of a product, returning true when at least one row was
 * removed and false when the product had none.
 */
package com.ixdeto.pegasus.merchandise.domain.impl;

import com.ixdeto.pegasus.merchandise.dao.OpProdCanSelfDeliveryMapper;
import com.ixdeto.pegasus.merchandise.domain.OpProdCanSelfDeliveryDomain;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("opProdCanSelfDeliveryDomain")
public class OpProdCanSelfDeliveryDomainImpl implements OpProdCanSelfDeliveryDomain {

	@Autowired
	private OpProdCanSelfDeliveryMapper opProdCanSelfDeliveryMapper;

	@Override
	public boolean deleteByProdId(Long prodId) {
		return opProdCanSelfDeliveryMapper.deleteByProductId(prodId) != 0;
	}
}
