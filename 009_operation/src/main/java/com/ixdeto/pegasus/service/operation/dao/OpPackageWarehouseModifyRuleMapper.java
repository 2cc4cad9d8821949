/*
 * Declares the MyBatis mapper for the package warehouse modify rule itself, with Long-keyed and
 * Example-based CRUD over model rows. It adds a condition-driven query that returns view objects
 * and a matching count. The two cond methods read their filter through the cond prefix, while the
 * Example methods read the criteria object's own properties.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.OpPackageWarehouseModifyRuleCond;
import com.ixdeto.pegasus.service.operation.model.OpPackageWarehouseModifyRule;
import com.ixdeto.pegasus.service.operation.model.OpPackageWarehouseModifyRuleExample;
import com.ixdeto.pegasus.service.operation.vo.OpPackageWarehouseModifyRuleVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpPackageWarehouseModifyRuleMapper {
    int countByExample(OpPackageWarehouseModifyRuleExample example);

    int deleteByExample(OpPackageWarehouseModifyRuleExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpPackageWarehouseModifyRule record);

    int insertSelective(OpPackageWarehouseModifyRule record);

    List<OpPackageWarehouseModifyRule> selectByExample(OpPackageWarehouseModifyRuleExample example);

    OpPackageWarehouseModifyRule selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpPackageWarehouseModifyRule record, @Param("example") OpPackageWarehouseModifyRuleExample example);

    int updateByExample(@Param("record") OpPackageWarehouseModifyRule record, @Param("example") OpPackageWarehouseModifyRuleExample example);

    int updateByPrimaryKeySelective(OpPackageWarehouseModifyRule record);

    int updateByPrimaryKey(OpPackageWarehouseModifyRule record);
    
    /**
     * Result rows map into OpPackageWarehouseModifyRuleVO, not the model type, so the statement's
     * column aliases must fit the VO's properties.
     */
    List<OpPackageWarehouseModifyRuleVO> findByCond(@Param("cond")OpPackageWarehouseModifyRuleCond cond);
    
    /**
     * This is a separate statement from findByCond. A count agrees with the list for the same cond
     * only if both statements apply the same filter.
     */
    int countByCond(@Param("cond")OpPackageWarehouseModifyRuleCond cond);
}
