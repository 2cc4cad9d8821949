package com.ixdeto.pegasus.component.order.dao.impl;

import com.ixdeto.pegasus.component.order.OrderProductPack;
import com.ixdeto.pegasus.component.order.dao.OrderProductPackDao;
import com.ixdeto.pegasus.component.order.dao.mapper.OrderProductPackEntityMapper;
import com.ixdeto.pegasus.component.order.model.OrderProductPackEntity;
import com.ixdeto.pegasus.component.order.model.OrderProductPackEntityExample;
import com.ixdeto.support.enums.CartPackSource;
import com.ixdeto.support.util.EnumUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class OrderProductPackDaoImpl implements OrderProductPackDao {

	@Autowired
	private OrderProductPackEntityMapper mapper;

	private static OrderProductPack toDomain(OrderProductPackEntity e) {
		OrderProductPack d = new OrderProductPack();
		d.setId(e.getId());
		d.setOrderId(e.getOrderId());
		d.setOwnerId(e.getOwnerId());
		d.setPackId(e.getPackId());
		d.setSpvId(e.getSpvId());
		// A null count reads as 0 and a null valid as false, since the domain fields are
		// primitive.
		d.setCount(e.getCount() == null ? 0 : e.getCount());
		d.setFactProductPrice(e.getFactProductPrice());
		d.setSource(EnumUtil.valueOf(e.getSource(), CartPackSource.class));
		d.setValid(Boolean.TRUE.equals(e.getValid()));
		d.setProductDesc(e.getProductDesc());
		d.setCreateTime(e.getCreateTime());
		return d;
	}

	private List<OrderProductPack> select(OrderProductPackEntityExample example) {
		// Overwrites any ordering already on the example, so results come back by ascending id.
		example.setOrderByClause("id");
		List<OrderProductPack> list = new ArrayList<>();
		for (OrderProductPackEntity e : mapper.selectByExample(example)) {
			list.add(toDomain(e));
		}
		return list;
	}

	@Override
	public OrderProductPack getByPackId(Long packId) {
		OrderProductPackEntityExample example = new OrderProductPackEntityExample();
		example.createCriteria().andPackIdEqualTo(packId);
		List<OrderProductPack> list = select(example);
		// With several packs of one cart pack id, the one with the lowest id is returned.
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public void save(List<OrderProductPack> packs) {
		// Runs one insert per pack; if one fails, the packs before it stay inserted unless a
		// surrounding transaction rolls them back. An empty list inserts nothing.
		for (OrderProductPack p : packs) {
			OrderProductPackEntity e = new OrderProductPackEntity();
			e.setOrderId(p.getOrderId());
			e.setOwnerId(p.getOwnerId());
			e.setPackId(p.getPackId());
			e.setSpvId(p.getSpvId());
			e.setCount(p.getCount());
			e.setFactProductPrice(p.getFactProductPrice());
			e.setSource(p.getSource() == null ? null : p.getSource().getId());
			e.setValid(p.isValid());
			e.setProductDesc(p.getProductDesc());
			// A missing create time is stored as now on the entity only; the pack object keeps
			// null.
			e.setCreateTime(p.getCreateTime() == null ? new Date() : p.getCreateTime());
			mapper.insert(e);
			// Each pack gets the id its entity holds after the insert.
			p.setId(e.getId());
		}
	}

	@Override
	public List<OrderProductPack> findByOrderId(long orderId) {
		OrderProductPackEntityExample example = new OrderProductPackEntityExample();
		example.createCriteria().andOrderIdEqualTo(orderId);
		return select(example);
	}

	@Override
	public List<OrderProductPack> findByPackIds(List<Long> packIds) {
		// Empty input returns a new empty list without a query, so no IN criterion is built from
		// no values.
		if (packIds.isEmpty()) {
			return new ArrayList<>();
		}
		OrderProductPackEntityExample example = new OrderProductPackEntityExample();
		example.createCriteria().andPackIdIn(packIds);
		return select(example);
	}
}
