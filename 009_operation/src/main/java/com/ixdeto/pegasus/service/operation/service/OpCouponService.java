package com.ixdeto.pegasus.service.operation.service;

import java.util.Date;

/**
 * @Title: OpCouponService
 * @ProjectName pegasus
 * @Description: 优惠券service
 */
public interface OpCouponService {

    /**
     * 发送 优惠券到期提醒
     * @param expirationDate 提醒到期时间 ，如 2017-08-01
     * @param interval  间隔多长时间提醒，如10条每次，开始于xx-xx-xx
     * @return sendCount
     */
    public int remindCouponExpiration(Date expirationDate, int interval);
}
