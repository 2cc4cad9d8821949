/*
 * Maps OpTmpPresale rows through MyBatis by Long id or OpTmpPresaleExample criteria, with count,
 * insert, select, update and delete statements named after their methods.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpTmpPresale;
import com.ixdeto.pegasus.service.operation.model.OpTmpPresaleExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpTmpPresaleMapper {
    int countByExample(OpTmpPresaleExample example);

    int deleteByExample(OpTmpPresaleExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpTmpPresale record);

    int insertSelective(OpTmpPresale record);

    List<OpTmpPresale> selectByExample(OpTmpPresaleExample example);

    OpTmpPresale selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpTmpPresale record, @Param("example") OpTmpPresaleExample example);

    int updateByExample(@Param("record") OpTmpPresale record, @Param("example") OpTmpPresaleExample example);

    int updateByPrimaryKeySelective(OpTmpPresale record);

    int updateByPrimaryKey(OpTmpPresale record);
}
