/*
 * MyBatis mapper for LuhanOrder records, with no SQL in this interface. Single-row operations use
 * the Long primary key, and the ByExample methods take their filter from a LuhanOrderExample.
 */
package com.ixdeto.pegasus.component.adaptor.luhan.dao.mapper;

import com.ixdeto.pegasus.component.adaptor.luhan.model.LuhanOrder;
import com.ixdeto.pegasus.component.adaptor.luhan.model.LuhanOrderExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

/**
 * luhan订单表LuhanOrderMapper数据库操作接口类 
 **/

public interface LuhanOrderMapper {
    int countByExample(LuhanOrderExample example);

    int deleteByExample(LuhanOrderExample example);

    int deleteByPrimaryKey(Long id);

    int insert(LuhanOrder record);

    int insertSelective(LuhanOrder record);

    /**
     * The RowBounds offset and limit choose which slice of the matching rows is returned.
     */
    List<LuhanOrder> selectByExampleWithRowbounds(LuhanOrderExample example, RowBounds rowBounds);

    List<LuhanOrder> selectByExample(LuhanOrderExample example);

    LuhanOrder selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") LuhanOrder record, @Param("example") LuhanOrderExample example);

    int updateByExample(@Param("record") LuhanOrder record, @Param("example") LuhanOrderExample example);

    int updateByPrimaryKeySelective(LuhanOrder record);

    int updateByPrimaryKey(LuhanOrder record);
}
