/*
 * Reads, updates and deletes OpChnCanSaleProd rows of products through one mapper, and turns the
 * mapper's row counts into booleans.
 */
package com.ixdeto.pegasus.merchandise.domain.impl;

import com.ixdeto.pegasus.merchandise.dao.OpChnCanSaleProdMapper;
import com.ixdeto.pegasus.merchandise.domain.OpChnCanSaleProdDomain;
import com.ixdeto.pegasus.merchandise.model.OpChnCanSaleProd;
import com.ixdeto.pegasus.merchandise.vo.OpChnCanSaleProdVO;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("opChnCanSaleProdDomain")
public class OpChnCanSaleProdDomainImpl implements OpChnCanSaleProdDomain {

	@Autowired
	private OpChnCanSaleProdMapper opChnCanSaleProdMapper;

	@Override
	public List<OpChnCanSaleProdVO> findByProdIds(List<Long> prodIds) {
		// A null or empty id list returns an empty list without calling the mapper.
		if (CollectionUtils.isEmpty(prodIds)) {
			return Collections.emptyList();
		}
		return opChnCanSaleProdMapper.selectByProductIds(prodIds);
	}

	@Override
	public boolean update(OpChnCanSaleProd record) {
		// True when at least one row changed, and false when no row matched the record's key.
		return opChnCanSaleProdMapper.updateByPrimaryKeySelective(record) != 0;
	}

	@Override
	public boolean deleteByProdId(Long prodId) {
		// False also when the product simply had no rows.
		return opChnCanSaleProdMapper.deleteByProductId(prodId) != 0;
	}
}
