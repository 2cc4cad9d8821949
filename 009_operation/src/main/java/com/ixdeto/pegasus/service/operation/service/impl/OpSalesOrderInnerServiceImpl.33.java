package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.pegasus.service.operation.dao.MktGroupCustomerContractMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerContract;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerContractExample;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderDeliveryVo;
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderVO;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {

    @Autowired
    private MktGroupCustomerContractMapper mktGroupCustomerContractMapper;


    /**
     * Checks a group order before it is saved and throws OperationException with code OP0004 at
     * the first failed rule. Address fields count as empty only when null or exactly "", so
     * whitespace-only values pass.
     */
    private void validMktGroupOrde(MktGroupOrderVO grpOrderVO) {
        //校验地址
        if (grpOrderVO.getDeliveryInfos() != null && grpOrderVO.getDeliveryInfos().size() > 0) {
            // When per-row delivery info is given, every row is checked and the order-level
            // address is ignored. Otherwise the order-level address is required unless
            // deliveryType is 0; a null deliveryType still requires it.
            for (MktGroupOrderDeliveryVo mktGroupOrderDeliveryVo : grpOrderVO.getDeliveryInfos()) {
                if (mktGroupOrderDeliveryVo.getDelAddress() == null || mktGroupOrderDeliveryVo.getDelAddress().equals("")) {
                    throw new OperationException("OP0004", "收货地址不能为空");
                }
                if (mktGroupOrderDeliveryVo.getDelDistrictId() == null) {
                    throw new OperationException("OP0004", "区域不能为空");
                }
                if (mktGroupOrderDeliveryVo.getDelReceiver() == null || mktGroupOrderDeliveryVo.getDelReceiver().equals("")) {
                    throw new OperationException("OP0004", "收货人不能为空");
                }
                if (mktGroupOrderDeliveryVo.getDelReceiverPhone() == null || mktGroupOrderDeliveryVo.getDelReceiverPhone().equals("")) {
                    throw new OperationException("OP0004", "联系电话不能为空");
                }
                // Express type is required per row but not at order level.
                if (mktGroupOrderDeliveryVo.getDelExpressType() == null || mktGroupOrderDeliveryVo.getDelExpressType().equals("")) {
                    throw new OperationException("OP0004", "快递类型不能为为空");
                }
            }
        } else if (grpOrderVO.getDeliveryType() == null || grpOrderVO.getDeliveryType().intValue() != 0) {
            if (grpOrderVO.getDelAddress() == null || grpOrderVO.getDelAddress().equals("")) {
                throw new OperationException("OP0004", "收货地址不能为空");
            }
            if (grpOrderVO.getDelDistrictId() == null) {
                throw new OperationException("OP0004", "区域不能为空");
            }
            if (grpOrderVO.getDelReceiver() == null || grpOrderVO.getDelReceiver().equals("")) {
                throw new OperationException("OP0004", "收货人不能为空");
            }
            if (grpOrderVO.getDelReceiverPhone() == null || grpOrderVO.getDelReceiverPhone().equals("")) {
                throw new OperationException("OP0004", "联系电话不能为空");
            }
        }

        // 预付款检测
        if (grpOrderVO.getSalesOrderType().intValue() == 3) {
            String contractCode = grpOrderVO.getGroupContractCode();
            if (StringUtils.isBlank(contractCode)) {
                throw new OperationException("OP0004", "合同不能为空");
            }
            MktGroupCustomerContractExample example = new MktGroupCustomerContractExample();
            example.createCriteria().andCodeEqualTo(contractCode);
            List<MktGroupCustomerContract> contractList = mktGroupCustomerContractMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(contractList)) {
                // Only the first contract with this code is used, and balanceType must be
                // non-null. If no contract matches, the prepayment check is skipped but the
                // invoice check below still runs.
                Integer balanceType = contractList.get(0).getBalanceType();

                // 获取合同，需收款，已收款信息
                Map<String, BigDecimal> map = mktGroupCustomerContractMapper.calculateContractOrderMoney(contractCode);
                // A missing result counts as no earlier orders and nothing collected.
                if (ObjectUtils.isEmpty(map)) {
                    map = new HashMap<>();
                }
                BigDecimal orderAmount = map.get("orderAmount");
                BigDecimal gatherAmount = map.get("gatherAmount");

                // orderAmount becomes the contract total including this order, so the check covers
                // the order being added.
                if (orderAmount == null) {
                    //表示这个合同下面的第一个订单
                    orderAmount = grpOrderVO.getNeedToPayAmount();
                } else {
                    orderAmount = orderAmount.add(grpOrderVO.getNeedToPayAmount());
                }

                if (gatherAmount == null) {
                    gatherAmount = BigDecimal.ZERO;
                }

                BigDecimal pre = BigDecimal.ZERO;
                Boolean needPre = false;
                // Required prepayment depends on balanceType: 1 needs all, 2 or 3 half, 4 or 5
                // thirty percent, and any other type needs none. Example: 1000 earlier plus 200
                // now with type 2 needs 600, so 500 collected is rejected.
                if (balanceType.intValue() == 1) {
                    pre = orderAmount;
                    needPre = true;
                } else if (balanceType.intValue() == 2
                    || balanceType.intValue() == 3) {
                    pre = orderAmount.multiply(new BigDecimal("0.5"));
                    needPre = true;
                } else if (balanceType.intValue() == 4
                    || balanceType.intValue() == 5) {
                    pre = orderAmount.multiply(new BigDecimal("0.3"));
                    needPre = true;
                }
                // Collected exactly equal to the required amount passes.
                if (needPre && gatherAmount.compareTo(pre) < 0) {
                    throw new OperationException("OP0004", "合同预付款额度不足，请确认合同收款情况！");
                }
            }

            // 发票金额校验
            if (grpOrderVO.getNeedInvoice() != null && grpOrderVO.getNeedInvoice().intValue() == 1) {
                // The invoice amount may equal the amount to pay but not exceed it, and both must
                // be non-null.
                if (grpOrderVO.getNeedToPayAmount().compareTo(grpOrderVO.getInvoiceAmount()) < 0) {
                    throw new OperationException("OP0004", "发票金额不能超过订单需支付金额！");
                }
            }
        }
    }

}
