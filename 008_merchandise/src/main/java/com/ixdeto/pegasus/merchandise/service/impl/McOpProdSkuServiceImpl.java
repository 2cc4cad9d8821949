/*
 * Exposes product SKU reads and writes as a Spring service named mcOpProdSkuService, passing every
 * call to the injected OpProdSkuDomain. Finders that get OpProdSku entities back copy them into
 * OpProdSkuVO objects with BeanUtil.buildListFrom. Create and update first turn the incoming VO
 * into an entity with bulidFromVO.
 */
package com.ixdeto.pegasus.merchandise.service.impl;

import com.ixdeto.pegasus.merchandise.cond.PcsProdSkuCond;
import com.ixdeto.pegasus.merchandise.domain.OpProdSkuDomain;
import com.ixdeto.pegasus.merchandise.model.OpProdSku;
import com.ixdeto.pegasus.merchandise.service.McOpProdSkuService;
import com.ixdeto.pegasus.merchandise.vo.OpProdSkuVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("mcOpProdSkuService")
public class McOpProdSkuServiceImpl implements McOpProdSkuService  {

    /**
     * The only collaborator, injected by Spring; no method here touches storage directly.
     */
    @Autowired
    private OpProdSkuDomain opProdSkuDomain;

    @Override
    public List<OpProdSkuVO> findByProdIds(List<Long> prodIds) {
        List<OpProdSku> list = opProdSkuDomain.findByProdIds(prodIds);
        return BeanUtil.buildListFrom(list,OpProdSkuVO.class);
    }

	@Override
	public List<OpProdSkuVO> findBySkuCode(String skuCode) {
		List<OpProdSku> list = opProdSkuDomain.findBySkuCode(skuCode);
        return BeanUtil.buildListFrom(list, OpProdSkuVO.class);
	}

	@Override
	public Integer getProductIdByskuCode(String skuCode) {
		Integer productId = opProdSkuDomain.getProductIdByskuCode(skuCode);
		return productId;
	}

	@Override
	public List<OpProdSkuVO> findAll() {
		List<OpProdSku> list = opProdSkuDomain.findAll();
        return BeanUtil.buildListFrom(list,OpProdSkuVO.class);
	}

	@Override
	public List<String> getALLSkuCode() {
		return opProdSkuDomain.getALLSkuCode();
	}

	@Override
	public Long create(OpProdSkuVO prodSkuVO) {
		// The id is read from this same entity object after create runs, so the caller gets
		// whatever id the domain's create leaves on it.
		OpProdSku sku = opProdSkuDomain.bulidFromVO(prodSkuVO);
		opProdSkuDomain.create(sku);
		return sku.getId();
	}

	@Override
	public boolean update(OpProdSkuVO prodSkuVO) {
		// A fresh entity is built from the VO, and the domain's boolean result is passed back
		// unchanged.
		return opProdSkuDomain.update(opProdSkuDomain.bulidFromVO(prodSkuVO));
	}

	@Override
	public boolean deleteById(Long id) {
		return opProdSkuDomain.deleteById(id);
	}

	@Override
	public boolean deleteByProdId(Long prodId) {
		return opProdSkuDomain.deleteByProdId(prodId);
	}

    @Override
    public List<OpProdSkuVO> findByProdId(Long prodId) {
        List<OpProdSku> list = opProdSkuDomain.findByProdId(prodId);
        return BeanUtil.buildListFrom(list,OpProdSkuVO.class);
    }

	@Override
	public List<OpProdSkuVO> findByPcsProdSkuCond(PcsProdSkuCond pcsProdSkuCond) {
		// The domain already returns VOs for this condition query, so no BeanUtil copy is done,
		// unlike the other finders.
		List<OpProdSkuVO> list = opProdSkuDomain.findByPcsProdSkuCond(pcsProdSkuCond);
        return list;
	}

}
