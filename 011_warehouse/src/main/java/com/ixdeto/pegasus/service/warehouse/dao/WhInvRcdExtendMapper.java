package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhInvRcdExtend;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcdExtendExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper for WhInvRcdExtend with plain CRUD; write methods return affected row counts.
 */
public interface WhInvRcdExtendMapper {
    int countByExample(WhInvRcdExtendExample example);

    int deleteByExample(WhInvRcdExtendExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhInvRcdExtend record);

    int insertSelective(WhInvRcdExtend record);

    List<WhInvRcdExtend> selectByExample(WhInvRcdExtendExample example);

    /**
     * Null comes back when no row has this id.
     */
    WhInvRcdExtend selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhInvRcdExtend record, @Param("example") WhInvRcdExtendExample example);

    int updateByExample(@Param("record") WhInvRcdExtend record, @Param("example") WhInvRcdExtendExample example);

    int updateByPrimaryKeySelective(WhInvRcdExtend record);

    int updateByPrimaryKey(WhInvRcdExtend record);
}
