/*
 * Persists channel can-sale products through MyBatis, using model, VO and condition types from the
 * merchandise package with an Example from this one. Beyond CRUD, it sets a product's shelf flag,
 * searches by OpChnCanSaleProdCond, and returns map-shaped rows for up/down listings and for a
 * channel-plus-product lookup.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.merchandise.cond.OpChnCanSaleProdCond;
import com.ixdeto.pegasus.merchandise.vo.OpChnCanSaleProdVO;
import com.ixdeto.pegasus.merchandise.model.OpChnCanSaleProd;
import com.ixdeto.pegasus.service.operation.model.OpChnCanSaleProdExample;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpChnCanSaleProdMapper {
    int countByExample(OpChnCanSaleProdExample example);

    int deleteByExample(OpChnCanSaleProdExample example);

    int deleteByPrimaryKey(Long id);
    
    int insert(OpChnCanSaleProd record);

    int insertSelective(OpChnCanSaleProd record);

    List<OpChnCanSaleProd> selectByExample(OpChnCanSaleProdExample example);

    OpChnCanSaleProd selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpChnCanSaleProd record, @Param("example") OpChnCanSaleProdExample example);

    int updateByExample(@Param("record") OpChnCanSaleProd record, @Param("example") OpChnCanSaleProdExample example);

    int updateByPrimaryKeySelective(OpChnCanSaleProd record);

    int updateByPrimaryKey(OpChnCanSaleProd record);
    
    int updateOnShelfById(@Param("id") Long id,@Param("onShelf") Integer onShelf);
    
    List<OpChnCanSaleProdVO> findVOByCond(OpChnCanSaleProdCond cond);
    
    /**
     * Rows come back as raw Maps keyed by column or alias, so callers must read values by those
     * names.
     */
    List<Map> prodUpDownList(OpChnCanSaleProdCond cond);

    /**
     * Returns null when no row matches this channelCode and prodCode pair, and MyBatis throws if
     * several rows match.
     */
    Map getCanSaleProdIdAndProdNameByChnCodeAndProdCode(@Param("channelCode")String channelCode, @Param("prodCode")String prodCode);
}
