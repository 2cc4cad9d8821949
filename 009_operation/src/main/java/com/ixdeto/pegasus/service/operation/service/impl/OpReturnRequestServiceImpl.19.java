package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.achievement.client.event.order.OrderCancelData;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.kit.kafka.producer.KafkaProducerClient;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnSkuFundBackMapper;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefund;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefundExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSkuExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnSkuFundBack;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.OpReturnRefundService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.salesorder.service.SoPsOrderPayService;
import com.ixdeto.salesorder.vo.OrderKafkaVO;
import com.ixdeto.salesorder.vo.OrderSkuKafkaVO;
import com.ixdeto.salesorder.vo.pub.SoOrderPayItemVO;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opReturnRequestService")
public class OpReturnRequestServiceImpl implements OpReturnRequestService {
    private static final Logger log = LoggerFactory.getLogger(OpReturnRequestServiceImpl.class);

    @Autowired
    private OpReturnRefundService opReturnRefundService;
    @Autowired
    private OpReturnRequestSkuMapper opReturnRequestSkuMapper;
    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;
    @Autowired
    private MemberQueryService memberQueryService;
    @Autowired
    private McPcsSkuService mcPcsSkuService;
    @Autowired
    private SoPsOrderPayService soPsOrderPayService;
    @Autowired
    private OpReturnSkuFundBackMapper opReturnSkuFundBackMapper;
    @Autowired
    private KafkaProducerClient kafkaProducerClient;

    /**
     * Sums fund-back amounts per package SKU, keyed by the package SKU id as a string.
     * returnStatus must not be null because it is unboxed for the comparisons.
     */
    private Map<String,BigDecimal> getAlreadyDeductFund(Long soId, int refType, Integer returnStatus) {
        Map<String,BigDecimal> returnMap = new HashMap<String,BigDecimal>();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("soId", soId);
        params.put("refType", refType);
        // 1 selects rows whose status is not 9 and whose cancelStatus is 0. 2 selects rows with
        // status 9. Any other value applies no status filter.
        if (returnStatus == 1) {
            params.put("statusNot", 9);
            params.put("cancelStatus", 0);
        } else if (returnStatus == 2) {
            params.put("status", 9);
        }
        List<OpReturnSkuFundBack> backs = opReturnSkuFundBackMapper.totalSkuFundBackBySoId(params);
        if (CollectionUtils.isNotEmpty(backs)) {
            for (OpReturnSkuFundBack back : backs) {
                String key = back.getPackageSkuId().toString();
                BigDecimal amount = getBigDecimal(back.getAmount());
                // Several rows for the same package SKU are added together. For example, 3.00 and
                // 2.50 for id 12 give "12" → 5.50. An empty result yields an empty map.
                if (returnMap.get(key) != null) {
                    amount = returnMap.get(key).add(amount);
                }
                returnMap.put(key, amount);
            }
        }
        return returnMap;
    }

    /**
     * Publishes the order's state after a cancel or revert.
     */
    @Override
    public void sendKafkaAchieve(Long orderId) {
        OpSalesOrder salesOrder = opSalesOrderInnerService.findSalesOrderById(orderId);
        // The achievement cancel event is sent only for type 1 orders whose status is 0.
        if (salesOrder.getSalesOrderType() == 1) {
            if (salesOrder.getSalesOrderStatus() == 0) {
                String topic = "achievement";
                log.info("订单取消，发kafka消息：" + salesOrder.getCode());
                OrderCancelData orderCancelData = new OrderCancelData();
                orderCancelData.setMemberCode(salesOrder.getMemberCode());
                orderCancelData.setCancelTime(salesOrder.getCancelTime());
                orderCancelData.setOrderCode(salesOrder.getCode());
                orderCancelData.setChannelCode(salesOrder.getChannelCode());
                kafkaProducerClient.send(topic, orderCancelData);
            }
        }
        // The revert message is sent for every order, with isReturn false, so every refund that is
        // not status -1 is deducted.
        String cancelTopic = "order_revert_kafka";
        kafkaProducerClient.send(cancelTopic, setKafkaForSalesOrder(orderId, false));
    }

    /**
     * Builds the order snapshot sent to Kafka. Balance, gift card and point totals start from the
     * payments, and refunds are then subtracted from them. isReturn narrows which refunds count
     * and lets received or damaged returns reduce the SKU quantities.
     */
    @Override
    public OrderKafkaVO setKafkaForSalesOrder(Long salesOrderId, boolean isReturn) {
        OpSalesOrder salesOrder = opSalesOrderInnerService.findSalesOrderById(salesOrderId);
        OrderKafkaVO orderKafkaVO = new OrderKafkaVO();
        orderKafkaVO = (OrderKafkaVO) BeanUtil.buildFrom(salesOrder, OrderKafkaVO.class);
        orderKafkaVO.setCrossBorderFlg(salesOrder.getCrossBorderFlag());
        orderKafkaVO.setSalesStatus(salesOrder.getSalesOrderStatus());
        MemberVO memberVO = memberQueryService.getByCode(salesOrder.getMemberCode());
        if (EmptyUtil.isNotEmpty(memberVO)) {
            orderKafkaVO.setMemberId(memberVO.getId());
        }
        orderKafkaVO.setActuallyAmount(salesOrder.getNeedToPayAmount());
        // Only pay types 8, 10 and 11 are totalled here. Every other payment is already inside
        // needToPayAmount, which was set as actuallyAmount above.
        List<SoOrderPayItemVO> payItemlist = soPsOrderPayService.findByOrderId(salesOrder.getId().intValue(), 1);
        BigDecimal accountAmount = new BigDecimal(0);
        BigDecimal giftAmount = new BigDecimal(0);
        BigDecimal pointAmount = new BigDecimal(0);
        if (EmptyUtil.isNotEmpty(payItemlist)) {
            for (SoOrderPayItemVO soOrderPayItemVO : payItemlist) {
                // 账户余额
                if (soOrderPayItemVO.getPayType() == 8) {
                    accountAmount = accountAmount.add(soOrderPayItemVO.getActualPayAmount());
                }
                // 礼品卡
                if (soOrderPayItemVO.getPayType() == 10) {
                    giftAmount = giftAmount.add(soOrderPayItemVO.getActualPayAmount());
                }
                // 积分
                if (soOrderPayItemVO.getPayType() == 11) {
                    pointAmount = pointAmount.add(soOrderPayItemVO.getActualPayAmount());
                }
            }
        }
        orderKafkaVO.setAccountAmount(accountAmount);
        orderKafkaVO.setGiftAmount(giftAmount);
        orderKafkaVO.setPointAmount(pointAmount);
        List<OrderSkuKafkaVO> orderSkuKafkaVOList = new ArrayList<OrderSkuKafkaVO>();
        orderKafkaVO.setOrderSkuKafkaVOs(orderSkuKafkaVOList);
        // An order with status 0 sends no SKU lines, and every amount is forced to 0 whatever was
        // paid or refunded.
        if (salesOrder.getSalesOrderStatus() != 0) {
            List<OpSoPackage> soPackageList = opSalesOrderInnerService.findSoPackageBySoId(salesOrder.getId());
            for (OpSoPackage opSoPackage : soPackageList) {
                List<OpSoPackageSku> opSoPackageSkuList = opSalesOrderInnerService.findSoPackageSkuByPackageId(opSoPackage.getId());
                for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
                    // SKU lines with quantity 0 or below are never sent.
                    if (opSoPackageSku.getQuantity() > 0) {
                        OrderSkuKafkaVO orderSkuKafkaVO = new OrderSkuKafkaVO();
                        orderSkuKafkaVO.setIsGift(opSoPackageSku.getIsGift());
                        orderSkuKafkaVO.setId(opSoPackageSku.getId());
                        orderSkuKafkaVO.setCrossBorderFlg(opSoPackageSku.getCrossBorderFlag());
                        orderSkuKafkaVO.setProdCode(opSoPackageSku.getProdCode());
                        orderSkuKafkaVO.setSkuCode(opSoPackageSku.getSkuCode());
                        orderSkuKafkaVO.setSpvId(opSoPackageSku.getSpvId());
                        orderSkuKafkaVO.setQuantity(opSoPackageSku.getQuantity());
                        orderSkuKafkaVO.setSalesPrice(opSoPackageSku.getUnitPriceAfterApt());
                        orderSkuKafkaVO
                        		.setCategoryId(mcPcsSkuService.findByCode(opSoPackageSku.getSkuCode()).getCategoryId());
                        orderSkuKafkaVOList.add(orderSkuKafkaVO);
                    }
                }
            }
            // 退货
            OpReturnRefundExample example = new OpReturnRefundExample();
            OpReturnRefundExample.Criteria criteria = example.createCriteria();
            criteria.andSalesOrderIdEqualTo(salesOrder.getId());
            List<OpReturnRefund> opReturnRefundList = opReturnRefundService.findReturnRefundByExample(example);
            // Refunds of these types come off actuallyAmount. Types 8, 10 and 11 come off their
            // own totals instead, and any other type is ignored. For example, actuallyAmount 100
            // with a type 1 refund of 30 gives 70.
            List<Integer> payType = new ArrayList<Integer>();
            payType.add(1);
            payType.add(2);
            payType.add(4);
            payType.add(5);
            payType.add(6);
            payType.add(7);
            payType.add(12);
            payType.add(14);
            for (OpReturnRefund opReturnRefund : opReturnRefundList) {
                if (opReturnRefund.getRefundStatus() != -1) {
                    // With isReturn set, only refund statuses 1 and 2 are deducted. Without it,
                    // every refund except status -1 is deducted.
                    if (isReturn) {
                        if (opReturnRefund.getRefundStatus() == 1 || opReturnRefund.getRefundStatus() == 2) {
                            if (opReturnRefund.getRefundType() == 8) {
                                orderKafkaVO.setAccountAmount(
                                        orderKafkaVO.getAccountAmount().subtract(opReturnRefund.getRefundAmount()));
                            } else if (opReturnRefund.getRefundType() == 10) {
                                orderKafkaVO.setGiftAmount(
                                        orderKafkaVO.getGiftAmount().subtract(opReturnRefund.getRefundAmount()));
                            } else if (opReturnRefund.getRefundType() == 11) {
                                orderKafkaVO.setPointAmount(
                                        orderKafkaVO.getPointAmount().subtract(opReturnRefund.getRefundAmount()));
                            } else if (payType.contains(opReturnRefund.getRefundType())) {
                                orderKafkaVO.setActuallyAmount(
                                        orderKafkaVO.getActuallyAmount().subtract(opReturnRefund.getRefundAmount()));
                            }
                        }
                    } else {
                        if (opReturnRefund.getRefundType() == 8) {
                            orderKafkaVO.setAccountAmount(
                                    orderKafkaVO.getAccountAmount().subtract(opReturnRefund.getRefundAmount()));
                        } else if (opReturnRefund.getRefundType() == 10) {
                            orderKafkaVO.setGiftAmount(
                                    orderKafkaVO.getGiftAmount().subtract(opReturnRefund.getRefundAmount()));
                        } else if (opReturnRefund.getRefundType() == 11) {
                            orderKafkaVO.setPointAmount(
                                    orderKafkaVO.getPointAmount().subtract(opReturnRefund.getRefundAmount()));
                        } else if (payType.contains(opReturnRefund.getRefundType())) {
                            orderKafkaVO.setActuallyAmount(
                                    orderKafkaVO.getActuallyAmount().subtract(opReturnRefund.getRefundAmount()));
                        }
                    }
                    // Only refunds with status 2, and only when isReturn is set, shrink the SKU
                    // lines. Status 1 refunds reduce the amounts but leave the quantities as they
                    // are.
                    if (isReturn && opReturnRefund.getRefundStatus() == 2) {
                        if (EmptyUtil.isNotEmpty(opReturnRefund.getReturnRequestId())) {
                            OpReturnRequestSkuExample example1 = new OpReturnRequestSkuExample();
                            OpReturnRequestSkuExample.Criteria criteria1 = example1.createCriteria();
                            criteria1.andReturnRequestIdEqualTo(opReturnRefund.getReturnRequestId());
                            List<OpReturnRequestSku> opReturnRequestSkuList = opReturnRequestSkuMapper.selectByExample(example1);
                            for (OpReturnRequestSku opReturnRequestSku : opReturnRequestSkuList) {
                                for (OrderSkuKafkaVO orderSkuKafkaVO : orderSkuKafkaVOList) {
                                    if (opReturnRequestSku.getPackageSkuId().equals(orderSkuKafkaVO.getId())) {
                                        // The remaining quantity is the ordered quantity minus
                                        // received and damaged units, with null counts read as 0.
                                        // For example, 5 - 2 - 1 leaves 3. A result of 0 or below
                                        // drops the line entirely. Only the first line whose id
                                        // matches is adjusted.
                                        int resultAmount = orderSkuKafkaVO.getQuantity() - (opReturnRequestSku.getReceivedQuantity() == null ? 0 : opReturnRequestSku.getReceivedQuantity()) - (opReturnRequestSku.getDamagedQuantity() == null ? 0 : opReturnRequestSku.getDamagedQuantity());
                                        if (resultAmount <= 0) {
                                            // Removing during the for-each is only safe because of
                                            // the break right after it. Dropping the break would
                                            // make the next iteration throw
                                            // ConcurrentModificationException.
                                            orderSkuKafkaVOList.remove(orderSkuKafkaVO);
                                            break;
                                        } else {
                                            orderSkuKafkaVO.setQuantity(resultAmount);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            orderKafkaVO.setAccountAmount(new BigDecimal(0));
            orderKafkaVO.setGiftAmount(new BigDecimal(0));
            orderKafkaVO.setPointAmount(new BigDecimal(0));
            orderKafkaVO.setActuallyAmount(new BigDecimal(0));
        }
        return orderKafkaVO;
    }

}
