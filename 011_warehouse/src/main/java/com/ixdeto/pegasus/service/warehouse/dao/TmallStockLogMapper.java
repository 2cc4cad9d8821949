/*
 * MyBatis mapper for stock sync log rows: generated CRUD driven by Example objects and a Long id,
 * plus condition queries that return view objects. Each @Param name is the key the SQL mapping
 * uses to reach that argument.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.TmallStockLogCond;
import com.ixdeto.pegasus.service.warehouse.model.TmallStockLog;
import com.ixdeto.pegasus.service.warehouse.model.TmallStockLogExample;
import com.ixdeto.pegasus.service.warehouse.vo.TmallStockLogVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface TmallStockLogMapper {
    int countByExample(TmallStockLogExample example);

    int deleteByExample(TmallStockLogExample example);

    int deleteByPrimaryKey(Long id);

    int insert(TmallStockLog record);

    int insertSelective(TmallStockLog record);

    List<TmallStockLog> selectByExample(TmallStockLogExample example);

    TmallStockLog selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") TmallStockLog record, @Param("example") TmallStockLogExample example);

    int updateByExample(@Param("record") TmallStockLog record, @Param("example") TmallStockLogExample example);

    int updateByPrimaryKeySelective(TmallStockLog record);

    int updateByPrimaryKey(TmallStockLog record);

    /**
     * Takes the same cond as findByCond, so a total and its matching rows can both be read from
     * one condition object.
     */
    Integer countByCond(@Param(value = "cond")TmallStockLogCond cond);

    List<TmallStockLogVO> findByCond(@Param(value = "cond")TmallStockLogCond cond);

    TmallStockLogVO findDetailById(@Param(value = "id") Integer id);

    /**
     * Returns a list that is empty, not null, when no log row matches, because that is how MyBatis
     * builds list results.
     */
    List<TmallStockLogVO> findFailedSyncByAllotCode(@Param(value = "allotCode") String allotCode);

    /**
     * 按条件统计商品的同步库存量
     */
    List<Map<String,Object>> findSkuSynQtyCountByCond(@Param("cond") TmallStockLogCond cond);
}
