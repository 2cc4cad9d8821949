/*
 * Transactional stock and cancellation steps for sales orders. processJitPackageSkuOccupy reserves
 * stock for one package SKU, either by a fresh occupation or by releasing an existing one and
 * re-occupying a larger total in one call, and then logs an occupy row. processCancelSaleOrder
 * moves the order to status 0 with a compare-and-set update and marks its packages cancelled. It
 * also cancels the dispatch bills covering those packages and returns other packages on those
 * bills to waiting-make. Finally it cancels warehouse commands together with the stock releases
 * and creates a cut request and a refund. OperationException is thrown from methods with no throws
 * clause, so it is unchecked, and Spring's default rollback undoes local writes when it is thrown.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.pegasus.service.operation.dao.OpJitPackageOccupyMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageOccupy;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpProduceTaskService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerTransactional;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SOccupyAfterReleaseResultVO;
import com.ixdeto.stock.vo.SOccupyResultVO;
import com.ixdeto.stock.vo.SStockOccupyRecordVO;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandInfoVO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opSalesOrderInnerTransactional")
public class OpSalesOrderInnerTransactionalImpl implements OpSalesOrderInnerTransactional {

    @Autowired
    private OpSalesOrderMapper opSalesOrderMapper;

    @Autowired
    private OpSoPackageMapper opSoPackageMapper;

    @Autowired
    private OpJitPackageOccupyMapper opJitPackageOccupyMapper;

    @Autowired
    private SStockService sStockService;

    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;

    @Autowired
    private OpProduceTaskService opProduceTaskService;
    @Autowired
    private OpDispatchBillService opDispatchBillService;

    @Autowired
    private WWhCommandService sWhCommandService;

    @Autowired
    private OpReturnRequestService opReturnRequestService;

    @Override
    @Transactional
    public Integer processJitPackageSkuOccupy(OpSoPackageVO opSoPackageVO, Integer canUseQtt, Integer needQtt) {
        // Holds at most one entry: the existing occupation for this package SKU, when there is
        // one.
        List<SStockReleaseDTO> releaseOccupationDTOList = new ArrayList<>();
        SStockOccupyRecordVO occupyRecordVO = sStockService.getOccupyRecordsByReferenceCode(opSoPackageVO.getPackageSkuCode());
        // With no prior occupation, the method reserves min(available, needed); for example
        // available 3 and needed 5 gives 3.
        Integer anewOccupyQuantity = Math.min(canUseQtt, needQtt);
        Integer currUsedQuantity = anewOccupyQuantity;
        if(EmptyUtil.isNotEmpty(occupyRecordVO)){
            // With a prior occupation, only the shortfall is new. For example needed 5, occupied 2
            // and available 4 give shortfall 3, min 3, a new total of 5, and 3 returned.
            // subtractExact and addExact throw ArithmeticException on int overflow instead of
            // wrapping.
            int surplusQuantity = Math.subtractExact(needQtt, occupyRecordVO.getQuantity());
            int minQuantity = Math.min(canUseQtt, surplusQuantity);
            // Returns 0 with no stock calls when the existing occupation already covers the need
            // or nothing is available.
            if(minQuantity < 1){
                return 0;
            }
            // The new occupation is the full total because the old one is released in the same
            // stock call.
            anewOccupyQuantity = Math.addExact(minQuantity, occupyRecordVO.getQuantity());
            currUsedQuantity = minQuantity;
            releaseOccupationDTOList.add(buildWaitReleaseOccupyDTO(opSoPackageVO, occupyRecordVO));
        }

        // Catches the no-record path when available or needed stock is below 1.
        if(currUsedQuantity < 1){
            return 0;
        }

        SStockOccupyDTO occupyDto = buildWaitOccupyDTO(opSoPackageVO,anewOccupyQuantity);

        // When there is a prior record, the release and the larger occupation go in one request. A
        // failure response throws with the stock service's code and message, which rolls back the
        // transaction.
        if(CollectionUtils.isNotEmpty(releaseOccupationDTOList)) {
            ServiceResp<SOccupyAfterReleaseResultVO> releaseResultResp = sStockService.occupyAfterRelease(Collections.singletonList(occupyDto), releaseOccupationDTOList);
            if (releaseResultResp.isFailure()) {
                throw new OperationException(releaseResultResp.getRespCode(), releaseResultResp.getRespMsg());
            }
        }else{
            //锁定库存
            ServiceResp<SOccupyResultVO> serviceResp = sStockService.occupy(occupyDto);
            if(serviceResp.isFailure()){
                throw new OperationException( serviceResp.getRespCode(),serviceResp.getRespMsg());
            }
        }

        // Written only after the stock call succeeds. The row holds the package code, not the
        // package SKU code, and the current time.
        OpJitPackageOccupy opJitPackageOccupy =  new OpJitPackageOccupy();
        opJitPackageOccupy.setPackageCode(opSoPackageVO.getCode());
        opJitPackageOccupy.setOccupyTime(Calendar.getInstance().getTime());
        opJitPackageOccupyMapper.insert(opJitPackageOccupy);
        return currUsedQuantity;
    }

    /**
     * The package SKU code is the reference code, and the warehouse is the package's dispatch
     * warehouse.
     */
    private SStockOccupyDTO buildWaitOccupyDTO(OpSoPackageVO opSoPackageVO, Integer anewOccupyQuantity) {
        SStockOccupyDTO occupyDto = new SStockOccupyDTO();
        occupyDto.setReferenceCode(opSoPackageVO.getPackageSkuCode());
        occupyDto.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(opSoPackageVO.getOccupyType()));
        occupyDto.setOperationType(SStockOperationTypeEnum.DEFAULT);
        occupyDto.setQuantity(anewOccupyQuantity);
        occupyDto.setSkuCode(opSoPackageVO.getSkuCode());
        occupyDto.setWarehouseCode(opSoPackageVO.getDispatchWarehouseCode());
        return occupyDto;
    }

    /**
     * Releases the whole previously occupied quantity from the warehouse stored on the existing
     * record, which may differ from the package's dispatch warehouse.
     */
    private SStockReleaseDTO buildWaitReleaseOccupyDTO(OpSoPackageVO opSoPackageVO, SStockOccupyRecordVO occupyRecordVO) {
        SStockReleaseDTO stockReleaseDTO = new SStockReleaseDTO();
        stockReleaseDTO.setPreparedReleaseQuantity(occupyRecordVO.getQuantity());
        stockReleaseDTO.setReferenceCode(opSoPackageVO.getPackageSkuCode());
        stockReleaseDTO.setPreparedSkuCode(opSoPackageVO.getSkuCode());
        stockReleaseDTO.setPreparedWarehouseCode(occupyRecordVO.getWarehouseCode());
        stockReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(opSoPackageVO.getOccupyType()));
        stockReleaseDTO.setOperationType(SStockOperationTypeEnum.DEFAULT);
        return stockReleaseDTO;
    }

    @Override
    @Transactional
    public int processCancelSaleOrder(OpSalesOrderVO opSalesOrderVO, List<OpSoPackageVO> opSoPackageVOList) {
        // Reloads the order by id instead of relying on the VO's state.
        OpSalesOrder opSalesOrder = opSalesOrderMapper.selectByPrimaryKey(opSalesOrderVO.getId());
        if(NullUtil.isNull(opSalesOrder)){
            throw new OperationException("OP0004", String.format("订单不存在"));
        }
        // Status 0 is the cancelled state this method sets below, so cancelling twice fails here.
        if(NullUtil.isNotNull(opSalesOrder.getSalesOrderStatus()) &&
                0 == opSalesOrder.getSalesOrderStatus().intValue()){
            throw new OperationException("OP0004", String.format("[%s]订单已取消", opSalesOrder.getCode()));
        }
        OpSalesOrderExample orderExample = new OpSalesOrderExample();
        // The update matches on both the id and the status just read. If another process changes
        // the status in between, zero rows match and the method throws. For example, status 2 is
        // read, then set to 3 concurrently, so the update count is 0 and OP0004 is raised.
        orderExample.createCriteria().andIdEqualTo(opSalesOrder.getId()).andSalesOrderStatusEqualTo(opSalesOrder.getSalesOrderStatus());
        OpSalesOrder updateOrder = new OpSalesOrder();
        updateOrder.setSalesOrderStatus(0);
        updateOrder.setCancelTime(Calendar.getInstance().getTime());
        boolean orderCancelSuccess = opSalesOrderMapper.updateByExampleSelective(updateOrder, orderExample) == 1;
        if(!orderCancelSuccess){
            throw new OperationException("OP0004", String.format("[%s]订单取消失败,请重试", opSalesOrder.getCode()));
        }
        List<SStockReleaseDTO> releaseList = new ArrayList<>();
        List<WhCommandVO>  whCommandList= new ArrayList<>();
        List<OpSoPackage>  updatePackageList= new ArrayList<>();
        List<OpDispatchBillVO>  updateDispatchBillList= new ArrayList<>();
        Map<String,String> map = new HashMap<>();
        // For each package, the method reloads it, clears its physical warehouse, marks it
        // unsent-cancelled and collects sales-out stock releases for its SKUs.
        for(OpSoPackageVO vo:opSoPackageVOList){
            OpSoPackage opSoPackage = opSoPackageMapper.selectByPrimaryKey(vo.getId());
            opSoPackage.setPhysicalWarehouseCode(null);
            opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL);
            updatePackageList.add(opSoPackage);
            List<SStockReleaseDTO> tmpReleaseList = new ArrayList<SStockReleaseDTO>();
            opSalesOrderInnerService.buildWhRelease(tmpReleaseList,opSalesOrderInnerService.packageSkuVOListToModelList(vo.getOpSoPackageSkuVOList()), WhInvOccupyVO.TYPE_SALES_OUT);
            if(EmptyUtil.isNotEmpty(tmpReleaseList)){
                releaseList.addAll(tmpReleaseList);
            }





            // The map holds package codes from dispatch bills already fetched. A code already
            // present means its bill is handled, so the lookup is skipped. For example, bill B
            // holds P1, P2 and Q1, and P1 and P2 are cancelled. At P1 the map becomes {P1,P2,Q1};
            // the remove at the end leaves {P2,Q1}. P2 is found and removed, which leaves {Q1}.
            // Only Q1, which is not in this order's list, is restored later.
            if(map.get(vo.getCode())==null){
                //查询包裹所在的发货单及其出库命令
                OpDispatchBillVO opDispatchBillVO = opDispatchBillService.getOpDispatchBillByPackageCode(opSoPackage.getCode());
                if(opDispatchBillVO!=null){
                    updateDispatchBillList.add(opDispatchBillVO);
                    List<String> opDispatchBillPackRefList = opDispatchBillVO.getPackageCodes();
                    if(opDispatchBillPackRefList!=null && opDispatchBillPackRefList.size()>0){
                        for(String opDispatchBillPackRef : opDispatchBillPackRefList){
                            map.put(opDispatchBillPackRef, opDispatchBillPackRef);
                        }
                    }
                    WhCommandVO whCommand =  sWhCommandService.findCommandByReferenceCode(opDispatchBillVO.getCode());
                    if(NullUtil.isNotNull(whCommand)){
                        // A completed outbound command aborts the whole cancellation, and the
                        // rollback undoes the order status change.
                        if(whCommand.getCommandStatus().equals(WhWmsCommandInfoVO.STATUS_DELIVERYCOMPLETION)){
                            throw new RuntimeException("出库命令已完成");
                        }
                        // Commands in processing are still passed on for cancellation but without
                        // cancel flag 1; all other statuses get the flag.
                        if(!whCommand.getCommandStatus().equals(WhWmsCommandInfoVO.STATUS_IN_PROCESSING)){
                            whCommand.setCancelFlag(1);
                        }
                        whCommandList.add(whCommand);

                    }
                }

            }
            map.remove(vo.getCode());
        }


        // Dispatch bills are cancelled before any package row is saved.
        if(updateDispatchBillList.size()>0){
            for(OpDispatchBillVO opDispatchBill : updateDispatchBillList){
                opDispatchBillService.cancelOpDispatchBill(opDispatchBill);
            }
        }


        if(updatePackageList.size()>0){
            for(OpSoPackage soPackage : updatePackageList){
                // The full-row update writes every column, including the nulled physical
                // warehouse. That is why each package was reloaded whole. Each update must affect
                // exactly one row, or the method throws.
                boolean packageCancelSuccess = opSoPackageMapper.updateByPrimaryKey(soPackage) == 1;
                if(!packageCancelSuccess){
                    throw new OperationException("OP0004", String.format("[%s]订单取消失败,请重试", opSalesOrder.getCode()));
                }
                // Called for each package once its row is saved.
                opProduceTaskService.callBackTaskByPackageCode(soPackage.getCode());

            }
        }


            //同一发货单中不属于本订单的包裹恢复为待生产
            if(map.size()>0){
                // Each leftover code is looked up by code. The first match is set to waiting-make
                // with no physical warehouse, and a code with no row is skipped.
                for(String key : map.keySet()){
                    OpSoPackageExample example = new OpSoPackageExample();
                    example.createCriteria().andCodeEqualTo(key);
                    List<OpSoPackage> opSoPackageList = opSoPackageMapper.selectByExample(example );
                    if(opSoPackageList!=null &&opSoPackageList.size()>0){
                        OpSoPackage opSoPackage = opSoPackageList.get(0);
                    opSoPackage.setPhysicalWarehouseCode(null);
                    opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
                    boolean packageCancelSuccess = opSoPackageMapper.updateByPrimaryKey(opSoPackage) == 1;
                    if(!packageCancelSuccess){
                        throw new OperationException("OP0004", String.format("[%s]订单取消失败,请重试", opSalesOrder.getCode()));
                    }}
                }
            }
        // Commands and stock releases go to the warehouse service in one call, after all local
        // order, bill and package updates.
        sWhCommandService.cancelCommandForSalesOrder(whCommandList,releaseList);

        // The id of the cut request is passed to refund creation, so the cut request must be
        // created first.
        Long cutId = opReturnRequestService.createTmallCutRequest(opSalesOrder);
        opSalesOrderInnerService.createTmallRefund(opSalesOrder,cutId);

        // Success always returns 1; every failure comes out as an exception, not as a return
        // value.
        return 1;
    }
}
