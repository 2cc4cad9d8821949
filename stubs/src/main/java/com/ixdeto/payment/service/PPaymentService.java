package com.ixdeto.payment.service;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.payment.dto.PPaymentDTO;
import com.ixdeto.payment.dto.PRefundDTO;
import com.ixdeto.payment.dto.PYckPaymentDTO;
import com.ixdeto.payment.vo.PPaymentTradeVO;

/** Stand-in for the payment system's payment service. */
public interface PPaymentService {

    ServiceResp<PPaymentTradeVO> payForSystem(PPaymentDTO dto);

    ServiceResp<PPaymentTradeVO> payForLocal(PYckPaymentDTO dto);

    ServiceResp<Boolean> refund(PRefundDTO dto);

    ServiceResp<Boolean> cancel(String outTradeCode);
}
