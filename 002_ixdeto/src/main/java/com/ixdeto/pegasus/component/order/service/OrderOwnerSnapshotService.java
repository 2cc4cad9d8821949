/*
 * Declares looking up the Member who owns an order, by owner id.
 */
package com.ixdeto.pegasus.component.order.service;

import com.ixdeto.pegasus.component.member.domain.Member;

public interface OrderOwnerSnapshotService {

	Member getOwner(long ownerId);
}
