/*
 * Forwards the sub-SKU rows of combined spvs to their mapper: inserting one, listing those of an
 * spv, and deleting an spv's rows.
 */
package com.ixdeto.pegasus.merchandise.domain.impl;

import com.ixdeto.pegasus.merchandise.dao.PcsSkuCombinationMapper;
import com.ixdeto.pegasus.merchandise.domain.PcsSkuCombinationDomain;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCombinationVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("pcsSkuCombinationDomain")
public class PcsSkuCombinationDomainImpl implements PcsSkuCombinationDomain {

	@Autowired
	private PcsSkuCombinationMapper pcsSkuCombinationMapper;

	@Override
	public int create(PcsSkuCombinationVO combination) {
		return pcsSkuCombinationMapper.insert(combination);
	}

	@Override
	public List<PcsSkuCombinationVO> findBySpvId(Long spvId) {
		return pcsSkuCombinationMapper.selectBySpvId(spvId);
	}

	@Override
	public int deleteBySpvId(Long spvId) {
		// Returns the number of rows removed. OpProdSkuDomainImpl calls this before it deletes an
		// spv or re-creates the spv's combinations.
		return pcsSkuCombinationMapper.deleteBySpvId(spvId);
	}
}
