/*
 * MyBatis mapper for store allot applications, with only the generated CRUD. Example objects
 * filter rows for count, select, update and delete, and a single row is keyed by an Integer id.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhAllotStoreApplication;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotStoreApplicationExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhAllotStoreApplicationMapper {
    int countByExample(WhAllotStoreApplicationExample example);

    int deleteByExample(WhAllotStoreApplicationExample example);

    /**
     * Returns the number of rows deleted, which is 0 when the id does not exist.
     */
    int deleteByPrimaryKey(Integer id);

    int insert(WhAllotStoreApplication record);

    int insertSelective(WhAllotStoreApplication record);

    List<WhAllotStoreApplication> selectByExample(WhAllotStoreApplicationExample example);

    WhAllotStoreApplication selectByPrimaryKey(Integer id);

    /**
     * The record supplies the new values and the example picks the rows; the SQL refers to both by
     * these names.
     */
    int updateByExampleSelective(@Param("record") WhAllotStoreApplication record, @Param("example") WhAllotStoreApplicationExample example);

    int updateByExample(@Param("record") WhAllotStoreApplication record, @Param("example") WhAllotStoreApplicationExample example);

    int updateByPrimaryKeySelective(WhAllotStoreApplication record);

    int updateByPrimaryKey(WhAllotStoreApplication record);
}
