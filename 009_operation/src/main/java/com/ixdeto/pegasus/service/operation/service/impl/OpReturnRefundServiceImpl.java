/*
 * Finishes refunds that belong to after-sales requests, either cut requests or return requests,
 * and offers lookups over the stored refund rows. finishReturnRefund drives the process. It checks
 * the refund is waiting, switches an exchange order to its source order, and first pays out any
 * fund-type refunds of the same request through refundFundFirst. It then takes the gift fund back
 * through deductFund, marks the refund finished and calls paymentRefund. When every refund of the
 * request is finished it closes the request, rebuilds invoices and hands back coupons, member
 * benefits and VIP records, and it ends by publishing an order-revert message to Kafka. The
 * methods share no in-memory state: each step reads and writes through the mappers, so later steps
 * re-query rows that earlier steps changed.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.card.dto.GiftFundConsumeDTO;
import com.ixdeto.card.enums.GiftFundConsumeTypeEnum;
import com.ixdeto.card.service.FrontGiftFundService;
import com.ixdeto.card.vo.GiftFundRecordVO;
import com.ixdeto.card.vo.GiftFundVO;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.enums.AccessWayEnum;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.cooperation.service.ShopVipService;
import com.ixdeto.coupon.service.CpCouponService;
import com.ixdeto.kit.kafka.producer.KafkaProducerClient;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.service.MemberService;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.payment.dto.PRefundDTO;
import com.ixdeto.payment.enums.PTransTypeEnum;
import com.ixdeto.payment.service.PPaymentService;
import com.ixdeto.payment.service.PPaymentTradeService;
import com.ixdeto.payment.vo.PPaymentTradeVO;
import com.ixdeto.payment.vo.PRefundStatVO;
import com.ixdeto.pegasus.service.operation.channelvo.OrderTypeEnum;
import com.ixdeto.pegasus.service.operation.cond.OpReturnRefundCond;
import com.ixdeto.pegasus.service.operation.dao.IposPrintTaskMapper;
import com.ixdeto.pegasus.service.operation.dao.OpCutRequestMapper;
import com.ixdeto.pegasus.service.operation.dao.OpCutRequestSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRefundMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnSkuFundBackMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnUnusualMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.exception.OperationExceptionAssert;
import com.ixdeto.pegasus.service.operation.model.IposPrintTask;
import com.ixdeto.pegasus.service.operation.model.OpCutRequest;
import com.ixdeto.pegasus.service.operation.model.OpCutRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpCutRequestSkuExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefund;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefundExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSkuExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnSkuFundBack;
import com.ixdeto.pegasus.service.operation.model.OpReturnSkuFundBackExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnUnusual;
import com.ixdeto.pegasus.service.operation.model.OpReturnUnusualExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInner;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInnerExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuExample;
import com.ixdeto.pegasus.service.operation.service.OpReturnRefundService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoInvoiceInfoService;
import com.ixdeto.pegasus.service.operation.util.ConstUtils;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRefundVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.privilege.service.InterestFreeService;
import com.ixdeto.salesorder.enums.SoPaymentTypeEnum;
import com.ixdeto.salesorder.vo.OrderKafkaVO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean registered under an explicit name. Every collaborator is field-injected, so the
 * class carries no state of its own beyond these references.
 */
@Service("opReturnRefundService")
public class OpReturnRefundServiceImpl implements OpReturnRefundService {
    private final Logger log = LoggerFactory.getLogger(OpReturnRefundServiceImpl.class);

    @Autowired
    private OpReturnRefundMapper opReturnRefundMapper;
    @Autowired
    private OpCutRequestMapper opCutRequestMapper;
    @Autowired
    private OpCutRequestSkuMapper opCutRequestSkuMapper;
    @Autowired
    private OpReturnRequestMapper opReturnRequestMapper;
    @Autowired
    private OpReturnRequestSkuMapper opReturnRequestSkuMapper;
    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;
    @Autowired
    private MemberQueryService memberQueryService;
    @Autowired
    private IposPrintTaskMapper iposPrintTaskMapper;
    @Autowired
    private CpCouponService cpCouponService;
    @Autowired
    private OpReturnUnusualMapper opReturnUnusualMapper;
    @Autowired
    private OpReturnRequestService opReturnRequestService;
    @Autowired
    private PPaymentTradeService pPaymentTradeService;
    @Autowired
    private PPaymentService paymentService;
    @Autowired
    private OpSalesOrderInnerMapper opSalesOrderInnerMapper;
    @Autowired
    private MemberService memberService;
    @Autowired
    private InterestFreeService interestFreeService;
    @Autowired
    private ShopVipService shopVipService;
    @Autowired
    private OpSoInvoiceInfoService opSoInvoiceInfoService;
    /**
     * Holds one row per package SKU with a gift-fund amount to take back, keyed by reference type
     * (1 cut, 2 return), request id and back status. Only deductFund reads and updates these rows.
     */
    @Autowired
    private OpReturnSkuFundBackMapper opReturnSkuFundBackMapper;
    @Autowired
    private OpSoPackageSkuMapper opSoPackageSkuMapper;
    /**
     * Gift-fund account service. deductFund uses it to look up deduction and grant records, read
     * the account balance and consume the amount to take back.
     */
    @Autowired
    private FrontGiftFundService frontGiftFundService;
    /**
     * Used only at the end of finishReturnRefund to publish the order-revert message.
     */
    @Autowired
    private KafkaProducerClient kafkaProducerClient;

    /**
     * Returns the row for the primary key, or null when no row exists.
     */
    @Override
    public OpReturnRefund findReturnRefundById(long id) {
        OpReturnRefund returnRefund = opReturnRefundMapper.selectByPrimaryKey(id);
        if(NullUtil.isNull(returnRefund)) {
            return null;
        }
        return returnRefund;
    }

    /**
     * Gives callers an empty list rather than null when the mapper finds nothing.
     */
    @Override
    public List<OpReturnRefund> findReturnRefundByExample(OpReturnRefundExample example) {
        List<OpReturnRefund> opReturnRefundList = opReturnRefundMapper.selectByExample(example);
        if(CollectionUtils.isEmpty(opReturnRefundList)) {
            return Collections.emptyList();
        }
        return opReturnRefundList;
    }

    /**
     * Unlike findReturnRefundByExample, this returns null, not an empty list, when the return
     * request has no refunds. Callers test the result with NullUtil.
     */
    @Override
    public List<OpReturnRefund> findReturnRefundByRequestId(long requestId) {
        OpReturnRefundExample example = new OpReturnRefundExample();
        example.createCriteria().andReturnRequestIdEqualTo(requestId);
        List<OpReturnRefund> opReturnRefundList = findReturnRefundByExample(example);
        if(CollectionUtils.isEmpty(opReturnRefundList)) {
            return null;
        }
        return opReturnRefundList;
    }

    /**
     * Same lookup as findReturnRefundByRequestId but matched on cut request id. It also returns
     * null when nothing matches.
     */
    @Override
    public List<OpReturnRefund> findCutRefundByRequestId(long requestId) {
        OpReturnRefundExample example = new OpReturnRefundExample();
        example.createCriteria().andCutRequestIdEqualTo(requestId);
        List<OpReturnRefund> opReturnRefundList = findReturnRefundByExample(example);
        if(CollectionUtils.isEmpty(opReturnRefundList)) {
            return null;
        }
        return opReturnRefundList;
    }

    @Override
    public List<OpReturnRefundVO> findReturnRefundVOByCond(OpReturnRefundCond cond) {
        List<OpReturnRefundVO> opReturnRefundVOList = opReturnRefundMapper.findReturnRefundVOByCond(cond);
        if(CollectionUtils.isEmpty(opReturnRefundVOList)) {
            return Collections.emptyList();
        }
        return opReturnRefundVOList;
    }

    @Override
    public Integer countReturnRefundVOByCond(OpReturnRefundCond cond) {
        return opReturnRefundMapper.countReturnRefundVOByCond(cond);
    }

    /**
     * Copies each refund entity into a VO with BeanUtil. The null result of the underlying lookup
     * passes straight through, so an empty match yields null.
     */
    @Override
    public List<OpReturnRefundVO> findReturnRefundVOByRequestId(long requestId) {
        List<OpReturnRefund> returnRefund = this.findReturnRefundByRequestId(requestId);
        if(NullUtil.isNull(returnRefund)) {
            return null;
        }
        List<OpReturnRefundVO> list = BeanUtil.buildListFrom(returnRefund, OpReturnRefundVO.class);
        return list;
    }

    @Override
    public List<OpReturnRefundVO> findReturnRefundVOByCutRequestId(long cutRequestId) {
        List<OpReturnRefund> returnRefund = this.findCutRefundByRequestId(cutRequestId);
        if(NullUtil.isNull(returnRefund)) {
            return null;
        }
        List<OpReturnRefundVO> list = BeanUtil.buildListFrom(returnRefund, OpReturnRefundVO.class);
        return list;
    }

    /**
     * Queries the first page filtered by refund id, so at most one row is expected; more than one
     * throws OP0004. The method then adds the paid payment trades and the forPaymentType of the
     * linked request.
     */
    @Override
    public OpReturnRefundVO findReturnRefundVOById(long id) {
        OpReturnRefundCond cond = new OpReturnRefundCond();
        cond.setCurrpage(1);
        cond.setReturnRefundId(id);
        List<OpReturnRefundVO> list = findReturnRefundVOByCond(cond);
        if(CollectionUtils.isEmpty(list)) {
            return null;
        }
        if(list.size() > 1) {
            throw new OperationException("OP0004", "find refunds more than one");
        }
        OpReturnRefundVO returnVO = list.get(0);

        // Payments are looked up by the order's own code unless the refund names a source order
        // whose sales order type is 1. For example, a refund on order "B" with source order "A" of
        // type 1 lists the paid trades of "A".
        String outTradeCode = returnVO.getSalesOrderCode();
        if (StringUtils.isNotBlank(returnVO.getSourceOrderCode())) {
            OpSalesOrderVO sovo = opReturnRequestService.getSourceSalesOrder(returnVO.getSourceOrderCode());
            if (sovo != null && 1 == sovo.getSalesOrderType().intValue()) {
                outTradeCode = sovo.getCode();
            }
        }

        List<PPaymentTradeVO> paymentTradeVOList = pPaymentTradeService.getPaidByOutTradeCode(outTradeCode);
        if(CollectionUtils.isNotEmpty(paymentTradeVOList)) {
            returnVO.setpPaymentTradeVOList(paymentTradeVOList);
        }

        // Stays 1 when no linked request exists or the linked row is missing. A cut request is
        // checked before a return request.
        Integer forPaymentType = 1;

        if (returnVO.getCutRequestId() != null) {
            OpCutRequest cut = opCutRequestMapper.selectByPrimaryKey(returnVO.getCutRequestId());
            if (cut != null) {
                forPaymentType = cut.getForPaymentType();
            }
        } else if(returnVO.getReturnRequestId() != null) {
            OpReturnRequest request = opReturnRequestMapper.selectByPrimaryKey(returnVO.getReturnRequestId());
            if (request != null) {
                forPaymentType = request.getForPaymentType();
            }
        }

        returnVO.setForPaymentType(forPaymentType);
        return returnVO;
    }

    /**
     * Runs in a transaction, so either exception below rolls back the insert. It relies on the
     * insert writing the generated key back into the passed object, and a missing or zero id
     * counts as failure.
     */
    @Override
    @Transactional
    public Long createReturnRefund(OpReturnRefund opReturnRefund) {
        OperationExceptionAssert.isNotEmpty(opReturnRefund.getSalesOrderId(), "salesOrderId can't be empty");
        if(opReturnRefundMapper.insert(opReturnRefund) == 0) {
            throw new OperationException("OP0004", "failed to create the refund");
        }
        if(NumberUtil.isNullOrZero(opReturnRefund.getId())) {
            throw new OperationException("OP0004", "failed to create the refund");
        }
        return opReturnRefund.getId();
    }

    /**
     * NESTED propagation runs inside a savepoint when a transaction already exists, so a failure
     * here rolls back only this refund's work. A refund that is already finished returns true at
     * once, without refunding, deducting fund or sending the Kafka message again.
     */
    @SuppressWarnings({"unchecked"})
    @Override
    @Transactional(propagation = Propagation.NESTED)
    public Boolean finishReturnRefund(OpReturnRefund opReturnRefund, String memberCode) {
        OperationExceptionAssert.isNotEmpty(opReturnRefund.getId(), "returnRefundId can't be empty");
        OpReturnRefund oldReturnRefund = this.findReturnRefundById(opReturnRefund.getId());
        OperationExceptionAssert.isNotEmpty(oldReturnRefund, "can't find refund by id," + opReturnRefund.getId());
        if(OpReturnRefund.REFUND_STATUS_FINISHED == oldReturnRefund.getRefundStatus()) {
            log.info(oldReturnRefund.getId() + "，退款状态已完成");
            return true;
        }
        // Any status other than finished or waiting-for-refund is rejected with an exception.
        OperationExceptionAssert.equalsStatus("refund status don't expect", oldReturnRefund.getRefundStatus(), OpReturnRefund.REFUND_STATUS_WAIT_FOR_REFUND);

        Long soId = oldReturnRefund.getSalesOrderId();

        // For an exchange order (type 2) the source order replaces it from here on. Payment
        // refund, print task, invoice rebuild and fund deduction then all use the original order's
        // id, code and channel.
        OpSalesOrderVO soVo = opSalesOrderInnerService.findSalesOrderVOById(soId, false);
        if (soVo.getSalesOrderType().equals(2)) {//换货单

            soVo = opReturnRequestService.getSourceSalesOrder(soVo.getCode());
            if (soVo == null) {
                throw new OperationException("换货单找不到对应的原始订单，无法开具发票");
            }
        }

        // refCode is the request code and businessCode is that code plus "_" plus the refund id.
        // For example, request "R100" and refund 7 give "R100_7", which is the key paymentRefund
        // passes to the payment service. Both stay empty when neither linked request is found.
        String refCode = "";
        String businessCode = "";
        OpCutRequest opCutRequest = null;
        OpReturnRequest returnRequest = null;
        if (oldReturnRefund.getCutRequestId() != null) {
            opCutRequest = opCutRequestMapper.selectByPrimaryKey(oldReturnRefund.getCutRequestId());
            if (opCutRequest != null) {
                businessCode = opCutRequest.getCode() + "_" + oldReturnRefund.getId();
                refCode = opCutRequest.getCode();
            }
        } else if(oldReturnRefund.getReturnRequestId() != null) {
            returnRequest = opReturnRequestMapper.selectByPrimaryKey(oldReturnRefund.getReturnRequestId());
            if (returnRequest != null) {
                businessCode = returnRequest.getCode() + "_" + oldReturnRefund.getId();
                refCode = returnRequest.getCode();
            }
        }

        //退基金
        Integer fund_refType = 1;
        Long cutId = oldReturnRefund.getCutRequestId();
        Long reqId = oldReturnRefund.getReturnRequestId();
        Long refId = cutId;
        // Selects the non-cancelled refunds of the same sales order and the same request. The same
        // example is re-run after the update below to decide whether this was the last refund.
        OpReturnRefundExample example = new OpReturnRefundExample();
        OpReturnRefundExample.Criteria c = example.createCriteria().andSalesOrderIdEqualTo(oldReturnRefund.getSalesOrderId());
        c.andRefundStatusNotEqualTo(OpReturnRefund.REFUND_STATUS_CANCEL);
        if(cutId != null) {
            c.andCutRequestIdEqualTo(cutId);
        } else if(reqId != null) {
            c.andReturnRequestIdEqualTo(reqId);
            fund_refType = 2;
            refId = reqId;
        }
        List<OpReturnRefund> refundList = opReturnRefundMapper.selectByExample(example);

        // Falls back to member id 1 when no member code is given or the code resolves to no
        // member.
        Long memberId = 1L;
        if (StringUtils.isNotBlank(memberCode)) {
            MemberVO member = memberQueryService.getByCode(memberCode);
            if(member != null){
                memberId = member.getId();
            }
        }

        //非基金支付的退款单：先退同一售后单下基金支付的退款单，再扣除基金
        Integer payType = oldReturnRefund.getRefundType();
        // A fund-type refund skips both steps. deductFund may lower the refund amounts of non-fund
        // refunds of this request, including this one.
        if(!SoPaymentTypeEnum.TYPE_FUND.getId().equals(payType)) {
            this.refundFundFirst(opReturnRefund,refundList,soVo,memberId,refCode);
            this.deductFund(fund_refType,refId,refCode,memberId,soVo.getCode());
        }

        //更新原有退款单
        oldReturnRefund = this.findReturnRefundById(opReturnRefund.getId());
        oldReturnRefund.setRemark(opReturnRefund.getRemark());
        oldReturnRefund.setOperatorId(opReturnRefund.getOperatorId());
        oldReturnRefund.setOperatorName(opReturnRefund.getOperatorName());
        oldReturnRefund.setRefundTime(DateUtil.getNow());
        oldReturnRefund.setRefundStatus(OpReturnRefund.REFUND_STATUS_FINISHED);
        // updateByPrimaryKey writes every column of the re-read row, so the values just set
        // replace the stored ones.
        if(opReturnRefundMapper.updateByPrimaryKey(oldReturnRefund) == 0) {
            throw new OperationException("OP0004", "failed to update the refund");
        }
        //判断是否最后一笔退款
        Boolean lastRefund = true;
        refundList = opReturnRefundMapper.selectByExample(example);
        if(CollectionUtils.isNotEmpty(refundList)) {
            for(OpReturnRefund ref : refundList) {
                if(ref.getRefundStatus() != OpReturnRefund.REFUND_STATUS_FINISHED) {
                    lastRefund = false;
                    break;
                }
            }
        }
        //退款
        this.paymentRefund(oldReturnRefund,opReturnRefund,soVo,memberId,businessCode);
        // 最后一笔退款后退款流程完成，售后单流程完成
        Long returnRequestId = oldReturnRefund.getReturnRequestId();
        // Closes the linked request: the cut request gets cut status 9 and a finish time, and the
        // return request gets STATUS_FINISHED through a selective update that touches only that
        // column.
        if(lastRefund){
            if(oldReturnRefund.getCutRequestId() != null){
                opCutRequest.setCutStatus(9);
                opCutRequest.setFinishTime(DateUtil.getNow());
                opCutRequestMapper.updateByPrimaryKeySelective(opCutRequest);
            }else if(oldReturnRefund.getReturnRequestId() != null){
                OpReturnRequest update = new OpReturnRequest();
                update.setId(oldReturnRefund.getReturnRequestId());
                update.setReturnStatus(OpReturnRequest.STATUS_FINISHED);
                opReturnRequestMapper.updateByPrimaryKeySelective(update);
            }
            // 退款完成，保存单据到iposPrintTask
            if(oldReturnRefund.getReturnRequestId() != null){
                // A print task is queued only for channels listed in
                // ConstUtils.iposPrintChannelCode. It carries the return request id as outId, with
                // status 0 and type 2.
                if (ConstUtils.iposPrintChannelCode.contains(soVo.getChannelCode())){
                    IposPrintTask task = new IposPrintTask();
                    task.setOutId(oldReturnRefund.getReturnRequestId());
                    task.setCreateTime(new Date());
                    task.setStatus(0);
                    task.setChannelCode(soVo.getChannelCode());
                    task.setType(2);
                    task.setUpdateTime(new Date());
                    iposPrintTaskMapper.insert(task);
                }
                // The invoice of the order in soVo, which is the source order for exchanges, is
                // rebuilt from the summed return invoice amount. Any failure is turned into an
                // OperationException, which rolls back the whole finish.
                try{
                    //退款完成后，根据退货单更新原始单的发票
                    Long invoiceOrderId = soVo.getId();
                    if (returnRequestId != null) {//退货开具正票
                        BigDecimal returnAmount = opReturnRequestService.sumReturnInvoiceAmountByReturnId(returnRequestId);
                        opSoInvoiceInfoService.reBuildInvoiceAfterRefunds(invoiceOrderId,returnAmount);
                    }
                }catch (Exception e){
                    log.error("订单退货退款开票失败 salesOrderId:{}, error:{}",opReturnRefund.getSalesOrderId(),e.getMessage());
                    throw new OperationException("订单退货退款开票失败:{}");
                }

                // When the return request came from an outer refund, the first unusual record with
                // that outer code is set to status 2. It is linked to the inner request code and
                // stamped with operator id 1, "admin".
                if (StringUtils.isNotBlank(returnRequest.getOuterRefundId())){
                    //更新退货异常单
                    OpReturnUnusualExample unusualexample = new OpReturnUnusualExample();
                    unusualexample.createCriteria().andOuterOrderCodeEqualTo(returnRequest.getOuterRefundId());
                    List<OpReturnUnusual> unusualList = opReturnUnusualMapper.selectByExample(unusualexample);
                    if (CollectionUtils.isNotEmpty(unusualList)){
                        OpReturnUnusual record = new OpReturnUnusual();
                        record.setId(unusualList.get(0).getId());
                        record.setFinishTime(new Date());
                        record.setUnusualStatus(2);
                        record.setInnerOrderCode(returnRequest.getCode());
                        record.setOperatorId(1);
                        record.setOperatorName("admin");
                        opReturnUnusualMapper.updateByPrimaryKeySelective(record);
                    }
                }
            }

            //判断售后单是否都完成  做优惠券退券
            List<Integer> statusNotIn = new ArrayList<Integer>();
            statusNotIn.add(OpReturnRefund.REFUND_STATUS_CANCEL);
            statusNotIn.add(OpReturnRefund.REFUND_STATUS_FINISHED);
            OpReturnRefundExample refExample = new OpReturnRefundExample();
            refExample.createCriteria().andSalesOrderIdEqualTo(soId).andRefundStatusNotIn(statusNotIn);
            int count = opReturnRefundMapper.countByExample(refExample);
            if(count == 0) {
                Boolean isReturn = false;
                // Status 0 is treated as fully returned. Otherwise the summed quantity of
                // non-exchange returns (isChange 0) must equal the total quantity over the order's
                // package SKUs. For example, packages holding 2 and 3 units need 5 returned units.
                if (soVo.getSalesOrderStatus().equals(0)){
                    //全部退货判断
                    isReturn = true;
                }else {
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("soId", soId);
                    params.put("isChange", 0);
                    Integer returnSkuQuantity = opReturnRequestMapper.sumSkuQuantityBySoId(params);
                    Integer skuQuantity = 0;
                    OpSoPackageSkuExample skuExample = new OpSoPackageSkuExample();
                    skuExample.createCriteria().andSalesOrderIdEqualTo(soId);
                    List<OpSoPackageSku> skuList = opSoPackageSkuMapper.selectByExample(skuExample);
                    if(CollectionUtils.isNotEmpty(skuList)){
                        for(OpSoPackageSku sku : skuList){
                            skuQuantity = sku.getQuantity().intValue() + skuQuantity.intValue();
                        }
                    }
                    if(returnSkuQuantity.equals(skuQuantity)){
                        isReturn = true;
                    }
                }

                // Each hand-back below is wrapped so that its failure is only logged and does not
                // undo the refund. The VIP cancellation at the end is not wrapped, so an exception
                // there does propagate.
                if(isReturn) {
                    if (soVo != null && StringUtils.isNotBlank(soVo.getCouponCode())) {
                        try {
                            // The coupon code is parsed as a long. A non-numeric code throws
                            // NumberFormatException, which the catch below logs.
                            ServiceResp<Boolean> resp = cpCouponService.unuse(Long.parseLong(String.valueOf(soVo.getCouponCode())));
                            if (resp.isFailure()) {
                                log.error("财务退款-退优惠券失败,soId:" + soId);
                            }
                        } catch (Exception e) {
                            log.error("财务退款-退优惠券异常,soId:" + soId, e);
                        }
                    }
                    OpSalesOrder old = opSalesOrderInnerService.findSalesOrderById(soId);
                    MemberVO opMember = null;
                    if (StringUtils.isNotBlank(old.getMemberCode())) {
                        opMember = memberQueryService.getByCode(old.getMemberCode());
                    }

                    // When the order used a birthday discount, resetting the member's
                    // birthdayDiscountYear to 0 makes the discount usable again.
                    if (old.getBirthdayDiscountAmount().compareTo(BigDecimal.ZERO) > 0 && opMember != null) {
                        try{
                            opMember.setBirthdayDiscountYear(0);
                            memberService.modifyMember(opMember);
                        }catch (Exception e) {
                            log.error("财务退款-退生日折扣异常：{}", e);
                        }
                    }

                    // 退还权益
                    if (StringUtils.isNotBlank(old.getInterestsId()) && opMember != null &&
                            old.getOrderType().intValue() != OrderTypeEnum.ORDERTYPE_10.getCode()) {
                        try {
                            ServiceResp<Boolean> resp = interestFreeService.backInterestFreeByProvideId(Integer.valueOf(old.getInterestsId()));
                            if (resp.isFailure()) {
                                throw new OperationException(resp.getRespMsg());
                            }
                        } catch (Exception e) {
                            log.error("财务退款-退权益异常：{}", e);
                        }
                    }

                    //退生日花
                    //关联商品权益
                    OpSalesOrderInnerExample innerexample = new OpSalesOrderInnerExample();
                    innerexample.createCriteria().andSalesOrderIdEqualTo(old.getId().intValue());
                    List<OpSalesOrderInner> opSalesOrderInners = opSalesOrderInnerMapper.selectByExample(innerexample);
                    if (opMember != null) {
                        //退还商品权益
                        List<String> giftCodes = new ArrayList<String>();
                        // codeSeed is converted to a Long only when present. giftCodes is passed
                        // in as an empty list.
                        Long codeSeed = null;
                        if(old.getCodeSeed() != null){
                            codeSeed = Long.valueOf(old.getCodeSeed());
                        }
                        try {
                            opSalesOrderInnerService.returnQttBySoId(soId,opMember,old.getChannelCode(),codeSeed,giftCodes);
                        } catch (Exception e){
                            log.error("财务退款-退商品权益异常：{}", e);
                        }

                        if(CollectionUtils.isNotEmpty(opSalesOrderInners)){
                            OpSalesOrderInner opSalesOrderInner = opSalesOrderInners.get(0);
                            // The flag is compared as the string "1". A failed response, or a
                            // false bean, is only logged.
                            if("1".equals(opSalesOrderInner.getUseBirthFlower())) {
                                try{
                                    ServiceResp<Boolean> resp = memberService.returnBirthdayFlower(opMember.getId());
                                    if (resp.isFailure() || !resp.getBean()) {
                                        log.error("财务退款-退生日花失败原因:{}",resp.getRespMsg());
                                    }
                                }catch (Exception e) {
                                    log.error("财务退款-退生日花异常：{}", e);
                                }
                            }
                        }

                    }

                    //退商场VIP票
                    if(CollectionUtils.isNotEmpty(opSalesOrderInners) && StringUtils.isNotBlank(opSalesOrderInners.get(0).getVipCardNo())){
                        ServiceResp<Boolean> resp = shopVipService.cancelVipRecord(old.getCode());
                        if (resp.isFailure() || !resp.getBean()) {
                            log.error("财务退款-退还商场VIP失败原因:{}",resp.getRespMsg());
                        }
                    }
                }
            }
        }
        //发送订单回退消息
        String cancelTopic = "order_revert_kafka";
        OrderKafkaVO orderKafkaVO = opReturnRequestService.setKafkaForSalesOrder(oldReturnRefund.getSalesOrderId(), true);
        //写入kafka
        kafkaProducerClient.send(cancelTopic, orderKafkaVO);
        return true;
    }

    @Override
    public int findReturnRefundVOCountByCond(OpReturnRefundCond cond) {
        return opReturnRefundMapper.findReturnRefundVOCountByCond(cond);
    }

    /**
     * Turns a null sum, for example an order with no refunds, into 0.
     */
    @Override
    public BigDecimal totalRefundByOrderId(Long orderId) {
        BigDecimal totalRefund = opReturnRefundMapper.totalRefundByOrderId(orderId);
        return totalRefund == null ? new BigDecimal(0) : totalRefund;
    }

    /**
     * Returns the mapper's sum unchanged, which may be null.
     */
    @Override
    public BigDecimal totalCutInvoiceByOrderId(Long orderId) {
        return opReturnRefundMapper.totalCutInvoiceByOrderId(orderId);
    }

    @Override
    public BigDecimal totalReturnInvoiceByOrderId(Long orderId) {
        return opReturnRefundMapper.totalReturnInvoiceByOrderId(orderId);
    }

    /**
     * Selective update, so null fields of the argument leave stored columns untouched. It returns
     * true whatever the affected row count.
     */
    @Override
    public Boolean update(OpReturnRefund opReturnRefund) {
        opReturnRefundMapper.updateByPrimaryKeySelective(opReturnRefund);
        return true;
    }


    //调用支付服务执行退款
    @SuppressWarnings({ "unchecked"})
    private Boolean paymentRefund(OpReturnRefund oldReturnRefund,OpReturnRefund opReturnRefund,OpSalesOrderVO soVo,Long memberId,String businessCode){
        Integer payType = oldReturnRefund.getRefundType();
        //订单支付
        PRefundDTO dto = new PRefundDTO();
        dto.setMemberId(memberId);
        dto.setAccessWay(AccessWayEnum.UNKNOWN);
        dto.setChannelCode(soVo.getChannelCode());
        dto.setOutTradeCode(soVo.getCode());
        dto.setPaymentBusinessCode(businessCode);
        dto.setPaymentAmount(oldReturnRefund.getRefundAmount());
        dto.setTransType(PTransTypeEnum.ORDER_REFUND);
        dto.setOperatorId(opReturnRefund.getOperatorId().intValue());
        dto.setOperatorName(opReturnRefund.getOperatorName());
        // The refund channel is set only when the refund type maps to a SoPaymentTypeEnum.
        if(SoPaymentTypeEnum.getEnumById(payType) != null) {
            dto.setRefundChannel(SoPaymentTypeEnum.getEnumById(payType).getRefundChannelEnum());
        }
        dto.setOnlyRecord(false);
        //支付宝、微信、银联不需要自动退款时只记录退款
        if((payType == SoPaymentTypeEnum.TYPE_ALIPAY.getId() || payType == SoPaymentTypeEnum.TYPE_WEIXIN.getId() || payType == SoPaymentTypeEnum.TYPE_QUICK_PASS.getId())
                &&(opReturnRefund.getNeedAutoRefund() == null || !opReturnRefund.getNeedAutoRefund())) {
            dto.setOnlyRecord(true);
        }
        // Zero or negative amounts skip the payment call, as happens when deductFund has zeroed
        // the refund. The refund stat for the businessCode is checked first, so a repeated call
        // does not pay the same refund twice.
        if(oldReturnRefund.getRefundAmount().compareTo(BigDecimal.ZERO) > 0) {
            try {
                PRefundStatVO vo = pPaymentTradeService.getRefundStat(soVo.getCode(), businessCode);
                if (vo == null || !vo.isRefund()) {
                    log.info("---businessCode：" + businessCode + ",自动退款开始--");
                    ServiceResp<Boolean> resp = paymentService.refund(dto);
                    if (resp.isFailure()) {
                        log.error(resp.getRespMsg());
                        throw new OperationException(resp.getRespCode(), "退款失败，失败原因" + resp.getRespMsg());
                    }
                    log.info("---businessCode：" + businessCode + ",自动退款结束");
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new OperationException("退款异常，异常原因：" + e.getMessage());
            }
        }
        return true;
    }

    /*****
     * 先退还基金支付类型且未完成的退款单
     */
    @SuppressWarnings({ "unchecked"})
    private Boolean refundFundFirst(OpReturnRefund opReturnRefund
            ,List<OpReturnRefund> refundList,OpSalesOrderVO soVo,Long memberId,String refCode){
        List<OpReturnRefund> updateRefundList= new ArrayList<OpReturnRefund>();
        if(CollectionUtils.isNotEmpty(refundList)) {
            for(OpReturnRefund ref : refundList) {
                if(SoPaymentTypeEnum.TYPE_FUND.getId().equals(ref.getRefundType()) && ref.getRefundStatus() != OpReturnRefund.REFUND_STATUS_FINISHED) {
                    updateRefundList.add(ref);
                }
            }
        }
        if(CollectionUtils.isNotEmpty(updateRefundList)) {
            for(OpReturnRefund thisRefund : updateRefundList) {
                String businessCode = refCode + "_" + thisRefund.getId();
                Boolean success = this.paymentRefund(thisRefund,opReturnRefund,soVo,memberId,businessCode);
                // paymentRefund either returns true or throws, so in practice every selected
                // refund reaches the update.
                if(success) {
                    thisRefund.setRemark(opReturnRefund.getRemark());
                    thisRefund.setOperatorId(opReturnRefund.getOperatorId());
                    thisRefund.setOperatorName(opReturnRefund.getOperatorName());
                    thisRefund.setRefundTime(DateUtil.getNow());
                    thisRefund.setRefundStatus(OpReturnRefund.REFUND_STATUS_FINISHED);
                    if(opReturnRefundMapper.updateByPrimaryKey(thisRefund) == 0) {
                        throw new OperationException("OP0004", "基金退款失败！：refundId" + thisRefund.getId());
                    }
                }
            }
        }
        return true;
    }

    /*****
     * 退款完成时从用户基金账户扣除售后单对应的基金
     */
    @SuppressWarnings({ "unchecked"})
    private Boolean deductFund(Integer fund_refType,Long reqId,String refCode,Long memberId,String soCode){
        OpReturnSkuFundBackExample fund_example = new OpReturnSkuFundBackExample();
        fund_example.createCriteria().andReferenceTypeEqualTo(fund_refType).andReturnRequestIdEqualTo(reqId)
                .andBackStatusEqualTo(0);//退款中
        List<OpReturnSkuFundBack> backList = opReturnSkuFundBackMapper.selectByExample(fund_example);
        if(CollectionUtils.isEmpty(backList)) {//没有使用基金
            return true;
        }
        BigDecimal backTotal = BigDecimal.ZERO;
        //退基商品集合
        for(OpReturnSkuFundBack back : backList) {
            backTotal = back.getPreAmount().add(backTotal);
        }
        if(backTotal.compareTo(BigDecimal.ZERO) <= 0) {
            return false;
        }
        List<OpReturnSkuFundBack> update_fundList = new ArrayList<OpReturnSkuFundBack>();
        //检查售后单是否已经扣过款
        Boolean deductFlag = false;
        // If the fund records for refCode already contain a RETURNGOODS_DEDUCTION, the deduction
        // happened earlier. The rows are then only marked returned (status 1) and nothing is
        // consumed again.
        ServiceResp<List<GiftFundRecordVO>> resp = frontGiftFundService.queryFundRecord(refCode);
        if(resp.isSuccess() && resp.getBean() != null) {
            List<GiftFundRecordVO> deductFundList = resp.getBean();
            if(CollectionUtils.isNotEmpty(deductFundList)) {
                for(GiftFundRecordVO vo : deductFundList) {
                    if(vo.getConsumeType() == GiftFundConsumeTypeEnum.RETURNGOODS_DEDUCTION.getCode()) {//退基金类型
                        deductFlag = true;
                        break;
                    }
                }
            }
        }
        if(deductFlag) {
            log.info("退款单已经操作过退基金，fund_refType " + fund_refType + "," + refCode);
            for(OpReturnSkuFundBack back : backList) {
                back.setBackStatus(1);
                update_fundList.add(back);
            }
        }else {
            String activityCode = "";
            //获取activityCode
            ServiceResp<GiftFundRecordVO> resp_vos = frontGiftFundService.queryFundRecord(soCode,GiftFundConsumeTypeEnum.CONSUME_ADD);
            if(resp_vos.isSuccess() && resp_vos.getBean() != null) {
                activityCode = resp_vos.getBean().getActivityCode();
            }
            if(StringUtils.isBlank(activityCode)) {
                throw new OperationException("OP0004", "获取基金activityCode失败，请稍后重试！" + resp_vos.getRespMsg());
            }
            //获取基金账户余额
            ServiceResp<GiftFundVO> balance_resp = frontGiftFundService.queryFundBalance(memberId,activityCode);
            if(!balance_resp.isSuccess() || balance_resp.getBean() == null) {
                throw new OperationException("OP0004", "获取基金账户余额失败，请稍后重试！" + balance_resp.getRespMsg());
            }
            BigDecimal balance = balance_resp.getBean().getBalance();
            //获取可消耗的金额
            BigDecimal debt_Amount = balance.subtract(backTotal);
            BigDecimal consumeAmount = BigDecimal.ZERO;
            List<OpReturnRefund>  update_refundList = new ArrayList<OpReturnRefund>();
            List<OpReturnRequestSku> update_reqSku = new ArrayList<OpReturnRequestSku>();
            List<OpCutRequestSku> update_cutSku = new ArrayList<OpCutRequestSku>();

            if(debt_Amount.compareTo(BigDecimal.ZERO) < 0) { //退基金金额 大于 基金账户的余额  逻辑处理
                // Only the balance can be consumed, so it is shared out over the rows in
                // proportion to their preAmount.
                consumeAmount = balance;
				List<BigDecimal> amountList = new ArrayList<BigDecimal>();
                BigDecimal lastAmount = consumeAmount;
                // Each row but the last gets preAmount times consume divided by total, rounded
                // down to 2 decimals, and the last row gets the remainder so the parts sum exactly
                // to the balance. For example, 20 and 30 sharing 30 give 12.00 and 18.00.
                for(int i = 0 ; i < backList.size() ; i++ ) {
                    BigDecimal amount = BigDecimal.ZERO;
                    OpReturnSkuFundBack back = backList.get(i);
                    //退基商品
                    if(i == (backList.size() - 1)) {//最后一个
                        amount = lastAmount;
                    }else {//商品按比例返回基金
                        amount = back.getPreAmount().multiply(consumeAmount).divide(backTotal,2,RoundingMode.DOWN);
                        lastAmount = lastAmount.subtract(amount);
                    }
                    back.setAmount(amount);
					back.setBackStatus(1);//退款 商品 已返回
                    update_fundList.add(back);
                }
                //更新售后商品或者产生退款商品时对应退基金的金额、
                Map<Long,OpReturnSkuFundBack> packageSkuId_back = new HashMap<Long,OpReturnSkuFundBack>();
                for(OpReturnSkuFundBack back : backList) {
                    packageSkuId_back.put(back.getPackageSkuId(), back);
                }
                if(fund_refType == 1) {
                    OpCutRequestSkuExample example = new OpCutRequestSkuExample();
                    example.createCriteria().andReturnRequestIdEqualTo(reqId);
                    List<OpCutRequestSku> cutRequestSkus = opCutRequestSkuMapper.selectByExample(example);
                    if (CollectionUtils.isEmpty(cutRequestSkus))
                        throw new OperationException("OP0004", "获取售后单详情为空" + refCode);
                    for(OpCutRequestSku sku : cutRequestSkus) {
                        OpReturnSkuFundBack back = packageSkuId_back.get(sku.getPackageSkuId());
                        if(back != null) {
                            // The shortfall per SKU is preAmount minus the amount actually taken
                            // back. For example, 20 - 12 = 8, which is removed from the cut SKU's
                            // total refund amount.
                            BigDecimal sub = back.getPreAmount().subtract(back.getAmount());//现退差
                            sku.setTotalRefundAmount(sku.getTotalRefundAmount().subtract(sub));
                        }
                        update_cutSku.add(sku);//需要更新的售后商品
                    }
                }else if(fund_refType == 2) {
                    OpReturnRequestSkuExample example = new OpReturnRequestSkuExample();
                    example.createCriteria().andReturnRequestIdEqualTo(reqId);
                    List<OpReturnRequestSku> returnRequestSkus = opReturnRequestSkuMapper.selectByExample(example);
                    for(OpReturnRequestSku sku : returnRequestSkus) {
                        OpReturnSkuFundBack back = packageSkuId_back.get(sku.getPackageSkuId());
                        if(back != null) {
                            BigDecimal sub = back.getPreAmount().subtract(back.getAmount());//现退差
                            // For return SKUs, allAmount is set to totalRefundAmount minus the
                            // same per-SKU shortfall.
                            sku.setAllAmount(sku.getTotalRefundAmount().subtract(sub));
                        }
                        update_reqSku.add(sku);//需要更新的退款商品
                    }
                }
                //更新非换货、非基金类型的退款单金额
                OpReturnRefundExample  example = new OpReturnRefundExample();
                OpReturnRefundExample.Criteria c = example.createCriteria().andRefundTypeNotEqualTo(SoPaymentTypeEnum.TYPE_EXCHANGE.getId())
                        .andRefundTypeNotEqualTo(SoPaymentTypeEnum.TYPE_FUND.getId());
                c.andRefundStatusNotEqualTo(OpReturnRefund.REFUND_STATUS_CANCEL);
                if(fund_refType == 1) {
                    c.andCutRequestIdEqualTo(reqId);
                }else if(fund_refType == 2) {
                    c.andReturnRequestIdEqualTo(reqId);
                }
                List<OpReturnRefund>  refundList = opReturnRefundMapper.selectByExample(example);
                if(CollectionUtils.isEmpty(refundList)) {
                    throw new OperationException("OP0004", "获取退款单数据为空" + refCode);
                }
                // Starts from each refund's preRefundAmount. For example, with shortfall -20 and
                // refunds of 15 and 40: the first becomes 15 - 20 = -5, so it is zeroed and the
                // shortfall is now -5; the second becomes 40 - 5 = 35 and the loop stops.
                for(OpReturnRefund refund : refundList) {
                    BigDecimal amount = refund.getPreRefundAmount();
                    BigDecimal sub = amount.add(debt_Amount);
                    if(sub.compareTo(BigDecimal.ZERO) < 0) {//当前这个退款单需要消耗完，仍有差额
                        refund.setRefundAmount(BigDecimal.ZERO);
                        refund.setRefundAllamount(BigDecimal.ZERO);
                        refund.setRealRefundAmount(BigDecimal.ZERO);
                        update_refundList.add(refund);
                        debt_Amount = sub;//剩余差额
                    }else {//当前这个退款单只消耗部分，差额已抵完
                        refund.setRefundAmount(sub);
                        refund.setRefundAllamount(sub);
                        refund.setRealRefundAmount(sub);
                        update_refundList.add(refund);
                        break;
                    }
                }
            }else {//退基金金额不大于基金账户的余额
                // When the balance covers the total, every row is taken back in full. The row
                // amounts are left as they are and the whole total is consumed.
                for(OpReturnSkuFundBack back : backList) {
					back.setBackStatus(1);//退款 商品 已返回
                    update_fundList.add(back);
                }
                consumeAmount = backTotal;
            }


            //操作消费+更新售后商品和退款单
            if(consumeAmount.compareTo(BigDecimal.ZERO) > 0) {
                GiftFundConsumeDTO dto = new GiftFundConsumeDTO();
                dto.setConsumeAmount(consumeAmount);
                dto.setSourceOrderNo(soCode);
                dto.setOrderNo(refCode);
                dto.setMemberId(memberId);
                dto.setConsumeType(GiftFundConsumeTypeEnum.RETURNGOODS_DEDUCTION);
                try {
                    //消费退货金额
                    resp = frontGiftFundService.consumeFund(dto);
                    if(!resp.isSuccess()) {
                        throw new OperationException("OP0004", "扣除用户基金账户异常！" + resp.getRespMsg());
                    }
                }catch(Exception e) {
                    e.printStackTrace();
                    throw new OperationException("OP0004", "扣除用户基金账户异常！" + resp.getRespMsg());
                }
            }
            // Only one of the two SKU lists can be filled, because fund_refType selects either cut
            // or return SKUs. Both stay empty when the balance covered the total.
            if(CollectionUtils.isNotEmpty(update_cutSku)) {
                for(OpCutRequestSku sku : update_cutSku) {
                    opCutRequestSkuMapper.updateByPrimaryKeySelective(sku);
                }
            }else if(CollectionUtils.isNotEmpty(update_reqSku)) {
                for(OpReturnRequestSku sku : update_reqSku) {
                    opReturnRequestSkuMapper.updateByPrimaryKeySelective(sku);
                }
            }
            if(CollectionUtils.isNotEmpty(update_refundList)) {
                for(OpReturnRefund refund : update_refundList) {
                    opReturnRefundMapper.updateByPrimaryKeySelective(refund);
                }
            }
        }
        // Back rows are saved in both branches: with status 1, plus the split amounts when the
        // balance fell short.
        if(CollectionUtils.isNotEmpty(update_fundList)) {
            for(OpReturnSkuFundBack back : update_fundList) {
                opReturnSkuFundBackMapper.updateByPrimaryKeySelective(back);
            }
        }
        return true;
    }

}
