package com.ixdeto.salesorder.service;

import com.ixdeto.salesorder.vo.pub.SoOrderPayItemVO;

import java.util.List;

/** Stand-in for the sales-order system's pay items of orders. */
public interface SoPsOrderPayService {

    int insertSelective(SoOrderPayItemVO item);

    void insertSelectives(List<SoOrderPayItemVO> items);

    int update(SoOrderPayItemVO item);

    List<SoOrderPayItemVO> findByOrderId(int salesOrderId, int payStatus);

    Integer getPaymentType(Integer paymentChannelCode);

    boolean updateOrderStatusByPayment(SoOrderPayItemVO item);

    void setOrderPromotion(Long salesOrderId);
}
