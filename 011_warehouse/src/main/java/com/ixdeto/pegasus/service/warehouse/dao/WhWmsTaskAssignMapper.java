/*
 * Maps task assignment rows through MyBatis: generated access, two condition queries bound as
 * cond, and try/check lookups that take a WhWmsTaskAssignReqVO directly.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsTaskAssignCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsTaskAssign;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsTaskAssignExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsTaskAssignReqVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsTaskAssignVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsTaskAssignMapper {
    int countByExample(WhWmsTaskAssignExample example);

    int deleteByExample(WhWmsTaskAssignExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsTaskAssign record);

    int insertSelective(WhWmsTaskAssign record);

    List<WhWmsTaskAssign> selectByExample(WhWmsTaskAssignExample example);

    WhWmsTaskAssign selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsTaskAssign record, @Param("example") WhWmsTaskAssignExample example);

    int updateByExample(@Param("record") WhWmsTaskAssign record, @Param("example") WhWmsTaskAssignExample example);

    int updateByPrimaryKeySelective(WhWmsTaskAssign record);

    int updateByPrimaryKey(WhWmsTaskAssign record);

    List<WhWmsTaskAssignVO> findWhWmsTaskAssignByCond(@Param("cond") WhWmsTaskAssignCond cond);

    List<WhWmsTaskAssignVO> findWhWmsTaskAssignUnFinishByCond(@Param("cond") WhWmsTaskAssignCond cond);

    Long tryFindAssignConnectPickSku(WhWmsTaskAssignReqVO vo);

    String tryFindAssignMoveShelves(WhWmsTaskAssignReqVO vo);

    Long tryFindAssignInventory(WhWmsTaskAssignReqVO vo);

    /**
     * The statement sees referenceCode and type, not the Java names outboundPickingBatchNo and
     * toStockStatus; the return value is the number of rows changed.
     */
    int cancelTaskAssigned(@Param("referenceCode") String outboundPickingBatchNo, @Param("type") Integer toStockStatus);

    List<String> checkTaskExist(WhWmsTaskAssignReqVO vo);

    /**
     * barcodes is bound as codeList; the boxed Integer result is null when the query returns no
     * row.
     */
    Integer checkIfAnyMoveStockAssignEd(@Param("codeList") List<String> barcodes);
}
