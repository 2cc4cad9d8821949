/*
 * Maps WhTlBuyerApplyLine rows through MyBatis, keyed by Integer ids. It offers example-criteria
 * and primary-key operations plus three list operations. batchInsertRecord and batchUpdate each
 * take a whole list bound as list, so one call covers many rows. findByApplyId returns the lines
 * matched for the given applyId. Unlike some sibling mappers, it has no @Repository annotation.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhTlBuyerApplyLine;
import com.ixdeto.pegasus.service.warehouse.model.WhTlBuyerApplyLineExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhTlBuyerApplyLineMapper {
    int countByExample(WhTlBuyerApplyLineExample example);

    int deleteByExample(WhTlBuyerApplyLineExample example);

    /**
     * Primary keys here are Integer, not the Long used by the warehouse mappers, so callers must
     * pass an Integer.
     */
    int deleteByPrimaryKey(Integer id);

    int insert(WhTlBuyerApplyLine record);

    int insertSelective(WhTlBuyerApplyLine record);

    List<WhTlBuyerApplyLine> selectByExample(WhTlBuyerApplyLineExample example);

    WhTlBuyerApplyLine selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") WhTlBuyerApplyLine record, @Param("example") WhTlBuyerApplyLineExample example);

    int updateByExample(@Param("record") WhTlBuyerApplyLine record, @Param("example") WhTlBuyerApplyLineExample example);

    int updateByPrimaryKeySelective(WhTlBuyerApplyLine record);

    int updateByPrimaryKey(WhTlBuyerApplyLine record);

    /**
     * 批量追加商品
     * @param list
     * @return
     */
    Integer batchInsertRecord(@Param("list")List<WhTlBuyerApplyLine> list);

    /**
     * 通过 buyerApplyId 查询商品信息
     * @param applyId
     * @return
     */
    List<WhTlBuyerApplyLine> findByApplyId(@Param("applyId")Integer applyId);

    /**
     * 批量修改
     * @param list
     * @return
     */
    Integer batchUpdate(@Param("list") List<WhTlBuyerApplyLine> list);


}
