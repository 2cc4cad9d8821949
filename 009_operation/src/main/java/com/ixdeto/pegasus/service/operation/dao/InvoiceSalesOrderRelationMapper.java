/*
 * MyBatis mapper for InvoiceSalesOrderRelation1 records, filtered with
 * InvoiceSalesOrderRelationExample and keyed by Long id, with a bulk insert alongside the
 * single-row inserts.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.InvoiceSalesOrderRelation1;
import com.ixdeto.pegasus.service.operation.model.InvoiceSalesOrderRelationExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InvoiceSalesOrderRelationMapper {

    int countByExample(InvoiceSalesOrderRelationExample example);

    int deleteByExample(InvoiceSalesOrderRelationExample example);

    int deleteByPrimaryKey(Long id);

    int insert(InvoiceSalesOrderRelation1 record);

    int insertSelective(InvoiceSalesOrderRelation1 record);

    List<InvoiceSalesOrderRelation1> selectByExample(InvoiceSalesOrderRelationExample example);

    InvoiceSalesOrderRelation1 selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") InvoiceSalesOrderRelation1 record, @Param("example") InvoiceSalesOrderRelationExample example);

    int updateByExample(@Param("record") InvoiceSalesOrderRelation1 record, @Param("example") InvoiceSalesOrderRelationExample example);

    int updateByPrimaryKeySelective(InvoiceSalesOrderRelation1 record);

    int updateByPrimaryKey(InvoiceSalesOrderRelation1 record);

    Integer batchInsert(List<InvoiceSalesOrderRelation1> list);
}
