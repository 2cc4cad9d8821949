/*
 * MyBatis mapper for OpCutRequestSku rows. It offers Example and Long-key CRUD and a read of the
 * cut-request SKUs tied to one sales order.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpCutRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpCutRequestSkuExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpCutRequestSkuMapper {
    int countByExample(OpCutRequestSkuExample example);

    int deleteByExample(OpCutRequestSkuExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpCutRequestSku record);

    int insertSelective(OpCutRequestSku record);

    List<OpCutRequestSku> selectByExample(OpCutRequestSkuExample example);

    OpCutRequestSku selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpCutRequestSku record, @Param("example") OpCutRequestSkuExample example);

    int updateByExample(@Param("record") OpCutRequestSku record, @Param("example") OpCutRequestSkuExample example);

    int updateByPrimaryKeySelective(OpCutRequestSku record);

    int updateByPrimaryKey(OpCutRequestSku record);

    /**
     * This is a single unannotated Long, so the statement may refer to it by any name. The result
     * is an empty list when the order has no rows.
     */
    List<OpCutRequestSku> selectBySalesOrderId(Long salesOrderId);
}
