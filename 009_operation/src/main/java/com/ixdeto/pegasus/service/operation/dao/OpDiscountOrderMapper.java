/*
 * MyBatis mapper for OpDiscountOrder rows. It offers Integer-keyed and Example-based CRUD and one
 * bulk update keyed by sales order ids.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpDiscountOrder;
import com.ixdeto.pegasus.service.operation.model.OpDiscountOrderExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpDiscountOrderMapper {
    int countByExample(OpDiscountOrderExample example);

    int deleteByExample(OpDiscountOrderExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpDiscountOrder record);

    int insertSelective(OpDiscountOrder record);

    List<OpDiscountOrder> selectByExample(OpDiscountOrderExample example);

    OpDiscountOrder selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpDiscountOrder record, @Param("example") OpDiscountOrderExample example);

    int updateByExample(@Param("record") OpDiscountOrder record, @Param("example") OpDiscountOrderExample example);

    int updateByPrimaryKeySelective(OpDiscountOrder record);

    int updateByPrimaryKey(OpDiscountOrder record);
    
    int updateApprovalDocumentBySoIds(@Param("soIds") List<Long> soIds,@Param("approvalDocument") Integer approvalDocument);
}
