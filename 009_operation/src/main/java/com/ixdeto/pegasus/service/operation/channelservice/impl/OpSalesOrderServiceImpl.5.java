package com.ixdeto.pegasus.service.operation.channelservice.impl;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.member.vo.TmallMemberVO;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoThirdpartyOrderInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoThirdpartyOrderSkuInfoMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInner;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderSkuInfo;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SReleaseResultVO;
import com.ixdeto.stock.vo.SStockRecordVO;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opSalesOrderService")
public class OpSalesOrderServiceImpl implements OpSalesOrderService {

    @Autowired
    private OpSoPackageMapper opSoPackageMapper;
    @Autowired
    private SStockService sStockService;
    @Autowired
    private OpSoThirdpartyOrderInfoMapper opSoThirdpartyOrderInfoMapper;

    @Autowired
    private OpSalesOrderInnerMapper opSalesOrderInnerMapper;
    @Autowired
    private OpSoThirdpartyOrderSkuInfoMapper opSoThirdpartyOrderSkuInfoMapper;
            private void buildAndInsertOrderInner(OpSalesOrderVO orderVO, OpSalesOrder order, TmallMemberVO tmallMemberVO) {
        OpSalesOrderInner orderInner = new OpSalesOrderInner(); // 关联表
        if(tmallMemberVO != null) {
            orderInner.setBeastMemberCode(tmallMemberVO.getMemberCode());
        }
        orderInner.setSalesOrderId(order.getId().intValue());
        // A row is inserted only when a member code is present, so a null member or an empty code
        // adds nothing.
        if(EmptyUtil.isNotEmpty(orderInner.getBeastMemberCode())) {
            opSalesOrderInnerMapper.insertSelective(orderInner);
        }
    }

            private void virtualPackageShip(List<OpSoPackage> virtualPackages, List<OpSoPackageSku> virtualPackageSkus) {
        // 扣减库存
        List<SStockRecordVO> recordList = new ArrayList<SStockRecordVO>();
        List<SStockReleaseDTO> releaseList = new ArrayList<SStockReleaseDTO>();
        // Each package is saved as received before any stock call is made. A stock failure below
        // is thrown only after these rows have been updated.
        for (OpSoPackage opSoPackage : virtualPackages) {
            opSoPackage.setDeliveryTime(new Date());
            opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
            this.opSoPackageMapper.updateByPrimaryKey(opSoPackage);

            Long packageId = opSoPackage.getId();
            String warehouseCode = opSoPackage.getDispatchWarehouseCode();
            // Lines are matched to packages by package id. A line whose package id matches no
            // package in the list is ignored.
            for (OpSoPackageSku opSoPackageSku : virtualPackageSkus) {
                if (!packageId.equals(opSoPackageSku.getPackageId())) {
                    continue;
                }
                // JIT lines and lines with a presale id are left out of both the stock record and
                // the release, so neither stock is deducted for them here.
                if (opSoPackageSku.getIsJit() == 1 || EmptyUtil.isNotEmpty(opSoPackageSku.getPresaleId())) {
                    continue;
                }
                SStockRecordVO stockRecordVO = new SStockRecordVO();
                // The line code is the command code here and the reference code in the release
                // below, so both stock calls point at the same package line.
                stockRecordVO.setCommandCode(opSoPackageSku.getCode());
                stockRecordVO.setWarehouseCode(warehouseCode);
                stockRecordVO.setInOutType(SStockOccupyTypeEnum.SALES_OUT.getCode());
                stockRecordVO.setSkuCode(opSoPackageSku.getSkuCode());
                // Outbound quantities are recorded as negatives. For example, a line quantity of 3
                // becomes -3.
                stockRecordVO.setQuantity(0 - opSoPackageSku.getQuantity().intValue());
                recordList.add(stockRecordVO);

                SStockReleaseDTO stockReleaseDTO = new SStockReleaseDTO();
                stockReleaseDTO.setReferenceCode(opSoPackageSku.getCode());
                stockReleaseDTO.setOccupyType(SStockOccupyTypeEnum.SALES_OUT);
                stockReleaseDTO.setOperationType(SStockOperationTypeEnum.DEFAULT);
                releaseList.add(stockReleaseDTO);
            }
        }

        // 批量扣减实物库存
        if (EmptyUtil.isNotEmpty(recordList)) {
            // The physical-stock record runs first. If it fails, the exception is thrown and the
            // occupied stock is never released.
            ServiceResp<List<SStockRecordVO>> recordServiceResp = this.sStockService.batchRecord(recordList);
            if (recordServiceResp.isFailure()) {
                throw new OperationException(recordServiceResp.getRespCode(), recordServiceResp.getRespMsg());
            }
        }

        // 批量扣减预占库存
        if (EmptyUtil.isNotEmpty(releaseList)) {
            ServiceResp<List<SReleaseResultVO>> releaseServiceResp = this.sStockService.release(releaseList);
            if (releaseServiceResp.isFailure()) {
                throw new OperationException(releaseServiceResp.getRespCode(), releaseServiceResp.getRespMsg());
            }
        }
    }


    private void saveThirdpartyOrderInfo(List<OpSoThirdpartyOrderInfo> thirdpartyOrderInfoList, Long salesOrderId) {
        // A null or empty list inserts nothing.
        if (thirdpartyOrderInfoList == null || thirdpartyOrderInfoList.size() <= 0) {
            return;
        }
        for (OpSoThirdpartyOrderInfo thirdpartyOrderInfo : thirdpartyOrderInfoList) {
            // This overwrites the sales order id on the caller's objects before each insert.
            thirdpartyOrderInfo.setSalesOrderId(salesOrderId);
            this.opSoThirdpartyOrderInfoMapper.insertSelective(thirdpartyOrderInfo);
        }
    }


    private void saveThirdpartyOrderSkuInfo(OpSoPackageSku packageSku, List<Long> oids) {
        if (oids == null || oids.size() == 0) {
            return;
        }
        // One row is inserted per oid, so repeated oids give repeated rows.
        for (Long oid : oids) {
            OpSoThirdpartyOrderSkuInfo record = new OpSoThirdpartyOrderSkuInfo();
            // The oid is stored as its decimal string. For example, 123 is stored as "123".
            record.setOid(String.valueOf(oid));
            record.setSkuCode(packageSku.getSkuCode());
            record.setPackageLineId(packageSku.getId());
            record.setGoodsId(packageSku.getThirdpartyGoodsId());
            this.opSoThirdpartyOrderSkuInfoMapper.insertSelective(record);
        }
    }
}
