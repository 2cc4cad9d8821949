/*
 * Gives MyBatis access to WhWmsOutStockRecord records and is annotated as a Spring @Repository. It
 * offers CRUD by key or Example and one condition finder that returns entity rows rather than a
 * VO.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsOutStockRecordCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsOutStockRecord;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsOutStockRecordExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface WhWmsOutStockRecordMapper {
    int countByExample(WhWmsOutStockRecordExample example);

    int deleteByExample(WhWmsOutStockRecordExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsOutStockRecord record);

    int insertSelective(WhWmsOutStockRecord record);

    List<WhWmsOutStockRecord> selectByExample(WhWmsOutStockRecordExample example);

    WhWmsOutStockRecord selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsOutStockRecord record, @Param("example") WhWmsOutStockRecordExample example);

    int updateByExample(@Param("record") WhWmsOutStockRecord record, @Param("example") WhWmsOutStockRecordExample example);

    int updateByPrimaryKeySelective(WhWmsOutStockRecord record);

    int updateByPrimaryKey(WhWmsOutStockRecord record);

    List<WhWmsOutStockRecord> findWhWmsOutStockRecordsByCond(WhWmsOutStockRecordCond cond);
}
