/*
 * Maintains the spvs of products (OpProdSku rows) and the data attached to them. Sub-SKU
 * combinations go through PcsSkuCombinationDomain, price changes through OpSpvPriceChangeDomain
 * and SKU details through PcsSkuDomain. Deletes remove an spv's combinations before the spv row,
 * inside a transaction. Creating or updating a combined spv writes the spv row first, then its
 * combinations, then a pending price change, so each later step can use the spv id.
 */
package com.ixdeto.pegasus.merchandise.domain.impl;

import com.ixdeto.pegasus.merchandise.cond.OpSpvCond;
import com.ixdeto.pegasus.merchandise.cond.PcsProdSkuCond;
import com.ixdeto.pegasus.merchandise.dao.OpProdSkuMapper;
import com.ixdeto.pegasus.merchandise.domain.OpProdSkuDomain;
import com.ixdeto.pegasus.merchandise.domain.OpSpvPriceChangeDomain;
import com.ixdeto.pegasus.merchandise.domain.PcsSkuCombinationDomain;
import com.ixdeto.pegasus.merchandise.domain.PcsSkuDomain;
import com.ixdeto.pegasus.merchandise.model.OpProdSku;
import com.ixdeto.pegasus.merchandise.model.OpSpvPriceChange;
import com.ixdeto.pegasus.merchandise.vo.OpAttributeValueVO;
import com.ixdeto.pegasus.merchandise.vo.OpAttributeVO;
import com.ixdeto.pegasus.merchandise.vo.OpProdSkuVO;
import com.ixdeto.pegasus.merchandise.vo.OpSpvVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCombinationVO;
import com.ixdeto.pegasus.merchandise.vo.PsSpvVO;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * A combined spv's sales price goes to audit: each new price is recorded as a price change in
 * state PRICE_CHANGE_PENDING, and the audit of the product copies the approved price onto the spv.
 */
@Component("opProdSkuDomain")
public class OpProdSkuDomainImpl implements OpProdSkuDomain {

	/**
	 * The status given to every price change recorded here. recordPrice is its only user.
	 */
	static final Integer PRICE_CHANGE_PENDING = 0;

	@Autowired
	private OpProdSkuMapper opProdSkuMapper;
	@Autowired
	private PcsSkuCombinationDomain pcsSkuCombinationDomain;
	@Autowired
	private OpSpvPriceChangeDomain opSpvPriceChangeDomain;
	@Autowired
	private PcsSkuDomain pcsSkuDomain;

	@Override
	public OpProdSku bulidFromVO(OpProdSkuVO vo) {
		if (vo == null) {
			return null;
		}
		OpProdSku record = new OpProdSku();
		// Copies same-named properties with assignable types from vo into the new record. Record
		// fields that have no match in vo keep their defaults.
		BeanUtils.copyProperties(vo, record);
		return record;
	}

	@Override
	public boolean create(OpProdSku record) {
		// True only when exactly one row was inserted.
		return opProdSkuMapper.insert(record) == 1;
	}

	@Override
	public boolean update(OpProdSku record) {
		return opProdSkuMapper.updateByPrimaryKeySelective(record) != 0;
	}

	@Override
	@Transactional
	public boolean deleteById(Long id) {
		// Combinations are deleted first so that no sub-SKU row is left pointing at a removed spv.
		// The result reflects only the spv delete.
		pcsSkuCombinationDomain.deleteBySpvId(id);
		return opProdSkuMapper.deleteByPrimaryKey(id) != 0;
	}

	@Override
	@Transactional
	public boolean deleteByProdId(Long prodId) {
		// Each spv is loaded first to learn its id, because combinations are keyed by spv id
		// rather than by product id. One combination delete runs per spv.
		for (OpProdSku spv : findByProdId(prodId)) {
			pcsSkuCombinationDomain.deleteBySpvId(spv.getId());
		}
		return opProdSkuMapper.deleteByProductId(prodId) != 0;
	}

	@Override
	public List<OpProdSku> findByProdId(Long prodId) {
		// Reuses the list query with a one-element list.
		return opProdSkuMapper.selectByProductIds(Collections.singletonList(prodId));
	}

	@Override
	public List<OpProdSku> findByProdIds(List<Long> prodIds) {
		// A null or empty id list returns an empty list without a query.
		if (CollectionUtils.isEmpty(prodIds)) {
			return Collections.emptyList();
		}
		return opProdSkuMapper.selectByProductIds(prodIds);
	}

	@Override
	public List<OpProdSku> findBySkuCode(String skuCode) {
		return opProdSkuMapper.selectBySkuCode(skuCode);
	}

	@Override
	public List<OpProdSku> findAll() {
		return opProdSkuMapper.selectAll();
	}

	@Override
	public Integer getProductIdByskuCode(String skuCode) {
		return opProdSkuMapper.getProductIdByskuCode(skuCode);
	}

	@Override
	public List<String> getALLSkuCode() {
		return opProdSkuMapper.getALLSkuCode();
	}

	@Override
	public List<OpProdSkuVO> findByPcsProdSkuCond(PcsProdSkuCond cond) {
		return opProdSkuMapper.selectVOByCond(cond);
	}

	/**
	 * withSkuCombination adds the sub-SKUs of each spv, withSku the SKU of each single spv.
	 */
	@Override
	public List<OpSpvVO> findByPcsProdSkuCond(OpSpvCond cond) {
		List<OpSpvVO> spvs = opProdSkuMapper.selectSpvByCond(cond);
		for (OpSpvVO spv : spvs) {
			// Sub-SKUs cost one query per spv and are added only when withSkuCombination is
			// exactly TRUE.
			if (Boolean.TRUE.equals(cond.getWithSkuCombination())) {
				spv.setSkuCombinationList(pcsSkuCombinationDomain.findBySpvId(spv.getId()));
			}
			// Spvs flagged TRUE as combined are skipped. An spv whose combined flag is null counts
			// as single and gets its SKU looked up by skuCode.
			if (Boolean.TRUE.equals(cond.getWithSku()) && !Boolean.TRUE.equals(spv.getCombined())) {
				spv.setPcsSkuVO(pcsSkuDomain.findByCode(spv.getSkuCode()));
			}
		}
		return spvs;
	}

	@Override
	public List<OpSpvVO> findSpvCombinedByProdId(Long prodId) {
		// Only the product id and the combination flag are set. Every spv the mapper returns for
		// this product gets its sub-SKUs, and no SKU lookup runs because withSku stays unset.
		OpSpvCond cond = new OpSpvCond();
		cond.setProductId(prodId);
		cond.setWithSkuCombination(true);
		return findByPcsProdSkuCond(cond);
	}

	@Override
	public List<Long> findProductIdsBySkuCodes(List<String> skuCodes) {
		// Null or empty codes return an empty list without a query.
		if (CollectionUtils.isEmpty(skuCodes)) {
			return Collections.emptyList();
		}
		return opProdSkuMapper.selectProductIdsBySkuCodes(skuCodes);
	}

	@Override
	public List<PsSpvVO> findPsSpvs(List<Long> spvIds, String productCode, String skuCode) {
		// A null spvIds is still handed to the mapper, but an empty list returns an empty result
		// without a query.
		if (spvIds != null && spvIds.isEmpty()) {
			return Collections.emptyList();
		}
		List<PsSpvVO> spvs = opProdSkuMapper.selectPsSpvs(spvIds, productCode, skuCode);
		for (PsSpvVO spv : spvs) {
			// Only spvs flagged TRUE as combined get their sub-SKUs, at one query per spv.
			if (Boolean.TRUE.equals(spv.getCombined())) {
				spv.setSkuCombinationList(opProdSkuMapper.selectPsSkuCombinations(spv.getSpvId()));
			}
		}
		return spvs;
	}

	/**
	 * A sub-SKU that names an attribute and a value (attrName, attrValue) gets the ids of that
	 * attribute and value, looked up in attributes by name.
	 */
	@Override
	@Transactional
	public void createCombinedSpv(Map<String, OpAttributeVO> attributes, OpSpvVO spv, Integer prodStatus) {
		// The new row carries only the product id, SKU code, minimum amount, the combined flag and
		// the product's status.
		OpProdSku record = new OpProdSku();
		record.setProductId(spv.getProductId());
		record.setSkuCode(spv.getSkuCode());
		record.setMinAmount(spv.getMinAmount());
		record.setCombined(true);
		record.setStatus(prodStatus);
		opProdSkuMapper.insert(record);
		// The id left on record by the insert is copied to the spv, because saveCombinations and
		// recordPrice key their rows by spv.getId().
		spv.setId(record.getId());
		saveCombinations(attributes, spv);
		// The price change is recorded unconditionally here, even when salesPrice is null.
		recordPrice(spv);
	}

	/**
	 * The new sales price is recorded for audit when it differs from the current audit price; the
	 * spv keeps its price until the audit.
	 */
	@Override
	@Transactional
	public boolean updateCombinedSpv(OpSpvVO spv, int temProdStatus, int prodStatus) {
		// Only the id, minimum amount and status are set on the record. Product id, SKU code and
		// the combined flag are not set here.
		OpProdSku record = new OpProdSku();
		record.setId(spv.getId());
		record.setMinAmount(spv.getMinAmount());
		record.setStatus(prodStatus);
		// If no spv row matched, the method stops before any combination or price is touched.
		if (opProdSkuMapper.updateByPrimaryKeySelective(record) == 0) {
			return false;
		}
		// A non-null list replaces all of the spv's combinations, and a null list keeps them.
		// Because the attribute map is empty, no names are resolved, so each sub-SKU keeps
		// whatever attrValueIds it came with.
		if (spv.getSkuCombinationList() != null) {
			pcsSkuCombinationDomain.deleteBySpvId(spv.getId());
			saveCombinations(Collections.<String, OpAttributeVO>emptyMap(), spv);
		}
		OpSpvPriceChange current = opSpvPriceChangeDomain.getCurrentAduitPrice(spv.getId());
		// A null new price is never recorded. With no earlier change, any non-null price is
		// recorded. Example: a current audit price of 10 and a new price of 10 record nothing,
		// while a new price of 12 records a pending change of 12.
		if (spv.getSalesPrice() != null
				&& (current == null || current.getSalesPrice().compareTo(spv.getSalesPrice()) != 0)) {
			// A price change needs a product id, so when the caller left it out it is read from
			// the stored spv row.
			if (spv.getProductId() == null) {
				spv.setProductId(opProdSkuMapper.selectByPrimaryKey(spv.getId()).getProductId());
			}
			recordPrice(spv);
		}
		return true;
	}

	private void saveCombinations(Map<String, OpAttributeVO> attributes, OpSpvVO spv) {
		// A null combination list writes nothing.
		if (spv.getSkuCombinationList() == null) {
			return;
		}
		for (PcsSkuCombinationVO combination : spv.getSkuCombinationList()) {
			combination.setSpvId(spv.getId());
			OpAttributeVO attribute = attributes.get(combination.getAttrName());
			// Ids are resolved only when the sub-SKU has none yet and attributes holds an
			// attribute under its attrName.
			if (combination.getAttrValueIds() == null && attribute != null) {
				// The map is keyed by attribute id, so several values with the same text leave
				// only the last one's id. Example: attribute 5 whose value with text red has id 42
				// gives {5: 42}. If no text matches, an empty map is stored rather than null.
				LinkedHashMap<Long, Long> valueIds = new LinkedHashMap<Long, Long>();
				for (OpAttributeValueVO value : attribute.getAttributeValueList()) {
					if (value.getValueText().equals(combination.getAttrValue())) {
						valueIds.put(attribute.getId(), value.getId());
					}
				}
				combination.setAttrValueIds(valueIds);
			}
			pcsSkuCombinationDomain.create(combination);
		}
	}

	/**
	 * Builds a pending price change from the spv's id, product id and sales price and stores it,
	 * so the caller must set the spv's id first.
	 */
	private void recordPrice(OpSpvVO spv) {
		OpSpvPriceChange priceChange = new OpSpvPriceChange();
		priceChange.setSpvId(spv.getId());
		priceChange.setProductId(spv.getProductId());
		priceChange.setSalesPrice(spv.getSalesPrice());
		priceChange.setChangeStatus(PRICE_CHANGE_PENDING);
		opSpvPriceChangeDomain.create(priceChange);
	}
}
