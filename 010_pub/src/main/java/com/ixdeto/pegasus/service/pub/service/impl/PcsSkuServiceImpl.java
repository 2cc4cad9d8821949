/*
 * Spring service that loads purchase-side SKUs by a list of codes through the purchase facade,
 * fetched once in the constructor.
 */
package com.ixdeto.pegasus.service.pub.service.impl;

import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.pub.service.PcsSkuService;
import com.ixdeto.pegasus.service.purchase.PegasusPurchaseServiceFacade;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class PcsSkuServiceImpl implements PcsSkuService {

	private PegasusPurchaseServiceFacade facadePcs;

	public PcsSkuServiceImpl() {
		this.facadePcs = PegasusPurchaseServiceFacade.getInstance();
	}

	@Override
	public List<PcsSkuVO> findByCodes(List<String> codes) {
		return facadePcs.findSkuByCodes(codes);
	}

	/**
	 * The flag is passed to the facade unchanged; the single-argument overload calls a separate
	 * facade method and never sets it.
	 */
	@Override
	public List<PcsSkuVO> findByCodes(List<String> codes, boolean withCategories) {
		return facadePcs.findSkuByCodes(codes, withCategories);
	}

    
}
