package com.ixdeto.pegasus.service.purchase.dao;

import com.ixdeto.pegasus.merchandise.model.PcsClPs;

import java.util.List;

/**
 * The PCS change log (table pcs_cl_ps) that the public index syncs from.
 */
public interface PcsClPsMapper {

	/**
	 * The last id, 0 when the log is empty.
	 */
	Long selectMaxId();

	int insert(PcsClPs clPs);

	List<PcsClPs> selectUpToId(Long maxId);

	int deleteUpToId(Long maxId);
}
