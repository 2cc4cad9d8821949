/*
 * Batch reads of SKU master data for a collection of codes, as plain VOs, DTOs, barcodes or
 * customs info, plus counts of given codes inside or outside given categories.
 */
package com.ixdeto.pegasus.merchandise.dao;

import com.ixdeto.pegasus.merchandise.vo.PcsSkuBarcodeVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCustomsInfoVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuDTO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PcsSkuMapper {

	List<PcsSkuVO> selectByCodes(@Param("codes") Collection<String> codes);

	List<PcsSkuDTO> selectDTOByCodes(@Param("codes") Collection<String> codes);

	List<PcsSkuBarcodeVO> selectBarcodesByCodes(@Param("codes") Collection<String> codes);

	List<PcsSkuCustomsInfoVO> selectCustomsInfoByCodes(@Param("codes") Collection<String> codes);

	/**
	 * Used together with countOutsideCategories, it tells whether a set of codes lies wholly
	 * inside, wholly outside, or across the categories.
	 */
	int countInCategories(@Param("codes") List<String> codes, @Param("categoryIds") List<Integer> categoryIds);

	int countOutsideCategories(@Param("codes") List<String> codes, @Param("categoryIds") List<Integer> categoryIds);
}
