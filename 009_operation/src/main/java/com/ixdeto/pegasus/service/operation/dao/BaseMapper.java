/*
 * Generic MyBatis mapper contract over a record type T, a query-condition type E and a
 * serializable key type I. It covers count, delete, insert, select and update, either by condition
 * or by key.
 */
package com.ixdeto.pegasus.service.operation.dao;

import java.io.Serializable;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BaseMapper<T, E, I extends Serializable> {

    int countByExample(E cond);

    int deleteByExample(E cond);

    int deleteByPrimaryKey(I id);

    int insert(T record);

    int insertSelective(T record);

    List<T> selectByExample(E cond);

    T selectByPrimaryKey(I id);

    int updateByExampleSelective(@Param("record") T vo, @Param("example") E cond);

    int updateByExample(@Param("record") T vo, @Param("example") E cond);

    int updateByPrimaryKeySelective(T vo);

    int updateByPrimaryKey(T vo);
}
