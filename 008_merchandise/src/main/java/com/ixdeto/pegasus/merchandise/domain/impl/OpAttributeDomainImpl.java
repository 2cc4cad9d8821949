/*
 * Writes an attribute together with its values in one transaction, and reads attributes back with
 * or without their values. New values are tied to their attribute by copying the attribute's id
 * onto each one before it is inserted.
 */
package com.ixdeto.pegasus.merchandise.domain.impl;

import com.ixdeto.pegasus.merchandise.cond.OpAttributeCond;
import com.ixdeto.pegasus.merchandise.dao.OpAttributeMapper;
import com.ixdeto.pegasus.merchandise.domain.OpAttributeDomain;
import com.ixdeto.pegasus.merchandise.vo.OpAttributeValueVO;
import com.ixdeto.pegasus.merchandise.vo.OpAttributeVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component("opAttributeDomain")
public class OpAttributeDomainImpl implements OpAttributeDomain {

	@Autowired
	private OpAttributeMapper opAttributeMapper;

	@Override
	@Transactional
	public boolean createWithValues(OpAttributeVO attribute) {
		// Values read attribute.getId() after this insert. The returned flag reports only whether
		// exactly one attribute row was inserted, and the values are inserted either way.
		boolean created = opAttributeMapper.insertAttribute(attribute) == 1;
		if (attribute.getAttributeValueList() != null) {
			for (OpAttributeValueVO value : attribute.getAttributeValueList()) {
				value.setAttributeId(attribute.getId());
				opAttributeMapper.insertValue(value);
			}
		}
		return created;
	}

	/**
	 * Values with an id are updated, values without one are added to the attribute.
	 */
	@Override
	@Transactional
	public boolean updateWithValues(OpAttributeVO attribute) {
		// If no attribute row is updated, the method returns false before any value is touched.
		if (opAttributeMapper.updateAttribute(attribute) == 0) {
			return false;
		}
		if (attribute.getAttributeValueList() != null) {
			for (OpAttributeValueVO value : attribute.getAttributeValueList()) {
				// Values left out of the list stay as stored, because nothing here deletes values.
				if (value.getId() == null) {
					value.setAttributeId(attribute.getId());
					opAttributeMapper.insertValue(value);
				} else {
					opAttributeMapper.updateValue(value);
				}
			}
		}
		return true;
	}

	@Override
	public List<OpAttributeVO> findByCondition(OpAttributeCond cond) {
		List<OpAttributeVO> attributes = opAttributeMapper.selectByCond(cond);
		// Values cost one extra query per attribute and load only when withValues is exactly TRUE.
		// Null or FALSE returns the attributes as the mapper gave them.
		if (Boolean.TRUE.equals(cond.getWithValues())) {
			for (OpAttributeVO attribute : attributes) {
				attribute.setAttributeValueList(opAttributeMapper.selectValuesByAttributeId(attribute.getId()));
			}
		}
		return attributes;
	}
}
