/*
 * Batch lookup of PcsSupplier records for a list of ids.
 */
package com.ixdeto.pegasus.service.pub.service;

import com.ixdeto.pegasus.service.purchase.model.PcsSupplier;

import java.util.List;

public interface PcsSupplierService {
	public List<PcsSupplier> findByIds(List<Long> ids);
}
