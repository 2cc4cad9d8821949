package com.ixdeto.payment.service.impl;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.payment.dto.PPaymentDTO;
import com.ixdeto.payment.dto.PRefundDTO;
import com.ixdeto.payment.dto.PYckPaymentDTO;
import com.ixdeto.payment.service.PPaymentService;
import com.ixdeto.payment.service.PPaymentTradeService;
import com.ixdeto.payment.vo.PPaymentTradeVO;
import com.ixdeto.payment.vo.PRefundStatVO;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the payment system (billing): it takes no money, so every payment answers unpaid,
 * no trade is ever paid, and there is nothing to refund. Cancelling an unpaid trade succeeds.
 */
@Service
public class UnpaidPaymentService implements PPaymentService, PPaymentTradeService {

    static final String UNPAID = "UNPAID";

    @Override
    public ServiceResp<PPaymentTradeVO> payForSystem(PPaymentDTO dto) {
        return ServiceResp.newInstanceFail(UNPAID, "unpaid: " + dto.getOutTradeCode());
    }

    @Override
    public ServiceResp<PPaymentTradeVO> payForLocal(PYckPaymentDTO dto) {
        return ServiceResp.newInstanceFail(UNPAID, "unpaid: " + dto.getOutTradeCode());
    }

    @Override
    public ServiceResp<Boolean> refund(PRefundDTO dto) {
        return ServiceResp.newInstanceFail(UNPAID, "nothing paid to refund: " + dto.getOutTradeCode());
    }

    @Override
    public ServiceResp<Boolean> cancel(String outTradeCode) {
        return ServiceResp.newInstanceSuccess(Boolean.TRUE);
    }

    @Override
    public List<PPaymentTradeVO> getPaidByOutTradeCode(String outTradeCode) {
        return new ArrayList<>();
    }

    @Override
    public List<PPaymentTradeVO> getTradeListByOutTradeCode(String outTradeCode) {
        return new ArrayList<>();
    }

    @Override
    public PRefundStatVO getRefundStat(String outTradeCode, String paymentBusinessCode) {
        return new PRefundStatVO();
    }
}
