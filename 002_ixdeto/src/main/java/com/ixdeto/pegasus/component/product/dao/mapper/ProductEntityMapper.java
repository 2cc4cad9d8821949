/*
 * Declares the product table operations. The example methods filter by criteria built with
 * ProductEntityExample, the key methods act on one row by id, and selectBySkuCode finds the
 * product for a SKU code, which ProductDaoImpl relies on.
 */
package com.ixdeto.pegasus.component.product.dao.mapper;

import com.ixdeto.pegasus.component.product.model.ProductEntity;
import com.ixdeto.pegasus.component.product.model.ProductEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

/**
 * MyBatis mapper; statements bind to the methods by name and writes return affected row counts.
 */
public interface ProductEntityMapper {
    int countByExample(ProductEntityExample example);

    int deleteByExample(ProductEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(ProductEntity record);

    int insertSelective(ProductEntity record);

    /**
     * MyBatis applies the RowBounds offset and limit to the rows this query returns.
     */
    List<ProductEntity> selectByExampleWithRowbounds(ProductEntityExample example, RowBounds rowBounds);

    List<ProductEntity> selectByExample(ProductEntityExample example);

    ProductEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") ProductEntity record, @Param("example") ProductEntityExample example);

    int updateByExample(@Param("record") ProductEntity record, @Param("example") ProductEntityExample example);

    int updateByPrimaryKeySelective(ProductEntity record);

    int updateByPrimaryKey(ProductEntity record);

    /**
     * Returns a single object, so MyBatis throws TooManyResultsException if the statement matches
     * more than one row for the code.
     */
    ProductEntity selectBySkuCode(String skuCode);
}
