package com.ixdeto.pegasus.service.operation.service;

import java.util.List;

/**
 * Batch entry for shortage handling; every method here takes or returns a list of package codes.
 */
public interface OpPackageShortageProcessService {
    /**
     * 获取需要进行处理的包裹
     */
    List<String> findNeedProcessPackageCode();
    
    /**
     * 更新包裹缺货处理状态
     * @param packageCodeList 包裹号列表
     * @param processStatus 处理状态
     */
    boolean updatePackageProcessStatus(List<String> packageCodeList, Integer processStatus);
    
    /**
     * 包裹缺货处理
     * 
     * @param packageCodeList 包裹号列表
     */
    boolean packageShortageProcess(List<String> packageCodeList);
}
