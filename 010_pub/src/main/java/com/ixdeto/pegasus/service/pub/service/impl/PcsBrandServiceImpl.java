/*
 * Spring service that loads purchase-side brands for a list of ids, forwarding the list to the
 * purchase facade taken from getInstance in the constructor.
 */
package com.ixdeto.pegasus.service.pub.service.impl;

import com.ixdeto.pegasus.service.pub.service.PcsBrandService;
import com.ixdeto.pegasus.service.purchase.PegasusPurchaseServiceFacade;
import com.ixdeto.pegasus.service.purchase.model.PcsBrand;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class PcsBrandServiceImpl implements PcsBrandService {

	private PegasusPurchaseServiceFacade facadePcs;

	public PcsBrandServiceImpl() {
		this.facadePcs = PegasusPurchaseServiceFacade.getInstance();
	}

	@Override
	public List<PcsBrand> findByIds(List<Long> ids) {
		return facadePcs.findBrandByIds(ids);
	}
}
