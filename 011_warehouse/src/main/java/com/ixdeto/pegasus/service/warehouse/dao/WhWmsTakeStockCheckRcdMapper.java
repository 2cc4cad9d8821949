/*
 * Maps take-stock check record rows through MyBatis: generated Example and primary-key methods,
 * plus getLastCheckRcd, which serves a batch of plan ids in one call.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsTakeStockCheckRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsTakeStockCheckRcdExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsTakeStockCheckRcdVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface WhWmsTakeStockCheckRcdMapper {
    int countByExample(WhWmsTakeStockCheckRcdExample example);

    int deleteByExample(WhWmsTakeStockCheckRcdExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsTakeStockCheckRcd record);

    int insertSelective(WhWmsTakeStockCheckRcd record);

    List<WhWmsTakeStockCheckRcd> selectByExample(WhWmsTakeStockCheckRcdExample example);

    WhWmsTakeStockCheckRcd selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsTakeStockCheckRcd record, @Param("example") WhWmsTakeStockCheckRcdExample example);

    int updateByExample(@Param("record") WhWmsTakeStockCheckRcd record, @Param("example") WhWmsTakeStockCheckRcdExample example);

    int updateByPrimaryKeySelective(WhWmsTakeStockCheckRcd record);

    int updateByPrimaryKey(WhWmsTakeStockCheckRcd record);

    /**
     * The ids are bound as planIdList, so the statement iterates that name; one call covers
     * several plans and returns VO rows rather than entities.
     */
    List<WhWmsTakeStockCheckRcdVO> getLastCheckRcd(@Param("planIdList") List<Long> planIdList);
}
