/*
 * Declares MyBatis operations on WhWmsCommandPreOccupy rows: example- and key-based CRUD, a batch
 * insert from VO objects, and a condition query returning VOs. Two release statements target rows
 * either by an id list or by a physical warehouse code.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsCommandPreOccupyCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsCommandPreOccupy;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsCommandPreOccupyExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandPreOccupyVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsCommandPreOccupyMapper {
    int countByExample(WhWmsCommandPreOccupyExample example);

    int deleteByExample(WhWmsCommandPreOccupyExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsCommandPreOccupy record);

    int insertSelective(WhWmsCommandPreOccupy record);

    List<WhWmsCommandPreOccupy> selectByExample(WhWmsCommandPreOccupyExample example);

    WhWmsCommandPreOccupy selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsCommandPreOccupy record, @Param("example") WhWmsCommandPreOccupyExample example);

    int updateByExample(@Param("record") WhWmsCommandPreOccupy record, @Param("example") WhWmsCommandPreOccupyExample example);

    int updateByPrimaryKeySelective(WhWmsCommandPreOccupy record);

    int updateByPrimaryKey(WhWmsCommandPreOccupy record);

    int batchCreate(@Param("list") List<WhWmsCommandPreOccupyVO> list);

    List<WhWmsCommandPreOccupyVO> findByCond(@Param("cond") WhWmsCommandPreOccupyCond cond);

    /**
     * The returned int is the number of rows the statement changed, so a caller can compare it
     * with idList.size().
     */
    int releasePreOccupy(@Param("idList")List<Long> idList);

    int releasePreOccupyByPhysicalWarehouseCode(@Param("physicalWarehouseCode")String physicalWarehouseCode);

}
