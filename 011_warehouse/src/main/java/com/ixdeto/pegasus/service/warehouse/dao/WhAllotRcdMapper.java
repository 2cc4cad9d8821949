/*
 * MyBatis mapper for allot records. It combines the generated CRUD by Example and Long key with
 * queries driven by WhAllotCond and one lookup by a list of codes.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhAllotCond;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcdExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotDiffSendMessageVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * Registers the interface as a Spring repository component.
 */
@Repository
public interface WhAllotRcdMapper {
    int countByExample(WhAllotRcdExample example);

    int deleteByExample(WhAllotRcdExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhAllotRcd record);

    int insertSelective(WhAllotRcd record);

    List<WhAllotRcd> selectByExample(WhAllotRcdExample example);

    WhAllotRcd selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhAllotRcd record, @Param("example") WhAllotRcdExample example);

    int updateByExample(@Param("record") WhAllotRcd record, @Param("example") WhAllotRcdExample example);

    int updateByPrimaryKeySelective(WhAllotRcd record);

    int updateByPrimaryKey(WhAllotRcd record);

    List<WhAllotRcd> findAllotRcdByCond(WhAllotCond cond);

    List<WhAllotRcd> getAllotRcdByCond(WhAllotCond cond);

    Integer countRefPackCancelQuantityAfterAllotFinished(WhAllotCond cond);

    /**
     * The list is bound under the name codeList, which the SQL iterates over.
     */
    List<WhAllotDiffSendMessageVO> getWhAllotDiffMessage(@Param(value = "codeList")List<String> codeList);

}
