/*
 * Declares MyBatis data access for MktGroupCustomer rows, plus two listing pairs driven by
 * conditions. One pair returns MktGroupCustomerVO rows from a MktGroupCustomerCond, and the other
 * returns MktGroupSoVO rows from a MktGroupOrderCond. Each find method has a count that takes the
 * same condition, so callers can fetch a page and its total from one condition object.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.MktGroupCustomerCond;
import com.ixdeto.pegasus.service.operation.cond.MktGroupOrderCond;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomer;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerExample;
import com.ixdeto.pegasus.service.operation.vo.MktGroupCustomerVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupSoVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MktGroupCustomerMapper {
    int countByExample(MktGroupCustomerExample example);

    int deleteByExample(MktGroupCustomerExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MktGroupCustomer record);

    int insertSelective(MktGroupCustomer record);

    List<MktGroupCustomer> selectByExample(MktGroupCustomerExample example);

    MktGroupCustomer selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MktGroupCustomer record, @Param("example") MktGroupCustomerExample example);

    int updateByExample(@Param("record") MktGroupCustomer record, @Param("example") MktGroupCustomerExample example);

    int updateByPrimaryKeySelective(MktGroupCustomer record);

    int updateByPrimaryKey(MktGroupCustomer record);

    /**
     * The condition is bound as cond, as in the count methods below, so the mapped SQL refers to
     * its fields as cond.<field> in both the list and the count statements.
     */
    List<MktGroupCustomerVO> findGroupCustomerVOByCond(@Param("cond")MktGroupCustomerCond cond);

    int countGroupCustomerVOByCond(@Param("cond")MktGroupCustomerCond cond);

    int countGroupSoVoByCond(@Param("cond")MktGroupOrderCond cond);

    List<MktGroupSoVO> findMktGroupSoVOByCond(@Param("cond")MktGroupOrderCond cond);
}
