package com.ixdeto.pegasus.component.order.dao;

import com.ixdeto.pegasus.component.campaign.CampaignResult;
import com.ixdeto.pegasus.component.order.Order;
import com.ixdeto.pegasus.component.order.OrderConfirmation;
import com.ixdeto.pegasus.component.order.condition.OrderCondition;

import java.util.List;

public interface OrderDao {

	/**
	 * Stores a new order with the owner's member code; answers it with its id.
	 */
	Order create(Order order, String memberCode);

	Order getById(long id);

	Order getByCode(String code);

	List<Order> findByOwnerId(Long ownerId);

	int countByOwnerId(Long ownerId);

	List<Order> findByOwnerId(Long ownerId, int offset, int limit);

	int countByCondition(OrderCondition condition);

	List<Order> findByCondition(OrderCondition condition, int offset, int limit);

	int countDeliveringByOwnerId(Long ownerId);

	List<Order> findDeliveringByOwnerId(Long ownerId, int offset, int limit);

	/**
	 * Stores the confirmation (address, card, delivery date and slot) and moves the order on to
	 * confirmed.
	 */
	void _confirm(Order order, OrderConfirmation confirmation);

	void updateState(Order order);

	boolean checkIsOversea(Order order);

	/**
	 * Stores what the campaigns saved as the order's discount.
	 */
	void _updateOrderDiscount(Order order, List<CampaignResult> campaignResults);
}
