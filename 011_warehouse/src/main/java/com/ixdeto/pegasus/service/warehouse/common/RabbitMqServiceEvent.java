/*
 * Two event-name strings, implicitly public static final as interface fields.
 */
package com.ixdeto.pegasus.service.warehouse.common;

public interface RabbitMqServiceEvent {

    public static final String SEND_MESSAGE = "SendMessage";

    public static final String BU_COUPON = "BuCoupon";

}
