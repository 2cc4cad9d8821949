/*
 * MyBatis mapper for ProductDeliveryEntity rows. Methods take a record, a primary key or an
 * Example criteria object, and each maps to a statement of the same id.
 */
package com.ixdeto.pegasus.component.product.dao.mapper;

import com.ixdeto.pegasus.component.product.model.ProductDeliveryEntity;
import com.ixdeto.pegasus.component.product.model.ProductDeliveryEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface ProductDeliveryEntityMapper {
    /**
     * Counts the rows that match the example's criteria.
     */
    int countByExample(ProductDeliveryEntityExample example);

    int deleteByExample(ProductDeliveryEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(ProductDeliveryEntity record);

    int insertSelective(ProductDeliveryEntity record);

    /**
     * The RowBounds offset and limit are handed to MyBatis on top of the example criteria.
     */
    List<ProductDeliveryEntity> selectByExampleWithRowbounds(ProductDeliveryEntityExample example, RowBounds rowBounds);

    List<ProductDeliveryEntity> selectByExample(ProductDeliveryEntityExample example);

    ProductDeliveryEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") ProductDeliveryEntity record, @Param("example") ProductDeliveryEntityExample example);

    int updateByExample(@Param("record") ProductDeliveryEntity record, @Param("example") ProductDeliveryEntityExample example);

    int updateByPrimaryKeySelective(ProductDeliveryEntity record);

    /**
     * The int results of insert, update and delete calls are the affected row counts reported by
     * MyBatis.
     */
    int updateByPrimaryKey(ProductDeliveryEntity record);
}
