/*
 * Declares the MyBatis mapper for potential customers, with Long-keyed and Example-based count,
 * insert, select, update and delete and no custom queries. The interface carries Spring's
 * @Repository stereotype.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpPotentialCustomer;
import com.ixdeto.pegasus.service.operation.model.OpPotentialCustomerExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpPotentialCustomerMapper {
    int countByExample(OpPotentialCustomerExample example);

    int deleteByExample(OpPotentialCustomerExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpPotentialCustomer record);

    int insertSelective(OpPotentialCustomer record);

    List<OpPotentialCustomer> selectByExample(OpPotentialCustomerExample example);

    /**
     * Returns null when no row has the id. MyBatis throws if the statement returns more than one
     * row.
     */
    OpPotentialCustomer selectByPrimaryKey(Long id);

    /**
     * The record supplies the new values and the example selects the rows. Both reach the
     * statement only through these names.
     */
    int updateByExampleSelective(@Param("record") OpPotentialCustomer record, @Param("example") OpPotentialCustomerExample example);

    int updateByExample(@Param("record") OpPotentialCustomer record, @Param("example") OpPotentialCustomerExample example);

    int updateByPrimaryKeySelective(OpPotentialCustomer record);

    int updateByPrimaryKey(OpPotentialCustomer record);
}
