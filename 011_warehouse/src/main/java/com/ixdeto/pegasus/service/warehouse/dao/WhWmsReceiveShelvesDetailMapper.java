/*
 * MyBatis mapper for receive shelves detail rows, exposing only generated CRUD. Each operation
 * selects its rows either by primary key or through an Example criteria object, and each write
 * call returns an affected-row count that callers can compare with what they expected.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsReceiveShelvesDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsReceiveShelvesDetailExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsReceiveShelvesDetailMapper {
    int countByExample(WhWmsReceiveShelvesDetailExample example);

    /**
     * The return value is the number of rows removed, which is zero when the criteria match
     * nothing.
     */
    int deleteByExample(WhWmsReceiveShelvesDetailExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsReceiveShelvesDetail record);

    int insertSelective(WhWmsReceiveShelvesDetail record);

    List<WhWmsReceiveShelvesDetail> selectByExample(WhWmsReceiveShelvesDetailExample example);

    WhWmsReceiveShelvesDetail selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsReceiveShelvesDetail record, @Param("example") WhWmsReceiveShelvesDetailExample example);

    int updateByExample(@Param("record") WhWmsReceiveShelvesDetail record, @Param("example") WhWmsReceiveShelvesDetailExample example);

    int updateByPrimaryKeySelective(WhWmsReceiveShelvesDetail record);

    int updateByPrimaryKey(WhWmsReceiveShelvesDetail record);
}
