/*
 * Gives MyBatis access to WhTlBuyerApply rows by example criteria or Integer key, and to
 * WhTlBuyerApplyVO views by condition, id or id list. findByCond and countByCond take the same
 * WhTlBuyerApplyCondVO bound as cond, so a caller can fetch a filtered list and its total with one
 * condition object. batchUpdate binds the id list as applyIds and the single value as
 * buyerPackageId, so one call passes many apply ids together with one package id.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhTlBuyerApplyCondVO;
import com.ixdeto.pegasus.service.warehouse.model.WhTlBuyerApply;
import com.ixdeto.pegasus.service.warehouse.model.WhTlBuyerApplyExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhTlBuyerApplyVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhTlBuyerApplyMapper {
    int countByExample(WhTlBuyerApplyExample example);

    int deleteByExample(WhTlBuyerApplyExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(WhTlBuyerApply record);

    int insertSelective(WhTlBuyerApply record);

    List<WhTlBuyerApply> selectByExample(WhTlBuyerApplyExample example);

    /**
     * Returns a single entity, so MyBatis gives null when no row matches and throws
     * TooManyResultsException if the statement yields several rows.
     */
    WhTlBuyerApply selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") WhTlBuyerApply record, @Param("example") WhTlBuyerApplyExample example);

    int updateByExample(@Param("record") WhTlBuyerApply record, @Param("example") WhTlBuyerApplyExample example);

    int updateByPrimaryKeySelective(WhTlBuyerApply record);

    int updateByPrimaryKey(WhTlBuyerApply record);

    /**
     * 通过条件查询采购申请
     * @param cond 条件 VO
     * @return
     */
    List<WhTlBuyerApplyVO> findByCond(@Param("cond")WhTlBuyerApplyCondVO cond);

    /**
     * 查询 总数
     * @param cond
     * @return
     */
    Integer countByCond(@Param("cond")WhTlBuyerApplyCondVO cond);

    /**
     * 通过主键查询
     * @param id
     * @return
     */
    WhTlBuyerApplyVO findById(@Param("id")Integer id);

    /**
     * 查询
     * @param ids
     * @return
     */
    List<WhTlBuyerApplyVO> findByIds(@Param("ids")List<Integer> ids);

    /**
     * 批量更新 采购订单
     * @param buyerPackageId
     * @param applyIds
     * @return
     */
    Integer batchUpdate(@Param("applyIds")List<Integer> applyIds, @Param("buyerPackageId")Integer buyerPackageId);

}
