/*
 * Maps WhWarehouseGroup rows through MyBatis, keyed by Long ids. It returns WhWarehouseGroupVO
 * views for lookups by id, by condition and by a code-or-name string. findByCond,
 * findWarehouseGroupByWhCodes and countByCond all take a WhWarehouseGroupCond bound as cond, so a
 * list and its count can share one filter.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhWarehouseGroupCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouseGroup;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouseGroupExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseGroupVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWarehouseGroupMapper {
    int countByExample(WhWarehouseGroupExample example);

    int deleteByExample(WhWarehouseGroupExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWarehouseGroup record);

    int insertSelective(WhWarehouseGroup record);

    List<WhWarehouseGroup> selectByExample(WhWarehouseGroupExample example);

    WhWarehouseGroup selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWarehouseGroup record, @Param("example") WhWarehouseGroupExample example);

    int updateByExample(@Param("record") WhWarehouseGroup record, @Param("example") WhWarehouseGroupExample example);

    int updateByPrimaryKeySelective(WhWarehouseGroup record);

    int updateByPrimaryKey(WhWarehouseGroup record);

    WhWarehouseGroupVO findById(Long id);

    List<WhWarehouseGroupVO> findByCond(@Param("cond") WhWarehouseGroupCond cond);


    /**
     * Takes the whole condition object under cond rather than a bare list of codes.
     */
    List<WhWarehouseGroupVO> findWarehouseGroupByWhCodes(@Param("cond")WhWarehouseGroupCond cond);

    /**
     * A single unannotated String, so the statement reaches it as its lone parameter.
     */
    List<WhWarehouseGroupVO> findByCodeOrName(String codeOrName);

    int countByCond(@Param("cond") WhWarehouseGroupCond cond);
}
