package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.commdata.common.Constants;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.invoice.service.FinanceInvoiceInfoService;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoVO;
import com.ixdeto.member.constant.MemberPointConstant;
import com.ixdeto.member.service.TmallMemberService;
import com.ixdeto.member.vo.TmallMemberVO;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.CommOrderAdapterService;
import com.ixdeto.pegasus.service.operation.service.OpMemberManageService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoThirdpartyOrderInfoService;
import com.ixdeto.pegasus.service.operation.service.WhStockService;
import com.ixdeto.pegasus.service.operation.vo.OpBatchPackageVO;
import com.ixdeto.pegasus.service.operation.vo.SalesReportVO;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import com.ixdeto.wms.vo.WhReleaseOccupationVO;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 系统内部服务接口实现
 */
@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {

    private final static Logger log = LoggerFactory.getLogger(OpSalesOrderInnerServiceImpl.class);

    @Autowired
    private OpSalesOrderMapper opSalesOrderMapper;
    @Autowired
    private OpSoPackageMapper opSoPackageMapper;

    @Autowired
    private OpMemberManageService opMemberManageService;
    @Autowired
    private WWhCommandService sWhCommandService;
    @Autowired
    private WhStockService whStockService;
    @Autowired
    private CommOrderAdapterService commOrderAdapterService;

    @Autowired
    private TmallMemberService tmallMemberService;

    @Autowired
    private FinanceInvoiceInfoService financeInvoiceInfoService;
    
    @Autowired
    private OpSoThirdpartyOrderInfoService opSoThirdpartyOrderInfoService;

    @Override
    @Transactional
    public Boolean addPointBySO(OpSoPackage opSoPackage, OpSalesOrder salesOrder) {
        if (EmptyUtil.isEmpty(salesOrder)) {
            throw new OperationException("OP0004", "匹配不到订单");
        }
        // The package must belong to the given order. Points and commands are keyed on the package
        // while amounts come from the order.
        if (!opSoPackage.getSalesOrderId().equals(salesOrder.getId())) {
            throw new OperationException("OP0004", "soId不一致");
        }
        String memberCode = salesOrder.getMemberCode();
        // For Tmall orders, the bound member replaces the order's member code. The buyer nick is
        // used for the lookup, or the member code when the nick is blank. If no binding is found,
        // the original member code is kept.
        if (isTmallChannel(salesOrder.getChannelCode()) && StringUtils.isNotBlank(memberCode)) {
            String buyerNick = opSoThirdpartyOrderInfoService.getBuyerNick(salesOrder.getId());
            log.info("OpSalesOrderInnerServiceImpl.addPointBySO:,buyerNick:" + buyerNick + ",---------memberCode:" + memberCode);
            TmallMemberVO tmallMember = tmallMemberService.queryBindByNick(salesOrder.getChannelCode(),
                                        StringUtils.isBlank(buyerNick) ? memberCode : buyerNick);
            if (tmallMember != null) {
                // 赋值
                memberCode = tmallMember.getMemberCode();
            }
        }
        // An order with no member code gets no points and returns false. The single-argument
        // caller passes that false through.
        if (EmptyUtil.isEmpty(memberCode)) {
            return false;
        }
        // Only sales order type 1 earns points. Every other type returns true without awarding
        // anything.
        if (salesOrder.getSalesOrderType().equals(1)) {
            // 销售出库；添加积分；
            BigDecimal point = new BigDecimal("0.00");
            // 1. 添加运费和限售费
            Long soId = salesOrder.getId();
            if (soId != null) {
                OpSoPackageExample example = new OpSoPackageExample();
                example.createCriteria().andSalesOrderIdEqualTo(soId);
                List<OpSoPackage> packageList = opSoPackageMapper.selectByExample(example);
                Integer packNo = 0;
                for (OpSoPackage pack : packageList) {
                    // Only waiting-receive and already-receive packages are counted. Packages in
                    // any other status do not affect the fee rule.
                    if (pack.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE)
                        || pack.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE)) {
                        packNo++;
                    }
                }
                // Run and limit fees count only when exactly one package of this order is waiting
                // for or has received delivery. If a two-package order already has both packages
                // in those states, neither package earns the fees.
                if (packNo.intValue() == 1){
                    point = point.add(salesOrder.getCarriageAmount()).add(salesOrder.getLimitFeeAmount());
                }
            }
            // 2. 添加包裹当前全部真实数量的总价
            List<OpSoPackageSku> skuList = findSoPackageSkuByPackageId(opSoPackage.getId());  // 销售订单商品信息
            for (OpSoPackageSku sku : skuList) {
                // A line with a null or non-positive quantity adds nothing, and its cancelled
                // quantity is not subtracted either.
                if (sku.getQuantity() == null || sku.getQuantity().intValue() <= 0) {
                    continue;
                }
                point = point.add(sku.getTotalPriceAfterApt());
                // 3. 减去已取消sku当前全部数量后的总价
                if (sku.getCancleQuantity() != null && sku.getCancleQuantity().intValue() > 0) {
                    // Cancelled units are taken off at the unit price. For example, a total of 300
                    // with a unit price of 100 and 1 cancelled unit adds 200.
                    point = point.subtract(sku.getUnitPriceAfterApt().multiply(
                                    new BigDecimal(sku.getCancleQuantity().intValue())));
                }
            }
            // A zero or negative total awards nothing, but the method still returns true.
            if (point.compareTo(BigDecimal.ZERO) > 0) {
                if (opMemberManageService.addPoint(memberCode, opSoPackage.getCode(),
                                    point, MemberPointConstant.Pont_Type_Id.TYPE_ADD_CONSUMPTION) == false) {
                    throw new OperationException("OP0004", "增加用户积分失败");
                }
                // 额外添加双倍积分
                if (commOrderAdapterService.isDoublePointOrder(salesOrder.getPayTime())){
                    if (opMemberManageService.addMemberCommonPoint(memberCode, opSoPackage.getCode(),
                                    point, MemberPointConstant.Pont_Type_Id.TYPE_ADD_ACTIVITY) == false) {
                        throw new OperationException("OP0004", "增加用户双倍积分失败");
                    }
                }
            }
        }
        return true;
    }

    @Override
    @Transactional
    public Boolean addPointBySO(OpSoPackage opSoPackage) {
        // 以下包裹不添加积分
        List<String> packgeCodeList = new ArrayList<>();
        packgeCodeList.add("SO011076000518316401");
        packgeCodeList.add("SO011076000523262501");
        packgeCodeList.add("SO011076000518316401");
        for (String pc : packgeCodeList) {
            // The match uses contains, so any package code that includes one of these codes is
            // skipped. Skipped packages report true as if points were added.
            if (opSoPackage.getCode().contains(pc)) {
                return true;
            }
        }

        OpSalesOrder salesOrder = this.findSalesOrderById(opSoPackage.getSalesOrderId());
        // 渠道订单有会员时，只有天猫渠道且能查到绑定会员才添加积分
        Boolean flag = true;
        // Channel orders with a member code continue only on Tmall, and only when a bound member
        // is found. Otherwise the method returns true with no points. Orders outside the channel
        // map, or without a member code, always continue.
        if (Constants.channelStoreNameMap.containsValue(salesOrder.getChannelCode())
                && StringUtils.isNotBlank(salesOrder.getMemberCode())) {
            if (isTmallChannel(salesOrder.getChannelCode())) {
                String buyerNick = opSoThirdpartyOrderInfoService.getBuyerNick(salesOrder.getId());
                log.info("OpSalesOrderInnerServiceImpl.addPointBySO：-------buyerNick:" + buyerNick + ",---------memberCode:" + salesOrder.getMemberCode());
                TmallMemberVO tmallMember = tmallMemberService.queryBindByNick(salesOrder.getChannelCode(),
                        StringUtils.isBlank(buyerNick) ? salesOrder.getMemberCode() : buyerNick);
                if (tmallMember == null) {
                    flag = false;
                }
            } else {
                flag = false;
            }
        }
        if (flag) {
            log.info("渠道加积分 channelCode: {}" , salesOrder.getChannelCode());
            return this.addPointBySO(opSoPackage, salesOrder);
        }
        return true;
    }

    @Override
    @Transactional
    public Integer updateHtPackageStatus(OpSoPackage opSoPackage) {
        // Only non-null fields of the given package are written.
        return opSoPackageMapper.updateByPrimaryKeySelective(opSoPackage);
    }

    /**
     * Order types 1, 3, 4, 11 and 13 map to sales-out occupation and type 2 maps to change-out.
     * Any other type throws.
     */
    private List<WhReleaseOccupationVO> buildPackageRelease(Long packageId, Integer salesOrderType) {
        if (NullUtil.isNull(salesOrderType) || NullUtil.isNull(packageId)) {
            throw new OperationException("OP0004", "参数异常");
        }
        List<WhReleaseOccupationVO> releaseList = new ArrayList<WhReleaseOccupationVO>();
        List<OpSoPackageSku> soPackageSkuList = findSoPackageSkuByPackageId(packageId);
        soPackageSkuList = filterSoPackageSku(soPackageSkuList);
        if (salesOrderType.equals(1) || salesOrderType.equals(4)) {
            buildWhReleaseForCreateCommand(releaseList, soPackageSkuList, WhInvOccupyVO.TYPE_SALES_OUT);
        } else if (salesOrderType.equals(2)) {
            buildWhReleaseForCreateCommand(releaseList, soPackageSkuList, WhInvOccupyVO.TYPE_CHANGE_OUT);
        } else if (salesOrderType.equals(3)) {
        	buildWhReleaseForCreateCommand(releaseList, soPackageSkuList, WhInvOccupyVO.TYPE_SALES_OUT);
        } else if (salesOrderType.equals(11)) {
            buildWhReleaseForCreateCommand(releaseList, soPackageSkuList, WhInvOccupyVO.TYPE_SALES_OUT);
        } else if (salesOrderType.equals(13)) {
            buildWhReleaseForCreateCommand(releaseList, soPackageSkuList, WhInvOccupyVO.TYPE_SALES_OUT);
        } else {
            throw new OperationException("OP0004", "订单类型错误,无法生成占用数据");
        }
        return releaseList;
    }

    /**
     * Returns true only when every reference code in the list has at least one occupation record.
     * An empty list counts as fully occupied. Duplicate codes collapse into one key.
     */
    private boolean checkPackageOccupy(List<WhReleaseOccupationVO> occupyList) {
        if (EmptyUtil.isEmpty(occupyList)) {
            return true;
        }
        List<String> referenceCodes = new ArrayList<>();
        Set<String> keySets = new HashSet<String>();
        for (WhReleaseOccupationVO occupation : occupyList) {
            keySets.add(occupation.getReferenceCode());
            referenceCodes.add(occupation.getReferenceCode());
        }
        List<WhInvOccupyVO> list = whStockService.getWhInvOccupy(referenceCodes);
        Set<String> existKeys = new HashSet<String>();
        if (EmptyUtil.isNotEmpty(list)) {
            for (WhInvOccupyVO occupy : list) {
                existKeys.add(occupy.getReferenceCode());
            }
        }
        return existKeys.containsAll(keySets);
    }

    @Override
    @Transactional
    public Boolean createCommandAfterReleaseByPackage(OpSoPackage opSoPackage,
            OpSalesOrder salesOrder, Boolean autoFinish) throws Exception {
        if (EmptyUtil.isEmpty(salesOrder)) {
            throw new OperationException("OP0004", "匹配不到订单");
        }
        if (!opSoPackage.getSalesOrderId().equals(salesOrder.getId())) {
            throw new OperationException("OP0004", "soId不一致");
        }

        List<WhReleaseOccupationVO> releaseList = new ArrayList<WhReleaseOccupationVO>();
        List<OpSoPackageSku> soPackageSkuList = findSoPackageSkuByPackageId(opSoPackage.getId());
        soPackageSkuList = filterSoPackageSku(soPackageSkuList);
        WhCommandVO whCommand;
        // The release type and the command type must come from the same branch. Type 2 uses
        // change-out for both, and the other accepted types use sales-out for both.
        if (salesOrder.getSalesOrderType().equals(1)
                || salesOrder.getSalesOrderType().equals(4)) {
            buildWhReleaseForCreateCommand(releaseList, soPackageSkuList, WhInvOccupyVO.TYPE_SALES_OUT);
            whCommand = bulidWhCommand(opSoPackage, soPackageSkuList, WhCommandVO.TYPE_SALES_OUT);
        } else if (salesOrder.getSalesOrderType().equals(2)) {
            buildWhReleaseForCreateCommand(releaseList, soPackageSkuList, WhInvOccupyVO.TYPE_CHANGE_OUT);
            whCommand = bulidWhCommand(opSoPackage, soPackageSkuList, WhCommandVO.TYPE_CHANGE_OUT);
        } else if (salesOrder.getSalesOrderType().equals(3)) {
            buildWhReleaseForCreateCommand(releaseList, soPackageSkuList, WhInvOccupyVO.TYPE_SALES_OUT);
            whCommand = bulidWhCommand(opSoPackage, soPackageSkuList, WhCommandVO.TYPE_SALES_OUT);
        } else if (salesOrder.getSalesOrderType().equals(11)) {
            buildWhReleaseForCreateCommand(releaseList, soPackageSkuList, WhInvOccupyVO.TYPE_SALES_OUT);
            whCommand = bulidWhCommand(opSoPackage, soPackageSkuList, WhCommandVO.TYPE_SALES_OUT);
        } else if (salesOrder.getSalesOrderType().equals(13)) {
            buildWhReleaseForCreateCommand(releaseList, soPackageSkuList, WhInvOccupyVO.TYPE_SALES_OUT);
            whCommand = bulidWhCommand(opSoPackage, soPackageSkuList, WhCommandVO.TYPE_SALES_OUT);
        } else {
            throw new OperationException("OP0004", "订单类型错误,无法生成仓库指令");
        }
        // When no command lines remain after filtering, no command is sent and no occupation check
        // is made. The method still returns true.
        if (CollectionUtils.isNotEmpty(whCommand.getWhCommandSkuList())) {
            // The command is sent only after the stock for this package has been occupied, so it
            // is sent without occupying stock again.
            boolean canMake = checkPackageOccupy(releaseList);
            if(!canMake) {
            	throw new OperationException("OP0004", "包裹未占用");
            }           
            // The package's operator fills in only a missing operator. A non-empty package
            // warehouse code always overrides the command's.
            if(EmptyUtil.isEmpty(whCommand.getOperatorId())&&EmptyUtil.isNotEmpty(opSoPackage.getOperatorId())){
                whCommand.setOperatorId(opSoPackage.getOperatorId());
            }
            if (EmptyUtil.isNotEmpty(opSoPackage.getPhysicalWarehouseCode())) {
                whCommand.setPhysicalWarehouseCode(opSoPackage.getPhysicalWarehouseCode());
            }
            // With auto-finish, the release list goes along so occupation is released when the
            // command finishes. Without it, only the package's batch number is attached.
            if (autoFinish) {
                sWhCommandService.createCommandThenFinishWithoutOccupy(whCommand, releaseList);
            } else {
                whCommand.setBatchNo(opSoPackage.getBatchNo());
                sWhCommandService.createCommandWithoutOccupy(whCommand);
            }
        }
        return true;
    }

    @Override
    @Transactional
    public Boolean createCommandAfterReleaseByPackage(OpSoPackage opSoPackage, Boolean autoFinish) throws Exception {
        OpSalesOrder salesOrder = this.findSalesOrderById(opSoPackage.getSalesOrderId());
        return this.createCommandAfterReleaseByPackage(opSoPackage, salesOrder, autoFinish);
    }

    @Override
    @Transactional
    public WhCommandVO createCommandByPackage(OpSoPackage opSoPackage) {
        OpSalesOrder salesOrder = this.findSalesOrderById(opSoPackage.getSalesOrderId());
        return buildWhCommand(opSoPackage, salesOrder);
    }

    @Override
    @Transactional
    public Boolean createCommandThenFinishByPackage(OpSoPackage opSoPackage, OpSalesOrder salesOrder) throws Exception {
        WhCommandVO whCommand = buildWhCommand(opSoPackage, salesOrder);
        if (CollectionUtils.isNotEmpty(whCommand.getWhCommandSkuList())) {
            // This path finishes the command directly, with no occupation check and no release
            // list. An empty line list sends nothing and still returns true.
            sWhCommandService.createCommandThenFinish(whCommand);
        }
        return true;
    }

    /**
     * Uses the same type mapping as the release builder, but builds only the command and sends
     * nothing.
     */
    private WhCommandVO buildWhCommand(OpSoPackage opSoPackage, OpSalesOrder salesOrder) {
        if (EmptyUtil.isEmpty(salesOrder)) {
            throw new OperationException("OP0004", "匹配不到订单");
        }
        if (!opSoPackage.getSalesOrderId().equals(salesOrder.getId())) {
            throw new OperationException("OP0004", "soId不一致");
        }

        List<OpSoPackageSku> soPackageSkuList = findSoPackageSkuByPackageId(opSoPackage.getId());
        soPackageSkuList = filterSoPackageSku(soPackageSkuList);
        WhCommandVO whCommand;
        if (salesOrder.getSalesOrderType().equals(1)
                || salesOrder.getSalesOrderType().equals(4)) {
            whCommand = bulidWhCommand(opSoPackage, soPackageSkuList, WhCommandVO.TYPE_SALES_OUT);
        } else if (salesOrder.getSalesOrderType().equals(2)) {
            whCommand = bulidWhCommand(opSoPackage, soPackageSkuList, WhCommandVO.TYPE_CHANGE_OUT);
        } else if (salesOrder.getSalesOrderType().equals(3)) {
        	whCommand = bulidWhCommand(opSoPackage, soPackageSkuList, WhCommandVO.TYPE_SALES_OUT);
        } else if (salesOrder.getSalesOrderType().equals(11)) {
        	whCommand = bulidWhCommand(opSoPackage, soPackageSkuList, WhCommandVO.TYPE_SALES_OUT);
        } else if (salesOrder.getSalesOrderType().equals(13)) {
            whCommand = bulidWhCommand(opSoPackage, soPackageSkuList, WhCommandVO.TYPE_SALES_OUT);
        } else {
            throw new OperationException("OP0004", "订单类型错误,无法生成仓库指令");
        }
        return whCommand;
    }

    @Override
    @Transactional
    public Boolean operateInvoice(OpSoInvoiceInfoVO vo){
        Boolean success = false;
        // A failed response throws with the service's own message, so this never returns false.
        ServiceResp<Boolean> resp = financeInvoiceInfoService.operateInvoice(vo);
        if (resp.isSuccess()){
            success = true;
        } else {
            throw new OperationException(resp.getRespMsg());
        }
        return success;
    }

    @Override
    public Boolean updateFinanceRemark(OpSoInvoiceInfoVO vo){
        Long id = vo.getId();
        if (EmptyUtil.isEmpty(id)){
            throw new OperationException("OP0004","id不能为空");
        }
        // The invoice must exist before its finance remark is updated.
        OpSoInvoiceInfoVO oldOpSoInvoiceInfo = financeInvoiceInfoService.findSoInvoiceInfoVOByInvoiceId(id);
        if (EmptyUtil.isEmpty(oldOpSoInvoiceInfo)){
            throw new OperationException("OP0004","匹配不到发票");
        }

        ServiceResp<Boolean> res = financeInvoiceInfoService.updateSoInvoice(vo);
        if (!res.isSuccess()) {
            throw new OperationException("OP0004", "财务备注更新失败");
        }
        return true;
    }

    @Override
    public List<SalesReportVO> calSalesReportByTimeRange(Date startTime, Date endTime) {
        return opSalesOrderMapper.calSalesReportByTimeRange(startTime, endTime);
    }

    @Transactional
    @Override
    public Boolean receivePackage(long packageId){
        if(EmptyUtil.isEmpty(Long.valueOf(packageId))){
            throw new OperationException("OP0004", "packageId不能为空");
        }
        OpSoPackage opSoPackage = this.findSoPackageById(packageId);
        if(EmptyUtil.isEmpty(opSoPackage)){
            throw new OperationException("OP0004", "匹配不到包裹");
        }
        // Only waiting-receive packages may be confirmed. Confirming an already received package
        // throws.
        if(!opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE)){
            throw new OperationException("OP0004", "只有待收货状态的包裹可以确认收货");
        }
        // The update object carries only id, status and receive time, so the selective update
        // leaves every other column unchanged.
        OpSoPackage update = new OpSoPackage();
        update.setId(opSoPackage.getId());
        update.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
        update.setReceiveTime(DateUtil.getNow());
        // Zero affected rows means the package row was not updated, and the call throws.
        if(opSoPackageMapper.updateByPrimaryKeySelective(update) == 0){
            throw new OperationException("OP0004", "包裹状态更新失败");
        }
        return true;
    }

    @Transactional
    @Override
    public Boolean batchReceivePackage(OpBatchPackageVO opBatchPackageVO){
        // A null batch or an empty package list does nothing and returns true.
        if(NullUtil.isNotNull(opBatchPackageVO) && CollectionUtils.isNotEmpty(opBatchPackageVO.getSoPackageList())){
            for(OpSoPackage opSoPackage:opBatchPackageVO.getSoPackageList()){
                // The first package that fails stops the loop with an exception. Later packages
                // are not processed.
                if(!this.receivePackage(opSoPackage.getId())){
                    throw new OperationException("OP0004", "包裹状态更新失败");
                }
            }
        }
        return true;
    }
}
