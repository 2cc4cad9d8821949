/*
 * Supplier maintenance laid out like the brand service. It covers create and update with an async
 * flag, and lookups by id, ids, name or condition. It also counts by that condition and audits an
 * approve-or-reject decision by an admin with an optional fail code.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.PcsSupplierCondVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSupplierVO;

import java.util.List;

public interface PcsSupplierService {

	public Long create(PcsSupplierVO supplierVO, boolean async);
	
	public Boolean update(PcsSupplierVO supplierVO, boolean async);
	
	public PcsSupplierVO findById(Long id);
	
	public List<PcsSupplierVO> findByCond(PcsSupplierCondVO condVO);
	public List<PcsSupplierVO> findByCriteria(PcsSupplierCondVO condVO);
	public List<PcsSupplierVO> findByName(String name);
	
	public long countByCond(PcsSupplierCondVO condVO);

	/** 根据供应商Id列表获取所有供应商列表 */
	public List<PcsSupplierVO> findByIds(List<Long> supplierIdList);
	
	public Boolean audiSupplier(Long pcsSupplierId, long adminId, Boolean approved, Integer failCode);
}
