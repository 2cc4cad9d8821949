/*
 * Declares four operations on OpClPsProd records keyed by a Long id; add also takes a page size
 * and returns an Integer.
 */
package com.ixdeto.pegasus.service.pub.service;

import com.ixdeto.pegasus.service.operation.model.OpClPsProd;

import java.util.List;

public interface OpClPsProdService {
	
	public Long findMaxId();

	public List<OpClPsProd> findByMaxId(Long id);

	public Integer add(Long id, Integer pagenum);

	public boolean deleteByMaxId(Long id);
}
