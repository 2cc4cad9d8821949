/*
 * Gives MyBatis access to WhWmsOperationRcd records and is annotated as a Spring @Repository.
 * Besides CRUD by key or Example, it runs several statistics queries that each take a
 * WhWmsOperationCountCond bound as cond and return WhWmsOperationCountVO rows. It also inserts a
 * list of WhWmsOperationRcdVO in one statement.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsOperationCountCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsOperationRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsOperationRcdExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsOperationCountVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsOperationRcdVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface WhWmsOperationRcdMapper {
    int countByExample(WhWmsOperationRcdExample example);

    int deleteByExample(WhWmsOperationRcdExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsOperationRcd record);

    int insertSelective(WhWmsOperationRcd record);

    List<WhWmsOperationRcd> selectByExample(WhWmsOperationRcdExample example);

    WhWmsOperationRcd selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsOperationRcd record, @Param("example") WhWmsOperationRcdExample example);

    int updateByExample(@Param("record") WhWmsOperationRcd record, @Param("example") WhWmsOperationRcdExample example);

    int updateByPrimaryKeySelective(WhWmsOperationRcd record);

    int updateByPrimaryKey(WhWmsOperationRcd record);

    /**
     * 日常统计 wms单数量
     */
    List<WhWmsOperationCountVO> getCountCommandByCond(@Param(value="cond") WhWmsOperationCountCond cond);

    /**
     * 统计拣货单领用耗时  和 wms单领用总数
     */
    List<WhWmsOperationCountVO> getCountCommandSkuByCond(@Param(value="cond") WhWmsOperationCountCond cond);

    /**
     * 统计拣货单拣货耗时  和 wms单拣货总数
     */
    List<WhWmsOperationCountVO> getCountCommandSkuPickSkuByCond(@Param(value="cond") WhWmsOperationCountCond cond);

    /**
     * Uses the same cond type and result VO as the three statistics queries above, so one
     * WhWmsOperationCountCond can drive all of them; which VO fields each query fills is decided
     * by its statement.
     */
    List<WhWmsOperationCountVO> getCountCommandSkuDistributionByCond(@Param(value="cond") WhWmsOperationCountCond cond);

    List<WhWmsOperationCountVO> getCountCommandSkuCheckOutByCond(@Param(value="cond") WhWmsOperationCountCond cond);

    /**
     * The list is bound as list for one insert statement, and the returned int is the affected row
     * count MyBatis reports.
     */
    int batchInsert(@Param(value="list") List<WhWmsOperationRcdVO> list);
}
