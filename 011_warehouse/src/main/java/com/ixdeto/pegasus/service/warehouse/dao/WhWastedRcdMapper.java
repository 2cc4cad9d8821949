/*
 * Declares the MyBatis mapper for WhWastedRcd rows, limited to example-criteria and Long
 * primary-key operations, and registers it with Spring through @Repository.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWastedRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhWastedRcdExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface WhWastedRcdMapper {
    int countByExample(WhWastedRcdExample example);

    int deleteByExample(WhWastedRcdExample example);

    /**
     * Like the other int methods, this returns the number of affected rows, so 0 means nothing was
     * deleted.
     */
    int deleteByPrimaryKey(Long id);

    int insert(WhWastedRcd record);

    int insertSelective(WhWastedRcd record);

    List<WhWastedRcd> selectByExample(WhWastedRcdExample example);

    WhWastedRcd selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWastedRcd record, @Param("example") WhWastedRcdExample example);

    int updateByExample(@Param("record") WhWastedRcd record, @Param("example") WhWastedRcdExample example);

    int updateByPrimaryKeySelective(WhWastedRcd record);

    int updateByPrimaryKey(WhWastedRcd record);
}
