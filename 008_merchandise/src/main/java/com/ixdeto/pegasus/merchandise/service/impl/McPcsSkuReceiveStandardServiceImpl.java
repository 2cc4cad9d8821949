/*
 * Exposes SKU receiving standards and their rules as the Spring bean
 * mcPcsSkuReceiveStandardService and as a JAX-RS resource under /sku/receive/standard that reads
 * and writes UTF-8 JSON. Each method passes its arguments unchanged to the injected
 * PcsSkuReceiveStandardDomain and returns that result as is. Filtering, persistence and the
 * meaning of each boolean result therefore all come from the domain. Within this class only the
 * two rule lookups carry HTTP annotations.
 */
package com.ixdeto.pegasus.merchandise.service.impl;

import com.ixdeto.pegasus.merchandise.cond.PcsSkuReceiveStandardCond;
import com.ixdeto.pegasus.merchandise.domain.PcsSkuReceiveStandardDomain;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuReceiveStandardService;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuReceiveStandardRuleVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuReceiveStandardVO;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Path("/sku/receive/standard")
@Consumes("application/json; charset=UTF-8")
@Produces("application/json; charset=UTF-8")
@Service("mcPcsSkuReceiveStandardService")
public class McPcsSkuReceiveStandardServiceImpl implements McPcsSkuReceiveStandardService {

	/**
	 * This is the single collaborator and is filled by Spring; an instance made with new leaves it
	 * null, so every method would throw NullPointerException.
	 */
	@Autowired
	private PcsSkuReceiveStandardDomain pcsSkuReceiveStandardDomain;

	@Override
	public List<PcsSkuReceiveStandardVO> listSkuByCond(PcsSkuReceiveStandardCond cond) {
		return pcsSkuReceiveStandardDomain.listSkuByCond(cond);
	}

	@Override
	public PcsSkuReceiveStandardVO findPcsSkuReceiveStandardBySkuCode(String skuCode) {
		return pcsSkuReceiveStandardDomain.findPcsSkuReceiveStandardBySkuCode(skuCode);
	}

	@Override
	public PcsSkuReceiveStandardVO findPcsSkuReceiveStandardBySkuCode(String skuCode, boolean lazy) {
		return pcsSkuReceiveStandardDomain.findPcsSkuReceiveStandardBySkuCode(skuCode, lazy);
	}

	@Override
	public boolean saveReceiveStandardBySkuCode(List<PcsSkuReceiveStandardVO> standardVos) {
		return pcsSkuReceiveStandardDomain.saveReceiveStandardBySkuCode(standardVos);
	}

	@Override
	public boolean createOrEditSkuReceiveStandard(PcsSkuReceiveStandardVO pcsStandardReceiveVO){
		return pcsSkuReceiveStandardDomain.createOrEditSkuReceiveStandard(pcsStandardReceiveVO);
	}

	@GET
	@Path("all")
	@Override
	public List<PcsSkuReceiveStandardRuleVO> findAllReceiveStandardRule(){
		return pcsSkuReceiveStandardDomain.findAllReceiveStandardRule();
	}

	@GET
	@Path("sku_code/{skuCode}")
	@Override
	public List<PcsSkuReceiveStandardRuleVO> findSkuReceiveStandardRule(@PathParam("skuCode") String skuCode){
		return pcsSkuReceiveStandardDomain.findSkuReceiveStandardRule(skuCode);
	}

	@Override
	public PcsSkuReceiveStandardRuleVO findReceiveStandardRuleVOById(Long id){
		return pcsSkuReceiveStandardDomain.findReceiveStandardRuleVOById(id);
	}

	@Override
	public boolean createReceiveStandardRule(PcsSkuReceiveStandardRuleVO pcsSkuReceiveStandardRuleVO){
		return pcsSkuReceiveStandardDomain.createReceiveStandardRule(pcsSkuReceiveStandardRuleVO);
	}

	@Override
	public boolean updateReceiveStandardRule(PcsSkuReceiveStandardRuleVO pcsSkuReceiveStandardRuleVO){
		return pcsSkuReceiveStandardDomain.updateReceiveStandardRule(pcsSkuReceiveStandardRuleVO);
	}

	@Override
	public boolean deleteReceiveStandardRule(Long id){
		return pcsSkuReceiveStandardDomain.deleteReceiveStandardRule(id);
	}

}
