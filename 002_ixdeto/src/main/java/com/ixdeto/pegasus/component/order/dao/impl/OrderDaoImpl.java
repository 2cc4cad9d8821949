package com.ixdeto.pegasus.component.order.dao.impl;

import com.ixdeto.pegasus.component.campaign.CampaignResult;
import com.ixdeto.pegasus.component.order.Order;
import com.ixdeto.pegasus.component.order.OrderConfirmation;
import com.ixdeto.pegasus.component.order.OrderFlowState;
import com.ixdeto.pegasus.component.order.condition.OrderCondition;
import com.ixdeto.pegasus.component.order.dao.OrderDao;
import com.ixdeto.pegasus.component.order.dao.mapper.OrderEntityMapper;
import com.ixdeto.pegasus.component.order.model.OrderEntity;
import com.ixdeto.pegasus.component.order.model.OrderEntityExample;
import com.ixdeto.pegasus.component.order.model.OrderEntityWithBLOBs;
import com.ixdeto.pegasus.component.order.support.DefaultOrderImpl;
import com.ixdeto.support.util.EnumUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.ibatis.session.RowBounds;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class OrderDaoImpl implements OrderDao {

	/**
	 * Ties in create time are broken by id, newest first, so pages keep a fixed order.
	 */
	private static final String NEWEST_FIRST = "create_time desc, id desc";

	@Autowired
	private OrderEntityMapper mapper;

	/**
	 * Reads back only id, code, owner, state, total price and create time; EnumUtil turns the
	 * state id into an OrderFlowState.
	 */
	private static Order toDomain(OrderEntity e) {
		if (e == null) {
			return null;
		}
		DefaultOrderImpl d = new DefaultOrderImpl();
		d.setId(e.getId());
		d.setCode(e.getCode());
		d.setOwnerId(e.getOwnerId());
		d.setState(EnumUtil.valueOf(e.getState(), OrderFlowState.class));
		d.setTotalPrice(e.getTotalPrice());
		d.setCreateTime(e.getCreateTime());
		return d;
	}

	private static List<Order> toDomains(List<? extends OrderEntity> entities) {
		List<Order> list = new ArrayList<>();
		for (OrderEntity e : entities) {
			list.add(toDomain(e));
		}
		return list;
	}

	private static OrderEntityExample ownerExample(Long ownerId) {
		OrderEntityExample example = new OrderEntityExample();
		example.createCriteria().andOwnerIdEqualTo(ownerId);
		example.setOrderByClause(NEWEST_FIRST);
		return example;
	}

	private static OrderEntityExample conditionExample(OrderCondition condition) {
		OrderEntityExample example = new OrderEntityExample();
		OrderEntityExample.Criteria criteria = example.createCriteria();
		if (condition.getOwnerId() != null) {
			criteria.andOwnerIdEqualTo(condition.getOwnerId());
		}
		if (condition.getStates() != null) {
			// States become their ids: [CREATED, PAID] filters on state in (1, 3).
			criteria.andStateIn(condition.getStates().stream().map(OrderFlowState::getId).collect(Collectors.toList()));
		}
		example.setOrderByClause(NEWEST_FIRST);
		return example;
	}

	@Override
	public Order create(Order order, String memberCode) {
		OrderEntityWithBLOBs e = new OrderEntityWithBLOBs();
		e.setCode(order.getCode());
		e.setOwnerId(order.getOwnerId());
		e.setMemberCode(memberCode);
		// The order's state must be non-null.
		e.setState(order.getState().getId());
		e.setTotalPrice(order.getTotalPrice());
		e.setCreateTime(order.getCreateTime());
		// insertSelective leaves out null properties, so their columns are not written.
		mapper.insertSelective(e);
		// Returns a new DefaultOrderImpl built from the entity, with the id the entity holds after
		// the insert; the argument is not changed, and the member code is not read back.
		return toDomain(e);
	}

	@Override
	public Order getById(long id) {
		return toDomain(mapper.selectByPrimaryKey(id));
	}

	@Override
	public Order getByCode(String code) {
		OrderEntityExample example = new OrderEntityExample();
		example.createCriteria().andCodeEqualTo(code);
		List<OrderEntity> list = mapper.selectByExample(example);
		// No ordering is set, so with several rows of one code the first one returned wins.
		return list.isEmpty() ? null : toDomain(list.get(0));
	}

	@Override
	public List<Order> findByOwnerId(Long ownerId) {
		return toDomains(mapper.selectByExample(ownerExample(ownerId)));
	}

	@Override
	public int countByOwnerId(Long ownerId) {
		return mapper.countByExample(ownerExample(ownerId));
	}

	@Override
	public List<Order> findByOwnerId(Long ownerId, int offset, int limit) {
		// RowBounds makes MyBatis skip offset rows and return at most limit rows of the
		// newest-first list.
		return toDomains(mapper.selectByExampleWithRowbounds(ownerExample(ownerId), new RowBounds(offset, limit)));
	}

	@Override
	public int countByCondition(OrderCondition condition) {
		return mapper.countByExample(conditionExample(condition));
	}

	@Override
	public List<Order> findByCondition(OrderCondition condition, int offset, int limit) {
		return toDomains(mapper.selectByExampleWithRowbounds(conditionExample(condition), new RowBounds(offset, limit)));
	}

	@Override
	public int countDeliveringByOwnerId(Long ownerId) {
		return mapper.countDeliveringByOwnerId(ownerId);
	}

	@Override
	public List<Order> findDeliveringByOwnerId(Long ownerId, int offset, int limit) {
		// Offset and limit go to the mapper's own query rather than through RowBounds.
		return toDomains(mapper.findDeliveringByOwnerId(ownerId, offset, limit));
	}

	@Override
	public void _confirm(Order order, OrderConfirmation confirmation) {
		OrderEntityWithBLOBs e = new OrderEntityWithBLOBs();
		e.setId(order.getId());
		// The state must be an OrderFlowState for the cast. confirm moves CREATED or
		// CUSTOMER_HUNG_UP to CONFIRMED, keeps CONFIRMED, and throws WrongStateException for every
		// other state before anything is written. The given order's state field is not changed.
		e.setState(((OrderFlowState) order.getState()).confirm().getId());
		e.setAddressId(confirmation.getAddressId());
		e.setCard(confirmation.getCard());
		e.setDeliveryDate(confirmation.getDeliveryDate());
		e.setDeliveryTimeSlotId(confirmation.getDeliveryTimeSlotId());
		mapper.updateByPrimaryKeySelective(e);
	}

	@Override
	public void updateState(Order order) {
		OrderEntityWithBLOBs e = new OrderEntityWithBLOBs();
		e.setId(order.getId());
		e.setState(order.getState().getId());
		mapper.updateByPrimaryKeySelective(e);
	}

	@Override
	public boolean checkIsOversea(Order order) {
		// True when the mapper counts at least one oversea product for the order.
		return mapper.getOverseaProductCount(order.getId()) > 0;
	}

	/**
	 * The discount is the sum of what the reached campaigns saved.
	 */
	@Override
	public void _updateOrderDiscount(Order order, List<CampaignResult> campaignResults) {
		// Starts at zero, so an empty or all-unreached list stores a discount of 0 rather than
		// leaving the column untouched. Reached results of 5.00 and 3.50 with an unreached 2.00
		// give 8.50; a null saved price is skipped.
		BigDecimal discount = BigDecimal.ZERO;
		for (CampaignResult result : campaignResults) {
			if (result.isReach() && result.getSavedPrice() != null) {
				discount = discount.add(result.getSavedPrice());
			}
		}
		OrderEntityWithBLOBs e = new OrderEntityWithBLOBs();
		e.setId(order.getId());
		e.setDiscountPrice(discount);
		mapper.updateByPrimaryKeySelective(e);
	}
}
