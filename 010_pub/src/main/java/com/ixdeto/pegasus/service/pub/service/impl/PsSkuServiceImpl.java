/*
 * Stores each SKU as one JSON document through PsSkuMapper and answers every lookup by building a
 * parameter map that find hands to selectDocs, then parsing each returned document back into a
 * PsSkuVO. Create upserts the whole serialized VO. Update reads the stored SKU by code, overlays
 * the incoming fields and writes the merge back through create. List lookups skip the query when
 * given no values, and paged searches go through page, which turns a page number and size into
 * offset and limit.
 */
package com.ixdeto.pegasus.service.pub.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdeto.pegasus.merchandise.cond.PsSkuCond;
import com.ixdeto.pegasus.merchandise.vo.PsSkuVO;
import com.ixdeto.pegasus.service.pub.dao.PsSkuMapper;
import com.ixdeto.pegasus.service.pub.service.PsSkuService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The SKUs of the public index, kept in MariaDB (table ps_sku). A search without a page size
 * returns its first 20 hits.
 */
@Service
public class PsSkuServiceImpl implements PsSkuService {

	/**
	 * Used by findByCodeName without paging, and by page whenever pagenum is null or below 1.
	 */
	private static final int DEFAULT_PAGE_SIZE = 20;

	@Autowired
	private PsSkuMapper psSkuMapper;

	/**
	 * Stores the whole SKU, replacing the one of the same code.
	 */
	@Override
	public boolean create(PsSkuVO sku) {
		// The mapper gets both the VO and its full JSON text; find later parses that text back, so
		// whatever fastjson serializes here is what readers get.
		psSkuMapper.upsert(sku, JSON.toJSONString(sku));
		return true;
	}

	@Override
	public boolean create(List<PsSkuVO> skus) {
		for (PsSkuVO sku : skus) {
			// create always returns true, so a failing upsert can only surface as an exception,
			// never as a false result.
			create(sku);
		}
		return true;
	}

	/**
	 * Sets the fields that are not null on the stored SKU of the same code. False when no SKU has
	 * that code.
	 */
	@Override
	public boolean update(PsSkuVO sku) {
		PsSkuVO stored = findBySkuCode(sku.getSkuCode());
		if (stored == null) {
			return false;
		}
		JSONObject merged = (JSONObject) JSON.toJSON(stored);
		// fastjson leaves null fields out of toJSONString by default, so putAll overwrites only
		// the keys the incoming SKU set; a SKU carrying just its code and a new name keeps every
		// other stored field.
		merged.putAll(JSON.parseObject(JSON.toJSONString(sku)));
		return create(merged.toJavaObject(PsSkuVO.class));
	}

	@Override
	public boolean update(List<PsSkuVO> skus) {
		boolean all = true;
		for (PsSkuVO sku : skus) {
			// &= does not short-circuit, so the remaining SKUs are still updated after one code is
			// missing; the result is false if any code was not found.
			all &= update(sku);
		}
		return all;
	}

	@Override
	public boolean deleteBySkuCode(String skuCode) {
		// True only when at least one row was removed.
		return psSkuMapper.deleteBySkuCode(skuCode) > 0;
	}

	@Override
	public List<PsSkuVO> findAll() {
		// The map is empty, so the mapper gets no filter keys and no offset or limit.
		return find(new HashMap<String, Object>());
	}

	@Override
	public List<PsSkuVO> findBySkuName(String skuName) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("name", skuName);
		return find(params);
	}

	@Override
	public PsSkuVO findBySkuCode(String skuCode) {
		// A null code still reaches the mapper, because a one-element list holding null is not
		// empty.
		List<PsSkuVO> skus = findBySkuCodes(Collections.singletonList(skuCode));
		return skus.isEmpty() ? null : skus.get(0);
	}

	@Override
	public List<PsSkuVO> findBySkuCodes(List<String> skuCodes) {
		return findByList("skuCodes", skuCodes);
	}

	@Override
	public List<PsSkuVO> findBySuppIds(List<Long> suppIds) {
		return findByList("supplierIds", suppIds);
	}

	@Override
	public List<PsSkuVO> findByBrandIds(List<Long> brandIds) {
		return findByList("brandIds", brandIds);
	}

	@Override
	public List<PsSkuVO> findByCateIds(List<Long> cateIds) {
		return findByList("categoryIds", cateIds);
	}

	/**
	 * The condition's code, codes, supplier, brand and category narrow the search, which returns
	 * at most pagenum SKUs.
	 */
	@Override
	public List<PsSkuVO> findByCond(PsSkuCond cond) {
		Map<String, Object> params = new HashMap<String, Object>();
		List<String> skuCodes = new ArrayList<String>();
		// A single code and a code list merge into one skuCodes list, for example code "A" plus
		// codes [B, C] gives [A, B, C].
		if (StringUtils.isNotBlank(cond.getSkuCode())) {
			skuCodes.add(cond.getSkuCode());
		}
		if (cond.getSkuCodes() != null) {
			skuCodes.addAll(cond.getSkuCodes());
		}
		// The key is set only when something was collected, so an absent filter is not sent as an
		// empty list.
		if (!skuCodes.isEmpty()) {
			params.put("skuCodes", skuCodes);
		}
		// Each single id becomes a one-element list under the key the findBy*Ids methods use; a
		// blank or null id adds no key.
		putId(params, "supplierIds", cond.getSupplierId());
		putId(params, "brandIds", cond.getBrandId());
		putId(params, "categoryIds", cond.getCategoryId());
		// Always the first page; pagenum only sets the size.
		page(params, 1, cond.getPagenum());
		return find(params);
	}

	@Override
	public List<PsSkuVO> findByCodeName(String codeName) {
		return findByCodeName(codeName, 1, DEFAULT_PAGE_SIZE);
	}

	/**
	 * SKUs whose code is codeName or whose name or Chinese name contains it, a page of pagenum
	 * from page currpage (the first is 1).
	 */
	@Override
	public List<PsSkuVO> findByCodeName(String codeName, Integer currpage, Integer pagenum) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("codeName", codeName);
		page(params, currpage, pagenum);
		return find(params);
	}

	private static void putId(Map<String, Object> params, String key, String id) {
		if (StringUtils.isNotBlank(id)) {
			params.put(key, Collections.singletonList(id));
		}
	}

	private static void page(Map<String, Object> params, Integer currpage, Integer pagenum) {
		// Null or non-positive values fall back to size 20 and page 1; currpage 3 with pagenum 10
		// gives offset 20 and limit 10, and the long cast keeps that product from overflowing int.
		int size = pagenum == null || pagenum < 1 ? DEFAULT_PAGE_SIZE : pagenum;
		int page = currpage == null || currpage < 1 ? 1 : currpage;
		params.put("offset", (long) (page - 1) * size);
		params.put("limit", size);
	}

	private List<PsSkuVO> findByList(String key, List<?> values) {
		// A null or empty list returns a new empty list without calling the mapper.
		if (CollectionUtils.isEmpty(values)) {
			return new ArrayList<PsSkuVO>();
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(key, values);
		return find(params);
	}

	private List<PsSkuVO> find(Map<String, Object> params) {
		List<PsSkuVO> skus = new ArrayList<PsSkuVO>();
		// Each row is the JSON text written by create.
		for (String doc : psSkuMapper.selectDocs(params)) {
			skus.add(JSON.parseObject(doc, PsSkuVO.class));
		}
		return skus;
	}
}
