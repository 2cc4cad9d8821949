/*
 * Spring service for OpClPsProd records that forwards each call unchanged to the operation facade,
 * fetched once per instance in the constructor. Callers can read the highest id with findMaxId and
 * hand that value to findByMaxId and deleteByMaxId. The add method inserts a record from a product
 * id and a change source.
 */
package com.ixdeto.pegasus.service.pub.service.impl;

import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.operation.model.OpClPsProd;
import com.ixdeto.pegasus.service.pub.service.OpClPsProdService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class OpClPsProdServiceImpl implements OpClPsProdService {

    private PegasusOperationServiceFacade facadeOp;

    /**
     * The facade comes from its getInstance accessor rather than Spring injection, so it must be
     * obtainable when the bean is constructed.
     */
    public OpClPsProdServiceImpl() {
		facadeOp = PegasusOperationServiceFacade.getInstance();
    }

	@Override
	public Long findMaxId() {
		return facadeOp.findOpClPsProdMaxId();
	}

	@Override
	public List<OpClPsProd> findByMaxId(Long maxId) {
		return facadeOp.findOpClPsProdByMaxId(maxId);
	}

	@Override
	public Integer add(Long productId, Integer changeSource) {
        return facadeOp.addOpClPsProd(productId, changeSource);
	}

	@Override
	public boolean deleteByMaxId(Long maxId) {
        return facadeOp.deleteOpClPsProdByMaxId(maxId);
	}

}
