/*
 * Maps tax coding records keyed by Integer id, with the generated CRUD and Example methods plus a
 * batch insert and two condition queries that return OpFinanceTaxCodingVO rows. The condition
 * queries use the same condition and VO types as the SKU tax coding mapper.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.OpFinanceTaxCodingCond;
import com.ixdeto.pegasus.service.operation.model.OpFinanceTaxCoding;
import com.ixdeto.pegasus.service.operation.model.OpFinanceTaxCodingExample;
import com.ixdeto.pegasus.service.operation.vo.OpFinanceTaxCodingVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpFinanceTaxCodingMapper {
    int countByExample(OpFinanceTaxCodingExample example);

    int deleteByExample(OpFinanceTaxCodingExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpFinanceTaxCoding record);

    int insertSelective(OpFinanceTaxCoding record);

    List<OpFinanceTaxCoding> selectByExample(OpFinanceTaxCodingExample example);

    OpFinanceTaxCoding selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpFinanceTaxCoding record, @Param("example") OpFinanceTaxCodingExample example);

    int updateByExample(@Param("record") OpFinanceTaxCoding record, @Param("example") OpFinanceTaxCodingExample example);

    int updateByPrimaryKeySelective(OpFinanceTaxCoding record);

    int updateByPrimaryKey(OpFinanceTaxCoding record);

    int insertBatch(@Param("insertList")List<OpFinanceTaxCoding> insertList);

    /**
     * The condition is bound as cond, so the statement reads its filters as cond.property.
     * countVOByCond uses the same binding, which lets one condition object drive both the list and
     * its total.
     */
    List<OpFinanceTaxCodingVO> findVOByCond(@Param("cond")OpFinanceTaxCodingCond cond);
    
    int countVOByCond(@Param("cond")OpFinanceTaxCodingCond cond);
}
