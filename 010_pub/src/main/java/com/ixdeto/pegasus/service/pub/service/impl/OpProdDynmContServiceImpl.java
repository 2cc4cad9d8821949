/*
 * Spring service that returns a product's dynamic content entries by forwarding the product id to
 * the operation facade's content lookup.
 */
package com.ixdeto.pegasus.service.pub.service.impl;

import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.operation.vo.OpProdDynmContVO;
import com.ixdeto.pegasus.service.pub.service.OpProdDynmContService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class OpProdDynmContServiceImpl implements OpProdDynmContService {
    
    private PegasusOperationServiceFacade facadeOp;
    
    /**
     * Takes the facade from getInstance instead of Spring injection, once per service instance.
     */
    public OpProdDynmContServiceImpl() {
        this.facadeOp = PegasusOperationServiceFacade.getInstance();
    }

    @Override
    public List<OpProdDynmContVO> findByProdId(Long prodId) {
        return facadeOp.findOpProdDynmContentByProdId(prodId);
    }

}
