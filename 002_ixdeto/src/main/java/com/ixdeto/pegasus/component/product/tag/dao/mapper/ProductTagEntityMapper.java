/*
 * MyBatis mapper for product-tag rows. It offers counting, selecting, updating and deleting by
 * example criteria, along with primary-key operations. It also has the query by product id that
 * ProductTagDaoImpl relies on.
 */
package com.ixdeto.pegasus.component.product.tag.dao.mapper;

import com.ixdeto.pegasus.component.product.tag.model.ProductTagEntity;
import com.ixdeto.pegasus.component.product.tag.model.ProductTagEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface ProductTagEntityMapper {
    int countByExample(ProductTagEntityExample example);

    int deleteByExample(ProductTagEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(ProductTagEntity record);

    int insertSelective(ProductTagEntity record);

    List<ProductTagEntity> selectByExampleWithRowbounds(ProductTagEntityExample example, RowBounds rowBounds);

    List<ProductTagEntity> selectByExample(ProductTagEntityExample example);

    ProductTagEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") ProductTagEntity record, @Param("example") ProductTagEntityExample example);

    int updateByExample(@Param("record") ProductTagEntity record, @Param("example") ProductTagEntityExample example);

    int updateByPrimaryKeySelective(ProductTagEntity record);

    int updateByPrimaryKey(ProductTagEntity record);
    
    List<ProductTagEntity> selectByProductId(Long productId);
}
