package com.ixdeto.commdata.service.impl;

import com.ixdeto.commdata.enums.FtsExpressStatusEnum;
import com.ixdeto.commdata.enums.FtsResponseCodeEnum;
import com.ixdeto.commdata.service.CommFtsService;
import com.ixdeto.commdata.vo.fts.FtsCustomVO;
import com.ixdeto.commdata.vo.fts.FtsOrderCalculateReceiverVO;
import com.ixdeto.commdata.vo.fts.FtsOrderCalculateVO;
import com.ixdeto.commdata.vo.fts.response.FtsBaseResponseVO;
import com.ixdeto.commdata.vo.fts.response.FtsCourierInfoDataResponseVO;
import com.ixdeto.commdata.vo.fts.response.FtsCourierInfoResponseVO;
import com.ixdeto.commdata.vo.fts.response.FtsOrderCalculateDataResponseVO;
import com.ixdeto.commdata.vo.fts.response.FtsOrderCalculateResponseVO;
import com.ixdeto.commdata.vo.fts.response.FtsOrderInfoDataResponseVO;
import com.ixdeto.commdata.vo.fts.response.FtsOrderInfoResponseVO;
import org.springframework.stereotype.Service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the flash-delivery (FTS) platform behind the common-data system, in memory: a
 * calculated order costs 1500 fen plus 500 fen per further receiver plus 200 fen per kilogram over
 * five; placing it sends it to a courier (derived from the order number), an addition raises its
 * fee, an abort cancels it. Unknown orders answer 404, orders without sender or receiver 400.
 */
@Service
public class CommFtsInMemory implements CommFtsService {

    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() % 100000000L);

    private static final class Order {
        String thirdOrderNo;
        long fee;
        FtsExpressStatusEnum status;
    }

    private final Map<String, Order> orders = new ConcurrentHashMap<>();

    private static <T extends FtsBaseResponseVO> T answer(T response, FtsResponseCodeEnum code) {
        response.setStatus(code.getCode());
        response.setMsg(code.getName());
        return response;
    }

    private static FtsOrderCalculateResponseVO fee(String orderNumber, Order order) {
        FtsOrderCalculateDataResponseVO data = new FtsOrderCalculateDataResponseVO();
        data.setOrderNumber(orderNumber);
        data.setTotalFee(String.valueOf(order.fee));
        data.setTotalFeeAfterSave(String.valueOf(order.fee));
        FtsOrderCalculateResponseVO response = answer(new FtsOrderCalculateResponseVO(), FtsResponseCodeEnum.RESPONSE_CODE_200);
        response.setData(data);
        return response;
    }

    @Override
    public FtsOrderCalculateResponseVO orderCalculate(FtsOrderCalculateVO request, FtsCustomVO custom) {
        if (request.getSender() == null || request.getReceiverList() == null || request.getReceiverList().isEmpty()) {
            return answer(new FtsOrderCalculateResponseVO(), FtsResponseCodeEnum.RESPONSE_CODE_400);
        }
        Order order = new Order();
        order.fee = 1500 + 500L * (request.getReceiverList().size() - 1);
        for (FtsOrderCalculateReceiverVO r : request.getReceiverList()) {
            double kg = r.getWeight() == null || r.getWeight().isEmpty() ? 0 : Double.parseDouble(r.getWeight());
            order.fee += 200L * (long) Math.ceil(Math.max(0, kg - 5));
            order.thirdOrderNo = r.getOrderNo();
        }
        String orderNumber = "TDS" + SEQUENCE.incrementAndGet();
        orders.put(orderNumber, order);
        return fee(orderNumber, order);
    }

    @Override
    public FtsOrderCalculateResponseVO orderPlace(String orderNumber, FtsCustomVO custom) {
        Order order = orders.get(orderNumber);
        if (order == null) return answer(new FtsOrderCalculateResponseVO(), FtsResponseCodeEnum.RESPONSE_CODE_404);
        order.status = FtsExpressStatusEnum.EXPRESS_STATUS_REQUEST_DESIGNATING;
        return fee(orderNumber, order);
    }

    @Override
    public FtsOrderInfoResponseVO queryOrderInfo(String orderNumber, String thirdOrderNo, FtsCustomVO custom) {
        Order order = orders.get(orderNumber);
        if (order == null || order.status == null) return answer(new FtsOrderInfoResponseVO(), FtsResponseCodeEnum.RESPONSE_CODE_404);
        FtsOrderInfoDataResponseVO data = new FtsOrderInfoDataResponseVO();
        data.setOrderNumber(orderNumber);
        data.setOrderNo(order.thirdOrderNo);
        data.setOrderStatus(order.status.getCode());
        data.setOrderStatusDesc(order.status.getName());
        FtsOrderInfoResponseVO response = answer(new FtsOrderInfoResponseVO(), FtsResponseCodeEnum.RESPONSE_CODE_200);
        response.setData(data);
        return response;
    }

    @Override
    public FtsCourierInfoResponseVO courierInfo(String orderNumber, FtsCustomVO custom) {
        Order order = orders.get(orderNumber);
        if (order == null || order.status == null) return answer(new FtsCourierInfoResponseVO(), FtsResponseCodeEnum.RESPONSE_CODE_404);
        String digits = orderNumber.replaceAll("\\D", "");
        FtsCourierInfoDataResponseVO data = new FtsCourierInfoDataResponseVO();
        data.setName("骑手" + digits.substring(Math.max(0, digits.length() - 4)));
        data.setMobile("139" + String.format("%08d", Long.parseLong(digits) % 100000000L));
        FtsCourierInfoResponseVO response = answer(new FtsCourierInfoResponseVO(), FtsResponseCodeEnum.RESPONSE_CODE_200);
        response.setData(data);
        return response;
    }

    @Override
    public FtsBaseResponseVO abortOrder(String orderNumber, FtsCustomVO custom) {
        Order order = orders.get(orderNumber);
        if (order == null || order.status == null) return answer(new FtsBaseResponseVO(), FtsResponseCodeEnum.RESPONSE_CODE_404);
        order.status = FtsExpressStatusEnum.EXPRESS_STATUS_CANCELED;
        return answer(new FtsBaseResponseVO(), FtsResponseCodeEnum.RESPONSE_CODE_200);
    }

    @Override
    public FtsBaseResponseVO addition(String orderNumber, int additionFee, FtsCustomVO custom) {
        Order order = orders.get(orderNumber);
        if (order == null || order.status == null) return answer(new FtsBaseResponseVO(), FtsResponseCodeEnum.RESPONSE_CODE_404);
        order.fee += additionFee;
        return answer(new FtsBaseResponseVO(), FtsResponseCodeEnum.RESPONSE_CODE_200);
    }
}
