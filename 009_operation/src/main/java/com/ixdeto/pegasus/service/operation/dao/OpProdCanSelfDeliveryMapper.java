/*
 * Provides the standard MyBatis example-based and primary-key create, read, update and delete
 * methods for OpProdCanSelfDelivery records. The model type comes from the merchandise package,
 * while its Example class comes from this service's model package.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.merchandise.model.OpProdCanSelfDelivery;
import com.ixdeto.pegasus.service.operation.model.OpProdCanSelfDeliveryExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpProdCanSelfDeliveryMapper {
    int countByExample(OpProdCanSelfDeliveryExample example);

    int deleteByExample(OpProdCanSelfDeliveryExample example);

    /**
     * The int result is the number of rows removed, which is 0 when no row has this id.
     */
    int deleteByPrimaryKey(Long id);

    int insert(OpProdCanSelfDelivery record);

    int insertSelective(OpProdCanSelfDelivery record);

    List<OpProdCanSelfDelivery> selectByExample(OpProdCanSelfDeliveryExample example);

    /**
     * Returns null when no row has this id.
     */
    OpProdCanSelfDelivery selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpProdCanSelfDelivery record, @Param("example") OpProdCanSelfDeliveryExample example);

    int updateByExample(@Param("record") OpProdCanSelfDelivery record, @Param("example") OpProdCanSelfDeliveryExample example);

    int updateByPrimaryKeySelective(OpProdCanSelfDelivery record);

    int updateByPrimaryKey(OpProdCanSelfDelivery record);
}
