/*
 * Declares the MyBatis operations on sales records, with example and Long-key access plus lookups
 * by channel code.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpSales;
import com.ixdeto.pegasus.service.operation.model.OpSalesExample;
import com.ixdeto.pegasus.service.operation.vo.OpSalesAllVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpSalesMapper {
    int countByExample(OpSalesExample example);

    int deleteByExample(OpSalesExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpSales record);

    int insertSelective(OpSales record);

    List<OpSales> selectByExample(OpSalesExample example);

    OpSales selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpSales record, @Param("example") OpSalesExample example);

    int updateByExample(@Param("record") OpSales record, @Param("example") OpSalesExample example);

    int updateByPrimaryKeySelective(OpSales record);

    int updateByPrimaryKey(OpSales record);

	List<OpSales> selectByChannelCode(String orderSource);

	/**
	 * Paging arrives as currentPage and pageSize, bound by name beside channelCode and salesName.
	 * The mapped statement decides how they become an offset, so callers must pass them in the
	 * form it expects.
	 */
	List<OpSalesAllVO> findSalesAllByParam(@Param("channelCode")String channelCode ,@Param("salesName") String salesName,@Param("currentPage") Integer currentPage,@Param("pageSize") Integer pageSize);
}
