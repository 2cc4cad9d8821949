/*
 * Manages product tags and the links between products and tags, as the Spring bean mcPcsTagService
 * and the JAX-RS resource /tag, and sends every call to the injected PcsTagDomain. POST and PUT on
 * /tag take a tag as JSON, and GET /tag/{id} reads one. DELETE removes product-tag links by ids
 * sent as form fields. The other queries and updates carry no HTTP annotations in this class.
 */
package com.ixdeto.pegasus.merchandise.service.impl;

import com.ixdeto.pegasus.merchandise.cond.PcsTagCond;
import com.ixdeto.pegasus.merchandise.domain.PcsTagDomain;
import com.ixdeto.pegasus.merchandise.service.McPcsTagService;
import com.ixdeto.pegasus.merchandise.vo.PcsTagVO;
import com.ixdeto.pegasus.merchandise.vo.ProdSkuVO;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 商品标签服务 实现类 Restful服务版本
 */
@Path("/tag")
@Consumes("application/json; charset=UTF-8")
@Produces("application/json; charset=UTF-8")
@Service("mcPcsTagService")
public class McPcsTagServiceImpl implements McPcsTagService {

	@Autowired
	private PcsTagDomain pcsTagDomain;
	
	@POST
	public Long addTag(PcsTagVO tagVO) {
		pcsTagDomain.addTag(tagVO);
		return tagVO.getId();
	}

	@PUT
	public int updateTag(PcsTagVO tagVO) {
		return pcsTagDomain.updateTag(tagVO);
	}

	@GET
	@Path("{id:\\d+}")
	@Override
	public PcsTagVO findTagById(@PathParam("id") Long id) {
		return pcsTagDomain.findTagById(id);
	}

	@Override
	public List<PcsTagVO> queryTagListByProdId(Long prodId) {
		return pcsTagDomain.queryTagListByProdId(prodId);
	}

	@Override
	public List<PcsTagVO> queryTagList(Map<String, Object> params) {
		return pcsTagDomain.queryTagList(params);
	}

	@Override
	public List<ProdSkuVO> queryProdTagListByTagCode(PcsTagCond cond) {
		return pcsTagDomain.queryProdTagListByTagCode(cond);
	}

	@Override
	public List<ProdSkuVO> queryProdSkuListByTagParams(List<String> params) {
		return pcsTagDomain.queryProdSkuListByTagParams(params);
	}

	@Override
	public int updateProdTagByCodeList(ProdSkuVO prod, List<String> codeList, boolean isEmptyBeforeUpdate) {
		return pcsTagDomain.updateProdTagByCodeList(prod, codeList, isEmptyBeforeUpdate);
	}

	@DELETE
	@Consumes("application/x-www-form-urlencoded")
	@Override
	public int deleteProdTagByIds(@FormParam("idList") List<String> ids) {
		return pcsTagDomain.deleteProdTagByIds(ids);
	}

}
