/*
 * Declares the MyBatis mapper for presale install rows, keyed by Integer, with the standard
 * Example-based and key-based count, insert, select, update and delete and no custom queries.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpPresaleInstall;
import com.ixdeto.pegasus.service.operation.model.OpPresaleInstallExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpPresaleInstallMapper {
    int countByExample(OpPresaleInstallExample example);

    int deleteByExample(OpPresaleInstallExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpPresaleInstall record);

    int insertSelective(OpPresaleInstall record);

    List<OpPresaleInstall> selectByExample(OpPresaleInstallExample example);

    OpPresaleInstall selectByPrimaryKey(Integer id);

    /**
     * Both arguments are bound by the names given here: the record holds the values and the
     * example holds the criteria.
     */
    int updateByExampleSelective(@Param("record") OpPresaleInstall record, @Param("example") OpPresaleInstallExample example);

    int updateByExample(@Param("record") OpPresaleInstall record, @Param("example") OpPresaleInstallExample example);

    int updateByPrimaryKeySelective(OpPresaleInstall record);

    int updateByPrimaryKey(OpPresaleInstall record);
}
