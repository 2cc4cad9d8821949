/*
 * Declares MyBatis access to invoice information for sales orders. It offers criteria and
 * primary-key CRUD on OpSoInvoiceInfo1 and condition queries that return view and export rows. A
 * count query shares the same OpSoInvoiceInfoCond1 type with both listings, so a page and its
 * total use one filter.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.OpSoInvoiceInfoCond1;
import com.ixdeto.pegasus.service.operation.model.OpSoInvoiceInfo1;
import com.ixdeto.pegasus.service.operation.model.OpSoInvoiceInfoExample;
import com.ixdeto.pegasus.service.operation.vo.OpSoInvoiceInfoExportVO1;
import com.ixdeto.pegasus.service.operation.vo.OpSoInvoiceInfoVO1;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpSoInvoiceInfoMapper {
	int countByExample(OpSoInvoiceInfoExample example);

	int deleteByExample(OpSoInvoiceInfoExample example);

	int deleteByPrimaryKey(Long id);

	int insert(OpSoInvoiceInfo1 record);

	int insertSelective(OpSoInvoiceInfo1 record);

	List<OpSoInvoiceInfo1> selectByExample(OpSoInvoiceInfoExample example);

	OpSoInvoiceInfo1 selectByPrimaryKey(Long id);

	int updateByExampleSelective(@Param("record") OpSoInvoiceInfo1 record, @Param("example") OpSoInvoiceInfoExample example);

	int updateByExample(@Param("record") OpSoInvoiceInfo1 record, @Param("example") OpSoInvoiceInfoExample example);

	int updateByPrimaryKeySelective(OpSoInvoiceInfo1 record);

	int updateByPrimaryKey(OpSoInvoiceInfo1 record);

	/**
	 * Reads filter fields through the cond prefix; findSoInvoiceInfoVOExportByCond and
	 * countSoInvoiceInfoVOByCond use the same binding.
	 */
	List<OpSoInvoiceInfoVO1> findSoInvoiceInfoVOByCond(@Param("cond") OpSoInvoiceInfoCond1 cond);

	List<OpSoInvoiceInfoExportVO1> findSoInvoiceInfoVOExportByCond(@Param("cond") OpSoInvoiceInfoCond1 cond);

	/**
	 * The boxed Integer result may be null if the statement yields no row.
	 */
	Integer countSoInvoiceInfoVOByCond(@Param("cond") OpSoInvoiceInfoCond1 cond);

	/**
	 * A sales order id can map to several invoice rows, hence the list return.
	 */
	List<OpSoInvoiceInfo1> findSoInvoiceInfoVOBySalesOrderId(@Param("soId") Long soId);

	OpSoInvoiceInfoVO1 findSoInvoiceInfoVOByInvoiceId(@Param("id") Long id);
}
