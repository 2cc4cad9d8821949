/*
 * Declares MyBatis operations on WhWmsConnectPara rows, limited to the standard count, insert,
 * select, update and delete statements addressed by an example object or primary key.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectPara;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectParaExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsConnectParaMapper {
    int countByExample(WhWmsConnectParaExample example);

    int deleteByExample(WhWmsConnectParaExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsConnectPara record);

    int insertSelective(WhWmsConnectPara record);

    List<WhWmsConnectPara> selectByExample(WhWmsConnectParaExample example);

    /**
     * The result is null when no row has that key, since MyBatis returns null for an empty
     * single-row select.
     */
    WhWmsConnectPara selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsConnectPara record, @Param("example") WhWmsConnectParaExample example);

    int updateByExample(@Param("record") WhWmsConnectPara record, @Param("example") WhWmsConnectParaExample example);

    int updateByPrimaryKeySelective(WhWmsConnectPara record);

    int updateByPrimaryKey(WhWmsConnectPara record);
}
