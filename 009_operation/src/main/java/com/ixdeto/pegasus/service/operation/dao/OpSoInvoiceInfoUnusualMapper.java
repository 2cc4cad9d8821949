/*
 * Declares MyBatis access to unusual invoice records, limited to criteria-based and primary-key
 * create, read, update and delete.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpSoInvoiceInfoUnusual;
import com.ixdeto.pegasus.service.operation.model.OpSoInvoiceInfoUnusualExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpSoInvoiceInfoUnusualMapper {
    int countByExample(OpSoInvoiceInfoUnusualExample example);

    int deleteByExample(OpSoInvoiceInfoUnusualExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpSoInvoiceInfoUnusual record);

    int insertSelective(OpSoInvoiceInfoUnusual record);

    List<OpSoInvoiceInfoUnusual> selectByExample(OpSoInvoiceInfoUnusualExample example);

    OpSoInvoiceInfoUnusual selectByPrimaryKey(Long id);

    /**
     * Two parameters need the record and example names so that the statement can address each one
     * separately.
     */
    int updateByExampleSelective(@Param("record") OpSoInvoiceInfoUnusual record, @Param("example") OpSoInvoiceInfoUnusualExample example);

    int updateByExample(@Param("record") OpSoInvoiceInfoUnusual record, @Param("example") OpSoInvoiceInfoUnusualExample example);

    int updateByPrimaryKeySelective(OpSoInvoiceInfoUnusual record);

    int updateByPrimaryKey(OpSoInvoiceInfoUnusual record);
}
