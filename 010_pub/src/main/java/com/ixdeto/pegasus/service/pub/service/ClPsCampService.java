/*
 * Declares four operations on ClPsCamp records keyed by a Long id; add also takes a page size and
 * returns an Integer.
 */
package com.ixdeto.pegasus.service.pub.service;

import com.ixdeto.pegasus.service.operation.model.ClPsCamp;

import java.util.List;

public interface ClPsCampService {
	
	public Long findMaxId();

	public List<ClPsCamp> findByMaxId(Long id);

	public Integer add(Long id, Integer pagenum);

	public boolean deleteByMaxId(Long id);
}
