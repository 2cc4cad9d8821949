/*
 * Writes and reads entity operation records through the mapper. Inserts stamp the operation time
 * before saving. The lookups fetch the records of one entity, optionally filtered by operation
 * type, newest first.
 */
package com.ixdeto.pegasus.util.service.impl;

import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.dao.CommEntityOpRcdMapper;
import com.ixdeto.pegasus.util.model.CommEntityOpRcd;
import com.ixdeto.pegasus.util.model.CommEntityOpRcdExample;
import com.ixdeto.pegasus.util.service.CommEntityOperationRcdService;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("CommEntityOperationRcdService")
public class CommEntityOperationRcdServiceImpl implements CommEntityOperationRcdService {
	
	private final Logger log = LoggerFactory.getLogger(CommEntityOperationRcdServiceImpl.class);
	
	@Autowired
	private CommEntityOpRcdMapper commEntityOpRcdMapper;

	@Override
	public Long insertRcd(CommEntityOpRcd commEntityOpRcd) {
		// The time set here replaces any value the caller put on the record.
		commEntityOpRcd.setOperationTime(DateUtil.getNow());
		commEntityOpRcdMapper.insert(commEntityOpRcd);
		// The id is read back from the same object after the insert, so it is whatever the mapper
		// left on it.
		return commEntityOpRcd.getId();
	}

	@Override
	public void batchInsertRcd(List<CommEntityOpRcd> commEntityOpRcdList) {
		// Inserts one record at a time, each with its own timestamp. A null list throws
		// NullPointerException.
		for (CommEntityOpRcd commEntityOpRcd : commEntityOpRcdList) {
			insertRcd(commEntityOpRcd);
		}
	}

	@Override
	public List<CommEntityOpRcd> findEntityOpRcdByClazzAndId(String entityName, String entityId) {
		CommEntityOpRcdExample example = new CommEntityOpRcdExample();
		CommEntityOpRcdExample.Criteria criteria = example.createCriteria();
		criteria.andEntityNameEqualTo(entityName);
		criteria.andEntityIdEqualTo(entityId);
		example.setOrderByClause("OPERATION_TIME DESC");
		List<CommEntityOpRcd> rcdList = commEntityOpRcdMapper.selectByExample(example);
		// With no rows, the result is the immutable Collections.emptyList(), so callers must not
		// add to it.
		if(CollectionUtils.isEmpty(rcdList)) 
			return Collections.emptyList();
		return rcdList;
	}

	@Override
	public List<CommEntityOpRcd> findEntityOpRcdByClazzAndId(Integer operationType, String entityName,
			String entityId) {
		CommEntityOpRcdExample example = new CommEntityOpRcdExample();
		CommEntityOpRcdExample.Criteria criteria = example.createCriteria();
		criteria.andEntityNameEqualTo(entityName);
		criteria.andEntityIdEqualTo(entityId);
		// Same as the two-key lookup, plus an equality filter on operation type.
		criteria.andOperationTypeEqualTo(operationType);
		example.setOrderByClause("OPERATION_TIME DESC");
		List<CommEntityOpRcd> rcdList = commEntityOpRcdMapper.selectByExample(example);
		if(CollectionUtils.isEmpty(rcdList)) 
			return Collections.emptyList();
		return rcdList;
	}

}
