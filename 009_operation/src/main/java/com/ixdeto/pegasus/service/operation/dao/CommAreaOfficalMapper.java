/*
 * MyBatis mapper for CommAreaOffical records, with count, delete, select and update by example
 * plus the operations by key. It follows the shape of BaseMapper without extending it, and its key
 * is a String code rather than a number.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.CommAreaOffical;
import com.ixdeto.pegasus.service.operation.model.CommAreaOfficalExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CommAreaOfficalMapper {
    int countByExample(CommAreaOfficalExample example);

    int deleteByExample(CommAreaOfficalExample example);

    int deleteByPrimaryKey(String code);

    int insert(CommAreaOffical record);

    int insertSelective(CommAreaOffical record);

    List<CommAreaOffical> selectByExample(CommAreaOfficalExample example);

    CommAreaOffical selectByPrimaryKey(String code);

    int updateByExampleSelective(@Param("record") CommAreaOffical record, @Param("example") CommAreaOfficalExample example);

    int updateByExample(@Param("record") CommAreaOffical record, @Param("example") CommAreaOfficalExample example);

    int updateByPrimaryKeySelective(CommAreaOffical record);

    int updateByPrimaryKey(CommAreaOffical record);
}
