/*
 * Declares the MyBatis mapper for rows that link dispatch bills to packs. It offers generic
 * example and primary-key CRUD, a bulk insert, a condition-based VO list and a pack quantity query
 * over many dispatch bill codes.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.OpDispatchBillPackRefCond;
import com.ixdeto.pegasus.service.operation.model.OpDispatchBillPackRef;
import com.ixdeto.pegasus.service.operation.model.OpDispatchBillPackRefExample;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillPackRefVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpDispatchBillPackRefMapper {
	
    int countByExample(OpDispatchBillPackRefExample example);

    int deleteByExample(OpDispatchBillPackRefExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpDispatchBillPackRef record);

    int insertSelective(OpDispatchBillPackRef record);

    List<OpDispatchBillPackRef> selectByExample(OpDispatchBillPackRefExample example);

    OpDispatchBillPackRef selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpDispatchBillPackRef record, @Param("example") OpDispatchBillPackRefExample example);

    int updateByExample(@Param("record") OpDispatchBillPackRef record, @Param("example") OpDispatchBillPackRefExample example);

    int updateByPrimaryKeySelective(OpDispatchBillPackRef record);

    int updateByPrimaryKey(OpDispatchBillPackRef record);
    
    int batchInsertOpDispatchPackRef(@Param("list") List<OpDispatchBillPackRef> list);
    
    List<OpDispatchBillPackRefVO> listOpDispatchBillPackRefsVOByCond(@Param("cond") OpDispatchBillPackRefCond cond);
    
    List<OpDispatchBillPackRefVO> countPacksQuantityByDispatchBillCodes(List<String> dispatchBillCodes);
}
