package com.ixdeto.pegasus.component.order.parcel.dao;

import com.ixdeto.pegasus.component.order.parcel.OrderParcelDeliveryInfo;

/**
 * <p>
 * 功能描述：包裹配送信息dao，保存包裹在配送流程中流转的信息
 * </p>
 *
 */
public interface OrderParcelDeliveryInfoDao {

    /**
     * 根据包裹id获取物流流转单记录
     *
     * @param packageId
     */
    OrderParcelDeliveryInfo findByPackageId(Long packageId);

    /**
     * 保存物流记录
     *
     * @param orderParcelDeliveryInfo
     */
    void save(OrderParcelDeliveryInfo orderParcelDeliveryInfo);

}
