/*
 * MyBatis statements behind OpAttributeDomain: attributes and their values have separate inserts
 * and updates, and values are read back one attribute at a time by its id.
 */
package com.ixdeto.pegasus.merchandise.dao;

import com.ixdeto.pegasus.merchandise.cond.OpAttributeCond;
import com.ixdeto.pegasus.merchandise.vo.OpAttributeValueVO;
import com.ixdeto.pegasus.merchandise.vo.OpAttributeVO;

import java.util.List;

public interface OpAttributeMapper {

	int insertAttribute(OpAttributeVO attribute);

	int updateAttribute(OpAttributeVO attribute);

	int insertValue(OpAttributeValueVO value);

	int updateValue(OpAttributeValueVO value);

	List<OpAttributeVO> selectByCond(OpAttributeCond cond);

	List<OpAttributeValueVO> selectValuesByAttributeId(Long attributeId);
}
