/*
 * Returns the price rows for an order by passing the order id straight to the mapper query.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.service.operation.dao.OrderPriceEntityMapper;
import com.ixdeto.pegasus.service.operation.model.OrderPriceEntity;
import com.ixdeto.pegasus.service.operation.service.OrderPriceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderPriceServiceImpl implements OrderPriceService {

    @Autowired
    private OrderPriceEntityMapper orderPriceEntityMapper;

    /**
     * 根据订单Id查询订单价格
     */
    @Override
    public List<OrderPriceEntity> findOrderPriceByOrderId(Long orderId){
        // No checks or filtering here, so handling of a null or unknown orderId is left to the
        // mapper query.
        return orderPriceEntityMapper.findOrderPriceByOrderId(orderId);
    }
}
