package com.ixdeto.pegasus.merchandise.domain.impl;

import com.ixdeto.pegasus.merchandise.dao.PcsClPsMapper;
import com.ixdeto.pegasus.merchandise.domain.PcsClPsDomain;
import com.ixdeto.pegasus.merchandise.model.PcsClPs;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * A consumer reads the queue up to its current largest id, refreshes those SKUs and then deletes
 * up to the same id, so rows queued meanwhile stay for the next round.
 */
@Component("pcsClPsDomain")
public class PcsClPsDomainImpl implements PcsClPsDomain {

	@Autowired
	private PcsClPsMapper pcsClPsMapper;

	@Override
	public Long findMaxId() {
		return pcsClPsMapper.selectMaxId();
	}

	@Override
	public int add(PcsClPs record) {
		return pcsClPsMapper.insert(record);
	}

	@Override
	public int saveSkuCodeList(List<String> skuCodes, Integer changeSource) {
		if (CollectionUtils.isEmpty(skuCodes)) {
			return 0;
		}
		return pcsClPsMapper.insertSkuCodes(skuCodes, changeSource);
	}

	@Override
	public List<PcsClPs> findByMaxId(Long maxId) {
		return pcsClPsMapper.selectUpToId(maxId);
	}

	@Override
	public boolean deleteByMaxId(Long maxId) {
		return pcsClPsMapper.deleteUpToId(maxId) > 0;
	}
}
