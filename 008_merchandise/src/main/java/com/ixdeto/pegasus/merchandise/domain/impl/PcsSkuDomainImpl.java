/*
 * Looks up catalogue SKUs by code in several shapes and checks SKUs against category lists, all
 * through one mapper. Every list query is guarded, so a null or empty code list returns an empty
 * list without reaching the mapper. The single-code lookup reuses the list query.
 */
package com.ixdeto.pegasus.merchandise.domain.impl;

import com.ixdeto.pegasus.merchandise.dao.PcsSkuMapper;
import com.ixdeto.pegasus.merchandise.domain.PcsSkuDomain;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuBarcodeVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCustomsInfoVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuDTO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * An empty list of codes or categories matches nothing.
 */
@Component("pcsSkuDomain")
public class PcsSkuDomainImpl implements PcsSkuDomain {

	@Autowired
	private PcsSkuMapper pcsSkuMapper;

	@Override
	public PcsSkuVO findByCode(String skuCode) {
		// Returns the first row the mapper gives, or null when none matched.
		List<PcsSkuVO> skus = findByCodes(Collections.singletonList(skuCode));
		return skus.isEmpty() ? null : skus.get(0);
	}

	@Override
	public List<PcsSkuVO> findByCodes(Collection<String> skuCodes) {
		return CollectionUtils.isEmpty(skuCodes) ? Collections.<PcsSkuVO>emptyList() : pcsSkuMapper.selectByCodes(skuCodes);
	}

	@Override
	public List<PcsSkuDTO> findSkuDTOByCodes(Collection<String> skuCodes) {
		return CollectionUtils.isEmpty(skuCodes) ? Collections.<PcsSkuDTO>emptyList() : pcsSkuMapper.selectDTOByCodes(skuCodes);
	}

	@Override
	public List<PcsSkuBarcodeVO> findBarcodesByCodes(Collection<String> skuCodes) {
		return CollectionUtils.isEmpty(skuCodes) ? Collections.<PcsSkuBarcodeVO>emptyList()
				: pcsSkuMapper.selectBarcodesByCodes(skuCodes);
	}

	@Override
	public List<PcsSkuCustomsInfoVO> findCustomsInfoByCodes(Collection<String> skuCodes) {
		return CollectionUtils.isEmpty(skuCodes) ? Collections.<PcsSkuCustomsInfoVO>emptyList()
				: pcsSkuMapper.selectCustomsInfoByCodes(skuCodes);
	}

	@Override
	public boolean isExistsSpecialCategory(List<String> skuCodes, List<Integer> categoryIds) {
		// Both lists must be non-empty before the mapper is asked to count. A positive count means
		// at least one of the SKUs lies in the categories.
		return CollectionUtils.isNotEmpty(skuCodes) && CollectionUtils.isNotEmpty(categoryIds)
				&& pcsSkuMapper.countInCategories(skuCodes, categoryIds) > 0;
	}

	@Override
	public boolean isOnlyExistsSpecialCategory(List<String> skuCodes, List<Integer> categoryIds) {
		// True requires a positive match and also a zero count outside the categories. An empty
		// list of codes or categories therefore gives false here as well, not a vacuous true.
		return isExistsSpecialCategory(skuCodes, categoryIds)
				&& pcsSkuMapper.countOutsideCategories(skuCodes, categoryIds) == 0;
	}
}
