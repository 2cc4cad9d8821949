package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.service.operation.cond.OpFinanceTaxCodingCond;
import com.ixdeto.pegasus.service.operation.vo.OpFinanceSkuTaxCodingVO;
import com.ixdeto.pegasus.service.operation.vo.OpFinanceTaxCodingVO;

import java.util.List;

/**
 * Tax coding and SKU tax coding share the same VO type for create and batch add. getSkuTaxRate
 * instead returns SKU tax coding VOs for many SKU codes in one call.
 */
public interface OpFinanceTaxCodingService {

	/**创建一条税务编码
	 * @param taxCoding
	 * @return
	 */
	Boolean createOrUpdateTaxCoding(OpFinanceTaxCodingVO taxCoding);
	
	/**批量新增税务编码
	 * @param taxCodingVos
	 * @return
	 */
	Boolean batchAddTaxCoding(List<OpFinanceTaxCodingVO> taxCodingVos);
	
	
	/**
	 * @param cond
	 * @return
	 */
	Pagination<OpFinanceTaxCodingVO> findOpFinanceTaxCodingByCondPage(OpFinanceTaxCodingCond cond);
	
	/**
	 * @param p
	 * @return
	 */
	Boolean createOrUpdateSkuTaxCoding(OpFinanceTaxCodingVO p);

	/**
	 * @param p
	 * @return
	 */
	Boolean batchAddSkuTaxCoding(List<OpFinanceTaxCodingVO> p);

	/**
	 * @param id
	 * @return
	 */
	Boolean deleteTaxCoding(Integer id);
	
	/**
	 * 
	 * @param skuCodes
	 * 
	 * @return
	 */
	List<OpFinanceSkuTaxCodingVO> getSkuTaxRate(List<String> skuCodes);
}
