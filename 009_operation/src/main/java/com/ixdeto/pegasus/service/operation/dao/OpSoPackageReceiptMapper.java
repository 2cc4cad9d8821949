/*
 * MyBatis mapper over OpSoPackageReceipt records. It offers generated example and primary-key
 * CRUD, plus one query that takes an hour count and returns OpHtOrderUnusualEmailVO rows.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpSoPackageReceipt;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageReceiptExample;
import com.ixdeto.pegasus.service.operation.vo.OpHtOrderUnusualEmailVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpSoPackageReceiptMapper {

	int countByExample(OpSoPackageReceiptExample example);

	/**
	 * By generator convention an example with no criteria applies no WHERE clause, so the call
	 * affects every row.
	 */
	int deleteByExample(OpSoPackageReceiptExample example);

	int deleteByPrimaryKey(Long id);

	int insert(OpSoPackageReceipt record);

	int insertSelective(OpSoPackageReceipt record);

	List<OpSoPackageReceipt> selectByExample(OpSoPackageReceiptExample example);

	OpSoPackageReceipt selectByPrimaryKey(Long id);

	int updateByExampleSelective(@Param("record") OpSoPackageReceipt record, @Param("example") OpSoPackageReceiptExample example);

	int updateByExample(@Param("record") OpSoPackageReceipt record, @Param("example") OpSoPackageReceiptExample example);

	/**
	 * updateByPrimaryKeySelective writes only non-null properties, while updateByPrimaryKey writes
	 * every column, nulls included.
	 */
	int updateByPrimaryKeySelective(OpSoPackageReceipt record);

	int updateByPrimaryKey(OpSoPackageReceipt record);
	
	/**
	 * 总仓中订单开始合单处理时间超过指定小时数且未完成合单处理。
	 * @return
	 */
	List<OpHtOrderUnusualEmailVO> findHtOrderUnusualEmail(Integer hour);

	
}
