/*
 * Keyed MyBatis CRUD for OpCpsChannel rows, without Example support, plus a lookup of a channel's
 * code from an alias code.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpCpsChannel;

public interface OpCpsChannelMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(OpCpsChannel record);

    int insertSelective(OpCpsChannel record);

    OpCpsChannel selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(OpCpsChannel record);

    int updateByPrimaryKey(OpCpsChannel record);
    
    String getCodeByAlisaCode(String aliasCode);
}
