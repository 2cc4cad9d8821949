/*
 * Extends BaseMapper for OpSoThirdpartOrder, whose key type argument is Long, and adds statements
 * that take Integer ids, update rows through properties of a passed record, and read order lists
 * with no arguments.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartOrderExample;

import java.util.List;

public interface OpSoThirdpartOrderMapper extends BaseMapper<OpSoThirdpartOrder, OpSoThirdpartOrderExample, Long>{
	
	/**
	 * This overload takes Integer, not the Long key type given to BaseMapper, so passing an
	 * Integer resolves to this declaration.
	 */
	public int deleteByPrimaryKey(Integer id);

	public int insert(OpSoThirdpartOrder opSoThirdpartOrder);

	public int insertSelective(OpSoThirdpartOrder opSoThirdpartOrder);

	public OpSoThirdpartOrder selectByPrimaryKey(Integer id);

	public int updateByPrimaryKeySelective(OpSoThirdpartOrder opSoThirdpartOrder);

	public int updateByPrimaryKey(OpSoThirdpartOrder opSoThirdpartOrder);

	/**
	 * Both the matching key and the new values come from properties of the one record argument.
	 */
	public int updateBySaleOrderId(OpSoThirdpartOrder opSoThirdpartOrder);

	/**
	 * Neither list query takes arguments; all filtering sits in the mapped SQL.
	 */
	public List<OpSoThirdpartOrder> getPlacedHaitaoOrder();
	
	public List<OpSoThirdpartOrder> getExceptionHaitaoOrder();
	
	public int updatePackageDeliveryByOrderCode(OpSoThirdpartOrder opSoThirdpartOrder);
	
	public int updatePackageDeliveryInfoAndName(OpSoThirdpartOrder opSoThirdpartOrder);
}
