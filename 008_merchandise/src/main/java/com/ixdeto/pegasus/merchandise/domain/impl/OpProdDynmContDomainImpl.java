/*
 * Deletes the OpProdDynmCont rows of a product by product id, returning true only when the mapper
 * reports at least one deleted row.
 */
package com.ixdeto.pegasus.merchandise.domain.impl;

import com.ixdeto.pegasus.merchandise.dao.OpProdDynmContMapper;
import com.ixdeto.pegasus.merchandise.domain.OpProdDynmContDomain;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("opProdDynmContDomain")
public class OpProdDynmContDomainImpl implements OpProdDynmContDomain {

	@Autowired
	private OpProdDynmContMapper opProdDynmContMapper;

	@Override
	public boolean deleteByProdId(Long prodId) {
		return opProdDynmContMapper.deleteByProductId(prodId) != 0;
	}
}
