/*
 * Serves spv reads by delegating to OpProdSkuDomain. findByProdId has no query of its own: it
 * builds an OpSpvCond carrying just the product id and reuses the condition query, so both lookups
 * return the same VO shape. The other methods of the interface throw
 * UnsupportedOperationException.
 */
package com.ixdeto.pegasus.merchandise.service.impl;

import com.ixdeto.pegasus.merchandise.cond.OpSpvCond;
import com.ixdeto.pegasus.merchandise.domain.OpProdSkuDomain;
import com.ixdeto.pegasus.merchandise.service.McOpSpvService;
import com.ixdeto.pegasus.merchandise.vo.OpSpvVO;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("mcOpSpvService")
public class McOpSpvServiceImpl implements McOpSpvService {

	/**
	 * This is the only collaborator, and every working method reads through it.
	 */
	@Autowired
	private OpProdSkuDomain opProdSkuDomain;

	@Override
	public List<OpSpvVO> findByPcsProdSkuCond(OpSpvCond cond) {
		return opProdSkuDomain.findByPcsProdSkuCond(cond);
	}

	@Override
	public List<OpSpvVO> findByProdId(Long prodId) {
		// A fresh condition leaves every field except the product id unset, so the product id is
		// the only criterion this method supplies.
		OpSpvCond cond = new OpSpvCond();
		// prodId is stored as given. A null value is not rejected here and goes on to the domain
		// inside the condition.
		cond.setProductId(prodId);
		return opProdSkuDomain.findByPcsProdSkuCond(cond);
	}

	@Override
	public List<Long> getProductIdsBySkucodes(List<String> skucodes) {
		// The list is passed straight through; it is not checked here for null or emptiness.
		return opProdSkuDomain.findProductIdsBySkuCodes(skucodes);
	}

	// The rest of McOpSpvService: nothing calls these, so they are not written.

	@Override
	public Long create(OpSpvVO opSpvVO) {
		throw new UnsupportedOperationException("McOpSpvService.create");
	}

	@Override
	public boolean update(OpSpvVO opSpvVO) {
		throw new UnsupportedOperationException("McOpSpvService.update");
	}

	@Override
	public Long createOrUpdate(OpSpvVO opSpvVO) {
		throw new UnsupportedOperationException("McOpSpvService.createOrUpdate");
	}

	@Override
	public boolean deleteById(Long id) {
		throw new UnsupportedOperationException("McOpSpvService.deleteById");
	}

	@Override
	public boolean deleteByProdId(Long prodId) {
		throw new UnsupportedOperationException("McOpSpvService.deleteByProdId");
	}

	@Override
	public List<OpSpvVO> findByProdIds(List<Long> ids) {
		throw new UnsupportedOperationException("McOpSpvService.findByProdIds");
	}

	@Override
	public List<OpSpvVO> findBySkuCode(String code) {
		throw new UnsupportedOperationException("McOpSpvService.findBySkuCode");
	}

	@Override
	public Integer getProductIdByskuCode(String code) {
		throw new UnsupportedOperationException("McOpSpvService.getProductIdByskuCode");
	}

	@Override
	public List<OpSpvVO> findAll() {
		throw new UnsupportedOperationException("McOpSpvService.findAll");
	}

	@Override
	public List<String> getALLSkuCode() {
		throw new UnsupportedOperationException("McOpSpvService.getALLSkuCode");
	}

	@Override
	public Map<String, List<OpSpvVO>> mapBySkuCodes(List<String> skuList) {
		throw new UnsupportedOperationException("McOpSpvService.mapBySkuCodes");
	}

	@Override
	public Boolean getSpvById(Long id) {
		throw new UnsupportedOperationException("McOpSpvService.getSpvById");
	}
}
