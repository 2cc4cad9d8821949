/*
 * Spring service that reports which sales channels can sell the given products, by passing the
 * product id list straight to the operation facade.
 */
package com.ixdeto.pegasus.service.pub.service.impl;

import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.operation.vo.OpChnCanSaleProdVO;
import com.ixdeto.pegasus.service.pub.service.OpChnCanSaleProdService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class OpChnCanSaleProdServiceImpl implements OpChnCanSaleProdService {

    /**
     * Static and assigned once when the class loads, so every instance of this service shares the
     * one facade returned by getInstance.
     */
    private static PegasusOperationServiceFacade facadeOp;

    static {
		facadeOp = PegasusOperationServiceFacade.getInstance();
    }

	@Override
	public List<OpChnCanSaleProdVO> findChannelListByProdIds(List<Long> prodIds) {
		return facadeOp.findCanSaleProdByProdIds(prodIds);
	}

	@Override
	public List<Long> findProdIdBySkuCode(List<String> skuCodes) {
		return null;
	}
}
