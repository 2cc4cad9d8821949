/*
 * Declares the steps for handling out-of-stock packages: finding the package codes to process,
 * moving a package to another dispatch warehouse, and recording process info and status. Status
 * updates exist for one code and for a list of codes, and packageProcessInfo adds a flag saying
 * whether occupation records are released.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.vo.OpSoPackageShortageProcessInfo;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;

import java.util.List;

/**
 * Every method except findNeedProcessPackageCode reports its outcome as a boolean.
 * modifyPackageDispatchWarehouse takes either a package with its order code or a shortage process
 * info object.
 */
public interface OpPackageShortageHanlderService {
    /**
     * 获取需要处理的缺货包裹编码
     */
    List<String> findNeedProcessPackageCode();
    
    /**
     * 修改执行仓库
     */
    boolean modifyPackageDispatchWarehouse(OpSoPackageVO opSoPackageVO, String orderCode);
    
    /**
     * 修改执行仓库
     * @param packageProcessInfo 缺货处理信息
     */
    boolean modifyPackageDispatchWarehouse(OpSoPackageShortageProcessInfo packageProcessInfo);
    
    /**
     * 更新包裹缺货处理信息
     * @param opSoPackageShortageProcessInfo 缺货处理信息
     */
    boolean updatePackageProcessInfo(OpSoPackageShortageProcessInfo opSoPackageShortageProcessInfo);
    
    /**
     * 更新包裹的处理状态
     */
    boolean updatePackageProcessStatus(String packageCode, Integer processStatus);
    
    /**
     * 处理包裹状态信息
     * 
     * @param packageCode 包裹号
     * @param processStatus 包裹处理状态
     * @param isRelease 是否需要释放占用记录
     */
    boolean packageProcessInfo(String packageCode, Integer processStatus, boolean isRelease);
    
    /**
     *  更新包裹的处理状态
     */
    boolean updatePackageProcessStatus(List<String> packageCodeList, Integer processStatus);
}
