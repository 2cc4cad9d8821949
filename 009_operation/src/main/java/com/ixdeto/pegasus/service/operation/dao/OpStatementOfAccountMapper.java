/*
 * Maps OpStatementOfAccount rows through MyBatis by Long id or by OpStatementOfAccountExample. It
 * adds a count and a list query that both take an OpStatementOfAccountCond bound as cond, with the
 * list query returning OpStatementOfAccountVO objects.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.OpStatementOfAccountCond;
import com.ixdeto.pegasus.service.operation.model.OpStatementOfAccount;
import com.ixdeto.pegasus.service.operation.model.OpStatementOfAccountExample;
import com.ixdeto.pegasus.service.operation.vo.OpStatementOfAccountVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpStatementOfAccountMapper {
    int countByExample(OpStatementOfAccountExample example);

    int deleteByExample(OpStatementOfAccountExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpStatementOfAccount record);

    int insertSelective(OpStatementOfAccount record);

    List<OpStatementOfAccount> selectByExample(OpStatementOfAccountExample example);

    OpStatementOfAccount selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpStatementOfAccount record, @Param("example") OpStatementOfAccountExample example);

    int updateByExample(@Param("record") OpStatementOfAccount record, @Param("example") OpStatementOfAccountExample example);

    int updateByPrimaryKeySelective(OpStatementOfAccount record);

    int updateByPrimaryKey(OpStatementOfAccount record);
    
    /**
     * Uses the same cond binding as findOpStatementOfAccountByCond, so both statements can read
     * the same fields from one condition object.
     */
    int countOpStatementOfAccountByCond(@Param("cond")OpStatementOfAccountCond cond);
    
    /**
     * Rows map to OpStatementOfAccountVO rather than OpStatementOfAccount.
     */
    List<OpStatementOfAccountVO> findOpStatementOfAccountByCond(@Param("cond")OpStatementOfAccountCond cond);
}
