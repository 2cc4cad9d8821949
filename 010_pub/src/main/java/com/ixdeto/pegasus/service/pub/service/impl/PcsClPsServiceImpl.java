/*
 * Spring service for PcsClPs records backed by the purchase facade, fetched once in the
 * constructor. Each method forwards unchanged: read the highest id, add one record, list records
 * by a max id, and delete by a max id.
 */
package com.ixdeto.pegasus.service.pub.service.impl;

import com.ixdeto.pegasus.merchandise.model.PcsClPs;
import com.ixdeto.pegasus.service.pub.service.PcsClPsService;
import com.ixdeto.pegasus.service.purchase.PegasusPurchaseServiceFacade;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class PcsClPsServiceImpl implements PcsClPsService {

	private PegasusPurchaseServiceFacade facadePcs;

	public PcsClPsServiceImpl() {
		this.facadePcs = PegasusPurchaseServiceFacade.getInstance();
	}

	@Override
	public Long findMaxId() {
		return facadePcs.findPcsClPsMaxId();
	}

	/**
	 * Returns the facade's int result as is, with no check on it.
	 */
	@Override
	public int addClPs(PcsClPs pcsClPs) {
		return facadePcs.addClPs(pcsClPs);
	}

	@Override
	public List<PcsClPs> findByMaxId(Long maxId) {
		return facadePcs.findPcsClPsByMaxId(maxId);
	}

	@Override
	public boolean deleteByMaxId(Long maxId) {
		return facadePcs.deletePcsClPsByMaxId(maxId);
	}
	
    
}
