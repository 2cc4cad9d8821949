package com.ixdeto.payment.service;

import com.ixdeto.payment.vo.PPaymentTradeVO;
import com.ixdeto.payment.vo.PRefundStatVO;

import java.util.List;

/** Stand-in for the payment system's trade queries. */
public interface PPaymentTradeService {

    List<PPaymentTradeVO> getPaidByOutTradeCode(String outTradeCode);

    List<PPaymentTradeVO> getTradeListByOutTradeCode(String outTradeCode);

    PRefundStatVO getRefundStat(String outTradeCode, String paymentBusinessCode);
}
