package com.ixdeto.pegasus.merchandise.domain;

import com.ixdeto.pegasus.merchandise.cond.OpAttributeCond;
import com.ixdeto.pegasus.merchandise.vo.OpAttributeVO;

import java.util.List;

/**
 * The attributes of combined products and their values.
 */
public interface OpAttributeDomain {

	/**
	 * Inserts the attribute and its values and sets their generated ids on them.
	 */
	boolean createWithValues(OpAttributeVO attribute);

	boolean updateWithValues(OpAttributeVO attribute);

	List<OpAttributeVO> findByCondition(OpAttributeCond cond);
}
