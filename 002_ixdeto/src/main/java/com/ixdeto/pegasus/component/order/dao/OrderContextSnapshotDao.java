package com.ixdeto.pegasus.component.order.dao;

import com.ixdeto.pegasus.component.order.OrderContextSnapshot;

/**
 * MyBatis mapper of order context snapshots.
 */
public interface OrderContextSnapshotDao {

	int save(OrderContextSnapshot snapshot);
}
