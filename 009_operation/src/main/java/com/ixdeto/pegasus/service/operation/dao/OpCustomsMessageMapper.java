/*
 * MyBatis mapper for OpCustomsMessage rows. It offers Example and Long-key CRUD plus reads of
 * messages by status and of pending messages for an order number.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpCustomsMessage;
import com.ixdeto.pegasus.service.operation.model.OpCustomsMessageExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpCustomsMessageMapper {
    int countByExample(OpCustomsMessageExample example);

    int deleteByExample(OpCustomsMessageExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpCustomsMessage record);

    int insertSelective(OpCustomsMessage record);

    List<OpCustomsMessage> selectByExample(OpCustomsMessageExample example);

    /**
     * Returns an empty list rather than null when no message has this status, as MyBatis does for
     * List results.
     */
    List<OpCustomsMessage> selectByStatus(@Param("status")Integer status);

    OpCustomsMessage selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpCustomsMessage record, @Param("example") OpCustomsMessageExample example);

    int updateByExample(@Param("record") OpCustomsMessage record, @Param("example") OpCustomsMessageExample example);

    int updateByPrimaryKeySelective(OpCustomsMessage record);

    int updateByPrimaryKey(OpCustomsMessage record);
    
    /**
     * Although the name speaks of a package code, the parameter is bound as orderNo.
     */
    List<OpCustomsMessage> findCustomsPendingByPackageCode(@Param("orderNo")String orderNo);
}
