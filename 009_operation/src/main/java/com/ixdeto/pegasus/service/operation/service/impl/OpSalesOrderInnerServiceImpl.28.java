package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.invoice.dto.OpSoInvoiceInfoCond;
import com.ixdeto.invoice.service.FinanceInvoiceInfoService;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoVO;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderAllotMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderAllot;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderAllotExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.ExchangeSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnOrExchangeParamsVO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SReleaseResultVO;
import com.ixdeto.wms.sservice.SWhAllotService;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {

    @Autowired
    private OpSalesOrderMapper opSalesOrderMapper;

    @Autowired
    private OpSoPackageMapper opSoPackageMapper;

    @Autowired
    private OpSoPackageSkuMapper opSoPackageSkuMapper;

    @Autowired
    private OpSalesOrderAllotMapper opSalesOrderAllotMapper;

    @Autowired
    private SStockService sStockService;

    @Autowired
    private SWhAllotService sWhAllotService;

    @Autowired
    private FinanceInvoiceInfoService financeInvoiceInfoService;

    @Override
    @Transactional
    public Boolean modifyInvoiceInfo(OpSalesOrder opSalesOrder, OpSoInvoiceInfoVO soInvoiceInfo) {

        if (NullUtil.isNull(opSalesOrder) || NullUtil.isNull(soInvoiceInfo)) {
            throw new OperationException("OP0004", "参数为空");
        }

        // The ids of the order and the invoice must match; getId() must be non-null.
        if (!opSalesOrder.getId().equals(soInvoiceInfo.getSalesOrderId())) {
            throw new OperationException("OP0004", "订单Id不一致");
        }

        // The order must already exist before any write.
        OpSalesOrder oldSO = findSalesOrderById(opSalesOrder.getId());
        if (NullUtil.isNull(oldSO)) {
            throw new OperationException("OP0004", "匹配不到订单");
        }

        OpSalesOrder updateSO = new OpSalesOrder();
        updateSO.setId(opSalesOrder.getId());
        updateSO.setIsInvoiceInSamePackage(opSalesOrder.getIsInvoiceInSamePackage());
        updateSO.setNeedInvoice(opSalesOrder.getNeedInvoice());

        // Zero rows updated means the id was not found, so nothing further is done.
        if (opSalesOrderMapper.updateByPrimaryKeySelective(updateSO) == 0) {
            throw new OperationException("OP0004", "订单更新失败");
        }

        //如果不需要打印发票检查是否有相关发票,如有则则取消
        if (updateSO.getNeedInvoice().equals(0)) {
            List<OpSoInvoiceInfoVO> opSoInvoiceInfoList = financeInvoiceInfoService.findSoInvoiceInfoVOListBySoId(updateSO.getId());
            if (CollectionUtils.isNotEmpty(opSoInvoiceInfoList)) {
                // The block applies only when there is exactly one invoice and it is already
                // issued. With several records, issued ones are skipped in the loop and the rest
                // are still cancelled.
                if (opSoInvoiceInfoList.size() == 1 && opSoInvoiceInfoList.get(0).getInvoiceStatus().equals(OpSoInvoiceInfoVO.STATUS_OPEN_SUCCESS)) {
                    throw new OperationException("OP0004", "订单发票的状态是已开发票无法取消");
                }
                for (OpSoInvoiceInfoVO opSoInvoiceInfoVO : opSoInvoiceInfoList) {
                    if (opSoInvoiceInfoVO.getInvoiceStatus() != OpSoInvoiceInfoVO.STATUS_OPEN_SUCCESS) {
                        OpSoInvoiceInfoVO invoiceInfoVO = new OpSoInvoiceInfoVO();
                        invoiceInfoVO.setId(opSoInvoiceInfoVO.getId());
                        invoiceInfoVO.setInvoiceStatus(OpSoInvoiceInfoVO.STATUS_CANCEL);
                        if (financeInvoiceInfoService.updateSoInvoice(invoiceInfoVO).isFailure()) {
                            throw new OperationException("OP0004", "订单发票记录取消失败");
                        }
                    }
                }

            }
        }

        if (updateSO.getNeedInvoice().equals(1)) {
            List<OpSoInvoiceInfoVO> opSoInvoiceInfoList = financeInvoiceInfoService.findSoInvoiceInfoVOListBySoId(opSalesOrder.getId());
            if (CollectionUtils.isEmpty(opSoInvoiceInfoList)) {
                soInvoiceInfo.setInvoiceStatus(OpSoInvoiceInfoVO.STATUS_WAIT_PROCESS);
                soInvoiceInfo.setApplyTime(DateUtil.getNow());
                if (financeInvoiceInfoService.createPaperInvoiceInfo(soInvoiceInfo).isFailure()) {
                    throw new OperationException("OP0004", "发票信息新增失败");
                }
            } else {

                // Only the first record returned is edited. It must belong to the same order,
                // otherwise the data is inconsistent.
                OpSoInvoiceInfoVO oldInoviceInfo = opSoInvoiceInfoList.get(0);
                if (NullUtil.isNull(oldInoviceInfo) || !oldInoviceInfo.getSalesOrderId().equals(oldSO.getId())) {
                    throw new OperationException("OP0004", "发票信息有误");
                }

                if (oldInoviceInfo.getInvoiceStatus().equals(OpSoInvoiceInfoVO.STATUS_OPEN_SUCCESS)) {
                    throw new OperationException("OP0004", "已开发票无法修改");
                }

                // Workflow fields are copied from the stored record, so the caller can change
                // invoice content but not status, applicant, delivery, number or make time.
                soInvoiceInfo.setInvoiceStatus(oldInoviceInfo.getInvoiceStatus());
                soInvoiceInfo.setApplyOperatorId(oldInoviceInfo.getApplyOperatorId());
                soInvoiceInfo.setApplyOperatorName(oldInoviceInfo.getApplyOperatorName());
                soInvoiceInfo.setApplyTime(oldInoviceInfo.getApplyTime());
                soInvoiceInfo.setDeliveryCode(oldInoviceInfo.getDeliveryCode());
                soInvoiceInfo.setDeliveryTime(oldInoviceInfo.getDeliveryTime());
                soInvoiceInfo.setFinanceRemark(oldInoviceInfo.getFinanceRemark());
                soInvoiceInfo.setInvoiceNumber(oldInoviceInfo.getInvoiceNumber());
                soInvoiceInfo.setMakeTime(oldInoviceInfo.getMakeTime());

                ServiceResp<Boolean> res = financeInvoiceInfoService.updateSoInvoice(soInvoiceInfo);

                if (res.isFailure()) {
                    throw new OperationException("OP0004", "发票信息更新失败");
                }

            }

        }
        return true;
    }


    @Override
    @Transactional
    public List<SStockOccupyDTO> createExchangeOrder(ReturnOrExchangeParamsVO roeParams,
                                                     OpReturnRequest opReturnRequest) {
        return createExchangeOrder(roeParams, opReturnRequest, 5, null);
    }

    @Override
    @Transactional
    public Boolean updateExchangeOrderToStatusWaitingReview(String soCode, List<ExchangeSkuVO> exchangeSkuVOList) throws Exception {
        //先获取soCode对应的换货订单,如非换货订单或非待收货状态,抛出异常
        OpSalesOrderVO exchangeSo = this.findSalesOrderVOByCode(soCode, true);
        if (NullUtil.isNull(exchangeSo)) {
            throw new OperationException("OP0004", "匹配不到换货单");
        }

        // Only orders of type 2 in status 5 may be edited.
        if (!exchangeSo.getSalesOrderType().equals(2)) {
            throw new OperationException("OP0004", "必须是换货单类型");
        }

        if (!exchangeSo.getSalesOrderStatus().equals(5)) {
            throw new OperationException("OP0004", "必须是换货待收货状态");
        }

        // 待收货状态换货订单应该仅一个包裹，否则抛出异常
        if (CollectionUtils.isEmpty(exchangeSo.getOpSoPackageVOList()) || exchangeSo.getOpSoPackageVOList().size() > 1) {
            throw new OperationException("OP0004", "换货单含多个包裹,无法修改");
        }

        // Safe to take index 0 because the check above guarantees exactly one package.
        List<OpSoPackageSku> opSoPackageSkuList = this.findSoPackageSkuByPackageId(exchangeSo.getOpSoPackageVOList().get(0).getId());

        List<OpSoPackageSku> occupySkuList = new ArrayList<>();

        //构建释放库存参数
        List<SStockReleaseDTO> releaseList = new ArrayList<>();
        List<SStockOccupyDTO> occupyList = new ArrayList<>();

        // The release list is built from every SKU as currently stored, before quantities change,
        // so the whole old occupancy is covered. The occupy list is built later from the kept SKUs
        // only.
        this.buildWhRelease(releaseList, opSoPackageSkuList, WhInvOccupyVO.TYPE_CHANGE_OUT);

        // The order totals are rebuilt only from kept SKUs. For example, kept SKUs priced 10.00
        // and 5.50 give a totalAmount of 15.50.
        BigDecimal totalAmount = new BigDecimal("0.00");
        BigDecimal discountOnLine = new BigDecimal("0.00");
        BigDecimal totalAmountAfterDiscount = new BigDecimal("0.00");
        BigDecimal needToPayAmount = new BigDecimal("0.00");

        //更新换货SKU数量以及金额
        for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
            // Every SKU in the package must appear in exchangeSkuVOList. An empty or null list
            // fails on the first SKU, so no SKU can be left untouched.
            Boolean find = false;
            if (CollectionUtils.isNotEmpty(exchangeSkuVOList)) {
                for (ExchangeSkuVO exchangeSkuVO : exchangeSkuVOList) {
                    if (opSoPackageSku.getSkuCode().equals(exchangeSkuVO.getSkuCode())) {
                        find = true;
                        // Quantities may only stay the same or shrink. For example, stored 3 with
                        // requested 5 throws, while requested 2 updates the row.
                        if (opSoPackageSku.getQuantity().compareTo(exchangeSkuVO.getSkuQuantity()) == -1) {
                            throw new OperationException("OP0004", "SKU[" + exchangeSkuVO.getSkuCode() + "]修改数量:" + exchangeSkuVO.getSkuQuantity() + ">渠道换货单SKU数量:" + opSoPackageSku.getQuantity());
                        }
                        // 删除SKU
                        if (exchangeSkuVO.getSkuQuantity().compareTo(0) <= 0) {
                            // Deleted SKUs are not added to the occupy list or the totals. The
                            // continue only advances the inner loop, so a code listed twice
                            // matches again. For a deleted SKU the second delete hits 0 rows and
                            // throws; for a kept SKU it is updated and summed once per match.
                            if (opSoPackageSkuMapper.deleteByPrimaryKey(opSoPackageSku.getId()) == 0) {
                                throw new OperationException("OP0004", "删除SKU失败");
                            }
                            continue;
                        } else {
                            opSoPackageSku.setQuantity(exchangeSkuVO.getSkuQuantity());
                        }

                        // Amounts are recomputed from the new quantity before the row is saved, so
                        // the totals below use the recomputed values.
                        reCalculateSkuAmount(opSoPackageSku);

                        if (opSoPackageSkuMapper.updateByPrimaryKey(opSoPackageSku) == 0) {
                            throw new OperationException("OP0004", "更新SKU失败");
                        }

                        occupySkuList.add(opSoPackageSku);
                        totalAmount = totalAmount.add(opSoPackageSku.getTotalPrice());
                        discountOnLine = discountOnLine.add(opSoPackageSku.getTotalDiscount());
                        totalAmountAfterDiscount = totalAmountAfterDiscount.add(opSoPackageSku.getTotalPriceAfterDiscount());
                        needToPayAmount = needToPayAmount.add(opSoPackageSku.getTotalPriceAfterApt());
                    }
                }
            }
            if (!find) {
                throw new OperationException("OP0004", "匹配不到SKU");
            }
        }

        // At least one SKU must remain; deleting all of them is rejected.
        if (CollectionUtils.isEmpty(occupySkuList)) {
            throw new OperationException("OP0004", "sku列表不能为空");
        }

        //重新占用库存
        this.buildWhOccupy(occupyList, occupySkuList, exchangeSo.getOpSoPackageVOList().get(0).getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_CHANGE_OUT, null);

        //更新换货订单汇总信息
        OpSalesOrder updateSO = new OpSalesOrder();
        updateSO.setId(exchangeSo.getId());
        updateSO.setTotalAmount(totalAmount);
        updateSO.setDiscountOnLine(discountOnLine);
        updateSO.setTotalAmountAfterDiscount(totalAmountAfterDiscount);
        updateSO.setNeedToPayAmount(needToPayAmount);
        if (opSalesOrderMapper.updateByPrimaryKeySelective(updateSO) == 0) {
            throw new OperationException("OP0004", "换货订单更新汇总金额失败");
        }

        // 更新预计发货日期
        OpSoPackageVO firstPkgVO = exchangeSo.getOpSoPackageVOList().get(0);
        // The planned delivery date is stamped with now only when neither date is set, so an
        // existing date is never overwritten.
        if (firstPkgVO.getPlanedDeliveryDate() == null && firstPkgVO.getExpectReceiveDate() == null) {
            OpSoPackage updateSoPkg = new OpSoPackage();
            updateSoPkg.setId(firstPkgVO.getId());
            updateSoPkg.setPlanedDeliveryDate(DateUtil.getNow());

            if (opSoPackageMapper.updateByPrimaryKeySelective(updateSoPkg) == 0) {
                throw new OperationException("OP0004", "换货订单更新预计发货日期失败");
            }
        }

        // Occupy and release must both be empty or both be non-empty. This is checked last, after
        // all writes above.
        if (CollectionUtils.isNotEmpty(occupyList) && CollectionUtils.isEmpty(releaseList)) {
            throw new OperationException("OP0004", "占用列表不为空,释放列表为空");
        } else if (CollectionUtils.isEmpty(occupyList) && CollectionUtils.isNotEmpty(releaseList)) {
            throw new OperationException("OP0004", "占用列表为空,释放列表不为空");
        }

        return true;
    }

    @Override
    @Transactional
    public Boolean countermandSO(long soId) throws Exception {
        // By default the cancel also releases stock.
        return this.countermandSO(soId, true);
    }

    @Override
    @Transactional
    public Boolean countermandSO(long soId, boolean needReleaseStock) throws Exception {
        OpSalesOrderVO opSalesOrderVO = this.findSalesOrderVOById(soId, true);
        if (NullUtil.isNull(opSalesOrderVO)) {
            throw new OperationException("OP0004", "无效的soId:" + soId);
        }
        // 只有销售订单,并且状态是待制单状态,才能作废
        if (opSalesOrderVO.getSalesOrderType().equals(1)) {

            // 只有初始状态或待制单状态才能取消
            Integer occupyType = WhInvOccupyVO.TYPE_SALES_OUT;
            // Every package must be in one of the four listed statuses; a single package in any
            // other status blocks the whole cancel.
            for (OpSoPackageVO opSoPackageVO : opSalesOrderVO.getOpSoPackageVOList()) {
                if (!opSoPackageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT) &&
                        !opSoPackageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE)
                        && !opSoPackageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)
                        && !opSoPackageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)) {
                    throw new OperationException("OP0004", "订单的所有包裹必须是初始状态或者待制单状态才可以取消");
                }
            }

            // 更新订单状订
            OpSalesOrder update = findSalesOrderById(soId);
            update.setSalesOrderStatus(0);
            update.setCancelTime(DateUtil.getNow());
            update.setNeedInvoice(0);

            Boolean result = (opSalesOrderMapper.updateByPrimaryKey(update) == 0) ? false : true;
            if (result) {
                // 查询订单有关联的发票有效的信息,并更新为已作废
                OpSoInvoiceInfoCond cond = new OpSoInvoiceInfoCond();
                cond.setSalesOrderId(soId);
                // Already-issued invoices are excluded and stay as they are.
                cond.setNotInvoiceStatus(OpSoInvoiceInfoVO.STATUS_OPEN_SUCCESS);
                List<OpSoInvoiceInfoVO> opSoInvoiceInfoList = financeInvoiceInfoService.findSoInvoiceInfoVOByCond(cond);
                OpSoInvoiceInfoVO opSoInvoiceInfoVO;
                for (OpSoInvoiceInfoVO opSoInvoiceInfo : opSoInvoiceInfoList) {
                    opSoInvoiceInfoVO = new OpSoInvoiceInfoVO();
                    opSoInvoiceInfoVO.setId(opSoInvoiceInfo.getId());
                    opSoInvoiceInfoVO.setInvoiceStatus(OpSoInvoiceInfoVO.STATUS_CANCEL);
                    // The result is not checked, so a failed invoice cancel does not stop the
                    // order cancel.
                    financeInvoiceInfoService.updateSoInvoice(opSoInvoiceInfoVO);
                }

                // 更新包裹状态
                for (OpSoPackageVO opSoPackageVO : opSalesOrderVO.getOpSoPackageVOList()) {
                    OpSoPackage updatePackage = new OpSoPackage();
                    updatePackage.setId(opSoPackageVO.getId());
                    updatePackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL);
                    // Each package must update; any zero-row update aborts the cancel with OP0002.
                    if (opSoPackageMapper.updateByPrimaryKeySelective(updatePackage) == 0) {
                        throw new OperationException("OP0002", "包裹状态修改失败");
                    }
                }

                // When false, the stock occupied by the packages stays held.
                if (needReleaseStock) {
                    // 释放资源
                    List<SStockReleaseDTO> releaseList = new ArrayList<>();
                    // 构造释放列表
                    for (OpSoPackageVO opSoPackageVO : opSalesOrderVO.getOpSoPackageVOList()) {
                        // Releases accumulate across all packages, using the sales-out occupy
                        // type.
                        this.buildWhRelease(releaseList,
                                packageSkuVOListToModelList(opSoPackageVO.getOpSoPackageSkuVOList()), occupyType);
                    }
                    // No stock call is made when there is nothing to release.
                    if (CollectionUtils.isNotEmpty(releaseList)) {
                        // 释放库存
                        ServiceResp<List<SReleaseResultVO>> serviceResp = sStockService.release(releaseList);
                        if (serviceResp.isFailure()) {
                            // 释放失败
                            throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
                        }
                    }
                }
                
                //取消调拨单
                OpSalesOrderAllotExample opSalesOrderAllotExample = new OpSalesOrderAllotExample();
                // Allot records are matched by order code, and each one found is reverted. The
                // revert result is not checked.
                opSalesOrderAllotExample.createCriteria().andSalesOrderCodeEqualTo(update.getCode());
                List<OpSalesOrderAllot> opSalesOrderAllotList = opSalesOrderAllotMapper.selectByExample(opSalesOrderAllotExample);
                if(opSalesOrderAllotList!=null&&!opSalesOrderAllotList.isEmpty()){
                	for(OpSalesOrderAllot opSalesOrderAllot : opSalesOrderAllotList)
                	sWhAllotService.revertAllotRcd(opSalesOrderAllot.getAllotCode());
                }
                
                return true;
            } else {
                // A zero-row order update means nothing was cancelled.
                throw new OperationException("OP0004", "取消订单失败,soId:" + soId);
            }
        } else {
            throw new OperationException("OP0002", "订单类型不支持取消订单");
        }

    }

}
