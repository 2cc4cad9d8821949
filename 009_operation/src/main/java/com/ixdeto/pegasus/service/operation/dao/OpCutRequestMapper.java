/*
 * MyBatis mapper for OpCutRequest rows. It offers Example and Long-key CRUD and one aggregate read
 * of cut amounts per sales order as ReturnSkuVO rows.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpCutRequest;
import com.ixdeto.pegasus.service.operation.model.OpCutRequestExample;
import com.ixdeto.pegasus.service.operation.vo.ReturnSkuVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface OpCutRequestMapper {
    int countByExample(OpCutRequestExample example);

    int deleteByExample(OpCutRequestExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpCutRequest record);

    int insertSelective(OpCutRequest record);

    List<OpCutRequest> selectByExample(OpCutRequestExample example);

    OpCutRequest selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpCutRequest record, @Param("example") OpCutRequestExample example);

    int updateByExample(@Param("record") OpCutRequest record, @Param("example") OpCutRequestExample example);

    int updateByPrimaryKeySelective(OpCutRequest record);

    int updateByPrimaryKey(OpCutRequest record);
    /**
     * The parameters arrive as a Map, so the statement reads them by key. Callers must supply
     * exactly the keys it expects, and a missing key binds as null.
     */
    List<ReturnSkuVO> findTotalCutAmountBySoId(Map<String,Object> map);
}
