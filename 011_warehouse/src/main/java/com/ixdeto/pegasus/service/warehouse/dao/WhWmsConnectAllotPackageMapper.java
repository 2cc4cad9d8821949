/*
 * Declares MyBatis operations on WhWmsConnectAllotPackage rows: generic CRUD by example or key,
 * and several queries driven by a WhConnectAltPackageCond bound as cond. Those queries return
 * lists, a single VO or a count, and one further lookup works over a list of ids.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhConnectAltPackageCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectAllotPackage;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectAllotPackageExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectAllotPackageVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsConnectAllotPackageMapper {
    int countByExample(WhWmsConnectAllotPackageExample example);

    int deleteByExample(WhWmsConnectAllotPackageExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsConnectAllotPackage record);

    int insertSelective(WhWmsConnectAllotPackage record);

    List<WhWmsConnectAllotPackage> selectByExample(WhWmsConnectAllotPackageExample example);

    WhWmsConnectAllotPackage selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsConnectAllotPackage record, @Param("example") WhWmsConnectAllotPackageExample example);

    int updateByExample(@Param("record") WhWmsConnectAllotPackage record, @Param("example") WhWmsConnectAllotPackageExample example);

    int updateByPrimaryKeySelective(WhWmsConnectAllotPackage record);

    int updateByPrimaryKey(WhWmsConnectAllotPackage record);

    List<WhWmsConnectAllotPackageVO> findByCond(@Param("cond") WhConnectAltPackageCond cond);

    /**
     * Returns a boxed Integer rather than int, unlike countByExample. The method name starts with
     * a capital letter, so callers must use CountByCond exactly.
     */
    Integer CountByCond(@Param("cond") WhConnectAltPackageCond cond);

    List<WhWmsConnectAllotPackageVO> findMinEstimatedAllocationDate(@Param("ids") List<Long> ids);

    /**
     * Returns a single VO, so the mapped query must yield at most one row; MyBatis throws
     * TooManyResultsException when more come back.
     */
    WhWmsConnectAllotPackageVO findConnectBoxsByCond(@Param("cond") WhConnectAltPackageCond cond);

    List<WhWmsConnectAllotPackageVO> findAllotTypeByByCond(@Param("cond") WhConnectAltPackageCond cond);
}
