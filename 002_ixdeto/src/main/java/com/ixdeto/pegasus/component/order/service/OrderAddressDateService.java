package com.ixdeto.pegasus.component.order.service;

import com.ixdeto.pegasus.component.order.support.DeliverableDateVO;
import com.ixdeto.pegasus.component.order.support.OrderAddressDateDTO;

import java.util.List;

/**
 * Address-based delivery lookups; the implementation returns a fallback value (2, empty list, 0 or
 * empty string) instead of throwing.
 */
public interface OrderAddressDateService {
    /**
     * 判断此地址是否可以 选择指定时间发货时
     * @param address
     * @return
     */
    Integer addressIFDistribution(OrderAddressDateDTO address);

    /**
     * 返回快递时间
     * @param address
     * @return
     */
    List<DeliverableDateVO> getAddressSendDate(OrderAddressDateDTO address);

    /**
     * 根据地址ID 获取邮费
     * @param orderAddressDateDTO
     * @return
     */
    Double getPostFee(OrderAddressDateDTO orderAddressDateDTO);

    /**
     * 获取城市名称
     * @param orderAddressDateDTO
     * @return
     */
    String getCityNameByAddress(OrderAddressDateDTO orderAddressDateDTO);
}
