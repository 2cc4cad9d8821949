/*
 * Lists sales return exceptions that match a WhSalesReturnExceptionSuffix condition, which is
 * bound as cond, so statements read its fields through that prefix.
 */
package com.ixdeto.pegasus.service.warehouse.dao.custom;

import com.ixdeto.pegasus.service.warehouse.cond.WhSalesReturnExceptionCond;
import com.ixdeto.pegasus.service.warehouse.vo.WhSalesReturnExceptionVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhSalesReturnExceptionCustomMapper {
	/**
	 * 根据条件查询退货异常
	 * 
	 * @param cond
	 * @return
	 */
	public List<WhSalesReturnExceptionVO> listWhSalesReturnExceptionByCond(@Param("cond") WhSalesReturnExceptionCond cond);
}
