/*
 * Batch lookup of PcsBrand records for a list of ids.
 */
package com.ixdeto.pegasus.service.pub.service;

import com.ixdeto.pegasus.service.purchase.model.PcsBrand;

import java.util.List;

public interface PcsBrandService {
	public List<PcsBrand> findByIds(List<Long> ids);
}
