/*
 * Declares a process that changes the dispatch warehouse of packages: trying it on one package,
 * processing a list of codes, checking which codes have been processed, and two no-argument runs.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;

import java.util.List;
import java.util.Map;

/**
 * Both list methods return a Map<String, Boolean>, which gives one result per package code.
 */
public interface OpPackageWarehouseModifyProcessService {

    /**
     * 尝试更新包裹执行仓库
     */
    public boolean tryModifyPackageDispatchWarehouse(OpSoPackageVO opSoPackageVO);

    /**
     * 处理指定包裹
     */
    public Map<String, Boolean> process(List<String> packageCodeList);

    /**
     * 判断包裹是否处理过
     */
    public Map<String, Boolean> isPackageProcessed(List<String> packageCodeList);

    /**
     * 处理工作
     */
    public void process();

    /**
     * 执行规则处理
     */
    public void processRule();
}
