/*
 * Declares reading the highest id, adding one PcsClPs record, and listing or deleting records
 * keyed by a Long id.
 */
package com.ixdeto.pegasus.service.pub.service;

import com.ixdeto.pegasus.merchandise.model.PcsClPs;

import java.util.List;

public interface PcsClPsService {

	public Long findMaxId();
	
	public int addClPs(PcsClPs clPs);
	
	public List<PcsClPs> findByMaxId(Long maxid);
	
	public boolean deleteByMaxId(Long id);
}
