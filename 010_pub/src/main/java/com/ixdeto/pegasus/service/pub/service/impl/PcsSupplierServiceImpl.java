/*
 * Spring service that loads purchase-side suppliers for a list of ids, forwarding the list to the
 * purchase facade's supplier lookup, taken once from getInstance in the constructor.
 */
package com.ixdeto.pegasus.service.pub.service.impl;

import com.ixdeto.pegasus.service.pub.service.PcsSupplierService;
import com.ixdeto.pegasus.service.purchase.PegasusPurchaseServiceFacade;
import com.ixdeto.pegasus.service.purchase.model.PcsSupplier;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class PcsSupplierServiceImpl implements PcsSupplierService {
	
	private PegasusPurchaseServiceFacade facadePcs;

	public PcsSupplierServiceImpl() {
		this.facadePcs = PegasusPurchaseServiceFacade.getInstance();
	}

	@Override
	public List<PcsSupplier> findByIds(List<Long> ids) {
		return facadePcs.findSupplerByIds(ids);
	}
}
