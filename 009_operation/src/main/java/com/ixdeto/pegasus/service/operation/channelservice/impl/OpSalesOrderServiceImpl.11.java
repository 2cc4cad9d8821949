package com.ixdeto.pegasus.service.operation.channelservice.impl;

import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.dao.IposPrintTaskMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderCombinationMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.IposPrintTask;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderCombination;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderExample;
import com.ixdeto.pegasus.service.operation.pay.PayStatusQueryUtil;
import com.ixdeto.pegasus.service.operation.pay.vo.PayStatusVO;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opSalesOrderService")
public class OpSalesOrderServiceImpl implements OpSalesOrderService {

    private final Logger logger = LoggerFactory.getLogger(OpSalesOrderServiceImpl.class);

    @Autowired
    private OpSalesOrderMapper opSalesOrderMapper;

    @Autowired
    private IposPrintTaskMapper iposPrintTaskMapper;

    @Autowired
    private OpSalesOrderCombinationMapper opSalesOrderCombinationMapper;

    /**
     * Description: 修改小票打印状态
     */
    @Override
    public int updateIposPrintStatus(Long id, Integer status) {
        // The row is loaded first so the full-row update keeps its other columns.
        IposPrintTask task = iposPrintTaskMapper.selectByPrimaryKey(id);
        task.setStatus(status);
        int count = iposPrintTaskMapper.updateByPrimaryKey(task);
        return count;
    }

    @Override
    @Transactional
    public int updateOrderIsForceAudit(Long id, Integer status) {
        // Selective update writes only the non-null fields, so the order's other columns stay
        // unchanged; returns 0 when no row has this id.
        OpSalesOrder record = new OpSalesOrder();
        record.setId(id);
        record.setIsForceAudit(status);
        int count = opSalesOrderMapper.updateByPrimaryKeySelective(record);
        return count;
    }

    @Override
    public List<OpSalesOrderCombination> findOpSalesOrderCombinationBySpvIds(List<Long> spvIds) {
        List<OpSalesOrderCombination> list = opSalesOrderCombinationMapper.findOpSalesOrderCombinationBySpvIds(spvIds);
        return list;
    }

    @Override
    public Boolean checkPayStatus(String orderCode) throws Exception {
        OpSalesOrderExample orderExample = new OpSalesOrderExample();
        orderExample.createCriteria().andCodeEqualTo(orderCode);
        List<OpSalesOrder> opSalesOrders = opSalesOrderMapper.selectByExample(orderExample);
        if(CollectionUtils.isEmpty(opSalesOrders)) {
            throw new OperationException("OP0004", "无效的orderCode:"+orderCode);
        }
        // Order codes are expected to be unique, so only the first match is used.
        OpSalesOrder old = opSalesOrders.get(0);
        if(!old.getSalesOrderType().equals(1)) {
            throw new OperationException("OP0002", "订单类型不是ipos订单");
        }
        // An empty status passes; otherwise only status 1 may be checked.
        if(EmptyUtil.isNotEmpty(old.getSalesOrderStatus())&&!old.getSalesOrderStatus().equals(1)) {
            throw new OperationException("OP0002", "渠道销售订单只有未付款状态可以验证支付状态");
        }
        // Any exception from here on, including one from recording the payment, is logged and ends
        // in false rather than propagating.
        try {
            PayStatusQueryUtil payStatusQueryUtil = PayStatusQueryUtil.getInstance();
            int payFlg = 3;
            // Orders of channel CHN2049 not downloaded from source 2 or 3 are queried with pay flag 1
            if("CHN2049".equals(old.getChannelCode()) && !"2".equals(old.getDownloadSource()) && !"3".equals(old.getDownloadSource())){
                payFlg = 1;
            }
            Boolean isCross = false;
            // A null cross-border flag counts as not cross-border.
            if(old.getCrossBorderFlag()!=null && 1 == old.getCrossBorderFlag().intValue()){
                isCross = true;
            }
            PayStatusVO payStatusVO = payStatusQueryUtil.findThirdPayStatusVO(old.getCode(), payFlg, isCross);
            if(payStatusVO.getIsSuccess()){
                // Converts the amount to cents so it matches the provider's integer price, e.g.
                // 12.34 becomes 1234; any digits past two decimals are dropped.
                Long needToPayAmount = old.getNeedToPayAmount().multiply(BigDecimal.valueOf(100)).longValue();
                // A successful payment whose amount differs is not recorded and the method returns
                // false.
                if(needToPayAmount.equals(Long.valueOf(payStatusVO.getPayPrice()))){
                    // Pay type 1 maps to payment type 4; types 2, 3 and 4 map to 5; any other type
                    // leaves 0.
                    int paymentType = 0;
                    if(payStatusVO.getPayType().intValue() == 3){
                        paymentType = 5;
                    } else if(payStatusVO.getPayType().intValue() == 2) {
                        paymentType = 5;
                    } else if(payStatusVO.getPayType().intValue() == 1) {
                        paymentType = 4;
                    } else if(payStatusVO.getPayType().intValue() == 4) {
                        paymentType = 5;
                    }
                    orderPay(old.getCode(),paymentType,old.getNeedToPayAmount(),null,payStatusVO.getTradeOrderCode());
                    return true;
                }
            }
        } catch (Exception e) {
            logger.error("确认订单支付时，第三方支付验证error：" + e.getMessage());
        }
        return false;
    }

}
