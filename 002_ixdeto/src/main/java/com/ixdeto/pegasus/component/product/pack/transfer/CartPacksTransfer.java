/*
 * Request to move the packs listed in packIds, which belong to ownerId, to a Destination. FAVORITE
 * is the only Destination. getOwnerId serves the HasOwner contract.
 */
package com.ixdeto.pegasus.component.product.pack.transfer;

import com.ixdeto.support.mark.HasOwner;

import java.util.List;

public class CartPacksTransfer implements HasOwner {
	public enum Destination {
		FAVORITE
	};

	private Destination to;
	private Long ownerId;
	private List<Long> packIds;

	public Destination getTo() {
		return to;
	}

	public void setTo(Destination to) {
		this.to = to;
	}
	
	public List<Long> getPackIds() {
		return packIds;
	}

	public void setPackIds(List<Long> packIds) {
		this.packIds = packIds;
	}

	public Long getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(Long ownerId) {
		this.ownerId = ownerId;
	}

}
