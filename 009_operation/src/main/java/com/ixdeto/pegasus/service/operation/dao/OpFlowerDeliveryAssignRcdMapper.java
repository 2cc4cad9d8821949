/*
 * Gives row access to flower delivery assignment records keyed by Long id. Every method runs the
 * same-named mapped statement, and the filtered operations take an
 * OpFlowerDeliveryAssignRcdExample built by the caller.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpFlowerDeliveryAssignRcd;
import com.ixdeto.pegasus.service.operation.model.OpFlowerDeliveryAssignRcdExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpFlowerDeliveryAssignRcdMapper {
    int countByExample(OpFlowerDeliveryAssignRcdExample example);

    int deleteByExample(OpFlowerDeliveryAssignRcdExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpFlowerDeliveryAssignRcd record);

    int insertSelective(OpFlowerDeliveryAssignRcd record);

    List<OpFlowerDeliveryAssignRcd> selectByExample(OpFlowerDeliveryAssignRcdExample example);

    /**
     * Returns null when no row has the id. If more than one row matches, MyBatis throws rather
     * than choosing one.
     */
    OpFlowerDeliveryAssignRcd selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpFlowerDeliveryAssignRcd record, @Param("example") OpFlowerDeliveryAssignRcdExample example);

    int updateByExample(@Param("record") OpFlowerDeliveryAssignRcd record, @Param("example") OpFlowerDeliveryAssignRcdExample example);

    int updateByPrimaryKeySelective(OpFlowerDeliveryAssignRcd record);

    int updateByPrimaryKey(OpFlowerDeliveryAssignRcd record);
}
