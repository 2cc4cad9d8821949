/*
 * Tracks package shortage rows: a row whose status is null is pending, and processing either
 * stamps a status and time on pending rows or inserts a new row. The dispatch-warehouse methods
 * call tryUpdatePackageStatus with the package code and the MAKE_HAND and WAITING_MAKE constants
 * as a guard on the current status. They then change the package's warehouse and record the
 * outcome, all inside one transaction. The isNew flag decides between updating pending rows and
 * inserting a row marked as a new package.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageShortageMapper;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageShortage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageShortageExample;
import com.ixdeto.pegasus.service.operation.service.OpPackageShortageHanlderService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageShortageProcessInfo;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageShortageVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opPackageShortageHanlderService")
public class OpPackageShortageHanlderServiceImpl implements OpPackageShortageHanlderService {

    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;

    @Autowired
    private OpSoPackageShortageMapper opSoPackageShortageMapper;

    @Override
    public List<String> findNeedProcessPackageCode() {
        OpSoPackageShortageExample example = new OpSoPackageShortageExample();
        example.createCriteria().andStatusIsNull();
        List<OpSoPackageShortage> list = opSoPackageShortageMapper.selectByExample(example);

        // One package can have several pending rows; distinct keeps each code once, in first-seen
        // order.
        return list.stream().map(OpSoPackageShortage::getPackageCode).distinct().collect(Collectors.toList());
    }

    @Override
    @Transactional
    public boolean modifyPackageDispatchWarehouse(OpSoPackageVO soPackageVO, String dispatchWarehouseCode) {

        // 原状态防重
        opSalesOrderInnerService.tryUpdatePackageStatus(Collections.singletonList(soPackageVO.getCode()), OpSoPackage.PACKAGE_STATUS_MAKE_HAND, OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
        opSalesOrderInnerService.modifyPackageDispatchWarehouse(soPackageVO.getId(), dispatchWarehouseCode);

        // 更新包裹处理状态
        updatePackageProcessStatus(soPackageVO.getCode(), OpSoPackageShortageVO.STATUS_SUCCESS);
        return true;
    }

    @Override
    @Transactional
    public boolean modifyPackageDispatchWarehouse(OpSoPackageShortageProcessInfo processInfo) {
        OpSoPackageVO soPackageVO = processInfo.getSoPackage();
        // 原状态防重
        opSalesOrderInnerService.tryUpdatePackageStatus(Collections.singletonList(soPackageVO.getCode()), OpSoPackage.PACKAGE_STATUS_MAKE_HAND, OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
        opSalesOrderInnerService.modifyPackageDispatchWarehouse(soPackageVO.getId(), processInfo.getExpectDispatchWarehouseCode());
        updatePackageProcessInfo(processInfo);
        return true;
    }

    @Override
    public boolean updatePackageProcessInfo(OpSoPackageShortageProcessInfo processInfo) {
        OpSoPackageVO soPackageVO = processInfo.getSoPackage();
        // A new package gets an inserted row with isNewPackage set to 1, instead of an update.
        if (processInfo.isNewPackage()) {
            // 当前包裹新建的,则添加
            insertPackageProcessInfo(soPackageVO.getCode(), processInfo.getProcessStatus());
        } else {
            // 更新已创建包裹
            OpSoPackageShortage update = new OpSoPackageShortage();
            update.setProcessTime(new Date());
            update.setStatus(processInfo.getProcessStatus());
            update.setIsNewPackage(0);
            OpSoPackageShortageExample example = new OpSoPackageShortageExample();
            // Only rows still pending for this code are touched, so a repeat call finds nothing to
            // change.
            example.createCriteria().andPackageCodeEqualTo(soPackageVO.getCode()).andStatusIsNull();
            opSoPackageShortageMapper.updateByExampleSelective(update, example);
        }

        return true;
    }

    @Override
    @Transactional
    public boolean updatePackageProcessStatus(String packageCode, Integer status) {
        return updatePackageProcessStatus(Collections.singletonList(packageCode), status);
    }

    @Override
    public boolean packageProcessInfo(String packageCode, Integer status, boolean isNew) {
        // Chooses between updating the existing pending rows and inserting a fresh row.
        if (!isNew) {
            updatePackageProcessStatus(packageCode, status);
        } else {
            insertPackageProcessInfo(packageCode, status);
        }
        return true;
    }

    private void insertPackageProcessInfo(String packageCode, Integer status) {
        OpSoPackageShortage update = new OpSoPackageShortage();
        update.setPackageCode(packageCode);
        update.setProcessTime(new Date());
        update.setStatus(status);
        update.setIsNewPackage(1);
        opSoPackageShortageMapper.insert(update);
    }

    @Override
    @Transactional
    public boolean updatePackageProcessStatus(List<String> packageCodes, Integer status) {
        // A null or empty list writes nothing and still returns true.
        if (EmptyUtil.isNotEmpty(packageCodes)) {
            OpSoPackageShortage update = new OpSoPackageShortage();
            update.setProcessTime(new Date());
            update.setStatus(status);
            OpSoPackageShortageExample example = new OpSoPackageShortageExample();
            example.createCriteria().andPackageCodeIn(packageCodes).andStatusIsNull();
            // The selective update writes only processTime and status, leaving isNewPackage and
            // packageCode unchanged on the matched rows.
            opSoPackageShortageMapper.updateByExampleSelective(update, example);
        }
        return true;
    }
}
