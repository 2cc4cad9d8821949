/*
 * Declares the MyBatis operations on the SKU lines of return requests. It has example and
 * primary-key access, plus two lookups that fetch the lines belonging to a return request or to a
 * sales order.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSkuExample;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestSkuVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpReturnRequestSkuMapper {
    int countByExample(OpReturnRequestSkuExample example);

    int deleteByExample(OpReturnRequestSkuExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpReturnRequestSku record);

    int insertSelective(OpReturnRequestSku record);

    List<OpReturnRequestSku> selectByExample(OpReturnRequestSkuExample example);

    OpReturnRequestSku selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpReturnRequestSku record, @Param("example") OpReturnRequestSkuExample example);

    int updateByExample(@Param("record") OpReturnRequestSku record, @Param("example") OpReturnRequestSkuExample example);

    int updateByPrimaryKeySelective(OpReturnRequestSku record);

    int updateByPrimaryKey(OpReturnRequestSku record);

    /**
     * The return request id binds as id. Results are view objects, unlike selectBySalesOrderId,
     * which returns plain rows.
     */
    List<OpReturnRequestSkuVO> selectByReturnRequestId(@Param("id") Long id);

    List<OpReturnRequestSku> selectBySalesOrderId(Long salesOrderId);
}
