/*
 * Spring service for operation-side products that forwards every call unchanged to the operation
 * facade, which the constructor obtains once. It covers updating a product, loading one or many by
 * id, mapping campaign ids to product ids, loading products with their watermark or tag data, and
 * finding product ids by watermark or tag criteria given as a parameter map.
 */
package com.ixdeto.pegasus.service.pub.service.impl;

import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.operation.vo.OpProductVO;
import com.ixdeto.pegasus.service.pub.service.OpProductService;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class OpProductServiceImpl implements OpProductService {

	private PegasusOperationServiceFacade facadeOp;

	public OpProductServiceImpl() {
		this.facadeOp = PegasusOperationServiceFacade.getInstance();
	}

	@Override
	public boolean update(OpProductVO productVO) {
		return facadeOp.updateProduct(productVO);
	}

	@Override
	public OpProductVO findById(Long id) {
		return facadeOp.findProductById(id);
	}

	@Override
	public List<OpProductVO> findByIds(List<Long> ids) {
		return facadeOp.findProductByIds(ids);
	}
	
	@Override
	public List<Long> findProductIdsByCampaignIds(List<Long> ids) {
		return facadeOp.findProductIdsByCampaignIds(ids);
	}

    @Override
    public List<OpProductVO> findProdWithWatermarkByIds(List<Long> ids) {
        return facadeOp.findProdWithWatermarkByIds(ids);
    }

    @Override
    public List<OpProductVO> findProdWithTagByIds(List<Long> ids) {
        return facadeOp.findProdWithTagByIds(ids);
    }

    /**
     * The map's keys and value types are whatever the facade's query expects; this method adds or
     * checks none of them.
     */
    @Override
    public List<Long> findProdWatermarkProdIdsByParams(Map<String, Object> params) {
        return facadeOp.findProdWatermarkProdIdsByParams(params);
    }

    @Override
    public List<Long> findProdTagProdIdsByParams(Map<String, Object> params) {
        return facadeOp.findProdTagProdIdsByParams(params);
    }
}
