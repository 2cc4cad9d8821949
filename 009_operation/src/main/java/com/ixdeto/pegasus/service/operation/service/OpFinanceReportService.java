package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.cond.OpFinanceReportCond;
import com.ixdeto.pegasus.service.operation.model.OpFinanceShopTax;
import com.ixdeto.pegasus.service.operation.vo.OpFinanceReportVO;

import java.math.BigDecimal;
import java.util.List;

/**
 * saveOpFinanceReportVO takes the period as an int, but getShopTax takes its periods as strings.
 * getCurrentPeriodShopTax takes no period at all.
 */
public interface OpFinanceReportService {
	
	/**
	 * @param cond
	 * @return
	 */
	OpFinanceReportVO findOpFinanceReportVO(OpFinanceReportCond cond);
	
	/**
	 * @param vo
	 * @param period
	 * @return
	 */
	Boolean saveOpFinanceReportVO(OpFinanceReportVO vo, int period);
	
	
	/**
	 * 获取shopTax，如果没有当期，则取上期
	 * 
	 * @param shopCode
	 * @param currentPeriod
	 * @param beforePeriod
	 * @return
	 */
	List<OpFinanceShopTax> getShopTax(String shopCode, String currentPeriod, String beforePeriod);
	
	
	/**
	 * @param shopCode
	 * @return
	 */
	BigDecimal getCurrentPeriodShopTax(String shopCode);
}
