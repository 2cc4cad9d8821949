/*
 * Gives access to tags and to the bindings between tags and product SKUs. Most methods pass their
 * arguments straight to PcsTagMapper and return its result. The methods that take a list first
 * turn a null or empty list into an empty result or 0, without calling the mapper.
 * updateProdTagByCodeList is the only method with logic of its own and its own transaction: it
 * builds one binding per SKU code from a template and upserts each one.
 */
package com.ixdeto.pegasus.merchandise.domain.impl;

import com.ixdeto.pegasus.merchandise.cond.PcsTagCond;
import com.ixdeto.pegasus.merchandise.dao.PcsTagMapper;
import com.ixdeto.pegasus.merchandise.domain.PcsTagDomain;
import com.ixdeto.pegasus.merchandise.vo.PcsTagVO;
import com.ixdeto.pegasus.merchandise.vo.ProdSkuVO;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component("pcsTagDomain")
public class PcsTagDomainImpl implements PcsTagDomain {

	@Autowired
	private PcsTagMapper pcsTagMapper;

	@Override
	public int addTag(PcsTagVO tag) {
		return pcsTagMapper.insertTag(tag);
	}

	@Override
	public int updateTag(PcsTagVO tag) {
		return pcsTagMapper.updateTag(tag);
	}

	@Override
	public PcsTagVO findTagById(Long id) {
		return pcsTagMapper.selectTagById(id);
	}

	@Override
	public List<PcsTagVO> queryTagListByProdId(Long prodId) {
		return pcsTagMapper.selectTagsByProdId(prodId);
	}

	@Override
	public List<PcsTagVO> queryTagList(Map<String, Object> params) {
		return pcsTagMapper.selectTags(params);
	}

	@Override
	public List<ProdSkuVO> queryProdTagListByTagCode(PcsTagCond cond) {
		return pcsTagMapper.selectProdTagsByCond(cond);
	}

	@Override
	public List<ProdSkuVO> queryProdSkuListByTagParams(List<String> tagCodes) {
		// A null or empty input returns the shared immutable empty list, so callers must not add
		// to the result.
		if (CollectionUtils.isEmpty(tagCodes)) {
			return Collections.emptyList();
		}
		return pcsTagMapper.selectProdTagsByTagCodes(tagCodes);
	}

	/**
	 * A SKU already bound to the tag keeps its row, which takes the product, sort and active of
	 * prod. With emptyBeforeUpdate every tag binding of the SKUs is removed first, so they end up
	 * bound to this tag alone.
	 */
	@Override
	@Transactional
	public int updateProdTagByCodeList(ProdSkuVO prod, List<String> skuCodes, boolean emptyBeforeUpdate) {
		// This returns before the delete, so a null or empty list clears no bindings, even when
		// emptyBeforeUpdate is set.
		if (CollectionUtils.isEmpty(skuCodes)) {
			return 0;
		}
		if (emptyBeforeUpdate) {
			// The delete runs in the same transaction as the upserts, so an unchecked exception
			// from a later upsert rolls the delete back too.
			pcsTagMapper.deleteProdTagsBySkuCodes(skuCodes);
		}
		int rows = 0;
		for (String skuCode : skuCodes) {
			ProdSkuVO binding = new ProdSkuVO();
			// Each SKU gets a fresh copy, so prod itself is never changed. The id is then cleared
			// so that prod's id is not carried onto every binding.
			BeanUtils.copyProperties(prod, binding);
			binding.setId(null);
			binding.setSkuCode(skuCode);
			pcsTagMapper.upsertProdTag(binding);
			// This counts the SKU codes handled, not the rows the mapper reports, because the
			// upsert result is ignored: [A, A, B] returns 3.
			rows++;
		}
		return rows;
	}

	@Override
	public int deleteProdTagByIds(List<String> ids) {
		if (CollectionUtils.isEmpty(ids)) {
			return 0;
		}
		return pcsTagMapper.deleteProdTagsByIds(ids);
	}
}
