package com.ixdeto.pegasus.merchandise.domain;

import com.ixdeto.pegasus.merchandise.vo.PcsSkuBarcodeVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCustomsInfoVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuDTO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;

import java.util.Collection;
import java.util.List;

/**
 * SKUs of the product catalogue.
 */
public interface PcsSkuDomain {

	PcsSkuVO findByCode(String skuCode);

	List<PcsSkuVO> findByCodes(Collection<String> skuCodes);

	List<PcsSkuDTO> findSkuDTOByCodes(Collection<String> skuCodes);

	List<PcsSkuBarcodeVO> findBarcodesByCodes(Collection<String> skuCodes);

	List<PcsSkuCustomsInfoVO> findCustomsInfoByCodes(Collection<String> skuCodes);

	/**
	 * True when any of the SKUs lies in one of the categories.
	 */
	boolean isExistsSpecialCategory(List<String> skuCodes, List<Integer> categoryIds);

	/**
	 * True when some of the SKUs lie in the categories and none lies outside them.
	 */
	boolean isOnlyExistsSpecialCategory(List<String> skuCodes, List<Integer> categoryIds);
}
