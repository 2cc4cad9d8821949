/*
 * Declares the MyBatis calls on express info rows, whose primary key is the Long expressInfoId;
 * rows are counted, listed, updated or deleted in bulk through the matching Example criteria, or
 * handled one at a time by that key.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsExpressInfo;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsExpressInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsExpressInfoMapper {
    int countByExample(WhWmsExpressInfoExample example);

    int deleteByExample(WhWmsExpressInfoExample example);

    int deleteByPrimaryKey(Long expressInfoId);

    int insert(WhWmsExpressInfo record);

    int insertSelective(WhWmsExpressInfo record);

    List<WhWmsExpressInfo> selectByExample(WhWmsExpressInfoExample example);

    /**
     * MyBatis returns null when no row has that expressInfoId.
     */
    WhWmsExpressInfo selectByPrimaryKey(Long expressInfoId);

    int updateByExampleSelective(@Param("record") WhWmsExpressInfo record, @Param("example") WhWmsExpressInfoExample example);

    int updateByExample(@Param("record") WhWmsExpressInfo record, @Param("example") WhWmsExpressInfoExample example);

    int updateByPrimaryKeySelective(WhWmsExpressInfo record);

    int updateByPrimaryKey(WhWmsExpressInfo record);
}
