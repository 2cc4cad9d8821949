/*
 * Declares the MyBatis calls on inventory plan difference detail rows. Besides the id- and
 * Example-based operations on the model type, it offers a batch insert of view objects, a
 * condition search with a matching count, and two batch calls. Each of the two batch calls takes
 * one view object describing the rows to process or audit. The search and the count share one
 * condition type, so a list and its total agree only while their mapped statements filter alike.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsInventoryPlanDiffDetailCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsInventoryPlanDiffDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsInventoryPlanDiffDetailExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsInventoryPlanDiffAuditeVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsInventoryPlanDiffDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsInventoryPlanDiffProcessVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsInventoryPlanDiffDetailMapper {
    int countByExample(WhWmsInventoryPlanDiffDetailExample example);

    int deleteByExample(WhWmsInventoryPlanDiffDetailExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsInventoryPlanDiffDetail record);

    int insertSelective(WhWmsInventoryPlanDiffDetail record);

    List<WhWmsInventoryPlanDiffDetail> selectByExample(WhWmsInventoryPlanDiffDetailExample example);

    /**
     * MyBatis returns null when no row has the id.
     */
    WhWmsInventoryPlanDiffDetail selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsInventoryPlanDiffDetail record, @Param("example") WhWmsInventoryPlanDiffDetailExample example);

    int updateByExample(@Param("record") WhWmsInventoryPlanDiffDetail record, @Param("example") WhWmsInventoryPlanDiffDetailExample example);

    int updateByPrimaryKeySelective(WhWmsInventoryPlanDiffDetail record);

    int updateByPrimaryKey(WhWmsInventoryPlanDiffDetail record);
    
    /**
     * 批量入库盘点差异明细
     * @param rcdList
     * @return
     */
    int batchInsert(@Param("rcdList") List<WhWmsInventoryPlanDiffDetailVO> rcdList);

    /**
     * 根据条件查询盘点差异明细
     * @param cond
     * @return
     */
    List<WhWmsInventoryPlanDiffDetailVO> findInventoryPlanDiffDetail(WhWmsInventoryPlanDiffDetailCond cond);
    
    /**
     * 数量
     * @param cond
     * @return
     */
    int countInventoryPlanDiffDetail(WhWmsInventoryPlanDiffDetailCond cond);
    
    /**
     * 批量处理盘点差异
     * @param vo
     * @return
     */
    int batchProcessInventoryPlanDiff(WhWmsInventoryPlanDiffProcessVO vo);
    
    /**
     * 批量审核盘点差异
     * @param vo
     * @return
     */
    int batchAuditeInventoryPlanDiff(WhWmsInventoryPlanDiffAuditeVO vo);
}
