/*
 * Implements ClPsCampService for ClPsCamp records: a highest-id lookup, listing by a max id,
 * adding by campaign id and change source, and deleting by a max id. It holds no fields.
 */
package com.ixdeto.pegasus.service.pub.service.impl;

import com.ixdeto.pegasus.service.operation.model.ClPsCamp;
import com.ixdeto.pegasus.service.pub.service.ClPsCampService;

import java.util.List;

public class ClPsCampServiceImpl implements ClPsCampService {

	@Override
	public Long findMaxId() {
		return null;
	}

	@Override
	public List<ClPsCamp> findByMaxId(Long maxId) {
		return null;
	}

	@Override
	public Integer add(Long campaignId, Integer changeSource) {
		return null;
	}

	@Override
	public boolean deleteByMaxId(Long maxId) {
		return false;
	}

}
