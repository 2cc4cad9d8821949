/*
 * Declares what callers read from an order beyond the inherited id, owner, state and create time:
 * its code and its total price as a BigDecimal.
 */
package com.ixdeto.pegasus.component.order;

import com.ixdeto.support.mark.HasCreateTime;
import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasOwner;
import com.ixdeto.support.mark.HasState;

import java.math.BigDecimal;

/**
 * 订单：会员的一次下单，按其流程状态（OrderFlowState）推进。
 */
public interface Order extends HasIdGetter.HasLongIdGetter, HasOwner, HasState, HasCreateTime {

	String getCode();

	BigDecimal getTotalPrice();
}
