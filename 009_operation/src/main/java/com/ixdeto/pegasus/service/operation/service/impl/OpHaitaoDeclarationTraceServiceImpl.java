/*
 * Records and queries declaration trace entries for overseas-purchase packages through
 * OpHaitaoDeclarationTraceMapper. Inserts run in a Spring transaction and report success as a
 * boolean. Lookups either return the traces for a package or answer whether a trace with a given
 * status and type is absent.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.service.operation.dao.OpHaitaoDeclarationTraceMapper;
import com.ixdeto.pegasus.service.operation.model.OpHaitaoDeclarationTrace;
import com.ixdeto.pegasus.service.operation.service.OpHaitaoDeclarationTraceService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opHaitaoDeclarationTraceService")
public class OpHaitaoDeclarationTraceServiceImpl implements OpHaitaoDeclarationTraceService{
	private static final Logger LOGGER= LoggerFactory.getLogger(OpHaitaoDeclarationTraceServiceImpl.class);
    @Autowired
    private OpHaitaoDeclarationTraceMapper opHaitaoDeclarationTraceMapper;
	
	@Override
	public List<OpHaitaoDeclarationTrace> findDeclarationTraceByPackageId(Long pakcageId) {
		List<OpHaitaoDeclarationTrace> list=opHaitaoDeclarationTraceMapper.selectByPackageId(pakcageId);
		return list;
	}
	
    
	@Override
	@Transactional
	public boolean insertOpHaitaoDeclarationTrace(OpHaitaoDeclarationTrace opHaitaoDeclarationTrace) {
		// True when insertSelective reports at least one row written; a runtime exception inside
		// rolls the transaction back.
		return opHaitaoDeclarationTraceMapper.insertSelective(opHaitaoDeclarationTrace)>0;
	}


	@Override
	public boolean isOpHaitaoDeclarationTrace(Long packageId, Integer status ,Integer type) {
		// The package id is narrowed to int with intValue, so ids beyond the int range wrap, and a
		// null id throws NullPointerException.
		List<OpHaitaoDeclarationTrace> list=opHaitaoDeclarationTraceMapper.isOpHaitaoDeclarationTrace(packageId.intValue(),status,type);
		if(CollectionUtils.isEmpty(list)) {
			// Returns true when no trace matches this package, status and type, and false once one
			// exists.
			return true;
		}
		return false;
	}

}
