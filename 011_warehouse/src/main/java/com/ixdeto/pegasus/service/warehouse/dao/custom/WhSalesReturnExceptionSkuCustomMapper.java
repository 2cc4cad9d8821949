/*
 * Handles the SKU lines of sales return exceptions. Writes take model objects in bulk and return
 * the affected-row count, while reads take a condition object and return VO objects, so the input
 * and output types differ.
 */
package com.ixdeto.pegasus.service.warehouse.dao.custom;

import com.ixdeto.pegasus.service.warehouse.cond.WhSalesReturnExceptionSkuCond;
import com.ixdeto.pegasus.service.warehouse.model.WhSalesReturnExceptionSku;
import com.ixdeto.pegasus.service.warehouse.vo.WhSalesReturnExceptionSkuVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhSalesReturnExceptionSkuCustomMapper {
	/**
	 * 批量新增
	 * 
	 * @param list
	 * @return
	 */
	int batchInsert(@Param("list") List<WhSalesReturnExceptionSku> list);

	/**
	 * 根据条件查询
	 * 
	 * @param cond
	 * @return
	 */
	List<WhSalesReturnExceptionSkuVO> listWhSalesReturnExceptionSkuByCond(@Param("cond") WhSalesReturnExceptionSkuCond cond);
}
