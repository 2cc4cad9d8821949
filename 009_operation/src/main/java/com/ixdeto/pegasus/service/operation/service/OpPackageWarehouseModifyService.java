/*
 * Declares management of rules that change a package's dispatch warehouse: saving a rule and
 * returning its id, disabling a rule, querying rules as a list, as a page or by id, reading a
 * rule's SKU info, and applying a rule to a package. It also marks, and checks by package id,
 * whether a package's warehouse has already been modified.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.service.operation.cond.OpPackageWarehouseModifyRuleCond;
import com.ixdeto.pegasus.service.operation.vo.OpPackageWarehouseModifyRuleSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpPackageWarehouseModifyRuleVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;

import java.util.List;

/**
 * findByCond and findByCondPage take the same condition type; the first returns every match and
 * the second a Pagination. packageWarehouseModify takes the rule object itself, not its id, so the
 * caller supplies an already loaded rule, for example one from findById.
 */
public interface OpPackageWarehouseModifyService {

    /**
     * 保存包裹执行仓库修改规则
     * 
     * @return 保存的规则id
     */
    public Long saveRule(OpPackageWarehouseModifyRuleVO opPackageWarehouseModifyRuleVO);

    /**
     * 废弃某条规则
     */
    public boolean disableRule(Long ruleId);

    /**
     * 按条件查询仓库修改规则
     */
    public List<OpPackageWarehouseModifyRuleVO> findByCond(OpPackageWarehouseModifyRuleCond opPackageWarehouseModifyRuleCond);

    /**
     * 按条件分页查询规则
     */
    public Pagination<OpPackageWarehouseModifyRuleVO> findByCondPage(OpPackageWarehouseModifyRuleCond opPackageWarehouseModifyRuleCond);

    /**
     * 按id 查询仓库修改规则
     */
    public OpPackageWarehouseModifyRuleVO findById(Long modifyRuleId);

    /**
     * 标记包裹执行仓库已修改
     * 
     * @param packageId 包裹ID
     */
    public void packageWarehouseModified(Long packageId);

    /**
     * 判断包裹执行仓库是否已修改
     * 
     * @param packageId 包裹ID
     */
    public boolean isPackageWarehouseModified(Long packageId);

    /**
     * 根据规则ID查找商品信息
     */
    public List<OpPackageWarehouseModifyRuleSkuVO> findRuleSkuInfoByRuleId(Long modifyRuleId);

    /**
     * 按规则修改包裹的执行仓库
     * 
     * @return 是否执行成功
     */
    public boolean packageWarehouseModify(OpPackageWarehouseModifyRuleVO opPackageWarehouseModifyRuleVO, OpSoPackageVO opSoPackageVO);

}
