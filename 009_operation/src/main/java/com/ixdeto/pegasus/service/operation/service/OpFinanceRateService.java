package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.OpFinanceRate;
import com.ixdeto.pegasus.service.operation.vo.OpFinanceRateVO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * mapFinanceRate holds rates as BigDecimal, but getRateByCurrency returns a boxed Double, so the
 * two can differ in precision. Unboxing a null Double throws.
 */
public interface OpFinanceRateService {

	/**
	 * @param rate
	 * @return
	 */
	int addOrUpdateOpFinanceRate(OpFinanceRate rate);
	
	/**
	 * @param rateVO
	 * @return
	 */
	boolean batchUpdateRate(OpFinanceRateVO rateVO);

	/**
	 * @param id
	 * @return
	 */
	int deleteOpFinanceRateById(Integer id);

	/** 
	 * @param params
	 * @return
	 */
	List<OpFinanceRate> getOpFinanceRateByParams(Map<String, Object> params);
	
	/**
	 * @return
	 */
	Map<String,BigDecimal> mapFinanceRate();
	
	/**
	 * @return
	 */
	Map<String,String> mapFinanceCurrencyCode();

	/**
	 * @param currency
	 * @return
	 */
	Double getRateByCurrency(String currency);
	
}
