package com.ixdeto.pegasus.component.product.dao.mapper;

import com.ixdeto.pegasus.component.product.model.SkuEntity;
import com.ixdeto.pegasus.component.product.model.SkuEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

/**
 * MyBatis mapper; statements bind to the methods by name and writes return affected row counts.
 */
public interface SkuEntityMapper {
    int countByExample(SkuEntityExample example);

    int deleteByExample(SkuEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(SkuEntity record);

    int insertSelective(SkuEntity record);

    List<SkuEntity> selectByExampleWithRowbounds(SkuEntityExample example, RowBounds rowBounds);

    List<SkuEntity> selectByExample(SkuEntityExample example);

    SkuEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") SkuEntity record, @Param("example") SkuEntityExample example);

    int updateByExample(@Param("record") SkuEntity record, @Param("example") SkuEntityExample example);

    int updateByPrimaryKeySelective(SkuEntity record);

    int updateByPrimaryKey(SkuEntity record);

    /**
     * The codes of the SKUs with these ids, in id order.
     */
    List<String> getCodebyId(List<Long> ids);
}
