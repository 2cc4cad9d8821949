/*
 * Declares package customs declaration lookups and updates on top of BaseService. It adds
 * code-based lookup, example- and package-id-based newest-state queries, and a combined update of
 * a declaration with its package.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeclaration;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeclarationExample;

import java.util.List;

/**
 * Inherits BaseService's methods, typed by the declaration entity, its example criteria and a Long
 * key.
 */
public interface OpSoPackageDeclarationService extends BaseService<OpSoPackageDeclaration, OpSoPackageDeclarationExample, Long>{
	/**
	 * 根据包裹code查询改为海关申报的状态
	 * @param code
	 * @return
	 */
	List<OpSoPackageDeclaration> findOverseaPackageByCode(String code);
	
	/**
	 * 根据条件查询最新包裹状态
	 * @param example
	 * @return
	 */
	List<OpSoPackageDeclaration> selectNewestPackageStateByExample(OpSoPackageDeclarationExample example);
	
	/**
	 * 根据包裹ID 查询是否是最新的包裹状态时间
	 * @param opDeclaration
	 * @return
	 */
	List<OpSoPackageDeclaration> selectNewestPackageTimeByPackageId(OpSoPackageDeclaration opDeclaration);
	
	/**
     * 管易更新状态信息、更新包裹信息
     * @param declaration
     * @param soPackage
     */
    void updatePackageDeclarationAndSoPackage(OpSoPackageDeclaration declaration,OpSoPackage soPackage);
}
