/*
 * Declares the MyBatis calls on consumable SKU rows, keyed by an Integer id rather than a Long.
 * Beyond the Example-based operations it offers a paged condition query returning view objects, a
 * batch insert, a batch delete and a string lookup both driven by a list of SKU codes, and a
 * search by code-or-name text that returns simple SKU views.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.github.pagehelper.PageRowBounds;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuSimpleVO;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsConsumableSkuCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConsumableSku;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConsumableSkuExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConsumableSkuVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsConsumableSkuMapper {
    int countByExample(WhWmsConsumableSkuExample example);

    int deleteByExample(WhWmsConsumableSkuExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(WhWmsConsumableSku record);

    int insertSelective(WhWmsConsumableSku record);

    List<WhWmsConsumableSku> selectByExample(WhWmsConsumableSkuExample example);

    WhWmsConsumableSku selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") WhWmsConsumableSku record, @Param("example") WhWmsConsumableSkuExample example);

    int updateByExample(@Param("record") WhWmsConsumableSku record, @Param("example") WhWmsConsumableSkuExample example);

    int updateByPrimaryKeySelective(WhWmsConsumableSku record);

    int updateByPrimaryKey(WhWmsConsumableSku record);

    /**
     * PageRowBounds from PageHelper makes the query page physically and can carry back the total
     * row count when counting is enabled; cond is the only parameter the statement itself sees.
     */
    List<WhWmsConsumableSkuVO> findWmsConsumableSkuByCond(WhWmsConsumableSkuCond cond, PageRowBounds pageRowBounds);

    int batchInsert(List<WhWmsConsumableSku> list);

    int batchDeleteConsumableSku(@Param("skuCodes") List<String> skuCodes);

    List<String> selectBySkuCodes(@Param("skuCodes") List<String> skuCodes);

    List<PcsSkuSimpleVO> selectConsumableSkuByCodeOrName(@Param("skuCodeOrName") String skuCodeOrName);
}
