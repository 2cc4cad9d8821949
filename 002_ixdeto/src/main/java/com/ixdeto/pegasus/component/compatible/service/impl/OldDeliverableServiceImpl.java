/*
 * Builds a Deliverable answer for an address and some SKUs by sending one shared request to the
 * order address-date service twice. The first call asks whether distribution is possible and the
 * second asks for the list of dates. The request carries only the address text and the SKU ids.
 * Each returned date is copied field by field into a DeliverableDate.
 */
package com.ixdeto.pegasus.component.compatible.service.impl;

import com.ixdeto.pegasus.component.compatible.service.OldDeliverableService;
import com.ixdeto.pegasus.component.member.domain.MemberAddress;
import com.ixdeto.pegasus.component.member.service.MemberAddressService;
import com.ixdeto.pegasus.component.order.service.OrderAddressDateService;
import com.ixdeto.pegasus.component.order.support.DeliverableDateVO;
import com.ixdeto.pegasus.component.order.support.OrderAddressDateDTO;
import com.ixdeto.pegasus.component.postage.domain.Deliverable;
import com.ixdeto.pegasus.component.postage.domain.DeliverableDate;
import com.ixdeto.pegasus.component.product.Sku;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Asks the address-date interface, for the address's text and the SKUs' ids, whether a date can be
 * chosen and which dates are offered.
 */
@Service
public class OldDeliverableServiceImpl implements OldDeliverableService {

	@Autowired
	private MemberAddressService memberAddressService;

	@Autowired
	private OrderAddressDateService orderAddressDateService;

	@Override
	public Deliverable getDeliverable(Long addressId, List<Sku> skus) {
		// An unknown address id gives null here, and the request then goes out with a null address
		// instead of failing at this point.
		MemberAddress address = memberAddressService.getById(addressId);
		OrderAddressDateDTO dto = new OrderAddressDateDTO();
		dto.setAddress(address == null ? null : address.getAddress());
		// skus must not be null; an empty list yields an empty id list.
		dto.setSkuIds(skus.stream().map(Sku::getId).collect(Collectors.toList()));
		Deliverable deliverable = new Deliverable();
		deliverable.setDistribution(orderAddressDateService.addressIFDistribution(dto));
		List<DeliverableDate> dates = new ArrayList<>();
		// Copies each offered date with its receive flag and its description, keeping the order of
		// the service's list.
		for (DeliverableDateVO vo : orderAddressDateService.getAddressSendDate(dto)) {
			DeliverableDate date = new DeliverableDate();
			date.setDate(vo.getDate());
			date.setIsReceive(vo.getIsReceive());
			date.setDescibe(vo.getDescibe());
			dates.add(date);
		}
		deliverable.setDates(dates);
		return deliverable;
	}
}
