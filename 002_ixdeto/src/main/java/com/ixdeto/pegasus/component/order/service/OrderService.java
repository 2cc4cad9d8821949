package com.ixdeto.pegasus.component.order.service;

import com.ixdeto.pegasus.component.channel.Channel;
import com.ixdeto.pegasus.component.member.domain.Member;
import com.ixdeto.pegasus.component.order.Order;
import com.ixdeto.pegasus.component.order.OrderConfirmation;
import com.ixdeto.pegasus.component.support.CreateOrderVO;
import com.ixdeto.pegasus.component.util.AccessWay;
import com.ixdeto.support.enums.PaymentType;
import com.ixdeto.support.page.Page;

import java.util.List;

/**
 * Order lookup, lifecycle actions, owner listings and creation for members.
 */
public interface OrderService {

	/**
	 * 根据id获取Order对象
	 * @param orderId
	 * @return
	 */
	Order getById(long orderId);

    /**
     * 根据code获取Order对象
     * @param code
     * @return
     */
    Order getByCode(String code);
	/**
	 * check Order存在不
	 * @param orderId
	 * @return
	 */
	Order checkById(long orderId);
	
	/**
	 * 确认订单
	 * @param orderId
	 * @param owner
	 */
	void confirm(long orderId,Member owner, OrderConfirmation confirmation);
	
	/**
	 * 支付订单
	 * @param orderId
	 */
	void pay(long orderId, PaymentType paymentType);
	
	/**
	 * 取消订单
	 * @param orderId
	 */
	void cancel(long orderId,Member owner);
	
	/**
	 * 删除订单
	 * @param orderId
	 */
	void del(long orderId,Member owner);
	
	/**
	 * 根据会员获取订单集合
	 * @param owner
	 * @return
	 */
	List<Order> getByOwner(Member owner);
	/**
	 * 根据会员获取订单分页
	 * @param owner
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	Page<Order> getByOwner(Member owner,int pageNo,int pageSize);

	/**
	 * 获取待支付的order
	 * @param owner
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	Page<Order> getPayingByOwner(Member owner, int pageNo, int pageSize);

	/**
	 * 获取配送中的order
	 * @param owner
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	Page<Order> getDeliveringByOwner(Member owner, int pageNo, int pageSize);

	/**
	 * 获取已完成的order
	 * @param owner
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	Page<Order> getDoneByOwner(Member owner, int pageNo, int pageSize);
	
	/**
	 * 中台下单
	 * @param owner
	 * @param orderVO
	 * @return
	 */
    Order create(Member owner, AccessWay accessWay, CreateOrderVO orderVO, Channel channel);

	/**
	 * 删除购物车中已下单的商品
	 * @param order
	 */
	void removeCartPacksInOrder(Order order);


	/**
	 * 判断order是否为海淘
	 * @param order
	 * @return
	 */
	boolean checkIsOversea(Order order);
}
