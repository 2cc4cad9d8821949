/*
 * Persists WhSalesReturnException records through MyBatis, counting, deleting, inserting,
 * selecting and updating either by a Long id or through a WhSalesReturnExceptionExample filter.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhSalesReturnException;
import com.ixdeto.pegasus.service.warehouse.model.WhSalesReturnExceptionExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhSalesReturnExceptionMapper {
    int countByExample(WhSalesReturnExceptionExample example);

    int deleteByExample(WhSalesReturnExceptionExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhSalesReturnException record);

    int insertSelective(WhSalesReturnException record);

    List<WhSalesReturnException> selectByExample(WhSalesReturnExceptionExample example);

    /**
     * Yields null when the id is absent, so callers must check the result before using it. A SQL
     * result of more than one row makes MyBatis throw.
     */
    WhSalesReturnException selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhSalesReturnException record, @Param("example") WhSalesReturnExceptionExample example);

    int updateByExample(@Param("record") WhSalesReturnException record, @Param("example") WhSalesReturnExceptionExample example);

    int updateByPrimaryKeySelective(WhSalesReturnException record);

    int updateByPrimaryKey(WhSalesReturnException record);
}
