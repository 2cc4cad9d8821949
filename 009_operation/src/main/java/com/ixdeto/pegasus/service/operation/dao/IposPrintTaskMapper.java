/*
 * MyBatis mapper for IposPrintTask records keyed by Long id. It offers the operations by example
 * plus a variant of selectByExample that takes RowBounds.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.IposPrintTask;
import com.ixdeto.pegasus.service.operation.model.IposPrintTaskExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface IposPrintTaskMapper {

    int countByExample(IposPrintTaskExample example);

    int deleteByExample(IposPrintTaskExample example);

    int deleteByPrimaryKey(Long id);

    int insert(IposPrintTask record);

    int insertSelective(IposPrintTask record);

    /**
     * MyBatis treats the RowBounds argument specially rather than as a SQL parameter, applying its
     * offset and limit to the rows the example selects; RowBounds.DEFAULT returns them all.
     */
    List<IposPrintTask> selectByExampleWithRowbounds(IposPrintTaskExample example, RowBounds rowBounds);

    List<IposPrintTask> selectByExample(IposPrintTaskExample example);

    IposPrintTask selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") IposPrintTask record, @Param("example") IposPrintTaskExample example);

    int updateByExample(@Param("record") IposPrintTask record, @Param("example") IposPrintTaskExample example);

    int updateByPrimaryKeySelective(IposPrintTask record);

    int updateByPrimaryKey(IposPrintTask record);

}
