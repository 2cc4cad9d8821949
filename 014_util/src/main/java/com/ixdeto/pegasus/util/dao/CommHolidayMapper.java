/*
 * MyBatis mapper for CommHoliday rows, keyed by a Long id. Statements are bound to methods by name
 * at runtime, and each method takes an id, a record or a CommHolidayExample.
 */
package com.ixdeto.pegasus.util.dao;

import com.ixdeto.pegasus.util.model.CommHoliday;
import com.ixdeto.pegasus.util.model.CommHolidayExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CommHolidayMapper {
    int countByExample(CommHolidayExample example);

    int deleteByExample(CommHolidayExample example);

    int deleteByPrimaryKey(Long id);

    int insert(CommHoliday record);

    int insertSelective(CommHoliday record);

    List<CommHoliday> selectByExample(CommHolidayExample example);

    CommHoliday selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") CommHoliday record, @Param("example") CommHolidayExample example);

    int updateByExample(@Param("record") CommHoliday record, @Param("example") CommHolidayExample example);

    int updateByPrimaryKeySelective(CommHoliday record);

    int updateByPrimaryKey(CommHoliday record);

	/**
	 * The list reaches the SQL under the name list; being void, it reports no count of inserted
	 * rows.
	 */
	void batchInsertCommHoliday(@Param("list") List<CommHoliday> list);
}
