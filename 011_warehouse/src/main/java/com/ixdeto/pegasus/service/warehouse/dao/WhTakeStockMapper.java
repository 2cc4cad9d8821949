/*
 * Persists WhTakeStock records through MyBatis, and adds a paged condition query and a lookup of
 * the largest batch number.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.github.pagehelper.PageRowBounds;
import com.ixdeto.pegasus.service.warehouse.cond.WhTakeStockCond;
import com.ixdeto.pegasus.service.warehouse.model.WhTakeStock;
import com.ixdeto.pegasus.service.warehouse.model.WhTakeStockExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhTakeStockRcdVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface WhTakeStockMapper {
    int countByExample(WhTakeStockExample example);

    int deleteByExample(WhTakeStockExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhTakeStock record);

    int insertSelective(WhTakeStock record);

    List<WhTakeStock> selectByExample(WhTakeStockExample example);

    WhTakeStock selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhTakeStock record, @Param("example") WhTakeStockExample example);

    int updateByExample(@Param("record") WhTakeStock record, @Param("example") WhTakeStockExample example);

    int updateByPrimaryKeySelective(WhTakeStock record);

    int updateByPrimaryKey(WhTakeStock record);

    /**
     * MyBatis does not count the PageRowBounds as a SQL parameter, so the SQL reads cond as cond
     * fields. PageHelper takes offset and limit from the bounds and can store the total row count
     * in it.
     */
    List<WhTakeStockRcdVO> findTakeStockByCond(@Param("cond") WhTakeStockCond cond, PageRowBounds rowBounds);

    /**
     * Returns a boxed Long, so a missing or NULL result comes back as null rather than failing.
     */
    Long selectMaxBatchNumber(String batchNumber);
}
