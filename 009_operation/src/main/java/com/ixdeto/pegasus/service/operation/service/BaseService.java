/*
 * Generic data-access contract over entity T, example criteria E and serializable key V. It offers
 * count, delete, insert, select and update operations, by example object or by primary key.
 */
package com.ixdeto.pegasus.service.operation.service;

import java.io.Serializable;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 封装了对数据库操作的方法
 *
 * @param <T> 实体类
 * @param <E> 对应的example对象
 */
public interface BaseService<T, E, V extends Serializable> {
    int countByExample(E example);

    int deleteByExample(E example);

    int deleteByPrimaryKey(V id);

    int insert(T record);

    int insertSelective(T record);

    List<T> selectByExample(E example);

    T selectByPrimaryKey(V id);

    /**
     * The Param names record and example let a MyBatis mapping refer to both arguments by name.
     */
    int updateByExampleSelective(@Param("record") T record, @Param("example") E example);

    int updateByExample(@Param("record") T record, @Param("example") E example);

    int updateByPrimaryKeySelective(T record);

    int updateByPrimaryKey(T record);
}
