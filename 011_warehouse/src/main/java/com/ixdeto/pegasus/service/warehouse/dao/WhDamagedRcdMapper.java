/*
 * MyBatis mapper for WhDamagedRcd rows: generic example-based access plus one search driven by a
 * WhDamagedRcdCond object. Statements are matched to these methods by name, so the method names
 * must stay in step with the mapped statement ids.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhDamagedRcdCond;
import com.ixdeto.pegasus.service.warehouse.model.WhDamagedRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhDamagedRcdExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface WhDamagedRcdMapper {
    int countByExample(WhDamagedRcdExample example);

    int deleteByExample(WhDamagedRcdExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhDamagedRcd record);

    int insertSelective(WhDamagedRcd record);

    List<WhDamagedRcd> selectByExample(WhDamagedRcdExample example);

    WhDamagedRcd selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhDamagedRcd record, @Param("example") WhDamagedRcdExample example);

    int updateByExample(@Param("record") WhDamagedRcd record, @Param("example") WhDamagedRcdExample example);

    int updateByPrimaryKeySelective(WhDamagedRcd record);

    int updateByPrimaryKey(WhDamagedRcd record);


    /**
     * With a single unannotated argument, the statement reads the cond object's properties
     * directly by name, with no cond prefix.
     */
    List<WhDamagedRcd> findDamagedRcdByCond(WhDamagedRcdCond cond);
}
