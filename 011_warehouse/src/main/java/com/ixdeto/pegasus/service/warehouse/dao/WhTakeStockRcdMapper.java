/*
 * Declares the MyBatis mapper for WhTakeStockRcd rows. Rows can be counted, deleted, selected and
 * updated either through a WhTakeStockRcdExample criteria object or through a Long primary key,
 * and there are two insert forms. @Repository registers the interface with Spring as a repository
 * bean.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhTakeStockRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhTakeStockRcdExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface WhTakeStockRcdMapper {
    int countByExample(WhTakeStockRcdExample example);

    int deleteByExample(WhTakeStockRcdExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhTakeStockRcd record);

    int insertSelective(WhTakeStockRcd record);

    List<WhTakeStockRcd> selectByExample(WhTakeStockRcdExample example);

    WhTakeStockRcd selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhTakeStockRcd record, @Param("example") WhTakeStockRcdExample example);

    int updateByExample(@Param("record") WhTakeStockRcd record, @Param("example") WhTakeStockRcdExample example);

    int updateByPrimaryKeySelective(WhTakeStockRcd record);

    int updateByPrimaryKey(WhTakeStockRcd record);
}
