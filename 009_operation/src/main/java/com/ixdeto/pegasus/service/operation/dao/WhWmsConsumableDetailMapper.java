/*
 * Maps WhWmsConsumableDetail rows, keyed by Long id, through MyBatis with criteria-object and
 * primary-key CRUD. It adds one query that filters by WhWmsConsumableDetailCond and returns
 * WhWmsConsumableDetailVO rows.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.WhWmsConsumableDetailCond;
import com.ixdeto.pegasus.service.operation.model.WhWmsConsumableDetail;
import com.ixdeto.pegasus.service.operation.model.WhWmsConsumableDetailExample;
import com.ixdeto.pegasus.service.operation.vo.WhWmsConsumableDetailVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsConsumableDetailMapper {
    int countByExample(WhWmsConsumableDetailExample example);

    int deleteByExample(WhWmsConsumableDetailExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsConsumableDetail record);

    int insertSelective(WhWmsConsumableDetail record);

    List<WhWmsConsumableDetail> selectByExample(WhWmsConsumableDetailExample example);

    WhWmsConsumableDetail selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsConsumableDetail record, @Param("example") WhWmsConsumableDetailExample example);

    int updateByExample(@Param("record") WhWmsConsumableDetail record, @Param("example") WhWmsConsumableDetailExample example);

    int updateByPrimaryKeySelective(WhWmsConsumableDetail record);

    int updateByPrimaryKey(WhWmsConsumableDetail record);

    List<WhWmsConsumableDetailVO> findConsumableReceiveDetailByCond(@Param("cond") WhWmsConsumableDetailCond detailCond);
}
