/*
 * Brand maintenance. Create and update take an async flag, and lookups work by id, ids, name or
 * condition object. auditBrand records an operator's pass-or-fail decision on a brand with an
 * optional fail code.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.PcsBrandCondVO;
import com.ixdeto.pegasus.merchandise.vo.PcsBrandVO;

import java.util.List;

public interface PcsBrandService {

	public Long create(PcsBrandVO brandVO, boolean async);
	
	public boolean update(PcsBrandVO brandVO, boolean async);
	
	public PcsBrandVO findById(long id);
	
	public List<PcsBrandVO> findByCond(PcsBrandCondVO condVO);
	
	public List<PcsBrandVO> findByName(String name);
	
	/**
	 * Takes the same condition type as findByCond, so the two can back a paged list.
	 */
	public long countByCond(PcsBrandCondVO condVO);

	public List<PcsBrandVO> findByIds(List<Long> brandIds);
	
	public Boolean auditBrand(Long brandId, long operatorId, Boolean passOrNot, Integer failCode);
}
