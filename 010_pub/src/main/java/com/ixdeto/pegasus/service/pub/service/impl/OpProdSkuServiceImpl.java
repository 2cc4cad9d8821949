/*
 * Spring service that looks up OpProdSku records for one product or for a list of products,
 * passing the ids unchanged to the operation facade obtained in the constructor.
 */
package com.ixdeto.pegasus.service.pub.service.impl;

import com.ixdeto.pegasus.merchandise.model.OpProdSku;
import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.pub.service.OpProdSkuService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class OpProdSkuServiceImpl implements OpProdSkuService {

    private PegasusOperationServiceFacade facadeOp;

    public OpProdSkuServiceImpl() {
        this.facadeOp = PegasusOperationServiceFacade.getInstance();
    }
    
	/**
	 * Fetches SKUs for many products in one facade call, rather than one findByProdId call per id.
	 */
	@Override
	public List<OpProdSku> findByProdIds(List<Long> prodIds) {
		return facadeOp.findOpProdSkuByProdIds(prodIds);
	}

	@Override
	public List<OpProdSku> findByProdId(Long prodId) {
		return facadeOp.findOpProdSkuByProdId(prodId);
	}

}
