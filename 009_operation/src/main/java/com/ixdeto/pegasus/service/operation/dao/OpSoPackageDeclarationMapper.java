/*
 * Inherits generic CRUD from BaseMapper, typed by model, example and Long key, and adds package
 * declaration lookups by code and newest state or time.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeclaration;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeclarationExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpSoPackageDeclarationMapper extends BaseMapper<OpSoPackageDeclaration, OpSoPackageDeclarationExample, Long>{
	
	List<OpSoPackageDeclaration> findOverseaPackageByCode(@Param("code")String code);
	
	List<OpSoPackageDeclaration> selectNewestPackageStateByExample(
			OpSoPackageDeclarationExample example);

	List<OpSoPackageDeclaration> selectNewestPackageTimeByPackageId(
			OpSoPackageDeclaration record);
	
	/**
	 * Redeclares the inherited insert so that its mapped statement can be resolved on this
	 * interface.
	 */
	@Override
	int insert(OpSoPackageDeclaration record);
}
