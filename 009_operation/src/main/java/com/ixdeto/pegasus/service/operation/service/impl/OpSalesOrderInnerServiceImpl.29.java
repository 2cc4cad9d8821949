package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.pegasus.service.operation.cond.OpReturnRefundCond;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuCustomizeMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPayLogMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuCustomize;
import com.ixdeto.pegasus.service.operation.model.OpSoPayLog;
import com.ixdeto.pegasus.service.operation.model.OpSoPayLogExample;
import com.ixdeto.pegasus.service.operation.service.OpPresaleService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRefundService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSendPromotionService;
import com.ixdeto.pegasus.service.operation.vo.OpPresaleSaleInvVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRefundVO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.wms.constant.PegasusConstants;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import java.util.ArrayList;
import java.util.Calendar;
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
    private OpSendPromotionService opSendPromotionService;
    @Autowired
    private OpSoPayLogMapper opSoPayLogMapper;
    @Autowired
    private OpReturnRefundService opReturnRefundService;
    @Autowired
    private OpPresaleService opPresaleService;
    @Autowired
    private OpSoPackageSkuCustomizeMapper opSoPackageSkuCustomizeMapper;
    @Autowired
    private WWhCommandService sWhCommandService;

    /**
     * Reactivates a channel sales order (type 1) that is cancelled, unpaid or suspended (status 0,
     * 1 or 2). Every check runs before the first write.
     */
    @Transactional
    @Override
    public Boolean reopenSalesOrder(long id, Boolean needValidPayLog) throws Exception {
        if (EmptyUtil.isEmpty(id)) {
            throw new OperationException("OP0004", "id参数为空");
        }
        OpSalesOrder so = findSalesOrderById(id);
        if (EmptyUtil.isEmpty(so)) {
            throw new OperationException("OP0004", "匹配不到订单");
        }
        if (!so.getSalesOrderType().equals(1)) {
            throw new OperationException("OP0004", "只有渠道销售订单才能重新激活");
        }
        if (!(so.getSalesOrderStatus().equals(0)
                || so.getSalesOrderStatus().equals(1)
                || so.getSalesOrderStatus().equals(2))) {
            throw new OperationException("OP0004", "只有取消、未付款、挂起的订单才能重新激活");
        }

        OpReturnRefundCond returnRefundCond = new OpReturnRefundCond();
        returnRefundCond.setCurrpage(1);
        returnRefundCond.setSalesOrderCode(so.getCode());
        // Any refund record for the order code blocks reactivation, whatever that record's state.
        List<OpReturnRefundVO> returnRefundVOList = opReturnRefundService.findReturnRefundVOByCond(returnRefundCond);
        if (CollectionUtils.isNotEmpty(returnRefundVOList)) {
            throw new OperationException("OP0004", "该笔订单有退款记录无法重新激活");
        }

        List<OpSoPackage> soPackageList = findSoPackageBySoId(so.getId());
        if (CollectionUtils.isEmpty(soPackageList)) {
            throw new OperationException("OP0004", "找不到包裹信息");
        }

        // 待预售的商品需校验预售可用库存
        for (OpSoPackage soPkg : soPackageList) {
            List<OpSoPackageSku> soPackageSkuList = findSoPackageSkuByPackageId(soPkg.getId());
            for (OpSoPackageSku soPkgSku : soPackageSkuList) {
                if (NullUtil.isNotNull(soPkgSku.getPresaleStatus())
                        && soPkgSku.getPresaleStatus().equals(OpSoPackageSku.PRESALES_STATUS_WAIT)) {
                    OpPresaleSaleInvVO psi = opPresaleService.findCanUseQttByPresaleId(soPkgSku.getPresaleId());
                    int canUseInv = psi.getCanUseInv();

                    // Each SKU line is checked against the presale's usable stock. For example,
                    // quantity 5 with 3 usable fails with OP4103.
                    if (soPkgSku.getQuantity().intValue() > canUseInv) {
                        throw new OperationException("OP4103",
                                "预售SKU库存不足,skuCode:" + psi.getSkuCode() + ",当前可用库存:" + psi.getCanUseInv() + ",需占用:" + soPkgSku.getQuantity());
                    }
                }
            }
        }
        if (needValidPayLog) {
            OpSoPayLogExample example = new OpSoPayLogExample();
            OpSoPayLogExample.Criteria criteria = example.createCriteria();
            // Only pay logs whose amount equals the order's amount due will match. The first one
            // returned supplies the pay time.
            criteria.andSalesOrderIdEqualTo(so.getId()).andPayAmountEqualTo(so.getNeedToPayAmount());
            List<OpSoPayLog> opSoPayLogList = opSoPayLogMapper.selectByExample(example);
            if (CollectionUtils.isEmpty(opSoPayLogList)) {
                throw new OperationException("OP0004", "订单没有支付记录,无法重新激活");
            }
            //取金额与订单应付金额一致的第一条支付记录的支付时间
            so.setPayTime(opSoPayLogList.get(0).getPayTime());
        } else {
            //不校验支付记录时，支付时间为当前时间，支付类型为客服
            so.setPayTime(DateUtil.getNow());
            so.setPaymentType(PegasusConstants.Payment.TYPE_CUSTOMER_SERVICE);
        }

        // Kept before the update because the package loop below branches on the status the order
        // had before reopening. By then so holds 10 or 12.
        Integer oldSalesOrderStatus = so.getSalesOrderStatus();

        so.setSalesOrderStatus(10);
        so.setCancelTime(null);
        // Full-row update by primary key, so the cleared cancel time and the pay time and payment
        // type set above are stored with the new status.
        if (opSalesOrderMapper.updateByPrimaryKey(so) == 0) {
            throw new OperationException("OP0004", "订单状态更新失败");
        }

        // Two batches are filled across all packages and passed to the warehouse service in one
        // call after the loop. Commands come from delivery type 0 packages and stock occupation
        // from the others. Only an order that was in status 0 adds to either batch.
        List<SStockOccupyDTO> cancleStatusSoAndPkgIsDeliveryTypeOccupyList = new ArrayList<SStockOccupyDTO>();
        List<WhCommandVO> cancleStatusSoAndPkgIsNotDeliveryTypeCmdList = new ArrayList<WhCommandVO>();
        for (OpSoPackage soPkg : soPackageList) {
            //配送类型为0的包裹直接推进订单和包裹状态
            if (soPkg.getDeliveryType().equals(0)) {
                so.setSalesOrderStatus(12);
                so.setAuditTime(DateUtil.getNow());

                if (opSalesOrderMapper.updateByPrimaryKey(so) == 0) {
                    throw new OperationException("OP0004", "订单状态更新失败");
                }

                opSendPromotionService.sendPromotionService(so.getId());

                // Only id, status and delivery time are set, so the selective update leaves the
                // package's other columns as stored.
                OpSoPackage updatePackage = new OpSoPackage();
                updatePackage.setId(soPkg.getId());
                updatePackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE);
                updatePackage.setDeliveryTime(DateUtil.getNow());

                if (opSoPackageMapper.updateByPrimaryKeySelective(updatePackage) == 0) {
                    throw new OperationException("OP0004", "包裹状态更新失败");
                }

                //发积分
                addPointBySO(soPkg, so);
                if (oldSalesOrderStatus.equals(0)) {
                    WhCommandVO whCommand = buildWhCommand(soPkg, so);
                    // A command with no SKU lines is not queued.
                    if (CollectionUtils.isNotEmpty(whCommand.getWhCommandSkuList())) {
                        cancleStatusSoAndPkgIsNotDeliveryTypeCmdList.add(whCommand);
                    }
                } else {
                    throw new OperationException("OP0004", "code to do");
                }
            } else {
                // Packages of other delivery types get no status change here. For an order that
                // was in status 0, their SKUs are queued for occupation in the package's dispatch
                // warehouse.
                if (oldSalesOrderStatus.equals(0)) {
                    List<OpSoPackageSku> soPackageSkuList = findSoPackageSkuByPackageId(soPkg.getId());
                    buildWhOccupy(cancleStatusSoAndPkgIsDeliveryTypeOccupyList, soPackageSkuList, soPkg.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT, null);
                }
            }
        }
        //先创建仓库指令，再完成库存占用
        sWhCommandService.firstMethodCreateCommandThenFinishAnotherMethodOccupy(cancleStatusSoAndPkgIsNotDeliveryTypeCmdList,convertDTO2WhInvOccupy(cancleStatusSoAndPkgIsDeliveryTypeOccupyList));
        return true;
    }

    /**
     * 插入换货订单中sku额外的定制化内容
     *
     * @param salesOrderId 源订单ID
     * @param skuCode      SKU编码
     * @param packageSkuId 换货订单中SKU的ID
     */
    private void insertExchangeSkuCustomizationContent(Long salesOrderId, String skuCode, Long packageSkuId) {
        // Each customization row of the source order's SKU is copied to the exchange package SKU.
        // An empty list inserts nothing.
        List<OpSoPackageSkuCustomize> opSoPackageSkuCustomizeList = opSoPackageSkuCustomizeMapper.findOpSoPackageSkuCustomizeListBySkuCode(salesOrderId, skuCode);
        for (OpSoPackageSkuCustomize opSoPackageSkuCustomize : opSoPackageSkuCustomizeList) {
            // Clearing the id makes the insert create a new row instead of reusing the source
            // row's key. The copy also gets its own creation time.
            opSoPackageSkuCustomize.setId(null);
            opSoPackageSkuCustomize.setCreateTime(Calendar.getInstance().getTime());
            opSoPackageSkuCustomize.setPackageSkuId(packageSkuId);
            opSoPackageSkuCustomizeMapper.insertSelective(opSoPackageSkuCustomize);
        }
    }

}
