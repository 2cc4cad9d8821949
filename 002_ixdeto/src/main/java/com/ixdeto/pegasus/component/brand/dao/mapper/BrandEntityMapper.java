/*
 * Declares the MyBatis operations on brand records. They count, delete, insert, select and update
 * rows either by a BrandEntityExample criteria object or by primary key, and two extra lookups tie
 * brands to products. Each int result is the number of rows the statement counted or changed.
 */
package com.ixdeto.pegasus.component.brand.dao.mapper;

import com.ixdeto.pegasus.component.brand.model.BrandEntity;
import com.ixdeto.pegasus.component.brand.model.BrandEntityExample;
import com.ixdeto.pegasus.component.brand.model.ProductBrandEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface BrandEntityMapper {
    int countByExample(BrandEntityExample example);

    int deleteByExample(BrandEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(BrandEntity record);

    int insertSelective(BrandEntity record);

    /**
     * RowBounds is an untagged MyBatis paging argument, so only the example is visible to the SQL
     * statement, while the offset and limit restrict which rows come back.
     */
    List<BrandEntity> selectByExampleWithBLOBsWithRowbounds(BrandEntityExample example, RowBounds rowBounds);

    List<BrandEntity> selectByExampleWithBLOBs(BrandEntityExample example);

    List<BrandEntity> selectByExampleWithRowbounds(BrandEntityExample example, RowBounds rowBounds);

    List<BrandEntity> selectByExample(BrandEntityExample example);

    BrandEntity selectByPrimaryKey(Long id);

    /**
     * These take two parameters, so the record and the criteria are named "record" and "example"
     * for the statement to tell them apart; renaming either breaks that binding.
     */
    int updateByExampleSelective(@Param("record") BrandEntity record, @Param("example") BrandEntityExample example);

    int updateByExampleWithBLOBs(@Param("record") BrandEntity record, @Param("example") BrandEntityExample example);

    int updateByExample(@Param("record") BrandEntity record, @Param("example") BrandEntityExample example);

    int updateByPrimaryKeySelective(BrandEntity record);

    int updateByPrimaryKeyWithBLOBs(BrandEntity record);

    int updateByPrimaryKey(BrandEntity record);

    BrandEntity selectBrandByProductId(Long productId);
    
    /**
     * Returns product-brand pairs for several product ids at once, where selectBrandByProductId
     * handles one product.
     */
    List<ProductBrandEntity> selectProductBrandByProductIds(List<Long> productIds);
    
}
