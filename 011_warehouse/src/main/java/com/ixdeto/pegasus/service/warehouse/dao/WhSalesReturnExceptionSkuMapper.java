/*
 * Persists WhSalesReturnExceptionSku rows through MyBatis, pairing key-based single-row calls with
 * bulk calls filtered through WhSalesReturnExceptionSkuExample.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhSalesReturnExceptionSku;
import com.ixdeto.pegasus.service.warehouse.model.WhSalesReturnExceptionSkuExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhSalesReturnExceptionSkuMapper {
    int countByExample(WhSalesReturnExceptionSkuExample example);

    int deleteByExample(WhSalesReturnExceptionSkuExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhSalesReturnExceptionSku record);

    int insertSelective(WhSalesReturnExceptionSku record);

    List<WhSalesReturnExceptionSku> selectByExample(WhSalesReturnExceptionSkuExample example);

    WhSalesReturnExceptionSku selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhSalesReturnExceptionSku record, @Param("example") WhSalesReturnExceptionSkuExample example);

    int updateByExample(@Param("record") WhSalesReturnExceptionSku record, @Param("example") WhSalesReturnExceptionSkuExample example);

    int updateByPrimaryKeySelective(WhSalesReturnExceptionSku record);

    int updateByPrimaryKey(WhSalesReturnExceptionSku record);
}
